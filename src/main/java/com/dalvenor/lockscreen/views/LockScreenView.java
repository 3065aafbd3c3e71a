package com.dalvenor.lockscreen.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.dalvenor.lockscreen.LockActivity2_;
import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.adapter.ImagePagerAdapter;
import com.dalvenor.lockscreen.adapter.NotificationAdapter;
import com.dalvenor.lockscreen.bean.NotificationBean;
import com.dalvenor.lockscreen.service.LockReceiver;
import com.dalvenor.lockscreen.service.LockService;
import com.dalvenor.lockscreen.service.MediaService;
import com.dalvenor.lockscreen.service.NotificationMonitor;
import com.dalvenor.lockscreen.utils.DisplayUtil;
import com.dalvenor.lockscreen.utils.BitmapBlurUtils;
import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.dalvenor.lockscreen.utils.LogUtils;
import com.dalvenor.lockscreen.utils.NetworkUtils;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.dalvenor.lockscreen.utils.ToastUtils;
import com.aldaria.image.been.MagazineDetail;
import com.aldaria.image.been.ScreenImg;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.activity_lock)
public class LockScreenView extends RelativeLayout implements View.OnKeyListener, View.OnSystemUiVisibilityChangeListener {
    public static Bitmap sharedBitmap;
    public static final String newsMagazineId = "-2";//模拟新闻图id
    /**
     * Gesture modes kept in gestureMode by onPageTouch. It is NONE between touches because
     * ACTION_UP resets it, becomes SWIPE_UP or SWIPE_DOWN on the first vertical step of at least
     * half the touch slop, and becomes CANCEL on a horizontal step of a full slop or while the
     * first-run teaching hand is animating.
     */
    private static final int GESTURE_NONE = 0;
    private static final int GESTURE_SWIPE_UP = 1;
    private static final int GESTURE_SWIPE_DOWN = 2;
    private static final int GESTURE_CANCEL = 3;
    /**
     * Message codes for handler. From these call sites this view posts MSG_LOAD_HIGH_RES,
     * MSG_SHARE, MSG_HIDE_INFO and MSG_SHOW_INFO; for MSG_LOAD_HIGH_RES and MSG_HIDE_INFO the
     * pending message is removed before a new one is sent, so the delay restarts and at most one
     * of each is queued from here.
     */
    private static final int MSG_LOAD_HIGH_RES = 2;
    private static final int MSG_RESET_PIN = 3;
    private static final int MSG_RESET_PATTERN = 4;
    private static final int MSG_SHARE = 5;
    private static final int MSG_HIDE_INFO = 6;
    private static final int MSG_SHOW_INFO = 7;
    public static int instanceCount = 0;
    @ViewById
    ImageView wifiSignalIconAlt;
    @ViewById
    TextView batteryPercent;
    @ViewById
    TextView batteryPercentAlt;
    @ViewById
    ImageView batteryIcon;
    @ViewById
    ImageView batteryIconAlt;
    @ViewById
    ImageView chargingIcon;
    @ViewById
    ImageView chargingIconAlt;
    @ViewById
    RelativeLayout bottomPanel;//上划时新闻标题panel
    @ViewById
    RelativeLayout detailPanel;
    @ViewById
    TextView titleText;
    @ViewById
    TextView liveTag;
    @ViewById
    RelativeLayout contentPanel;
    @ViewById
    TextView contentText;
    @ViewById
    ImageView redDot;
    @ViewById
    TextView pageTitle;
    @ViewById
    TextView zanButton;
    @ViewById
    TextView autoChangeButton;
    @ViewById
    TextView shareText;
    @ViewById
    LinearLayout shareBar; // 上划后的分享bar
    @ViewById
    ViewPager wallpaperPager;
    @ViewById
    TextView introText;
    @ViewById
    ImageView introIconOne;
    @ViewById
    ImageView introImage;
    @ViewById
    TextView styleOneMinuteOnes;
    @ViewById
    TextView titleTextAlt;// 样式1的title
    @ViewById
    TextView styleOneDate;
    @ViewById
    View stylePanelTwo;
    @ViewById
    TextView styleTwoHourTens;
    @ViewById
    TextView styleTwoHourOnes;
    @ViewById
    TextView styleTwoMinuteTens;
    @ViewById
    TextView styleTwoMinuteOnes;
    @ViewById
    TextView styleTwoDate;
    @ViewById
    View stylePanelThree;
    @ViewById
    TextView styleThreeHourTens;
    @ViewById
    TextView styleThreeHourOnes;
    @ViewById
    TextView styleThreeMinuteTens;
    @ViewById
    TextView styleThreeMinuteOnes;
    @ViewById
    TextView styleThreeDate;
    @ViewById
    TextView styleThreeWeek;
    @ViewById
    View stylePanelFour;
    @ViewById
    TextView styleFourHourTens;
    @ViewById
    TextView styleFourHourOnes;
    @ViewById
    TextView styleFourSpecial;
    @ViewById
    TextView styleFourMinuteTens;
    @ViewById
    TextView styleFourMinuteOnes;
    @ViewById
    TextView styleFourWeek;
    @ViewById
    TextView styleFourDate;
    @ViewById
    View stylePanelFive;
    @ViewById
    TextView styleFiveHourTens;
    @ViewById
    ImageView introIconTwo;
    @ViewById
    ImageView introIconThree;
    /**
     * Receives the blurred copy of the current picture once applyBlurImage delivers it, and
     * initAfterViewsPages resets it to a plain dark colour on each page setup. Its alpha tracks
     * dragProgress during drags, so it fades in as the content moves away.
     */
    @ViewById
    ImageView blurBackground;// 上划时显示的模糊图片
    @ViewById
    ImageView dimOverlay;
    @ViewById
    RelativeLayout passwordPanel;
    @ViewById
    RelativeLayout passwordContainer;
    @ViewById
    TextView passwordHintText;
    @ViewById
    LinearLayout notificationPanel;
    @ViewById
    SlideListView notificationList;
    @ViewById
    TextView emptyNotificationText;
    @ViewById
    TextView clearAllText;
    @ViewById
    View notificationDivider;
    @ViewById
    TextView settingsLink;
    @ViewById
    RelativeLayout webPanel;
    @ViewById
    RelativeLayout webBottomBar;
    /**
     * Not bound from the layout: onWebTouch and openClickUrl destroy any previous instance and
     * create a fresh WebView for every opened link, and release destroys the last one.
     */
    WebView webView;
    @ViewById
    RelativeLayout webContainer;
    @ViewById
    ProgressBar webProgress;
    @ViewById
    ImageView webRefreshButton;
    @ViewById
    TextView webHintText;
    @ViewById
    ImageView webIcon;
    @ViewById
    VideoView videoView;
    @ViewById
    View stylePanelOne;
    @ViewById
    TextView styleOneHourTens;
    @ViewById
    TextView styleOneHourOnes;
    @ViewById
    TextView styleOneMinuteTens;
    @ViewById
    ImageView teachHand;
    @ViewById
    ImageButton styleTwoPlayButton;
    @ViewById
    RelativeLayout styleOnePlayPanel;
    @ViewById
    ImageButton styleOnePlayButton;
    @ViewById
    RelativeLayout styleSixPlayPanel;
    @ViewById
    ImageButton styleSixPlayButton;
    @ViewById
    TextView styleZeroPlayLabel;
    @ViewById
    TextView styleZeroPlayLabelAlt;
    @ViewById
    TextView styleTwoPlayLabel;
    @ViewById
    TextView styleTwoPlayLabelAlt;
    @ViewById
    TextView styleOnePlayLabel;
    @ViewById
    TextView styleOnePlayLabelAlt;
    @ViewById
    TextView styleFivePlayLabel;
    @ViewById
    TextView styleFivePlayLabelAlt;
    @ViewById
    TextView styleSixPlayLabel;
    @ViewById
    TextView styleSixPlayLabelAlt;
    @ViewById
    ImageView styleOneMusicIcon;
    @ViewById
    ImageView styleZeroMusicIcon;
    @ViewById
    ImageView styleTwoMusicIcon;
    @ViewById
    ImageView styleFiveMusicIcon;
    @ViewById
    ImageView styleSixMusicIcon;
    @ViewById
    RelativeLayout magazinePanel;
    @ViewById
    View noMagazineDivider;
    @ViewById
    View magazineDialog;
    @ViewById
    TextView magazineDialogTitle;
    @ViewById
    TextView typeName;
    @ViewById
    TextView shareDialogLabel;
    @ViewById
    TextView styleFiveHourOnes;
    @ViewById
    TextView styleFiveMinuteTens;
    @ViewById
    TextView styleFiveMinuteOnes;
    @ViewById
    TextView styleFiveDate;
    @ViewById
    TextView styleFiveWeek;
    @ViewById
    View stylePanelSix;
    @ViewById
    TextView styleSixHourTens;
    @ViewById
    TextView styleSixHourOnes;
    @ViewById
    TextView styleSixMinuteTens;
    @ViewById
    TextView styleSixMinuteOnes;
    @ViewById
    TextView styleSixWeek;
    @ViewById
    TextView styleSixDate;
    @ViewById
    TextView titleTextThree;
    @ViewById
    View stylePanelZero;
    @ViewById
    RelativeLayout lockHintPanel;
    @ViewById
    TextView lockTimeText;
    @ViewById
    TextView magazineName;
    @ViewById
    TextView linkButton;
    @ViewById
    FrameLayout adFrame;
    @ViewById
    ImageView magazineIcon;
    @ViewById
    View playPanel;
    @ViewById
    View dividerView;//时间下面的线
    @ViewById
    ImageButton styleZeroPlayButton;
    @ViewById
    RelativeLayout styleFivePlayPanel;
    @ViewById
    ImageButton styleFivePlayButton;
    @ViewById
    RelativeLayout styleTwoPlayPanel;
    @ViewById
    RelativeLayout introPanel;
    /**
     * Play controls of the active clock style, re-pointed by initAfterViewsPages on every page
     * setup. The Alt fields always point at the style-zero controls, so music and video updates
     * write the same icon and text to both sets; for styles 0, 3 and 4 both sets are the very same
     * views.
     */
    ImageView musicPlayingIcon;
    ImageView musicPlayingIconAlt;
    ImageButton playPauseButton;
    ImageButton playPauseButtonAlt;
    View currentPlayPanel;
    private TextView primaryLabel;
    private TextView secondaryLabel;
    private TextView primaryLabelAlt;
    private TextView secondaryLabelAlt;
    /**
     * Set to the negation of ScreenManager.isSubscribed for the shown magazine, so true shows the
     * follow button and false the unfollow button; toggleFollow flips it on each accepted tap.
     */
    private boolean magazineFollowed;
    private ScreenImg currentImage;
    MagazineDetail magazineDetail;
    /**
     * Clock style 0 to 6 from the preference sf_setting_lock_style. It indexes both stylePanels
     * and the font list in updateClock, and many layout branches test it directly, so a further
     * style would need a panel, a font file and a case in each of those switches.
     */
    int lockStyle;
    private TextView hourTensLabel;
    private TextView hourOnesLabel;
    private TextView minuteTensLabel;
    private TextView minuteOnesLabel;
    private View currentStylePanel;
    /**
     * Screen y of the current style panel, recorded by switchInfoPanel when the info panel
     * expands; only positive readings are taken and between resets it only grows. It stays 0 until
     * the first expansion, which makes the collapse fade the panel instead of moving it, and
     * onLockStyleRefresh zeroes it because another style's panel sits elsewhere.
     */
    private int lockTopY;
    /**
     * True when ScreenManager returned local pictures and resetDailyState appended nativeDailyId
     * as the last entry of dailyIds; the wrap rules in onNextClick and loadNextDaily rely on that
     * id being last.
     */
    private boolean hasNativeImages;
    private String musicPath;
    @ViewById
    TextView dialogMagazineName;
    @ViewById
    ButtonFlat dialogFollowButton;
    @ViewById
    ButtonFlat dialogUnfollowButton;
    @ViewById
    ButtonFlat dialogCloseButton;
    @ViewById
    HalfRoundImageView dialogCover;
    @ViewById
    ImageView dialogImage;
    @ViewById
    View dialogDivider;
    @ViewById
    LinearLayout dialogCard;
    /**
     * Content intent and package of a tapped notification, held until unlockAndExit sends the
     * intent, broadcasts a cancel for the package and clears both fields. With a password set,
     * exitWithAnimation does not call unlockAndExit, so after the tap they stay pending.
     */
    public PendingIntent pendingIntent;
    public String pendingPackage;
    ObjectAnimator teachAnimator;
    AnimatorSet teachSet;
    @ViewById
    RelativeLayout infoPanel;
    @ViewById
    RelativeLayout bottomInfoPanel;
    @ViewById
    ImageButton wifiToggle; // 状态栏的wifi等开关
    @ViewById
    ImageButton gprsToggle;
    @ViewById
    ImageButton settingsToggle;
    @ViewById
    ImageButton flashToggle;
    @ViewById
    ImageView dividerImage;
    /**
     * At most one of passwordView and patternView is kept: resetLockScreen nulls the other
     * whenever the password type is 1 or 2, builds the matching one only when it is missing, and
     * otherwise only resets it.
     */
    PasswordView passwordView;
    /**
     * Picture count per daily id, written each time a daily is loaded and by addBuiltInImages for
     * the built-in group; loadPages reads it into currentDailyPageCount, which sizes the page
     * separator.
     */
    HashMap<String, Integer> dailyImageCounts;
    HashMap<Integer, Integer> pageCounts;
    /**
     * Daily ids from ScreenManager in display order, with nativeDailyId appended last when local
     * pictures exist. The loaders remove an id whose picture list comes back empty, so indexes can
     * shift during a session; dailyIndex points into this list.
     */
    ArrayList<String> dailyIds;
    String currentDailyId;
    int currentDailyPageCount;
    int currentPage;
    int firstPageIndex;
    /**
     * Bar added once to infoPanel whose width is one page's share of the screen width; with
     * currentDailyPageCount 4 on a 1080 px screen separatorWidth is 270 px. setupPager resizes it
     * per load and moves it back to the left edge.
     */
    View pageSeparator;
    int separatorWidth;
    RelativeLayout.LayoutParams separatorParams;
    /**
     * Size of the list right after addBuiltInImages filled it, also stored under the built-in
     * daily id in dailyImageCounts.
     */
    private int defaultImageCount;
    private ArrayList<ScreenImg> nativeImages;
    private AnimatorSet introAnimator;
    private Bitmap blurredBitmap;
    private float touchDownX;
    private float touchDownY;
    private boolean receiverRegistered;
    private ImagePagerAdapter pagerAdapter;
    /**
     * Replaced by a new list on every loadPages run and extended in place by appendImages before
     * the adapter is notified; setupPager passes this list to a new adapter, and release clears it
     * and sets it to null.
     */
    ArrayList<ScreenImg> currentImages;// 当前viewpager中的image
    private int shareType;
    /**
     * Position of the shown page in currentImages; every per-page lookup uses
     * currentImages.get(currentImageIndex), and the page holder is
     * pageHolders.get(currentImageIndex % pageHolders.size()).
     */
    int currentImageIndex;
    boolean infoExpanded; // 点击后 介绍view展开
    ObjectAnimator infoAnimator;
    ObjectAnimator panelAnimator;
    /**
     * Touch tracking for onPageTouch: the start point of the gesture and the previous MOVE point.
     * dragProgress runs 0 to 1 and changes by one 450th per pixel of vertical travel, so 225 px of
     * drag reaches 0.5; dragOffset is the translationY given to lockContentPanel, with the
     * password or notification panel following it.
     */
    private float touchStartY;
    private float touchStartX;
    private float touchLastY;
    private float touchLastX;
    private float dragProgress;
    private float dragOffset;
    /**
     * Reloaded from the setting_password_type preference by each resetLockScreen and handed to the
     * unlock view as its mode on every touch down.
     */
    int passwordType; // 0 无密码 1 数字密码 2 图案密码
    LockPatternView patternView;
    @ViewById
    ImageView sideImage;
    private boolean wifiOn;
    private boolean gprsOn;
    /**
     * Opened lazily by the flash toggle and kept open while the torch is on; the off path, a
     * failed toggle, onCameraCloseClick and release each release it and set it to null.
     */
    private Camera camera; // 打开闪光灯的相机
    private ScreenImg insertedNewsImage;
    /**
     * Holds two infinite 2000 ms linear rotations of the play buttons, built on a music play tap
     * but started only when onMusicState reports state 1 or 3; stopping always ends it and then
     * cancels it.
     */
    AnimatorSet musicAnimator; // 旋转碟片的动画
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Set when a link page is opened; onKey uses it so the back key hides the web panel.
     */
    boolean webOpen;
    String currentUrl;
    boolean showingDetail;
    private ObjectAnimator bottomShowAnimator;
    private ObjectAnimator bottomHideAnimator;
    /**
     * Digits last computed by updateClock, kept as strings so animateDigit can compare them with
     * each label's current text.
     */
    private String hourTens;
    private String hourOnes;
    private String minuteTens;
    private String minuteOnes;
    private ObjectAnimator passwordFadeAnimator;
    private ObjectAnimator webShowAnimator;
    private ObjectAnimator webHideAnimator;
    private UnlockView unlockView;// 当前解锁view
    /**
     * Set by onSystemUiVisibilityChange and cleared by applyPendingSystemUi after it re-reads the
     * clock style and snaps the style panel to its resting y.
     */
    private boolean systemUiChanged;
    @ViewById
    RelativeLayout lockContentPanel;
    @ViewById
    TextView dateText;
    @ViewById
    TextView styleZeroHourTens;
    @ViewById
    TextView styleZeroHourOnes;
    @ViewById
    TextView styleZeroMinuteTens;
    @ViewById
    TextView styleZeroMinuteOnes;
    @ViewById
    TextView timeText;
    @ViewById
    ImageButton moreButton;
    @ViewById
    ImageView notificationHint1;
    @ViewById
    ImageView notificationHint2;
    @ViewById
    ImageView qqIcon;
    @ViewById
    ImageView qqBadge;
    @ViewById
    ImageView wechatIcon;
    @ViewById
    ImageView wechatBadge;
    @ViewById
    ImageView mailIcon;
    @ViewById
    ImageView mailBadge;
    @ViewById
    ImageView smsIcon;
    @ViewById
    ImageView smsBadge;
    @ViewById
    ImageView phoneIcon;
    @ViewById
    ImageView phoneBadge;
    @ViewById
    ImageView wifiSignalIcon;
    boolean pageFlipped = false;
    /**
     * One LayoutParams instance passed to every addView for the number pad, pattern and web views,
     * each of which fills its container.
     */
    private RelativeLayout.LayoutParams fullLayoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
    /**
     * Clock-style panels in style order, so index i holds the panel for lockStyle i; setupViews
     * must add them before applyLockStyle indexes the list.
     */
    private ArrayList<View> stylePanels = new ArrayList<View>();
    /**
     * Reused buffer for getLocationOnScreen in switchInfoPanel, so an expansion allocates no
     * array.
     */
    private int[] locationBuf = new int[2];
    boolean contentReady = true;
    private int mediaType = 0; // 播放的类型 0 无播放 1 音乐播放 2视频播放
    /**
     * Last state passed to onMusicState. While it is 3, initAfterViewsPages leaves mediaType and
     * the play panel untouched when pages change.
     */
    int playState = 0;
    private WifiStateReceiver wifiReceiver = new WifiStateReceiver();
    /**
     * Five reusable page layouts created by loadPages; page i uses holder i % 5, so page 7 shares
     * holder 2 with page 2, and unlockView is always taken from the current page's holder.
     */
    ArrayList<LockLayout> pageHolders = new ArrayList<LockLayout>();
    private boolean showLeftView = false;
    private int gestureMode = GESTURE_NONE;
    private boolean swipeUpFar = false;
    private boolean swipeDownFar = false;
    /**
     * Placeholders until initAfterViews reads the real screen size and sets a 10 dp touch slop.
     */
    private int screenHeight = 1920;
    int screenWidth = 1080;
    private float touchSlop = 3.0f;
    /**
     * Index into dailyIds of the daily most recently loaded, either by loadPages or by
     * loadNextDaily, which advances it; onNextClick re-derives it from the shown page before
     * moving on.
     */
    int dailyIndex = 0;
    private String defaultMagazineId = "0";
    /**
     * Pseudo daily id for the group of local pictures, appended to dailyIds by resetDailyState;
     * loadPages also counts pages of image type 2 under it.
     */
    private final String nativeDailyId = "-1";
    /**
     * loadPages sets triggerOffset to 2 when the loaded daily has at least 3 pictures and to 0
     * otherwise, and loadNextDaily lowers it to 0 for a short daily. triggerPoint is the offset
     * alone after loadPages and currentImages.size() plus the offset when loadNextDaily queues the
     * next daily: with 6 pictures shown and an offset of 2 it becomes 8.
     */
    private int triggerOffset = 2;
    int triggerPoint = triggerOffset;
    /**
     * Last level from updateBatteryState, 100 until the first report; a level of 10 or less forces
     * the percentage text on.
     */
    private int batteryLevel = 100;
    boolean screenOn = false;
    /**
     * setupViews sets 1 on the first run; while it is 1 every touch is cancelled, and
     * switchInfoPanel finishes state 2 by fading in the intro image and setting it back to 0.
     */
    int teachState = 0; // 首次引导状态 1 引导动画中 2 待隐藏引导
    /**
     * Scratch list for loadNextDaily; it can be replaced by the list getDailyImgs returns, and
     * appendImages copies its contents into currentImages.
     */
    private ArrayList<ScreenImg> tempImages = new ArrayList<ScreenImg>();
    /**
     * Time of the last accepted manual switch; onNextClick ignores taps within 700 ms of it.
     */
    long lastSwitchTime = 0L;
    /**
     * hideSystemUiTask is re-posted 500 ms after setup, each screen-on and each system UI change,
     * each time after removing the pending copy. handler is a LockHandler bound to this view and
     * receives the MSG_ codes.
     */
    private Runnable hideSystemUiTask = new HideSystemUiRunnable(this);
    Handler handler = new LockHandler(this);
    /**
     * Time of the last applied RSSI update; WifiStateReceiver drops RSSI broadcasts within 5 s of
     * it, and resetDailyState sets it back to 0.
     */
    long lastWifiRssiTime = 0L;
    /**
     * Parallel lists: notificationPackages.get(i) is the package of notifications.get(i), with at
     * most one entry per package. Every removal takes the same index from both, and the adapter
     * made in onNotificationPosted shows notifications.
     */
    ArrayList<NotificationBean> notifications = new ArrayList<NotificationBean>();
    ArrayList<String> notificationPackages = new ArrayList<String>();
    NotificationAdapter notificationAdapter = null;
    /**
     * Given to notificationList in setupViews for swipe-to-remove on a row.
     */
    private SlideListView.SlideRemoveListener slideCallback = new NotificationRemoveListener(this);
    private boolean flashOn = false;
    /**
     * Gate for addDefaultImages, which appends sample pictures only when this is true.
     */
    private boolean addTestImages = false;
    /**
     * Context the view was created with; services are started, receivers registered and activities
     * launched through it, and exitLockScreen casts it to LockService.
     */
    Context context;

