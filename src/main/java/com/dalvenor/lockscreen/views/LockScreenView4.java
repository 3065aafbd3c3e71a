/*
 * Builds a lock-screen view in code and connects it to its layout through the AndroidAnnotations
 * view-binding callbacks. The constructor makes this instance's own OnViewChangedNotifier current,
 * registers the view as its listener and runs initAfterViews. onFinishInflate then inflates the
 * layout once and fires that notifier, which leads to onViewChanged: it copies each child view
 * into inherited fields, attaches click, touch and item relays, and finally calls setupViews.
 * Seven overridden display methods post their work to a main-looper Handler, and five loading
 * methods hand theirs to BackgroundExecutor. For each of these twelve overrides a static callSuper
 * method and a private super method let outside code run the inherited behaviour without passing
 * through the override again.
 */
package com.dalvenor.lockscreen.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.bean.NotificationBean;
import com.aldaria.image.been.ScreenImg;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LockScreenView4 extends LockScreenView implements HasViews, OnViewChangedListener {
   /**
    * Guards onFinishInflate so the layout is inflated and views bound only on the first call.
    * Later calls go straight to super.onFinishInflate. A second inflate would attach another copy
    * of the layout to this view and rebind every field to the new children.
    */
   private boolean viewInflated = false;
   /**
    * Per-instance notifier. stopVideo makes it current while this view registers as a listener,
    * and onFinishInflate fires it after inflation, so onViewChanged runs against this view's own
    * children rather than another view's.
    */
   private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
   /**
    * Bound to the main looper, so runnables posted here run on the UI thread in posting order,
    * whichever thread made the call. This is what lets the display overrides below be called from
    * any thread.
    */
   private Handler mainHandler = new Handler(Looper.getMainLooper());

   // Entry points for the posted runnables and background tasks to reach the superclass implementations.
   static void callSuperNotifyPagerChanged(LockScreenView4 view) {
      // Static and package-visible, yet able to call the private superNotifyPagerChanged because
      // it sits inside this class. Calling view.notifyPagerChanged() here instead would reach the
      // override and post the work yet again.
      view.superNotifyPagerChanged();
   }

   static void callSuperApplyLoadedImage(LockScreenView4 view, Bitmap bitmap, String type) {
      // Forwards the bitmap and type untouched, so a null bitmap or type reaches the inherited
      // method as given.
      view.superApplyLoadedImage(bitmap, type);
   }

   static void callSuperShowAppBadge(LockScreenView4 view, String text) {
      // Same pattern as above: a plain static hop into a private instance method that uses super.
      view.superShowAppBadge(text);
   }

   static void callSuperAppendImages(LockScreenView4 view, ArrayList images) {
      // The list goes through as a raw ArrayList to the inherited appendImages without any element
      // check.
      view.superAppendImages(images);
   }

   static void callSuperAddNotifications(LockScreenView4 view, ArrayList notifications, ArrayList icons) {
      // Both lists are forwarded in the same order the superclass method declares: notifications
      // first, then icons.
      view.superAddNotifications(notifications, icons);
   }

   static void callSuperLoadActiveNotifications(LockScreenView4 view, StatusBarNotification[] notifications) {
      // The array is forwarded as given, so a null or empty array reaches the superclass
      // unchanged.
      view.superLoadActiveNotifications(notifications);
   }

   static void callSuperSetupPager(LockScreenView4 view) {
      // Reaches the inherited setupPager directly; the override on this class would only post
      // another runnable.
      view.superSetupPager();
   }

   static void callSuperApplyBlurImage(LockScreenView4 view, String message) {
      // The message string passes through unchanged to the inherited applyBlurImage.
      view.superApplyBlurImage(message);
   }

   static void callSuperLoadHighResImage(LockScreenView4 view) {
      // Goes to the inherited loadHighResImage. The override on this class only schedules a
      // background task, so a task that called the override instead would keep scheduling new
      // tasks.
      view.superLoadHighResImage();
   }

   static void callSuperLoadDailyList(LockScreenView4 view) {
      // Inherited loadDailyList, skipping the override that hands work to BackgroundExecutor.
      view.superLoadDailyList();
   }

   static void callSuperLoadNextDaily(LockScreenView4 view) {
      // Inherited loadNextDaily, again bypassing the scheduling override.
      view.superLoadNextDaily();
   }

   static void callSuperLoadPages(LockScreenView4 view) {
      // Inherited loadPages, bypassing the scheduling override.
      view.superLoadPages();
   }

   /**
    * No AttributeSet is accepted, so layout XML cannot construct this class. create() builds it
    * and then completes inflation.
    */
   public LockScreenView4(Context context) {
      super(context);
      // Runs inside the constructor, before the layout exists, so initAfterViews executes before
      // onViewChanged has looked up any view.
      this.stopVideo();
   }

   /**
    * Returns the superclass type. onFinishInflate must be called here because a view built in code
    * gets no such callback from an inflater. Without it the layout would never be inflated, and no
    * view field or listener would be set.
    */
   public static LockScreenView create(Context context) {
      LockScreenView4 lockScreenView = new LockScreenView4(context);
      lockScreenView.onFinishInflate();
      return lockScreenView;
   }

   @Override
   public void onFinishInflate() {
      if(!this.viewInflated) {
         this.viewInflated = true;
         // Inflates activity_lock with this view as root, so the layout's children become children
         // of this view and findViewById on this view can reach them.
         inflate(this.getContext(), R.layout.activity_lock, this);
         // Dispatches to the listeners on this instance's notifier. stopVideo registered this view
         // there, so onViewChanged runs right after inflation.
         this.viewNotifier.notifyViewChanged((HasViews)this);
      }

      // Runs on every call, including repeat calls that skip inflation.
      super.onFinishInflate();
   }

   /**
    * Makes viewNotifier the process-wide current notifier for the length of the call, so the
    * registration below and anything initAfterViews registers attach to this view's notifier.
    */
   private void stopVideo() {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
      // Must come after the replace above. Registered earlier, this view would join whichever
      // notifier was current, and viewNotifier would have no listener when onFinishInflate fires
      // it.
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      // Runs the inherited initialisation while no view has been bound yet.
      this.initAfterViews();
      // Puts back the notifier that was current before the call, so global state is left as it was
      // for other views being built.
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public void onViewChanged(HasViews finder) {
      this.styleOnePlayPanel = (RelativeLayout)finder.findViewById(R.id.rl_player1);
      this.shareBar = (LinearLayout)finder.findViewById(R.id.ll_share);
      this.styleSixMinuteTens = (TextView)finder.findViewById(R.id.tv_time4_l6);
      // VideoView, HalfRoundImageView and SlideListView are not imported, so they resolve to
      // classes in this package. The layout must declare those classes, or subclasses, under these
      // ids.
      this.videoView = (VideoView)finder.findViewById(R.id.vv_video);
      this.dialogUnfollowButton = (ButtonFlat)finder.findViewById(R.id.lock_dialog_already_subscribe);
      this.styleTwoHourOnes = (TextView)finder.findViewById(R.id.tv_time2_l2);
      // Fields kept as plain View need no cast, so any view type under these ids is accepted.
      this.stylePanelFive = finder.findViewById(R.id.lock_time_lt_5);
      this.batteryIconAlt = (ImageView)finder.findViewById(R.id.iv_battery2);
      this.moreButton = (ImageButton)finder.findViewById(R.id.tv_time3);
      this.settingsLink = (TextView)finder.findViewById(R.id.tv_notifi_permission);
      this.styleFourHourOnes = (TextView)finder.findViewById(R.id.tv_time2_l4);
      this.stylePanelZero = finder.findViewById(R.id.rl_top_view_time);
      this.detailPanel = (RelativeLayout)finder.findViewById(R.id.rl_title_bg);
      this.mailIcon = (ImageView)finder.findViewById(R.id.iv_email1);
      this.clearAllText = (TextView)finder.findViewById(R.id.tv_notifi);
      this.styleSixMusicIcon = (ImageView)finder.findViewById(R.id.ib_player6_iv);
      this.adFrame = (FrameLayout)finder.findViewById(R.id.tv_title_fl);
      this.styleSixWeek = (TextView)finder.findViewById(R.id.tv_date2_l6);
      this.styleFiveMinuteTens = (TextView)finder.findViewById(R.id.tv_time4_l5);
      this.magazineDialog = finder.findViewById(R.id.lock_dialog);
      this.mailBadge = (ImageView)finder.findViewById(R.id.iv_email2);
      this.timeText = (TextView)finder.findViewById(R.id.tv_time_small);
      this.passwordContainer = (RelativeLayout)finder.findViewById(R.id.rl_lock);
      this.styleSixMinuteOnes = (TextView)finder.findViewById(R.id.tv_time5_l6);
      this.styleOneMinuteTens = (TextView)finder.findViewById(R.id.tv_time4_l1);
      this.styleOneMinuteOnes = (TextView)finder.findViewById(R.id.tv_time5_l1);
      this.styleOnePlayLabel = (TextView)finder.findViewById(R.id.tv_music_title1);
      this.dividerImage = (ImageView)finder.findViewById(R.id.iv_screen_teach_click_1);
      this.infoPanel = (RelativeLayout)finder.findViewById(R.id.rl_vp_progress);
      this.wallpaperPager = (ViewPager)finder.findViewById(R.id.vp_lock);
      this.dialogFollowButton = (ButtonFlat)finder.findViewById(R.id.lock_dialog_subscribe);
      this.liveTag = (TextView)finder.findViewById(R.id.tv_ad_show);
      this.magazineName = (TextView)finder.findViewById(R.id.tv_img_name);
      this.styleZeroHourOnes = (TextView)finder.findViewById(R.id.tv_time2);
      this.sideImage = (ImageView)finder.findViewById(R.id.iv_screen_teach_click_2);
      this.styleTwoMusicIcon = (ImageView)finder.findViewById(R.id.ib_player2_iv);
      this.introIconOne = (ImageView)finder.findViewById(R.id.iv_bottom_show1);
      this.dialogCloseButton = (ButtonFlat)finder.findViewById(R.id.lock_dialog_formerly);
      this.styleTwoPlayPanel = (RelativeLayout)finder.findViewById(R.id.rl_player2);
      this.styleSixPlayLabel = (TextView)finder.findViewById(R.id.tv_music_title6);
      this.phoneIcon = (ImageView)finder.findViewById(R.id.iv_call1);
      this.wifiSignalIcon = (ImageView)finder.findViewById(R.id.iv_wifi1);
      this.contentPanel = (RelativeLayout)finder.findViewById(R.id.rl_content_bg);
      this.styleThreeDate = (TextView)finder.findViewById(R.id.tv_date_l3);
      this.notificationHint1 = (ImageView)finder.findViewById(R.id.iv_more1);
      this.webHintText = (TextView)finder.findViewById(R.id.btn_close);
      this.introPanel = (RelativeLayout)finder.findViewById(R.id.rl_screen_teach_click);
      this.webRefreshButton = (ImageView)finder.findViewById(R.id.btn_refresh);
      this.styleThreeHourTens = (TextView)finder.findViewById(R.id.tv_time1_l3);
      this.wifiToggle = (ImageButton)finder.findViewById(R.id.ib_onoff_wifi);
      this.styleThreeMinuteOnes = (TextView)finder.findViewById(R.id.tv_time5_l3);
      this.styleFourHourTens = (TextView)finder.findViewById(R.id.tv_time1_l4);
      this.wechatBadge = (ImageView)finder.findViewById(R.id.iv_weixin2);
      this.webBottomBar = (RelativeLayout)finder.findViewById(R.id.rl_link_bottom);
      this.gprsToggle = (ImageButton)finder.findViewById(R.id.ib_onoff_gprs);
      this.qqBadge = (ImageView)finder.findViewById(R.id.iv_qq2);
      this.styleTwoPlayLabel = (TextView)finder.findViewById(R.id.tv_music_title2);
      this.styleFiveDate = (TextView)finder.findViewById(R.id.tv_date_l5);
      this.chargingIcon = (ImageView)finder.findViewById(R.id.iv_charing1);
      this.stylePanelFour = finder.findViewById(R.id.lock_time_lt_4);
      this.styleFiveHourTens = (TextView)finder.findViewById(R.id.tv_time1_l5);
      this.styleSixPlayPanel = (RelativeLayout)finder.findViewById(R.id.rl_player6);
      this.smsBadge = (ImageView)finder.findViewById(R.id.iv_sms2);
      this.stylePanelSix = finder.findViewById(R.id.lock_time_lt_6);
      this.qqIcon = (ImageView)finder.findViewById(R.id.iv_qq1);
      this.smsIcon = (ImageView)finder.findViewById(R.id.iv_sms1);
      this.styleZeroPlayLabel = (TextView)finder.findViewById(R.id.tv_muc_title_0);
      this.titleText = (TextView)finder.findViewById(R.id.tv_title);
      this.styleOneMusicIcon = (ImageView)finder.findViewById(R.id.ib_player1_iv);
      this.teachHand = (ImageView)finder.findViewById(R.id.iv_screen_teach_move);
      this.styleFourDate = (TextView)finder.findViewById(R.id.tv_date_l4);
      this.lockContentPanel = (RelativeLayout)finder.findViewById(R.id.rl_top_view);
      this.autoChangeButton = (TextView)finder.findViewById(R.id.ib_pause);
      this.dialogCover = (HalfRoundImageView)finder.findViewById(R.id.halfround_dialog_iv);
      this.styleTwoPlayButton = (ImageButton)finder.findViewById(R.id.ib_player2);
      this.stylePanelTwo = finder.findViewById(R.id.lock_time_lt_2);
      this.linkButton = (TextView)finder.findViewById(R.id.tv_title_link);
      this.lockTimeText = (TextView)finder.findViewById(R.id.rl_top_time_tv);
      this.styleTwoMinuteOnes = (TextView)finder.findViewById(R.id.tv_time5_l2);
      this.lockHintPanel = (RelativeLayout)finder.findViewById(R.id.tv_bottom_shanghua_hint_layout);
      this.styleZeroHourTens = (TextView)finder.findViewById(R.id.tv_time1);
      this.webPanel = (RelativeLayout)finder.findViewById(R.id.rl_link);
      this.batteryPercentAlt = (TextView)finder.findViewById(R.id.tv_battery2);
      this.stylePanelOne = finder.findViewById(R.id.lock_time_lt_1);
      this.blurBackground = (ImageView)finder.findViewById(R.id.iv_alpha);
      this.phoneBadge = (ImageView)finder.findViewById(R.id.iv_call2);
      this.notificationList = (SlideListView)finder.findViewById(R.id.hl_notifi_scroll);
      this.bottomInfoPanel = (RelativeLayout)finder.findViewById(R.id.rl_bottom_icons);
      this.styleTwoDate = (TextView)finder.findViewById(R.id.tv_date_l2);
      this.passwordPanel = (RelativeLayout)finder.findViewById(R.id.rl_pass);
      this.styleFivePlayLabel = (TextView)finder.findViewById(R.id.tv_music_title5);
      this.styleFivePlayButton = (ImageButton)finder.findViewById(R.id.ib_player5);
      this.styleFiveMinuteOnes = (TextView)finder.findViewById(R.id.tv_time5_l5);
      this.bottomPanel = (RelativeLayout)finder.findViewById(R.id.rl_title);
      this.batteryIcon = (ImageView)finder.findViewById(R.id.iv_battery1);
      this.styleSixHourTens = (TextView)finder.findViewById(R.id.tv_time1_l6);
      this.notificationHint2 = (ImageView)finder.findViewById(R.id.iv_more2);
      this.dialogCard = (LinearLayout)finder.findViewById(R.id.lock_dialog_ll);
      this.styleZeroMusicIcon = (ImageView)finder.findViewById(R.id.ib_per_0_iv);
      this.introImage = (ImageView)finder.findViewById(R.id.iv_screen_teach);
      this.magazinePanel = (RelativeLayout)finder.findViewById(R.id.tv_img_btm);
      this.styleFiveMusicIcon = (ImageView)finder.findViewById(R.id.ib_player5_iv);
      this.zanButton = (TextView)finder.findViewById(R.id.ib_praise);
      this.styleThreeWeek = (TextView)finder.findViewById(R.id.tv_date2_l3);
      this.dividerView = finder.findViewById(R.id.tv_title_layout);
      this.titleTextAlt = (TextView)finder.findViewById(R.id.tv_title_l1);
      this.styleFourWeek = (TextView)finder.findViewById(R.id.tv_date2_l4);
      this.playPanel = finder.findViewById(R.id.audio_title_layout);
      this.redDot = (ImageView)finder.findViewById(R.id.iv_setting);
      this.stylePanelThree = finder.findViewById(R.id.lock_time_lt_3);
      this.dateText = (TextView)finder.findViewById(R.id.tv_date);
      this.styleZeroMinuteTens = (TextView)finder.findViewById(R.id.tv_time4);
      this.introIconTwo = (ImageView)finder.findViewById(R.id.iv_bottom_show2);
      this.typeName = (TextView)finder.findViewById(R.id.lock_dialog_type);
      this.styleOnePlayLabelAlt = (TextView)finder.findViewById(R.id.tv_music_content1);
      this.magazineIcon = (ImageView)finder.findViewById(R.id.tv_img);
      this.styleSixPlayButton = (ImageButton)finder.findViewById(R.id.ib_player6);
      this.settingsToggle = (ImageButton)finder.findViewById(R.id.ib_onoff_camera);
      this.webProgress = (ProgressBar)finder.findViewById(R.id.pb_link);
      this.styleZeroPlayLabelAlt = (TextView)finder.findViewById(R.id.tv_muc_content_0);
      this.shareText = (TextView)finder.findViewById(R.id.ib_share);
      this.chargingIconAlt = (ImageView)finder.findViewById(R.id.iv_charing2);
      this.styleSixDate = (TextView)finder.findViewById(R.id.tv_date_l6);
      this.styleOneHourOnes = (TextView)finder.findViewById(R.id.tv_time2_l1);
      this.titleTextThree = (TextView)finder.findViewById(R.id.tv_title_l6);
      this.styleSixPlayLabelAlt = (TextView)finder.findViewById(R.id.tv_music_content6);
      this.dimOverlay = (ImageView)finder.findViewById(R.id.rl_notifi_alpha);
      this.styleZeroPlayButton = (ImageButton)finder.findViewById(R.id.ib_per_0);
      this.styleTwoMinuteTens = (TextView)finder.findViewById(R.id.tv_time4_l2);
      this.dialogImage = (ImageView)finder.findViewById(R.id.lock_dialog_close);
      this.styleFourMinuteOnes = (TextView)finder.findViewById(R.id.tv_time5_l4);
      this.styleTwoHourTens = (TextView)finder.findViewById(R.id.tv_time1_l2);
      this.introText = (TextView)finder.findViewById(R.id.tv_bottom_show);
      this.wechatIcon = (ImageView)finder.findViewById(R.id.iv_weixin1);
      this.styleFourSpecial = (TextView)finder.findViewById(R.id.tv_time3_l4);
      this.noMagazineDivider = finder.findViewById(R.id.tv_img_btm_hint);
      this.dialogMagazineName = (TextView)finder.findViewById(R.id.lock_dialog_title);
      this.styleFourMinuteTens = (TextView)finder.findViewById(R.id.tv_time4_l4);
      this.styleFivePlayPanel = (RelativeLayout)finder.findViewById(R.id.rl_player5);
      this.styleZeroMinuteOnes = (TextView)finder.findViewById(R.id.tv_time5);
      this.passwordHintText = (TextView)finder.findViewById(R.id.tv_password_alert);
      this.magazineDialogTitle = (TextView)finder.findViewById(R.id.lock_dialog_count);
      this.webContainer = (RelativeLayout)finder.findViewById(R.id.rl_wv_link);
      this.contentText = (TextView)finder.findViewById(R.id.tv_content);
      this.webIcon = (ImageView)finder.findViewById(R.id.btn_browser);
      this.styleSixHourOnes = (TextView)finder.findViewById(R.id.tv_time2_l6);
      this.styleOneDate = (TextView)finder.findViewById(R.id.tv_date_l1);
      this.shareDialogLabel = (TextView)finder.findViewById(R.id.lock_dialog_amount);
      this.styleThreeHourOnes = (TextView)finder.findViewById(R.id.tv_time2_l3);
      this.styleThreeMinuteTens = (TextView)finder.findViewById(R.id.tv_time4_l3);
      this.wifiSignalIconAlt = (ImageView)finder.findViewById(R.id.iv_wifi2);
      this.styleOneHourTens = (TextView)finder.findViewById(R.id.tv_time1_l1);
      this.batteryPercent = (TextView)finder.findViewById(R.id.tv_battery1);
      this.emptyNotificationText = (TextView)finder.findViewById(R.id.tv_notifi_scroll);
      this.introIconThree = (ImageView)finder.findViewById(R.id.iv_bottom_show3);
      this.styleFivePlayLabelAlt = (TextView)finder.findViewById(R.id.tv_music_content5);
      this.notificationPanel = (LinearLayout)finder.findViewById(R.id.rl_notifi);
      this.dialogDivider = finder.findViewById(R.id.lock_dialog_bg);
      this.styleFiveHourOnes = (TextView)finder.findViewById(R.id.tv_time2_l5);
      this.styleFiveWeek = (TextView)finder.findViewById(R.id.tv_date2_l5);
      this.styleOnePlayButton = (ImageButton)finder.findViewById(R.id.ib_player1);
      this.flashToggle = (ImageButton)finder.findViewById(R.id.ib_onoff_light);
      this.pageTitle = (TextView)finder.findViewById(R.id.ib_setting);
      this.notificationDivider = finder.findViewById(R.id.v_notifi_bottom_line);
      this.styleTwoPlayLabelAlt = (TextView)finder.findViewById(R.id.tv_music_content2);
      // Some clickable views are held only in locals, so they stay reachable just long enough to
      // receive a listener. Each is null-checked the same way as the fields.
      View view_btnBack = finder.findViewById(R.id.btn_back);
      if(view_btnBack != null) {
         // Each relay is given this view, which is how a click on a child is routed back to the
         // lock-screen instance.
         view_btnBack.setOnClickListener(new LockPanelWebGoBackClickRelay(this));
      }

      if(this.notificationPanel != null) {
         this.notificationPanel.setOnClickListener(new LockPanelRestorePanelsNotificationClickRelay(this));
      }

      if(this.passwordPanel != null) {
         this.passwordPanel.setOnClickListener(new LockPanelRestorePanelsPasswordClickRelay(this));
      }

      if(this.dialogFollowButton != null) {
         this.dialogFollowButton.setOnClickListener(new LockPanelFollowClickRelay(this));
      }

      if(this.webIcon != null) {
         this.webIcon.setOnClickListener(new BrowserClickListener(this));
      }

      if(this.dialogUnfollowButton != null) {
         this.dialogUnfollowButton.setOnClickListener(new AlreadySubscribeClickListener(this));
      }

      if(this.zanButton != null) {
         this.zanButton.setOnClickListener(new PraiseClickListener(this));
      }

      if(this.shareText != null) {
         this.shareText.setOnClickListener(new ShareClickListener(this));
      }

      if(this.dialogDivider != null) {
         this.dialogDivider.setOnClickListener(new DialogBgClickListener(this));
      }

      if(this.bottomInfoPanel != null) {
         // The bottom info panel and the bottom panel each take their own relay object, even
         // though both are panels.
         this.bottomInfoPanel.setOnClickListener(new LockPanelIgnoredClickRelay(this));
      }

      if(this.magazineName != null) {
         this.magazineName.setOnClickListener(new LockPanelMagazineClickRelay(this));
      }

      if(this.clearAllText != null) {
         this.clearAllText.setOnClickListener(new LockPanelClearAllClickRelay(this));
      }

      if(this.pageTitle != null) {
         this.pageTitle.setOnClickListener(new LockPanelEnterAppClickRelay(this));
      }

      if(this.bottomPanel != null) {
         this.bottomPanel.setOnClickListener(new LockPanelIgnoredAltClickRelay(this));
      }

      if(this.flashToggle != null) {
         this.flashToggle.setOnClickListener(new LockPanelFlashToggleClickRelay(this));
      }

      // The four share targets and the share close button are looked up by id here and are kept in
      // no field.
      View view_ibShareWeixin = finder.findViewById(R.id.ib_share_weixin);
      if(view_ibShareWeixin != null) {
         view_ibShareWeixin.setOnClickListener(new LockPanelShareTypeWeixinClickRelay(this));
      }

      View view_ibShareCircle = finder.findViewById(R.id.ib_share_circle);
      if(view_ibShareCircle != null) {
         view_ibShareCircle.setOnClickListener(new LockPanelShareTypeCircleClickRelay(this));
      }

      View view_ibShareWeibo = finder.findViewById(R.id.ib_share_weibo);
      if(view_ibShareWeibo != null) {
         view_ibShareWeibo.setOnClickListener(new LockPanelShareTypeWeiboClickRelay(this));
      }

      View view_ibShareZone = finder.findViewById(R.id.ib_share_zone);
      if(view_ibShareZone != null) {
         view_ibShareZone.setOnClickListener(new LockPanelShareTypeZoneClickRelay(this));
      }

      View view_ibShareClose = finder.findViewById(R.id.ib_share_close);
      if(view_ibShareClose != null) {
         view_ibShareClose.setOnClickListener(new LockPanelBottomCloseButtonClickRelay(this));
      }

      if(this.shareBar != null) {
         this.shareBar.setOnClickListener(new LockPanelBottomCloseShareBarClickRelay(this));
      }

      // The audio-title play button and the five style-specific play buttons each get a separate
      // relay instance.
      View view_ibPlayer = finder.findViewById(R.id.ib_player);
      if(view_ibPlayer != null) {
         view_ibPlayer.setOnClickListener(new LockPanelPlayButtonAudioTitleClickRelay(this));
      }

      if(this.styleZeroPlayButton != null) {
         this.styleZeroPlayButton.setOnClickListener(new LockPanelPlayButtonStyleZeroClickRelay(this));
      }

      if(this.styleFivePlayButton != null) {
         this.styleFivePlayButton.setOnClickListener(new LockPanelPlayButtonStyleFiveClickRelay(this));
      }

      if(this.styleSixPlayButton != null) {
         this.styleSixPlayButton.setOnClickListener(new LockPanelPlayButtonStyleSixClickRelay(this));
      }

      if(this.styleTwoPlayButton != null) {
         this.styleTwoPlayButton.setOnClickListener(new LockPanelPlayButtonStyleTwoClickRelay(this));
      }

      if(this.styleOnePlayButton != null) {
         this.styleOnePlayButton.setOnClickListener(new LockPanelPlayButtonStyleOneClickRelay(this));
      }

      if(this.dialogImage != null) {
         this.dialogImage.setOnClickListener(new LockPanelDialogCloseClickRelay(this));
      }

      if(this.autoChangeButton != null) {
         this.autoChangeButton.setOnClickListener(new LockPanelAutoChangeClickRelay(this));
      }

      View view_ibNextMagazine = finder.findViewById(R.id.ib_next_magazine);
      if(view_ibNextMagazine != null) {
         view_ibNextMagazine.setOnClickListener(new LockPanelNextClickRelay(this));
      }

      if(this.dialogCard != null) {
         this.dialogCard.setOnClickListener(new LockPanelDialogCardClickRelay(this));
      }

      if(this.settingsToggle != null) {
         this.settingsToggle.setOnClickListener(new LockPanelCameraCloseClickRelay(this));
      }

      if(this.settingsLink != null) {
         this.settingsLink.setOnClickListener(new LockPanelNotificationSettingsClickRelay(this));
      }

      if(this.webHintText != null) {
         this.webHintText.setOnClickListener(new LockPanelHideWebPanelClickRelay(this));
      }

      if(this.wifiToggle != null) {
         this.wifiToggle.setOnClickListener(new LockPanelWifiToggleClickRelay(this));
      }

      if(this.gprsToggle != null) {
         this.gprsToggle.setOnClickListener(new LockPanelGprsToggleClickRelay(this));
      }

      if(this.adFrame != null) {
         this.adFrame.setOnClickListener(new LockPanelOpenClickUrlClickRelay(this));
      }

      if(this.webRefreshButton != null) {
         this.webRefreshButton.setOnClickListener(new LockPanelWebReloadClickRelay(this));
      }

      if(this.dialogCloseButton != null) {
         this.dialogCloseButton.setOnClickListener(new LockPanelMagazineDetailClickRelay(this));
      }

      if(this.introImage != null) {
         this.introImage.setOnClickListener(new ScreenTeachClickListener(this));
      }

      // These four views get touch listeners, not click listeners, so their handlers receive the
      // raw motion events.
      if(this.videoView != null) {
         this.videoView.setOnTouchListener(new VideoTouchListener(this));
      }

      if(this.wallpaperPager != null) {
         this.wallpaperPager.setOnTouchListener(new ViewPagerTouchListener(this));
      }

      if(this.webPanel != null) {
         this.webPanel.setOnTouchListener(new LinkTouchListener(this));
      }

      if(this.contentText != null) {
         this.contentText.setOnTouchListener(new ContentTouchListener(this));
      }

      // The notification list reports taps through its item-click listener rather than a view
      // click listener.
      if(this.notificationList != null) {
         this.notificationList.setOnItemClickListener(new NotifiItemClickListener(this));
      }

      // Called last, so the inherited setup code finds every field already bound and every
      // listener attached. Moved earlier, it would see views that onViewChanged has not yet
      // assigned.
      this.setupViews();
   }

   @Override
   public void showAppBadge(String text) {
      // Posts the work rather than running it inline, so the call returns at once and the badge
      // update happens later on the UI thread. The inherited showAppBadge is not invoked directly
      // here.
      this.mainHandler.post(new ShowMessageRunnable(this, text));
   }

   @Override
   public void notifyPagerChanged() {
      // Posted to the main thread like the other display overrides. Several posts made from one
      // thread run in the order they were made.
      this.mainHandler.post(new HideContentRunnable(this));
   }

   @Override
   public void setupPager() {
      // Defers the inherited pager setup to the UI thread via the main handler.
      this.mainHandler.post(new RefreshCaptionRunnable(this));
   }

   @Override
   public void appendImages(ArrayList<ScreenImg> images) {
      // No check is made here, so a null or empty list passes straight into the posted runnable.
      this.mainHandler.post(new ShowImageListRunnable(this, images));
   }

   @Override
   public void applyLoadedImage(Bitmap bitmapImg, String type) {
      // The bitmap and type string are kept by the runnable until the UI thread runs it.
      this.mainHandler.post(new ShowBitmapRunnable(this, bitmapImg, type));
   }

   @Override
   public void applyBlurImage(String message) {
      // The blur request is posted like every other display update, so it runs after any updates
      // already queued.
      this.mainHandler.post(new ApplyBlurImageRunnable(this, message));
   }

   @Override
   public void addNotifications(ArrayList<NotificationBean> notifications, ArrayList<String> icons) {
      // Both lists are handed to a single runnable, which keeps notifications and icons together
      // in one UI-thread update.
      this.mainHandler.post(new ShowNotificationsRunnable(this, notifications, icons));
   }

   @Override
   public void loadHighResImage() {
      // Scheduled on BackgroundExecutor rather than the main handler, so this work runs off the UI
      // thread. The task receives this view so it can reach back into it.
      BackgroundExecutor.execute(new StartRefreshTask(this, "", 0, ""));
   }

   @Override
   @SuppressLint("NewApi")
   public void loadActiveNotifications(StatusBarNotification[] result) {
      // The NewApi suppression covers StatusBarNotification, which exists only from API level 18.
      // The array travels with the task as given.
      BackgroundExecutor.execute(new ShowStatusNotificationsTask(this, "", 0, "", result));
   }

   @Override
   public void loadDailyList() {
      // Hands loading of the daily list to BackgroundExecutor and returns at once.
      BackgroundExecutor.execute(new DismissShareTask(this, "", 0, ""));
   }

   @Override
   public void loadNextDaily() {
      // Background scheduling, like the other loading overrides; the caller is not blocked.
      BackgroundExecutor.execute(new ShowPlayersTask(this, "", 0, ""));
   }

   @Override
   public void loadPages() {
      // Last of the five loading overrides. Each one creates a fresh task per call.
      BackgroundExecutor.execute(new ShowWeatherTask(this, "", 0, ""));
   }

   private void superNotifyPagerChanged() {
      // super here skips the override in this class, which stops a posted runnable from posting
      // itself again in an endless cycle.
      super.notifyPagerChanged();
   }

   private void superApplyLoadedImage(Bitmap bitmap, String type) {
      // Runs the inherited image handling on whatever thread calls it, normally the UI thread
      // through the posted runnable.
      super.applyLoadedImage(bitmap, type);
   }

   private void superShowAppBadge(String text) {
      // Private, so the only route from outside the instance is the static callSuperShowAppBadge.
      super.showAppBadge(text);
   }

   private void superAppendImages(ArrayList images) {
      // Calls the typed superclass method with the raw list received.
      super.appendImages(images);
   }

   private void superAddNotifications(ArrayList notifications, ArrayList icons) {
      // Forwards both lists to the inherited method in their declared order.
      super.addNotifications(notifications, icons);
   }

   private void superLoadActiveNotifications(StatusBarNotification[] notifications) {
      // Runs the inherited handling of active notifications directly, skipping the background
      // scheduling above.
      super.loadActiveNotifications(notifications);
   }

   private void superSetupPager() {
      // Goes straight to the inherited setupPager, not the posting override.
      super.setupPager();
   }

   private void superApplyBlurImage(String message) {
      // Goes straight to the inherited applyBlurImage.
      super.applyBlurImage(message);
   }

   private void superLoadHighResImage() {
      // Runs the inherited loading on the calling thread, so it reaches a background thread only
      // when called from the scheduled task.
      super.loadHighResImage();
   }

   private void superLoadDailyList() {
      // Direct super call, so the inherited loadDailyList runs on the caller's thread.
      super.loadDailyList();
   }

   private void superLoadNextDaily() {
      // Direct super call for loadNextDaily, with no rescheduling.
      super.loadNextDaily();
   }

   private void superLoadPages() {
      // Direct super call for loadPages, with no rescheduling.
      super.loadPages();
   }
}
