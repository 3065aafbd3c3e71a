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
import android.widget.TextView;

import com.dalvenor.lockscreen.adapter.HomeMagazineAdapter;
import com.dalvenor.lockscreen.model.HomeItem;
import com.dalvenor.lockscreen.utils.FileUtils;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.utils.ScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

/**
 * The older generation of screens, each started as Android starts it: by an explicit intent with the
 * extras that its callers in the app send (Host.open), then driven tap by tap.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static int mediaRows(Host host, File picture) {
		try (android.database.Cursor rows = host.app.getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				null, "_data=?", new String[] {picture.getAbsolutePath()}, null)) {
			return rows.getCount();
		}
	}

	@org.junit.Before
	public void clearRequests() {
		StubServer.clearRequests();
	}

	@Test
	public void mainActivityShowsItsTwoTabsAndTheDayNightButtonSwitchesTheFirstTab() throws Exception {
		Host host = new Host();
		MainActivity main = (MainActivity) host.open("MainActivity_");
		assertTrue(host.texts(), host.texts().contains("图片") && host.texts().contains("喜欢"));
		View firstTab = null;
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof com.dalvenor.lockscreen.fragment.TabMainFragment) {
				firstTab = f.getView();
			}
		}
		assertTrue(firstTab.findViewById(R.id.lv_main_tab).isShown());

		assertTrue(host.tap("buttonFloat"));
		assertFalse(main.isDay);
		assertTrue(firstTab.findViewById(R.id.gridView1).isShown());
		assertFalse(firstTab.findViewById(R.id.lv_main_tab).isShown());

		assertTrue(host.tap("喜欢"));
		assertEquals(1, main.pager.getCurrentItem());
		assertFalse(shown(main, R.id.buttonFloat));
	}

	@Test
	public void settingActivityListsTheServersRowsAndOpensAMagazine() throws Exception {
		Host host = new Host();
		PrefsHelper.getInstance(host.app).putBoolean("screen_teach_first", false);
		SettingActivity home = (SettingActivity) host.open("SettingActivity_");
		AdapterView<?> list = (AdapterView<?>) home.findViewById(R.id.lv_magazine);
		HomeMagazineAdapter rows = (HomeMagazineAdapter) list.getAdapter();
		assertEquals(9, rows.getCount()); // a banner, the two custom rows, the second banner, the five types
		HomeItem latest = (HomeItem) rows.getItem(1);
		assertEquals("最新上架", latest.title);
		assertTrue(String.valueOf(StubServer.requests()), String.valueOf(StubServer.requests()).contains("/subscribeBanner/"));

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
		assertTrue(host.tap("lr_home"));
		assertTrue(home.drawerLayout.isDrawerOpen(home.navDrawer));
		assertTrue(host.tap("lr_home"));
		assertFalse(home.drawerLayout.isDrawerOpen(home.navDrawer));

		assertTrue(host.tap("lr_more"));
		assertTrue(home.popupWindow.isShowing());
		home.popupWindow.dismiss();

		assertTrue(host.tap("@back"));
		assertFalse(home.isFinishing());
		assertEquals("再按一次退出程序", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(host.tap("@back"));
		assertTrue(home.isFinishing());
	}

	@Test
	public void menuGalleryDownloadsNowAndSetsTheAutoDownloadNetwork() throws Exception {
		Host host = new Host();
		StubServer.start();
		ScreenManager.getInstance(host.app).insertSubscription(12, "好看每日世界", "http://img.example/pic/12.jpg", false);
		Activity gallery = host.open("MenuGalleryActivity_");
		assertFalse(shown(gallery, R.id.tv_img_down_content));
		assertEquals("仅Wi-Fi下", text(gallery, R.id.tv_img_down_auto));

		assertTrue(host.tap("bf_img_down")); // DownloadService syncs the magazine's issues, then downloads and counts each picture
		assertTrue(String.valueOf(StubServer.requests()), String.valueOf(StubServer.requests()).contains("img.example /pic/12121.jpg"));
		assertTrue(text(gallery, R.id.tv_img_down_content).startsWith("上次更新："));
		assertEquals("18/18", text(gallery, R.id.tv_img_down_status));
		assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
		assertTrue(PrefsHelper.getInstance(host.app).getLong("last_down_img_time", 0) > 0);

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
		assertFalse(prefs.getBoolean("setting_img_down_auto", true));
		assertTrue(auto.isFinishing());
		assertEquals(1, shadowOf(auto).getResultCode());

		auto = host.open("ImageDownAutoActivity_");
		assertTrue(host.tap("bf_gprs"));
		assertTrue(host.tap("取消"));
		assertFalse(auto.isFinishing());
		assertTrue(prefs.getBoolean("setting_down_image_auto_wifi", true));
		assertTrue(host.tap("bf_wifi"));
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
		assertFalse(shown(collection, R.id.iv_collection_bottom));

		assertTrue(host.tap("好看每日世界"));
		MagazineDetailActivity detail = (MagazineDetailActivity) host.current();
		assertEquals(MagazineDetailActivity_.class, detail.getClass());
		assertEquals("好看每日世界", text(detail, R.id.detail_name));
		assertTrue(host.tap("detail_no_sub"));
		assertTrue(host.tap("确定"));
		assertFalse(sdk.isSubscribed(12));
		assertTrue(host.tap("detail_back"));
		assertEquals(collection, host.current());
		assertTrue(shown(collection, R.id.iv_collection_bottom));
	}

	@Test
	public void magazineDetailSubscribesAndAnsweresOne() throws Exception {
		Host host = new Host();
		MagazineDetailActivity detail = (MagazineDetailActivity) host.open("MagazineDetailActivity_,magazine_id=12");
		assertEquals("好看每日世界", text(detail, R.id.detail_name));
		assertEquals("每日更新", text(detail, R.id.detail_cycle_tx1) + text(detail, R.id.detail_cycle_tx2_1) + text(detail, R.id.detail_cycle_tx3));
		assertEquals(3, detail.sameList.getChildCount());
		View sample = detail.sameList.getChildAt(2); // the samples, at the size the callback gives them
		assertEquals(sample.getLayoutParams().width + "x" + sample.getLayoutParams().height, sample.getWidth() + "x" + sample.getHeight());
		assertTrue(shown(detail, R.id.detail_sub));
		assertTrue(host.tap("detail_sub"));
		assertTrue(ScreenManager.getInstance(host.app).isSubscribed(12));
		assertTrue(shown(detail, R.id.detail_no_sub));
		assertEquals(1, shadowOf(detail).getResultCode());
	}

	@Test
	public void magazineDetailImageShowsTheGivenPicturesFromTheGivenPosition() throws Exception {
		Host host = new Host();
		Activity images = host.open("MagazineDetailImageActivity_,list=http://img.example/pic/14419658271931.jpg|http://img.example/pic/14419714631234.jpg,position=1");
		ViewPager pager = (ViewPager) images.findViewById(R.id.vp_image);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertTrue(String.valueOf(StubServer.requests()), String.valueOf(StubServer.requests()).contains("img.example /pic/14419714631234.jpg"));
	}

	@Test
	public void imageActivityStartsWithTheExtrasItsCallersSend() throws Exception {
		Host host = new Host();
		Activity image = host.open("ImageActivity_,type=1,type_id=2,img_id=2011");
		assertNotNull(image.findViewById(R.id.vp_image));
		assertFalse(image.isFinishing());
	}

	@Test
	public void magazineDetailNewShowsTheMagazineAndSubscribes() throws Exception {
		Host host = new Host();
		Activity detail = host.open("MagazineDetailNewActivity,maga_id=12");
		for (int i = 0; i < 15 && text(detail, R.id.detail_name).isEmpty(); i++) {
			host.settle(); // the detail answer may still be on its way
		}
		assertEquals("好看每日世界", text(detail, R.id.detail_name));
		assertTrue(shown(detail, R.id.detail_subscribe_btn));
		assertTrue(host.tap("detail_sub_btn"));
		assertTrue(ScreenManager.getInstance(host.app).isSubscribed(12));
		assertTrue(shown(detail, R.id.detail_already_subscribe_btn));
		assertNull(host.findView("detail_sub_btn#1")); // one header, the screen's own: the list brings none
	}

	@Test
	public void channelClassificationAnswersThePickedChannel() throws Exception {
		Host host = new Host();
		Activity channels = host.open("ChannelClassificationActivity");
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
			host.media.add(new File(dir, name), android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888), 1700000000);
		}
		Activity gallery = host.open("MyGalleryMainActivity");
		AdapterView<?> grid = (AdapterView<?>) gallery.findViewById(R.id.gallery_show);
		assertEquals(3, ((MyGalleryMainActivity) gallery).galleryAdapter.getCount()); // two pictures and the add tile
		assertTrue(host.tap("bt_header_right"));
		View first = grid.getChildAt(0);
		grid.performItemClick(first, 0, 0);
		host.settle();
		assertTrue(host.tap("bt_header_right"));
		assertFalse(new File(dir, "a.jpg").exists());
		assertEquals(0, mediaRows(host, new File(dir, "a.jpg")));
		assertEquals(1, mediaRows(host, new File(dir, "b.jpg")));
		assertTrue(new File(dir, "b.jpg").exists());
		assertEquals(2, ((MyGalleryMainActivity) gallery).galleryAdapter.getCount());

		assertTrue(host.tap("my_gallery_item#1")); // the add tile: a camera picture, clipped, reaches the lock's pictures
		assertTrue(host.tap("pickimage_item_image#0"));
		assertTrue(host.tap("bt_header_right"));
		assertEquals(gallery, host.current());
		assertEquals(1, ScreenManager.getInstance(host.app).getLocalImgs().size());
	}

	@Test
	public void lockActivityAndTheWeChatCallbackScreenStart() throws Exception {
		Host host = new Host();
		assertFalse(host.open("LockActivity_").isFinishing());
		Activity wx = host.open("wxapi.WXEntryActivity");
		View content = ((android.view.ViewGroup) wx.findViewById(android.R.id.content)).getChildAt(0);
		content.performClick();
		assertTrue(wx.isFinishing());
	}
}