    /**
     * Only stores the context; bound views do not exist yet and are first usable in setupViews,
     * which AndroidAnnotations calls after inflating the layout.
     */
    public LockScreenView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Handles taps on any of the play buttons. For music it stops a running video, builds the spin
     * animator and starts MediaService with musicPath, while the spin itself starts when
     * onMusicState reports playback. For video it toggles the inline VideoView on the current
     * page's local file, hiding it when playback stops, and registers VideoEndListener for the end
     * of the clip. With mediaType 0 nothing happens.
     */
    @Click({2131230969, 2131231325, 2131231381, 2131231398, 2131231350, 2131231334})
    void onPlayButtonClick(View view) {
        if (mediaType == 1) {
            // 播放音乐
            stopVideo();
            if (musicAnimator == null) {
                musicAnimator = new AnimatorSet();
            }
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(playPauseButton, "rotation",
                    0.0f, 360f);
            rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            ObjectAnimator rotateAnimator2 = ObjectAnimator.ofFloat(playPauseButtonAlt, "rotation",
                    0.0f, 360f);
            rotateAnimator2.setRepeatMode(ValueAnimator.RESTART);
            rotateAnimator2.setRepeatCount(ValueAnimator.INFINITE);
            musicAnimator.playTogether(rotateAnimator, rotateAnimator2);
            musicAnimator.setDuration(2000);
            musicAnimator.setInterpolator(new LinearInterpolator());
            if (!TextUtils.isEmpty(musicPath)) {
                Intent serviceIntent = new Intent(context, MediaService.class);
                serviceIntent.putExtra("path", musicPath);
                context.startService(serviceIntent);
            }
        } else if (mediaType == 2 && videoView != null) {
            // 播放视频
            if (videoView.isPlaying()) {
                videoView.setVisibility(View.GONE);
                videoView.stopPlayback();
            } else {
                // Plays the current page's local video file, the path initAfterViewsPages found
                // non-empty when it chose mediaType 2.
                videoView.setVideoPath(currentImages.get(currentImageIndex).getVideo_local());
                videoView.start();
                videoView.setVisibility(View.VISIBLE);
            }
            videoView.setOnCompletionListener(new VideoEndListener(this));
        }
    }

