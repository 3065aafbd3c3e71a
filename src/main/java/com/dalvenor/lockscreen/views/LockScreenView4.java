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

/**
 * Wraps LockScreenView, inflates its layout and binds its views through the AndroidAnnotations
 * view-notifier protocol. Calls that update the screen are moved to the main thread, and loading
 * calls are moved to a background executor.
 */
public final class LockScreenView4 extends LockScreenView implements HasViews, OnViewChangedListener {
   /**
    * Set on first inflation and never cleared, so the layout is inflated only once.
    */
   private boolean viewInflated = false;
   /**
    * Owned by this instance. Only listeners registered while it was the current notifier are
    * called by notifyViewChanged.
    */
   private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
   /**
    * Bound to the main looper, so every post below runs on the UI thread whatever thread the
    * caller is on. Runnables run in the order they were posted, and always later, even when the
    * caller is already on the UI thread.
    */
   private Handler mainHandler = new Handler(Looper.getMainLooper());

   // Entry points for the posted runnables and background tasks to reach the superclass implementations.
   static void callSuperNotifyPagerChanged(LockScreenView4 view) {
      view.superNotifyPagerChanged();
   }

   static void callSuperApplyLoadedImage(LockScreenView4 view, Bitmap bitmap, String type) {
      view.superApplyLoadedImage(bitmap, type);
   }

   static void callSuperShowAppBadge(LockScreenView4 view, String text) {
      view.superShowAppBadge(text);
   }

   static void callSuperAppendImages(LockScreenView4 view, ArrayList images) {
      view.superAppendImages(images);
   }

   static void callSuperAddNotifications(LockScreenView4 view, ArrayList notifications, ArrayList icons) {
      view.superAddNotifications(notifications, icons);
   }

   static void callSuperLoadActiveNotifications(LockScreenView4 view, StatusBarNotification[] notifications) {
      view.superLoadActiveNotifications(notifications);
   }

   static void callSuperSetupPager(LockScreenView4 view) {
      view.superSetupPager();
   }

   static void callSuperApplyBlurImage(LockScreenView4 view, String message) {
      view.superApplyBlurImage(message);
   }

   static void callSuperLoadHighResImage(LockScreenView4 view) {
      view.superLoadHighResImage();
   }

   static void callSuperLoadDailyList(LockScreenView4 view) {
      view.superLoadDailyList();
   }

   static void callSuperLoadNextDaily(LockScreenView4 view) {
      view.superLoadNextDaily();
   }

   static void callSuperLoadPages(LockScreenView4 view) {
      view.superLoadPages();
   }

   public LockScreenView4(Context context) {
      super(context);
      // Must run in the constructor, before onFinishInflate. Otherwise this view is not yet a
      // listener of viewNotifier, notifyViewChanged finds no one, and onViewChanged never binds
      // the fields.
      this.stopVideo();
   }

   /**
    * Use this instead of the constructor when building the view in code. Nothing else triggers
    * onFinishInflate for a view that is not inflated from XML, so the layout would stay empty and
    * every field null.
    */
   public static LockScreenView create(Context context) {
      LockScreenView4 lockScreenView = new LockScreenView4(context);
      lockScreenView.onFinishInflate();
      return lockScreenView;
   }

   @Override
   public void onFinishInflate() {
      // The layout is inflated at most once per instance. create() calls onFinishInflate itself,
      // and the framework may call it again when the view comes from XML; a second inflate would
      // add a duplicate child tree.
      if(!this.viewInflated) {
         this.viewInflated = true;
         inflate(this.getContext(), R.layout.activity_lock, this);
         // Calls onViewChanged on this view, with this view as the finder, right after
         // activity_lock is attached. All findViewById lookups below resolve against that tree.
         this.viewNotifier.notifyViewChanged((HasViews)this);
      }

      // Runs on every call, not only the first, so the superclass sees every onFinishInflate.
      super.onFinishInflate();
   }

