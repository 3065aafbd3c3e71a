package com.dalvenor.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;

import com.aldaria.image.SdkTestSupport;
import com.dalvenor.lockscreen.utils.ImageDateUtil;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.utils.ScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

/** Home's first tab, "My lock screen", as a new user finds it after the start: its list, the update and download, the update settings and the rows' actions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyLockScreenTest {

	/** Through the first-run guide (tapping these magazines of it on the way) into Home's first tab. */
	private static Host home(String... guideTaps) throws Exception {
		Host host = new Host();
		host.start();
		host.tap("bf_guide_finish");
		for (String tap : guideTaps) {
			assertTrue(tap, host.tap(tap));
		}
		host.tap("complete_bottom");
		for (String unlock : new String[] {"@screen_off", "@screen_on", "iv_screen_teach", "@swipe_up:vp_lock"}) {
			host.tap(unlock); // past the first lock screen that Home's lock service shows: its guide picture, the unlock swipe
		}
		assertTrue(host.windows().isEmpty());
		host.tap("upload_mask");
		assertEquals(HomeActivity.class, host.current().getClass());
		return host;
	}

	/** Settles the app until the screen shows this text (20 s at most). */
	private static void waitFor(Host host, String text) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!host.texts().contains(text) && System.currentTimeMillis() < end) {
			host.settle();
		}
		assertTrue(host.texts(), host.texts().contains(text));
	}

	private static boolean sent(Host host, String action) {
		for (Intent i : shadowOf(host.app).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	/** The magazine updates that the server stand-in answered. */
	private static int syncs() {
		int n = 0;
		for (String request : new ArrayList<>(StubServer.requests())) { // a copy: the stand-in may record more meanwhile
			n += request.contains("getMagazineImageByIdv6") ? 1 : 0;
		}
		return n;
	}

	/** Updates from the no-data row and downloads: the recommended issues of the stand-in's data become rows. */
	private static void download(Host host) throws Exception {
		assertTrue(host.tap("my_lockscreen_nodata_fl"));
		assertTrue(host.texts(), host.texts().contains("发现新杂志"));
		assertTrue(host.tap("下载"));
		waitFor(host, "人物第1期：窗边");
	}

	@Test
	public void withNothingSubscribedTheNoDataRowLeadsToTheSubscribeCentre() throws Exception {
		Host host = home("好看每日世界", "@swipe_up:myheadergridview", "旗云旅游", "好看娱乐", "中国国家旅游");
		assertTrue(ScreenManager.getInstance(host.app).findAllMagazines().isEmpty());
		assertTrue(host.texts(), host.texts().contains("锁屏上还没有杂志"));
		assertTrue(host.tap("my_lockscreen_sub"));
		assertEquals(1, ((ViewPager) host.current().findViewById(R.id.home_vp)).getCurrentItem());
	}

	@Test
	public void updateFromThePanelDownloadsTheIssuesIntoTheList() throws Exception {
		Host host = home();
		assertTrue(host.texts(), host.texts().contains("锁屏上还没有杂志"));
		assertTrue(host.tap("@swipe_down:my_lockscreen_recy"));
		assertTrue(host.tap("pulldown_view_update"));
		String prompt = host.texts();
		assertTrue(prompt, prompt.contains("发现新杂志") && prompt.contains("0.07M"));
		assertTrue(host.tap("下载"));
		// the latest issues of the four magazines that the guide subscribed, then the two recommended ones
		waitFor(host, "中国国家旅游第2期：海边落日");
		String texts = host.texts();
		assertTrue(texts, texts.contains("旗云旅游第2期") && texts.contains("最近更新：刚刚") && !texts.contains("锁屏上还没有杂志"));
		assertEquals(View.GONE, ((HomeActivity) host.current()).downloadProgress.getVisibility());
		assertEquals(Arrays.asList("30"), SdkTestSupport.rows("select count(*) from t_show"));
		assertTrue(PrefsHelper.getInstance(host.app).getLong("last_down_img_time", 0) > 0);
		assertTrue(sent(host, "com.dalvenor.lockscreen.ACTION_REFRESH_LOCK_VIEW"));

		// a second update brings nothing new and keeps the subscribed issues, in the list and for the lock
		shadowOf(host.app).clearBroadcastIntents();
		assertTrue(host.tap("@swipe_down:my_lockscreen_recy"));
		assertTrue(host.tap("pulldown_view_update"));
		assertTrue(host.texts(), host.texts().contains("0.00M"));
		assertTrue(host.tap("下载"));
		for (long end = System.currentTimeMillis() + 20000; !sent(host, "com.dalvenor.lockscreen.ACTION_REFRESH_LOCK_VIEW")
				&& System.currentTimeMillis() < end; ) {
			host.settle();
		}
		assertTrue(host.texts(), host.texts().contains("中国国家旅游第2期：海边落日") && host.texts().contains("旗云旅游第2期"));
		assertEquals(Arrays.asList("30"), SdkTestSupport.rows("select count(*) from t_show"));

		host.tap("@start:HomeActivity"); // Home again in this run, with issues stored: no mobile-data warning
		assertEquals(View.GONE, host.current().findViewById(R.id.upload_mask).getVisibility());

		host.start(); // a later run: the time of the last download, as a date
		assertTrue(host.texts(), host.texts().contains(host.app.getString(R.string.last_update_time) + ImageDateUtil.getDownloadDateText(host.app)));
	}

	@Test
	public void updateSettingsAreStoredAndReadBackWhenHomeOpensAgain() throws Exception {
		StubServer.clearRequests();
		Host host = home("@wifi"); // the first Home, on Wi-Fi with auto download on, downloads once
		waitFor(host, "中国国家旅游第2期：海边落日");
		assertEquals(1, syncs());
		assertTrue(host.tap("@swipe_down:my_lockscreen_recy"));
		assertTrue(host.tap("pulldown_view_setting_number"));
		assertTrue(host.texts(), host.texts().contains("每次至少更新期刊数量"));
		assertTrue(host.tap("10刊"));
		assertTrue(host.texts(), host.texts().contains("每次更新10刊期"));
		assertEquals(10, PreferenceManager.getDefaultSharedPreferences(host.app).getInt("haokan_dailynum", 0));

		assertTrue(host.tap("pulldown_view_accept_recom_sb"));
		assertTrue(host.texts(), host.texts().contains("杂志更新时，您将只更新已订阅的期刊，不获取我们为您推荐的期刊。"));
		assertTrue(host.tap("确认"));
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(host.app).getInt("haokan_is_push", 1));

		assertTrue(host.tap("pulldown_view_automatic_update_sb"));
		assertTrue(host.tap("重新选择"));
		assertTrue(((CompoundButton) host.find("pulldown_view_automatic_update_sb")).isChecked());
		assertTrue(PrefsHelper.getInstance(host.app).getBoolean("setting_img_down_auto", false));
		assertTrue(host.tap("pulldown_view_automatic_update_sb"));
		assertTrue(host.tap("我不要美图"));
		assertFalse(PrefsHelper.getInstance(host.app).getBoolean("setting_img_down_auto", true));

		host.start(); // a later run goes straight to Home, and with auto download off does not update
		assertEquals(1, syncs());
		assertTrue(host.texts(), host.texts().contains("每次更新10刊期"));
		assertFalse(((CompoundButton) host.find("pulldown_view_accept_recom_sb")).isChecked());
		assertFalse(((CompoundButton) host.find("pulldown_view_automatic_update_sb")).isChecked());
		assertTrue(host.tap("pulldown_view_automatic_update_sb")); // on again: auto download, on Wi-Fi only
		assertTrue(PrefsHelper.getInstance(host.app).getBoolean("setting_img_down_auto", false));
		assertTrue(PrefsHelper.getInstance(host.app).getBoolean("setting_down_image_auto_wifi", false));
		PrefsHelper.getInstance(host.app).putBoolean("setting_down_image_auto_wifi", false); // on any network, as ImageDownAutoActivity stores that choice
		host.start();
		assertFalse(PrefsHelper.getInstance(host.app).getBoolean("setting_down_image_auto_wifi", true));
	}

	@Test
	public void aRowSubscribesOpensItsPicturesAndTheDetailAndIsDeleted() throws Exception {
		Host host = home("好看每日世界", "@swipe_up:myheadergridview", "旗云旅游", "好看娱乐", "中国国家旅游"); // none subscribed
		download(host);
		ScreenManager sdk = ScreenManager.getInstance(host.app);
		assertFalse(sdk.isSubscribed(5));
		assertTrue(host.tap("my_lockscreen_subscription")); // the first row: 好看一周美女, recommended
		assertTrue(sdk.isSubscribed(5));
		assertTrue(sent(host, "com.dalvenor.lockscreen.ACTION_SUBSCRIPTION_STATUS"));
		assertTrue(host.texts(), host.texts().contains("已订阅"));
		assertTrue(host.tap("已订阅"));
		assertFalse(sdk.isSubscribed(5));

		assertTrue(host.tap("my_lockscreen_name_bf"));
		assertEquals(MagazineDetailNewActivity2.class, host.current().getClass());
		assertEquals(5, host.current().getIntent().getIntExtra("maga_id", 0));
		host.tap("@back");
		assertTrue(host.tap("my_lockscreen_rl"));
		assertEquals(MagazinePictureActivity.class, host.current().getClass());
		assertEquals("501", host.current().getIntent().getStringExtra("daily_id"));
		host.tap("@back");
		assertTrue(host.tap("my_lockscreen_bottom_fl"));
		assertEquals(LocalMapDepotActivity.class, host.current().getClass());
		host.tap("@back");

		assertEquals(HomeActivity.class, host.current().getClass());
		assertTrue(host.tap("my_lockscreen_setting"));
		assertTrue(host.tap("删除"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("0"), SdkTestSupport.rows("select count(*) from t_show where daily_id = 501"));
		assertEquals(Arrays.asList("0"), SdkTestSupport.rows("select count(*) from t_imgs where daily_id = 501"));
		assertFalse(host.texts(), host.texts().contains("好看一周美女第1期"));
		assertTrue(host.texts().contains("人物第1期：窗边"));
	}

	/** Home opened straight, past the first lock screen, with the server stand-in running. */
	private static Host openHome(Host host) throws Exception {
		PrefsHelper.getInstance(host.app).putBoolean("screen_teach_first", false);
		host.open("HomeActivity");
		return host;
	}

	@Test
	public void theLocalPicturesRowShowsItsThumbnailsAndItsSwitchHidesThemFromTheLock() throws Exception {
		Host host = new Host();
		for (String name : new String[] {"a.png", "b.png"}) {
			File file = new File(host.app.getFilesDir(), name);
			try (FileOutputStream out = new FileOutputStream(file)) {
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			assertTrue(ScreenManager.getInstance(host.app).addLocalImg(file.getPath()));
		}
		openHome(host);
		String texts = host.texts();
		assertTrue(texts, texts.contains("2/20") && texts.contains("本地照片也将呈现在锁屏上"));
		assertEquals(View.GONE, host.current().findViewById(R.id.my_lockscreen_bottom_icon1).getVisibility());

		assertTrue(host.tap("switch_show_native_picture"));
		assertFalse(PrefsHelper.getInstance(host.app).getBoolean("setting_show_native_picture", true));
		assertTrue(host.texts(), host.texts().contains("本地照片将不在呈现在锁屏上"));
		assertEquals(View.VISIBLE, host.current().findViewById(R.id.my_lockscreen_bottom_icon2).getVisibility());
		assertEquals(View.GONE, host.current().findViewById(R.id.my_lockscreen_bottom_icon3).getVisibility());
	}

	@Test
	public void aRunningDownloadShowsItsProgressAndStopsOnTheStopButtonOrOnMobileData() throws Exception {
		Host host = openHome(new Host());
		HomeActivity first = (HomeActivity) host.current();
		assertTrue(host.tap("my_lockscreen_nodata_fl"));
		ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// a slow server: the stand-in records each request before it answers it, so the pictures wait while the test holds the record
		synchronized (StubServer.requests()) {
			assertTrue(host.tap("下载"));
			assertEquals(View.VISIBLE, first.downloadProgress.getVisibility());
			assertTrue(host.texts(), host.texts().contains("正在下载 0%"));

			HomeActivity again = (HomeActivity) openHome(host).current(); // Home opened again: the service resends the progress
			assertEquals(View.VISIBLE, again.downloadProgress.getVisibility());
			assertTrue(host.tap("@swipe_down:my_lockscreen_recy"));
			assertTrue(host.tap("pulldown_view_update_stop"));
			assertEquals(View.GONE, again.downloadProgress.getVisibility());
			assertTrue(host.texts(), host.texts().contains("最近更新：刚刚") && host.texts().contains("更新锁屏杂志"));
			assertTrue(sent(host, "com.dalvenor.lockscreen.ACTION_REFRESH_LOCK_VIEW"));
			assertTrue(shadowOf(host.services.get("com.dalvenor.lockscreen.service.DownloadService")).isStoppedBySelf());

			host.tap("@back"); // the first Home still shows the download: it stops it when only mobile data is left
			for (boolean wifi : new boolean[] {true, false}) {
				shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, wifi));
				shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, true));
				host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
				host.settle();
				assertEquals(wifi ? View.VISIBLE : View.GONE, first.downloadProgress.getVisibility());
			}
			host.tap("@internet:off"); // the waiting pictures fail
		}
		long end = System.currentTimeMillis() + 20000;
		while (!"下载取消".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
			host.settle();
		}
		assertEquals("下载取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUpdateWithoutNetworkSaysSoAndALaterOneStillRuns() throws Exception {
		Host host = openHome(new Host());
		SdkTestSupport.network(null);
		assertTrue(host.tap("my_lockscreen_nodata_fl"));
		assertEquals(host.app.getString(R.string.no_net_err), ShadowToast.getTextOfLatestToast());
		SdkTestSupport.network(ConnectivityManager.TYPE_WIFI);
		assertTrue(host.tap("my_lockscreen_nodata_fl"));
		assertTrue(host.texts(), host.texts().contains("新内容大小"));
	}

	private static NetworkInfo network(int type, boolean connected) {
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}
}