    /**
     * On finger down on this control any running video is stopped and the icon reset to the
     * video-play image.
     */
    @Touch(2131230966)
    void onPlayButtonTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            stopVideo();
            playPauseButton.setImageResource(R.drawable.icon_video_play);
        }
    }

    /**
     * Called before music starts, on every unlockAndExit and on touch down of the video control;
     * with nothing playing it only hides the view.
     */
    private void stopVideo() {
        videoView.setVisibility(View.GONE);
        videoView.stopPlayback();
    }

    /**
     * Ends and then cancels the spin so the buttons land on the animator's end values, restores
     * the music-play icon only for a music page, stops MediaService and clears mediaType;
     * MusicResetRunnable is posted 400 ms later.
     */
    private void stopMediaService() {
        if (musicAnimator != null) {
            musicAnimator.end();
            musicAnimator.cancel();
        }
        if (mediaType == 1) {
            playPauseButton.setImageResource(R.drawable.icon_music_play);
        }
        context.stopService(new Intent(context, MediaService.class));
        mediaType = 0;
        handler.postDelayed(new MusicResetRunnable(this), 400);
    }

    /**
     * Runs after injection but before the layout's views are bound, so it sets up only non-view
     * state: the real screen size, a 10 dp touch slop (30 px at density 3), the pager listener and
     * the daily list.
     */
    @AfterInject
    void initAfterViews() {
        screenHeight = DisplayUtil.getScreenHeight(context);
        screenWidth = DisplayUtil.getScreenWidth(context);
        ImageLoaderHelper.clearMemoryCache();
        touchSlop = DisplayUtil.dpToPx(context, 10.0f);
        pageChangeListener = new ImageChangeListener(this);
        resetDailyState();
    }

    /**
     * Runs on a background thread; ScreenManager reports back through LoadDataCallback.
     */
    @Background
    public void loadDailyList() {
        ScreenManager.getInstance(context).loadAdvertImages(new LoadDataCallback(this));
    }

    /**
     * Resets paging state and re-reads the daily list. When local pictures exist nativeDailyId is
     * appended so they form the last daily, turning ids [a, b] into [a, b, -1]; dailyIndex goes
     * back to 0 so the next loadPages starts at the first daily.
     */
    public void resetDailyState() {
        lastWifiRssiTime = 0L;
        triggerOffset = 2;
        triggerPoint = triggerOffset;
        dailyImageCounts = new HashMap<String, Integer>();
        pageCounts = new HashMap<Integer, Integer>();
        dailyIndex = 0;
        dailyIds = ScreenManager.getInstance(context).getDailyIds(); // 当前所有的杂志列表
        nativeImages = ScreenManager.getInstance(context).getLocalImgs(); // 加载本地杂志
        if (nativeImages != null && nativeImages.size() > 0) {
            dailyIds.add(nativeDailyId);
            hasNativeImages = true;
        } else {
            hasNativeImages = false;
        }
    }

    /**
     * Runs once after the layout is bound, and the order matters: stylePanels must be filled
     * before applyLockStyle picks the panel and digit labels, those labels must be set before
     * updateClock writes them, and resetLockScreen registers the Wi-Fi receiver and parks the side
     * panels before refreshPages starts loading pictures at the end.
     */
    @AfterViews
    void setupViews() {
        stylePanels.add(stylePanelZero);
        stylePanels.add(stylePanelOne);
        stylePanels.add(stylePanelTwo);
        stylePanels.add(stylePanelThree);
        stylePanels.add(stylePanelFour);
        stylePanels.add(stylePanelFive);
        stylePanels.add(stylePanelSix);

        lockStyle = PrefsHelper.getInstance(context).getInt("sf_setting_lock_style", 0);//0~6
        applyLockStyle();
        updateClock();
        notificationList.setRemoveListener(slideCallback);
        resetLockScreen();
        // Passing null only syncs the auto-change button's text and icon with the stored
        // preference; nothing is toggled or logged.
        onAutoChangeClick(null);

        handler.removeCallbacks(hideSystemUiTask);
        handler.postDelayed(hideSystemUiTask, 500);
        setOnSystemUiVisibilityChangeListener(this);

        // First run only: the preference is cleared at once, so the teaching hand is shown on only
        // one setup. The hand slides from 100 dp short of the right edge to 50 dp from the left in
        // 2000 ms, and a repeat count of 50 means 51 passes, about 102 s, unless it is ended
        // earlier.
        if (PrefsHelper.getInstance(context).getBoolean("screen_teach_first", true)) {
            PrefsHelper.getInstance(context).putBoolean("screen_teach_first", false);
            teachHand.setVisibility(View.VISIBLE);
            teachAnimator = ObjectAnimator.ofFloat(teachHand, "x", screenWidth - DisplayUtil.dpToPx(context, 100.0f),
                    DisplayUtil.dpToPx(context, 50.0f));
            teachAnimator.setDuration(2000);
            teachAnimator.setRepeatCount(50);
            teachAnimator.setRepeatMode(ValueAnimator.RESTART);
            teachAnimator.start();
            teachState = 1;
        } else {
            teachHand.setVisibility(View.GONE);
            introPanel.setVisibility(View.GONE);
            introImage.setVisibility(View.GONE);
        }
        contentText.addOnLayoutChangeListener(new ContentLayoutListener(this));
        // Starts the first load without re-reading the daily list, which initAfterViews already
        // did.
        refreshPages(false);
    }

    /**
     * Shows only the panel at index lockStyle and hides the other six, then binds the four digit
     * labels that updateClock writes. The divider under the time is made INVISIBLE, keeping its
     * space, for styles 1 and 6.
     */
    private void applyLockStyle() {//调整排布和view
        for (int i = 0; i < stylePanels.size(); i++) {
            if (lockStyle == i) {
                stylePanels.get(i).setVisibility(View.VISIBLE);
                currentStylePanel = stylePanels.get(i); // 设置好当前模板
                if (i != 1 && i != 6) {
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    dividerView.setVisibility(View.INVISIBLE);
                }
            } else {
                stylePanels.get(i).setVisibility(View.GONE);
            }
        }
        switch (lockStyle) {
            case 0:
                hourTensLabel = styleZeroHourTens;
                hourOnesLabel = styleZeroHourOnes;
                minuteTensLabel = styleZeroMinuteTens;
                minuteOnesLabel = styleZeroMinuteOnes;
                break;
            case 1:
                hourTensLabel = styleOneHourTens;
                hourOnesLabel = styleOneHourOnes;
                minuteTensLabel = styleOneMinuteTens;
                minuteOnesLabel = styleOneMinuteOnes;
                break;
            case 2:
                hourTensLabel = styleTwoHourTens;
                hourOnesLabel = styleTwoHourOnes;
                minuteTensLabel = styleTwoMinuteTens;
                minuteOnesLabel = styleTwoMinuteOnes;
                break;
            case 3:
                hourTensLabel = styleThreeHourTens;
                hourOnesLabel = styleThreeHourOnes;
                minuteTensLabel = styleThreeMinuteTens;
                minuteOnesLabel = styleThreeMinuteOnes;
                break;
            case 4:
                hourTensLabel = styleFourHourTens;
                hourOnesLabel = styleFourHourOnes;
                minuteTensLabel = styleFourMinuteTens;
                minuteOnesLabel = styleFourMinuteOnes;
                break;
            case 5:
                hourTensLabel = styleFiveHourTens;
                hourOnesLabel = styleFiveHourOnes;
                minuteTensLabel = styleFiveMinuteTens;
                minuteOnesLabel = styleFiveMinuteOnes;
                break;
            case 6:
                hourTensLabel = styleSixHourTens;
                hourOnesLabel = styleSixHourOnes;
                minuteTensLabel = styleSixMinuteTens;
                minuteOnesLabel = styleSixMinuteOnes;
                break;
            default:
                break;
        }
    }

    /**
     * Jumps to the next daily; taps within 700 ms of the last accepted one are dropped. dailyIndex
     * is recomputed from the shown page's daily id because loadNextDaily may already have advanced
     * it; when that id is not in dailyIds, indexOf gives -1 and, with more than one id, the
     * increment below lands on 0.
     */
    @Click(2131230893)
    void onNextClick() {
        try {
            if (System.currentTimeMillis() - lastSwitchTime > 700L) {
                lastSwitchTime = System.currentTimeMillis();
                // A manual switch cancels the pending high-res load of the page being left.
                handler.removeMessages(MSG_LOAD_HIGH_RES);
                LogUtils.d("切换到下一刊：" + dailyIndex);
                String dailyId = currentImages.get(currentImageIndex).getDaily_id();
                dailyIndex = dailyIds.indexOf(dailyId);

                boolean showNative = PrefsHelper.getInstance(context).getBoolean("setting_show_native_picture", true);
                if (dailyIds != null && dailyIds.size() > 1) {
                    // Wrap rule: with local pictures present but hidden by the setting, the
                    // second-to-last id counts as last so the local group is skipped. With ids [a,
                    // b, -1] and b shown the next daily is a, while with the setting on it would
                    // be -1. With one id or none dailyIndex is left as it is, and an index of -1
                    // then makes loadPages fall back to the built-in pictures.
                    if (!showNative && dailyIndex == dailyIds.size() - 2 && hasNativeImages) {
                        dailyIndex = 0;
                    } else if (dailyIndex == dailyIds.size() - 1) { // 自动循环到第1刊
                        dailyIndex = 0;
                    } else { // 下一刊
                        dailyIndex++;
                    }
                }
                refreshPages(false);
            }
        } catch (Exception e) {
            // Failures here, such as an empty currentImages, are logged and the switch is skipped.
            e.printStackTrace();
        }
    }

    /**
     * With reset true the daily list and counters are rebuilt first; otherwise the daily at the
     * current dailyIndex is loaded again.
     */
    public void refreshPages(boolean reset) {
        if (reset) {
            resetDailyState();
        }
        loadPages();
    }

    /**
     * Rebuilds the pager for dailyIndex on a background thread. The list is emptied and the
     * adapter notified, then the daily's pictures are fetched, local ones copied from
     * nativeImages. An empty daily is dropped from dailyIds and the id that slides into its index
     * is tried once; if still nothing, five built-in pictures are used. Fewer than 3 pictures
     * queue loadNextDaily, which waits on the same lock and appends after this block ends. Finally
     * fresh page holders are made, the first page becomes current and setupPager is posted to the
     * UI thread.
     */
    @Background
    public void loadPages() {
        // The lock is an interned string literal, so every synchronized block on this same literal
        // in the process shares it. It serialises loadPages and loadNextDaily runs.
        synchronized ("initViewPagerData") {
            currentImages = new ArrayList<ScreenImg>();
            // notifyPagerChanged is posted to the UI thread, so the pager sees the emptied list on
            // its next pass while loading continues here.
            notifyPagerChanged();

            if (dailyIds != null && dailyIds.size() > dailyIndex && dailyIndex >= 0) {
                if (dailyIds.get(dailyIndex).equals(nativeDailyId)) {
                    currentImages.addAll(nativeImages);//本地img
                } else {
                    currentImages = ScreenManager.getInstance(context).getDailyImgs(dailyIds.get(dailyIndex), true);
                }
                addDefaultImages(currentImages);
                notifyPagerChanged();
                dailyImageCounts.put(dailyIds.get(dailyIndex), currentImages.size());
                // 如果没有图片往后推一刊
                if (currentImages == null || currentImages.size() == 0) {
                    // Removing the id shifts the next one into dailyIndex, so the same index is
                    // tried again; only one retry is made.
                    dailyIds.remove(dailyIndex);
                    if (dailyIds.size() > dailyIndex) {
                        if (dailyIds.get(dailyIndex).equals(nativeDailyId)) {
                            currentImages.addAll(nativeImages);
                        } else {
                            currentImages = ScreenManager.getInstance(context)
                                    .getDailyImgs(dailyIds.get(dailyIndex), true);
                        }
                        addDefaultImages(currentImages);
                        notifyPagerChanged();
                        dailyImageCounts.put(dailyIds.get(dailyIndex), currentImages.size());
                    }
                }
            }
            if (currentImages.size() <= 0) {
                // 没有数据时使用内建图片
                addBuiltInImages(currentImages);
                notifyPagerChanged();
            }
            // Short daily: ask for the next one at once and set the offset to 0; loadNextDaily
            // returns immediately and its body only runs once this synchronized block has exited.
            if (currentImages.size() < 3) {// 少于3张 预加载一期杂志
                loadNextDaily();
                triggerOffset = 0;
            } else {
                triggerOffset = 2;
            }
            // Five fresh holders per load cover the adapter's pages through the modulo lookup in
            // pageHolders.
            if (pageHolders != null) {
                pageHolders = new ArrayList<LockLayout>();
            }
            currentImageIndex = 0;
            triggerPoint = triggerOffset; //触发点
            LogUtils.d("触发点。获取下一期杂志" + triggerPoint);
            for (int i = 0; i < 5; i++) {
                pageHolders.add(LockLayoutImpl.create(context));
            }
            firstPageIndex = 0;

            // Pictures of image type 2 are counted under nativeDailyId rather than their own daily
            // id when picking the page count for the separator.
            if (currentImages.get(currentImageIndex).getImg_type() == 2) {
                currentDailyId = nativeDailyId;
            } else {
                currentDailyId = currentImages.get(currentImageIndex).getDaily_id();
            }
            if (dailyImageCounts.containsKey(currentDailyId)) {
                currentDailyPageCount = dailyImageCounts.get(currentDailyId);
            }
            currentPage = 0;

            LogUtils.d("杂志id：" + currentDailyId + ",第" + currentPage
                    + "页," + "共" + currentDailyPageCount + "页");
            setupPager();
        }
    }

    /**
     * Posted to the UI thread by AndroidAnnotations, so the background loaders can call it;
     * notifyAdapterChanged below is the direct form for code already on the UI thread.
     */
    @UiThread
    void notifyPagerChanged() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    void notifyAdapterChanged() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new adapter over currentImages and the page holders and shows the current page,
     * keeping up to 2 pages on each side alive and drawing a 2 dp margin between pages. The
     * separator view is created once and added to infoPanel, then resized for this daily and moved
     * back to the left edge before the page's details are filled in; failures while filling them
     * are only logged.
     */
    @UiThread
    void setupPager() {
        pagerAdapter = new ImagePagerAdapter(context, currentImages, pageHolders);
        wallpaperPager.setAdapter(pagerAdapter);
        wallpaperPager.setPageMargin(DisplayUtil.dpToPx(context, 2.0f));
        wallpaperPager.setPageMarginDrawable(R.color.hei);
        wallpaperPager.setOffscreenPageLimit(2);
        wallpaperPager.setCurrentItem(currentImageIndex);

        wallpaperPager.setOnPageChangeListener(pageChangeListener);
        if (pageSeparator == null || separatorParams == null) {
            pageSeparator = new View(context);
            separatorParams = new RelativeLayout.LayoutParams(separatorWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
            pageSeparator.setBackgroundResource(R.color.bai);
            infoPanel.addView(pageSeparator, separatorParams);
        }
        // 重设杂志的页数
        if (currentDailyPageCount != 0) {
            // Guarded by the non-zero check, so an unknown count causes no division by zero; 5
            // pages on a 1080 px screen give 216 px.
            separatorWidth = screenWidth / currentDailyPageCount;
            separatorParams.width = separatorWidth;
            pageSeparator.setLayoutParams(separatorParams);
        }

        pageSeparator.setTranslationX(0.0f);
        try {
            initAfterViewsPages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click
    void hideAd() {
        introImage.setVisibility(View.GONE);
    }

    /**
     * Queues the next daily on a background thread, serialised with loadPages by the shared string
     * lock. It advances dailyIndex by the same wrap rule as onNextClick, loads that daily into
     * tempImages with the same drop-and-retry-once and built-in fallback as loadPages, and
     * computes the trigger point before posting appendImages to the UI thread.
     */
    @Background
    void loadNextDaily() {
        synchronized ("initViewPagerData") {
            tempImages.clear();

            // 加载下一刊图片
            if (!PrefsHelper.getInstance(context).getBoolean("setting_show_native_picture", true)
                    && dailyIndex == dailyIds.size() - 2 && hasNativeImages) {
                dailyIndex = 0;
            } else if (dailyIndex == dailyIds.size() - 1) {
                dailyIndex = 0;
            } else {
                dailyIndex++;
            }
            LogUtils.d("可展示杂志ids:" + dailyIds + ",当前杂志index:" + dailyIndex);
            if (dailyIds != null && dailyIds.size() > dailyIndex) {
                if (dailyIds.get(dailyIndex).equals(nativeDailyId)) {
                    tempImages.addAll(nativeImages);
                } else {
                    tempImages = ScreenManager.getInstance(context).getDailyImgs(dailyIds.get(dailyIndex), true);
                }
                addDefaultImages(tempImages);
                dailyImageCounts.put(dailyIds.get(dailyIndex), tempImages.size());
                // 如果没有图片往后推一刊
                if (tempImages == null || tempImages.size() == 0) {
                    dailyIds.remove(dailyIndex);
                    if (dailyIds.size() > dailyIndex) {
                        if (dailyIds.get(dailyIndex).equals(nativeDailyId)) {
                            tempImages.addAll(nativeImages);
                        } else {
                            tempImages = ScreenManager.getInstance(context)
                                    .getDailyImgs(dailyIds.get(dailyIndex), true);
                        }
                        addDefaultImages(tempImages);
                        dailyImageCounts.put(dailyIds.get(dailyIndex), tempImages.size());
                    }
                }
            }
            if (tempImages == null) {
                tempImages = new ArrayList<ScreenImg>();
            }
            if (tempImages.size() <= 0) {
                LogUtils.d("没有取到图？？？");
                addBuiltInImages(tempImages);
            }
            if (tempImages.size() < 3) {
                triggerOffset = 0;
            }
            // Taken from the size before the append, so it lands triggerOffset pages into the new
            // daily: 6 pictures shown and an offset of 2 give 8, two pages past the first new
            // picture at index 6.
            triggerPoint = currentImages.size() + triggerOffset;
            appendImages(tempImages);
        }
    }

    /**
     * Runs on the UI thread, copies the new pictures into currentImages and then notifies the
     * adapter directly.
     */
    @UiThread
    void appendImages(ArrayList<ScreenImg> appendList) {
        currentImages.addAll(appendList);
        LogUtils.d("增加了：" + appendList.size() + "个");
        notifyAdapterChanged();
        LogUtils.d("触发点：" + triggerPoint);
        LogUtils.d("总共：" + currentImages.size() + "个");
    }

    /**
     * Advances one page without a scroll animation, wrapping from the last adapter page to the
     * first, then puts the lock screen back into its resting state. It also clears screenOn and
     * logs against the page being left.
     */
    public void nextPage() {
        try {
            screenOn = false;
            if (currentImages != null && currentImages.size() > 0 && currentImages.get(currentImageIndex) != null) {
                ScreenManager.getInstance(context).recordLog(2, 1, currentImages.get(currentImageIndex).getImg_id(),
                        currentImages.get(currentImageIndex).getMagazine_id(),
                        currentImages.get(currentImageIndex).getDaily_id(),
                        String.valueOf(currentImages.get(currentImageIndex).getTrace_id()));
            }
            if (pagerAdapter != null && wallpaperPager != null) {
                if (currentImageIndex == pagerAdapter.getCount() - 1) {
                    currentImageIndex = 0;
                } else {
                    currentImageIndex++;
                }
                wallpaperPager.setCurrentItem(currentImageIndex, false);
                resetLockScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the screen turns on. It logs the shown picture, restarts the system-UI
     * countdown, resets and restarts the intro animation, brings the clock panel back, and sets
     * title and hint visibility for the current style.
     */
    public void onScreenOn() {
        screenOn = true;
        if (currentImages != null && currentImages.size() > 0 && currentImages.get(currentImageIndex) != null) {
            LogUtils.d("亮屏" + currentImageIndex);
            ScreenManager.getInstance(context).recordLog(1, 1, currentImages.get(currentImageIndex).getImg_id(),
                    currentImages.get(currentImageIndex).getMagazine_id(),
                    currentImages.get(currentImageIndex).getDaily_id(),
                    String.valueOf(currentImages.get(currentImageIndex).getTrace_id()));
            HashMap<String, String> mAddition = new HashMap<String, String>();
            mAddition.put("initiative", "0");
            MobclickAgent.onEvent(context, "event_035", mAddition);
        }
        // Each screen-on restarts the 500 ms countdown to hiding the system UI.
        handler.removeCallbacks(hideSystemUiTask);
        handler.postDelayed(hideSystemUiTask, 500);

        // An ended animator leaves its targets at their final values, so the intro views are put
        // back to their start state before the set runs again.
        if (introAnimator != null && introAnimator.isStarted()) {
            introAnimator.end();
            introAnimator.cancel();
        }
        introText.setVisibility(View.VISIBLE);
        introText.setAlpha(1.0f);
        introText.setRotationX(1.0f);
        introIconOne.setAlpha(0.0f);
        introIconTwo.setAlpha(0.0f);
        introIconThree.setAlpha(0.0f);
        introIconOne.setTranslationY(0.0f);
        introIconTwo.setTranslationY(0.0f);
        introIconThree.setTranslationY(0.0f);
        resetPanelVisibility();

        if (lockStyle != 1 && lockStyle != 6) {
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.INVISIBLE);
        }

        if (lockStyle != 1 && lockStyle != 2 && lockStyle != 6) {
            lockHintPanel.setVisibility(View.VISIBLE);
        } else {
            lockHintPanel.setVisibility(View.GONE);
        }
        // The set is built once, so icon positions come from the first screen-on's layout. The
        // text flickers in over 3500 ms and flips away by 90 degrees in 500 ms; then the three
        // icons each rise from one height below to 3.5 heights above in 1200 ms with staggered
        // alpha, and the clones repeat that pass after a further 500 ms delay.
        if (introAnimator == null) {
            introAnimator = new AnimatorSet();
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(introText, "alpha", 0.0f, 0.8f, 0.9f, 0.8f, 0.6f, 0.5f, 0.6f,
                    0.8f, 0.9f);
            anim1.setDuration(3500);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(introText, "rotationX", 0.0f, 90.0f);
            anim2.setDuration(500);

            // Eight keyframes over 1200 ms give seven steps of about 171 ms; counting from 0, the
            // icons are opaque on keyframes 1-4, 2-5 and 3-6 respectively, so they light up in a
            // wave.
            ObjectAnimator animIcon1 = ObjectAnimator.ofFloat(introIconOne, "alpha", 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f,
                    0.0f, 0.0f);
            animIcon1.setDuration(1200);
            ObjectAnimator animIcon1b = ObjectAnimator.ofFloat(introIconOne, "y", introIconOne.getY() + introIconOne.getHeight(),
                    introIconOne.getY() - introIconOne.getHeight() * 3.5f);
            animIcon1b.setDuration(1200);
            ObjectAnimator animIcon2 = ObjectAnimator.ofFloat(introIconTwo, "alpha", 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f,
                    0.0f, 0.0f);
            animIcon2.setDuration(1200);
            ObjectAnimator animIcon2b = ObjectAnimator.ofFloat(introIconTwo, "y", introIconTwo.getY() + introIconTwo.getHeight(),
                    introIconTwo.getY() - introIconTwo.getHeight() * 3.5f);
            animIcon2b.setDuration(1200);
            ObjectAnimator animIcon3 = ObjectAnimator.ofFloat(introIconThree, "alpha", 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f,
                    1.0f, 0.0f);
            animIcon3.setDuration(1200);
            ObjectAnimator animIcon3b = ObjectAnimator.ofFloat(introIconThree, "y",
                    introIconThree.getY() + introIconThree.getHeight(),
                    introIconThree.getY() - introIconThree.getHeight() * 3.5f);
            animIcon3b.setDuration(1200);

            ObjectAnimator animIcon1c = animIcon1.clone();
            ObjectAnimator animIcon1d = animIcon1b.clone();
            ObjectAnimator animIcon2c = animIcon2.clone();
            ObjectAnimator animIcon2d = animIcon2b.clone();
            ObjectAnimator animIcon3c = animIcon3.clone();
            ObjectAnimator animIcon3d = animIcon3b.clone();
            animIcon1c.setStartDelay(500);
            animIcon1d.setStartDelay(500);
            animIcon2c.setStartDelay(500);
            animIcon2d.setStartDelay(500);
            animIcon3c.setStartDelay(500);
            animIcon3d.setStartDelay(500);
            introAnimator.playSequentially(anim1, anim2);
            introAnimator.play(animIcon1).after(anim2);
            introAnimator.play(animIcon1b).after(anim2);
            introAnimator.play(animIcon2).after(anim2);
            introAnimator.play(animIcon2b).after(anim2);
            introAnimator.play(animIcon3).after(anim2);
            introAnimator.play(animIcon3b).after(anim2);
            // All clones are keyed after animIcon1 with a 500 ms start delay, so every second pass
            // begins together 500 ms after the first pass ends.
            introAnimator.play(animIcon1c).after(animIcon1);
            introAnimator.play(animIcon1d).after(animIcon1);
            introAnimator.play(animIcon2c).after(animIcon1);
            introAnimator.play(animIcon2d).after(animIcon1);
            introAnimator.play(animIcon3c).after(animIcon1);
            introAnimator.play(animIcon3d).after(animIcon1);
        }
        introAnimator.start();
    }

    /**
     * A single-value ObjectAnimator starts from the current alpha, so the panel fades back to
     * opaque over the default duration from wherever a drag left it.
     */
    private void resetPanelVisibility() {
        currentStylePanel.setVisibility(View.VISIBLE);
        lockTimeText.setVisibility(View.GONE);

        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(currentStylePanel, "alpha", 1.0f);
        bottomAnimator.start();
    }

    /**
     * Puts the lock screen back into its resting state: drag fields zeroed, panels opaque, blur
     * and dim hidden, the notification panel parked above and the web panel below the screen, the
     * info panel collapsed, the share bar hidden and the battery text refreshed. The Wi-Fi
     * receiver is registered only when the flag says it is not, since exitLockScreen unregisters
     * it. The password area is rebuilt for the stored type and parked below the screen, ready for
     * an upward swipe.
     */
    public void resetLockScreen() {
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            context.registerReceiver(wifiReceiver, filter);
            receiverRegistered = true;
        }

        dragProgress = 0.0f;
        dragOffset = 0.0f;
        lockContentPanel.setTranslationY(dragOffset);
        lockContentPanel.setAlpha(1.0f - dragProgress);
        bottomPanel.setAlpha(1.0f - dragProgress);
        infoPanel.setAlpha(1.0f - dragProgress);
        bottomInfoPanel.setAlpha(1.0f - dragProgress);
        dimOverlay.setAlpha(dragProgress);
        blurBackground.setAlpha(dragProgress);
        wallpaperPager.setAlpha(1.0f);
        setupNotificationPanel();
        switchInfoPanel(true, false);
        animateShareBar(false);
        updateBattery();
        // Parked one screen below, out of view, but left visible so the show animator can slide it
        // up to y 0.
        webPanel.setTranslationY(screenHeight);
        webPanel.setVisibility(View.VISIBLE);
        if (webView != null) {
            webView.onPause();
        }

        passwordType = PrefsHelper.getInstance(context).getInt("setting_password_type", 0);
        // Type 1 keeps a number pad and type 2 a pattern view; the other one is dropped, so
        // switching type later builds a fresh view. Reused views are only reset and keep their
        // listeners.
        switch (passwordType) {
            case 0:
                passwordPanel.setVisibility(View.GONE);
                break;
            case 1:
                // Parked below like the web panel; an upward swipe drags it in at screenHeight +
                // dragOffset.
                passwordPanel.setTranslationY(screenHeight);
                passwordPanel.setVisibility(View.VISIBLE);
                patternView = null;
                if (passwordView == null) {
                    passwordContainer.removeAllViews();
                    passwordView = LockNumberViewImpl.build(context, false);
                    passwordContainer.addView(passwordView, fullLayoutParams);
                    passwordView.setOnTouchListener(new PasswordTouchListener(this));
                    passwordView.setCallback(new PasswordCheckCallback(this));
                } else {
                    passwordView.resetPoints(true);
                }
                passwordView.setAlpha(1.0f);
                passwordHintText.setAlpha(1.0f);
                passwordHintText.setText("输入解锁密码");
                break;
            case 2:
                passwordPanel.setTranslationY(screenHeight);
                passwordPanel.setVisibility(View.VISIBLE);
                passwordView = null;
                if (patternView == null) {
                    passwordContainer.removeAllViews();
                    patternView = new LockPatternView(context, false);
                    passwordContainer.addView(patternView, fullLayoutParams);
                    patternView.setOnPatternListener(new PatternCheckListener(this));
                } else {
                    patternView.reset();
                }
                patternView.setAlpha(1.0f);
                passwordHintText.setAlpha(1.0f);
                passwordHintText.setText("绘制解锁图案");
                break;
            default:
                break;
        }
        dimOverlay.setVisibility(View.GONE);
    }

    /**
     * The percentage shows when the setting asks for it or the level is 10 or less, so at 8 % it
     * shows even with the setting off.
     */
    private void updateBattery() {
        if (PrefsHelper.getInstance(context).getBoolean("setting_battery_show", false) || batteryLevel <= 10) {
            batteryPercent.setVisibility(View.VISIBLE);
            batteryPercent.setText(batteryLevel + "%");
            batteryPercentAlt.setVisibility(View.VISIBLE);
            batteryPercentAlt.setText(batteryLevel + "%");
        } else {
            batteryPercent.setVisibility(View.GONE);
            batteryPercentAlt.setVisibility(View.GONE);
        }
    }

    /**
     * 加载高清图片
     **/
    @Background
    void loadHighResImage() {
        try {
            String imageUrl;
            if (TextUtils.isEmpty(currentImages.get(currentImageIndex).getUrl_local())) {
                imageUrl = "assets://" + currentImages.get(currentImageIndex).getUrl_assets();
            } else {
                imageUrl = currentImages.get(currentImageIndex).getUrl_local();
            }
            Bitmap bitmap = ImageLoaderHelper.decodeBitmap(context, imageUrl, false);
            if (bitmap != null) {
                makeBlurBitmap(bitmap);
                applyBlurImage(imageUrl);
            } else {
                LogUtils.d("加载高清图片失败！！！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a decoded picture into the current page's unlock view, but only when url still names
     * the current page's picture, so a late load for a page already left is ignored.
     */
    @UiThread
    void applyLoadedImage(Bitmap bitmap, String url) {
        try {
            String imageUrl;
            if (TextUtils.isEmpty(currentImages.get(currentImageIndex).getUrl_local())) {
                imageUrl = "assets://" + currentImages.get(currentImageIndex).getUrl_assets();
            } else {
                imageUrl = currentImages.get(currentImageIndex).getUrl_local();
            }
            if (imageUrl.equals(url)) {
                if (bitmap != null) {
                    unlockView = pageHolders.get(currentImageIndex % pageHolders.size()).unlockView;
                    if (unlockView != null) {
                        unlockView.setImageBitmap(bitmap);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the picture at an eighth of its width and height, a 64th of the pixels, into an
     * ARGB_4444 bitmap and stack-blurs that with radius 10; a 1080 x 1920 picture becomes 135 x
     * 240 before blurring. The previous blurred bitmap is recycled before the new one replaces it.
     */
    private void makeBlurBitmap(Bitmap bitmap) {
        // 缩小到1/8后再模糊
        Bitmap scaledBitmap = Bitmap.createBitmap((int) (bitmap.getWidth() / 8.0f),
                (int) (bitmap.getHeight() / 8.0f), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.scale(1.0f / 8.0f, 1.0f / 8.0f);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
        blurredBitmap = BitmapBlurUtils.blurStackBlur(context, scaledBitmap, 10);
    }

    /**
     * Shows the blurred bitmap only if url still matches the current page's picture; if the lookup
     * throws, imageUrl stays empty and no non-empty url matches.
     */
    @UiThread
    void applyBlurImage(String url) {
        String imageUrl = "";
        try {
            if (TextUtils.isEmpty(currentImages.get(currentImageIndex).getUrl_local())) {
                imageUrl = "assets://" + currentImages.get(currentImageIndex).getUrl_assets();
            } else {
                imageUrl = currentImages.get(currentImageIndex).getUrl_local();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imageUrl.equals(url)) {
            if (blurBackground != null && blurredBitmap != null) {
                blurBackground.setImageBitmap(blurredBitmap);
            }
        }
    }

    /**
     * Handles touches on the description only when the current picture has a click URL and the
     * info panel is expanded; otherwise it returns false and the touch passes on. Down dims the
     * text to half alpha, a move beyond the slop on both axes restores it, and an up within the
     * slop on either axis counts as a tap that opens the link in a fresh WebView inside the
     * slid-in web panel.
     */
    @Touch
    boolean onWebTouch(View view, MotionEvent motionEvent) {
        boolean result = false;

        if (currentImages == null || currentImages.size() == 0) {
            return false;
        }
        if (!TextUtils.isEmpty(currentImages.get(currentImageIndex)
                .getUrl_click()) && infoExpanded) { //有url_click并且介绍已展开
            try {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        contentText.setAlpha(0.5f);
                        touchDownX = motionEvent.getX();
                        touchDownY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(touchDownX - motionEvent.getX()) < touchSlop
                                || Math.abs(touchDownY - motionEvent.getY()) < touchSlop) {

                        } else {
                            contentText.setAlpha(1.0f);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (Math.abs(touchDownX - motionEvent.getX()) < touchSlop
                                || Math.abs(touchDownY - motionEvent.getY()) < touchSlop) {
                            contentText.setAlpha(1.0f);
                            if (webShowAnimator == null) {
                                webShowAnimator = ObjectAnimator.ofFloat(webPanel, "y", 0.0f);
                                webShowAnimator.setDuration(300);
                            }
                            webShowAnimator.start();
                            // The old WebView is removed and destroyed before a new one is made,
                            // so each link starts with no history and with the settings from
                            // initWebView.
                            webContainer.removeAllViews();
                            if (webView != null) {
                                webView.destroy();
                            }
                            webView = new WebView(context);
                            initWebView();
                            webContainer.addView(webView, fullLayoutParams);
                            webHintText.setVisibility(View.GONE);
                            webProgress.setVisibility(View.GONE);
                            webProgress.setMax(100);
                            webProgress.setProgress(0);
                            currentUrl = currentImages.get(currentImageIndex).getUrl_click();
                            webView.loadUrl(currentUrl);
                            webOpen = true;
                            if (currentImages != null && currentImages.get(currentImageIndex) != null) {
                                ScreenManager.getInstance(context).recordLog(7, 0,
                                        currentImages.get(currentImageIndex).getImg_id(),
                                        currentImages.get(currentImageIndex).getMagazine_id(),
                                        currentImages.get(currentImageIndex).getDaily_id(),
                                        String.valueOf(currentImages.get(currentImageIndex).getTrace_id()));
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            result = true;
        }
        return result;
    }

    /**
     * Opens the current picture's click URL in the web panel by the same steps as a tap in
     * onWebTouch, without the URL or expansion checks.
     */
    @Click
    void openClickUrl() {
        if (webShowAnimator == null) {
            webShowAnimator = ObjectAnimator.ofFloat(webPanel, "y", 0.0f);
            webShowAnimator.setDuration(300);
        }
        webShowAnimator.start();
        webContainer.removeAllViews();
        if (webView != null) {
            webView.destroy();
        }
        webView = new WebView(context);
        initWebView();
        webContainer.addView(webView, fullLayoutParams);
        webHintText.setVisibility(View.GONE);
        webProgress.setVisibility(View.GONE);
        webProgress.setMax(100);
        webProgress.setProgress(0);
        currentUrl = currentImages.get(currentImageIndex).getUrl_click();
        webView.loadUrl(currentUrl);
        if (currentImages != null && currentImages.get(currentImageIndex) != null) {
            ScreenManager.getInstance(context).recordLog(7, 0, currentImages.get(currentImageIndex).getImg_id(),
                    currentImages.get(currentImageIndex).getMagazine_id(),
                    currentImages.get(currentImageIndex).getDaily_id(),
                    String.valueOf(currentImages.get(currentImageIndex).getTrace_id()));
        }
        webOpen = true;
    }

    /**
     * Enables JavaScript and a wide viewport with overview mode and no zoom, and appends a tag to
     * the user agent: a parenthesised, comma-separated list of the GUID, android, the API_KEY
     * string, version name, version code and the device id from ScreenManager. If package info
     * cannot be read, version name and code are left out but their commas stay. Keys from the view
     * go to onKey.
     */
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.requestFocus();
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);// 滚动条贴边显示
        String ua = webView.getSettings().getUserAgentString();
        ua = ua + " HaokanLock:(";
        ua = ua + ScreenManager.getInstance(context).getGuid();
        ua = ua + ",";
        ua = ua + "android";
        ua = ua + ",";
        ua = ua + context.getString(R.string.API_KEY);
        ua = ua + ",";
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ua = info != null ? ua + info.versionName : ua;
        ua = ua + ",";
        ua = info != null ? ua + info.versionCode : ua;
        ua = ua + ",";
        ua = ua + ScreenManager.getInstance(context).getDid();
        ua = ua + ")";
        webView.getSettings().setUserAgentString(ua);
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        webView.setWebViewClient(new LockWebViewClient(this));
        webView.setOnKeyListener(this);
    }

    /**
     * Returns true, so every touch on the bound view is consumed there.
     */
    @Touch
    boolean canHandleTouch() {
        return true;
    }

    /**
     * Opens the loaded link in an external browser activity, hides the web panel and exits the
     * lock screen; nothing happens when no link has been loaded.
     */
    @Click
    void openUrlInBrowser() {
        if (!TextUtils.isEmpty(currentUrl)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            hideWebPanel();
            exitWithAnimation(true);
        }
    }

    /**
     * Steps back through the page history and hides the panel once there is none left or no
     * WebView exists; the hint text is shown again in every case.
     */
    @Click
    void webGoBack() {
        try {
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    hideWebPanel();
                }
            } else {
                hideWebPanel();
            }
            webHintText.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click
    void webReload() {
        if (webView != null) {
            webView.reload();
        }
        webRefreshButton.setClickable(false);
    }

    @Click
    void onIgnoredClick() {
    }

    @Click
    void onIgnoredClickAlt() {
    }

    /**
     * Slides the web panel down to screenHeight over 300 ms; the animator is built once with
     * WebViewCleanupListener attached, so that listener runs at the end of every hide.
     */
    @Click
    void hideWebPanel() {
        if (webHideAnimator == null) {
            webHideAnimator = ObjectAnimator.ofFloat(webPanel, "y", screenHeight);
            webHideAnimator.setDuration(300);
            webHideAnimator.addListener(new WebViewCleanupListener(this));
        }
        webHideAnimator.start();
    }

    /**
     * Acts only after a system UI change: it re-reads the style preference and snaps the style
     * panel to that style's resting y with a zero-length animation. Style 0 sits 16 dp from the
     * top, styles 3 and 4 at 50 dp, style 1 flush with the bottom, style 2 46 dp and style 5 50 dp
     * above the bottom, any other flush with the bottom. On a 1920 px screen a 300 px style-2
     * panel at density 3 goes to 1920 - 300 - 138 = 1482.
     */
    private void applyPendingSystemUi() {
        if (systemUiChanged) {
            lockStyle = PrefsHelper.getInstance(context).getInt("sf_setting_lock_style", 0); // 如果界面在前台要更换模版
            ObjectAnimator animator;
            if (lockStyle == 0) {
                animator = ObjectAnimator.ofFloat(currentStylePanel, "y", DisplayUtil.dpToPx(context, 16.0f));
            } else if (lockStyle == 1) {
                animator = ObjectAnimator.ofFloat(stylePanelOne, "y", screenHeight - stylePanelOne.getHeight());
            } else if (lockStyle == 2) {
                animator = ObjectAnimator.ofFloat(currentStylePanel, "y", screenHeight - currentStylePanel.getHeight()
                        - DisplayUtil.dpToPx(context, 46.0f));
            } else if (lockStyle == 3 || lockStyle == 4) {
                animator = ObjectAnimator.ofFloat(currentStylePanel, "y", DisplayUtil.dpToPx(context, 50.0f));
            } else if (lockStyle == 5) {
                animator = ObjectAnimator.ofFloat(currentStylePanel, "y", screenHeight - currentStylePanel.getHeight()
                        - DisplayUtil.dpToPx(context, 50.0f));
            } else {
                animator = ObjectAnimator.ofFloat(currentStylePanel, "y", screenHeight - currentStylePanel.getHeight());
            }
            animator.setDuration(0);
            animator.start();
            systemUiChanged = false;
        }
    }

    /**
     * Switches the bottom info area between three layouts. down true snaps everything to the
     * collapsed resting layout with no animation; otherwise infoExpanded, set by the caller, picks
     * the 200 ms expand or collapse animation, which isTap makes instant. First, a pending
     * teaching state 2 is finished by hiding the intro panel, stopping teachSet and fading in
     * introImage over 1000 ms, and the play panel is shown only for styles 0, 3 and 4 on a music
     * or video page.
     */
    void switchInfoPanel(boolean down, boolean isTap) {
        if (teachState == 2) {
            introPanel.setVisibility(View.GONE);
            if (teachSet != null && teachSet.isStarted()) {
                teachSet.end();
                teachSet.cancel();
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(introImage, "alpha", 0.0f, 1.0f);
            animator.setDuration(1000);
            animator.addListener(new TeachImageAnimatorAdapter(this));
            animator.start();
            teachState = 0;
        }

        if (lockStyle != 0 && lockStyle != 3 && lockStyle != 4) {// 只有样式为0或3或4的情况才显示播放键
            playPanel.setVisibility(View.GONE);
        } else if (mediaType != 1 && mediaType != 2) {
            playPanel.setVisibility(View.GONE);
        } else {
            playPanel.setVisibility(View.VISIBLE);
        }

        // Collapsed resting layout: bottomPanel's top goes one divider height above the bottom
        // edge, infoPanel rests on the bottom edge at full width and bottomInfoPanel is pushed
        // below the screen. MSG_HIDE_INFO is re-armed 500 ms out and any pending style change is
        // applied.
        if (down) { // 直接还原view
            handler.removeMessages(MSG_HIDE_INFO);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE_INFO), 500);
            if (linkButton.getVisibility() == View.VISIBLE) {
                linkButton.setVisibility(View.GONE);
            }
            applyPendingSystemUi();

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(bottomPanel, "y", screenHeight - dividerView.getHeight()),
                    ObjectAnimator.ofFloat(titleText, "alpha", 1.0f),
                    ObjectAnimator.ofFloat(detailPanel, "alpha", 1.0f),
                    ObjectAnimator.ofFloat(contentPanel, "alpha", 0.0f),
                    ObjectAnimator.ofFloat(infoPanel, "y", screenHeight - infoPanel.getHeight()),
                    ObjectAnimator.ofFloat(infoPanel, "scaleX", 1.0f),
                    ObjectAnimator.ofFloat(bottomInfoPanel, "y", screenHeight));
            animatorSet.setDuration(0);
            animatorSet.start();

            infoExpanded = false;

        } else if (infoExpanded) { // 展开介绍
            if (mediaType != 1 && mediaType != 2) {
                playPanel.setVisibility(View.GONE);
            } else {
                playPanel.setVisibility(View.VISIBLE);
            }
            handler.sendMessageDelayed(handler.obtainMessage(MSG_SHOW_INFO), 0);
            // MSG_SHOW_INFO goes out above with no delay and no prior removal; only expansions
            // that are not taps are logged here.
            if (!isTap && currentImages != null && currentImages.get(currentImageIndex) != null) {
                ScreenManager.getInstance(context).recordLog(8, 0, currentImages.get(currentImageIndex).getImg_id(),
                        currentImages.get(currentImageIndex).getMagazine_id(),
                        currentImages.get(currentImageIndex).getDaily_id(),
                        String.valueOf(currentImages.get(currentImageIndex).getTrace_id()));
            }
            if (lockStyle == 1 || lockStyle == 6) {// 展开后要显示标题
                titleText.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
            }
            // 如果title + linkbutton宽度超过9/10那么 title 最多12
            if (titleText.getWidth() + linkButton.getWidth() > screenWidth / 10 * 9) {
                // Title and link button together exceed nine tenths of the width, so the title is
                // cut to 12 ems with an ellipsis; on a 1080 px screen the limit is 1080 / 10 * 9 =
                // 972 px, computed in integers.
                titleText.setMaxEms(12);
                titleText.setEllipsize(TextUtils.TruncateAt.END);
            }

            // Expanded layout: bottomPanel rises to sit directly above bottomInfoPanel, which
            // slides fully into view at the bottom, while infoPanel narrows to 90 % and moves up
            // by bottomInfoPanel's height.
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator bottomHintBarAnimator = ObjectAnimator.ofFloat(bottomPanel, "y",
                    screenHeight - bottomPanel.getHeight() - bottomInfoPanel.getHeight());

            // The style panel's screen y is recorded before it moves away so the collapse can
            // bring it back; readings of 0 or less, taken while it is off screen, are ignored.
            currentStylePanel.getLocationOnScreen(locationBuf);
            if (locationBuf[1] > 0 && lockTopY < locationBuf[1]) {
                lockTopY = locationBuf[1];
            }
            ObjectAnimator sideAnimator;
            ObjectAnimator contentAnimator;
            // Styles 0, 3 and 4 leave through the top edge at y = -height, fading from opaque; the
            // others move up until their bottom edge meets their old top, fading from half alpha.
            if (lockStyle != 0 && lockStyle != 3 && lockStyle != 4) {
                sideAnimator = ObjectAnimator.ofFloat(currentStylePanel, "y", lockTopY - currentStylePanel.getHeight());
                contentAnimator = ObjectAnimator.ofFloat(currentStylePanel, "alpha", 0.5f, 0.0f);
            } else {
                sideAnimator = ObjectAnimator.ofFloat(currentStylePanel, "y", 0 - currentStylePanel.getHeight());//隐藏
                contentAnimator = ObjectAnimator.ofFloat(currentStylePanel, "alpha", 1.0f, 0.0f);
            }
            animatorSet.playTogether(bottomHintBarAnimator, sideAnimator, contentAnimator,
                    ObjectAnimator.ofFloat(contentText, "alpha", 1.0f),
                    ObjectAnimator.ofFloat(detailPanel, "alpha", 0.0f),
                    ObjectAnimator.ofFloat(contentPanel, "alpha", 1.0f),
                    ObjectAnimator.ofFloat(infoPanel, "y", screenHeight - bottomInfoPanel.getHeight()),
                    ObjectAnimator.ofFloat(infoPanel, "scaleX", 0.9f),
                    ObjectAnimator.ofFloat(bottomInfoPanel, "y", screenHeight - bottomInfoPanel.getHeight()));
            if (isTap) {
                animatorSet.setDuration(0);
            } else {
                animatorSet.setDuration(200);
            }
            animatorSet.start();
            sideAnimator.addListener(new HintAnimatorListener(this));
            MobclickAgent.onEvent(context, "event_027");
        } else {// 收起介绍
            handler.removeMessages(MSG_HIDE_INFO);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE_INFO), 500);
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator bottomHintBarAnimator = ObjectAnimator.ofFloat(bottomPanel, "y",
                    screenHeight - dividerView.getHeight());

            showingDetail = false;

            ObjectAnimator sideAnimator;
            ObjectAnimator contentAnimator;
            // Collapse: with lockTopY still 0 the panel is only faded in. Otherwise it returns to
            // lockTopY, style 1 to the bottom edge, overshooting back first through
            // AnticipateInterpolator for styles 0, 3 and 4, while lockTimeText slides out above
            // the screen. HideViewAnimatorListener is attached to the second animator in either
            // case.
            if (lockTopY == 0) {
                sideAnimator = ObjectAnimator.ofFloat(currentStylePanel, "alpha", 1.0f);
                contentAnimator = ObjectAnimator.ofFloat(currentStylePanel, "alpha", 1.0f);
            } else {
                if (lockStyle != 0 && lockStyle != 3 && lockStyle != 4) {
                    if (lockStyle == 1) {
                        sideAnimator = ObjectAnimator.ofFloat(currentStylePanel, "y", screenHeight - stylePanelOne.getHeight());
                    } else {
                        sideAnimator = ObjectAnimator.ofFloat(currentStylePanel, "y", lockTopY);
                    }
                } else {
                    sideAnimator = ObjectAnimator.ofFloat(currentStylePanel, "y", lockTopY);
                    sideAnimator.setInterpolator(new AnticipateInterpolator());
                }
                contentAnimator = ObjectAnimator.ofFloat(lockTimeText, "y", -lockTimeText.getHeight());
            }
            contentAnimator.addListener(new HideViewAnimatorListener(this));

            animatorSet.playTogether(bottomHintBarAnimator, sideAnimator, contentAnimator,
                    ObjectAnimator.ofFloat(linkButton, "alpha", 0.0f),
                    ObjectAnimator.ofFloat(currentStylePanel, "alpha", 1.0f),
                    ObjectAnimator.ofFloat(detailPanel, "alpha", 1.0f),
                    ObjectAnimator.ofFloat(contentPanel, "alpha", 0.0f),
                    ObjectAnimator.ofFloat(infoPanel, "y", screenHeight - infoPanel.getHeight()),
                    ObjectAnimator.ofFloat(infoPanel, "scaleX", 1.0f),
                    ObjectAnimator.ofFloat(bottomInfoPanel, "y", screenHeight));
            if (isTap) {
                animatorSet.setDuration(0);
            } else {
                animatorSet.setDuration(200);
            }
            animatorSet.start();
            MobclickAgent.onEvent(context, "event_026");
        }
    }

    /**
     * Leaves the lock screen for the app: shareType 5 is what exitLockScreen later puts in the
     * intent, and showLeftView is true only when the settings link was the tapped view. It also
     * logs the picture, sends an analytics event and, if the red dot was showing, clears its
     * preference and hides it.
     */
    @Click
    void onEnterAppClick(View view) {
        try {
            if (view == settingsLink) {
                showLeftView = true;
            } else {
                showLeftView = false;
            }
            shareType = 5;
            exitWithAnimation(true);
            if (currentImages != null && currentImages.get(currentImageIndex) != null) {
                ScreenManager.getInstance(context).recordLog(9, 0, currentImages.get(currentImageIndex).getImg_id(),
                        currentImages.get(currentImageIndex).getMagazine_id(),
                        currentImages.get(currentImageIndex).getDaily_id(),
                        String.valueOf(currentImages.get(currentImageIndex).getTrace_id()));
            }
            MobclickAgent.onEvent(context, "event_033");
            if (redDot.getVisibility() == View.VISIBLE) {
                PrefsHelper.getInstance(context).putBoolean("screen_point_red", false);
                redDot.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the like flag of the current picture between 0 and 1, swaps the icon, refreshes the
     * adapter and logs with +1 or -1.
     */
    @Click
    void onZanClick() {
        ScreenImg img = currentImages.get(currentImageIndex);
        if (currentImages.get(currentImageIndex).getIs_zan() == 0) {
            zanButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.icon_lockscreen_zan_after), null, null);
            img.setIs_zan(1);
            notifyAdapterChanged();
            ScreenManager.getInstance(context).recordLog(3, 1, img.getImg_id(), img.getMagazine_id(),
                    img.getDaily_id(), String.valueOf(currentImages.get(currentImageIndex).getTrace_id()));
            MobclickAgent.onEvent(context, "event_028");
        } else {
            zanButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.icon_lockscreen_zan_up), null, null);
            img.setIs_zan(0);
            notifyAdapterChanged();
            ScreenManager.getInstance(context).recordLog(3, -1, img.getImg_id(), img.getMagazine_id(),
                    img.getDaily_id(), String.valueOf(currentImages.get(currentImageIndex).getTrace_id()));
            MobclickAgent.onEvent(context, "event_029");
        }
    }

    /**
     * With a view, flips the image_change_auto preference (default true) and logs +1 when turning
     * it off and -1 when turning it on. With null, as from setupViews, it only shows the stored
     * state. The label and icon show the action a tap will take: while auto change is on they are
     * the pause text and stop icon.
     */
    @Click
    void onAutoChangeClick(View view) {
        if (view != null) {
            if (PrefsHelper.getInstance(context).getBoolean("image_change_auto", true)) {
                autoChangeButton.setText("开始");
                autoChangeButton.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.drawable.ic_desktop_continue), null, null, null);
                PrefsHelper.getInstance(context).putBoolean("image_change_auto", false);
                if (currentImages != null && currentImages.get(currentImageIndex) != null) {
                    ScreenManager.getInstance(context).recordLog(6, 1, currentImages.get(currentImageIndex).getImg_id(),
                            currentImages.get(currentImageIndex).getMagazine_id(),
                            currentImages.get(currentImageIndex).getDaily_id(),
                            String.valueOf(currentImages.get(currentImageIndex).getTrace_id()));
                }
                MobclickAgent.onEvent(context, "event_031");
            } else {
                autoChangeButton.setText("暂停");
                autoChangeButton.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.drawable.ic_desktop_stop), null, null, null);
                PrefsHelper.getInstance(context).putBoolean("image_change_auto", true);
                if (currentImages != null && currentImages.get(currentImageIndex) != null) {
                    ScreenManager.getInstance(context).recordLog(6, -1, currentImages.get(currentImageIndex).getImg_id(),
                            currentImages.get(currentImageIndex).getMagazine_id(),
                            currentImages.get(currentImageIndex).getDaily_id(),
                            String.valueOf(currentImages.get(currentImageIndex).getTrace_id()));
                }
                MobclickAgent.onEvent(context, "event_032");
            }
        } else if (PrefsHelper.getInstance(context).getBoolean("image_change_auto", true)) {
            autoChangeButton.setText("暂停");
            autoChangeButton.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(R.drawable.ic_desktop_stop), null, null, null);
        } else {
            autoChangeButton.setText("开始");
            autoChangeButton.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(R.drawable.ic_desktop_continue), null, null, null);
        }
    }

    /**
     * Slides the share bar in, which also runs the info panel's collapse animation, and sends an
     * analytics event.
     */
    @Click
    void onShareClick() {
        animateShareBar(true);
        MobclickAgent.onEvent(context, "event_030");
    }

    /**
     * Opens the magazine card with a 150 ms grow from half size, fills it from the current
     * picture, picks one of four cover backgrounds at random, starts the detail request and sets
     * the follow state from ScreenManager's subscription list.
     */
    @Click
    void onMagazineClick() {
        magazineDialog.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(dialogCard, "scaleY", 0.5f, 1.0f),
                ObjectAnimator.ofFloat(dialogCard, "scaleX", 0.5f, 1.0f));
        animatorSet.setDuration(150);
        animatorSet.start();
        currentImage = currentImages.get(currentImageIndex);
        dialogMagazineName.setText(currentImage.getMagazine_name());
        typeName.setText(currentImage.getType_name());
        Random random = new Random();
        dialogCover.setImageResource(new int[]{R.drawable.lock_dialog_img_bg1,
                R.drawable.lock_dialog_img_bg2,
                R.drawable.lock_dialog_img_bg3,
                R.drawable.lock_dialog_img_bg4}[random.nextInt(4)]);
        loadMagazineDetail();
        // Integer.parseInt needs a numeric magazine id; a non-numeric one throws
        // NumberFormatException out of this click handler.
        magazineFollowed = !ScreenManager.getInstance(context).isSubscribed(Integer.parseInt(currentImage.getMagazine_id()));
        updateFollowButtons();
    }

    private void updateFollowButtons() {
        if (magazineFollowed) {
            dialogFollowButton.setVisibility(View.VISIBLE);
            dialogUnfollowButton.setVisibility(View.GONE);
        } else {
            dialogFollowButton.setVisibility(View.GONE);
            dialogUnfollowButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks ScreenManager for the magazine's details; MagazineDetailCallback receives the result,
     * and toggleFollow refuses to act while magazineDetail is still null.
     */
    private void loadMagazineDetail() {
        ScreenManager.getInstance(context).requestMagazineDetail(Integer.parseInt(currentImage.getMagazine_id()),
                new MagazineDetailCallback(this));
    }

    @Click
    void onFollowClick() {
        toggleFollow();
    }

    @Click
    void onUnfollowClick() {
        toggleFollow();
    }

    /**
     * Needs magazineDetail for the cover URL: offline without it the network error toast is shown,
     * online without it a please-wait toast.
     */
    private void toggleFollow() {
        if (!NetworkUtils.isNetworkConnected(context) && magazineDetail == null) {
            ToastUtils.showShort(context, context.getString(R.string.no_net_err));
        } else if (magazineDetail == null) {
            ToastUtils.showShort(context, "数据准备中，请稍候");
        } else {
            // The flag is flipped first, and the new value is passed to insertSubscription as its
            // cancel flag: true (follow button shown again) cancels, false subscribes.
            magazineFollowed = !magazineFollowed;
            ScreenManager.getInstance(context).insertSubscription(Integer.valueOf(currentImage.getMagazine_id()).intValue(),
                    currentImage.getMagazine_name(), magazineDetail.getCover_url(), magazineFollowed);
            updateFollowButtons();
        }
    }

    /**
     * shareType 7 makes exitLockScreen add the magazine id as maga_id; the card is hidden after
     * the exit starts.
     */
    @Click
    void onMagazineDetailClick() {
        shareType = 7;
        exitWithAnimation(true);
        magazineDialog.setVisibility(View.GONE);
    }

    @Click
    void onDialogCloseClick() {
        magazineDialog.setVisibility(View.GONE);
    }

    @Click
    void onDialogCardClick() {
    }

    @Click
    void onDialogOutsideClick() {
        magazineDialog.setVisibility(View.GONE);
    }

    /**
     * Maps the tapped share target to shareType 1 to 4, hides the share bar, forces the collapse
     * animation by clearing infoExpanded before calling switchInfoPanel, and queues MSG_SHARE at
     * once.
     */
    @Click({R.id.ib_share_weixin, R.id.ib_share_circle, R.id.ib_share_weibo, R.id.ib_share_zone})
    void onShareTypeClick(View view) {
        switch (view.getId()) {
            case R.id.ib_share_weixin:
                shareType = 1;
                break;
            case R.id.ib_share_circle:
                shareType = 2;
                break;
            case R.id.ib_share_weibo:
                shareType = 3;
                break;
            case R.id.ib_share_zone:
                shareType = 4;
                break;
            default:
                break;
        }
        animateShareBar(false);
        infoExpanded = false;
        switchInfoPanel(false, false);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_SHARE), 0);
    }

    @Click({2131230934, 2131230929})
    void onBottomCloseClick() {
        animateShareBar(false);
    }

    /**
     * Slides the share bar to y 0 or below the screen in 300 ms, using animators built once with
     * BannerAnimatorListener and SwitchAnimationListener attached. Showing also runs the info
     * panel's collapse animation.
     */
    private void animateShareBar(boolean show) {
        if (show) {
            if (bottomShowAnimator == null) {
                bottomShowAnimator = ObjectAnimator.ofFloat(shareBar, "y", 0.0f);
                bottomShowAnimator.setDuration(300);
                bottomShowAnimator.addListener(new BannerAnimatorListener(this));
            }
            bottomShowAnimator.start();
            infoExpanded = false;
            switchInfoPanel(false, false);
        } else {
            if (bottomHideAnimator == null) {
                bottomHideAnimator = ObjectAnimator.ofFloat(shareBar, "y", screenHeight);
                bottomHideAnimator.setDuration(300);
                bottomHideAnimator.addListener(new SwitchAnimationListener(this));
            }
            bottomHideAnimator.start();
        }
    }

    /**
     * Fills the page-dependent parts of the screen for the current page; setupPager calls it after
     * each load. It points unlockView at the page's holder, resets shareType and the blur
     * placeholder, re-arms the high-res load, fills title, link button, magazine label,
     * description and like icon, then rebinds the play controls for the style and decides whether
     * the page offers video, music or nothing.
     */
    final void initAfterViewsPages() throws Exception {
        LogUtils.d("初始化每一页的收藏链接标题等内容 每次切换图片执行");
        unlockView = pageHolders.get(currentImageIndex % pageHolders.size()).unlockView;

        shareType = 0;
        blurBackground.setImageResource(R.color.hei_54);
        handler.removeMessages(MSG_LOAD_HIGH_RES);
        // Each page switch restarts the 500 ms countdown to loading the high-res picture.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_LOAD_HIGH_RES), 500);
        if (currentImages.get(currentImageIndex) != null) {
            // A daily id containing the letter a shows liveTag: a12 shows it, 123 hides it.
            if (currentImages.get(currentImageIndex).getDaily_id().contains("a")) {
                liveTag.setVisibility(View.VISIBLE);
            } else {
                liveTag.setVisibility(View.GONE);
            }
            titleText.setText(currentImages.get(currentImageIndex).getTitle());
            titleTextAlt.setText(currentImages.get(currentImageIndex).getTitle());
            titleTextThree.setText(currentImages.get(currentImageIndex).getTitle());
            // 随机选择链接按钮背景
            Random random = new Random();
            List<Integer> bgs = new ArrayList<Integer>();
            bgs.add(R.drawable.lock_title_link1);
            bgs.add(R.drawable.lock_title_link2);
            bgs.add(R.drawable.lock_title_link3);
            bgs.add(R.drawable.lock_title_link4);
            bgs.add(R.drawable.lock_title_link5);

            // nextInt(5) yields 0 to 4, one index for each of the five backgrounds.
            linkButton.setBackgroundResource(bgs.get(random.nextInt(5)));
            if (!TextUtils.isEmpty(currentImages.get(currentImageIndex).getUrl_click_title())) {
                linkButton.setText(currentImages.get(currentImageIndex)
                        .getUrl_click_title());
            } else {
                linkButton.setText("点击更精彩");
            }

            String magazineStr = currentImages.get(currentImageIndex).getMagazine_name();
            if (TextUtils.isEmpty(magazineStr)) {
                magazineIcon.setVisibility(View.GONE);
                magazineName.setVisibility(View.GONE);
                magazinePanel.setVisibility(View.GONE);
                noMagazineDivider.setVisibility(View.VISIBLE);
            } else {
                noMagazineDivider.setVisibility(View.GONE);
                magazinePanel.setVisibility(View.VISIBLE);
                magazineIcon.setVisibility(View.VISIBLE);
                magazineName.setVisibility(View.VISIBLE);
                // A non-zero is_push appends the recommended suffix to the magazine name.
                if (currentImages.get(currentImageIndex).getIs_push() == 0) {
                    magazineName.setText(magazineStr);
                } else {
                    magazineName.setText(magazineStr + "·推荐");
                }
            }

            String content = currentImages.get(currentImageIndex).getContent();
            contentReady = true;
            contentText.setText(content);
            if (currentImages.get(currentImageIndex).getIs_zan() == 1) {
                zanButton.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        getResources().getDrawable(
                                R.drawable.icon_lockscreen_zan_after), null,
                        null);
            } else {
                zanButton.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        getResources().getDrawable(
                                R.drawable.icon_lockscreen_zan_up), null,
                        null);
            }
            if (infoExpanded) {
                pageFlipped = true;
            }

            // The Alt controls are always the style-zero set; the primary set follows the style,
            // with styles 0, 3, 4 and any other value falling back to the style-zero set with
            // playPanel.
            playPauseButtonAlt = styleZeroPlayButton;
            primaryLabelAlt = styleZeroPlayLabel;
            secondaryLabelAlt = styleZeroPlayLabelAlt;
            musicPlayingIconAlt = styleZeroMusicIcon;
            if (lockStyle == 1) {
                playPauseButton = styleOnePlayButton;
                currentPlayPanel = styleOnePlayPanel;
                primaryLabel = styleOnePlayLabel;
                secondaryLabel = styleOnePlayLabelAlt;
                musicPlayingIcon = styleOneMusicIcon;
            } else if (lockStyle == 2) {
                playPauseButton = styleTwoPlayButton;
                currentPlayPanel = styleTwoPlayPanel;
                primaryLabel = styleTwoPlayLabel;
                secondaryLabel = styleTwoPlayLabelAlt;
                musicPlayingIcon = styleTwoMusicIcon;
            } else if (lockStyle == 5) {
                primaryLabel = styleFivePlayLabel;
                secondaryLabel = styleFivePlayLabelAlt;
                playPauseButton = styleFivePlayButton;
                currentPlayPanel = styleFivePlayPanel;
                musicPlayingIcon = styleFiveMusicIcon;
            } else if (lockStyle == 6) {
                primaryLabel = styleSixPlayLabel;
                secondaryLabel = styleSixPlayLabelAlt;
                playPauseButton = styleSixPlayButton;
                currentPlayPanel = styleSixPlayPanel;
                musicPlayingIcon = styleSixMusicIcon;
            } else { //其余的全部归为样式0
                currentPlayPanel = playPanel;
                playPauseButton = styleZeroPlayButton;
                primaryLabel = styleZeroPlayLabel;
                secondaryLabel = styleZeroPlayLabelAlt;
                musicPlayingIcon = styleZeroMusicIcon;
            }

            String musicPathtemp = currentImages
                    .get(currentImageIndex).getMusic_local();
            // Video wins over music when a page has both. While playState is 3 none of these
            // branches runs its body, so mediaType and the controls of the playing track survive
            // page changes.
            if (!TextUtils.isEmpty(currentImages.get(currentImageIndex).getVideo_local())) {
                // 视频
                if (playState != 3) {
                    mediaType = 2;
                    currentPlayPanel.setVisibility(View.VISIBLE);
                    playPauseButton.setImageResource(R.drawable.icon_video_play);
                    playPauseButtonAlt.setImageResource(R.drawable.icon_video_play);
                    primaryLabel.setText("播放视频");
                    primaryLabelAlt.setText("播放视频");
                    secondaryLabel.setVisibility(View.GONE);
                    secondaryLabelAlt.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(musicPathtemp)) {
                // 音乐
                if (playState != 3) {
                    mediaType = 1;
                    musicPath = musicPathtemp;
                    currentPlayPanel.setVisibility(View.VISIBLE);
                    playPauseButton.setImageResource(R.drawable.icon_music_play);
                    playPauseButtonAlt.setImageResource(R.drawable.icon_music_play);
                    primaryLabel.setText("音乐播放");
                    primaryLabelAlt.setText("音乐播放");
                    secondaryLabel.setVisibility(View.VISIBLE);
                    secondaryLabelAlt.setVisibility(View.VISIBLE);
                    secondaryLabel.setText("作者未知");
                    secondaryLabelAlt.setText("作者未知");
                }
            } else if (playState != 3) {
                mediaType = 0;
                currentPlayPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used when Wi-Fi disconnects or turns off: level 0 and both icons hidden.
     */
    private void resetWifiIcon() {
        wifiSignalIcon.setImageLevel(0);
        wifiSignalIconAlt.setImageLevel(0);
        wifiSignalIcon.setVisibility(View.GONE);
        wifiSignalIconAlt.setVisibility(View.GONE);
    }

    /**
     * calculateSignalLevel maps the RSSI onto five levels, 0 to 4; level 0, as at -100 dBm, hides
     * the icons and anything stronger shows them at that level.
     */
    private void updateSignal(int rssi) {
        int signalLevel = WifiManager.calculateSignalLevel(rssi, 5);
        LogUtils.d("当前信号 " + signalLevel + "   " + rssi);
        wifiSignalIcon.setImageLevel(signalLevel);
        wifiSignalIconAlt.setImageLevel(signalLevel);
        if (signalLevel <= 0) {
            wifiSignalIcon.setVisibility(View.GONE);
            wifiSignalIconAlt.setVisibility(View.GONE);
        } else {
            wifiSignalIcon.setVisibility(View.VISIBLE);
            wifiSignalIconAlt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives playback state for the play controls; the state is stored first so
     * initAfterViewsPages sees it. 1 starts the spin and shows the pause and playing icons; 2 and
     * 4 stop; 3 restarts the spin and playing icons only when path is the current page's music,
     * and always shows the pause icon.
     */
    public void onMusicState(int state, String title, String path) throws Exception {
        this.playState = state;
        switch (state) {
            case 1:
                if (musicAnimator != null) {
                    musicAnimator.start();
                }
                playPauseButton.setImageResource(R.drawable.icon_pause_out);
                playPauseButtonAlt.setImageResource(R.drawable.icon_pause_out);
                musicPlayingIcon.setVisibility(View.VISIBLE);
                musicPlayingIconAlt.setVisibility(View.VISIBLE);
                break;
            case 2:
                stopMusicPlayback();
                break;
            case 3:
                if (path.equals(currentImages.get(currentImageIndex).getMusic_local())) {
                    if (musicAnimator != null && !musicAnimator.isStarted()) {
                        musicAnimator.start();
                    }
                    if (musicPlayingIcon.getVisibility() == View.GONE) {
                        musicPlayingIcon.setVisibility(View.VISIBLE);
                        musicPlayingIconAlt.setVisibility(View.VISIBLE);
                    }
                }
                playPauseButton.setImageResource(R.drawable.icon_pause_out);
                playPauseButtonAlt.setImageResource(R.drawable.icon_pause_out);
                break;
            case 4:
                stopMusicPlayback();
                break;
            default:
                break;
        }
    }

    /**
     * Stops the spin and hides the playing icons. If the current page's music is still musicPath,
     * its button goes back to the play icon; otherwise the current page has other or no music, so
     * the play panel is hidden and mediaType cleared. musicPath must already be set by a music
     * page.
     */
    private void stopMusicPlayback() {
        if (musicAnimator != null) {
            musicAnimator.end();
            musicAnimator.cancel();
        }
        musicPlayingIcon.setVisibility(View.GONE);
        musicPlayingIconAlt.setVisibility(View.GONE);
        if (musicPath.equals(currentImages.get(currentImageIndex).getMusic_local())) {
            playPauseButton.setImageResource(R.drawable.icon_music_play);
            playPauseButtonAlt.setImageResource(R.drawable.icon_music_play);
        } else {
            mediaType = 0;
            currentPlayPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Re-reads the style after the setting changes and rebinds panels and digits; lockTopY is
     * zeroed because it belonged to the previous style's panel.
     */
    public void onLockStyleRefresh() {
        lockTopY = 0;
        lockStyle = PrefsHelper.getInstance(context).getInt("sf_setting_lock_style", 0);
        applyLockStyle();
        updateClock();
    }

    /**
     * Redraws time and date for the current style. Each part is split into two digit strings, so
     * 9:05 gives 0, 9, 0, 5 and 21:47 gives 2, 1, 4, 7. The style's font fonts/font_N.ttf is
     * applied and each digit label whose text changed flips. Nothing happens until applyLockStyle
     * has bound the labels, and any exception, such as a missing font asset, is only logged.
     */
    public void updateClock() {
        try {
            if (dateText != null && hourTensLabel != null) {
                Calendar cal = Calendar.getInstance();
                int mHour = cal.get(Calendar.HOUR_OF_DAY);
                int mMinute = cal.get(Calendar.MINUTE);
                if (mHour < 10) { // 小时十位
                    hourTens = String.valueOf(0);
                    hourOnes = String.valueOf(mHour);
                } else {
                    hourTens = String.valueOf(mHour / 10);
                    hourOnes = String.valueOf(mHour % 10);
                }
                if (mMinute < 10) {
                    minuteTens = String.valueOf(0);
                    minuteOnes = String.valueOf(mMinute);
                } else {
                    minuteTens = String.valueOf(mMinute / 10);
                    minuteOnes = String.valueOf(mMinute % 10);
                }
                timeText.setText(hourTens + hourOnes + ":" + minuteTens + minuteOnes);
                lockTimeText.setText(hourTens + hourOnes + ":" + minuteTens + minuteOnes);

                List<String> fontsPath = Arrays.asList("fonts/font_0.ttf",
                        "fonts/font_1.ttf", "fonts/font_2.ttf",
                        "fonts/font_3.ttf", "fonts/font_4.ttf",
                        "fonts/font_5.ttf", "fonts/font_6.ttf");
                Typeface tf = Typeface.createFromAsset(context.getAssets(), fontsPath.get(lockStyle));
                if (lockStyle == 4) {
                    styleFourSpecial.setTypeface(tf);
                }
                hourTensLabel.setTypeface(tf);
                hourOnesLabel.setTypeface(tf);
                minuteTensLabel.setTypeface(tf);
                minuteOnesLabel.setTypeface(tf);

                animateDigit(hourTensLabel, hourTens);
                animateDigit(hourOnesLabel, hourOnes);
                animateDigit(minuteTensLabel, minuteTens);
                animateDigit(minuteOnesLabel, minuteOnes);

                int month = cal.get(Calendar.MONTH);
                // MONTH is 0-based and indexes monthNames directly; DAY_OF_WEEK runs from 1
                // (Sunday) to 7 and indexes the week arrays directly, so this code never reads
                // their index 0.
                String[] monthNames = getResources().getStringArray(R.array.month_strings);
                String day = String.valueOf(cal.get(Calendar.DATE));
                int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                int currentYear = cal.get(Calendar.YEAR);
                String[] weekStr = getResources().getStringArray(R.array.week_strings);

                // An English locale gets one line in dateText for every style; otherwise each
                // style writes its own date views, and styles 2 to 6 replace the month name's
                // month character with a slash to build a numeric date.
                if (context.getResources().getConfiguration().locale.getLanguage()
                        .equals("en")) {
                    dateText.setText(new StringBuffer().append(weekStr[dayOfWeek]).append(", ")
                            .append(monthNames[month]).append(" ")
                            .append(day));
                } else {
                    switch (lockStyle) {
                        case 0:
                            dateText.setText(new StringBuffer(monthNames[month]).append(day).append("日").append("  ")
                                    .append(weekStr[dayOfWeek]));
                            break;
                        case 1:
                            styleOneDate.setText(new StringBuffer(weekStr[dayOfWeek]).append("  ").append(monthNames[month])
                                    .append(day).append("日"));
                            break;
                        case 2:
                            styleTwoDate.setText(new StringBuffer(weekStr[dayOfWeek]).append("  ").append(currentYear).append("/")
                                    .append(monthNames[month].replace("月", "/")).append(day));
                            break;
                        case 3:
                            styleThreeDate.setText(new StringBuffer(String.valueOf(currentYear)).append("/")
                                    .append(monthNames[month].replace("月", "/")).append(day));
                            styleThreeWeek.setText(weekStr[dayOfWeek]);
                            break;
                        case 4:
                            styleFourWeek.setText(weekStr[dayOfWeek]);
                            styleFourDate.setText(new StringBuffer(String.valueOf(currentYear)).append("/")
                                    .append(monthNames[month].replace("月", "/")).append(day));
                            break;
                        case 5:
                            styleFiveDate.setText(new StringBuffer(String.valueOf(currentYear)).append("/")
                                    .append(monthNames[month].replace("月", "/")).append(day));
                            styleFiveWeek.setText(weekStr[dayOfWeek]);
                            break;
                        case 6: {
                            String[] weekStrEn = getResources().getStringArray(R.array.week_strings_en);
                            styleSixDate.setText(new StringBuffer(monthNames[month].replace("月", "/")).append(day));
                            styleSixWeek.setText(weekStrEn[dayOfWeek]);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips a label about its centre, rotationX 0 to 90 and back over 2000 ms, only when its text
     * differs from value; DigitSwapListener receives every frame together with the new value, and
     * no text is set here.
     */
    private void animateDigit(TextView label, String value) {
        if (!label.getText().toString().equals(value)) {
            ViewHelper.setPivotX(label, label.getWidth() / 2.0f);
            ViewHelper.setPivotY(label, label.getHeight() / 2.0f);
            ObjectAnimator animator = ObjectAnimator.ofFloat(label, "rotationX", 0.0f, 90.0f, 0.0f)
                    .setDuration(2000);
            animator.addUpdateListener(new DigitSwapListener(this, label, value));
            animator.start();
        }
    }

    /**
     * Stores the level and refreshes the percentage, then picks one of eight icons: while charging
     * or discharging the thresholds 100, 90, 80, 60, 45, 30 and 15 pick icons 8 down to 2 and
     * anything lower icon 1, so 72 while discharging gives icon 5. Full status shows icon 8
     * without touching the charging marker, and other statuses change no icon.
     */
    public void updateBatteryState(int level, int status) {
        try {
            this.batteryLevel = level;
            if (batteryPercent != null && batteryPercentAlt != null) {
                updateBattery();
                switch (status) {
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        chargingIcon.setVisibility(View.VISIBLE);
                        chargingIconAlt.setVisibility(View.VISIBLE);
                        if (level >= 100) {
                            batteryIcon.setImageResource(R.drawable.icon_butter_charging8);
                            batteryIconAlt.setImageResource(R.drawable.icon_butter_charging8);
                        } else if (level >= 90) {
                            batteryIcon.setImageResource(R.drawable.icon_butter_charging7);
                            batteryIconAlt.setImageResource(R.drawable.icon_butter_charging7);
                        } else if (level >= 80) {
                            batteryIcon.setImageResource(R.drawable.icon_butter_charging6);
                            batteryIconAlt.setImageResource(R.drawable.icon_butter_charging6);
                        } else if (level >= 60) {
                            batteryIcon.setImageResource(R.drawable.icon_butter_charging5);
                            batteryIconAlt.setImageResource(R.drawable.icon_butter_charging5);
                        } else if (level >= 45) {
                            batteryIcon.setImageResource(R.drawable.icon_butter_charging4);
                            batteryIconAlt.setImageResource(R.drawable.icon_butter_charging4);
                        } else if (level >= 30) {
                            batteryIcon.setImageResource(R.drawable.icon_butter_charging3);
                            batteryIconAlt.setImageResource(R.drawable.icon_butter_charging3);
                        } else if (level >= 15) {
                            batteryIcon.setImageResource(R.drawable.icon_butter_charging2);
                            batteryIconAlt.setImageResource(R.drawable.icon_butter_charging2);
                        } else {
                            batteryIcon.setImageResource(R.drawable.icon_butter_charging1);
                            batteryIconAlt.setImageResource(R.drawable.icon_butter_charging1);
                        }
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        chargingIcon.setVisibility(View.GONE);
                        chargingIconAlt.setVisibility(View.GONE);
                        if (level >= 100) {
                            batteryIcon.setImageResource(R.drawable.icon_butter8);
                            batteryIconAlt.setImageResource(R.drawable.icon_butter8);
                        } else if (level >= 90) {
                            batteryIcon.setImageResource(R.drawable.icon_butter7);
                            batteryIconAlt.setImageResource(R.drawable.icon_butter7);
                        } else if (level >= 80) {
                            batteryIcon.setImageResource(R.drawable.icon_butter6);
                            batteryIconAlt.setImageResource(R.drawable.icon_butter6);
                        } else if (level >= 60) {
                            batteryIcon.setImageResource(R.drawable.icon_butter5);
                            batteryIconAlt.setImageResource(R.drawable.icon_butter5);
                        } else if (level >= 45) {
                            batteryIcon.setImageResource(R.drawable.icon_butter4);
                            batteryIconAlt.setImageResource(R.drawable.icon_butter4);
                        } else if (level >= 30) {
                            batteryIcon.setImageResource(R.drawable.icon_butter3);
                            batteryIconAlt.setImageResource(R.drawable.icon_butter3);
                        } else if (level >= 15) {
                            batteryIcon.setImageResource(R.drawable.icon_butter2);
                            batteryIconAlt.setImageResource(R.drawable.icon_butter2);
                        } else {
                            batteryIcon.setImageResource(R.drawable.icon_butter1);
                            batteryIconAlt.setImageResource(R.drawable.icon_butter1);
                        }
                        break;
                    case BatteryManager.BATTERY_STATUS_FULL:
                        batteryIcon.setImageResource(R.drawable.icon_butter8);
                        batteryIconAlt.setImageResource(R.drawable.icon_butter8);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Touch handler of the page area. Down records the start and stops the intro; moves decide the
     * gesture once and then drag the content, upward toward the password panel or unlock, downward
     * toward the notification panel; up completes or undoes the drag, or toggles the info panel
     * for a tap. An IllegalArgumentException ends handling with false.
     */
    @Touch
    boolean onPageTouch(View view, MotionEvent motionEvent) {
        boolean result;
        try {
            result = true;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (introAnimator != null && introAnimator.isStarted()) {
                        introAnimator.end();
                        introAnimator.cancel();
                    }
                    if (unlockView != null) {
                        unlockView.setMode(passwordType);
                    }
                    touchStartY = motionEvent.getY();
                    touchStartX = motionEvent.getX();
                    touchLastY = touchStartY;
                    touchLastX = touchStartX;
                    // While the teaching hand animates every touch is cancelled; in state 2 the
                    // gesture starts from NONE again.
                    if (teachState == 1) {
                        gestureMode = GESTURE_CANCEL;
                        break;
                    }
                    if (teachState == 2) {
                        gestureMode = GESTURE_NONE;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Swipe up unlocks when the last move step was longer than the slop, a flick,
                    // or the finger travelled over 150 dp; otherwise everything springs back
                    // through restorePanels.
                    if (gestureMode == GESTURE_SWIPE_UP) {
                        unlockView.dispatchTouchEvent(motionEvent);
                        if (!swipeUpFar && !(touchStartY - motionEvent.getY() > DisplayUtil.dpToPx(context, 150.0f))) {
                            restorePanels();
                        } else {
                            // 上划解锁
                            int[] location = new int[2];
                            lockContentPanel.getLocationInWindow(location);
                            ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(lockContentPanel, "y", 0 - screenHeight);
                            AnimatorSet animatorSet = new AnimatorSet();
                            ObjectAnimator passwordPanelAnimator = ObjectAnimator.ofFloat(passwordPanel, "y", 0.0f);
                            animatorSet.play(contentAnimator).with(passwordPanelAnimator);
                            animatorSet.addListener(new UnlockHandlerListener(this));

                            ObjectAnimator contentAlpha = ObjectAnimator.ofFloat(bottomPanel, "alpha",
                                    bottomPanel.getAlpha(), 0.0f);
                            animatorSet.play(contentAnimator).with(contentAlpha);

                            ObjectAnimator descAlpha = ObjectAnimator.ofFloat(infoPanel, "alpha", infoPanel.getAlpha(), 0.0f);
                            animatorSet.play(contentAnimator).with(descAlpha);

                            ObjectAnimator descAlpha2 = ObjectAnimator.ofFloat(bottomInfoPanel, "alpha",
                                    bottomInfoPanel.getAlpha(), 0.0f);
                            // Styles 1, 2, 5 and 6 also fade their clock panel while the content
                            // leaves.
                            if (lockStyle != 1 && lockStyle != 2 && lockStyle != 5 && lockStyle != 6) {
                                animatorSet.play(contentAnimator).with(descAlpha2);
                            } else {
                                ObjectAnimator currentAlpha = ObjectAnimator.ofFloat(currentStylePanel, "alpha",
                                        currentStylePanel.getAlpha(), 0.0f);
                                animatorSet.play(contentAnimator).with(descAlpha2).with(currentAlpha);
                            }

                            // With a password the blur fades in behind the rising password panel;
                            // without one the pager and blur fade out, and UnlockHandlerListener
                            // takes over when the set ends.
                            if (passwordType != 0) {
                                ObjectAnimator blurAlpha = ObjectAnimator.ofFloat(blurBackground, "alpha",
                                        blurBackground.getAlpha(), 1.0f);
                                animatorSet.play(contentAnimator).with(blurAlpha);
                            } else {
                                ObjectAnimator pagerAlpha = ObjectAnimator.ofFloat(wallpaperPager, "alpha",
                                        wallpaperPager.getAlpha(), 0.0f);
                                animatorSet.play(contentAnimator).with(pagerAlpha);
                                ObjectAnimator blurAlpha = ObjectAnimator.ofFloat(blurBackground, "alpha",
                                        blurBackground.getAlpha(), 0.0f);
                                animatorSet.play(contentAnimator).with(blurAlpha);
                            }
                            // Duration scales with the distance left: the panel's y plus
                            // screenHeight, times 300 ms over screenHeight. A panel already at y
                            // -480 on a 1920 px screen gets (-480 + 1920) x 300 / 1920 = 225 ms.
                            int duration = (location[1] - (0 - screenHeight)) * 300 / screenHeight;
                            animatorSet.setDuration(duration <= 0 ? 0 : duration);
                            animatorSet.start();
                            // When expanded, the style panel is put back at lockTopY at once.
                            if (infoExpanded) {
                                ObjectAnimator lockPanelAnimator = ObjectAnimator.ofFloat(currentStylePanel, "y", lockTopY);
                                lockPanelAnimator.setDuration(0);
                                lockPanelAnimator.start();
                            }
                        }
                    } else if (gestureMode == GESTURE_SWIPE_DOWN && screenHeight != 0) {
                        // Swipe down opens the notification panel on a flick or more than 150 dp
                        // of travel, otherwise restores. Its duration is the distance left to the
                        // bottom scaled to 300 ms: content at y 600 on a 1920 px screen takes
                        // (1920 - 600) x 300 / 1920 = 206 ms.
                        if (!swipeDownFar && !(motionEvent.getY() - touchStartY > DisplayUtil.dpToPx(context, 150.0f))) {
                            restorePanels();
                        } else {
                            // 下拉显示通知面板
                            int[] location = new int[2];
                            lockContentPanel.getLocationInWindow(location);
                            AnimatorSet animatorSet = new AnimatorSet();
                            ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(lockContentPanel, "y", screenHeight);
                            ObjectAnimator descAlpha = ObjectAnimator.ofFloat(bottomPanel, "alpha",
                                    bottomPanel.getAlpha(), 0.0f);
                            animatorSet.play(contentAnimator).with(descAlpha);
                            ObjectAnimator descAlpha2 = ObjectAnimator.ofFloat(infoPanel, "alpha", infoPanel.getAlpha(),
                                    0.0f);
                            animatorSet.play(contentAnimator).with(descAlpha2);

                            ObjectAnimator descAlpha3 = ObjectAnimator.ofFloat(bottomInfoPanel, "alpha",
                                    bottomInfoPanel.getAlpha(), 0.0f);
                            if (lockStyle != 1 && lockStyle != 2 && lockStyle != 5 && lockStyle != 6) {
                                animatorSet.play(contentAnimator).with(descAlpha3);
                            } else {
                                ObjectAnimator contentAlpha = ObjectAnimator.ofFloat(currentStylePanel, "alpha",
                                        currentStylePanel.getAlpha(), 0.0f);
                                animatorSet.play(contentAnimator).with(descAlpha3).with(contentAlpha);
                            }
                            ObjectAnimator notificationAnimator = ObjectAnimator.ofFloat(notificationPanel, "y", 0.0f);
                            animatorSet.play(contentAnimator).with(notificationAnimator);
                            ObjectAnimator dimAlpha = ObjectAnimator.ofFloat(dimOverlay, "alpha", dimOverlay.getAlpha(),
                                    1.0f);
                            animatorSet.play(contentAnimator).with(dimAlpha);
                            ObjectAnimator blurAlpha = ObjectAnimator.ofFloat(blurBackground, "alpha",
                                    blurBackground.getAlpha(), 1.0f);
                            animatorSet.play(contentAnimator).with(blurAlpha);
                            if (screenHeight != 0) {
                                int duration = (screenHeight - location[1]) * 300 / screenHeight;
                                animatorSet.setDuration(duration <= 0 ? 0 : duration);
                            } else {
                                animatorSet.setDuration(300);
                            }
                            animatorSet.addListener(new SwitchInfoListener(this));
                            animatorSet.start();
                            MobclickAgent.onEvent(context, "event_001");
                        }
                    } else if (gestureMode == GESTURE_NONE) {
                        // A touch that never became a swipe is a tap: it flips infoExpanded and
                        // runs the animated expand or collapse.
                        if (infoExpanded) {
                            infoExpanded = false;
                        } else {
                            infoExpanded = true;
                        }
                        switchInfoPanel(false, false);
                    }
                    gestureMode = GESTURE_NONE;
                    swipeDownFar = false;
                    swipeUpFar = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Direction is decided once per gesture from single MOVE steps: a horizontal
                    // step of the full slop cancels, a vertical step of half the slop picks up or
                    // down. With a 10 dp slop at density 3 that is 30 px sideways or 15 px
                    // vertically.
                    if (gestureMode == GESTURE_NONE) { // 只有gestureMode为None时判断方向
                        if (Math.abs(touchLastX - motionEvent.getX()) >= touchSlop) {
                            gestureMode = GESTURE_CANCEL;
                        }
                        if (gestureMode == GESTURE_NONE && Math.abs(touchLastY - motionEvent.getY()) >= touchSlop / 2.0f) {
                            if (touchLastY > motionEvent.getY()) {
                                gestureMode = GESTURE_SWIPE_UP;
                            } else {
                                gestureMode = GESTURE_SWIPE_DOWN;
                            }
                        }
                    }
                    // swipeUpFar and swipeDownFar describe only the latest step, so at release
                    // they mark a flick rather than the total distance.
                    if (touchLastY - motionEvent.getY() > touchSlop) {
                        swipeUpFar = true;
                    } else {
                        swipeUpFar = false;
                    }
                    if (motionEvent.getY() - touchLastY > touchSlop) {
                        swipeDownFar = true;
                    } else {
                        swipeDownFar = false;
                    }
                    if (teachState == 1) {
                        gestureMode = GESTURE_CANCEL;
                        break;
                    }
                    if (teachState == 2) {
                        gestureMode = GESTURE_NONE;
                        break;
                    }
                    if (gestureMode == GESTURE_SWIPE_UP) {
                        unlockView.dispatchTouchEvent(motionEvent);
                        if (touchLastY > motionEvent.getY()) {
                            // Each pixel upward adds 1/450 to dragProgress and moves the content
                            // up one pixel; dragProgress is clamped to 0..1, so the fades finish
                            // after 450 px while the content keeps following the finger.
                            dragProgress += (touchLastY - motionEvent.getY()) / 450f;
                            dragOffset = lockContentPanel.getTranslationY() - (touchLastY - motionEvent.getY()) / 1.0f;
                        } else {
                            dragProgress -= (motionEvent.getY() - touchLastY) / 450f;
                            dragOffset = lockContentPanel.getTranslationY() + (motionEvent.getY() - touchLastY) / 1.0f;
                        }
                        if (dragProgress > 1.0f) {
                            dragProgress = 1.0f;
                        } else if (dragProgress <= 0.0f) {
                            dragProgress = 0.0f;
                        }
                        // Blur and dim appear only with a password set, where the password panel
                        // rises from the bottom in step with dragOffset; without one they stay
                        // hidden.
                        if (passwordType != 0) {
                            blurBackground.setVisibility(View.VISIBLE);
                            dimOverlay.setVisibility(View.VISIBLE);
                        } else {
                            blurBackground.setVisibility(View.GONE);
                            dimOverlay.setVisibility(View.GONE);
                        }
                        blurBackground.setAlpha(dragProgress);
                        dimOverlay.setAlpha(dragProgress);
                        lockContentPanel.setTranslationY(dragOffset);
                        bottomPanel.setAlpha(1.0f - dragProgress);
                        infoPanel.setAlpha(1.0f - dragProgress);
                        bottomInfoPanel.setAlpha(1.0f - dragProgress);
                        if (lockStyle == 1 || lockStyle == 2 || lockStyle == 5 || lockStyle == 6) {
                            if (infoExpanded) {
                                currentStylePanel.setAlpha(0.0f);
                            } else {
                                currentStylePanel.setAlpha(1.0f - dragProgress);
                            }
                        }
                        passwordPanel.setTranslationY(screenHeight + dragOffset);
                    } else if (gestureMode == GESTURE_SWIPE_DOWN && screenHeight != 0) {
                        // Downward mirror of the branch above: dragOffset is capped at
                        // screenHeight and the notification panel hangs one screen above the
                        // content, so it reaches y 0 when the content has moved a full screen
                        // down.
                        if (touchLastY < motionEvent.getY()) {
                            dragProgress -= (touchLastY - motionEvent.getY()) / 450f;
                            dragOffset = lockContentPanel.getTranslationY() + (motionEvent.getY() - touchLastY) / 1.0f;
                        } else {
                            dragProgress += (motionEvent.getY() - touchLastY) / 450f;
                            dragOffset = lockContentPanel.getTranslationY() - (touchLastY - motionEvent.getY()) / 1.0f;
                        }
                        if (dragOffset > screenHeight) {
                            dragOffset = screenHeight;
                        }
                        if (dragProgress > 1.0f) {
                            dragProgress = 1.0f;
                        } else if (dragProgress < 0.0f) {
                            dragProgress = 0.0f;
                        }
                        dimOverlay.setAlpha(dragProgress);
                        dimOverlay.setVisibility(View.VISIBLE);
                        lockContentPanel.setTranslationY(dragOffset);
                        lockContentPanel.setAlpha(1.0f - dragProgress);
                        blurBackground.setVisibility(View.VISIBLE);
                        blurBackground.setAlpha(dragProgress);
                        bottomPanel.setAlpha(1.0f - dragProgress);
                        infoPanel.setAlpha(1.0f - dragProgress);
                        bottomInfoPanel.setAlpha(1.0f - dragProgress);
                        if (lockStyle == 1 || lockStyle == 2 || lockStyle == 5 || lockStyle == 6) {
                            if (infoExpanded) {
                                currentStylePanel.setAlpha(0.0f);
                            } else {
                                currentStylePanel.setAlpha(1.0f - dragProgress);
                            }
                        }
                        notificationPanel.setTranslationY(-screenHeight + dragOffset);
                    }
                    touchLastY = motionEvent.getY();
                    touchLastX = motionEvent.getX();
                    break;
                default:
                    break;
            }
            // Upward swipes are consumed here; for other gestures RelativeLayout's own handling
            // also runs and its result is returned.
            if (gestureMode != GESTURE_SWIPE_UP) {
                result = super.onTouchEvent(motionEvent);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Final unlock. It logs, sends a pending notification intent, broadcasts a cancel for its
     * package, drops that package's entry from both notification lists and stops music and video.
     * Then it either fades out the pager with the password or info views over 300 ms and leaves
     * the rest to PagerChangeListener, or calls exitLockScreen at once.
     */
    void unlockAndExit(boolean animate) {
        if (currentImages != null && currentImages.get(currentImageIndex) != null) {
            ScreenManager.getInstance(context).recordLog(2, 3, currentImages.get(currentImageIndex).getImg_id(),
                    currentImages.get(currentImageIndex).getMagazine_id(),
                    currentImages.get(currentImageIndex).getDaily_id(),
                    String.valueOf(currentImages.get(currentImageIndex).getTrace_id()));
        }
        dragProgress = 0.0f;
        dragOffset = 0.0f;
        try {
            if (pendingIntent != null) {
                pendingIntent.send();
            }
            // The cancel goes out as a broadcast carrying a command and the package; the local
            // entry is removed by the same index from both parallel lists.
            if (pendingPackage != null) {
                Intent intent = new Intent();
                intent.setAction("com.seven.notificationlistenerdemo.NLSCONTROL");
                intent.putExtra("command", "cancel_one");
                intent.putExtra("packageName", pendingPackage);
                context.sendBroadcast(intent);

                int index = notificationPackages.indexOf(pendingPackage);
                if (index != -1) {
                    notificationPackages.remove(index);
                    notifications.remove(index);
                    notifyNotificationChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pendingIntent = null;
        pendingPackage = null;
        stopMediaService();
        stopVideo();
        if (animate) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator pagerAlpha = ObjectAnimator.ofFloat(wallpaperPager, "alpha",
                    wallpaperPager.getAlpha(), 0.0f);
            ObjectAnimator blurAlpha = ObjectAnimator.ofFloat(blurBackground, "alpha", blurBackground.getAlpha(), 0.0f);
            animatorSet.playTogether(pagerAlpha, blurAlpha);
            if (passwordType != 0) {
                ObjectAnimator passwordAlpha = null;
                if (passwordType == 1) {
                    passwordAlpha = ObjectAnimator.ofFloat(passwordView, "alpha", passwordView.getAlpha(), 0.0f);
                } else if (passwordType == 2) {
                    passwordAlpha = ObjectAnimator.ofFloat(patternView, "alpha", patternView.getAlpha(), 0.0f);
                }
                if (passwordFadeAnimator == null) {
                    passwordFadeAnimator = ObjectAnimator.ofFloat(passwordHintText, "alpha", passwordHintText.getAlpha(), 0.0f);
                }
                animatorSet.play(passwordAlpha).with(blurAlpha);
                animatorSet.play(passwordFadeAnimator).with(blurAlpha);
            } else {
                ObjectAnimator descAlpha = ObjectAnimator.ofFloat(bottomPanel, "alpha", bottomPanel.getAlpha(), 0.0f);
                animatorSet.play(pagerAlpha).with(descAlpha);
                ObjectAnimator descAlpha2 = ObjectAnimator.ofFloat(infoPanel, "alpha", infoPanel.getAlpha(), 0.0f);
                animatorSet.play(pagerAlpha).with(descAlpha2);
                ObjectAnimator descAlpha3 = ObjectAnimator.ofFloat(bottomInfoPanel, "alpha", bottomInfoPanel.getAlpha(),
                        0.0f);
                animatorSet.play(pagerAlpha).with(descAlpha3);
            }
            animatorSet.setDuration(300);
            animatorSet.addListener(new PagerChangeListener(this));
            animatorSet.start();
        } else {
            exitLockScreen();
        }
    }

    private void notifyNotificationChanged() {
        if (notificationAdapter != null) {
            notificationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Restores the system UI and starts the app activity through the lock service with shareType,
     * the current picture when the index is valid, showLeftView and, for shareType 7, the magazine
     * id; the context must be a LockService or the cast throws. The Wi-Fi receiver is unregistered
     * and its flag cleared, so resetLockScreen registers it again next time.
     */
    final void exitLockScreen() {
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        Intent intent = LockActivity2_.intentBuilder(context).get();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("shareType", shareType);
        if (currentImages != null && currentImages.size() > currentImageIndex) {
            intent.putExtra("ScreenImg", currentImages.get(currentImageIndex));
        }
        intent.putExtra("showLeftView", showLeftView);
        if (shareType == 7) {  // 杂志详情
            intent.putExtra("maga_id", currentImages.get(currentImageIndex).getMagazine_id());
        }
        ((LockService) context).startLockActivity(false, intent);
        if (receiverRegistered && wifiReceiver != null) {
            context.unregisterReceiver(wifiReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Exit used by buttons and links. With a password the content slides up and the password panel
     * in, accelerating, over a duration scaled like the swipe unlock, and after logging this
     * method stops there; without a password it goes straight to unlockAndExit.
     */
    void exitWithAnimation(boolean animate) {
        if (passwordType != 0) {
            if (animate) {
                int[] location = new int[2];
                lockContentPanel.getLocationInWindow(location);

                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(lockContentPanel, "y", 0 - screenHeight);
                ObjectAnimator contentAlpha = ObjectAnimator.ofFloat(bottomPanel, "alpha",
                        bottomPanel.getAlpha(), 0.0f);
                animatorSet.play(contentAnimator).with(contentAlpha);
                ObjectAnimator descAlpha = ObjectAnimator.ofFloat(infoPanel, "alpha", infoPanel.getAlpha(), 0.0f);
                animatorSet.play(contentAnimator).with(descAlpha);
                ObjectAnimator descAlpha2 = ObjectAnimator.ofFloat(bottomInfoPanel, "alpha",
                        bottomInfoPanel.getAlpha(), 0.0f);
                animatorSet.play(contentAnimator).with(descAlpha2);
                ObjectAnimator passwordPanelAnimator = ObjectAnimator.ofFloat(passwordPanel, "y", 0.0f);
                animatorSet.play(contentAnimator).with(passwordPanelAnimator);
                ObjectAnimator darkAlpha = ObjectAnimator.ofFloat(dimOverlay, "alpha", dimOverlay.getAlpha(), 1.0f);
                animatorSet.play(contentAnimator).with(darkAlpha);
                ObjectAnimator notificationAnimator = ObjectAnimator.ofFloat(notificationPanel, "y", -screenHeight);
                animatorSet.play(contentAnimator).with(notificationAnimator);
                ObjectAnimator dimAlpha = ObjectAnimator.ofFloat(dimOverlay, "alpha", dimOverlay.getAlpha(), 0.0f);
                animatorSet.play(contentAnimator).with(dimAlpha);
                ObjectAnimator blurAlpha = ObjectAnimator.ofFloat(blurBackground, "alpha", blurBackground.getAlpha(),
                        1.0f);
                animatorSet.play(contentAnimator).with(blurAlpha);
                animatorSet.setInterpolator(new AccelerateInterpolator());
                if (screenHeight != 0) {
                    // Same scaling as the swipe unlock: content at y 0 gets the full 300 ms on any
                    // screen height.
                    animatorSet.setDuration((location[1] - (0 - screenHeight)) * 300 / screenHeight);
                } else {
                    animatorSet.setDuration(300);
                }
                animatorSet.start();
            }
            if (currentImages != null && currentImages.get(currentImageIndex) != null) {
                ScreenManager.getInstance(context).recordLog(13, 0, currentImages.get(currentImageIndex).getImg_id(),
                        currentImages.get(currentImageIndex).getMagazine_id(),
                        currentImages.get(currentImageIndex).getDaily_id(),
                        String.valueOf(currentImages.get(currentImageIndex).getTrace_id()));
            }
        } else {
            unlockAndExit(animate);
        }
    }

    /**
     * Animates every drag-affected view back to rest over 300 ms: content to y 0 and opaque, info
     * areas opaque, password panel below and notification panel above the screen, dim and blur
     * out, pager in. For styles 1, 2, 5 and 6 an expanded info panel keeps the clock panel hidden.
     * ModeSwitchListener runs when the set ends.
     */
    @Click({2131230939, 2131230935})
    void restorePanels() {// 还原图片和下面框框等
        if (dragOffset != 0.0f) {
            dragOffset = 0.0f;
        }
        if (dragProgress != 0.0f) {
            dragProgress = 0.0f;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(lockContentPanel, "y", 0.0f);
        ObjectAnimator contentAlpha = ObjectAnimator.ofFloat(lockContentPanel, "alpha", lockContentPanel.getAlpha(),
                1.0f);
        animatorSet.play(contentAnimator).with(contentAlpha);
        ObjectAnimator descAlpha = ObjectAnimator.ofFloat(bottomPanel, "alpha", bottomPanel.getAlpha(), 1.0f);
        animatorSet.play(contentAnimator).with(descAlpha);
        ObjectAnimator descAlpha2 = ObjectAnimator.ofFloat(infoPanel, "alpha", infoPanel.getAlpha(), 1.0f);
        animatorSet.play(contentAnimator).with(descAlpha2);

        ObjectAnimator descAlpha3 = ObjectAnimator.ofFloat(bottomInfoPanel, "alpha", bottomInfoPanel.getAlpha(), 1.0f);
        if (lockStyle != 1 && lockStyle != 2 && lockStyle != 5 && lockStyle != 6) {
            animatorSet.play(contentAnimator).with(descAlpha3);
        } else {
            ObjectAnimator stylePanelAlpha;
            if (infoExpanded) {
                currentStylePanel.setAlpha(0.0f);
                stylePanelAlpha = ObjectAnimator.ofFloat(currentStylePanel, "alpha", currentStylePanel.getAlpha(), 0.0f);
            } else {
                stylePanelAlpha = ObjectAnimator.ofFloat(currentStylePanel, "alpha", currentStylePanel.getAlpha(), 1.0f);
            }
            animatorSet.play(contentAnimator).with(descAlpha3).with(stylePanelAlpha);
        }
        ObjectAnimator passwordPanelAnimator = ObjectAnimator.ofFloat(passwordPanel, "y", screenHeight);
        animatorSet.play(contentAnimator).with(passwordPanelAnimator);
        ObjectAnimator dimAlpha = ObjectAnimator.ofFloat(dimOverlay, "alpha", dimOverlay.getAlpha(), 0.0f);
        animatorSet.play(contentAnimator).with(dimAlpha);
        ObjectAnimator pagerAlpha = ObjectAnimator.ofFloat(wallpaperPager, "alpha", wallpaperPager.getAlpha(), 1.0f);
        animatorSet.play(contentAnimator).with(pagerAlpha);
        ObjectAnimator blurAlpha = ObjectAnimator.ofFloat(blurBackground, "alpha", blurBackground.getAlpha(), 0.0f);
        animatorSet.play(contentAnimator).with(blurAlpha);
        ObjectAnimator notificationAnimator = ObjectAnimator.ofFloat(notificationPanel, "y", -screenHeight);
        animatorSet.play(contentAnimator).with(notificationAnimator);

        animatorSet.setDuration(300);
        animatorSet.addListener(new ModeSwitchListener(this));
        animatorSet.start();
    }

    /**
     * Frees the WebView, the torch camera and the picture list, setting currentImages to null,
     * then asks the runtime for a garbage collection.
     */
    public void release() {
        if (webView != null) {
            webView.destroy();
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
        if (currentImages != null) {
            currentImages.clear();
            currentImages = null;
        }
        System.gc();
    }

    /**
     * Any system UI visibility change snaps the info panel to its collapsed layout at once.
     */
    @Override
    public void onSystemUiVisibilityChange(int i) {
        // The flag is consumed by applyPendingSystemUi during the collapse below; the hide-system-UI
        // timer restarts.
        systemUiChanged = true;
        switchInfoPanel(true, false);
        handler.removeCallbacks(hideSystemUiTask);
        handler.postDelayed(hideSystemUiTask, 500);
    }

    /**
     * Parks the notification panel one screen above and refreshes the quick toggles. Below KitKat
     * the list area is hidden, as collectNotification reads Notification.extras from API 19; with
     * the notification setting on the list is reloaded, otherwise only the settings link is shown.
     */
    private void setupNotificationPanel() {
        notificationPanel.setVisibility(View.VISIBLE);
        notificationPanel.setTranslationY(0 - screenHeight);
        refreshStatusIcons();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            settingsLink.setVisibility(View.GONE);
            notificationList.setVisibility(View.GONE);
            clearAllText.setVisibility(View.GONE);
            notificationDivider.setVisibility(View.GONE);
            emptyNotificationText.setVisibility(View.GONE);
        } else if (PrefsHelper.getInstance(context).getBoolean("setting_notification_alert", false)) {
            settingsLink.setVisibility(View.GONE);
            onNotificationPosted(0, null);
        } else {
            LogUtils.d("// 关闭了消息通知设置，点击提示语可跳转到设置界面");
            settingsLink.setVisibility(View.VISIBLE);
            notificationList.setVisibility(View.GONE);
            clearAllText.setVisibility(View.GONE);
            notificationDivider.setVisibility(View.GONE);
            emptyNotificationText.setVisibility(View.GONE);
        }
    }

    /**
     * If the notification listener is already enabled, the setting is switched on and the list
     * loaded in place; otherwise the lock exits with shareType 6.
     */
    @Click
    void onNotificationSettingsClick(View view) {
        if (NotificationMonitor.isNotificationListenerEnabled(context)) {
            PrefsHelper.getInstance(context).putBoolean("setting_notification_alert", true);
            settingsLink.setVisibility(View.GONE);
            onNotificationPosted(0, null);
        } else {
            try {
                shareType = 6;
                exitWithAnimation(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Remembers the tapped notification's intent and package for unlockAndExit, springs the panels
     * back and starts the exit.
     */
    @ItemClick
    void onNotificationItemClick(int position) {
        pendingIntent = notificationAdapter.getNotification(position).getPendingIntent();
        pendingPackage = notificationAdapter.getNotification(position).getPackageName();
        restorePanels();
        exitWithAnimation(true);
    }

    /**
     * Keeps the notification list in step with the listener. posted 0 clears everything and
     * reloads NotificationMonitor's current set in the background; 1 adds or merges sbn at the top
     * and shows its app badge; 2 hides the badge and removes the package's entry. sbn may be null
     * only for 0. The empty text shows whenever no entry is left.
     */
    @SuppressLint("NewApi")
    public void onNotificationPosted(int posted, StatusBarNotification sbn) {
        if (notificationAdapter == null) {
            notificationAdapter = new NotificationAdapter(context, notifications);
            notificationList.setAdapter(notificationAdapter);
        }

        switch (posted) {
            case 0: {
                qqIcon.setVisibility(View.GONE);
                wechatIcon.setVisibility(View.GONE);
                mailIcon.setVisibility(View.GONE);
                smsIcon.setVisibility(View.GONE);
                phoneIcon.setVisibility(View.GONE);
                qqBadge.setVisibility(View.GONE);
                wechatBadge.setVisibility(View.GONE);
                mailBadge.setVisibility(View.GONE);
                smsBadge.setVisibility(View.GONE);
                phoneBadge.setVisibility(View.GONE);
                notifications.clear();
                notificationPackages.clear();
                notifyNotificationChanged();
                StatusBarNotification[] activeNotifications = NotificationMonitor.getCurrentNotifications();
                if (activeNotifications != null && activeNotifications.length > 0) {
                    loadActiveNotifications(activeNotifications);
                }
                break;
            }
            case 1:
                collectNotification(sbn, true, notifications, notificationPackages);
                showAppBadge(sbn.getPackageName());
                notifyNotificationChanged();
                break;
            case 2:
                hideAppBadge(sbn.getPackageName());
                break;
            default:
                break;
        }
        if (notifications.size() > 0) {
            notificationList.setVisibility(View.VISIBLE);
            clearAllText.setVisibility(View.VISIBLE);
            notificationDivider.setVisibility(View.VISIBLE);
            emptyNotificationText.setVisibility(View.GONE);
            notificationHint1.setVisibility(View.GONE);
            notificationHint2.setVisibility(View.GONE);
        } else {
            notificationList.setVisibility(View.GONE);
            clearAllText.setVisibility(View.GONE);
            notificationDivider.setVisibility(View.GONE);
            emptyNotificationText.setVisibility(View.VISIBLE);
            notificationHint1.setVisibility(View.GONE);
            notificationHint2.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NewApi")
    @Background
    void loadActiveNotifications(StatusBarNotification[] activeNotifications) {
        // Collects into private lists on the background thread, so the shared lists are changed
        // only by addNotifications on the UI thread.
        ArrayList<NotificationBean> notifications2 = new ArrayList<NotificationBean>();
        ArrayList<String> notificationPackages2 = new ArrayList<String>();
        for (int i = 0; i < activeNotifications.length; i++) {
            StatusBarNotification sbn = activeNotifications[i];
            collectNotification(sbn, false, notifications2, notificationPackages2);
            showAppBadge(sbn.getPackageName());
        }
        addNotifications(notifications2, notificationPackages2);
    }

    /**
     * Shows the icon and badge for a small fixed set of package names, and any package whose name
     * contains mail uses the mail pair; other packages show no badge.
     */
    @UiThread
    void showAppBadge(String packageName) {
        if (packageName != null) {
            if (packageName.equals("com.tencent.mm")) {
                wechatIcon.setVisibility(View.VISIBLE);
                wechatBadge.setVisibility(View.VISIBLE);
            } else if (packageName.contains("mail")) {
                mailIcon.setVisibility(View.VISIBLE);
                mailBadge.setVisibility(View.VISIBLE);
            } else if (packageName.equals("com.tencent.mobileqq")) {
                qqIcon.setVisibility(View.VISIBLE);
                qqBadge.setVisibility(View.VISIBLE);
            } else if (packageName.equals("com.android.mms")) {
                smsIcon.setVisibility(View.VISIBLE);
                smsBadge.setVisibility(View.VISIBLE);
            } else if (packageName.equals("com.android.phone")) {
                phoneIcon.setVisibility(View.VISIBLE);
                phoneBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    @UiThread
    void addNotifications(ArrayList<NotificationBean> notifications2, ArrayList<String> notificationPackages2) {
        // Two resets in a row (on screen off the lock is shown and then turns a page) start two loads
        // of the same notifications, so a package that is already listed is not added again.
        for (int i = 0; i < notificationPackages2.size(); i++) {
            if (!notificationPackages.contains(notificationPackages2.get(i))) {
                notifications.add(notifications2.get(i));
                notificationPackages.add(notificationPackages2.get(i));
            }
        }
        notifyNotificationChanged();
        notifications2.clear();
        notificationPackages2.clear();
        if (notifications.size() > 0) {
            notificationList.setVisibility(View.VISIBLE);
            clearAllText.setVisibility(View.VISIBLE);
            notificationDivider.setVisibility(View.VISIBLE);
            emptyNotificationText.setVisibility(View.GONE);
            notificationHint1.setVisibility(View.GONE);
            notificationHint2.setVisibility(View.GONE);
        } else {
            notificationList.setVisibility(View.GONE);
            clearAllText.setVisibility(View.GONE);
            notificationDivider.setVisibility(View.GONE);
            emptyNotificationText.setVisibility(View.VISIBLE);
            notificationHint1.setVisibility(View.GONE);
            notificationHint2.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the badge by the same name rules as showAppBadge and removes the package's entry from
     * both lists; unlike showAppBadge it needs a non-null name.
     */
    private void hideAppBadge(String packageName) {
        if (packageName.equals("com.tencent.mm")) {
            wechatIcon.setVisibility(View.GONE);
            wechatBadge.setVisibility(View.GONE);
        } else if (packageName.contains("mail")) {
            mailIcon.setVisibility(View.GONE);
            mailBadge.setVisibility(View.GONE);
        } else if (packageName.equals("com.tencent.mobileqq")) {
            qqIcon.setVisibility(View.GONE);
            qqBadge.setVisibility(View.GONE);
        } else if (packageName.equals("com.android.mms")) {
            smsIcon.setVisibility(View.GONE);
            smsBadge.setVisibility(View.GONE);
        } else if (packageName.equals("com.android.phone")) {
            phoneIcon.setVisibility(View.GONE);
            phoneBadge.setVisibility(View.GONE);
        }

        int position = notificationPackages.indexOf(packageName);
        if (position != -1) {
            notificationPackages.remove(position);
            notifications.remove(position);
            notifyNotificationChanged();
        }
    }

    /**
     * Turns one status bar notification into a list entry. It is skipped for a few system
     * packages, without a content intent, without both title and text, or without any bitmap; the
     * large icon is used, else the app icon. One entry is kept per package: a repeat overwrites
     * text, time, icon and intent with the newest and adds 1 to the count, so two posts from one
     * app show the second's text and a count of 2.
     */
    @SuppressLint("NewApi")
    private void collectNotification(StatusBarNotification sbn, boolean added, ArrayList<NotificationBean> notificationList,
                                     ArrayList<String> packageList) {
        String packageName = sbn.getPackageName();
        if (packageName.equals("com.miui.home") || packageName.equals("com.miui.securitycenter")
                || packageName.equals("android") || packageName.equals("com.android.providers.contacts")) {
            return;
        }
        Notification notification = sbn.getNotification();
        PendingIntent contentIntent = notification.contentIntent;
        if (contentIntent == null) {
            return;
        }

        Bundle extras = notification.extras;
        CharSequence titleSeq = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence contentSeq = extras.getCharSequence(Notification.EXTRA_TEXT);
        String title = titleSeq != null ? titleSeq.toString() : null;
        String content = contentSeq != null ? contentSeq.toString() : null;
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }
        Bitmap bitmap = null;
        try {
            bitmap = (Bitmap) extras.getParcelable(Notification.EXTRA_LARGE_ICON);
            if (bitmap == null) {
                // 没有大图标时使用应用图标
                PackageManager pm = context.getPackageManager();
                // The cast holds only for bitmap-backed app icons; any other drawable throws, the
                // error is logged and the entry is skipped below.
                bitmap = ((BitmapDrawable) pm.getApplicationInfo(packageName, 0).loadIcon(pm)).getBitmap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            return;
        }

        String dateTime = formatTime(sbn.getPostTime());
        int position = packageList.indexOf(packageName);
        if (position == -1) {
            NotificationBean notification2 = new NotificationBean();
            notification2.setBitmap(bitmap);
            notification2.setPackageName(packageName);
            notification2.setTime(dateTime);
            notification2.setTitle(title);
            notification2.setContent(content);
            notification2.setPendingIntent(contentIntent);
            notification2.setNumber(1);
            // New posts go to the top of the list; a full reload keeps the listener's order.
            if (added) {
                notificationList.add(0, notification2);
                packageList.add(0, packageName);
            } else {
                notificationList.add(notification2);
                packageList.add(packageName);
            }
        } else {
            NotificationBean notification2 = notificationList.get(position);
            int newNum = notification2.getNumber() + 1;
            notification2.setBitmap(bitmap);
            notification2.setPackageName(packageName);
            notification2.setTime(dateTime);
            notification2.setTitle(title);
            notification2.setContent(content);
            notification2.setPendingIntent(contentIntent);
            notification2.setNumber(newNum);
        }
    }

    /**
     * Relative time: under a minute the just-now text, under an hour whole minutes, up to 24 h
     * whole hours, older as month:day hour:minute. 150 000 ms gives 2 minutes and 5 400 000 ms
     * gives 1 hour, as the divisions truncate.
     */
    private String formatTime(long postTime) {
        String date;
        long elapsed = System.currentTimeMillis() - postTime;
        if (elapsed < 60 * 1000) {
            date = "刚刚";
        } else if (elapsed < 60 * 60 * 1000) {
            long minutes = elapsed / (60 * 1000);
            date = minutes + "分钟前";
        } else if (elapsed <= 24 * 60 * 60 * 1000) {
            long hours = elapsed / (60 * 60 * 1000);
            date = hours + "小时前";
        } else {
            date = new SimpleDateFormat("MM:dd HH:mm", Locale.getDefault()).format(postTime);
        }
        return date;
    }

    /**
     * Broadcasts a cancel-all command, empties both lists and springs the panels back.
     */
    @Click
    void onClearAllClick() {
        Intent intent = new Intent();
        intent.setAction("com.seven.notificationlistenerdemo.NLSCONTROL");
        intent.putExtra("command", "cancel_all");
        context.sendBroadcast(intent);

        notificationPackages.clear();
        notifications.clear();
        notifyNotificationChanged();
        restorePanels();
    }

    /**
     * Reads Wi-Fi and mobile data state fresh each time; the torch flag is cleared and then
     * recomputed from the open camera's flash mode.
     */
    private void refreshStatusIcons() {
        wifiOn = NetworkUtils.isWifiEnabled2(context);
        gprsOn = NetworkUtils.getMobileDataEnabled(context);
        flashOn = false;
        updateWifiIcon();
        updateGprsIcon();
        updateFlashIcon();
    }

    /**
     * For each quick toggle the down image marks the on state.
     */
    private void updateWifiIcon() {
        if (wifiOn) {
            wifiToggle.setImageResource(R.drawable.icon_inform_wifi_down);
        } else {
            wifiToggle.setImageResource(R.drawable.icon_inform_wifi_up);
        }
    }

    private void updateGprsIcon() {
        if (gprsOn) {
            gprsToggle.setImageResource(R.drawable.icon_inform_gprs_down);
        } else {
            gprsToggle.setImageResource(R.drawable.icon_inform_gprs_up);
        }
    }

    /**
     * Torch counts as on only when a camera is open and its flash mode is torch; errors from the
     * camera are logged and leave the icon and flag as they were.
     */
    private void updateFlashIcon() {
        try {
            if (camera != null && camera.getParameters() != null && camera.getParameters().getFlashMode().equals("torch")) {
                flashOn = true;
                flashToggle.setImageResource(R.drawable.icon_inform_light_down);
            } else {
                flashOn = false;
                flashToggle.setImageResource(R.drawable.icon_inform_light_up);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips Wi-Fi through NetworkUtils and sets the local flag without reading the state back; the
     * mobile data toggle below works the same way.
     */
    @Click
    void onWifiToggleClick() {
        if (wifiOn) {
            NetworkUtils.setWifiEnabled2(context, false);
            wifiOn = false;
        } else {
            NetworkUtils.setWifiEnabled2(context, true);
            wifiOn = true;
        }
        updateWifiIcon();
        MobclickAgent.onEvent(context, "event_002");
    }

    @Click
    void onGprsToggleClick() {
        if (gprsOn) {
            NetworkUtils.setMobileDataEnabled(context, false);
            gprsOn = false;
        } else {
            NetworkUtils.setMobileDataEnabled(context, true);
            gprsOn = true;
        }
        updateGprsIcon();
        MobclickAgent.onEvent(context, "event_003");
    }

    /**
     * The camera is opened on first use. Turning off sets flash off, stops the preview and
     * releases the camera; turning on sets torch mode and starts the preview, keeping the camera
     * open. Any failure releases the camera and shows a toast asking to check the camera or its
     * permission, and the icon is then recomputed from the camera.
     */
    @Click
    void onFlashToggleClick() {
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            Camera.Parameters parameter = camera.getParameters();
            if (flashOn) {
                try {
                    parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameter);
                    flashOn = false;
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameter);
                camera.startPreview();
                flashOn = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (camera != null) {
                camera.release();
                camera = null;
            }
            ToastUtils.showLong(context, "请检查相机或者权限设置");
        }
        updateFlashIcon();
        MobclickAgent.onEvent(context, "event_005");
    }

    /**
     * Releases a torch camera, sets shareType -1 and runs unlockAndExit with the fade animation.
     */
    @Click
    void onCameraCloseClick() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        shareType = -1;
        unlockAndExit(true);
        MobclickAgent.onEvent(context, "event_004");
    }

    /**
     * Back while a link is open hides the web panel; returning false lets the WebView still handle
     * the key.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webOpen) {
            hideWebPanel();
        }
        return false;
    }

    /**
     * Appends three sample pictures that copy the first entry's magazine id, image type and daily
     * id, only when addTestImages is set and the list is non-empty.
     */
    private void addDefaultImages(ArrayList<ScreenImg> appendList) {
        if (addTestImages && appendList != null && appendList.size() > 0) {
            ScreenImg screenImg = new ScreenImg();
            screenImg.setImg_id("11635");
            screenImg.setTitle("鹿晗首张个人mini数字专辑");
            screenImg.setContent("人气王鹿晗首张个人mini数字专辑《Reloaded I》(重启 I)上线，曲目由国际知名音乐制作人操刀，融入前卫的电子风格，传达国际音乐潮流大势。");
            screenImg.setType_name("娱乐");
            screenImg.setMagazine_id(appendList.get(0).getMagazine_id());
            screenImg.setUrl_img("http://img.wp.example/14422882919481.jpg@!1080x1920");// 图片的地址
            screenImg.setUrl_assets("defaultImage/14422882919481.jpg");
            screenImg.setUrl_local("");
            screenImg.setUrl_pv("");
            screenImg.setUrl_click("");
            screenImg.setImg_type(appendList.get(0).getImg_type());
            screenImg.setDaily_id(appendList.get(0).getDaily_id());
            screenImg.setMusic_title("有点儿意思");
            screenImg.setMusic_content("鹿晗");
            appendList.add(screenImg);
            ScreenImg screenImg2 = new ScreenImg();
            screenImg2.setImg_id("52");
            screenImg2.setTitle("黄昏");
            screenImg2.setContent("黄昏成就了清晨的叹息，清晨开启了黄昏的惊喜。");
            screenImg2.setType_name("旅游");
            screenImg2.setMagazine_id(appendList.get(0).getMagazine_id());
            screenImg2.setUrl_img("http://img.example/wallpaper/2015-01-27/1422347840_1440x2613.jpg!1080x1920");// 图片的地址
            screenImg2.setUrl_assets("defaultImage/1422347840_1440x2613.jpg");
            screenImg2.setUrl_local("");
            screenImg2.setUrl_pv("");
            screenImg2.setUrl_click("");
            screenImg2.setImg_type(appendList.get(0).getImg_type());
            screenImg2.setDaily_id(appendList.get(0).getDaily_id());
            screenImg2.setMusic("http://media.example/wuhanzhige.mp3");
            screenImg2.setMusic_title("Calling You");
            screenImg2.setMusic_content("Eva & The Heartmaker");
            appendList.add(screenImg2);
            // 测试视频
            ScreenImg video = new ScreenImg();
            video.setImg_id("1");
            video.setTitle("video");
            video.setContent("video");
            video.setType_name("");
            video.setMagazine_id(appendList.get(0).getMagazine_id());
            video.setUrl_img("");
            video.setUrl_assets("defaultImage/video.jpg");
            video.setUrl_local("");
            video.setUrl_pv("");
            video.setUrl_click("");
            video.setImg_type(appendList.get(0).getImg_type());
            video.setDaily_id(appendList.get(0).getDaily_id());
            video.setVideo_title("video");
            video.setVideo_content("video");
            appendList.add(video);
        }
    }

    private void insertNewsImage() {
        if (insertedNewsImage == null) {
            insertedNewsImage = new ScreenImg();
            insertedNewsImage.setImg_id("6502");
            insertedNewsImage.setTitle("乌兰巴托的郊区生活");
            insertedNewsImage.setContent("乌市以西50公里外的郊区，13岁男孩在打篮球，他已经连续5次参加蒙古国家级那达慕大会骑马比赛。");
            insertedNewsImage.setType_name("新闻");
            insertedNewsImage.setMagazine_id(newsMagazineId);
            insertedNewsImage.setUrl_img("http://img.wp.example/14371017504062.jpg@!1080x1920");
            insertedNewsImage.setUrl_assets("defaultImage/14371017504062.jpg");
            insertedNewsImage.setUrl_local("");
            insertedNewsImage.setUrl_pv("");
            insertedNewsImage.setUrl_click("");
            insertedNewsImage.setImg_type(3); // 新闻图
            insertedNewsImage.setDaily_id(newsMagazineId);
        }
        // 清除旧的新闻图
        for (int i = 0; i < currentImages.size(); i++) {
            if (currentImages.get(i).getImg_type() == 3) {
                currentImages.remove(i);
                break;
            }
        }
        currentImages.add(currentImageIndex, insertedNewsImage);
        System.out.println("添加position：" + currentImageIndex);
        notifyAdapterChanged();
    }

    /**
     * Appends five fixed pictures in the built-in group defaultMagazineId, each with an assets
     * path and an empty local path, so loadHighResImage reads them from assets, and records the
     * list size under that id. Both callers pass an empty list, so the recorded count is 5.
     */
    private void addBuiltInImages(ArrayList<ScreenImg> appendList) {
        ScreenImg screenImg2 = new ScreenImg();
        screenImg2.setImg_id("6502");
        screenImg2.setTitle("乌兰巴托的郊区生活");
        screenImg2.setContent("乌市以西50公里外的郊区，13岁男孩在打篮球，他已经连续5次参加蒙古国家级那达慕大会骑马比赛。");
        screenImg2.setType_name("新闻");
        screenImg2.setMagazine_id(defaultMagazineId);
        screenImg2.setUrl_img("http://img.wp.example/14371017504062.jpg@!1080x1920");
        screenImg2.setUrl_assets("defaultImage/14371017504062.jpg");
        screenImg2.setUrl_local("");
        screenImg2.setUrl_pv("");
        screenImg2.setUrl_click("");
        screenImg2.setImg_type(1);// 为普通
        screenImg2.setDaily_id(defaultMagazineId);
        appendList.add(screenImg2);

        ScreenImg screenImg3 = new ScreenImg();
        screenImg3.setImg_id("10070");
        screenImg3.setTitle("岩石线");
        screenImg3.setContent("加拿大班夫国家公园露易丝湖蓝色的水面上，飘着一艘小艇，湖边岩石线看起来就像是小鹅卵石一般，但其实它们是巨型的岩石。");
        screenImg3.setType_name("新闻");
        screenImg3.setMagazine_id(defaultMagazineId);
        screenImg3.setUrl_img("http://img.wp.example/14406438111378.jpg@!1080x1920");
        screenImg3.setUrl_assets("defaultImage/14406438111378.jpg");
        screenImg3.setUrl_local("");
        screenImg3.setUrl_pv("");
        screenImg3.setUrl_click("http://yitu.example/index.html#tag=19?cid=0");
        screenImg3.setImg_type(1);// 为普通
        screenImg3.setDaily_id(defaultMagazineId);
        appendList.add(screenImg3);

        ScreenImg screenImg4 = new ScreenImg();
        screenImg4.setImg_id("12142");
        screenImg4.setTitle("与豹同行");
        screenImg4.setContent("德国摄影师Carlos和妻子在西班牙托莱多省蛰伏两日，近距离拍了一组站在日落下的猎豹。");
        screenImg4.setType_name("新闻");
        screenImg4.setMagazine_id(defaultMagazineId);
        screenImg4.setUrl_img("http://img.wp.example/14428890741516.jpg@!1080x1920");
        screenImg4.setUrl_assets("defaultImage/14428890741516.jpg");
        screenImg4.setUrl_local("");
        screenImg4.setUrl_pv("");
        screenImg4.setUrl_click("http://yitu.example/index.html#tag=19?cid=0");
        screenImg4.setImg_type(1);// 为普通
        screenImg4.setDaily_id(defaultMagazineId);
        appendList.add(screenImg4);

        ScreenImg screenImg6 = new ScreenImg();
        screenImg6.setImg_id("2794");
        screenImg6.setTitle("李冰冰");
        screenImg6.setContent("20岁考入大学，她利用一切休息时间拍戏赚钱，以偿付母亲高额医药费及其债务，成为家里的顶梁柱。");
        screenImg6.setType_name("");
        screenImg6.setMagazine_id(defaultMagazineId);
        screenImg6.setUrl_img("http://img.example/wallpaper/2015-04-24/14298697279773.jpg!1080x1920");
        screenImg6.setUrl_assets("defaultImage/14298697279773.jpg");
        screenImg6.setUrl_local("");
        screenImg6.setUrl_pv("");
        screenImg6.setUrl_click("");
        screenImg6.setImg_type(1);// 为普通
        screenImg6.setDaily_id(defaultMagazineId);
        appendList.add(screenImg6);

        ScreenImg sixImageImg = new ScreenImg();
        sixImageImg.setImg_id("2794");
        sixImageImg.setTitle("C 罗");
        sixImageImg.setContent("2015年1月，C罗蝉联2014年度国际足联金球奖；5月，福布斯公布2014年球员总收入，C罗以7900万美元蝉联第一 。10月，凭借上赛季在西甲联赛中的48个进球，C罗第四次赢得欧洲金靴奖。");
        sixImageImg.setType_name("");
        sixImageImg.setMagazine_id(defaultMagazineId);
        sixImageImg.setUrl_img("http://img.wp.example/14461974892591.jpg@!1080x1920");
        sixImageImg.setUrl_assets("defaultImage/14461974892591.jpg");
        sixImageImg.setUrl_local("");
        sixImageImg.setUrl_pv("");
        sixImageImg.setUrl_click("");
        sixImageImg.setImg_type(1);// 为普通
        sixImageImg.setDaily_id(defaultMagazineId);
        appendList.add(sixImageImg);
        defaultImageCount = appendList.size();
        dailyImageCounts.put(defaultMagazineId, defaultImageCount);
    }

    /**
     * Tracks Wi-Fi for the status icons while registered by resetLockScreen. RSSI changes update
     * the signal icon only while the screen is on and the lock is showing, at most once per 5 s; a
     * disconnect or Wi-Fi being switched off clears it.
     */
    private class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d("3action::" + intent.getAction());
            if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
                if (LockReceiver.isScreenOn && LockService.isShowing
                        && System.currentTimeMillis() - lastWifiRssiTime > 5000) {
                    lastWifiRssiTime = System.currentTimeMillis();
                    int rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, 0);
                    updateSignal(rssi);
                }
            } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo networkInfo = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Only a disconnect clears the icon here; other network states leave it for the
                // next accepted RSSI update.
                if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    resetWifiIcon();
                }
            } else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)
                    && intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_DISABLED) == WifiManager.WIFI_STATE_DISABLED) {
                resetWifiIcon();
            }
        }
    }
}