   /**
    * Binds this view to its own notifier while the superclass initialisation runs.
    * OnViewChangedNotifier keeps one static current notifier, and registerOnViewChangedListener
    * adds to that current one, so the swap must happen before registering. Restoring the previous
    * notifier afterwards keeps later views, or an enclosing view still being built, from
    * registering into this one.
    */
   private void stopVideo() {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      this.initAfterViews();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public void onViewChanged(HasViews finder) {
      // findViewById returns null when activity_lock has no view with that id. A view of a
      // different class under the id throws ClassCastException here, before any listener is
      // attached.
      this.rlPlayer1 = (RelativeLayout)finder.findViewById(R.id.rl_player1);
      this.llShare = (LinearLayout)finder.findViewById(R.id.ll_share);
      this.tvTime4L6 = (TextView)finder.findViewById(R.id.tv_time4_l6);
      this.vvVideo = (VideoView)finder.findViewById(R.id.vv_video);
      this.lockDialogAlreadySubscribe = (ButtonFlat)finder.findViewById(R.id.lock_dialog_already_subscribe);
      this.tvTime2L2 = (TextView)finder.findViewById(R.id.tv_time2_l2);
      // Held as a plain View, so any view type under this id is accepted.
      this.lockTimeLt5 = finder.findViewById(R.id.lock_time_lt_5);
      this.ivBattery2 = (ImageView)finder.findViewById(R.id.iv_battery2);
      this.tvTime3 = (ImageButton)finder.findViewById(R.id.tv_time3);
      this.tvNotifiPermission = (TextView)finder.findViewById(R.id.tv_notifi_permission);
      this.tvTime2L4 = (TextView)finder.findViewById(R.id.tv_time2_l4);
      this.rlTopViewTime = finder.findViewById(R.id.rl_top_view_time);
      this.rlTitleBg = (RelativeLayout)finder.findViewById(R.id.rl_title_bg);
      this.ivEmail1 = (ImageView)finder.findViewById(R.id.iv_email1);
      this.tvNotifi = (TextView)finder.findViewById(R.id.tv_notifi);
      this.ibPlayer6Iv = (ImageView)finder.findViewById(R.id.ib_player6_iv);
      this.tvTitleFl = (FrameLayout)finder.findViewById(R.id.tv_title_fl);
      this.tvDate2L6 = (TextView)finder.findViewById(R.id.tv_date2_l6);
      this.tvTime4L5 = (TextView)finder.findViewById(R.id.tv_time4_l5);
      this.lockDialog = finder.findViewById(R.id.lock_dialog);
      this.ivEmail2 = (ImageView)finder.findViewById(R.id.iv_email2);
      this.tvTimeSmall = (TextView)finder.findViewById(R.id.tv_time_small);
      this.rlLock = (RelativeLayout)finder.findViewById(R.id.rl_lock);
      this.tvTime5L6 = (TextView)finder.findViewById(R.id.tv_time5_l6);
      this.tvTime4L1 = (TextView)finder.findViewById(R.id.tv_time4_l1);
      this.tvTime5L1 = (TextView)finder.findViewById(R.id.tv_time5_l1);
      this.tvMusicTitle1 = (TextView)finder.findViewById(R.id.tv_music_title1);
      this.ivScreenTeachClick1 = (ImageView)finder.findViewById(R.id.iv_screen_teach_click_1);
      this.rlVpProgress = (RelativeLayout)finder.findViewById(R.id.rl_vp_progress);
      this.vpLock = (ViewPager)finder.findViewById(R.id.vp_lock);
      this.lockDialogSubscribe = (ButtonFlat)finder.findViewById(R.id.lock_dialog_subscribe);
      this.tvAdShow = (TextView)finder.findViewById(R.id.tv_ad_show);
      this.tvImgName = (TextView)finder.findViewById(R.id.tv_img_name);
      this.tvTime2 = (TextView)finder.findViewById(R.id.tv_time2);
      this.ivScreenTeachClick2 = (ImageView)finder.findViewById(R.id.iv_screen_teach_click_2);
      this.ibPlayer2Iv = (ImageView)finder.findViewById(R.id.ib_player2_iv);
      this.ivBottomShow1 = (ImageView)finder.findViewById(R.id.iv_bottom_show1);
      this.lockDialogFormerly = (ButtonFlat)finder.findViewById(R.id.lock_dialog_formerly);
      this.rlPlayer2 = (RelativeLayout)finder.findViewById(R.id.rl_player2);
      this.tvMusicTitle6 = (TextView)finder.findViewById(R.id.tv_music_title6);
      this.ivCall1 = (ImageView)finder.findViewById(R.id.iv_call1);
      this.ivWifi1 = (ImageView)finder.findViewById(R.id.iv_wifi1);
      this.rlContentBg = (RelativeLayout)finder.findViewById(R.id.rl_content_bg);
      this.tvDateL3 = (TextView)finder.findViewById(R.id.tv_date_l3);
      this.ivMore1 = (ImageView)finder.findViewById(R.id.iv_more1);
      this.btnClose = (TextView)finder.findViewById(R.id.btn_close);
      this.rlScreenTeachClick = (RelativeLayout)finder.findViewById(R.id.rl_screen_teach_click);
      this.btnRefresh = (ImageView)finder.findViewById(R.id.btn_refresh);
      this.tvTime1L3 = (TextView)finder.findViewById(R.id.tv_time1_l3);
      this.ibOnoffWifi = (ImageButton)finder.findViewById(R.id.ib_onoff_wifi);
      this.tvTime5L3 = (TextView)finder.findViewById(R.id.tv_time5_l3);
      this.tvTime1L4 = (TextView)finder.findViewById(R.id.tv_time1_l4);
      this.ivWeixin2 = (ImageView)finder.findViewById(R.id.iv_weixin2);
      this.rlLinkBottom = (RelativeLayout)finder.findViewById(R.id.rl_link_bottom);
      this.ibOnoffGprs = (ImageButton)finder.findViewById(R.id.ib_onoff_gprs);
      this.ivQq2 = (ImageView)finder.findViewById(R.id.iv_qq2);
      this.tvMusicTitle2 = (TextView)finder.findViewById(R.id.tv_music_title2);
      this.tvDateL5 = (TextView)finder.findViewById(R.id.tv_date_l5);
      this.ivCharing1 = (ImageView)finder.findViewById(R.id.iv_charing1);
      this.lockTimeLt4 = finder.findViewById(R.id.lock_time_lt_4);
      this.tvTime1L5 = (TextView)finder.findViewById(R.id.tv_time1_l5);
      this.rlPlayer6 = (RelativeLayout)finder.findViewById(R.id.rl_player6);
      this.ivSms2 = (ImageView)finder.findViewById(R.id.iv_sms2);
      this.lockTimeLt6 = finder.findViewById(R.id.lock_time_lt_6);
      this.ivQq1 = (ImageView)finder.findViewById(R.id.iv_qq1);
      this.ivSms1 = (ImageView)finder.findViewById(R.id.iv_sms1);
      this.tvMucTitle0 = (TextView)finder.findViewById(R.id.tv_muc_title_0);
      this.tvTitle = (TextView)finder.findViewById(R.id.tv_title);
      this.ibPlayer1Iv = (ImageView)finder.findViewById(R.id.ib_player1_iv);
      this.ivScreenTeachMove = (ImageView)finder.findViewById(R.id.iv_screen_teach_move);
      this.tvDateL4 = (TextView)finder.findViewById(R.id.tv_date_l4);
      this.rlTopView = (RelativeLayout)finder.findViewById(R.id.rl_top_view);
      this.pauseButton = (TextView)finder.findViewById(R.id.ib_pause);
      this.halfroundDialogIv = (HalfRoundImageView)finder.findViewById(R.id.halfround_dialog_iv);
      this.ibPlayer2 = (ImageButton)finder.findViewById(R.id.ib_player2);
      this.lockTimeLt2 = finder.findViewById(R.id.lock_time_lt_2);
      this.tvTitleLink = (TextView)finder.findViewById(R.id.tv_title_link);
      this.rlTopTimeTv = (TextView)finder.findViewById(R.id.rl_top_time_tv);
      this.tvTime5L2 = (TextView)finder.findViewById(R.id.tv_time5_l2);
      this.tvBottomShanghuaHintLayout = (RelativeLayout)finder.findViewById(R.id.tv_bottom_shanghua_hint_layout);
      this.tvTime1 = (TextView)finder.findViewById(R.id.tv_time1);
      this.rlLink = (RelativeLayout)finder.findViewById(R.id.rl_link);
      this.tvBattery2 = (TextView)finder.findViewById(R.id.tv_battery2);
      this.lockTimeLt1 = finder.findViewById(R.id.lock_time_lt_1);
      this.ivAlpha = (ImageView)finder.findViewById(R.id.iv_alpha);
      this.ivCall2 = (ImageView)finder.findViewById(R.id.iv_call2);
      this.hlNotifiScroll = (SlideListView)finder.findViewById(R.id.hl_notifi_scroll);
      this.rlBottomIcons = (RelativeLayout)finder.findViewById(R.id.rl_bottom_icons);
      this.tvDateL2 = (TextView)finder.findViewById(R.id.tv_date_l2);
      this.rlPass = (RelativeLayout)finder.findViewById(R.id.rl_pass);
      this.tvMusicTitle5 = (TextView)finder.findViewById(R.id.tv_music_title5);
      this.ibPlayer5 = (ImageButton)finder.findViewById(R.id.ib_player5);
      this.tvTime5L5 = (TextView)finder.findViewById(R.id.tv_time5_l5);
      this.rlTitle = (RelativeLayout)finder.findViewById(R.id.rl_title);
      this.ivBattery1 = (ImageView)finder.findViewById(R.id.iv_battery1);
      this.tvTime1L6 = (TextView)finder.findViewById(R.id.tv_time1_l6);
      this.ivMore2 = (ImageView)finder.findViewById(R.id.iv_more2);
      this.lockDialogLl = (LinearLayout)finder.findViewById(R.id.lock_dialog_ll);
      this.ibPer0Iv = (ImageView)finder.findViewById(R.id.ib_per_0_iv);
      this.ivScreenTeach = (ImageView)finder.findViewById(R.id.iv_screen_teach);
      this.tvImgBtm = (RelativeLayout)finder.findViewById(R.id.tv_img_btm);
      this.ibPlayer5Iv = (ImageView)finder.findViewById(R.id.ib_player5_iv);
      this.ibPraise = (TextView)finder.findViewById(R.id.ib_praise);
      this.tvDate2L3 = (TextView)finder.findViewById(R.id.tv_date2_l3);
      this.tvTitleLayout = finder.findViewById(R.id.tv_title_layout);
      this.tvTitleL1 = (TextView)finder.findViewById(R.id.tv_title_l1);
      this.tvDate2L4 = (TextView)finder.findViewById(R.id.tv_date2_l4);
      this.audioTitleLayout = finder.findViewById(R.id.audio_title_layout);
      this.ivSetting = (ImageView)finder.findViewById(R.id.iv_setting);
      this.lockTimeLt3 = finder.findViewById(R.id.lock_time_lt_3);
      this.tvDate = (TextView)finder.findViewById(R.id.tv_date);
      this.tvTime4 = (TextView)finder.findViewById(R.id.tv_time4);
      this.ivBottomShow2 = (ImageView)finder.findViewById(R.id.iv_bottom_show2);
      this.lockDialogType = (TextView)finder.findViewById(R.id.lock_dialog_type);
      this.tvMusicContent1 = (TextView)finder.findViewById(R.id.tv_music_content1);
      this.tvImg = (ImageView)finder.findViewById(R.id.tv_img);
      this.ibPlayer6 = (ImageButton)finder.findViewById(R.id.ib_player6);
      this.ibOnoffCamera = (ImageButton)finder.findViewById(R.id.ib_onoff_camera);
      this.pbLink = (ProgressBar)finder.findViewById(R.id.pb_link);
      this.tvMucContent0 = (TextView)finder.findViewById(R.id.tv_muc_content_0);
      this.ibShare = (TextView)finder.findViewById(R.id.ib_share);
      this.ivCharing2 = (ImageView)finder.findViewById(R.id.iv_charing2);
      this.tvDateL6 = (TextView)finder.findViewById(R.id.tv_date_l6);
      this.tvTime2L1 = (TextView)finder.findViewById(R.id.tv_time2_l1);
      this.tvTitleL6 = (TextView)finder.findViewById(R.id.tv_title_l6);
      this.tvMusicContent6 = (TextView)finder.findViewById(R.id.tv_music_content6);
      this.rlNotifiAlpha = (ImageView)finder.findViewById(R.id.rl_notifi_alpha);
      this.ibPer0 = (ImageButton)finder.findViewById(R.id.ib_per_0);
      this.tvTime4L2 = (TextView)finder.findViewById(R.id.tv_time4_l2);
      this.lockDialogClose = (ImageView)finder.findViewById(R.id.lock_dialog_close);
      this.tvTime5L4 = (TextView)finder.findViewById(R.id.tv_time5_l4);
      this.tvTime1L2 = (TextView)finder.findViewById(R.id.tv_time1_l2);
      this.tvBottomShow = (TextView)finder.findViewById(R.id.tv_bottom_show);
      this.ivWeixin1 = (ImageView)finder.findViewById(R.id.iv_weixin1);
      this.tvTime3L4 = (TextView)finder.findViewById(R.id.tv_time3_l4);
      this.tvImgBtmHint = finder.findViewById(R.id.tv_img_btm_hint);
      this.lockDialogTitle = (TextView)finder.findViewById(R.id.lock_dialog_title);
      this.tvTime4L4 = (TextView)finder.findViewById(R.id.tv_time4_l4);
      this.rlPlayer5 = (RelativeLayout)finder.findViewById(R.id.rl_player5);
      this.tvTime5 = (TextView)finder.findViewById(R.id.tv_time5);
      this.tvPasswordAlert = (TextView)finder.findViewById(R.id.tv_password_alert);
      this.lockDialogCount = (TextView)finder.findViewById(R.id.lock_dialog_count);
      this.rlWvLink = (RelativeLayout)finder.findViewById(R.id.rl_wv_link);
      this.tvContent = (TextView)finder.findViewById(R.id.tv_content);
      this.btnBrowser = (ImageView)finder.findViewById(R.id.btn_browser);
      this.tvTime2L6 = (TextView)finder.findViewById(R.id.tv_time2_l6);
      this.tvDateL1 = (TextView)finder.findViewById(R.id.tv_date_l1);
      this.lockDialogAmount = (TextView)finder.findViewById(R.id.lock_dialog_amount);
      this.tvTime2L3 = (TextView)finder.findViewById(R.id.tv_time2_l3);
      this.tvTime4L3 = (TextView)finder.findViewById(R.id.tv_time4_l3);
      this.ivWifi2 = (ImageView)finder.findViewById(R.id.iv_wifi2);
      this.tvTime1L1 = (TextView)finder.findViewById(R.id.tv_time1_l1);
      this.tvBattery1 = (TextView)finder.findViewById(R.id.tv_battery1);
      this.tvNotifiScroll = (TextView)finder.findViewById(R.id.tv_notifi_scroll);
      this.ivBottomShow3 = (ImageView)finder.findViewById(R.id.iv_bottom_show3);
      this.tvMusicContent5 = (TextView)finder.findViewById(R.id.tv_music_content5);
      this.rlNotifi = (LinearLayout)finder.findViewById(R.id.rl_notifi);
      this.lockDialogBg = finder.findViewById(R.id.lock_dialog_bg);
      this.tvTime2L5 = (TextView)finder.findViewById(R.id.tv_time2_l5);
      this.tvDate2L5 = (TextView)finder.findViewById(R.id.tv_date2_l5);
      this.ibPlayer1 = (ImageButton)finder.findViewById(R.id.ib_player1);
      this.ibOnoffLight = (ImageButton)finder.findViewById(R.id.ib_onoff_light);
      this.ibSetting = (TextView)finder.findViewById(R.id.ib_setting);
      this.vNotifiBottomLine = finder.findViewById(R.id.v_notifi_bottom_line);
      this.tvMusicContent2 = (TextView)finder.findViewById(R.id.tv_music_content2);
      // Views needed only to attach a listener are looked up into locals and are not kept in
      // fields.
      View view_btnBack = finder.findViewById(R.id.btn_back);
      // Listeners are attached only when the view exists. A missing id leaves that control inert
      // instead of throwing.
      if(view_btnBack != null) {
         view_btnBack.setOnClickListener(new LockPanelClickRelay1(this));
      }

      if(this.rlNotifi != null) {
         this.rlNotifi.setOnClickListener(new LockPanelClickRelay12(this));
      }

      if(this.rlPass != null) {
         this.rlPass.setOnClickListener(new LockPanelClickRelay23(this));
      }

      if(this.lockDialogSubscribe != null) {
         this.lockDialogSubscribe.setOnClickListener(new LockPanelClickRelay34(this));
      }

      if(this.btnBrowser != null) {
         this.btnBrowser.setOnClickListener(new BrowserClickListener(this));
      }

      if(this.lockDialogAlreadySubscribe != null) {
         this.lockDialogAlreadySubscribe.setOnClickListener(new AlreadySubscribeClickListener(this));
      }

      if(this.ibPraise != null) {
         this.ibPraise.setOnClickListener(new PraiseClickListener(this));
      }

      if(this.ibShare != null) {
         this.ibShare.setOnClickListener(new ShareClickListener(this));
      }

      if(this.lockDialogBg != null) {
         this.lockDialogBg.setOnClickListener(new DialogBgClickListener(this));
      }

      if(this.rlBottomIcons != null) {
         this.rlBottomIcons.setOnClickListener(new LockPanelClickRelay2(this));
      }

      if(this.tvImgName != null) {
         this.tvImgName.setOnClickListener(new LockPanelClickRelay3(this));
      }

      if(this.tvNotifi != null) {
         this.tvNotifi.setOnClickListener(new LockPanelClickRelay4(this));
      }

      if(this.ibSetting != null) {
         this.ibSetting.setOnClickListener(new LockPanelClickRelay5(this));
      }

      if(this.rlTitle != null) {
         this.rlTitle.setOnClickListener(new LockPanelClickRelay6(this));
      }

      if(this.ibOnoffLight != null) {
         this.ibOnoffLight.setOnClickListener(new LockPanelClickRelay7(this));
      }

      View view_ibShareWeixin = finder.findViewById(R.id.ib_share_weixin);
      if(view_ibShareWeixin != null) {
         view_ibShareWeixin.setOnClickListener(new LockPanelClickRelay8(this));
      }

      View view_ibShareCircle = finder.findViewById(R.id.ib_share_circle);
      if(view_ibShareCircle != null) {
         view_ibShareCircle.setOnClickListener(new LockPanelClickRelay9(this));
      }

      View view_ibShareWeibo = finder.findViewById(R.id.ib_share_weibo);
      if(view_ibShareWeibo != null) {
         view_ibShareWeibo.setOnClickListener(new LockPanelClickRelay10(this));
      }

      View view_ibShareZone = finder.findViewById(R.id.ib_share_zone);
      if(view_ibShareZone != null) {
         view_ibShareZone.setOnClickListener(new LockPanelClickRelay11(this));
      }

      View view_ibShareClose = finder.findViewById(R.id.ib_share_close);
      if(view_ibShareClose != null) {
         view_ibShareClose.setOnClickListener(new LockPanelClickRelay13(this));
      }

      if(this.llShare != null) {
         this.llShare.setOnClickListener(new LockPanelClickRelay14(this));
      }

      View view_ibPlayer = finder.findViewById(R.id.ib_player);
      if(view_ibPlayer != null) {
         view_ibPlayer.setOnClickListener(new LockPanelClickRelay15(this));
      }

      if(this.ibPer0 != null) {
         this.ibPer0.setOnClickListener(new LockPanelClickRelay16(this));
      }

      if(this.ibPlayer5 != null) {
         this.ibPlayer5.setOnClickListener(new LockPanelClickRelay17(this));
      }

      if(this.ibPlayer6 != null) {
         this.ibPlayer6.setOnClickListener(new LockPanelClickRelay18(this));
      }

      if(this.ibPlayer2 != null) {
         this.ibPlayer2.setOnClickListener(new LockPanelClickRelay19(this));
      }

      if(this.ibPlayer1 != null) {
         this.ibPlayer1.setOnClickListener(new LockPanelClickRelay20(this));
      }

      if(this.lockDialogClose != null) {
         this.lockDialogClose.setOnClickListener(new LockPanelClickRelay21(this));
      }

      if(this.pauseButton != null) {
         this.pauseButton.setOnClickListener(new LockPanelClickRelay22(this));
      }

      View view_ibNextMagazine = finder.findViewById(R.id.ib_next_magazine);
      if(view_ibNextMagazine != null) {
         view_ibNextMagazine.setOnClickListener(new LockPanelClickRelay24(this));
      }

      if(this.lockDialogLl != null) {
         this.lockDialogLl.setOnClickListener(new LockPanelClickRelay25(this));
      }

      if(this.ibOnoffCamera != null) {
         this.ibOnoffCamera.setOnClickListener(new LockPanelClickRelay26(this));
      }

      if(this.tvNotifiPermission != null) {
         this.tvNotifiPermission.setOnClickListener(new LockPanelClickRelay27(this));
      }

      if(this.btnClose != null) {
         this.btnClose.setOnClickListener(new LockPanelClickRelay28(this));
      }

      if(this.ibOnoffWifi != null) {
         this.ibOnoffWifi.setOnClickListener(new LockPanelClickRelay29(this));
      }

      if(this.ibOnoffGprs != null) {
         this.ibOnoffGprs.setOnClickListener(new LockPanelClickRelay30(this));
      }

      if(this.tvTitleFl != null) {
         this.tvTitleFl.setOnClickListener(new LockPanelClickRelay31(this));
      }

      if(this.btnRefresh != null) {
         this.btnRefresh.setOnClickListener(new LockPanelClickRelay32(this));
      }

      if(this.lockDialogFormerly != null) {
         this.lockDialogFormerly.setOnClickListener(new LockPanelClickRelay33(this));
      }

      if(this.ivScreenTeach != null) {
         this.ivScreenTeach.setOnClickListener(new ScreenTeachClickListener(this));
      }

      if(this.vvVideo != null) {
         this.vvVideo.setOnTouchListener(new VideoTouchListener(this));
      }

      if(this.vpLock != null) {
         this.vpLock.setOnTouchListener(new ViewPagerTouchListener(this));
      }

      if(this.rlLink != null) {
         this.rlLink.setOnTouchListener(new LinkTouchListener(this));
      }

      if(this.tvContent != null) {
         this.tvContent.setOnTouchListener(new ContentTouchListener(this));
      }

      if(this.hlNotifiScroll != null) {
         this.hlNotifiScroll.setOnItemClickListener(new NotifiItemClickListener(this));
      }

      // Runs last, so every field above is already assigned, null or not, and every listener is
      // attached when setupViews starts.
      this.setupViews();
   }

   @Override
   public void showAppBadge(String text) {
      // The work is deferred to the UI thread, not done here. The posted code must reach the
      // superclass version through the static helpers; calling this public override again would
      // only post once more instead of doing the work.
      this.mainHandler.post(new ShowMessageRunnable(this, text));
   }

   @Override
   public void notifyPagerChanged() {
      this.mainHandler.post(new HideContentRunnable(this));
   }

   @Override
   public void setupPager() {
      this.mainHandler.post(new RefreshCaptionRunnable(this));
   }

   @Override
   public void appendImages(ArrayList<ScreenImg> images) {
      this.mainHandler.post(new ShowImageListRunnable(this, images));
   }

   @Override
   public void applyLoadedImage(Bitmap bitmapImg, String type) {
      this.mainHandler.post(new ShowBitmapRunnable(this, bitmapImg, type));
   }

   @Override
   public void applyBlurImage(String message) {
      this.mainHandler.post(new ApplyBlurImageRunnable(this, message));
   }

   @Override
   public void addNotifications(ArrayList<NotificationBean> notifications, ArrayList<String> icons) {
      this.mainHandler.post(new ShowNotificationsRunnable(this, notifications, icons));
   }

   @Override
   public void loadHighResImage() {
      // Runs on BackgroundExecutor's worker threads rather than the caller's thread. Any change to
      // views from the task has to go back through mainHandler.
      BackgroundExecutor.execute(new StartRefreshTask(this, "", 0, ""));
   }

   @Override
   @SuppressLint("NewApi")
   public void loadActiveNotifications(StatusBarNotification[] result) {
      // The caller's array is passed to the task as it is. Changing it before the task runs
      // changes what the task sees.
      BackgroundExecutor.execute(new ShowStatusNotificationsTask(this, "", 0, "", result));
   }

   @Override
   public void loadDailyList() {
      BackgroundExecutor.execute(new DismissShareTask(this, "", 0, ""));
   }

   @Override
   public void loadNextDaily() {
      BackgroundExecutor.execute(new ShowPlayersTask(this, "", 0, ""));
   }

   @Override
   public void loadPages() {
      BackgroundExecutor.execute(new ShowWeatherTask(this, "", 0, ""));
   }

   /**
    * These private methods let the static helpers above reach the superclass bodies, which other
    * classes cannot call with super. They bypass the overrides in this class, so no second thread
    * switch happens.
    */
   private void superNotifyPagerChanged() {
      super.notifyPagerChanged();
   }

   private void superApplyLoadedImage(Bitmap bitmap, String type) {
      super.applyLoadedImage(bitmap, type);
   }

   private void superShowAppBadge(String text) {
      super.showAppBadge(text);
   }

   private void superAppendImages(ArrayList images) {
      super.appendImages(images);
   }

   private void superAddNotifications(ArrayList notifications, ArrayList icons) {
      super.addNotifications(notifications, icons);
   }

   private void superLoadActiveNotifications(StatusBarNotification[] notifications) {
      super.loadActiveNotifications(notifications);
   }

   private void superSetupPager() {
      super.setupPager();
   }

   private void superApplyBlurImage(String message) {
      super.applyBlurImage(message);
   }

   private void superLoadHighResImage() {
      super.loadHighResImage();
   }

   private void superLoadDailyList() {
      super.loadDailyList();
   }

   private void superLoadNextDaily() {
      super.loadNextDaily();
   }

   private void superLoadPages() {
      super.loadPages();
   }
}
