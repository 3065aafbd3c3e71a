/*
 * Builds the lock screen's view tree in code and sends its work to the right threads. Construction
 * registers this view with its own change notifier. create then triggers a one-time inflation of
 * the lock layout, and the resulting notification calls onViewChanged, which binds the inherited
 * widget fields, attaches click, touch and item listeners, and finally calls initViews. The
 * remaining overrides do no work themselves: some wrap their arguments in a task posted to a
 * main-thread handler, and the rest submit a task to the AndroidAnnotations background executor.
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

/**
 * Generated subclass of the lock screen view: inflates the layout, binds views and listeners,
 * and posts calls to the main thread or the background executor.
 */
public final class ControlView extends LockScreenView implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is inflated into this view at most once; any later call
     * skips inflation and only reaches the superclass.
     */
    private boolean inflated = false;

    /**
     * Per-instance notifier that receives this view's listener registration in initLayout and
     * later fires onViewChanged once the layout is inflated. It is final, so the registration made
     * during construction stays attached to the same object that onFinishInflate notifies.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    /**
     * Bound to the main looper rather than the constructing thread's looper, so tasks posted from
     * any thread run on the UI thread, in the order they were posted.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public ControlView(Context context) {
        super(context);
        // Field initializers have run by this point because the superclass constructor has
        // returned, so viewHelper and handler already exist when initLayout swaps the notifier in.
        initLayout();
    }

    /**
     * Use this factory instead of the constructor. A view built with new is not inflated from XML,
     * so the framework gives it no onFinishInflate call of its own. Trace: constructor registers
     * with viewHelper, onFinishInflate inflates activity_lock, notifyViewChanged calls
     * onViewChanged, fields are bound and listeners attached, initViews runs, and only then is the
     * instance returned.
     */
    public static LockScreenView create(Context context) {
        ControlView instance = new ControlView(context);
        // Without this call the child views would not exist, every widget field would stay unset
        // and no listener would be attached.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag is checked and set before inflating, so repeated calls cannot add a second copy
        // of the layout's children to this view.
        if (!inflated) {
            inflated = true;
            // Passing this as the root attaches the inflated children directly to this view, so
            // the findViewById calls in onViewChanged, made on this view as root, can reach them.
            inflate(getContext(), R.layout.activity_lock, this);
            // Fires onViewChanged on the listeners registered in viewHelper. This view registered
            // itself there during construction, so this line is where widget binding actually
            // happens; on a skipped inflation no binding is repeated.
            viewHelper.notifyViewChanged((HasViews) this);
        }
        // Reached on every call, including the ones that skipped inflation.
        super.onFinishInflate();
    }

    // Registers for view-change notifications and runs the injection callback
    private void initLayout() {
        // Makes viewHelper the static current notifier and keeps the one it replaced so it can be
        // put back.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Registration goes to whichever notifier is current, which at this moment is viewHelper,
        // so onViewChanged will fire when viewHelper is notified.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // initData runs while viewHelper is still current, so any listener registration made
        // during it also lands on this view's notifier.
        initData();
        // Restoring the previous notifier keeps registrations made after this constructor from
        // landing on this view's notifier.
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    /**
     * Binds each widget field by id from the inflated tree, then wires listeners and calls
     * initViews. An id absent from the layout yields null, which is why every listener assignment
     * below is guarded. An id that resolves to a different widget class than its cast fails here
     * with ClassCastException. Each of these lookups walks the view tree, so this method is meant
     * to run once per inflation.
     */
    @Override
    public void onViewChanged(HasViews root) {

        passLayout = (RelativeLayout) root.findViewById(R.id.rl_pass);
        dateText = (TextView) root.findViewById(R.id.tv_date);
        shareButton = (TextView) root.findViewById(R.id.ib_share);
        gprsButton = (ImageButton) root.findViewById(R.id.ib_onoff_gprs);
        lockDialogTypeText = (TextView) root.findViewById(R.id.lock_dialog_type);
        screenTeachImage = (ImageView) root.findViewById(R.id.iv_screen_teach);
        time4L3Text = (TextView) root.findViewById(R.id.tv_time4_l3);
        player6Image = (ImageView) root.findViewById(R.id.ib_player6_iv);
        lockTimeLayout1 = root.findViewById(R.id.lock_time_lt_1);
        wifiButton = (ImageButton) root.findViewById(R.id.ib_onoff_wifi);
        cameraButton = (ImageButton) root.findViewById(R.id.ib_onoff_camera);
        contentText = (TextView) root.findViewById(R.id.tv_content);
        topTimeText = (TextView) root.findViewById(R.id.rl_top_time_tv);
        player5Image = (ImageView) root.findViewById(R.id.ib_player5_iv);
        lightButton = (ImageButton) root.findViewById(R.id.ib_onoff_light);
        time4L5Text = (TextView) root.findViewById(R.id.tv_time4_l5);
        time1Text = (TextView) root.findViewById(R.id.tv_time1);
        sms1Image = (ImageView) root.findViewById(R.id.iv_sms1);
        bottomIconsLayout = (RelativeLayout) root.findViewById(R.id.rl_bottom_icons);
        lockDialogView = root.findViewById(R.id.lock_dialog);
        notifiPermissionText = (TextView) root.findViewById(R.id.tv_notifi_permission);
        titleText = (TextView) root.findViewById(R.id.tv_title);
        time5L1Text = (TextView) root.findViewById(R.id.tv_time5_l1);
        time2L4Text = (TextView) root.findViewById(R.id.tv_time2_l4);
        dateL1Text = (TextView) root.findViewById(R.id.tv_date_l1);
        lockDialogAlreadySubscribeButton = (ButtonFlat) root.findViewById(R.id.lock_dialog_already_subscribe);
        lockDialogBgView = root.findViewById(R.id.lock_dialog_bg);
        titleBgLayout = (RelativeLayout) root.findViewById(R.id.rl_title_bg);
        vpProgressLayout = (RelativeLayout) root.findViewById(R.id.rl_vp_progress);
        time4L1Text = (TextView) root.findViewById(R.id.tv_time4_l1);
        lockTimeLayout6 = root.findViewById(R.id.lock_time_lt_6);
        time2Text = (TextView) root.findViewById(R.id.tv_time2);
        timeSmallText = (TextView) root.findViewById(R.id.tv_time_small);
        player5Layout = (RelativeLayout) root.findViewById(R.id.rl_player5);
        charging1Image = (ImageView) root.findViewById(R.id.iv_charing1);
        titleFrameLayout = (FrameLayout) root.findViewById(R.id.tv_title_fl);
        notifiScrollList = (SlideListView) root.findViewById(R.id.hl_notifi_scroll);
        time1L2Text = (TextView) root.findViewById(R.id.tv_time1_l2);
        titleLayout = (RelativeLayout) root.findViewById(R.id.rl_title);
        time5Text = (TextView) root.findViewById(R.id.tv_time5);
        bottomShow1Image = (ImageView) root.findViewById(R.id.iv_bottom_show1);
        linkBottomLayout = (RelativeLayout) root.findViewById(R.id.rl_link_bottom);
        per0Image = (ImageView) root.findViewById(R.id.ib_per_0_iv);
        time5L5Text = (TextView) root.findViewById(R.id.tv_time5_l5);
        time5L2Text = (TextView) root.findViewById(R.id.tv_time5_l2);
        time2L3Text = (TextView) root.findViewById(R.id.tv_time2_l3);
        pauseText = (TextView) root.findViewById(R.id.ib_pause);
        notifiText = (TextView) root.findViewById(R.id.tv_notifi);
        player6Button = (ImageButton) root.findViewById(R.id.ib_player6);
        email1Image = (ImageView) root.findViewById(R.id.iv_email1);
        bottomShowText = (TextView) root.findViewById(R.id.tv_bottom_show);
        wvLinkLayout = (RelativeLayout) root.findViewById(R.id.rl_wv_link);
        time4L4Text = (TextView) root.findViewById(R.id.tv_time4_l4);
        dateL5Text = (TextView) root.findViewById(R.id.tv_date_l5);
        musicContent2Text = (TextView) root.findViewById(R.id.tv_music_content2);
        lockDialogCloseImage = (ImageView) root.findViewById(R.id.lock_dialog_close);
        time4L2Text = (TextView) root.findViewById(R.id.tv_time4_l2);
        titleLinkText = (TextView) root.findViewById(R.id.tv_title_link);
        notifiLayout = (LinearLayout) root.findViewById(R.id.rl_notifi);
        lockDialogAmountText = (TextView) root.findViewById(R.id.lock_dialog_amount);
        charging2Image = (ImageView) root.findViewById(R.id.iv_charing2);
        wifi2Image = (ImageView) root.findViewById(R.id.iv_wifi2);
        lockDialogLayout = (LinearLayout) root.findViewById(R.id.lock_dialog_ll);
        bottomHintLayout = (RelativeLayout) root.findViewById(R.id.tv_bottom_shanghua_hint_layout);
        lockDialogSubscribeButton = (ButtonFlat) root.findViewById(R.id.lock_dialog_subscribe);
        qq2Image = (ImageView) root.findViewById(R.id.iv_qq2);
        lockDialogTitleText = (TextView) root.findViewById(R.id.lock_dialog_title);
        notifiScrollText = (TextView) root.findViewById(R.id.tv_notifi_scroll);
        linkLayout = (RelativeLayout) root.findViewById(R.id.rl_link);
        time5L6Text = (TextView) root.findViewById(R.id.tv_time5_l6);
        player2Layout = (RelativeLayout) root.findViewById(R.id.rl_player2);
        halfRoundDialogImage = (HalfRoundImageView) root.findViewById(R.id.halfround_dialog_iv);
        player1Image = (ImageView) root.findViewById(R.id.ib_player1_iv);
        shareLayout = (LinearLayout) root.findViewById(R.id.ll_share);
        screenTeachMoveImage = (ImageView) root.findViewById(R.id.iv_screen_teach_move);
        time1L4Text = (TextView) root.findViewById(R.id.tv_time1_l4);
        call1Image = (ImageView) root.findViewById(R.id.iv_call1);
        musicContent6Text = (TextView) root.findViewById(R.id.tv_music_content6);
        battery2Text = (TextView) root.findViewById(R.id.tv_battery2);
        titleContainerView = root.findViewById(R.id.tv_title_layout);
        time5L3Text = (TextView) root.findViewById(R.id.tv_time5_l3);
        notifiBottomLineView = root.findViewById(R.id.v_notifi_bottom_line);
        browserButton = (ImageView) root.findViewById(R.id.btn_browser);
        more1Image = (ImageView) root.findViewById(R.id.iv_more1);
        more2Image = (ImageView) root.findViewById(R.id.iv_more2);
        time3L4Text = (TextView) root.findViewById(R.id.tv_time3_l4);
        time4Text = (TextView) root.findViewById(R.id.tv_time4);
        videoView = (VideoView) root.findViewById(R.id.vv_video);
        lockDialogFormerlyButton = (ButtonFlat) root.findViewById(R.id.lock_dialog_formerly);
        player2Button = (ImageButton) root.findViewById(R.id.ib_player2);
        linkProgressBar = (ProgressBar) root.findViewById(R.id.pb_link);
        dateL2Text = (TextView) root.findViewById(R.id.tv_date_l2);
        date2L3Text = (TextView) root.findViewById(R.id.tv_date2_l3);
        player1Layout = (RelativeLayout) root.findViewById(R.id.rl_player1);
        screenTeachClickLayout = (RelativeLayout) root.findViewById(R.id.rl_screen_teach_click);
        call2Image = (ImageView) root.findViewById(R.id.iv_call2);
        time2L2Text = (TextView) root.findViewById(R.id.tv_time2_l2);
        dateL3Text = (TextView) root.findViewById(R.id.tv_date_l3);
        time2L6Text = (TextView) root.findViewById(R.id.tv_time2_l6);
        wifi1Image = (ImageView) root.findViewById(R.id.iv_wifi1);
        musicTitle5Text = (TextView) root.findViewById(R.id.tv_music_title5);
        time2L5Text = (TextView) root.findViewById(R.id.tv_time2_l5);
        dateL6Text = (TextView) root.findViewById(R.id.tv_date_l6);
        imageView = (ImageView) root.findViewById(R.id.tv_img);
        lockTimeLayout3 = root.findViewById(R.id.lock_time_lt_3);
        per0Button = (ImageButton) root.findViewById(R.id.ib_per_0);
        musicContent0Text = (TextView) root.findViewById(R.id.tv_muc_content_0);
        time4L6Text = (TextView) root.findViewById(R.id.tv_time4_l6);
        musicContent5Text = (TextView) root.findViewById(R.id.tv_music_content5);
        time3Button = (ImageButton) root.findViewById(R.id.tv_time3);
        lockTimeLayout4 = root.findViewById(R.id.lock_time_lt_4);
        musicTitle2Text = (TextView) root.findViewById(R.id.tv_music_title2);
        player2Image = (ImageView) root.findViewById(R.id.ib_player2_iv);
        topViewTimeView = root.findViewById(R.id.rl_top_view_time);
        time2L1Text = (TextView) root.findViewById(R.id.tv_time2_l1);
        qq1Image = (ImageView) root.findViewById(R.id.iv_qq1);
        date2L6Text = (TextView) root.findViewById(R.id.tv_date2_l6);
        time1L1Text = (TextView) root.findViewById(R.id.tv_time1_l1);
        lockLayout = (RelativeLayout) root.findViewById(R.id.rl_lock);
        screenTeachClick2Image = (ImageView) root.findViewById(R.id.iv_screen_teach_click_2);
        sms2Image = (ImageView) root.findViewById(R.id.iv_sms2);
        weixin2Image = (ImageView) root.findViewById(R.id.iv_weixin2);
        contentBgLayout = (RelativeLayout) root.findViewById(R.id.rl_content_bg);
        titleL6Text = (TextView) root.findViewById(R.id.tv_title_l6);
        lockDialogCountText = (TextView) root.findViewById(R.id.lock_dialog_count);
        email2Image = (ImageView) root.findViewById(R.id.iv_email2);
        player6Layout = (RelativeLayout) root.findViewById(R.id.rl_player6);
        weixin1Image = (ImageView) root.findViewById(R.id.iv_weixin1);
        lockTimeLayout2 = root.findViewById(R.id.lock_time_lt_2);
        screenTeachClick1Image = (ImageView) root.findViewById(R.id.iv_screen_teach_click_1);
        settingText = (TextView) root.findViewById(R.id.ib_setting);
        battery1Image = (ImageView) root.findViewById(R.id.iv_battery1);
        lockViewPager = (ViewPager) root.findViewById(R.id.vp_lock);
        bottomShow3Image = (ImageView) root.findViewById(R.id.iv_bottom_show3);
        audioTitleLayout = root.findViewById(R.id.audio_title_layout);
        lockTimeLayout5 = root.findViewById(R.id.lock_time_lt_5);
        date2L5Text = (TextView) root.findViewById(R.id.tv_date2_l5);
        time1L5Text = (TextView) root.findViewById(R.id.tv_time1_l5);
        player1Button = (ImageButton) root.findViewById(R.id.ib_player1);
        musicTitle6Text = (TextView) root.findViewById(R.id.tv_music_title6);
        musicTitle0Text = (TextView) root.findViewById(R.id.tv_muc_title_0);
        musicContent1Text = (TextView) root.findViewById(R.id.tv_music_content1);
        refreshImage = (ImageView) root.findViewById(R.id.btn_refresh);
        time5L4Text = (TextView) root.findViewById(R.id.tv_time5_l4);
        notifiAlphaImage = (ImageView) root.findViewById(R.id.rl_notifi_alpha);
        player5Button = (ImageButton) root.findViewById(R.id.ib_player5);
        date2L4Text = (TextView) root.findViewById(R.id.tv_date2_l4);
        time1L6Text = (TextView) root.findViewById(R.id.tv_time1_l6);
        praiseText = (TextView) root.findViewById(R.id.ib_praise);
        topViewLayout = (RelativeLayout) root.findViewById(R.id.rl_top_view);
        battery2Image = (ImageView) root.findViewById(R.id.iv_battery2);
        imageNameText = (TextView) root.findViewById(R.id.tv_img_name);
        battery1Text = (TextView) root.findViewById(R.id.tv_battery1);
        closeButton = (TextView) root.findViewById(R.id.btn_close);
        time1L3Text = (TextView) root.findViewById(R.id.tv_time1_l3);
        settingImage = (ImageView) root.findViewById(R.id.iv_setting);
        passwordAlertText = (TextView) root.findViewById(R.id.tv_password_alert);
        alphaImage = (ImageView) root.findViewById(R.id.iv_alpha);
        titleL1Text = (TextView) root.findViewById(R.id.tv_title_l1);
        musicTitle1Text = (TextView) root.findViewById(R.id.tv_music_title1);
        bottomShow2Image = (ImageView) root.findViewById(R.id.iv_bottom_show2);
        dateL4Text = (TextView) root.findViewById(R.id.tv_date_l4);
        // Listeners are attached only after every field has been assigned. Each listener receives
        // this view as its only argument, and a missing widget simply leaves its listener
        // unattached rather than failing.
        if (imageNameText != null) {
            imageNameText.setOnClickListener(new ControlClickYListener(this));
        }
        if (lockDialogBgView != null) {
            lockDialogBgView.setOnClickListener(new ControlClickEListener(this));
        }
        if (titleFrameLayout != null) {
            titleFrameLayout.setOnClickListener(new ControlClickOBListener(this));
        }
        if (titleLayout != null) {
            titleLayout.setOnClickListener(new LockViewWifiClickRelay(this));
        }
        if (lightButton != null) {
            lightButton.setOnClickListener(new LockViewNextClickRelay(this));
        }
        if (browserButton != null) {
            browserButton.setOnClickListener(new LockViewCloseClickRelay(this));
        }
        if (praiseText != null) {
            praiseText.setOnClickListener(new LockViewShareClickRelay(this));
        }
        // Looked up into a local because only the click listener needs it; no field holds this
        // view, so it cannot be reached later through the inherited fields.
        View nextMagazineButton = root.findViewById(R.id.ib_next_magazine);
        if (nextMagazineButton != null) {
            nextMagazineButton.setOnClickListener(new LockViewPauseClickRelay(this));
        }
        if (pauseText != null) {
            pauseText.setOnClickListener(new LockViewAutoPlayClickRelay(this));
        }
        if (cameraButton != null) {
            cameraButton.setOnClickListener(new ControlClickOListener(this));
        }
        if (lockDialogLayout != null) {
            lockDialogLayout.setOnClickListener(new ControlClickDListener(this));
        }
        if (refreshImage != null) {
            refreshImage.setOnClickListener(new ControlClickSListener(this));
        }
        if (lockDialogSubscribeButton != null) {
            lockDialogSubscribeButton.setOnClickListener(new ControlClickZListener(this));
        }
        if (notifiLayout != null) {
            notifiLayout.setOnClickListener(new ControlClickIListener(this));
        }
        if (passLayout != null) {
            passLayout.setOnClickListener(new ControlClickIAltListener(this));
        }
        if (notifiPermissionText != null) {
            notifiPermissionText.setOnClickListener(new ControlClickEViewListener(this));
        }
        if (bottomIconsLayout != null) {
            bottomIconsLayout.setOnClickListener(new ControlClickUListener(this));
        }
        // The four share targets below use the same local-lookup pattern, each with its own
        // listener instance, so a layout lacking one of them still wires the others.
        View shareWeixinView = root.findViewById(R.id.ib_share_weixin);
        if (shareWeixinView != null) {
            shareWeixinView.setOnClickListener(new ControlClickDViewListener(this));
        }
        View shareCircleView = root.findViewById(R.id.ib_share_circle);
        if (shareCircleView != null) {
            shareCircleView.setOnClickListener(new ControlClickDViewAltListener(this));
        }
        View shareWeiboView = root.findViewById(R.id.ib_share_weibo);
        if (shareWeiboView != null) {
            shareWeiboView.setOnClickListener(new ControlClickDViewBListener(this));
        }
        View shareZoneView = root.findViewById(R.id.ib_share_zone);
        if (shareZoneView != null) {
            shareZoneView.setOnClickListener(new ControlClickDViewCListener(this));
        }
        if (wifiButton != null) {
            wifiButton.setOnClickListener(new ControlClickLListener(this));
        }
        if (settingText != null) {
            settingText.setOnClickListener(new ControlClickBViewListener(this));
        }
        if (screenTeachImage != null) {
            screenTeachImage.setOnClickListener(new ControlClickIOListener(this));
        }
        // Kept in a local like the share targets above; it is separate from shareLayout, which
        // gets its own click listener just after.
        View shareCloseView = root.findViewById(R.id.ib_share_close);
        if (shareCloseView != null) {
            shareCloseView.setOnClickListener(new ControlClickFListener(this));
        }
        if (shareLayout != null) {
            shareLayout.setOnClickListener(new ControlClickFAltListener(this));
        }
        if (notifiText != null) {
            notifiText.setOnClickListener(new ControlClickKListener(this));
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new ControlClickVListener(this));
        }
        if (lockDialogAlreadySubscribeButton != null) {
            lockDialogAlreadySubscribeButton.setOnClickListener(new ControlClickAListener(this));
        }
        // Another view used only for its listener. Its own click handling is separate from the
        // numbered player buttons wired below.
        View playerView = root.findViewById(R.id.ib_player);
        if (playerView != null) {
            playerView.setOnClickListener(new ControlClickAViewListener(this));
        }
        if (per0Button != null) {
            per0Button.setOnClickListener(new ControlClickAViewAltListener(this));
        }
        if (player5Button != null) {
            player5Button.setOnClickListener(new ControlClickAViewBListener(this));
        }
        if (player6Button != null) {
            player6Button.setOnClickListener(new LockViewButtonPlayer6ClickRelay(this));
        }
        if (player2Button != null) {
            player2Button.setOnClickListener(new LockViewButtonPlayer2ClickRelay(this));
        }
        if (player1Button != null) {
            player1Button.setOnClickListener(new LockViewButtonPlayer1ClickRelay(this));
        }
        // The back view is likewise found only to attach its listener.
        View backView = root.findViewById(R.id.btn_back);
        if (backView != null) {
            backView.setOnClickListener(new LockViewSettingClickRelay(this));
        }
        if (lockDialogFormerlyButton != null) {
            lockDialogFormerlyButton.setOnClickListener(new LockViewTitleClickRelay(this));
        }
        if (shareButton != null) {
            shareButton.setOnClickListener(new LockViewPraiseClickRelay(this));
        }
        if (lockDialogCloseImage != null) {
            lockDialogCloseImage.setOnClickListener(new LockViewContentClickRelay(this));
        }
        if (gprsButton != null) {
            gprsButton.setOnClickListener(new LockViewEmailClickRelay(this));
        }
        // These four get touch rather than click listeners, so they see the raw motion events.
        // Whether an event then reaches the view's own handling depends on the boolean the
        // listener returns.
        if (videoView != null) {
            videoView.setOnTouchListener(new LockViewViewTouchRelay(this));
        }
        if (lockViewPager != null) {
            lockViewPager.setOnTouchListener(new LockViewScreenTouchRelay(this));
        }
        if (contentText != null) {
            contentText.setOnTouchListener(new LockViewContentTouchRelay(this));
        }
        if (linkLayout != null) {
            linkLayout.setOnTouchListener(new LockViewBackTouchRelay(this));
        }
        // The notification list is the only view here given an item click listener instead of a
        // plain click or touch listener.
        if (notifiScrollList != null) {
            notifiScrollList.setOnItemClickListener(new LockViewItemClickRelay(this));
        }
        // Called last, after all fields are bound and listeners attached, so initViews can rely on
        // every widget present in the layout already being reachable through its field.
        initViews();
    }

    @Override
    public void notifyPagerChanged() {
        // Returns at once. The task built here runs later on the main thread, even when this is
        // called from the main thread, because post queues it behind the message currently
        // running.
        handler.post(new LockViewLoadPagerDataTask(this));
    }

    @Override
    public void appendImages(ArrayList<ScreenImg> images) {
        // Posting moves the work to the UI thread, so callers on worker threads can hand over the
        // image list without touching views themselves; Android requires view changes to happen on
        // the main thread.
        handler.post(new LockViewAppendImagesTask(this, images));
    }

    @Override
    public void applyHighResBitmap(Bitmap bitmap, String magazine_id) {
        // The bitmap and magazine id travel together in one task, so each pair stays matched when
        // several requests are queued, and the queued tasks run in posting order.
        handler.post(new LockViewApplyHighResBitmapTask(this, bitmap, magazine_id));
    }

    @Override
    public void showNotificationIcon(String pkgName) {
        // Wraps the package name in a task for the main thread; nothing runs synchronously in the
        // caller's thread.
        handler.post(new LockViewApplyBlurredBackgroundTask(this, pkgName));
    }

    @Override
    public void setupPager() {
        // Posts to the same handler as the other UI methods, so this task runs after any task
        // posted earlier from the same thread and before any posted later.
        handler.post(new LockViewNotifyPagerChangedTask(this));
    }

    @Override
    public void applyBlurredBackground(String magazine_id) {
        // The magazine id is captured in the task when this is called and used later, when the
        // task runs on the main thread.
        handler.post(new LockViewShowNotificationIconTask(this, magazine_id));
    }

    @Override
    public void addNotifications(ArrayList<NotificationBean> notificationBeens, ArrayList<String> notifi_mag_ids) {
        // Both lists are passed to the task together in one post, so the task receives them as the
        // pair they were when this method was called.
        handler.post(new LockViewAddNotificationsTask(this, notificationBeens, notifi_mag_ids));
    }

    @Override
    @SuppressLint("NewApi")
    public void loadActiveNotifications(StatusBarNotification[] notifications) {
        // Submitted to the background executor instead of the handler, so the work runs off the
        // main thread. The NewApi suppression only silences lint's minimum-API check for this
        // method, which handles StatusBarNotification; it adds no runtime version check. The
        // notification array follows the same three fixed leading arguments every background
        // submission in this class uses.
        BackgroundExecutor.execute(new LockViewLoadActiveNotificationsTask(this, "", 0, "", notifications));
    }

    @Override
    public void loadHighResImage() {
        // Like the other background methods, this returns as soon as the task is queued. Results
        // that must reach views have to come back through main-thread code such as the
        // handler-posting methods above.
        BackgroundExecutor.execute(new LockViewPauseMediaTask(this, "", 0, ""));
    }

    @Override
    public void loadLocalMagazine() {
        // Only the task type differs between these background submissions; apart from this view
        // and the fixed leading values, they carry no argument.
        BackgroundExecutor.execute(new LockViewRefreshLayoutTask(this, "", 0, ""));
    }

    @Override
    public void loadPagerData() {
        // Follows the same submission pattern as the other background methods, so it too returns
        // before the task has run.
        BackgroundExecutor.execute(new LockViewResetScreenTask(this, "", 0, ""));
    }

}
