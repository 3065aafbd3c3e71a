package com.dalvenor.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dalvenor.lockscreen.utils.JsonCache;
import com.dalvenor.lockscreen.utils.ScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The subscribe centre (by category and curated), the magazine detail, the issue viewer with its
 * "more" menu, the search and "my subscriptions", driven from the program's start as a user taps,
 * against the server stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SubscribeCentreTest {

	private Host host;
	private ScreenManager sdk;

	/** The first run: the guide (which subscribes 12, 4, 17 and 2), Home, its data-use notice closed. */
	private void startHome() throws Exception {
		host = new Host();
		host.start();
		tap("bf_guide_finish");
		tap("complete_bottom");
		tap("upload_mask");
		assertEquals(HomeActivity.class, host.current().getClass());
		sdk = ScreenManager.getInstance(host.app);
	}

	/** The screen turns off and on, and the user closes the first-run lock's teach overlay and swipes up. */
	private void pastTheFirstLock() throws Exception {
		for (String unlock : new String[] {"@screen_off", "@screen_on", "iv_screen_teach", "@swipe_up:vp_lock"}) {
			host.tap(unlock);
		}
	}

	private void tap(String idOrText) throws Exception {
		assertTrue("tap " + idOrText + " on " + screen(), host.tap(idOrText));
	}

	/** The texts of the current activity that are on screen, one a line (an added lock window aside). */
	private String screen() {
		StringBuilder out = new StringBuilder();
		Host.texts(host.current().getWindow().getDecorView(), out);
		return out.toString();
	}

	/** The texts of the top-most window that the app added (a popup). */
	private String popup() {
		List<View> windows = host.windows();
		StringBuilder out = new StringBuilder();
		Host.texts(windows.get(0), out);
		return out.toString();
	}

	/** The screen, once it shows all these texts (the app's answers come from background threads). */
	private String await(Class<?> screen, String... texts) throws Exception {
		for (int i = 0; ; i++) {
			String shown = screen();
			boolean all = host.current().getClass() == screen;
			for (String t : texts) {
				all &= shown.contains(t);
			}
			if (all) {
				return shown;
			}
			if (i == 10) {
				throw new AssertionError(host.current().getClass().getSimpleName() + " shows:\n" + shown);
			}
			host.settle();
		}
	}

	@Test
	public void centreListsTheMagazinesOfEachCategoryAndCachesThem() throws Exception {
		startHome();
		tap("订阅中心");
		await(HomeActivity.class, "旅游\n人物\n娱乐\n生活\n体育", "中国国家旅游\n18200人订阅\n已订阅", "旗云旅游", "好看每日世界");
		tap("娱乐");
		String shown = await(HomeActivity.class, "好看娱乐\n22600人订阅");
		assertFalse(shown, shown.contains("旗云旅游"));
		JsonCache cache = JsonCache.getInstance(host.app);
		assertTrue(cache.get("1").contains("旗云旅游"));
		assertTrue(cache.get("3").contains("好看娱乐"));
	}

	@Test
	public void subscribingInTheCentreAndInTheDetailKeepsTheRowInStep() throws Exception {
		startHome();
		tap("订阅中心");
		await(HomeActivity.class, "中国国家旅游\n18200人订阅\n已订阅");
		tap("已订阅"); // the first row: 中国国家旅游
		await(HomeActivity.class, "中国国家旅游\n18200人订阅\n订阅\n");
		assertFalse(sdk.isSubscribed(2));

		tap("中国国家旅游");
		await(MagazineDetailNewActivity2.class, "中国国家旅游\n18200人订阅\n每周更新\n订阅\n");
		tap("detail_sub_btn");
		assertTrue(sdk.isSubscribed(2));
		tap("detail_back");
		await(HomeActivity.class, "中国国家旅游\n18200人订阅\n已订阅");
	}

	@Test
	public void curatedCentreShowsBannersGroupsAndTypesAfterAboutsLongPress() throws Exception {
		startHome();
		pastTheFirstLock();
		tap("设置");
		tap("关于");
		assertTrue(host.tap("@long:tunnels_view"));
		tap("lr_home");
		tap("订阅中心");
		await(HomeActivity.class, "最新上架", "热门订阅");
		tap("imageView1"); // the banner on screen (they turn by themselves): magazine 12 or 17
		String shown = await(MagazineDetailNewActivity2.class, "人订阅");
		assertTrue(shown, shown.startsWith("好看每日世界\n") || shown.startsWith("好看娱乐\n"));
		tap("detail_back");
		host.tap("@swipe_up:subscribecenter_suit_recy");
		// the first type row shows four of its six magazines and "all"
		await(HomeActivity.class, "旅游\n全部6刊\n中国国家旅游\n旗云旅游\n好看每日世界\n山野行记\n");
		tap("全部6刊");
		await(CertainClassListActivity.class, "杂志分类-旅游", "海岛手册", "古镇地图");
		tap("山野行记");
		await(MagazineDetailNewActivity2.class, "山野行记");
		tap("detail_back");
		tap("@back");
		for (int i = 0; i < 2; i++) {
			host.tap("@swipe_up:subscribecenter_suit_recy");
		}
		await(HomeActivity.class, "罗博报告", "好看-奢", "扣篮"); // the type rows
		tap("罗博报告");
		await(MagazineDetailNewActivity2.class, "罗博报告\n7300人订阅");
	}

	@Test
	public void curatedCentreAsksAgainForWhatCameBackEmptyUntilTheServerAnswers() throws Exception {
		startHome();
		pastTheFirstLock();
		tap("设置");
		tap("关于");
		host.tap("@internet:off"); // joined, but the requests go unanswered
		assertTrue(host.tap("@long:tunnels_view"));
		tap("lr_home");
		tap("订阅中心");
		host.settle();
		String shown = screen();
		assertFalse(shown, shown.contains("最新上架"));
		host.tap("@internet:on"); // no tap after this: only the retries can fill the centre
		await(HomeActivity.class, "最新上架", "热门订阅");
	}

	@Test
	public void magazineDetailPagesSwitchesModesShowsTheIntroSharesSubscribesAndReturnsHomeWhenOpenedFromTheLock() throws Exception {
		startHome();
		tap("订阅中心");
		await(HomeActivity.class, "好看每日世界");
		tap("好看每日世界");
		String shown = await(MagazineDetailNewActivity2.class, "好看每日世界\n31200人订阅\n每日更新\n已订阅", "5张\n第12期 · 远方");
		assertFalse(shown, shown.contains("没有更多"));
		tap("detail_introduce_layout");
		assertTrue(popup(), popup().contains("每天一期，世界各地的美好瞬间。"));
		tap("detail_introduce_buttom_packup");

		host.tap("@swipe_up:magazine_detail_recy"); // near the end of page 1: page 2, the last
		await(MagazineDetailNewActivity2.class, "5张\n第2期 · 远方\n4张\n第1期 · 远方\n没有更多杂志了");
		host.tap("@swipe_down:magazine_detail_recy");
		tap("magazine_show_switch"); // the list mode: each issue's pictures, titled by its first
		await(MagazineDetailNewActivity2.class, "江南水乡\n5\n");
		tap("detail_share_rip");
		assertTrue(popup(), popup().contains("分享到"));
		tap("share_view");
		tap("detail_sub_btn");
		assertFalse(sdk.isSubscribed(12));
		tap("detail_back");

		Activity home = host.current();
		host.open("MagazineDetailNewActivity2,maga_id=34,open_home=true"); // as the lock screen opens it
		await(MagazineDetailNewActivity2.class, "人物\n15100人订阅");
		tap("detail_back");
		assertEquals(HomeActivity.class, host.current().getClass());
		assertNotSame(home, host.current());
	}

	@Test
	public void issueViewerPagesToTheEndPageSubscribesAndOpensARecommendedIssue() throws Exception {
		startHome();
		tap("订阅中心");
		await(HomeActivity.class, "中国国家旅游");
		tap("中国国家旅游");
		await(MagazineDetailNewActivity2.class, "第1期 · 远方");
		tap("第1期 · 远方");
		await(IssueActivity.class, "晨雾山谷\n中国国家旅游第1期：晨雾山谷");
		for (int i = 0; i < 4; i++) { // four pictures (one withdrawn), then the end page
			host.tap("@swipe_left:viewpager");
		}
		await(IssueActivity.class, "已订阅\n分享\n推荐阅读\n第2期 · 远方\n第12期 · 远方");
		tap("tv_magazine_last_item_subscribe");
		assertFalse(sdk.isSubscribed(2));
		await(IssueActivity.class, "订阅\n分享\n推荐阅读");
		tap("第9期 · 远方");
		await(IssueActivity.class, "好看每日世界第9期：古城小巷");
		for (int i = 0; i < 5; i++) { // its end page shows its own magazine's state (12, subscribed), with no id in the intent
			host.tap("@swipe_left:viewpager");
		}
		await(IssueActivity.class, "已订阅\n分享\n推荐阅读");
	}

	@Test
	public void issuePictureIsSavedToThePrivateAlbumUpToTwentyOrShared() throws Exception {
		startHome();
		tap("订阅中心");
		await(HomeActivity.class, "中国国家旅游");
		tap("中国国家旅游");
		await(MagazineDetailNewActivity2.class, "第2期 · 远方");
		tap("第2期 · 远方");
		await(IssueActivity.class, "中国国家旅游第2期：海边落日");
		tap("image_lr_more");
		assertTrue(popup(), popup().contains("分享\n保存图片"));
		tap("保存图片");
		for (int i = 0; i < 5 && sdk.getLocalImgs().isEmpty(); i++) {
			host.settle();
		}
		assertEquals(1, sdk.getLocalImgs().size());
		assertTrue(new File(sdk.getLocalImgs().get(0).getUrl_local()).length() > 0);

		tap("image_lr_more");
		tap("分享");
		assertTrue(popup(), popup().contains("分享到"));
		tap("share_view");

		// 19 more pictures in the album (as from the gallery): the next issue opened refuses a 21st
		for (int i = 0; i < 19; i++) {
			File picture = new File(host.app.getFilesDir(), "album" + i + ".jpg");
			Files.write(picture.toPath(), new byte[] {1});
			sdk.addLocalImg(picture.getPath());
		}
		tap("image_lr_home");
		tap("第1期 · 远方");
		await(IssueActivity.class, "中国国家旅游第1期：晨雾山谷");
		tap("image_lr_more");
		tap("保存图片");
		assertEquals(host.app.getString(R.string.mygallery_prompt_maxcount), ShadowToast.getTextOfLatestToast());
		assertEquals(20, sdk.getLocalImgs().size());
	}

	@Test
	public void searchShowsHotWordsFindsMagazinesAndIssuesAndOpensThem() throws Exception {
		startHome();
		host.tap("@internet:off"); // the first open reaches no server: no hot words, none kept, a word typed goes in the history
		tap("lr_more");
		assertTrue(host.tap("@type:search_et:扣篮"));
		tap("choose_classification");
		tap("lr_home");
		tap("lr_more");
		String shown = await(SearchActivity.class, "扣篮\n清除搜索记录");
		assertFalse(shown, shown.contains("旅游"));
		tap("lr_home");
		host.tap("@internet:on"); // a later open asks again
		tap("lr_more");
		await(SearchActivity.class, "热门搜索\n旅游\n世界\n娱乐\n美女\n扣篮\n奢", "清除搜索记录");
		assertTrue(JsonCache.getInstance(host.app).get("host_json").contains("扣篮"));
		tap("扣篮");
		await(SearchActivity.class, "扣篮\n12800人订阅", "相关期刊\n第1期 · 赛场");
		tap("扣篮第1期");
		await(IssueActivity.class, "扣篮第1期：起跳");
		tap("image_lr_home");
		await(SearchActivity.class, "相关期刊");
		tap("12800人订阅");
		await(MagazineDetailNewActivity2.class, "扣篮\n12800人订阅\n每周更新");
	}

	@Test
	public void searchHistoryKeepsTheLastFiveNewestFirstIsClearedAndRefusesAnEmptyQuery() throws Exception {
		startHome();
		tap("lr_more");
		await(SearchActivity.class, "热门搜索");
		assertFalse(host.find("choose_classification").isShown()); // nothing typed: no confirm button
		for (String word : new String[] {"旅游", "人物", "娱乐", "扣篮", "世界", "奢"}) {
			assertTrue(host.tap("@type:search_et:" + word));
			tap("choose_classification");
		}
		await(SearchActivity.class, "好看-奢");
		View field = host.find("search_et"), clear = host.find("edittext_delete"), confirm = host.find("choose_classification");
		assertEquals(host.find("lr_home").getRight(), field.getLeft()); // the field between back, × and 确认 at the right end
		assertEquals(clear.getLeft(), field.getRight());
		assertEquals(confirm.getLeft(), clear.getRight());
		assertEquals(((View) confirm.getParent()).getWidth(), confirm.getRight());
		assertTrue(host.tap("@touch:edittext_delete")); // a finger on ×
		String shown = await(SearchActivity.class, "清除搜索记录");
		assertTrue(shown, shown.contains("奢\n世界\n扣篮\n娱乐\n人物\n"));
		assertFalse(shown, shown.replace("热门搜索\n旅游", "").contains("旅游"));
		assertFalse(host.find("choose_classification").isShown());
		tap("清除搜索记录");
		shown = screen();
		assertFalse(shown, shown.contains("清除搜索记录") || shown.contains("人物"));

		assertTrue(host.tap("@type:search_et:无此杂志"));
		tap("choose_classification");
		assertTrue(host.find("no_search").isShown());
	}

	@Test
	public void mySubscriptionsListsTogglesOpensAndGoesToTheCentre() throws Exception {
		startHome();
		tap("设置");
		tap("我的订阅");
		String shown = await(CollectionActivity2.class, "我的订阅", "旗云旅游\n已订阅", "好看娱乐\n已订阅", "中国国家旅游\n已订阅",
				"好看每日世界\n已订阅", "订阅更多杂志");
		String first = shown.split("\n")[1];
		tap("已订阅");
		await(CollectionActivity2.class, first + "\n订阅\n");
		tap("好看娱乐");
		await(MagazineDetailNewActivity2.class, "好看娱乐\n22600人订阅");
		tap("detail_sub_btn");
		assertFalse(sdk.isSubscribed(17));
		tap("detail_back");
		await(CollectionActivity2.class, "好看娱乐\n订阅\n");
		tap("订阅更多杂志");
		await(HomeActivity.class, "旅游\n人物\n娱乐", "中国国家旅游");
	}
}
