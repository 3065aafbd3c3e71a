/*
 * Robolectric tests that start the program as the launcher does, pass the first-run guide, open
 * Home's Settings tab, and tap through each row's screens. settings() does that shared setup and
 * can also switch the lock service off first. Checks read the app's preferences, Host's map of
 * running services, the intents sent outside the app (last() takes the newest), toasts, broadcasts
 * and the server log. Every test uses the same screen size and density qualifiers with native
 * graphics, so layouts, drags and swipes land at fixed coordinates.
 */
package com.dalvenor.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dalvenor.lockscreen.utils.JsCallClient;
import com.dalvenor.lockscreen.utils.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Home's Settings tab and the screens its rows open, driven from the program's start as a user taps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

	/**
	 * Key under which Host.services lists the running lock service, by its class name.
	 */
	private static final String LOCK_SERVICE = "com.dalvenor.lockscreen.service.LockService";

	private Host host;

	/** Through the first-run guide to Home's Settings tab; with serviceOff, the lock service is switched off there first. */
	private void settings(boolean serviceOff) throws Exception {
		// A new Host per test starts from a fresh app, so no preference or password carries over
		// between tests.
		host = new Host();
		host.start();
		host.tap("bf_guide_finish");
		host.tap("complete_bottom");
		host.tap("upload_mask");
		assertTrue(host.tap("设置"));
		if (serviceOff) { // the first run's lock screen goes with the service
			host.tap("bf_app_open");
			host.tap("确定");
		}
	}

	private PrefsHelper prefs() {
		return PrefsHelper.getInstance(host.app);
	}

	private boolean checked(String id) {
		return ((CompoundButton) host.findView(id)).isChecked();
	}

	private void digits(String keys) throws Exception {
		// split("") yields one string per digit, so "1234" becomes
		// "@touch:iv_number_1;iv_number_2;iv_number_3;iv_number_4", one touch per key in order.
		host.tap("@touch:iv_number_" + String.join(";iv_number_", keys.split("")));
	}

	private String text(String id) {
		return ((TextView) host.findView(id)).getText().toString();
	}

	@Test
	public void serviceSwitchStopsTheLockServiceBehindItsConfirmAndStartsItAtOnce() throws Exception {
		settings(false);
		// On first run the switch is on and the service is already running.
		assertTrue(checked("switch_app_open"));
		assertTrue(host.services.containsKey(LOCK_SERVICE));

		host.tap("bf_app_open");
		// Cancelling the confirm changes nothing: the switch, the stored flag and the service all
		// stay on.
		host.tap("取消");
		assertTrue(checked("switch_app_open"));
		assertTrue(prefs().getBoolean("setting_open_service", true));
		assertTrue(host.services.containsKey(LOCK_SERVICE));

		host.tap("bf_app_open");
		host.tap("确定");
		assertFalse(checked("switch_app_open"));
		assertFalse(prefs().getBoolean("setting_open_service", true));
		assertFalse(host.services.containsKey(LOCK_SERVICE));
		// No overlay windows remain once the service is stopped.
		assertTrue(host.windows().isEmpty());

		host.tap("bf_app_open"); // no confirm to switch on
		assertTrue(checked("switch_app_open"));
		assertTrue(prefs().getBoolean("setting_open_service", false));
		assertTrue(host.services.containsKey(LOCK_SERVICE));

		host.tap("bf_my_subscriptions"); // the row to my subscriptions (its screen is the centre's)
		assertEquals(CollectionActivity2.class, host.current().getClass());
	}

	@Test
	public void systemSettingGuideOpensEachSystemScreenWithItsGuideAndSwitchesTheService() throws Exception {
		settings(true);
		host.tap("bf_system_setting");
		// The row opens the generated MenuInitAppActivity_. Its switch reflects the service that
		// settings(true) already turned off.
		assertEquals(MenuInitAppActivity_.class, host.current().getClass());
		assertFalse(checked("switch_app_open"));
		// not a Xiaomi: only the system lock's shortcut, to the system's lock-type screen
		assertEquals(View.GONE, host.findView("rl_start_auto").getVisibility());
		host.tap("rl_close_sys_lock");
		// The shortcut leaves the app with an intent naming the system's lock-type settings class.
		// GuideDialogActivity_ then sits on top with its hint.
		assertEquals("com.android.settings.ChooseLockGeneric", last().getComponent().getClassName());
		assertEquals(GuideDialogActivity_.class, host.current().getClass());
		assertTrue(host.texts(), host.texts().contains("选择“无”，关闭系统锁屏"));
		// Touching the guide dismisses it. The back press that follows returns from the system
		// screen.
		host.tap("@touch:rl_guide_dialog");
		host.tap("@back");
		host.open("InitAppActivity_"); // the older screen of the same steps, which nothing starts, by its own buttons
		assertEquals(View.GONE, host.findView("rl_start_auto").getVisibility());
		host.tap("rl_close_sys_lock");
		// The guide is told which step it explains through item_type, 2 for the system lock.
		assertEquals(2, host.current().getIntent().getIntExtra("item_type", 0));
		host.tap("@touch:rl_guide_dialog");
		host.tap("@back");

		// The manufacturer changes at runtime, so the screen opened next reads the new value and
		// shows the extra rows that were gone before.
		ShadowBuild.setManufacturer("Xiaomi");
		host.tap("bf_system_setting");
		host.tap("rl_close_sys_lock");
		// On this manufacturer the system lock step opens developer settings instead of the
		// lock-type screen.
		assertEquals("android.settings.APPLICATION_DEVELOPMENT_SETTINGS", last().getAction());
		host.tap("@touch:rl_guide_dialog");
		host.tap("rl_start_auto");
		assertEquals("miui.intent.action.OP_AUTO_START", last().getAction());
		assertTrue(host.texts(), host.texts().contains("允许自启动"));
		host.tap("@touch:rl_guide_dialog");
		host.tap("rl_show_window");
		// The floating-window step names a component in another package and passes this app's
		// package name as an extra.
		assertEquals("com.miui.securitycenter", last().getComponent().getPackageName());
		assertEquals(host.app.getPackageName(), last().getStringExtra("extra_pkgname"));
		assertTrue(host.texts(), host.texts().contains("显示悬浮窗"));
		host.tap("@touch:rl_guide_dialog");
		assertEquals(MenuInitAppActivity_.class, host.current().getClass());

		// From the off state, one tap switches the service on without a confirm, and a second tap
		// with confirm stops it again.
		host.tap("bf_app_open");
		assertTrue(checked("switch_app_open"));
		assertTrue(host.services.containsKey(LOCK_SERVICE));
		host.tap("bf_app_open");
		host.tap("确定");
		assertFalse(checked("switch_app_open"));
		assertFalse(prefs().getBoolean("setting_open_service", true));
		assertFalse(host.services.containsKey(LOCK_SERVICE));

		host.open("InitAppActivity_");
		host.tap("rl_start_auto");
		// The older screen sends item_type 3 for auto-start and 4 for the floating window.
		assertEquals(3, host.current().getIntent().getIntExtra("item_type", 0));
		host.tap("@touch:rl_guide_dialog");
		host.tap("rl_show_window");
		assertEquals(host.app.getPackageName(), last().getStringExtra("extra_pkgname"));
		assertEquals(4, host.current().getIntent().getIntExtra("item_type", 0));
	}

	/**
	 * Throws IndexOutOfBoundsException if nothing has been sent outside the app yet.
	 */
	private Intent last() {
		return host.outside.get(host.outside.size() - 1);
	}

	@Test
	public void notificationCentreKeepsBatteryAndTurnsAlertsOnOnlyWithListenerAccess() throws Exception {
		settings(true);
		host.tap("bf_menu_notificenter");
		assertEquals(MenuNotifiCenterActivity_.class, host.current().getClass());
		host.tap("switch_show_battery");
		// The battery switch writes its flag at once, with no system screen involved.
		assertTrue(prefs().getBoolean("setting_battery_show", false));

		// without access: the system's access screen and the guide over it; back without granting, still off
		host.tap("switch_notification_alert");
		// Without listener access, switching alerts on opens the system's listener-access screen
		// and does not store the flag.
		assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", last().getAction());
		assertTrue(host.texts(), host.texts().contains("打开通知使用权"));
		host.tap("@touch:rl_guide_dialog");
		host.tap("@back");
		assertFalse(checked("switch_notification_alert"));
		assertFalse(prefs().getBoolean("setting_notification_alert", true));

		host.tap("switch_notification_alert");
		host.tap("@touch:rl_guide_dialog");
		// Access is granted while the system screen is up. Back then returns to the centre, which
		// finds access and turns the switch on.
		host.tap("@grant_notifications");
		host.tap("@back");
		assertTrue(checked("switch_notification_alert"));
		assertTrue(prefs().getBoolean("setting_notification_alert", false));
		host.tap("@back");
		assertEquals(HomeActivity.class, host.current().getClass());
		// Home's row text follows the stored alert flag.
		assertEquals("已开启", text("bf_menu_notificenter_text"));

		// with access, switching off and on again needs no system screen
		int opened = host.outside.size();
		host.tap("bf_menu_notificenter");
		assertTrue(checked("switch_notification_alert"));
		host.tap("switch_notification_alert");
		assertFalse(prefs().getBoolean("setting_notification_alert", true));
		host.tap("switch_notification_alert");
		assertTrue(prefs().getBoolean("setting_notification_alert", false));
		assertEquals(opened, host.outside.size());
	}

	@Test
	public void numberPasswordIsConfirmedStoredAsTheLockReadsItAndCheckedBeforeAChange() throws Exception {
		settings(true);
		host.tap("bf_lock_password");
		assertEquals(PasswordMainActivity_.class, host.current().getClass());
		host.tap("bf_password_number");
		assertEquals("请输入解锁密码(需4位)", text("tv_password_alert"));
		digits("1234");
		assertEquals("再次输入密码进行确认", text("tv_password_alert"));
		// A second entry that differs resets the screen to ask again and stores nothing, so the
		// type stays 0.
		digits("1235");
		assertEquals("两次密码不一致，请重新输入", text("tv_password_alert"));
		assertEquals(0, prefs().getInt("setting_password_type", 0));
		digits("1234");
		assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, prefs().getInt("setting_password_type", 0));
		// The digits are stored as a list's string form. The lock screen reads this same form.
		assertEquals("[1, 2, 3, 4]", prefs().getString("setting_password", ""));
		assertEquals(HomeActivity.class, host.current().getClass());
		assertEquals("数字密码", text("bf_lock_password_text"));

		// a change asks for the old one first; then "none" clears it
		host.tap("bf_lock_password");
		assertEquals(PasswordDetailActivity_.class, host.current().getClass());
		assertEquals("输入解锁密码", text("tv_password_alert"));
		digits("1234");
		// The right old code returns to the type picker, where the stored choice can be changed.
		assertEquals(PasswordMainActivity_.class, host.current().getClass());
		host.tap("bf_password_none");
		// The default passed is -1, so 0 must actually have been written; likewise the empty
		// string below must be stored, since the default is null.
		assertEquals(0, prefs().getInt("setting_password_type", -1));
		assertEquals("", prefs().getString("setting_password", null));
		assertEquals("无密码", text("bf_lock_password_text"));
	}

	@Test
	public void patternPasswordNeedsFourPointsIsStoredSerialisedAndCheckedBeforeAChange() throws Exception {
		settings(true);
		host.tap("bf_lock_password");
		host.tap("bf_password_image");
		assertEquals("请绘制解锁图案(至少4个点)", text("tv_password_alert"));
		// Three points are rejected and the first prompt stays. Four are the minimum that move on
		// to the confirm step.
		host.tap("@draw:rl_lock:1,2,3");
		assertEquals("请绘制解锁图案(至少4个点)", text("tv_password_alert"));
		host.tap("@draw:rl_lock:1,2,3,6");
		assertEquals("再次绘制图案进行确认", text("tv_password_alert"));
		host.tap("@draw:rl_lock:1,2,3,5");
		assertEquals("两次图案不一致，请重新绘制", text("tv_password_alert"));
		// The points are drawn counting from 1 and stored counting from 0. Point 6 becomes cell 5,
		// which is row 1, column 2: 1 * 3 + 2.
		host.tap("@draw:rl_lock:1,2,3,6");
		assertEquals(2, prefs().getInt("setting_password_type", 0));
		assertEquals("[0, 1, 2, 5]", prefs().getString("setting_password", "")); // cells as row * 3 + column
		assertEquals("图案密码", text("bf_lock_password_text"));

		host.tap("bf_lock_password");
		assertEquals("绘制解锁图案", text("tv_password_alert"));
		// A wrong pattern keeps the user on the check with an error prompt. The right one below
		// goes on to the type picker.
		host.tap("@draw:rl_lock:1,2,3,9");
		assertEquals("密码错误，请重新绘制", text("tv_password_alert"));
		host.tap("@draw:rl_lock:1,2,3,6");
		assertEquals(PasswordMainActivity_.class, host.current().getClass());
	}

	@Test
	public void lockStyleChoiceIsStoredAnnouncedAndShownOnTheTab() throws Exception {
		settings(true);
		host.tap("bf_lock_layout");
		assertEquals(LockViewLayoutActivity.class, host.current().getClass());
		host.tap("复古");
		assertEquals("已选中复古", ShadowToast.getTextOfLatestToast());
		// The chosen style is stored as its index, 3, and a style-change broadcast is sent.
		assertEquals(3, prefs().getInt("sf_setting_lock_style", 0));
		boolean announced = false;
		for (Intent sent : shadowOf(host.app).getBroadcastIntents()) {
			announced |= "com.dalvenor.lockscreen.ACTION_LOCK_STYLE_CHANGE".equals(sent.getAction());
		}
		assertTrue(announced);
		// The toast count is taken so that choosing the same style again can be shown to add no
		// toast.
		int toasts = ShadowToast.shownToastCount();
		host.tap("复古"); // the chosen one again changes nothing
		assertEquals(toasts, ShadowToast.shownToastCount());
		host.tap("@back");
		assertEquals(HomeActivity.class, host.current().getClass());
		assertEquals("已选:复古", text("bf_lock_layout_text"));
	}

	@Test
	public void faqLoadsItsPageReloadsItOnAPullAndItsScriptOpensFeedback() throws Exception {
		settings(true);
		host.tap("bf_common_issue");
		assertEquals(FAQActivity_.class, host.current().getClass());
		WebView web = (WebView) host.findView("wb_fqp");
		assertEquals("http://m.vendor.example/faq/lockscreen/", shadowOf(web).getLastLoadedUrl());
		assertEquals("常见问题", text("tv_home")); // the page's title
		assertEquals(View.VISIBLE, web.getVisibility());
		// Waits past the page's time-out; the error layout stays hidden because this page loaded.
		host.tap("@wait:5000");
		assertEquals(View.GONE, host.findView("errorLayout").getVisibility());

		StubServer.clearRequests();
		host.tap("@swipe_down:wb_fqp"); // pull to refresh: the page is fetched again and the spinner stops
		assertEquals(1, shadowOf(web).getReloadInvocations());
		// Exactly one GET, for the same page, is in the freshly cleared log after the pull.
		assertEquals("[GET m.vendor.example /faq/lockscreen/]", StubServer.requests().toString());
		assertFalse(((SwipeRefreshLayout) host.findView("refreshLayout")).isRefreshing());

		// the page's script asks for the feedback screen through the bridge
		((JsCallClient) shadowOf(web).getJavascriptInterface("JsCallClient_levect")).client_faq();
		// Lets the bridge call's work run on the main looper before the screen is checked.
		host.settle();
		assertEquals(UserFeedBackList_.class, host.current().getClass());
	}

	@Test
	public void aboutShowsTheVersionChecksForAnUpdateRatesAndOpensTheSite() throws Exception {
		settings(true);
		host.tap("bf_about");
		assertEquals(AboutActivity_.class, host.current().getClass());
		// The version line shows the installed version.
		assertTrue(host.texts(), host.texts().contains("当前版本号： V1.0"));
		host.tap("bf_check_app_update");
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		host.tap("bf_app_store");
		assertEquals(Intent.ACTION_VIEW, last().getAction());
		assertEquals("market://details?id=com.dalvenor.lockscreen", last().getDataString());
		// A long press on the image shows a toast, and the one on tunnels_view also sends a
		// fragment-change broadcast. That broadcast must be the newest one sent.
		host.tap("@long:imageView1");
		assertEquals("default", ShadowToast.getTextOfLatestToast());
		host.tap("@long:tunnels_view");
		assertEquals("模式已切换", ShadowToast.getTextOfLatestToast());
		assertEquals("com.dalvenor.lockscreen.ACTION_CHANGE_FRAGMENT",
				shadowOf(host.app).getBroadcastIntents().get(shadowOf(host.app).getBroadcastIntents().size() - 1).getAction());
		// This row reuses FAQActivity_ with a different address.
		host.tap("bf_app_dnf");
		assertEquals(FAQActivity_.class, host.current().getClass());
		WebView web = (WebView) host.findView("wb_fqp");
		assertEquals("http://m.vendor.example", shadowOf(web).getLastLoadedUrl());
		// the stand-in has no such page: the error view after the time-out, and its reload
		host.tap("@wait:5000");
		// After the time-out the error layout is shown, and btn_reload asks the web view to reload
		// once and hides it again.
		assertEquals(View.VISIBLE, host.findView("errorLayout").getVisibility());
		host.tap("btn_reload");
		assertEquals(1, shadowOf(web).getReloadInvocations());
		assertEquals(View.GONE, host.findView("errorLayout").getVisibility());
	}

	@Test
	public void feedbackReplyWithContactShowsAfterTheSyncAndADeveloperReplyOpensTheList() throws Exception {
		settings(true);
		host.tap("bf_feedback");
		assertEquals(UserFeedBackList_.class, host.current().getClass());
		host.tap("bf_feedback_go");
		// An empty message gets an error on the field and the reply screen stays open.
		host.tap("bt_header_right"); // nothing written yet
		assertNotNull(((TextView) host.findView("et_content")).getError());
		assertEquals(UserFeedBackReply_.class, host.current().getClass());
		// @type enters text into the given field.
		host.tap("@type:et_content:锁屏很好看");
		host.tap("@type:et_number:13800000000");
		host.tap("bt_header_right");
		assertEquals(UserFeedBackList_.class, host.current().getClass());
		assertTrue(host.texts(), host.texts().contains("锁屏很好看"));
		host.tap("bf_feedback_go"); // the contact is kept
		assertEquals("13800000000", text("et_number"));

		// a developer's answer in the conversation: the next start opens the list
		host.app.getSharedPreferences("umeng_feedback", 0).edit().putString("replies",
				"[{\"dev\":true,\"content\":\"谢谢\",\"time\":1,\"sent\":true}]").commit();
		// Restarting from the launcher with a stored developer reply opens the feedback list
		// straight away, with a toast, and the reply's text is shown in it.
		host.start();
		assertEquals(UserFeedBackList_.class, host.current().getClass());
		assertEquals("您有新的消息~", ShadowToast.getTextOfLatestToast());
		assertTrue(host.texts(), host.texts().contains("谢谢"));
	}
}
