package com.dalvenor.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvenor.lockscreen.service.LockService;
import com.dalvenor.lockscreen.service.MediaService;
import com.dalvenor.lockscreen.service.NotificationMonitor;
import com.dalvenor.lockscreen.utils.AppConstants;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.dalvenor.lockscreen.views.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The lock screen, as the system and the user drive it: screen off and on, swipes, taps, broadcasts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockScreenTest {

	private Host host;

	/** The app started as a new user does (the guide into Home, which starts LockService), then the screen turns off and on. */
	private void startAndLock() throws Exception {
		host = new Host();
		host.start();
		host.tap("bf_guide_finish");
		host.tap("complete_bottom");
		host.tap("@screen_off");
		host.tap("@screen_on");
	}

	/** The unlock swipe; the lock's animations and background loading are given time to end. */
	private void swipeUp() throws Exception {
		host.settle();
		host.tap("@swipe_up:vp_lock");
		host.settle();
	}

	private ViewPager pager() {
		return (ViewPager) host.findView("vp_lock");
	}

	@Test
	public void screenOffShowsTheDaysPicturesWhichSwipeAndUnlockUpwards() throws Exception {
		startAndLock();
		assertTrue(LockService.isShowing && LockService.isLocked);
		assertEquals(1, host.windows().size());
		String texts = host.texts();
		assertTrue(texts, texts.contains("上滑解锁"));
		// the first run's guide: its picture shows after the first page change, and a tap hides it
		assertTrue(host.tap("iv_screen_teach"));
		assertEquals(View.GONE, host.findView("iv_screen_teach").getVisibility());

		int page = pager().getCurrentItem();
		host.tap("@swipe_left:vp_lock");
		assertEquals(page + 1, pager().getCurrentItem());
		texts = host.texts();
		host.tap("ib_next_magazine");
		assertNotEquals(texts, host.texts());

		swipeUp();
		assertTrue(host.windows().isEmpty());
		assertFalse(LockService.isShowing || LockService.isLocked);
		host.tap("@screen_off");
		assertTrue(LockService.isShowing);

		// a tap on the picture shows its panel above its buttons: the description, praise, share, pause, next issue, enter
		host.tap("@touch:vp_lock");
		assertTrue(host.findView("rl_title").getY() > 0);
		assertTrue(host.tap("暂停"));
		assertTrue(host.texts().contains("开始"));
		assertFalse(PrefsHelper.getInstance(host.app).getBoolean("image_change_auto", true));
		// the picture still takes the touches: a tap closes the panel, a swipe up unlocks
		host.tap("@touch:vp_lock");
		assertFalse(host.texts().contains("开始"));
		page = pager().getCurrentItem();
		swipeUp();
		assertFalse(LockService.isShowing);
		// paused, the next lock keeps its picture; 开始 changes it again
		host.tap("@screen_off");
		assertEquals(page, pager().getCurrentItem());
		host.tap("@screen_on");
		host.tap("@touch:vp_lock");
		assertTrue(host.tap("开始"));
		host.tap("@screen_off");
		assertNotEquals(page, pager().getCurrentItem());
	}

	@Test
	public void thePicturesPanelSharesAndEntersTheAppAndTheStyleChosenInSettingsApplies() throws Exception {
		startAndLock();
		host.tap("iv_screen_teach");
		host.tap("@touch:vp_lock");
		assertTrue(host.tap("分享"));
		assertTrue(host.texts(), host.texts().contains("朋友圈"));
		host.tap("ib_share_weixin");
		assertFalse(LockService.isShowing);
		// the share SDK's stand-in hands the picture to Android's share sheet
		Intent chooser = host.outside.get(host.outside.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		// a style chosen in Settings applies to the lock at once
		assertTrue(host.tap("设置"));
		assertTrue(host.tap("bf_lock_layout"));
		assertTrue(host.tap("lock_style_img#3"));
		host.tap("@screen_off");
		assertEquals(View.VISIBLE, host.findView("lock_time_lt_3").getVisibility());
		assertEquals(View.GONE, host.findView("rl_top_view_time").getVisibility());

		host.tap("@touch:vp_lock");
		assertTrue(host.tap("进入"));
		assertFalse(LockService.isShowing);
		assertEquals(HomeActivity.class, host.current().getClass());
	}

	@Test
	public void numberAndPatternPasswordsGuardTheUnlock() throws Exception {
		startAndLock();
		host.tap("iv_screen_teach");
		swipeUp();
		// as the Settings screens store a number password
		PrefsHelper.getInstance(host.app).putInt("setting_password_type", 1);
		PrefsHelper.getInstance(host.app).putString("setting_password", "[1, 2, 3, 4]");
		host.tap("@screen_off");
		host.tap("@screen_on");
		swipeUp();
		assertTrue(host.texts(), host.texts().contains("输入解锁密码"));
		final List<String> hints = new ArrayList<>();
		((TextView) host.findView("tv_password_alert")).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence text, int start, int before, int count) {
				hints.add(text.toString());
			}

			public void afterTextChanged(Editable text) {
			}
		});
		for (String digit : "1235".split("")) {
			host.tap("@touch:iv_number_" + digit);
		}
		assertTrue(hints.toString(), hints.contains("密码错误，请重新输入"));
		assertTrue(LockService.isShowing);
		for (String digit : "1234".split("")) {
			host.tap("@touch:iv_number_" + digit);
		}
		assertFalse(LockService.isShowing);

		// a pattern: top row, then down the right column (cells 0,1,2,5,8)
		PrefsHelper.getInstance(host.app).putInt("setting_password_type", 2);
		PrefsHelper.getInstance(host.app).putString("setting_password", "[0, 1, 2, 5, 8]");
		host.tap("@screen_off");
		host.tap("@screen_on");
		swipeUp();
		assertTrue(host.texts(), host.texts().contains("绘制解锁图案"));
		host.tap("@draw:rl_lock:1,4,7");
		assertTrue(hints.toString(), hints.contains("密码错误，请重新绘制"));
		host.tap("@draw:rl_lock:1,2,3,6,9");
		assertFalse(LockService.isShowing);
	}

	@Test
	public void notificationsShowOnTheLockAndOpenTheirAppAfterUnlock() throws Exception {
		host = new Host();
		host.start();
		host.tap("bf_guide_finish");
		host.tap("complete_bottom");
		host.tap("@screen_off");
		host.tap("@screen_on");
		host.tap("iv_screen_teach");
		host.tap("@swipe_down:vp_lock");
		// no access yet: the system's listener settings open under the app's guide, the user allows and comes back
		assertTrue(host.tap("tv_notifi_permission"));
		assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", host.outside.get(host.outside.size() - 1).getAction());
		assertEquals(GuideDialogActivity_.class, host.current().getClass());
		host.tap("@touch:rl_guide_dialog");
		host.tap("@grant_notifications");
		host.tap("@back");
		assertTrue(PrefsHelper.getInstance(host.app).getBoolean("setting_notification_alert", false));
		host.tap("@screen_off");
		host.tap("@screen_on");
		host.tap("@swipe_down:vp_lock");
		assertTrue(host.texts(), host.texts().contains("暂无通知"));
		host.tap("@notify:晚上一起吃饭");
		ListView list = (ListView) host.findView("hl_notifi_scroll");
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(host.texts(), host.texts().contains("晚上一起吃饭"));
		host.tap("晚上一起吃饭");
		assertFalse(LockService.isShowing);
		assertEquals(HomeActivity.class, host.current().getClass());

		// posted while unlocked, it is listed once on the next lock (its app's row)
		host.tap("@notify:明天开会");
		host.tap("@screen_off");
		host.tap("@swipe_down:vp_lock");
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(host.tap("清除全部"));
		assertEquals(0, ((NotificationMonitor) host.services.get(NotificationMonitor.class.getName())).getActiveNotifications().length);
		host.tap("@swipe_down:vp_lock");
		assertTrue(host.texts(), host.texts().contains("暂无通知"));

		// the panel's camera: the photo taken stays, and the lock comes back
		host.tap("ib_onoff_camera");
		File[] photos = new File(AppConstants.getUserImageDir(host.app)).listFiles();
		assertEquals(1, photos.length);
		assertTrue(photos[0].length() > 0);
		assertEquals(1, host.windows().size());
	}

	/**
	 * Past the first lock into Home on Wi-Fi, where the first tab's update downloads the latest issues of
	 * the magazines that the guide subscribed; then the screen turns off and on.
	 */
	private void downloadAndLock() throws Exception {
		startAndLock();
		host.tap("@wifi");
		assertEquals(View.VISIBLE, host.findView("iv_wifi1").getVisibility()); // the signal that Android reports on joining
		host.tap("iv_screen_teach");
		swipeUp();
		host.tap("upload_mask");
		host.tap("my_lockscreen_nodata_fl");
		StubServer.clearRequests();
		host.tap("下载");
		long end = System.currentTimeMillis() + 20000;
		while (!host.texts().contains("好看每日世界第12期") && System.currentTimeMillis() < end) {
			host.settle();
		}
		host.tap("@screen_off");
		host.tap("@screen_on");
	}

	/** The texts of the lock window alone. */
	private String lockTexts() {
		StringBuilder out = new StringBuilder();
		Host.texts(host.windows().get(0), out);
		return out.toString();
	}

	/** The next-issue button until the lock shows this picture. */
	private void turnTo(String title) throws Exception {
		for (int i = 0; i < 10 && !lockTexts().contains(title); i++) {
			host.tap("ib_next_magazine");
		}
		assertTrue(lockTexts(), lockTexts().contains(title));
	}

	@Test
	public void subscribedIssuesReachTheLockAndPlayTheirMusicAndVideo() throws Exception {
		downloadAndLock();
		// the download sent the behaviour log that the lock recorded (screen on, unlock)
		assertTrue(StubServer.requests().toString(), StubServer.requests().toString().contains("WpSdkUserAction"));
		turnTo("后台");
		assertTrue(lockTexts().contains("音乐播放"));
		host.tap("ib_per_0");
		assertTrue(host.services.containsKey(MediaService.class.getName()));
		assertEquals(View.VISIBLE, host.findView("ib_per_0_iv").getVisibility());
		host.tap("ib_per_0"); // pause
		assertEquals(View.GONE, host.findView("ib_per_0_iv").getVisibility());

		host.tap("@swipe_left:vp_lock");
		assertTrue(lockTexts(), lockTexts().contains("红毯") && lockTexts().contains("播放视频"));
		host.tap("ib_per_0");
		VideoView video = (VideoView) host.findView("vv_video");
		assertTrue(video.isShown() && video.isPlaying());
		host.tap("@touch:vv_video"); // a touch on the video stops it
		assertFalse(video.isShown() || video.isPlaying());
	}

	@Test
	public void aPicturesLinkOpensInTheLockAndItsMagazineIsFollowedFromIt() throws Exception {
		downloadAndLock();
		turnTo("江南水乡");
		host.tap("@swipe_left:vp_lock");
		host.tap("@touch:vp_lock");
		assertTrue(lockTexts(), lockTexts().contains("好看每日世界第12期：晨雾山谷"));
		assertTrue(host.tap("tv_title_link"));
		assertTrue(lockTexts(), lockTexts().contains("返回"));
		host.tap("btn_browser");
		assertFalse(LockService.isShowing);
		assertEquals("http://yitu.example/index.html", host.outside.get(host.outside.size() - 1).getDataString());

		host.tap("@screen_off");
		host.tap("@touch:vp_lock");
		host.tap("tv_img_name");
		assertTrue(lockTexts(), lockTexts().contains("31200人订阅"));
		ScreenManager sdk = ScreenManager.getInstance(host.app);
		host.tap("lock_dialog_already_subscribe");
		assertFalse(sdk.isSubscribed(12));
		host.tap("lock_dialog_subscribe");
		assertTrue(sdk.isSubscribed(12));
		host.tap("lock_dialog_formerly");
		assertFalse(LockService.isShowing);
		assertEquals(MagazineDetailNewActivity2.class, host.current().getClass());
	}

	@Test
	public void callsLiftTheLockAndTheSystemsBroadcastsReachIt() throws Exception {
		startAndLock();
		host.tap("@battery:8");
		assertTrue(host.texts(), host.texts().contains("8%"));
		host.tap("@battery:50");
		host.tap("@battery:12"); // from 11% to 14%, the lowest icon too
		assertEquals(R.drawable.icon_butter1, shadowOf(((ImageView) host.findView("iv_battery1")).getDrawable()).getCreatedFromResId());
		host.tap("@call:ringing");
		assertFalse(LockService.isShowing);
		host.tap("@call:idle");
		assertTrue(LockService.isShowing);
	}
}
