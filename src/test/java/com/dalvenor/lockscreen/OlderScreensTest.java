/*
 * Robolectric tests for the older screens. Each test launches one activity through Host.open,
 * using a class name plus optional comma-separated key=value extras, and then drives it through
 * Host.tap with view ids, visible texts or @-prefixed gestures. It then checks views, preferences,
 * activity results, toasts and the StubServer request log. ScreenManager and AldaRiaManager are
 * used as per-app singletons, and tests seed subscriptions, pictures and database rows through
 * them before opening a screen. The request log is cleared before every test, so each request
 * assertion sees only that test's traffic.
 */
package com.dalvenor.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.aldaria.image.AldaRiaManager;
import com.aldaria.image.SdkTestSupport;
import com.aldaria.image.db.DataBaseHelper;
import com.aldaria.image.listener.DownImgsCallBack;
import com.aldaria.image.utils.TimeManager;
import com.dalvenor.lockscreen.adapter.HomeMagazineAdapter;
import com.dalvenor.lockscreen.fragment.TabLikeFragment;
import com.dalvenor.lockscreen.fragment.TabMainFragment;
import com.dalvenor.lockscreen.model.HomeItem;
import com.dalvenor.lockscreen.utils.FileUtils;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.utils.ScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer;

/**
 * The older generation of screens, each started as Android starts it: by an explicit intent with the
 * extras that its callers in the app send (Host.open), then driven tap by tap.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

	/**
	 * Casts straight to TextView, so a wrong id fails with a cast or null-pointer error instead of
	 * an assertion message.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Compares only this view's own visibility flag. A VISIBLE view inside a hidden parent still
	 * counts as shown here, unlike View.isShown.
	 */
	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Counts MediaStore image rows whose _data column equals the file's absolute path. A deletion
	 * test uses it to prove the media-store entry went too, not only the file on disk.
	 */
	private static int mediaRows(Host host, File picture) {
		// Try-with-resources closes the cursor even when getCount throws.
		try (android.database.Cursor rows = host.app.getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				null, "_data=?", new String[] {picture.getAbsolutePath()}, null)) {
			return rows.getCount();
		}
	}

	/**
	 * Runs before each test. Because the server log is cleared here, a later contains() on
	 * StubServer.requests() cannot be satisfied by a request made in an earlier test.
	 */
	@org.junit.Before
	public void clearRequests() {
		StubServer.clearRequests();
	}

	/** The view of MainActivity's tab fragment of this class. */
	private static View tab(MainActivity main, Class<?> type) {
		// Returns the view of the first attached fragment of the given class, or null when none is
		// attached. Callers then fail with a null-pointer error on their next call.
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f.getView();
			}
		}
		return null;
	}

	/**
	 * Both tab fragments put their list under the same lv_main_tab id, so one helper serves the
	 * picture tab and the liked tab.
	 */
	private static ExpandableListAdapter groups(View tab) {
		return ((ExpandableListView) tab.findViewById(R.id.lv_main_tab)).getExpandableListAdapter();
	}

	@Test
	public void mainActivityShowsThePicturesByDayByTypeAndTheCollectedOnesAndOpensOne() throws Exception {
		Host host = new Host();
		// The generated MainActivity_ subclass is the class the intent names. The cast to
		// MainActivity gives the test the fields isDay and pager.
		MainActivity main = (MainActivity) host.open("MainActivity_");
		assertTrue(host.texts(), host.texts().contains("图片") && host.texts().contains("喜欢"));
		View firstTab = tab(main, TabMainFragment.class);
		assertTrue(firstTab.findViewById(R.id.lv_main_tab).isShown());
		assertEquals(0, groups(firstTab).getGroupCount()); // a new device: nothing in either tab
		assertEquals(0, groups(tab(main, TabLikeFragment.class)).getGroupCount());

		// The float button switches the first tab from the by-day list to the type grid. isDay
		// drops to false and the list is hidden behind the grid.
		assertTrue(host.tap("buttonFloat"));
		assertFalse(main.isDay);
		assertTrue(firstTab.findViewById(R.id.gridView1).isShown());
		assertFalse(firstTab.findViewById(R.id.lv_main_tab).isShown());
		assertEquals(0, ((GridView) firstTab.findViewById(R.id.gridView1)).getCount());

		// Tapping the second tab's title moves the pager to page 1. On that page the float button
		// is hidden, since it belongs to the first tab.
		assertTrue(host.tap("喜欢"));
		assertEquals(1, main.pager.getCurrentItem());
		assertFalse(shown(main, R.id.buttonFloat));

		// The device gets the type feed, three magazines' pictures (types 1, 3 and 5), shown here as
		// synced on three days, and collects two of them.
		ScreenManager screens = ScreenManager.getInstance(host.app);
		AldaRiaManager sdk = AldaRiaManager.getInstance(host.app);
		final String[] typed = new String[1];
		// The callback's arguments are concatenated only so typed[0] becomes non-null; the await
		// on the next line watches for that.
		sdk.syncImgTypes((sync, msg) -> typed[0] = sync + msg);
		SdkTestSupport.await("type feed", () -> typed[0] != null);
		screens.insertSubscription(12, "好看每日世界", "http://img.example/pic/12.jpg", false);
		screens.insertSubscription(17, "好看娱乐", "http://img.example/pic/17.jpg", false);
		screens.insertSubscription(14, "扣篮", "http://img.example/pic/14.jpg", false);
		screens.setNeedPush(false);
		final List<Boolean> synced = new ArrayList<Boolean>();
		// Each call of the sync callback appends its boolean. The await only needs the list to be
		// non-empty, not to hold true.
		screens.loadMagazineImages(synced::add);
		SdkTestSupport.await("magazine sync", () -> !synced.isEmpty());
		final List<Integer> ends = new ArrayList<Integer>();
		// The download callback records every state it reports. The wait below holds until a state
		// of 3 has been reported, and imageStatus is ignored.
		screens.startDownImages(new DownImgsCallBack() {
			public void callBack(int state, int count) {
				ends.add(state);
			}

			public void imageStatus(int status, String imgId, int errors) {
			}
		});
		SdkTestSupport.await("download", () -> ends.contains(3));
		// Moves the pictures of magazines 17 and 14 onto two earlier days, in both t_imgs and
		// t_num, while magazine 12 keeps today's time. The first tab then has three day groups:
		// today and two earlier days.
		for (String[] day : new String[][] {{"17", "2024年05月02日 08:00:00"}, {"14", "2024年05月01日 08:00:00"}}) {
			DataBaseHelper.getInstanceDB(host.app).execSQL("update t_imgs set create_time = ? where magazine_id = ?", new Object[] {day[1], day[0]});
			DataBaseHelper.getInstanceDB(host.app).execSQL("update t_num set update_time = ? where magazine_id = ?", new Object[] {day[1], day[0]});
		}
		// Two pictures are collected now, so the liked tab later groups both under today.
		sdk.collectImg("12122", "", "1", true);
		sdk.collectImg("17022", "", "3", true);

		// Reopening the screen makes both tabs read the database again, now that it holds the
		// synced, re-dated and collected rows.
		main = (MainActivity) host.open("MainActivity_");
		firstTab = tab(main, TabMainFragment.class);
		ExpandableListAdapter days = groups(firstTab);
		assertEquals(2, days.getGroupCount()); // a page of two days
		// The first 11 characters of the formatted current time are the day part, which is what
		// the group maps store under "time".
		String today = TimeManager.dateTimeLongToString(System.currentTimeMillis()).substring(0, 11);
		assertEquals(today, ((Map<?, ?>) days.getGroup(0)).get("time"));
		assertEquals("2024年05月02日", ((Map<?, ?>) days.getGroup(1)).get("time"));
		// Characters 8 and 9 of that day string are its two day digits, and tv_day must show
		// exactly these.
		assertEquals(today.substring(8, 10), ((TextView) host.findView("tv_day")).getText().toString());
		assertEquals(2, days.getChildrenCount(0)); // five pictures in rows of three
		// Swipes up until a third group appears, at most five times, so a list that never loads
		// another page fails at the next assertion instead of looping forever.
		for (int i = 0; i < 5 && days.getGroupCount() == 2; i++) {
			host.tap("@swipe_up:lv_main_tab");
		}
		assertEquals(3, days.getGroupCount()); // the next page came on scrolling to the end
		assertEquals("2024年05月01日", ((Map<?, ?>) days.getGroup(2)).get("time"));
		((ExpandableListView) firstTab.findViewById(R.id.lv_main_tab)).setSelection(0);
		// Lets the list lay out after jumping back to the top, so the first iv_main_tab_2 found is
		// in today's row.
		host.settle();

		assertTrue(host.tap("iv_main_tab_2")); // today's second picture
		// Tapping one picture opens the whole day's five in ImageActivity, with the pager at that
		// picture's index 1.
		assertImageShown(host, 5, 1);
		assertTrue(host.tap("@back"));

		// The reopened MainActivity starts in day mode again, so this tap shows the type grid once
		// more.
		assertTrue(host.tap("buttonFloat"));
		GridView types = (GridView) firstTab.findViewById(R.id.gridView1);
		assertEquals(3, types.getCount());
		Set<String> names = new HashSet<String>();
		for (int i = 0; i < 3; i++) {
			Map<?, ?> type = (Map<?, ?>) types.getItemAtPosition(i);
			names.add(type.get("type_name") + " " + type.get("count"));
		}
		// Compared as a set, so the grid's order does not matter. Each of the three types counts 5
		// pictures.
		assertEquals(new HashSet<String>(Arrays.asList("旅游 5", "娱乐 5", "体育 5")), names);
		assertTrue(host.tap("iv_type#1"));
		assertImageShown(host, 5, 0); // the type's batch, at its cover
		assertTrue(host.tap("@back"));

		assertTrue(host.tap("喜欢"));
		ExpandableListAdapter liked = groups(tab(main, TabLikeFragment.class));
		assertEquals(1, liked.getGroupCount()); // both collected today
		assertEquals(today, ((Map<?, ?>) liked.getGroup(0)).get("time"));
		// The second collected picture opens a pager over both collected ones, at index 1.
		assertTrue(host.tap("iv_main_tab_collection_2"));
		assertImageShown(host, 2, 1);
	}

	/** ImageActivity pages through a set of this many pictures, at this one. */
	private static void assertImageShown(Host host, int count, int at) {
		// Checks the exact generated class, so a plain ImageActivity or another screen on top
		// fails here.
		assertEquals(ImageActivity_.class, host.current().getClass());
		ViewPager pager = (ViewPager) host.current().findViewById(R.id.vp_image);
		assertEquals(count, pager.getAdapter().getCount());
		assertEquals(at, pager.getCurrentItem());
	}

	@Test
	public void settingActivityListsTheServersRowsAndOpensAMagazine() throws Exception {
		Host host = new Host();
		// Written before the screen is created, so SettingActivity reads the flag as false when it
		// opens.
		PrefsHelper.getInstance(host.app).putBoolean("screen_teach_first", false);
		SettingActivity home = (SettingActivity) host.open("SettingActivity_");
		AdapterView<?> list = (AdapterView<?>) home.findViewById(R.id.lv_magazine);
		HomeMagazineAdapter rows = (HomeMagazineAdapter) list.getAdapter();
		assertEquals(9, rows.getCount()); // a banner, the two custom rows, the second banner, the five types
		HomeItem latest = (HomeItem) rows.getItem(1);
		assertEquals("最新上架", latest.title);
		// The request log must hold a subscribeBanner call, which ties the banner rows to the
		// server's answer and not to built-in data.
		assertTrue(String.valueOf(StubServer.requests()), String.valueOf(StubServer.requests()).contains("/subscribeBanner/"));

		// Takes the first magazine of the second row and taps it by its displayed name. The detail
		// screen must receive that same id as its magazine_id extra.
		String name = latest.imageAdapter.getMagazine(0).getMagazine_name();
		int id = latest.imageAdapter.getMagazine(0).getMagazine_id();
		assertTrue(host.tap(name));
		assertEquals(MagazineDetailActivity_.class, host.current().getClass());
		assertEquals(id, host.current().getIntent().getIntExtra("magazine_id", 0));
	}

	@Test
	public void settingActivityDrawerMorePopupSubscriptionsAndDoubleBackExit() throws Exception {
		Host host = new Host();
		PrefsHelper.getInstance(host.app).putBoolean("screen_teach_first", false);
		SettingActivity home = (SettingActivity) host.open("SettingActivity_");
		// lr_home toggles the drawer: the first tap opens it and the second closes it.
		assertTrue(host.tap("lr_home"));
		assertTrue(home.drawerLayout.isDrawerOpen(home.navDrawer));
		assertTrue(host.tap("lr_home"));
		assertFalse(home.drawerLayout.isDrawerOpen(home.navDrawer));

		assertTrue(host.tap("lr_more"));
		// The popup is dismissed by hand so it does not sit over the back presses below.
		assertTrue(home.popupWindow.isShowing());
		home.popupWindow.dismiss();

		// The first back press only shows a toast and keeps the activity; a second press finishes
		// it.
		assertTrue(host.tap("@back"));
		assertFalse(home.isFinishing());
		assertEquals("再按一次退出程序", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(host.tap("@back"));
		assertTrue(home.isFinishing());
	}

	@Test
	public void menuGalleryDownloadsNowAndSetsTheAutoDownloadNetwork() throws Exception {
		Host host = new Host();
		// Started here because this test's download must fetch real bytes for each picture from
		// the local server.
		StubServer.start();
		ScreenManager.getInstance(host.app).insertSubscription(12, "好看每日世界", "http://img.example/pic/12.jpg", false);
		Activity gallery = host.open("MenuGalleryActivity_");
		// The last-update line stays hidden until a download has happened.
		assertFalse(shown(gallery, R.id.tv_img_down_content));
		assertEquals("仅Wi-Fi下", text(gallery, R.id.tv_img_down_auto));

		assertTrue(host.tap("bf_img_down")); // DownloadService syncs the magazine's issues, then downloads and counts each picture
		// The log renders each request as host and path separated by a space, which is why the
		// expected text has a space before the path.
		assertTrue(String.valueOf(StubServer.requests()), String.valueOf(StubServer.requests()).contains("img.example /pic/12121.jpg"));
		assertTrue(text(gallery, R.id.tv_img_down_content).startsWith("上次更新："));
		// The status label reads as pictures done over pictures to do, and both are 18 once every
		// picture has been fetched.
		assertEquals("18/18", text(gallery, R.id.tv_img_down_status));
		assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
		// The time of the finished download is stored, and that stored time is what the
		// last-update line reads.
		assertTrue(PrefsHelper.getInstance(host.app).getLong("last_down_img_time", 0) > 0);

		// The auto-download row opens ImageDownAutoActivity_. Choosing mobile data there asks for
		// a confirm, and on return the gallery relabels the row from the new setting.
		assertTrue(host.tap("bf_img_down_auto"));
		assertEquals(ImageDownAutoActivity_.class, host.current().getClass());
		assertTrue(host.tap("bf_gprs"));
		assertTrue(host.tap("确定"));
		assertEquals(gallery, host.current());
		assertEquals("任何网络", text(gallery, R.id.tv_img_down_auto));
	}

	@Test
	public void imageDownAutoActivityNeverAndWifiAnswerAtOnceAndMobileDataAsksFirst() throws Exception {
		Host host = new Host();
		PrefsHelper prefs = PrefsHelper.getInstance(host.app);
		Activity auto = host.open("ImageDownAutoActivity_");
		assertTrue(host.tap("bf_no"));
		// The default passed is true, so only a stored false lets this pass.
		assertFalse(prefs.getBoolean("setting_img_down_auto", true));
		assertTrue(auto.isFinishing());
		// Result code 1 is what the caller receives after the choice is saved.
		assertEquals(1, shadowOf(auto).getResultCode());

		auto = host.open("ImageDownAutoActivity_");
		assertTrue(host.tap("bf_gprs"));
		assertTrue(host.tap("取消"));
		assertFalse(auto.isFinishing());
		// With a default of true, this also holds if the key was never written. It only proves
		// that cancelling did not store false.
		assertTrue(prefs.getBoolean("setting_down_image_auto_wifi", true));
		assertTrue(host.tap("bf_wifi"));
		// Wi-Fi sets both flags in one tap, with no confirm step, and the screen finishes.
		assertTrue(prefs.getBoolean("setting_img_down_auto", false) && prefs.getBoolean("setting_down_image_auto_wifi", false));
		assertTrue(auto.isFinishing());
	}

	@Test
	public void collectionShowsMySubscriptionsAndAnUnsubscribeInTheDetailEmptiesIt() throws Exception {
		Host host = new Host();
		StubServer.start();
		ScreenManager sdk = ScreenManager.getInstance(host.app);
		sdk.insertSubscription(12, "好看每日世界", "http://img.example/pic/12.jpg", false);
		Activity collection = host.open("CollectionActivity_");
		// The bottom image stays hidden while the list has a subscription.
		assertFalse(shown(collection, R.id.iv_collection_bottom));

		assertTrue(host.tap("好看每日世界"));
		MagazineDetailActivity detail = (MagazineDetailActivity) host.current();
		assertEquals(MagazineDetailActivity_.class, detail.getClass());
		assertEquals("好看每日世界", text(detail, R.id.detail_name));
		assertTrue(host.tap("detail_no_sub"));
		assertTrue(host.tap("确定"));
		// Checks the stored subscription, not just the button, after the confirm.
		assertFalse(sdk.isSubscribed(12));
		// Back returns to the same collection instance. With its only subscription gone, it now
		// shows the bottom image.
		assertTrue(host.tap("detail_back"));
		assertEquals(collection, host.current());
		assertTrue(shown(collection, R.id.iv_collection_bottom));
	}

	@Test
	public void magazineDetailSubscribesAndAnsweresOne() throws Exception {
		Host host = new Host();
		// The string after the comma becomes the magazine_id extra, as its callers send it.
		MagazineDetailActivity detail = (MagazineDetailActivity) host.open("MagazineDetailActivity_,magazine_id=12");
		assertEquals("好看每日世界", text(detail, R.id.detail_name));
		assertEquals("每日更新", text(detail, R.id.detail_cycle_tx1) + text(detail, R.id.detail_cycle_tx2_1) + text(detail, R.id.detail_cycle_tx3));
		// Three sample views are laid out. The third one's measured size must equal its layout
		// params, which were set from the callback's size.
		assertEquals(3, detail.sameList.getChildCount());
		View sample = detail.sameList.getChildAt(2); // the samples, at the size the callback gives them
		assertEquals(sample.getLayoutParams().width + "x" + sample.getLayoutParams().height, sample.getWidth() + "x" + sample.getHeight());
		assertTrue(shown(detail, R.id.detail_sub));
		assertTrue(host.tap("detail_sub"));
		assertTrue(ScreenManager.getInstance(host.app).isSubscribed(12));
		assertTrue(shown(detail, R.id.detail_no_sub));
		// Result code 1 after subscribing is the value a calling screen gets back.
		assertEquals(1, shadowOf(detail).getResultCode());

		assertTrue(host.tap("@draw:detail_sc:4,1,4")); // a drag up and back, on the left; then a swipe up that starts on the button scrolls
		int scrolled = detail.scrollView.getScrollY();
		// The returned boolean is not checked. Only the scroll offset must have grown after the
		// second swipe.
		host.tap("@swipe_up:detail_name");
		assertTrue(detail.scrollView.getScrollY() > scrolled);
	}

	@Test
	public void magazineDetailImageShowsTheGivenPicturesFromTheGivenPosition() throws Exception {
		Host host = new Host();
		// The list extra carries URLs joined by '|', and position picks the page, so 2 pages are
		// opened at index 1.
		Activity images = host.open("MagazineDetailImageActivity_,list=http://img.example/pic/14419658271931.jpg|http://img.example/pic/14419714631234.jpg,position=1");
		ViewPager pager = (ViewPager) images.findViewById(R.id.vp_image);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// The picture on the current page is fetched from the server.
		assertTrue(String.valueOf(StubServer.requests()), String.valueOf(StubServer.requests()).contains("img.example /pic/14419714631234.jpg"));
	}

	@Test
	public void magazineDetailNewShowsTheMagazineAndSubscribes() throws Exception {
		Host host = new Host();
		Activity detail = host.open("MagazineDetailNewActivity,maga_id=12");
		// Settles up to 15 times until the name arrives, so a detail that never loads fails on the
		// next assertion instead of hanging.
		for (int i = 0; i < 15 && text(detail, R.id.detail_name).isEmpty(); i++) {
			host.settle(); // the detail answer may still be on its way
		}
		assertEquals("好看每日世界", text(detail, R.id.detail_name));
		assertTrue(shown(detail, R.id.detail_subscribe_btn));
		assertTrue(host.tap("detail_sub_btn"));
		assertTrue(ScreenManager.getInstance(host.app).isSubscribed(12));
		assertTrue(shown(detail, R.id.detail_already_subscribe_btn));
		assertNull(host.findView("detail_sub_btn#1")); // one header, the screen's own: the list brings none
		// The same button id now unsubscribes, and the stored subscription is removed.
		assertTrue(host.tap("detail_sub_btn"));
		assertFalse(ScreenManager.getInstance(host.app).isSubscribed(12));

		SdkTestSupport.network(null); // opened without a network, the first tap still subscribes
		detail = host.open("MagazineDetailNewActivity,maga_id=12");
		// Wi-Fi is restored only after the screen has been created without a network, so the tap
		// below exercises the offline-opened case.
		SdkTestSupport.network(android.net.ConnectivityManager.TYPE_WIFI);
		for (int i = 0; i < 15 && text(detail, R.id.detail_name).isEmpty(); i++) {
			host.settle();
		}
		assertTrue(host.tap("detail_sub_btn"));
		assertTrue(ScreenManager.getInstance(host.app).isSubscribed(12));
	}

	@Test
	public void channelClassificationAnswersThePickedChannel() throws Exception {
		Host host = new Host();
		Activity channels = host.open("ChannelClassificationActivity");
		// Tapping a channel by name finishes the screen. Its result intent carries both the id as
		// a string and the name.
		assertTrue(host.tap("人物"));
		assertTrue(channels.isFinishing());
		Intent result = shadowOf(channels).getResultIntent();
		assertEquals("2", result.getStringExtra("selected_id"));
		assertEquals("人物", result.getStringExtra("selected_name"));
	}

	@Test
	public void myGalleryListsThePicturesAndDeletesTheCheckedOnes() throws Exception {
		Host host = new Host();
		File dir = FileUtils.getPicDir();
		for (String name : new String[] {"a.jpg", "b.jpg"}) { // pictures the app saved before, in the device's media store
			// Each picture is registered in the device's media store with a 20x20 bitmap and a
			// timestamp, as files the app saved earlier.
			host.media.add(new File(dir, name), android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888), 1700000000);
		}
		Activity gallery = host.open("MyGalleryMainActivity");
		AdapterView<?> grid = (AdapterView<?>) gallery.findViewById(R.id.gallery_show);
		assertEquals(3, ((MyGalleryMainActivity) gallery).galleryAdapter.getCount()); // two pictures and the add tile
		assertTrue(host.tap("bt_header_right")); // a picture checked before leaving for the picker is not deleted later
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// With two pictures, the third cell is the add tile, which leaves for the picker while a
		// picture is checked.
		assertTrue(host.tap("my_gallery_item#2"));
		assertTrue(host.tap("@back"));
		// Two header taps after returning; the file must survive them, proving the check made
		// before the picker did not carry over.
		assertTrue(host.tap("bt_header_right"));
		assertTrue(host.tap("bt_header_right"));
		assertTrue(new File(dir, "a.jpg").exists());
		assertTrue(host.tap("bt_header_right"));
		View first = grid.getChildAt(0);
		grid.performItemClick(first, 0, 0);
		// Lets the item click take effect before the header button deletes.
		host.settle();
		assertTrue(host.tap("bt_header_right"));
		assertFalse(new File(dir, "a.jpg").exists());
		// Deleting removes the media-store row of a.jpg while b.jpg's row stays.
		assertEquals(0, mediaRows(host, new File(dir, "a.jpg")));
		assertEquals(1, mediaRows(host, new File(dir, "b.jpg")));
		assertTrue(new File(dir, "b.jpg").exists());
		// One picture plus the add tile remain.
		assertEquals(2, ((MyGalleryMainActivity) gallery).galleryAdapter.getCount());

		assertTrue(host.tap("my_gallery_item#1")); // the add tile: a camera picture, clipped, reaches the lock's pictures
		assertTrue(host.tap("pickimage_item_image#0"));
		assertTrue(host.tap("bt_header_right"));
		assertEquals(gallery, host.current());
		// The clipped camera picture is stored as one local lock-screen picture.
		assertEquals(1, ScreenManager.getInstance(host.app).getLocalImgs().size());
	}

	@Test
	public void lockActivityAndTheWeChatCallbackScreenStart() throws Exception {
		Host host = new Host();
		// LockActivity_ must not finish itself when opened with no extras.
		assertFalse(host.open("LockActivity_").isFinishing());
		Activity wx = host.open("wxapi.WXEntryActivity");
		// The callback screen's first content child is clicked, which finishes the activity.
		View content = ((android.view.ViewGroup) wx.findViewById(android.R.id.content)).getChildAt(0);
		content.performClick();
		assertTrue(wx.isFinishing());
	}
}
