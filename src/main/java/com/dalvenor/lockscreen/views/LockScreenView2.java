/*
 * Runs a lock screen as a RelativeLayout whose child views are injected: a ViewPager of magazine
 * images, a clock in one of seven styles, a pull-down notification and toggle panel, an optional
 * number or pattern pad, a slide-up WebView and media controls. The constructor, init and
 * afterViews must run in that order, since afterViews builds pages from the ids init loaded.
 * initViewPagerData and loadNextMagazine fill image lists on background threads, locking this
 * view, and pass them to UI-thread methods that rebuild or extend the adapter. onPagerTouch turns
 * gestures into unlock drags, panel drags, swipes or detail toggles.
 */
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
import com.dalvenor.lockscreen.utils.FastBlur;
import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.dalvenor.lockscreen.utils.LogUtils;
import com.dalvenor.lockscreen.utils.NetworkUtils;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.dalvenor.lockscreen.utils.ToastUtils;
import com.aldaria.image.been.MagazineDetail;
import com.aldaria.image.been.ScreenImg;
import com.nineoldandroids.view.ViewHelper;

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
public class LockScreenView2 extends RelativeLayout implements
		View.OnKeyListener, View.OnSystemUiVisibilityChangeListener {
	public static Bitmap cachedBitmap;
	/**
	 * Matches the magazine id and daily id that insertAdImage gives its ad image.
	 */
	public static final String EMPTY_MAGAZINE_ID = "-2";
	/**
	 * Names for the four values of touchMode, although onPagerTouch compares touchMode with the
	 * bare numbers. 1 is an upward drag that leads to unlock, 2 a downward drag that pulls the
	 * notification panel, 3 a horizontal swipe (or any gesture while the first-run hint runs) left
	 * to the pager, and 0 a gesture not yet classified, which ends as a tap.
	 */
	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_UP = 1;
	private static final int TOUCH_DOWN = 2;
	private static final int TOUCH_HORIZONTAL = 3;
	/**
	 * Message codes for uiHandler, sent here as literals of the same value: updatePageInfo posts 2
	 * after 500 ms, onShareItemClick posts 5 at once, and updateLayout posts 6 after 500 ms or 7
	 * at once.
	 */
	private static final int MSG_LOAD_IMAGE = 2;
	private static final int MSG_NEXT_PAGE = 3;
	private static final int MSG_NEXT_MAGAZINE = 4;
	private static final int MSG_SHARE = 5;
	private static final int MSG_HIDE_DETAIL = 6;
	private static final int MSG_SHOW_DETAIL = 7;
	public static int sharedCounter = 0;
	@ViewById
	ImageView wifiSignalIcon2;
	@ViewById
	TextView batteryText;
	@ViewById
	TextView batteryText2;
	@ViewById
	ImageView batteryIcon;
	@ViewById
	ImageView batteryIcon2;
	@ViewById
	ImageView chargingIcon;
	@ViewById
	ImageView chargingIcon2;
	@ViewById
	RelativeLayout bottomLayout;
	@ViewById
	RelativeLayout titleLayout;
	@ViewById
	TextView titleText;
	@ViewById
	RelativeLayout detailLayout;
	@ViewById
	TextView contentText;
	@ViewById
	ImageView redPoint;
	@ViewById
	TextView detailText;
	@ViewById
	TextView zanText;
	@ViewById
	TextView autoPlayButton;
	@ViewById
	TextView moreText;
	@ViewById
	LinearLayout shareLayout;
	@ViewById
	ViewPager viewPager;
	@ViewById
	TextView slideHintText;
	@ViewById
	ImageView arrow1;
	@ViewById
	ImageView arrow2;
	@ViewById
	ImageView teachHintIcon;
	@ViewById
	TextView titleText1;
	@ViewById
	TextView dateText1;
	@ViewById
	View clockLayout2;
	@ViewById
	TextView hourTens2;
	@ViewById
	TextView hourUnits2;
	@ViewById
	TextView minuteTens2;
	@ViewById
	TextView minuteUnits2;
	@ViewById
	TextView dateText2;
	@ViewById
	View clockLayout3;
	@ViewById
	TextView hourTens3;
	@ViewById
	TextView hourUnits3;
	@ViewById
	TextView minuteTens3;
	@ViewById
	TextView minuteUnits3;
	@ViewById
	TextView dateText3;
	@ViewById
	TextView weekText3;
	@ViewById
	View clockLayout4;
	@ViewById
	TextView hourTens4;
	@ViewById
	TextView hourUnits4;
	@ViewById
	TextView colonText4;
	@ViewById
	TextView minuteTens4;
	@ViewById
	TextView minuteUnits4;
	@ViewById
	TextView weekText4;
	@ViewById
	TextView dateText4;
	@ViewById
	View clockLayout5;
	@ViewById
	TextView hourTens5;
	@ViewById
	TextView hourUnits5;
	@ViewById
	ImageView arrow3;
	@ViewById
	ImageView blurImage;
	@ViewById
	ImageView maskImage;
	@ViewById
	RelativeLayout passwordLayout;
	@ViewById
	RelativeLayout passwordContainer;
	@ViewById
	TextView passwordHint;
	@ViewById
	LinearLayout notificationPanel;
	@ViewById
	SlideListView notifyList;
	@ViewById
	TextView emptyNotification;
	@ViewById
	TextView clearAllText;
	@ViewById
	View notificationDivider;
	@ViewById
	TextView notificationTipText;
	@ViewById
	RelativeLayout webLayout;
	@ViewById
	RelativeLayout webTitleLayout;
	/**
	 * Not injected from the layout. onContentTouch and openWeb destroy any previous instance and
	 * create a fresh WebView each time the web layer opens, so this holds only the latest page;
	 * destroy releases it.
	 */
	WebView webView;
	@ViewById
	RelativeLayout webParent;
	@ViewById
	ProgressBar webProgress;
	@ViewById
	ImageView webRefreshButton;
	@ViewById
	TextView webBackText;
	@ViewById
	ImageView webIcon;
	@ViewById
	VideoView videoView;
	@ViewById
	View clockLayout1;
	@ViewById
	TextView hourTens1;
	@ViewById
	TextView hourUnits1;
	@ViewById
	TextView minuteTens1;
	@ViewById
	TextView minuteUnits1;
	@ViewById
	ImageView lockSwipeIndicator;
	@ViewById
	RelativeLayout mediaLayout1;
	@ViewById
	ImageButton playButton1;
	@ViewById
	RelativeLayout mediaLayout6;
	@ViewById
	ImageButton playButton6;
	@ViewById
	TextView mediaTitle;
	@ViewById
	TextView mediaAuthor;
	@ViewById
	TextView mediaTitle2;
	@ViewById
	TextView mediaAuthor2;
	@ViewById
	TextView mediaTitle1;
	@ViewById
	TextView mediaAuthor1;
	@ViewById
	TextView mediaTitle5;
	@ViewById
	TextView mediaAuthor5;
	@ViewById
	TextView mediaTitle6;
	@ViewById
	TextView mediaAuthor6;
	@ViewById
	ImageView playingIcon1;
	@ViewById
	ImageView playingIcon;
	@ViewById
	ImageView playingIcon2;
	@ViewById
	ImageView playingIcon5;
	@ViewById
	ImageView playingIcon6;
	@ViewById
	View magazineDialog;
	@ViewById
	TextView dialogTitleText;
	@ViewById
	TextView typeText;
	@ViewById
	TextView dialogDescText;
	@ViewById
	TextView magazineNameText;
	@ViewById
	ButtonFlat subscribeButton;
	@ViewById
	ButtonFlat unsubscribeButton;
	@ViewById
	TextView minuteTens5;
	@ViewById
	TextView minuteUnits5;
	@ViewById
	TextView dateText5;
	@ViewById
	TextView weekText5;
	@ViewById
	View clockLayout6;
	@ViewById
	TextView hourTens6;
	@ViewById
	TextView hourUnits6;
	@ViewById
	TextView minuteTens6;
	@ViewById
	TextView minuteUnits6;
	@ViewById
	TextView weekText6;
	@ViewById
	TextView dateText6;
	@ViewById
	TextView titleText6;
	@ViewById
	View clockLayout0;
	@ViewById
	RelativeLayout magazineLayout;
	@ViewById
	TextView smallTimeText;
	@ViewById
	TextView magazineText;
	@ViewById
	TextView linkText;
	@ViewById
	FrameLayout linkLayout;
	@ViewById
	ImageView magazineIcon;
	@ViewById
	View mediaLayout;
	@ViewById
	View infoBar;
	@ViewById
	ImageButton playButton;
	@ViewById
	RelativeLayout mediaLayout5;
	@ViewById
	ImageButton playButton5;
	@ViewById
	RelativeLayout mediaLayout2;
	@ViewById
	ImageButton playButton2;
	@ViewById
	RelativeLayout teachHintLayout;
	/**
	 * The play button, layout, title, author and playing icon of the media bar that belongs to the
	 * current clock style, reassigned by updatePageInfo on every page change. playButtonMirror and
	 * the main* fields always point at the default bar, so each icon change is applied to both
	 * bars.
	 */
	ImageButton currentPlayButton;
	ImageButton playButtonMirror;
	View currentMediaLayout;
	private TextView currentMediaTitle;
	private TextView currentMediaAuthor;
	private TextView mainMediaTitle;
	private TextView mainMediaAuthor;
	/**
	 * True when the magazine in the open dialog is not yet subscribed; it picks which of the two
	 * subscribe buttons is visible and is flipped by toggleSubscribe.
	 */
	private boolean needSubscribe;
	private ScreenImg dialogImg;
	MagazineDetail magazineDetail;
	/**
	 * Index 0 to 6 read from the preference sf_setting_lock_style. It selects the entry of
	 * clockLayouts, the font file and date format in updateTime, and which widgets take part in
	 * the drag and detail animations.
	 */
	int lockStyle;
	private TextView hourTensText;
	private TextView hourUnitsText;
	private TextView minuteTensText;
	private TextView minuteUnitsText;
	private View clockLayout;
	/**
	 * Largest on-screen Y of the clock seen while opening the detail view, used as the target when
	 * the clock slides back on close. Zero means not yet measured, and then closing only restores
	 * alpha; reloadClockStyle zeroes it so a new style is measured afresh.
	 */
	private int clockY;
	private boolean hasLocalImages;
	private String musicPath;
	/**
	 * Guards the wifi receiver: resetViews registers it only while this is false, and
	 * startLockActivity unregisters it and clears the flag, so repeated resetViews calls do not
	 * register it twice.
	 */
	private boolean receiverRegistered;
	@ViewById
	ButtonFlat dialogOpenButton;
	@ViewById
	HalfRoundImageView dialogImage;
	@ViewById
	ImageView dialogIcon;
	@ViewById
	View dialogDivider;
	@ViewById
	LinearLayout dialogContent;
	/**
	 * Set together by onNotificationItemClick and consumed by unlock, which sends the intent,
	 * broadcasts a cancel for that package, removes its row and then clears both fields.
	 */
	public PendingIntent pendingIntent;
	public String pendingPackage;
	ObjectAnimator teachHintAnimator;
	AnimatorSet teachAnimatorSet;
	@ViewById
	RelativeLayout indicatorLayout;
	@ViewById
	RelativeLayout toolbarLayout;
	@ViewById
	ImageButton wifiButton;
	@ViewById
	ImageButton gprsButton;
	@ViewById
	ImageButton rotateButton;
	@ViewById
	ImageButton flashButton;
	ImageView currentPlayingIcon;
	ImageView mainPlayingIcon;
	@ViewById
	ImageView backgroundImage;
	/**
	 * Image count per daily id, filled whenever a magazine is loaded; setupViewPager reads the
	 * count of the current magazine to size the page indicator. loadDailyIds replaces the whole
	 * map.
	 */
	HashMap<String, Integer> magazineSizes;
	/**
	 * Magazine daily ids from ScreenManager, with "-1" appended last when local images exist. The
	 * loaders remove ids that yield no images, so indexes into this list shift after a removal.
	 */
	private ArrayList<String> dailyIds;
	/**
	 * Magazine of the current page, its page count and page index. initViewPagerData resets them
	 * for the first image; when magazineSizes has no entry for the id, the page count keeps its
	 * previous value.
	 */
	String currentMagazineId;
	int currentMagazineMaxPage;
	int currentPageIndex;
	int initialPageIndex;
	View indicatorView;
	/**
	 * Width in pixels of the white page indicator: screenWidth divided by the page count of the
	 * current magazine.
	 */
	int indicatorWidth;
	RelativeLayout.LayoutParams indicatorParams;
	private int defaultImageCount;
	private ArrayList<ScreenImg> localImages;
	private AnimatorSet hintAnimatorSet;
	private Bitmap blurredBitmap;
	private float touchDownX;
	private float touchDownY;
	private ViewPager.OnPageChangeListener pageChangeListener;
	boolean webOpen;
	String clickUrl;
	private ImagePagerAdapter pagerAdapter;
	ArrayList<ScreenImg> screenImages;
	/**
	 * Reason the lock is being closed, passed to the next activity as the shareType extra.
	 * updatePageInfo resets it to 0; onShareItemClick sets 1 to 4, onShareClick 5,
	 * onNotificationTipClick 6, onMagazineOpenClick 7 and onCameraClick -1.
	 */
	private int pendingShareType;
	/**
	 * Index into screenImages of the page on screen. Page holders are reused by taking this value
	 * modulo their count, so with five holders position 7 uses holder 2.
	 */
	int currentPosition;
	boolean detailShown;
	ObjectAnimator showAnimator;
	ObjectAnimator hideAnimator;
	private float startY;
	private float startX;
	private float lastY;
	private float lastX;
	/**
	 * Share of a vertical drag completed, clamped to 0..1; it fades the content and bars out and
	 * the blur and mask in. dragTranslationY is the matching content offset in pixels. Both return
	 * to 0 in resetViews, resetPosition and unlock.
	 */
	private float dragProgress;
	private float dragTranslationY;
	/**
	 * 0 for no password, 1 for the number pad, 2 for the pattern view, read from
	 * setting_password_type in resetViews; any nonzero value makes dismiss bring up the pad
	 * instead of unlocking.
	 */
	int passwordType;
	LockPatternView patternView;
	NumberLockView numberLockView;
	@ViewById
	ImageView coverImage;
	private boolean dataOn;
	private Camera flashCamera;
	private ScreenImg adImage;
	AnimatorSet playerCube;
	boolean detailMoving;
	private ObjectAnimator shareShowAnimator;
	private ObjectAnimator shareHideAnimator;
	private String hourTens;
	private String hourUnits;
	private String minuteTens;
	private String minuteUnits;
	private ObjectAnimator hintFadeAnimator;
	private ObjectAnimator webOpenAnimator;
	private ObjectAnimator webCloseAnimator;
	private UnlockView unlockView;
	private boolean uiVisibilityChanged;
	private boolean wifiOn;
	@ViewById
	RelativeLayout contentLayout;
	@ViewById
	TextView dateText0;
	@ViewById
	TextView hourTens0;
	@ViewById
	TextView hourUnits0;
	@ViewById
	TextView minuteTens0;
	@ViewById
	TextView minuteUnits0;
	@ViewById
	TextView timeText;
	@ViewById
	ImageButton menuButton;
	@ViewById
	ImageView notificationIcon;
	@ViewById
	ImageView notificationArrow;
	@ViewById
	ImageView qqIcon;
	@ViewById
	ImageView qqIconSmall;
	@ViewById
	ImageView weixinIcon;
	@ViewById
	ImageView weixinIconSmall;
	@ViewById
	ImageView mailIcon;
	@ViewById
	ImageView mailIconSmall;
	@ViewById
	ImageView smsIcon;
	@ViewById
	ImageView smsIconSmall;
	@ViewById
	ImageView phoneIcon;
	@ViewById
	ImageView phoneIconSmall;
	@ViewById
	ImageView wifiSignalIcon;
	/**
	 * Set by updatePageInfo when the page changes while the detail layout is open.
	 */
	boolean wasDetailShown = false;
	private RelativeLayout.LayoutParams emptyParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT);
	/**
	 * Filled in afterViews in style order, so the index of each layout equals the lockStyle that
	 * shows it.
	 */
	private ArrayList<View> clockLayouts = new ArrayList<View>();
	private int[] clockLocation = new int[2];
	boolean contentChanged = true;
	/**
	 * 0 when the page has no media, 1 for music, 2 for video; chosen by updatePageInfo and reset
	 * to 0 when media stops.
	 */
	private int mediaType = 0;
	/**
	 * Last state reported to onMediaStateChanged; while it is 3, updatePageInfo leaves mediaType
	 * and the media bar as they were on a page change.
	 */
	int playState = 0;
	private WifiStateReceiver wifiStateReceiver = new WifiStateReceiver();
	ArrayList<LockLayout> pageHolders = new ArrayList<LockLayout>();
	private boolean showLeftView = false;
	private int touchMode = 0;
	private boolean movedUp = false;
	private boolean movedDown = false;
	/**
	 * Placeholder screen size until init reads the real display; drag durations and off-screen
	 * positions are computed from these values.
	 */
	private int screenHeight = 1920;
	int screenWidth = 1080;
	/**
	 * Minimum finger travel in pixels; init replaces it with 10 dp, which is 30 px on a 3x density
	 * screen. onPagerTouch uses half of it for vertical moves.
	 */
	private float touchSlop = 3.0f;
	private int magazineIndex = 0;
	/**
	 * Daily id given to the built-in fallback images. localDailyId holds "-1", the same value used
	 * as the id of the local-image magazine.
	 */
	private String defaultDailyId = "0";
	private final String localDailyId;
	/**
	 * triggerPoint is a pager position computed when more images are appended: the image count
	 * before the append plus triggerOffset. triggerOffset is 2 normally and drops to 0 when a
	 * batch holds fewer than three images.
	 */
	private int triggerOffset;
	int triggerPoint;
	private int batteryLevel;
	boolean screenOn;
	/**
	 * First-run hint state: 1 while the swipe hint runs, which forces every gesture to count as
	 * horizontal; 2 makes the next updateLayout fade the hint icon in and set it back to 0.
	 */
	int teachState;
	private ArrayList<ScreenImg> nextImages;
	/**
	 * Time of the last magazine switch; taps on the next-magazine button less than 700 ms apart
	 * are ignored.
	 */
	long lastSwitchTime;
	private Runnable refreshRunnable;
	Handler uiHandler;
	/**
	 * Time of the last wifi signal update, so the receiver updates at most once every 5 seconds;
	 * loadDailyIds resets it to 0.
	 */
	long lastRssiTime;
	/**
	 * Parallel lists with one entry per package: the bean at each index belongs to the package at
	 * the same index. Every insert and removal touches both lists at the same index, since
	 * removals look up the package list and then delete the bean at that position.
	 */
	private ArrayList<NotificationBean> notifyBeans;
	private ArrayList<String> notifyPackages;
	NotificationAdapter notifyAdapter;
	private SlideListView.OnSlideListener slideListener;
	private boolean flashOn;
	private boolean showDemoImages;
	Context appContext;

	/**
	 * Sets default state only; views are not bound yet, so everything that touches them waits for
	 * afterViews. The context is kept as appContext and is cast to LockService later in
	 * startLockActivity.
	 */
	public LockScreenView2(Context context) {
		super(context);
		localDailyId = "-1";
		triggerOffset = 2;
		triggerPoint = triggerOffset;
		batteryLevel = 100;
		screenOn = false;
		teachState = 0;
		nextImages = new ArrayList<ScreenImg>();
		lastSwitchTime = 0L;
		refreshRunnable = new LockRefreshRunnable(this);
		uiHandler = new LockHandler(this);
		lastRssiTime = 0L;
		notifyBeans = new ArrayList<NotificationBean>();
		notifyPackages = new ArrayList<String>();
		notifyAdapter = null;
		slideListener = new NotificationSlideListener(this);
		flashOn = false;
		showDemoImages = false;
		appContext = context;
	}

	/**
	 * Handles the play buttons of every media bar. For music it stops any video, prepares an
	 * endless 2-second linear rotation of both play buttons and starts MediaService with
	 * musicPath; the rotation starts only when onMediaStateChanged reports state 1 or 3. For video
	 * it toggles playback of the current image's local video and registers a completion listener.
	 */
	@Click({ 2131230969, 2131231325, 2131231381, 2131231398, 2131231350, 2131231334 })
	void onPlayClick(View v) {
		if (mediaType == 1) {
			stopVideo();
			if (playerCube == null) {
				playerCube = new AnimatorSet();
			}

			ObjectAnimator anim1 = ObjectAnimator.ofFloat(currentPlayButton,
					"rotation", 0, 360);
			anim1.setRepeatMode(ValueAnimator.RESTART);
			anim1.setRepeatCount(ValueAnimator.INFINITE);
			ObjectAnimator anim2 = ObjectAnimator.ofFloat(playButtonMirror,
					"rotation", 0, 360);
			anim2.setRepeatMode(ValueAnimator.RESTART);
			anim2.setRepeatCount(ValueAnimator.INFINITE);
			playerCube.playTogether(anim1, anim2);
			playerCube.setDuration(2000);
			playerCube.setInterpolator(new LinearInterpolator());
			if (!TextUtils.isEmpty(musicPath)) {
				Intent intent = new Intent(appContext,
						MediaService.class);
				intent.putExtra("path", musicPath);
				appContext.startService(intent);
			}
		} else if (mediaType == 2) {
			if (videoView != null) {
				if (videoView.isPlaying()) {
					videoView.setVisibility(View.GONE);
					videoView.stopPlayback();
				} else {
					videoView.setVideoPath(screenImages
							.get(currentPosition).getVideo_local());
					videoView.start();
					videoView.setVisibility(View.VISIBLE);

				}
				videoView.setOnCompletionListener(new VideoCompletionListener(this));
			}

		}
	}

	/**
	 * A press on this button stops any video before its click runs and shows the video play icon
	 * again.
	 */
	@Touch(2131230966)
	void onPlayTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			stopVideo();
			currentPlayButton
					.setImageResource(R.drawable.icon_video_play);
		}
	}

	/**
	 * Hides and stops the video view; videoView must already be bound.
	 */
	private void stopVideo() {
		videoView.setVisibility(View.GONE);
		videoView.stopPlayback();
	}

	/**
	 * Ends the play-button rotation, stops MediaService and clears mediaType; the play icon is
	 * reset only for music, and MediaStopRunnable runs 400 ms later through uiHandler.
	 */
	private void stopMedia() {
		if (playerCube != null) {
			playerCube.end();
			playerCube.cancel();
		}
		if (mediaType == 1) {
			currentPlayButton.setImageResource(R.drawable.icon_music_play);
		}
		appContext.stopService(new Intent(appContext, MediaService.class));
		mediaType = 0;
		uiHandler.postDelayed(new MediaStopRunnable(this), 400);
	}

	/**
	 * Runs after injection but before views are bound: reads the display size, sets touchSlop to
	 * 10 dp, creates the page listener and loads the magazine ids that afterViews needs to build
	 * the first pages.
	 */
	@AfterInject
	void init() {
		screenHeight = DisplayUtil.getScreenHeight(appContext);
		screenWidth = DisplayUtil.getScreenWidth(appContext);
		ImageLoaderHelper.init();
		touchSlop = DisplayUtil.dpToPx(appContext, 10);
		pageChangeListener = new LockPageChangeListener(this);
		loadDailyIds();
	}

	/**
	 * Rebuilds the magazine list and restarts the trigger state. When local images exist, "-1" is
	 * appended after the server ids, so the local magazine is the last entry; onNextMagazineClick
	 * and loadNextMagazine rely on that position when they skip it.
	 */
	public void loadDailyIds() {
		lastRssiTime = 0L;
		triggerOffset = 2;
		triggerPoint = triggerOffset;
		magazineSizes = new HashMap<String, Integer>();
		magazineIndex = 0;
		dailyIds = ScreenManager.getInstance(appContext).getDailyIds();
		localImages = ScreenManager.getInstance(appContext).getLocalImgs();
		if (localImages != null && localImages.size() > 0) {
			dailyIds.add("-1");
			hasLocalImages = true;
		} else {
			hasLocalImages = false;
		}
	}

	/**
	 * Runs once the views exist. clockLayouts must be filled before updateClockStyle, whose digit
	 * fields updateTime then needs. The autoplay button is refreshed by calling onAutoPlayClick
	 * with null and the refresh runnable is rescheduled 500 ms out. On first launch the
	 * screen_teach_first preference is cleared and a swipe indicator runs from 100 dp before the
	 * right edge to 50 dp, 2 s per pass with 50 repeats, and teachState 1 makes every drag
	 * horizontal. The first pages are built last.
	 */
	@AfterViews
	void afterViews() {
		clockLayouts.add(clockLayout0);
		clockLayouts.add(clockLayout1);
		clockLayouts.add(clockLayout2);
		clockLayouts.add(clockLayout3);
		clockLayouts.add(clockLayout4);
		clockLayouts.add(clockLayout5);
		clockLayouts.add(clockLayout6);
		lockStyle = PrefsHelper.getInstance(appContext).getInt("sf_setting_lock_style", 0);
		updateClockStyle();
		updateTime();
		notifyList.setOnSlideListener(slideListener);
		resetViews();
		onAutoPlayClick((View) null);
		uiHandler.removeCallbacks(refreshRunnable);
		uiHandler.postDelayed(refreshRunnable, 500);

		setOnSystemUiVisibilityChangeListener(this);

		if (PrefsHelper.getInstance(appContext).getBoolean("screen_teach_first", true)) {
			PrefsHelper.getInstance(appContext).putBoolean("screen_teach_first", false);
			lockSwipeIndicator.setVisibility(View.VISIBLE);
			teachHintAnimator = ObjectAnimator
					.ofFloat(lockSwipeIndicator, "x", screenWidth
							- DisplayUtil.dpToPx(appContext, 100), DisplayUtil.dpToPx(appContext, 50));
			teachHintAnimator.setDuration(2000);
			teachHintAnimator.setRepeatCount(50);
			teachHintAnimator.setRepeatMode(ValueAnimator.RESTART);
			teachHintAnimator.start();
			teachState = 1;
		} else {
			lockSwipeIndicator.setVisibility(View.GONE);
			teachHintLayout.setVisibility(View.GONE);
			teachHintIcon.setVisibility(View.GONE);
		}

		contentText.addOnLayoutChangeListener(new ContentLayoutListener(this));
		refreshContent(false);
	}

	/**
	 * Shows only the layout whose index equals lockStyle and points the four digit fields at its
	 * text views. Styles 1 and 6 make the info bar INVISIBLE, which keeps its space; a style
	 * outside 0..6 hides every layout and leaves clockLayout and the digit fields unchanged.
	 */
	private void updateClockStyle() {
		for (int i = 0; i < clockLayouts.size(); i++) {
			if (lockStyle == i) {
				clockLayouts.get(i).setVisibility(View.VISIBLE);
				clockLayout = clockLayouts.get(i);
				if (i != 1 && i != 6) {
					infoBar.setVisibility(View.VISIBLE);
				} else {
					infoBar.setVisibility(View.INVISIBLE);
				}
			} else {
				clockLayouts.get(i).setVisibility(View.GONE);
			}
		}
		switch (lockStyle) {
		case 0:
			hourTensText = hourTens0;
			hourUnitsText = hourUnits0;
			minuteTensText = minuteTens0;
			minuteUnitsText = minuteUnits0;
			break;
		case 1:
			hourTensText = hourTens1;
			hourUnitsText = hourUnits1;
			minuteTensText = minuteTens1;
			minuteUnitsText = minuteUnits1;
			break;
		case 2:
			hourTensText = hourTens2;
			hourUnitsText = hourUnits2;
			minuteTensText = minuteTens2;
			minuteUnitsText = minuteUnits2;
			break;
		case 3:
			hourTensText = hourTens3;
			hourUnitsText = hourUnits3;
			minuteTensText = minuteTens3;
			minuteUnitsText = minuteUnits3;
			break;
		case 4:
			hourTensText = hourTens4;
			hourUnitsText = hourUnits4;
			minuteTensText = minuteTens4;
			minuteUnitsText = minuteUnits4;
			break;
		case 5:
			hourTensText = hourTens5;
			hourUnitsText = hourUnits5;
			minuteTensText = minuteTens5;
			minuteUnitsText = minuteUnits5;
			break;
		case 6:
			hourTensText = hourTens6;
			hourUnitsText = hourUnits6;
			minuteTensText = minuteTens6;
			minuteUnitsText = minuteUnits6;
			break;
		default:
			break;
		}
	}

	/**
	 * Switches magazines at most once per 700 ms. It starts from the daily id of the image on
	 * screen, not from magazineIndex, and advances with wrap-around. With ids [a, b, c, -1] and
	 * native pictures hidden: on c (index 2, size minus 2) it wraps to 0 and skips the local
	 * magazine; on -1 (index 3) it wraps to 0; on a it moves to 1. An id no longer in the list
	 * gives -1, which advances to 0.
	 */
	@Click(2131230893)
	void onNextMagazineClick() {
		try {
			if (System.currentTimeMillis() - lastSwitchTime > 700) {
				lastSwitchTime = System.currentTimeMillis();
				uiHandler.removeMessages(2);
				LogUtils.debug("\u5207\u6362\u5230\u4e0b\u4e00\u520a\uff1a" + magazineIndex);
				String dailyId = screenImages.get(currentPosition).getDaily_id();
				magazineIndex = dailyIds.indexOf(dailyId);
				boolean showNative = PrefsHelper.getInstance(appContext).getBoolean("setting_show_native_picture", true);
				if (dailyIds != null && dailyIds.size() > 1) {
					// skip the local magazine when native pictures are hidden
					if (!showNative && magazineIndex == dailyIds.size() - 2 && hasLocalImages) {
						magazineIndex = 0;
					} else if (magazineIndex == dailyIds.size() - 1) {
						magazineIndex = 0;
					} else {
						magazineIndex++;
					}
				}
				refreshContent(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With reload true the id list and local images are fetched again first; either way the pager
	 * is rebuilt from magazineIndex on a background thread.
	 */
	public void refreshContent(boolean reload) {
		if (reload) {
			loadDailyIds();
		}
		initViewPagerData();
	}

	/**
	 * Runs on a background thread. It locks on this view, the same lock loadNextMagazine takes.
	 * The steps are: clear the pages, load the magazine at magazineIndex, retry
	 * once with the next id if it is empty, fall back to the built-in images, preload more if
	 * fewer than 3 remain, then rebuild the pager on the UI thread.
	 */
	@Background
	public void initViewPagerData() {
		synchronized (this) {
			screenImages = new ArrayList<ScreenImg>();
			refreshAdapter();
			// After ids were removed magazineIndex can be out of range; then the list stays empty
			// and the built-in images below take over.
			if (dailyIds != null && dailyIds.size() > magazineIndex && magazineIndex >= 0) {
				// "-1" marks the local magazine, whose images come from localImages rather than
				// from ScreenManager.
				if (dailyIds.get(magazineIndex).equals("-1")) {
					screenImages.addAll(localImages);
				} else {
					screenImages = ScreenManager.getInstance(appContext).getDailyImgs(dailyIds.get(magazineIndex), true);
					if (screenImages == null) {
						screenImages = new ArrayList<ScreenImg>();
					}
				}
				addDemoImages(screenImages);
				refreshAdapter();
				magazineSizes.put(dailyIds.get(magazineIndex), screenImages.size());
				// An empty magazine is removed from dailyIds so later switches skip it, and the id
				// that slides into the same index is tried once. With ids [a, b] and a empty, the
				// list becomes [b] and b is loaded; if b is also empty the built-in images are
				// used.
				if (screenImages == null || screenImages.size() == 0) {
					dailyIds.remove(magazineIndex);
					if (dailyIds.size() > magazineIndex) {
						if (dailyIds.get(magazineIndex).equals("-1")) {
							screenImages.addAll(localImages);
						} else {
							screenImages = ScreenManager.getInstance(appContext).getDailyImgs(dailyIds.get(magazineIndex), true);
							if (screenImages == null) {
								screenImages = new ArrayList<ScreenImg>();
							}
						}
						addDemoImages(screenImages);
						refreshAdapter();
						magazineSizes.put(dailyIds.get(magazineIndex), screenImages.size());
					}
				}
			}
			// Whatever happened above, the pager does not start empty: the five built-in images
			// are added, and addDefaultImages records their count for daily id "0".
			if (screenImages.size() <= 0) {
				addDefaultImages(screenImages);
				refreshAdapter();
			}
			// With fewer than three images the next magazine is requested at once and
			// triggerOffset becomes 0; otherwise the offset is 2, two pages into a later batch.
			if (screenImages.size() < 3) {
				loadNextMagazine();
				triggerOffset = 0;
			} else {
				triggerOffset = 2;
			}
			// Five page holders are created per rebuild; the adapter and updatePageInfo reach them
			// by position modulo 5.
			pageHolders = new ArrayList<LockLayout>();
			currentPosition = 0;
			triggerPoint = triggerOffset;
			LogUtils.debug("\u89e6\u53d1\u70b9\u3002\u83b7\u53d6\u4e0b\u4e00\u671f\u6742\u5fd7" + triggerPoint);
			for (int i = 0; i < 5; i++) {
				pageHolders.add(LockLayoutImpl.create(appContext));
			}
			initialPageIndex = 0;
			// Images of type 2 are counted under the local id "-1" for the indicator, others under
			// their own daily id. Index 0 exists here because the built-in images fill an empty
			// list.
			if (screenImages.get(currentPosition).getImg_type() == 2) {
				currentMagazineId = "-1";
			} else {
				currentMagazineId = screenImages.get(currentPosition).getDaily_id();
			}
			if (magazineSizes.containsKey(currentMagazineId)) {
				currentMagazineMaxPage = magazineSizes.get(currentMagazineId).intValue();
			}
			currentPageIndex = 0;
			LogUtils.debug("\u6742\u5fd7id\uff1a" + currentMagazineId + ",\u7b2c"
					+ currentPageIndex + "\u9875,\u5171"
					+ currentMagazineMaxPage + "\u9875");
			setupViewPager();
		}
	}

	/**
	 * Posts the notify to the UI thread so background loaders can call it; refreshAdapterNow does
	 * the same synchronously for callers already on the UI thread.
	 */
	@UiThread
	void refreshAdapter() {
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
		}
	}

	void refreshAdapterNow() {
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Replaces the adapter with one over the current list and holders, keeps two pages alive on
	 * each side and jumps to currentPosition. The white indicator view is created once and later
	 * only resized: a 1080 px width and 5 pages give 216 px per page, and a page count of 0 keeps
	 * the old width. updatePageInfo then fills the texts for the first page.
	 */
	@UiThread
	void setupViewPager() {
		pagerAdapter = new ImagePagerAdapter(appContext, screenImages, pageHolders);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setPageMargin(DisplayUtil.dpToPx(appContext, 2));
		viewPager.setPageMarginDrawable(R.color.hei);
		viewPager.setOffscreenPageLimit(2);
		viewPager.setCurrentItem(currentPosition);
		viewPager.setOnPageChangeListener(pageChangeListener);
		if (indicatorView == null || indicatorParams == null) {
			indicatorView = new View(appContext);
			indicatorParams = new RelativeLayout.LayoutParams(indicatorWidth,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			indicatorView.setBackgroundResource(R.color.bai);
			indicatorLayout.addView(indicatorView, indicatorParams);
		}
		if (currentMagazineMaxPage != 0) {
			indicatorWidth = screenWidth / currentMagazineMaxPage;
			indicatorParams.width = indicatorWidth;
			indicatorView.setLayoutParams(indicatorParams);
		}
		indicatorView.setTranslationX(0);
		try {
			updatePageInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click
	void hideTeachHint() {
		teachHintIcon.setVisibility(View.GONE);
	}

	/**
	 * Fetches the magazine after magazineIndex into nextImages, with the same wrap and local-skip
	 * rule as onNextMagazineClick, the same single retry on an empty magazine and the same
	 * built-in fallback. triggerPoint is computed from screenImages before the append: 8 images
	 * and triggerOffset 2 give 10, the third position of the new batch. A short batch sets
	 * triggerOffset to 0; otherwise it keeps its last value.
	 */
	@Background
	void loadNextMagazine() {
		synchronized (this) {
			nextImages.clear();
			if (!PrefsHelper.getInstance(appContext).getBoolean("setting_show_native_picture", true)
					&& magazineIndex == dailyIds.size() - 2 && hasLocalImages) {
				magazineIndex = 0;
			} else if (magazineIndex == dailyIds.size() - 1) {
				magazineIndex = 0;
			} else {
				magazineIndex++;
			}
			LogUtils.debug("\u53ef\u5c55\u793a\u6742\u5fd7ids:" + dailyIds
					+ ",\u5f53\u524d\u6742\u5fd7index:" + magazineIndex);
			if (dailyIds != null && dailyIds.size() > magazineIndex) {
				if (dailyIds.get(magazineIndex).equals("-1")) {
					nextImages.addAll(localImages);
				} else {
					nextImages = ScreenManager.getInstance(appContext).getDailyImgs(dailyIds.get(magazineIndex), true);
					if (nextImages == null) {
						nextImages = new ArrayList<ScreenImg>();
					}
				}
				addDemoImages(nextImages);
				magazineSizes.put(dailyIds.get(magazineIndex), nextImages.size());
				if (nextImages == null || nextImages.size() == 0) {
					dailyIds.remove(magazineIndex);
					if (dailyIds.size() > magazineIndex) {
						if (dailyIds.get(magazineIndex).equals("-1")) {
							nextImages.addAll(localImages);
						} else {
							nextImages = ScreenManager.getInstance(appContext).getDailyImgs(dailyIds.get(magazineIndex), true);
							if (nextImages == null) {
								nextImages = new ArrayList<ScreenImg>();
							}
						}
						addDemoImages(nextImages);
						magazineSizes.put(dailyIds.get(magazineIndex), nextImages.size());
					}
				}
			}
			if (nextImages == null) {
				nextImages = new ArrayList<ScreenImg>();
			}
			if (nextImages.size() <= 0) {
				LogUtils.debug("\u6ca1\u6709\u53d6\u5230\u56fe\uff1f\uff1f\uff1f");
				addDefaultImages(nextImages);
			}
			if (nextImages.size() < 3) {
				triggerOffset = 0;
			}
			triggerPoint = screenImages.size() + triggerOffset;
			appendImages(nextImages);
		}
	}

	/**
	 * Appends on the UI thread and notifies the adapter synchronously, since it already runs
	 * there.
	 */
	@UiThread
	void appendImages(ArrayList<ScreenImg> images) {
		screenImages.addAll(images);
		LogUtils.debug("\u589e\u52a0\u4e86\uff1a" + images.size() + "\u4e2a");
		refreshAdapterNow();
		LogUtils.debug("\u89e6\u53d1\u70b9\uff1a" + triggerPoint);
		LogUtils.debug("\u603b\u5171\uff1a" + screenImages.size() + "\u4e2a");
	}

	/**
	 * Advances to the next image without a scroll animation, wrapping from the last adapter item
	 * to 0, after logging a record for the image being left. screenOn is cleared; only onScreenOn
	 * sets it again.
	 */
	public void switchToNext() {
		try {
			screenOn = false;
			if (screenImages != null && screenImages.size() > 0 && screenImages.get(currentPosition) != null) {
				ScreenManager.getInstance(appContext).recordLog(2, 1, screenImages.get(currentPosition).getImg_id(), screenImages.get(currentPosition).getMagazine_id(), screenImages.get(currentPosition).getDaily_id(), String.valueOf(screenImages.get(currentPosition).getTrace_id()));
			}
			if (pagerAdapter != null && viewPager != null) {
				if (currentPosition == pagerAdapter.getCount() - 1) {
					currentPosition = 0;
				} else {
					currentPosition++;
				}
				viewPager.setCurrentItem(currentPosition, false);
				resetViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called when the screen turns on: logs a view record and an analytics event for the current
	 * image, reschedules the refresh runnable, restarts the swipe hint and shows the clock. Styles
	 * 1 and 6 hide the title; styles 1, 2 and 6 drop the magazine row.
	 */
	public void onScreenOn() {
		screenOn = true;
		if (screenImages != null && screenImages.size() > 0 && screenImages.get(currentPosition) != null) {
			LogUtils.debug("\u4eae\u5c4f" + currentPosition);
			ScreenManager.getInstance(appContext).recordLog(1, 1, screenImages.get(currentPosition).getImg_id(), screenImages.get(currentPosition).getMagazine_id(), screenImages.get(currentPosition).getDaily_id(), String.valueOf(screenImages.get(currentPosition).getTrace_id()));
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("initiative", "0");
			com.umeng.analytics.MobclickAgent.onEvent(appContext, "event_035", map);
		}
		uiHandler.removeCallbacks(refreshRunnable);
		uiHandler.postDelayed(refreshRunnable, 500);
		if (hintAnimatorSet != null && hintAnimatorSet.isStarted()) {
			hintAnimatorSet.end();
			hintAnimatorSet.cancel();
		}
		slideHintText.setVisibility(View.VISIBLE);
		slideHintText.setAlpha(1);
		slideHintText.setRotationX(1);
		arrow1.setAlpha(0);
		arrow2.setAlpha(0);
		arrow3.setAlpha(0);
		arrow1.setTranslationY(0);
		arrow2.setTranslationY(0);
		arrow3.setTranslationY(0);
		showClock();
		if (lockStyle != 1 && lockStyle != 6) {
			titleText.setVisibility(View.VISIBLE);
		} else {
			titleText.setVisibility(View.INVISIBLE);
		}
		if (lockStyle != 1 && lockStyle != 2 && lockStyle != 6) {
			magazineLayout.setVisibility(View.VISIBLE);
		} else {
			magazineLayout.setVisibility(View.GONE);
		}
		// The hint is built once, so arrow start and end positions come from where the arrows sit
		// at the first screen-on and later screen-ons replay them. The text fades through its
		// keyframes for 3.5 s and flips away in 0.5 s; then each arrow rises for 1.2 s from one
		// height below to 3.5 heights above its position, with staggered alpha so they light in
		// turn, and a second pass starts 500 ms after the first arrow's fade ends. An arrow at y
		// 1500 and 40 px tall moves from 1540 to 1360.
		if (hintAnimatorSet == null) {
			hintAnimatorSet = new AnimatorSet();
			ObjectAnimator hintAlpha = ObjectAnimator.ofFloat(slideHintText, "alpha",
					0, 0.8f, 0.9f, 0.8f, 0.6f, 0.5f, 0.6f, 0.8f, 0.9f);
			hintAlpha.setDuration(3500);
			ObjectAnimator hintRotation = ObjectAnimator.ofFloat(slideHintText, "rotationX", 0, 90);
			hintRotation.setDuration(500);
			ObjectAnimator arrow1Alpha = ObjectAnimator.ofFloat(arrow1, "alpha",
					0, 1, 1, 1, 1, 0, 0, 0);
			arrow1Alpha.setDuration(1200);
			ObjectAnimator arrow1Move = ObjectAnimator.ofFloat(arrow1, "y",
					arrow1.getY() + arrow1.getHeight(), arrow1.getY() - 3.5f * arrow1.getHeight());
			arrow1Move.setDuration(1200);
			ObjectAnimator arrow2Alpha = ObjectAnimator.ofFloat(arrow2, "alpha",
					0, 0, 1, 1, 1, 1, 0, 0);
			arrow2Alpha.setDuration(1200);
			ObjectAnimator arrow2Move = ObjectAnimator.ofFloat(arrow2, "y",
					arrow2.getY() + arrow2.getHeight(), arrow2.getY() - 3.5f * arrow2.getHeight());
			arrow2Move.setDuration(1200);
			ObjectAnimator arrow3Alpha = ObjectAnimator.ofFloat(arrow3, "alpha",
					0, 0, 0, 1, 1, 1, 1, 0);
			arrow3Alpha.setDuration(1200);
			ObjectAnimator arrow3Move = ObjectAnimator.ofFloat(arrow3, "y",
					arrow3.getY() + arrow3.getHeight(), arrow3.getY() - 3.5f * arrow3.getHeight());
			arrow3Move.setDuration(1200);
			ObjectAnimator arrow1AlphaRepeat = arrow1Alpha.clone();
			ObjectAnimator arrow1MoveRepeat = arrow1Move.clone();
			ObjectAnimator arrow2AlphaRepeat = arrow2Alpha.clone();
			ObjectAnimator arrow2MoveRepeat = arrow2Move.clone();
			ObjectAnimator arrow3AlphaRepeat = arrow3Alpha.clone();
			ObjectAnimator arrow3MoveRepeat = arrow3Move.clone();
			arrow1AlphaRepeat.setStartDelay(500);
			arrow1MoveRepeat.setStartDelay(500);
			arrow2AlphaRepeat.setStartDelay(500);
			arrow2MoveRepeat.setStartDelay(500);
			arrow3AlphaRepeat.setStartDelay(500);
			arrow3MoveRepeat.setStartDelay(500);
			hintAnimatorSet.playSequentially(hintAlpha, hintRotation);
			hintAnimatorSet.play(arrow1Alpha).after(hintRotation);
			hintAnimatorSet.play(arrow1Move).after(hintRotation);
			hintAnimatorSet.play(arrow2Alpha).after(hintRotation);
			hintAnimatorSet.play(arrow2Move).after(hintRotation);
			hintAnimatorSet.play(arrow3Alpha).after(hintRotation);
			hintAnimatorSet.play(arrow3Move).after(hintRotation);
			hintAnimatorSet.play(arrow1AlphaRepeat).after(arrow1Alpha);
			hintAnimatorSet.play(arrow1MoveRepeat).after(arrow1Alpha);
			hintAnimatorSet.play(arrow2AlphaRepeat).after(arrow1Alpha);
			hintAnimatorSet.play(arrow2MoveRepeat).after(arrow1Alpha);
			hintAnimatorSet.play(arrow3AlphaRepeat).after(arrow1Alpha);
			hintAnimatorSet.play(arrow3MoveRepeat).after(arrow1Alpha);
		}
		hintAnimatorSet.start();
	}

	/**
	 * Shows the big clock instead of the small time text and fades it to full alpha from its
	 * current value.
	 */
	private void showClock() {
		clockLayout.setVisibility(View.VISIBLE);
		smallTimeText.setVisibility(View.GONE);
		ObjectAnimator.ofFloat(clockLayout, "alpha", 1).start();
	}

	/**
	 * Returns every layer to the locked start state: drag zeroed, panel parked above the screen,
	 * detail closed, share sheet hidden, web layer parked one screen below, password layer parked
	 * below with a fresh or cleared pad. It also registers the wifi receiver when it is not
	 * registered.
	 */
	public void resetViews() {
		if (!receiverRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
			filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			appContext.registerReceiver(wifiStateReceiver, filter);
			receiverRegistered = true;
		}
		dragProgress = 0;
		dragTranslationY = 0;
		contentLayout.setTranslationY(dragTranslationY);
		contentLayout.setAlpha(1 - dragProgress);
		bottomLayout.setAlpha(1 - dragProgress);
		indicatorLayout.setAlpha(1 - dragProgress);
		toolbarLayout.setAlpha(1 - dragProgress);
		maskImage.setAlpha(dragProgress);
		blurImage.setAlpha(dragProgress);
		viewPager.setAlpha(1);
		setupNotificationPanel();
		updateLayout(true, false);
		setShareVisible(false);
		showBatteryText();
		webLayout.setTranslationY(screenHeight);
		webLayout.setVisibility(View.VISIBLE);
		if (webView != null) {
			webView.onPause();
		}
		// A pad is built only when the field for its type is null; setting the other type's field
		// to null forces the container to be rebuilt when the user switches between number and
		// pattern.
		passwordType = PrefsHelper.getInstance(appContext).getInt("setting_password_type", 0);
		switch (passwordType) {
		case 0:
			passwordLayout.setVisibility(View.GONE);
			break;
		case 1:
			passwordLayout.setTranslationY(screenHeight);
			passwordLayout.setVisibility(View.VISIBLE);
			patternView = null;
			if (numberLockView == null) {
				passwordContainer.removeAllViews();
				numberLockView = NumberLockView_.build(appContext, false);
				passwordContainer.addView(numberLockView, emptyParams);
				numberLockView.setOnTouchListener(new NumberLockTouchListener(this));
				numberLockView.setOnNumberLockListener(new NumberLockListener(this));
			} else {
				numberLockView.reset(true);
			}
			numberLockView.setAlpha(1);
			passwordHint.setAlpha(1);
			passwordHint.setText("\u8f93\u5165\u89e3\u9501\u5bc6\u7801");
			break;
		case 2:
			passwordLayout.setTranslationY(screenHeight);
			passwordLayout.setVisibility(View.VISIBLE);
			numberLockView = null;
			if (patternView == null) {
				passwordContainer.removeAllViews();
				patternView = new LockPatternView(appContext, false);
				passwordContainer.addView(patternView, emptyParams);
				patternView.setOnPatternListener(new PatternLockListener(this));
			} else {
				patternView.clearPattern();
			}
			patternView.setAlpha(1);
			passwordHint.setAlpha(1);
			passwordHint.setText("\u7ed8\u5236\u89e3\u9501\u56fe\u6848");
			break;
		default:
			break;
		}
		maskImage.setVisibility(View.GONE);
	}

	/**
	 * Shows the percentage when setting_battery_show is on or the level is 10 or less; with the
	 * setting off, 11 % hides it and 10 % shows it.
	 */
	private void showBatteryText() {
		if (!PrefsHelper.getInstance(appContext).getBoolean("setting_battery_show", false) && batteryLevel > 10) {
			batteryText.setVisibility(View.GONE);
			batteryText2.setVisibility(View.GONE);
		} else {
			batteryText.setVisibility(View.VISIBLE);
			batteryText.setText(batteryLevel + "%");
			batteryText2.setVisibility(View.VISIBLE);
			batteryText2.setText(batteryLevel + "%");
		}
	}

	/**
	 * Decodes the full image of the current page off the UI thread, from the local file when one
	 * is recorded and otherwise from assets, and builds its blurred copy; the UI step installs the
	 * blur only if the page has not changed meanwhile. A failed decode only logs.
	 */
	@Background
	void loadHdImage() {
		try {
			String urlForDisplay;
			if (TextUtils.isEmpty(screenImages.get(currentPosition).getUrl_local())) {
				urlForDisplay = "assets://" + screenImages.get(currentPosition).getUrl_assets();
			} else {
				urlForDisplay = screenImages.get(currentPosition).getUrl_local();
			}
			Bitmap bitmap = ImageLoaderHelper.decodeBitmap(appContext, urlForDisplay, false);

			if (bitmap != null) {
				blurBitmap(bitmap);
				applyBlurredBackground(urlForDisplay);
			} else {
				LogUtils.debug("\u52a0\u8f7d\u9ad8\u6e05\u56fe\u7247\u5931\u8d25\uff01\uff01\uff01");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Installs a decoded bitmap on the current page's unlock view only when url still names the
	 * current page's image, so a result arriving after a swipe is dropped.
	 */
	@UiThread
	void applyHighResBitmap(Bitmap bitmap, String url) {
		try {
			String urlLocal;
			if (TextUtils.isEmpty(screenImages.get(currentPosition).getUrl_local())) {
				urlLocal = "assets://" + screenImages.get(currentPosition).getUrl_assets();
			} else {
				urlLocal = screenImages.get(currentPosition).getUrl_local();
			}
			if (urlLocal.equals(url) && bitmap != null) {
				unlockView = pageHolders.get(currentPosition % pageHolders.size()).unlockView;
				if (unlockView != null) {
					unlockView.setImageBitmap(bitmap);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the bitmap into a copy scaled to one eighth with bitmap filtering, 1080 x 1920
	 * becoming 135 x 240 in ARGB_4444, then blurs it with radius 10. The previous blurred bitmap
	 * is recycled before the new one is stored.
	 */
	private void blurBitmap(Bitmap bitmap) {
		Bitmap scaled = Bitmap.createBitmap((int) (bitmap.getWidth() / 8.0f), (int) (bitmap.getHeight() / 8.0f),
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(scaled);
		canvas.scale(1 / 8.0f, 1 / 8.0f);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
			blurredBitmap.recycle();
			blurredBitmap = null;
		}
		blurredBitmap = FastBlur.blur(scaled, 10, true);
	}

	/**
	 * Applies blurredBitmap only when url matches the current page's image; if reading the page
	 * fails the url is empty and nothing is applied.
	 */
	@UiThread
	void applyBlurredBackground(String url) {
		String currentUrl;
		try {
			currentUrl = TextUtils.isEmpty(screenImages.get(currentPosition).getUrl_local())
					? "assets://" + screenImages.get(currentPosition).getUrl_assets()
					: screenImages.get(currentPosition).getUrl_local();
		} catch (Exception e) {
			e.printStackTrace();
			currentUrl = "";
		}
		if (currentUrl.equals(url) && blurImage != null && blurredBitmap != null) {
			blurImage.setImageBitmap(blurredBitmap);
		}
	}

	/**
	 * Acts only while the detail layout is open and the image has a click url; otherwise it
	 * returns false so the touch goes on. A press dims the text to half. A release opens the web
	 * layer unless the finger moved at least touchSlop on both axes: with a 30 px slop, 40 px
	 * right and 10 px down still opens it. A move past the slop on both axes restores the text
	 * alpha.
	 */
	@Touch
	boolean onContentTouch(View view, MotionEvent event) {
		boolean handled;
		if (screenImages != null && screenImages.size() != 0) {
			if (!TextUtils.isEmpty(screenImages.get(currentPosition).getUrl_click()) && detailShown) {
				try {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						contentText.setAlpha(0.5f);
						touchDownX = event.getX();
						touchDownY = event.getY();
						break;
					case MotionEvent.ACTION_UP:
						if (!(Math.abs(touchDownX - event.getX()) < touchSlop) && !(Math.abs(touchDownY - event.getY()) < touchSlop)) {
							break;
						}
						contentText.setAlpha(1);
						if (webOpenAnimator == null) {
							webOpenAnimator = ObjectAnimator.ofFloat(webLayout, "y", 0);
							webOpenAnimator.setDuration(300);
						}
						webOpenAnimator.start();
						webParent.removeAllViews();
						if (webView != null) {
							webView.destroy();
						}
						webView = new WebView(appContext);
						setupWebView();
						webParent.addView(webView, emptyParams);
						webBackText.setVisibility(View.GONE);
						webProgress.setVisibility(View.GONE);
						webProgress.setMax(100);
						webProgress.setProgress(0);
						clickUrl = screenImages.get(currentPosition).getUrl_click();
						webView.loadUrl(clickUrl);
						webOpen = true;
						if (screenImages != null && screenImages.get(currentPosition) != null) {
							ScreenManager.getInstance(appContext).recordLog(7, 0, screenImages.get(currentPosition).getImg_id(), screenImages.get(currentPosition).getMagazine_id(), screenImages.get(currentPosition).getDaily_id(), String.valueOf(screenImages.get(currentPosition).getTrace_id()));
						}
						break;
					case MotionEvent.ACTION_MOVE:
						if (!(Math.abs(touchDownX - event.getX()) < touchSlop) && !(Math.abs(touchDownY - event.getY()) < touchSlop)) {
							contentText.setAlpha(1);
						}
						break;
					default:
						break;
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				handled = true;
			} else {
				handled = false;
			}
		} else {
			handled = false;
		}
		return handled;
	}

	/**
	 * Slides the web layer to the top in 300 ms and loads the current image's click url in a new
	 * WebView, destroying any earlier one; it records a click log and sets webOpen so the back key
	 * closes the layer.
	 */
	@Click
	void openWeb() {
		if (webOpenAnimator == null) {
			webOpenAnimator = ObjectAnimator.ofFloat(webLayout, "y", 0);
			webOpenAnimator.setDuration(300);
		}
		webOpenAnimator.start();
		webParent.removeAllViews();
		if (webView != null) {
			webView.destroy();
		}
		webView = new WebView(appContext);
		setupWebView();
		webParent.addView(webView, emptyParams);
		webBackText.setVisibility(View.GONE);
		webProgress.setVisibility(View.GONE);
		webProgress.setMax(100);
		webProgress.setProgress(0);
		clickUrl = screenImages.get(currentPosition).getUrl_click();
		webView.loadUrl(clickUrl);
		if (screenImages != null && screenImages.get(currentPosition) != null) {
			ScreenManager.getInstance(appContext).recordLog(7, 0, screenImages.get(currentPosition).getImg_id(), screenImages.get(currentPosition).getMagazine_id(), screenImages.get(currentPosition).getDaily_id(), String.valueOf(screenImages.get(currentPosition).getTrace_id()));
		}
		webOpen = true;
	}

	/**
	 * Configures the new WebView for scripts, wide viewport and no zoom, and registers this view
	 * as its key listener. The user agent is the default string followed by an app tag and a
	 * parenthesised, comma-separated block: user agent id, android, the API key string,
	 * versionName, versionCode and an extra value from ScreenManager. Both version fields are
	 * empty when package info cannot be read, but their commas stay.
	 */
	private void setupWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.requestFocus();
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// user agent: original agent plus the app's identification block
		String userAgent = webView.getSettings().getUserAgentString() + " HaokanLock:("
				+ ScreenManager.getInstance(appContext).getUserAgentId() + ",android,"
				+ appContext.getString(R.string.API_KEY) + ",";
		PackageManager packageManager = appContext.getPackageManager();
		PackageInfo info = null;
		try {
			info = packageManager.getPackageInfo(appContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (info != null) {
			userAgent += info.versionName;
		}
		userAgent += ",";
		if (info != null) {
			userAgent += info.versionCode;
		}
		userAgent += "," + ScreenManager.getInstance(appContext).getUserAgentExtra() + ")";
		webView.getSettings().setUserAgentString(userAgent);
		webView.setWebChromeClient(new LockWebChromeClient(this));
		webView.setWebViewClient(new LockWebViewClient(this));
		webView.setOnKeyListener(this);
	}

	@Touch
	boolean onWebLayoutTouch() {
		return true;
	}

	/**
	 * Hands the url to an external browser, then closes the web layer and dismisses the lock; with
	 * no url nothing happens.
	 */
	@Click
	void openInBrowser() {
		if (!TextUtils.isEmpty(clickUrl)) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appContext.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			closeWeb();
			dismiss(true);
		}
	}

	/**
	 * Goes back in web history when possible, otherwise closes the layer; the back text is shown
	 * in both cases.
	 */
	@Click
	void onWebBack() {
		try {
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				closeWeb();
			}
			webBackText.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reloads the page and disables the refresh button, so further taps do nothing while it stays
	 * disabled.
	 */
	@Click
	void onWebRefresh() {
		if (webView != null) {
			webView.reload();
		}
		webRefreshButton.setClickable(false);
	}

	@Click
	void onWebTitleClick() {
	}

	@Click
	void onWebIconClick() {
	}

	/**
	 * The close animator is built once with the screenHeight of that moment as its target, and
	 * WebCloseListener runs each time it ends.
	 */
	@Click
	void closeWeb() {
		if (webCloseAnimator == null) {
			webCloseAnimator = ObjectAnimator.ofFloat(webLayout, "y", screenHeight);
			webCloseAnimator.setDuration(300);
			webCloseAnimator.addListener(new WebCloseListener(this));
		}
		webCloseAnimator.start();
	}

	/**
	 * Acts only after a system UI visibility change: rereads the style and snaps the clock at once
	 * to its resting y. Style 0 sits 16 dp from the top, 3 and 4 at 50 dp; 1 and 6 rest on the
	 * bottom edge, 2 46 dp above it and 5 50 dp above it, and style 1 moves clockLayout1 directly.
	 * The flag is then cleared, so later calls do nothing.
	 */
	private void resetClockPosition() {
		if (uiVisibilityChanged) {
			lockStyle = PrefsHelper.getInstance(appContext).getInt("sf_setting_lock_style", 0);
			ObjectAnimator animator;
			if (lockStyle == 0) {
				animator = ObjectAnimator.ofFloat(clockLayout, "y", DisplayUtil.dpToPx(appContext, 16));
			} else if (lockStyle == 1) {
				animator = ObjectAnimator.ofFloat(clockLayout1, "y", screenHeight - clockLayout1.getHeight());
			} else if (lockStyle == 2) {
				animator = ObjectAnimator.ofFloat(clockLayout, "y",
						screenHeight - clockLayout.getHeight() - DisplayUtil.dpToPx(appContext, 46));
			} else if (lockStyle != 3 && lockStyle != 4) {
				if (lockStyle == 5) {
					animator = ObjectAnimator.ofFloat(clockLayout, "y",
							screenHeight - clockLayout.getHeight() - DisplayUtil.dpToPx(appContext, 50));
				} else {
					animator = ObjectAnimator.ofFloat(clockLayout, "y", screenHeight - clockLayout.getHeight());
				}
			} else {
				animator = ObjectAnimator.ofFloat(clockLayout, "y", DisplayUtil.dpToPx(appContext, 50));
			}
			animator.setDuration(0);
			animator.start();
			uiVisibilityChanged = false;
		}
	}

	/**
	 * Moves the screen between its states. reset snaps to the closed state without animation and
	 * clears detailShown; otherwise detailShown picks the open or closed state, animated over 200
	 * ms unless immediate. Opening raises the bottom layout above the toolbar, moves the clock up
	 * and out and fades the detail in; closing reverses it. Both non-open paths replace any
	 * pending message 6 with one 500 ms out, and the open path posts message 7 at once.
	 */
	void updateLayout(boolean reset, boolean immediate) {
		// A pending first-run hint (state 2) ends here: the hint layout is hidden, its icon fades
		// in over one second and teachState returns to 0 so this runs once.
		if (teachState == 2) {
			teachHintLayout.setVisibility(View.GONE);
			if (teachAnimatorSet != null && teachAnimatorSet.isStarted()) {
				teachAnimatorSet.end();
				teachAnimatorSet.cancel();
			}
			ObjectAnimator animator = ObjectAnimator.ofFloat(teachHintIcon, "alpha", 0, 1);
			animator.setDuration(1000);
			animator.addListener(new TeachHintListener(this));
			animator.start();
			teachState = 0;
		}
		// The small media bar appears only for styles 0, 3 and 4 and only while the page has music
		// or video.
		if (lockStyle != 0 && lockStyle != 3 && lockStyle != 4) {
			mediaLayout.setVisibility(View.INVISIBLE);
		} else if (mediaType != 1 && mediaType != 2) {
			mediaLayout.setVisibility(View.INVISIBLE);
		} else {
			mediaLayout.setVisibility(View.VISIBLE);
		}
		if (reset) {
			uiHandler.removeMessages(6);
			uiHandler.sendMessageDelayed(uiHandler.obtainMessage(6), 500);
			if (linkText.getVisibility() == View.VISIBLE) {
				linkText.setVisibility(View.GONE);
			}
			resetClockPosition();
			AnimatorSet set = new AnimatorSet();
			set.playTogether(ObjectAnimator.ofFloat(bottomLayout, "y", screenHeight - infoBar.getHeight()),
					ObjectAnimator.ofFloat(titleText, "alpha", 1),
					ObjectAnimator.ofFloat(titleLayout, "alpha", 1),
					ObjectAnimator.ofFloat(detailLayout, "alpha", 0),
					ObjectAnimator.ofFloat(indicatorLayout, "y", screenHeight - indicatorLayout.getHeight()),
					ObjectAnimator.ofFloat(indicatorLayout, "scaleX", 1),
					ObjectAnimator.ofFloat(toolbarLayout, "y", screenHeight));
			set.setDuration(0);
			set.start();
			detailShown = false;
		} else if (detailShown) {
			if (mediaType != 1 && mediaType != 2) {
				mediaLayout.setVisibility(View.INVISIBLE);
			} else {
				mediaLayout.setVisibility(View.VISIBLE);
			}
			uiHandler.sendMessageDelayed(uiHandler.obtainMessage(7), 0);
			if (!immediate && screenImages != null && screenImages.get(currentPosition) != null) {
				ScreenManager.getInstance(appContext).recordLog(8, 0, screenImages.get(currentPosition).getImg_id(), screenImages.get(currentPosition).getMagazine_id(), screenImages.get(currentPosition).getDaily_id(), String.valueOf(screenImages.get(currentPosition).getTrace_id()));
			}
			if (lockStyle == 1 || lockStyle == 6) {
				titleText.setVisibility(View.VISIBLE);
				infoBar.setVisibility(View.VISIBLE);
			}
			// Long titles are cut to 12 ems with an ellipsis when title and link together exceed
			// nine tenths of the width; on a 1080 px screen, 600 plus 400 px exceeds 972 px.
			if (titleText.getWidth() + linkText.getWidth() > screenWidth / 10 * 9) {
				titleText.setMaxEms(12);
				titleText.setEllipsize(TextUtils.TruncateAt.END);
			}
			AnimatorSet set = new AnimatorSet();
			ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "y",
					screenHeight - bottomLayout.getHeight() - toolbarLayout.getHeight());
			// clockY keeps the largest on-screen Y seen, so a clock already moved up by an earlier
			// animation does not lower the return target; a reading of 0 is ignored.
			clockLayout.getLocationOnScreen(clockLocation);
			if (clockLocation[1] > 0 && clockY < clockLocation[1]) {
				clockY = clockLocation[1];
			}
			ObjectAnimator clockMove;
			ObjectAnimator clockAlpha;
			// Styles other than 0, 3 and 4 move the clock only one clock height above clockY and
			// fade it from half alpha; those three slide it fully above the screen.
			if (lockStyle != 0 && lockStyle != 3 && lockStyle != 4) {
				clockMove = ObjectAnimator.ofFloat(clockLayout, "y", clockY - clockLayout.getHeight());
				clockAlpha = ObjectAnimator.ofFloat(clockLayout, "alpha", 0.5f, 0);
			} else {
				clockMove = ObjectAnimator.ofFloat(clockLayout, "y", 0 - clockLayout.getHeight());
				clockAlpha = ObjectAnimator.ofFloat(clockLayout, "alpha", 1, 0);
			}
			set.playTogether(bottomAnimator, clockMove, clockAlpha, ObjectAnimator.ofFloat(contentText, "alpha", 1),
					ObjectAnimator.ofFloat(titleLayout, "alpha", 0),
					ObjectAnimator.ofFloat(detailLayout, "alpha", 1),
					ObjectAnimator.ofFloat(indicatorLayout, "y", screenHeight - toolbarLayout.getHeight()),
					ObjectAnimator.ofFloat(indicatorLayout, "scaleX", 0.9f),
					ObjectAnimator.ofFloat(toolbarLayout, "y", screenHeight - toolbarLayout.getHeight()));
			if (immediate) {
				set.setDuration(0);
			} else {
				set.setDuration(200);
			}
			set.start();
			clockMove.addListener(new DetailShowListener(this));
			com.umeng.analytics.MobclickAgent.onEvent(appContext, "event_027");
		} else {
			uiHandler.removeMessages(6);
			uiHandler.sendMessageDelayed(uiHandler.obtainMessage(6), 500);
			AnimatorSet set = new AnimatorSet();
			ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "y", screenHeight - infoBar.getHeight());
			detailMoving = false;
			ObjectAnimator clockMove;
			ObjectAnimator timeMove;
			// If clockY was never measured the clock is only faded back; otherwise it returns to
			// clockY (style 1 to the bottom edge) and the small time text slides out above the
			// top. Styles 0, 3 and 4 swing backward first through AnticipateInterpolator.
			if (clockY == 0) {
				clockMove = ObjectAnimator.ofFloat(clockLayout, "alpha", 1);
				timeMove = ObjectAnimator.ofFloat(clockLayout, "alpha", 1);
			} else {
				if (lockStyle != 0 && lockStyle != 3 && lockStyle != 4) {
					if (lockStyle == 1) {
						clockMove = ObjectAnimator.ofFloat(clockLayout, "y", screenHeight - clockLayout1.getHeight());
					} else {
						clockMove = ObjectAnimator.ofFloat(clockLayout, "y", clockY);
					}
				} else {
					clockMove = ObjectAnimator.ofFloat(clockLayout, "y", clockY);
					clockMove.setInterpolator(new AnticipateInterpolator());
				}
				timeMove = ObjectAnimator.ofFloat(smallTimeText, "y", -smallTimeText.getHeight());
			}
			timeMove.addListener(new DetailHideListener(this));
			set.playTogether(bottomAnimator, clockMove, timeMove, ObjectAnimator.ofFloat(linkText, "alpha", 0),
					ObjectAnimator.ofFloat(clockLayout, "alpha", 1),
					ObjectAnimator.ofFloat(titleLayout, "alpha", 1),
					ObjectAnimator.ofFloat(detailLayout, "alpha", 0),
					ObjectAnimator.ofFloat(indicatorLayout, "y", screenHeight - indicatorLayout.getHeight()),
					ObjectAnimator.ofFloat(indicatorLayout, "scaleX", 1),
					ObjectAnimator.ofFloat(toolbarLayout, "y", screenHeight));
			if (immediate) {
				set.setDuration(0);
			} else {
				set.setDuration(200);
			}
			set.start();
			com.umeng.analytics.MobclickAgent.onEvent(appContext, "event_026");
		}
	}

	/**
	 * When called for notificationTipText, showLeftView is set for the next activity. It closes
	 * the lock with reason 5, logs the click and, while the red dot is visible, clears its
	 * preference and hides it.
	 */
	@Click
	void onShareClick(View view) {
		try {
			if (view == notificationTipText) {
				showLeftView = true;
			} else {
				showLeftView = false;
			}
			pendingShareType = 5;
			dismiss(true);
			if (screenImages != null && screenImages.get(currentPosition) != null) {
				ScreenManager.getInstance(appContext).recordLog(9, 0, screenImages.get(currentPosition).getImg_id(), screenImages.get(currentPosition).getMagazine_id(), screenImages.get(currentPosition).getDaily_id(), String.valueOf(screenImages.get(currentPosition).getTrace_id()));
			}
			com.umeng.analytics.MobclickAgent.onEvent(appContext, "event_033");

			if (redPoint.getVisibility() == View.VISIBLE) {
				PrefsHelper.getInstance(appContext).putBoolean("screen_point_red", false);
				redPoint.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Toggles the like flag of the current image between 0 and 1, swaps the icon, refreshes the
	 * adapter and logs +1 or -1 with the image ids.
	 */
	@Click
	void onZanClick() {
		ScreenImg img = screenImages.get(currentPosition);
		if (screenImages.get(currentPosition).getIs_zan() == 0) {
			zanText.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.icon_lockscreen_zan_after), null, null);
			img.setIs_zan(1);
			refreshAdapterNow();
			ScreenManager.getInstance(appContext).recordLog(3, 1, img.getImg_id(), img.getMagazine_id(), img.getDaily_id(), String.valueOf(screenImages.get(currentPosition).getTrace_id()));
			com.umeng.analytics.MobclickAgent.onEvent(appContext, "event_028");
		} else {
			zanText.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.icon_lockscreen_zan_up), null, null);
			img.setIs_zan(0);
			refreshAdapterNow();
			ScreenManager.getInstance(appContext).recordLog(3, -1, img.getImg_id(), img.getMagazine_id(), img.getDaily_id(), String.valueOf(screenImages.get(currentPosition).getTrace_id()));
			com.umeng.analytics.MobclickAgent.onEvent(appContext, "event_029");
		}
	}

	// a null view only refreshes the button state without toggling
	@Click
	void onAutoPlayClick(View view) {
		// A tap flips the image_change_auto preference, which defaults to true, and logs the new
		// choice; the button shows ic_desktop_stop while auto change is on and ic_desktop_continue
		// while it is off.
		if (view != null) {
			if (PrefsHelper.getInstance(appContext).getBoolean(
					"image_change_auto", true)) {
				autoPlayButton.setText("\u5f00\u59cb");
				autoPlayButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_desktop_continue), null, null, null);
				PrefsHelper.getInstance(appContext).putBoolean(
						"image_change_auto", false);
				if (screenImages != null && screenImages.get(currentPosition) != null) {
					ScreenManager.getInstance(appContext).recordLog(6, 1, screenImages.get(currentPosition).getImg_id(), screenImages.get(currentPosition).getMagazine_id(), screenImages.get(currentPosition).getDaily_id(), String.valueOf(screenImages.get(currentPosition).getTrace_id()));
				}
				com.umeng.analytics.MobclickAgent.onEvent(appContext, "event_031");
			} else {
				autoPlayButton.setText("\u6682\u505c");
				autoPlayButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_desktop_stop), null, null, null);
				PrefsHelper.getInstance(appContext).putBoolean(
						"image_change_auto", true);
				if (screenImages != null && screenImages.get(currentPosition) != null) {
					ScreenManager.getInstance(appContext).recordLog(6, -1, screenImages.get(currentPosition).getImg_id(), screenImages.get(currentPosition).getMagazine_id(), screenImages.get(currentPosition).getDaily_id(), String.valueOf(screenImages.get(currentPosition).getTrace_id()));
				}
				com.umeng.analytics.MobclickAgent.onEvent(appContext, "event_032");
			}
		} else if (PrefsHelper.getInstance(appContext).getBoolean("image_change_auto", true)) {
			autoPlayButton.setText("\u6682\u505c");
			autoPlayButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_desktop_stop), null, null, null);
		} else {
			autoPlayButton.setText("\u5f00\u59cb");
			autoPlayButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_desktop_continue), null, null, null);
		}
	}

	@Click
	void onShareButtonClick() {
		setShareVisible(true);
		com.umeng.analytics.MobclickAgent.onEvent(appContext, "event_030");
	}

	/**
	 * Opens the dialog with a 150 ms zoom from half size, fills names from the current image,
	 * picks one of four backgrounds at random, requests the magazine detail and sets the buttons
	 * from the saved subscription. The magazine id goes through Integer.parseInt, so a non-numeric
	 * id throws here.
	 */
	@Click
	void showMagazineDialog() {
		magazineDialog.setVisibility(View.VISIBLE);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(dialogContent, "scaleY", 0.5f, 1),
				ObjectAnimator.ofFloat(dialogContent, "scaleX", 0.5f, 1));
		set.setDuration(150);
		set.start();
		dialogImg = screenImages.get(currentPosition);
		magazineNameText.setText(dialogImg.getMagazine_name());
		typeText.setText(dialogImg.getType_name());
		Random random = new Random();
		int index = random.nextInt(4);
		dialogImage.setImageResource((new int[] { R.drawable.lock_dialog_img_bg1,
				R.drawable.lock_dialog_img_bg2,
				R.drawable.lock_dialog_img_bg3,
				R.drawable.lock_dialog_img_bg4 })[index]);
		requestMagazineDetail();
		needSubscribe = !ScreenManager.getInstance(appContext).isSubscribed(Integer.parseInt(dialogImg.getMagazine_id()));
		updateSubscribeButton();
	}

	private void updateSubscribeButton() {
		if (needSubscribe) {
			subscribeButton.setVisibility(View.VISIBLE);
			unsubscribeButton.setVisibility(View.GONE);
		} else {
			subscribeButton.setVisibility(View.GONE);
			unsubscribeButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The answer arrives through MagazineDetailCallback; toggleSubscribe acts only once
	 * magazineDetail is set.
	 */
	private void requestMagazineDetail() {
		ScreenManager.getInstance(appContext).getMagazineDetail(Integer.parseInt(dialogImg.getMagazine_id()), new MagazineDetailCallback(this));
	}

	@Click
	void onSubscribeClick() {
		toggleSubscribe();
	}

	@Click
	void onUnsubscribeClick() {
		toggleSubscribe();
	}

	/**
	 * Subscribing needs the detail's cover url, so without magazineDetail only a toast appears,
	 * the network error text when offline and another fixed text otherwise. With the detail, the
	 * flag flips, is saved through ScreenManager and the buttons swap.
	 */
	private void toggleSubscribe() {
		if (!NetworkUtils.isConnected(appContext) && magazineDetail == null) {
			ToastUtils.show(appContext, appContext.getString(R.string.no_net_err));
		} else if (magazineDetail == null) {
			ToastUtils.show(appContext, "\u6570\u636e\u51c6\u5907\u4e2d\uff0c\u8bf7\u7a0d\u5019");
		} else {
			needSubscribe = !needSubscribe;
			ScreenManager.getInstance(appContext).setSubscribed(Integer.valueOf(dialogImg.getMagazine_id()).intValue(), dialogImg.getMagazine_name(), magazineDetail.getCover_url(), needSubscribe);
			updateSubscribeButton();
		}
	}

	/**
	 * Closes the lock with reason 7, which makes startLockActivity add the magazine id as maga_id,
	 * then hides the dialog.
	 */
	@Click
	void onMagazineOpenClick() {
		pendingShareType = 7;
		dismiss(true);
		magazineDialog.setVisibility(View.GONE);
	}

	@Click
	void onDialogCloseClick() {
		magazineDialog.setVisibility(View.GONE);
	}

	@Click
	void onDialogContentClick() {
	}

	@Click
	void onDialogBackgroundClick() {
		magazineDialog.setVisibility(View.GONE);
	}

	/**
	 * Maps the four share buttons to reasons 1 to 4, hides the share sheet and the detail, then
	 * posts message 5 at once; any other id leaves pendingShareType unchanged.
	 */
	@Click({ 2131230930, 2131230931, 2131230932, 2131230933 })
	void onShareItemClick(View view) {
		switch (view.getId()) {
		case R.id.ib_share_weixin:
			pendingShareType = 1;
			break;
		case R.id.ib_share_circle:
			pendingShareType = 2;
			break;
		case R.id.ib_share_weibo:
			pendingShareType = 3;
			break;
		case R.id.ib_share_zone:
			pendingShareType = 4;
			break;
		default:
			break;
		}
		setShareVisible(false);
		detailShown = false;
		updateLayout(false, false);
		uiHandler.sendMessageDelayed(uiHandler.obtainMessage(5), 0);
	}

	/**
	 * Both ids close the share sheet without choosing a target.
	 */
	@Click({ 2131230934, 2131230929 })
	void onShareCancelClick() {
		setShareVisible(false);
	}

	/**
	 * Each animator is built on first use and reused. Showing slides the sheet to the top and
	 * closes the detail layout; hiding slides it one screen down and leaves the detail state
	 * alone.
	 */
	private void setShareVisible(boolean visible) {
		if (visible) {
			if (shareShowAnimator == null) {
				shareShowAnimator = ObjectAnimator.ofFloat(shareLayout, "y", 0);
				shareShowAnimator.setDuration(300);
				shareShowAnimator.addListener(new ShareShowListener(this));
			}
			shareShowAnimator.start();
			detailShown = false;
			updateLayout(false, false);
		} else {
			if (shareHideAnimator == null) {
				shareHideAnimator = ObjectAnimator.ofFloat(shareLayout, "y", screenHeight);
				shareHideAnimator.setDuration(300);
				shareHideAnimator.addListener(new ShareHideListener(this));
			}
			shareHideAnimator.start();
		}
	}

	/**
	 * Runs on every page change. It takes unlockView from this position's holder, clears the close
	 * reason, puts a dark placeholder in the blur view and replaces any pending message 2 with one
	 * 500 ms out, so quick swipes keep only the last. It then fills title, link, magazine, content
	 * and like icon, points the current media fields at the bar of this style and picks the media
	 * type: a local video wins over local music, and neither sets type 0. While playState is 3 the
	 * media part is left alone.
	 */
	final void updatePageInfo() throws Exception {
		LogUtils.debug("\u521d\u59cb\u5316\u6bcf\u4e00\u9875\u7684\u6536\u85cf\u94fe\u63a5\u6807\u9898\u7b49\u5185\u5bb9 \u6bcf\u6b21\u5207\u6362\u56fe\u7247\u6267\u884c");
		unlockView = pageHolders.get(currentPosition % pageHolders.size()).unlockView;
		pendingShareType = 0;
		blurImage.setImageResource(R.color.hei_54);
		uiHandler.removeMessages(2);
		uiHandler.sendMessageDelayed(uiHandler.obtainMessage(2), 500);
		if (screenImages.get(currentPosition) != null) {
			titleText.setText(screenImages.get(currentPosition).getTitle());
			titleText1.setText(screenImages.get(currentPosition).getTitle());
			titleText6.setText(screenImages.get(currentPosition).getTitle());
			Random random = new Random();
			int index = random.nextInt(5);
			// The link background is picked at random among five drawables on each page; the link
			// text falls back to a fixed phrase when the image has no click title.
			linkText.setBackgroundResource((new int[] { R.drawable.lock_title_link1,
					R.drawable.lock_title_link2,
					R.drawable.lock_title_link3,
					R.drawable.lock_title_link4,
					R.drawable.lock_title_link5 })[index]);
			if (!TextUtils.isEmpty(screenImages.get(currentPosition).getUrl_click_title())) {
				linkText.setText(screenImages.get(currentPosition).getUrl_click_title());
			} else {
				linkText.setText("\u70b9\u51fb\u66f4\u7cbe\u5f69");
			}
			String magazineName = screenImages.get(currentPosition).getMagazine_name();
			if (TextUtils.isEmpty(magazineName)) {
				magazineIcon.setVisibility(View.GONE);
				magazineText.setVisibility(View.GONE);
			} else {
				magazineIcon.setVisibility(View.VISIBLE);
				magazineText.setVisibility(View.VISIBLE);
				// Pushed images get a fixed suffix after the magazine name.
				if (screenImages.get(currentPosition).getIs_push() == 0) {
					magazineText.setText(magazineName);
				} else {
					magazineText.setText(magazineName + "\u00b7\u63a8\u8350");
				}
			}
			String content = screenImages.get(currentPosition).getContent();
			contentChanged = true;
			contentText.setText(content);
			if (screenImages.get(currentPosition).getIs_zan() == 1) {
				zanText.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.icon_lockscreen_zan_after), null, null);
			} else {
				zanText.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.icon_lockscreen_zan_up), null, null);
			}
			if (detailShown) {
				wasDetailShown = true;
			}
			playButtonMirror = playButton;
			mainMediaTitle = mediaTitle;
			mainMediaAuthor = mediaAuthor;
			mainPlayingIcon = playingIcon;
			if (lockStyle == 1) {
				currentPlayButton = playButton1;
				currentMediaLayout = mediaLayout1;
				currentMediaTitle = mediaTitle1;
				currentMediaAuthor = mediaAuthor1;
				currentPlayingIcon = playingIcon1;
			} else if (lockStyle == 2) {
				currentPlayButton = playButton2;
				currentMediaLayout = mediaLayout2;
				currentMediaTitle = mediaTitle2;
				currentMediaAuthor = mediaAuthor2;
				currentPlayingIcon = playingIcon2;
			} else if (lockStyle == 5) {
				currentMediaTitle = mediaTitle5;
				currentMediaAuthor = mediaAuthor5;
				currentPlayButton = playButton5;
				currentMediaLayout = mediaLayout5;
				currentPlayingIcon = playingIcon5;
			} else if (lockStyle == 6) {
				currentMediaTitle = mediaTitle6;
				currentMediaAuthor = mediaAuthor6;
				currentPlayButton = playButton6;
				currentMediaLayout = mediaLayout6;
				currentPlayingIcon = playingIcon6;
			} else {
				currentMediaLayout = mediaLayout;
				currentPlayButton = playButton;
				currentMediaTitle = mediaTitle;
				currentMediaAuthor = mediaAuthor;
				currentPlayingIcon = playingIcon;
			}
			String musicLocal = screenImages.get(currentPosition).getMusic_local();
			if (!TextUtils.isEmpty(screenImages.get(currentPosition).getVideo_local())) {
				if (playState != 3) {
					mediaType = 2;
					currentMediaLayout.setVisibility(View.VISIBLE);
					currentPlayButton.setImageResource(R.drawable.icon_video_play);
					playButtonMirror.setImageResource(R.drawable.icon_video_play);
					currentMediaTitle.setText("\u64ad\u653e\u89c6\u9891");
					mainMediaTitle.setText("\u64ad\u653e\u89c6\u9891");
					currentMediaAuthor.setVisibility(View.GONE);
					mainMediaAuthor.setVisibility(View.GONE);
				}
			} else if (!TextUtils.isEmpty(musicLocal)) {
				if (playState != 3) {
					mediaType = 1;
					musicPath = musicLocal;
					currentMediaLayout.setVisibility(View.VISIBLE);
					currentPlayButton.setImageResource(R.drawable.icon_music_play);
					playButtonMirror.setImageResource(R.drawable.icon_music_play);
					currentMediaTitle.setText("\u97f3\u4e50\u64ad\u653e");
					mainMediaTitle.setText("\u97f3\u4e50\u64ad\u653e");
					currentMediaAuthor.setVisibility(View.VISIBLE);
					mainMediaAuthor.setVisibility(View.VISIBLE);
					currentMediaAuthor.setText("\u4f5c\u8005\u672a\u77e5");
					mainMediaAuthor.setText("\u4f5c\u8005\u672a\u77e5");
				}
			} else if (playState != 3) {
				mediaType = 0;
				currentMediaLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void clearWifiSignal() {
		wifiSignalIcon.setImageLevel(0);
		wifiSignalIcon2.setImageLevel(0);
		wifiSignalIcon.setVisibility(View.GONE);
		wifiSignalIcon2.setVisibility(View.GONE);
	}

	/**
	 * WifiManager.calculateSignalLevel maps rssi to a level 0 to 4 shown by both icons; level 0
	 * hides them.
	 */
	private void updateWifiSignal(int rssi) {
		int level = WifiManager.calculateSignalLevel(rssi, 5);
		LogUtils.debug("\u5f53\u524d\u4fe1\u53f7 " + level + "   " + rssi);
		wifiSignalIcon.setImageLevel(level);
		wifiSignalIcon2.setImageLevel(level);
		if (level <= 0) {
			wifiSignalIcon.setVisibility(View.GONE);
			wifiSignalIcon2.setVisibility(View.GONE);
		} else {
			wifiSignalIcon.setVisibility(View.VISIBLE);
			wifiSignalIcon2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Receives media states. 1 starts the rotation and shows pause icons; 2 and 4 treat playback
	 * as stopped; 3 restarts the rotation and playing icons only when path is the music of the
	 * current page, but shows pause icons in any case. The state is stored first, so
	 * updatePageInfo sees it at the next page change.
	 */
	public void onMediaStateChanged(int state, String extra, String path) throws Exception {
		this.playState = state;
		switch (state) {
		case 1:
			if (playerCube != null) {
				playerCube.start();
			}
			currentPlayButton.setImageResource(R.drawable.icon_pause_out);
			playButtonMirror.setImageResource(R.drawable.icon_pause_out);
			currentPlayingIcon.setVisibility(View.VISIBLE);
			mainPlayingIcon.setVisibility(View.VISIBLE);
			break;
		case 2:
			onMediaStopped();
			break;
		case 3:
			if (path.equals(screenImages.get(currentPosition).getMusic_local())) {
				if (playerCube != null && !playerCube.isStarted()) {
					playerCube.start();
				}
				if (currentPlayingIcon.getVisibility() == View.GONE) {
					currentPlayingIcon.setVisibility(View.VISIBLE);
					mainPlayingIcon.setVisibility(View.VISIBLE);
				}
			}
			currentPlayButton.setImageResource(R.drawable.icon_pause_out);
			playButtonMirror.setImageResource(R.drawable.icon_pause_out);
			break;
		case 4:
			onMediaStopped();
			break;
		default:
			break;
		}
	}

	/**
	 * Stops the rotation and hides the playing icons. If musicPath still matches the current
	 * page's music the play icon returns; otherwise the media bar is hidden and mediaType cleared.
	 */
	private void onMediaStopped() {
		if (playerCube != null) {
			playerCube.end();
			playerCube.cancel();
		}
		currentPlayingIcon.setVisibility(View.GONE);
		mainPlayingIcon.setVisibility(View.GONE);
		if (musicPath.equals(screenImages.get(currentPosition).getMusic_local())) {
			currentPlayButton.setImageResource(R.drawable.icon_music_play);
			playButtonMirror.setImageResource(R.drawable.icon_music_play);
		} else {
			mediaType = 0;
			currentMediaLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Applies a new clock style: clockY is zeroed so the next detail opening measures the new
	 * layout, then the layouts, fonts and time are refreshed.
	 */
	public void reloadClockStyle() {
		clockY = 0;
		lockStyle = PrefsHelper.getInstance(appContext).getInt("sf_setting_lock_style", 0);
		updateClockStyle();
		updateTime();
	}

	/**
	 * Splits hour and minute into digit strings: 9:05 gives 0, 9, 0, 5 and 14:37 gives 1, 4, 3, 7.
	 * fonts/font_N.ttf with N equal to lockStyle is applied to the four digits, and to the colon
	 * in style 4; each digit flips only when its text changes. English locales write one format
	 * into dateText0 whatever the style; other locales fill the date views of the current style.
	 */
	public void updateTime() {
		try {
			if (dateText0 != null && hourTensText != null) {
				Calendar calendar = Calendar.getInstance();
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int minute = calendar.get(Calendar.MINUTE);
				if (hour < 10) {
					hourTens = String.valueOf(0);
					hourUnits = String.valueOf(hour);
				} else {
					hourTens = String.valueOf(hour / 10);
					hourUnits = String.valueOf(hour % 10);
				}
				if (minute < 10) {
					minuteTens = String.valueOf(0);
					minuteUnits = String.valueOf(minute);
				} else {
					minuteTens = String.valueOf(minute / 10);
					minuteUnits = String.valueOf(minute % 10);
				}
				timeText.setText(hourTens + hourUnits + ":" + minuteTens + minuteUnits);
				smallTimeText.setText(hourTens + hourUnits + ":" + minuteTens + minuteUnits);
				List list = Arrays.asList(new String[] { "fonts/font_0.ttf", "fonts/font_1.ttf", "fonts/font_2.ttf",
						"fonts/font_3.ttf", "fonts/font_4.ttf", "fonts/font_5.ttf", "fonts/font_6.ttf" });
				Typeface typeface = Typeface.createFromAsset(appContext.getAssets(), (String) list.get(lockStyle));
				if (lockStyle == 4) {
					colonText4.setTypeface(typeface);
				}
				hourTensText.setTypeface(typeface);
				hourUnitsText.setTypeface(typeface);
				minuteTensText.setTypeface(typeface);
				minuteUnitsText.setTypeface(typeface);
				flipText(hourTensText, hourTens);
				flipText(hourUnitsText, hourUnits);
				flipText(minuteTensText, minuteTens);
				flipText(minuteUnitsText, minuteUnits);
				int month = calendar.get(Calendar.MONTH);
				String[] months = getResources().getStringArray(R.array.month_strings);
				String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
				// DAY_OF_WEEK runs from 1 to 7 and is used unshifted as the index into the week
				// arrays, while MONTH runs from 0 to 11 and indexes months directly; December 25
				// reads months[11] and day 25.
				int week = calendar.get(Calendar.DAY_OF_WEEK);
				int year = calendar.get(Calendar.YEAR);
				String[] weeks = getResources().getStringArray(R.array.week_strings);
				if (appContext.getResources().getConfiguration().locale.getLanguage().equals("en")) {
					dateText0.setText(new StringBuffer().append(weeks[week]).append(", ").append(months[month])
							.append(" ").append(day));
				} else {
					switch (lockStyle) {
					case 0:
						dateText0.setText(new StringBuffer(months[month]).append(day).append("\u65e5").append("  ")
								.append(weeks[week]));
						break;
					case 1:
						dateText1.setText(new StringBuffer(weeks[week]).append("  ").append(months[month])
								.append(day).append("\u65e5"));
						break;
					// Styles 2 to 6 replace a fixed character in the month name with a slash to
					// build numeric dates.
					case 2:
						dateText2.setText(new StringBuffer(weeks[week]).append("  ").append(year).append("/")
								.append(months[month].replace("\u6708", "/")).append(day));
						break;
					case 3:
						dateText3.setText(new StringBuffer(String.valueOf(year)).append("/")
								.append(months[month].replace("\u6708", "/")).append(day));
						weekText3.setText(weeks[week]);
						break;
					case 4:
						weekText4.setText(weeks[week]);
						dateText4.setText(new StringBuffer(String.valueOf(year)).append("/")
								.append(months[month].replace("\u6708", "/")).append(day));
						break;
					case 5:
						dateText5.setText(new StringBuffer(String.valueOf(year)).append("/")
								.append(months[month].replace("\u6708", "/")).append(day));
						weekText5.setText(weeks[week]);
						break;
					case 6: {
						String[] weeksEn = getResources().getStringArray(R.array.week_strings_en);
						dateText6.setText(new StringBuffer(months[month].replace("\u6708", "/")).append(day));
						weekText6.setText(weeksEn[week]);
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

	// flips a clock digit when its value changes
	private void flipText(TextView view, String text) {
		// Rotates the digit around its centre from 0 to 90 degrees and back over 2 s;
		// ClockFlipListener receives every frame together with the new text, and an unchanged
		// value starts no animation.
		if (!view.getText().toString().equals(text)) {
			ViewHelper.setPivotX(view, view.getWidth() / 2.0f);
			ViewHelper.setPivotY(view, view.getHeight() / 2.0f);
			ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationX", 0, 90, 0)
					.setDuration(2000);
			animator.addUpdateListener(new ClockFlipListener(this, view, text));
			animator.start();
		}
	}

	/**
	 * Stores the level, refreshes the percentage and picks the icon once the views are bound.
	 * Status 2 uses the charging set and shows the charge markers; 3 and 4 use the plain set and
	 * hide them; 5 shows the full icon and leaves the markers as they were. Thresholds 100, 90,
	 * 80, 60, 45, 30 and 15 pick icons 8 down to 2 and lower levels icon 1, so 72 falls in the 60
	 * band and gets icon 5.
	 */
	public void updateBattery(int level, int status) {
		try {
			this.batteryLevel = level;
			if (batteryText != null && batteryText2 != null) {
				showBatteryText();
				switch (status) {
				case 2:
					chargingIcon.setVisibility(View.VISIBLE);
					chargingIcon2.setVisibility(View.VISIBLE);
					if (level >= 100) {
						batteryIcon.setImageResource(R.drawable.icon_butter_charging8);
						batteryIcon2.setImageResource(R.drawable.icon_butter_charging8);
						break;
					}
					if (level >= 90) {
						batteryIcon.setImageResource(R.drawable.icon_butter_charging7);
						batteryIcon2.setImageResource(R.drawable.icon_butter_charging7);
						break;
					}
					if (level >= 80) {
						batteryIcon.setImageResource(R.drawable.icon_butter_charging6);
						batteryIcon2.setImageResource(R.drawable.icon_butter_charging6);
						break;
					}
					if (level >= 60) {
						batteryIcon.setImageResource(R.drawable.icon_butter_charging5);
						batteryIcon2.setImageResource(R.drawable.icon_butter_charging5);
						break;
					}
					if (level >= 45) {
						batteryIcon.setImageResource(R.drawable.icon_butter_charging4);
						batteryIcon2.setImageResource(R.drawable.icon_butter_charging4);
						break;
					}
					if (level >= 30) {
						batteryIcon.setImageResource(R.drawable.icon_butter_charging3);
						batteryIcon2.setImageResource(R.drawable.icon_butter_charging3);
						break;
					}
					if (level >= 15) {
						batteryIcon.setImageResource(R.drawable.icon_butter_charging2);
						batteryIcon2.setImageResource(R.drawable.icon_butter_charging2);
						break;
					}
					batteryIcon.setImageResource(R.drawable.icon_butter_charging1);
					batteryIcon2.setImageResource(R.drawable.icon_butter_charging1);
					break;
				case 3:
				case 4:
					chargingIcon.setVisibility(View.GONE);
					chargingIcon2.setVisibility(View.GONE);
					if (level >= 100) {
						batteryIcon.setImageResource(R.drawable.icon_butter8);
						batteryIcon2.setImageResource(R.drawable.icon_butter8);
						break;
					}
					if (level >= 90) {
						batteryIcon.setImageResource(R.drawable.icon_butter7);
						batteryIcon2.setImageResource(R.drawable.icon_butter7);
						break;
					}
					if (level >= 80) {
						batteryIcon.setImageResource(R.drawable.icon_butter6);
						batteryIcon2.setImageResource(R.drawable.icon_butter6);
						break;
					}
					if (level >= 60) {
						batteryIcon.setImageResource(R.drawable.icon_butter5);
						batteryIcon2.setImageResource(R.drawable.icon_butter5);
						break;
					}
					if (level >= 45) {
						batteryIcon.setImageResource(R.drawable.icon_butter4);
						batteryIcon2.setImageResource(R.drawable.icon_butter4);
						break;
					}
					if (level >= 30) {
						batteryIcon.setImageResource(R.drawable.icon_butter3);
						batteryIcon2.setImageResource(R.drawable.icon_butter3);
						break;
					}
					if (level >= 15) {
						batteryIcon.setImageResource(R.drawable.icon_butter2);
						batteryIcon2.setImageResource(R.drawable.icon_butter2);
						break;
					}
					batteryIcon.setImageResource(R.drawable.icon_butter1);
					batteryIcon2.setImageResource(R.drawable.icon_butter1);
					break;
				case 5:
					batteryIcon.setImageResource(R.drawable.icon_butter8);
					batteryIcon2.setImageResource(R.drawable.icon_butter8);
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
	 * Classifies each gesture once. A press stops the hint, passes passwordType to the unlock view
	 * and records the start. Measured from the previous event, a move of at least touchSlop
	 * sideways makes the gesture horizontal (3); otherwise a vertical move of half the slop makes
	 * it upward (1) or downward (2). Mode 1 drags the content up with the password layer beneath,
	 * mode 2 drags it down with the panel above, and a release in mode 0 toggles the detail.
	 */
	@Touch
	boolean onPagerTouch(View view, MotionEvent event) {
		boolean handled;
		try {
			handled = true;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (hintAnimatorSet != null && hintAnimatorSet.isStarted()) {
					hintAnimatorSet.end();
					hintAnimatorSet.cancel();
				}
				if (unlockView != null) {
					unlockView.setLockType(passwordType);
				}
				startY = event.getY();
				startX = event.getX();
				lastY = startY;
				lastX = startX;
				// While the hint runs (teachState 1) every gesture is horizontal, so only swiping
				// works; teachState 2 forces mode 0, so the release toggles the detail and
				// updateLayout ends the hint.
				if (teachState == 1) {
					touchMode = 3;
					break;
				}
				if (teachState == 2) {
					touchMode = 0;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (touchMode == 1) {
					unlockView.dispatchTouchEvent(event);
					// Unlock completes when the last move step still went up by more than the
					// slop, a fling, or the finger travelled more than 150 dp in total; otherwise
					// everything springs back.
					if (!movedUp && !(startY - event.getY() > DisplayUtil.dpToPx(appContext, 150))) {
						resetPosition();
					} else {
						int[] location = new int[2];
						contentLayout.getLocationInWindow(location);
						ObjectAnimator contentMove = ObjectAnimator.ofFloat(contentLayout, "y", 0 - screenHeight);
						AnimatorSet set = new AnimatorSet();
						ObjectAnimator passwordMove = ObjectAnimator.ofFloat(passwordLayout, "y", 0);
						set.play(contentMove).with(passwordMove);
						set.addListener(new UnlockUpListener(this));
						ObjectAnimator bottomAlpha = ObjectAnimator.ofFloat(bottomLayout, "alpha",
								bottomLayout.getAlpha(), 0);
						set.play(contentMove).with(bottomAlpha);
						ObjectAnimator indicatorAlpha = ObjectAnimator.ofFloat(indicatorLayout, "alpha",
								indicatorLayout.getAlpha(), 0);
						set.play(contentMove).with(indicatorAlpha);
						ObjectAnimator toolbarAlpha = ObjectAnimator.ofFloat(toolbarLayout, "alpha",
								toolbarLayout.getAlpha(), 0);
						if (lockStyle != 1 && lockStyle != 2 && lockStyle != 5 && lockStyle != 6) {
							set.play(contentMove).with(toolbarAlpha);
						} else {
							ObjectAnimator clockAlpha = ObjectAnimator.ofFloat(clockLayout, "alpha",
									clockLayout.getAlpha(), 0);
							set.play(contentMove).with(toolbarAlpha).with(clockAlpha);
						}
						if (passwordType != 0) {
							ObjectAnimator blurAlpha = ObjectAnimator.ofFloat(blurImage, "alpha",
									blurImage.getAlpha(), 1);
							set.play(contentMove).with(blurAlpha);
						} else {
							ObjectAnimator pagerAlpha = ObjectAnimator.ofFloat(viewPager, "alpha",
									viewPager.getAlpha(), 0);
							set.play(contentMove).with(pagerAlpha);
							ObjectAnimator blurAlpha = ObjectAnimator.ofFloat(blurImage, "alpha",
									blurImage.getAlpha(), 0);
							set.play(contentMove).with(blurAlpha);
						}
						// Duration scales with the distance left: content at y -480 on a 1920 px
						// screen has 1440 px to go, so 1440 * 300 / 1920 = 225 ms. With a password
						// the blur fades in and the pad slides to the top; without one the pager
						// and blur fade out. UnlockUpListener runs when the set ends.
						int duration = (location[1] - -screenHeight) * 300 / screenHeight;
						set.setDuration(duration <= 0 ? 0 : duration);
						set.start();
						// If the detail was open, the clock is snapped back to clockY at once.
						if (detailShown) {
							ObjectAnimator clockMove = ObjectAnimator.ofFloat(clockLayout, "y", clockY);
							clockMove.setDuration(0);
							clockMove.start();
						}
					}
				} else if (touchMode == 2 && screenHeight != 0) {
					// The panel opens by the same rule downward: a downward fling on the last step
					// or more than 150 dp of travel.
					if (!movedDown && !(event.getY() - startY > DisplayUtil.dpToPx(appContext, 150))) {
						resetPosition();
					} else {
						int[] location = new int[2];
						contentLayout.getLocationInWindow(location);
						AnimatorSet set = new AnimatorSet();
						ObjectAnimator contentMove = ObjectAnimator.ofFloat(contentLayout, "y", screenHeight);
						ObjectAnimator bottomAlpha = ObjectAnimator.ofFloat(bottomLayout, "alpha",
								bottomLayout.getAlpha(), 0);
						set.play(contentMove).with(bottomAlpha);
						ObjectAnimator indicatorAlpha = ObjectAnimator.ofFloat(indicatorLayout, "alpha",
								indicatorLayout.getAlpha(), 0);
						set.play(contentMove).with(indicatorAlpha);
						ObjectAnimator toolbarAlpha = ObjectAnimator.ofFloat(toolbarLayout, "alpha",
								toolbarLayout.getAlpha(), 0);
						if (lockStyle != 1 && lockStyle != 2 && lockStyle != 5 && lockStyle != 6) {
							set.play(contentMove).with(toolbarAlpha);
						} else {
							ObjectAnimator clockAlpha = ObjectAnimator.ofFloat(clockLayout, "alpha",
									clockLayout.getAlpha(), 0);
							set.play(contentMove).with(toolbarAlpha).with(clockAlpha);
						}
						ObjectAnimator panelMove = ObjectAnimator.ofFloat(notificationPanel, "y", 0);
						set.play(contentMove).with(panelMove);
						ObjectAnimator maskAlpha = ObjectAnimator.ofFloat(maskImage, "alpha",
								maskImage.getAlpha(), 1);
						set.play(contentMove).with(maskAlpha);
						ObjectAnimator blurAlpha = ObjectAnimator.ofFloat(blurImage, "alpha",
								blurImage.getAlpha(), 1);
						set.play(contentMove).with(blurAlpha);
						if (screenHeight != 0) {
							// Content at y 960 on a 1920 px screen leaves 960 px, so 960 * 300 /
							// 1920 = 150 ms while the panel slides to y 0 and the mask and blur
							// fade in.
							int duration = (screenHeight - location[1]) * 300 / screenHeight;
							set.setDuration(duration <= 0 ? 0 : duration);
						} else {
							set.setDuration(300);
						}
						set.addListener(new NotificationPanelListener(this));
						set.start();
						com.umeng.analytics.MobclickAgent.onEvent(appContext, "event_001");
					}
				} else if (touchMode != 3 && touchMode == 0) {
					if (detailShown) {
						detailShown = false;
					} else {
						detailShown = true;
					}
					updateLayout(false, false);
				}
				touchMode = 0;
				movedDown = false;
				movedUp = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchMode == 0) {
					if (Math.abs(lastX - event.getX()) >= touchSlop) {
						touchMode = 3;
					}
					if (touchMode == 0 && Math.abs(lastY - event.getY()) >= touchSlop / 2) {
						if (lastY > event.getY()) {
							touchMode = 1;
						} else {
							touchMode = 2;
						}
					}
				}
				// movedUp and movedDown describe only the last move step, not the whole gesture;
				// the release uses them as the fling test.
				if (lastY - event.getY() > touchSlop) {
					movedUp = true;
				} else {
					movedUp = false;
				}
				if (event.getY() - lastY > touchSlop) {
					movedDown = true;
				} else {
					movedDown = false;
				}
				if (teachState == 1) {
					touchMode = 3;
					break;
				}
				if (teachState == 2) {
					touchMode = 0;
					break;
				}
				// The unlock view receives the moves too. Each pixel up adds 1/450 to
				// dragProgress, so 90 px adds 0.2 and 450 px reaches 1, while the content follows
				// the finger one to one. The password layer stays one screen below the content,
				// and styles 1, 2, 5 and 6 fade the clock with the rest, or keep it hidden while
				// the detail is open.
				if (touchMode == 1) {
					unlockView.dispatchTouchEvent(event);
					if (lastY > event.getY()) {
						dragProgress += (lastY - event.getY()) / 450;
						dragTranslationY = contentLayout.getTranslationY() - (lastY - event.getY()) / 1;
					} else {
						dragProgress -= (event.getY() - lastY) / 450;
						dragTranslationY = contentLayout.getTranslationY() + (event.getY() - lastY) / 1;
					}
					if (dragProgress > 1) {
						dragProgress = 1;
					} else if (dragProgress <= 0) {
						dragProgress = 0;
					}
					if (passwordType != 0) {
						blurImage.setVisibility(View.VISIBLE);
						maskImage.setVisibility(View.VISIBLE);
					} else {
						blurImage.setVisibility(View.GONE);
						maskImage.setVisibility(View.GONE);
					}
					blurImage.setAlpha(dragProgress);
					maskImage.setAlpha(dragProgress);
					contentLayout.setTranslationY(dragTranslationY);
					bottomLayout.setAlpha(1 - dragProgress);
					indicatorLayout.setAlpha(1 - dragProgress);
					toolbarLayout.setAlpha(1 - dragProgress);
					if (lockStyle == 1 || lockStyle == 2 || lockStyle == 5 || lockStyle == 6) {
						if (detailShown) {
							clockLayout.setAlpha(0);
						} else {
							clockLayout.setAlpha(1 - dragProgress);
						}
					}
					passwordLayout.setTranslationY(screenHeight + dragTranslationY);
				} else if (touchMode == 2 && screenHeight != 0) {
					if (lastY < event.getY()) {
						dragProgress -= (lastY - event.getY()) / 450;
						dragTranslationY = contentLayout.getTranslationY() + (event.getY() - lastY) / 1;
					} else {
						dragProgress += (event.getY() - lastY) / 450;
						dragTranslationY = contentLayout.getTranslationY() - (lastY - event.getY()) / 1;
					}
					if (dragTranslationY > screenHeight) {
						dragTranslationY = screenHeight;
					}
					if (dragProgress > 1) {
						dragProgress = 1;
					} else if (dragProgress < 0) {
						dragProgress = 0;
					}
					maskImage.setAlpha(dragProgress);
					maskImage.setVisibility(View.VISIBLE);
					contentLayout.setTranslationY(dragTranslationY);
					contentLayout.setAlpha(1 - dragProgress);
					blurImage.setVisibility(View.VISIBLE);
					blurImage.setAlpha(dragProgress);
					bottomLayout.setAlpha(1 - dragProgress);
					indicatorLayout.setAlpha(1 - dragProgress);
					toolbarLayout.setAlpha(1 - dragProgress);
					if (lockStyle == 1 || lockStyle == 2 || lockStyle == 5 || lockStyle == 6) {
						if (detailShown) {
							clockLayout.setAlpha(0);
						} else {
							clockLayout.setAlpha(1 - dragProgress);
						}
					}
					notificationPanel.setTranslationY(-screenHeight + dragTranslationY);
				}
				lastY = event.getY();
				lastX = event.getX();
				break;
			default:
				break;
			}
			// For every mode except an upward drag, the result of this view group's own
			// onTouchEvent is returned; an upward drag always reports handled.
			if (touchMode != 1) {
				handled = super.onTouchEvent(event);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			handled = false;
		}
		return handled;
	}

	/**
	 * Static entry points give other classes access to the private unlock, dismiss and
	 * removeNotification methods.
	 */
	static void callUnlock(LockScreenView2 view, boolean animate) {
		view.unlock(animate);
	}

	/**
	 * Logs an unlock, fires any notification intent chosen in the panel, broadcasts a cancel_one
	 * command for that package and removes its row, then stops music and video. With animate the
	 * pager and blur fade over 300 ms, together with the pad and hint or, without a password, the
	 * bars, and UnlockFinishListener follows; without it startLockActivity runs at once. An error
	 * while sending the intent is printed and the unlock goes on.
	 */
	private void unlock(boolean animate) {
		if (screenImages != null && screenImages.get(currentPosition) != null) {
			ScreenManager.getInstance(appContext).recordLog(2, 3, screenImages.get(currentPosition).getImg_id(), screenImages.get(currentPosition).getMagazine_id(), screenImages.get(currentPosition).getDaily_id(), String.valueOf(screenImages.get(currentPosition).getTrace_id()));
		}
		dragProgress = 0;
		dragTranslationY = 0;
		try {
			if (pendingIntent != null) {
				pendingIntent.send();
			}
			if (pendingPackage != null) {
				Intent intent = new Intent();
				intent.setAction("com.seven.notificationlistenerdemo.NLSCONTROL");
				intent.putExtra("command", "cancel_one");
				intent.putExtra("packageName", pendingPackage);
				appContext.sendBroadcast(intent);
				int index = notifyPackages.indexOf(pendingPackage);
				if (index != -1) {
					notifyPackages.remove(index);
					notifyBeans.remove(index);
					refreshNotifications();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		pendingIntent = null;
		pendingPackage = null;
		stopMedia();
		stopVideo();
		if (animate) {
			AnimatorSet set = new AnimatorSet();
			ObjectAnimator pagerAlpha = ObjectAnimator.ofFloat(viewPager, "alpha", viewPager.getAlpha(), 0);
			ObjectAnimator blurAlpha = ObjectAnimator.ofFloat(blurImage, "alpha", blurImage.getAlpha(), 0);
			set.playTogether(pagerAlpha, blurAlpha);
			if (passwordType != 0) {
				ObjectAnimator lockAlpha = passwordType == 1
						? ObjectAnimator.ofFloat(numberLockView, "alpha", numberLockView.getAlpha(), 0)
						: passwordType == 2 ? ObjectAnimator.ofFloat(patternView, "alpha", patternView.getAlpha(), 0) : null;
				// The hint fade is built once, so its start alpha is the hint's alpha at the first
				// animated unlock.
				if (hintFadeAnimator == null) {
					hintFadeAnimator = ObjectAnimator.ofFloat(passwordHint, "alpha", passwordHint.getAlpha(), 0);
				}
				set.play(lockAlpha).with(blurAlpha);
				set.play(hintFadeAnimator).with(blurAlpha);
			} else {
				ObjectAnimator bottomAlpha = ObjectAnimator.ofFloat(bottomLayout, "alpha", bottomLayout.getAlpha(), 0);
				set.play(pagerAlpha).with(bottomAlpha);
				ObjectAnimator indicatorAlpha = ObjectAnimator.ofFloat(indicatorLayout, "alpha", indicatorLayout.getAlpha(), 0);
				set.play(pagerAlpha).with(indicatorAlpha);
				ObjectAnimator toolbarAlpha = ObjectAnimator.ofFloat(toolbarLayout, "alpha", toolbarLayout.getAlpha(), 0);
				set.play(pagerAlpha).with(toolbarAlpha);
			}
			set.setDuration(300);
			set.addListener(new UnlockFinishListener(this));
			set.start();
		} else {
			startLockActivity();
		}
	}

	private void refreshNotifications() {
		if (notifyAdapter != null) {
			notifyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Clears the system UI flags and asks the service to close the lock with an intent for the
	 * next activity carrying shareType, the current ScreenImg and showLeftView, plus maga_id for
	 * reason 7. appContext must be a LockService or the cast throws. The wifi receiver is
	 * unregistered here and resetViews registers it again next time.
	 */
	final void startLockActivity() {
		setSystemUiVisibility(0);
		Intent intent = LockActivity2_.intent(appContext).get();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("shareType", pendingShareType);
		intent.putExtra("ScreenImg", screenImages.get(currentPosition));
		intent.putExtra("showLeftView", showLeftView);
		if (pendingShareType == 7) {
			intent.putExtra("maga_id", screenImages.get(currentPosition).getMagazine_id());
		}
		((LockService) appContext).closeLock(false, intent);
		if (receiverRegistered && wifiStateReceiver != null) {
			appContext.unregisterReceiver(wifiStateReceiver);
			receiverRegistered = false;
		}
	}

	static void callDismiss(LockScreenView2 view, boolean animate) {
		view.dismiss(animate);
	}

	/**
	 * Without a password this is simply unlock. With one nothing is unlocked here: the content
	 * slides up, accelerating, over a time scaled like the unlock drag, the password layer slides
	 * in, the panel returns above the screen and the blur fades in. A close log is written even
	 * when animate is false.
	 */
	private void dismiss(boolean animate) {
		if (passwordType != 0) {
			if (animate) {
				int[] location = new int[2];
				contentLayout.getLocationInWindow(location);
				AnimatorSet set = new AnimatorSet();
				ObjectAnimator contentMove = ObjectAnimator.ofFloat(contentLayout, "y", 0 - screenHeight);
				ObjectAnimator bottomAlpha = ObjectAnimator.ofFloat(bottomLayout, "alpha", bottomLayout.getAlpha(), 0);
				set.play(contentMove).with(bottomAlpha);
				ObjectAnimator indicatorAlpha = ObjectAnimator.ofFloat(indicatorLayout, "alpha", indicatorLayout.getAlpha(), 0);
				set.play(contentMove).with(indicatorAlpha);
				ObjectAnimator toolbarAlpha = ObjectAnimator.ofFloat(toolbarLayout, "alpha", toolbarLayout.getAlpha(), 0);
				set.play(contentMove).with(toolbarAlpha);
				ObjectAnimator passwordMove = ObjectAnimator.ofFloat(passwordLayout, "y", 0);
				set.play(contentMove).with(passwordMove);
				ObjectAnimator maskShow = ObjectAnimator.ofFloat(maskImage, "alpha", maskImage.getAlpha(), 1);
				set.play(contentMove).with(maskShow);
				ObjectAnimator panelMove = ObjectAnimator.ofFloat(notificationPanel, "y", -screenHeight);
				set.play(contentMove).with(panelMove);
				ObjectAnimator maskHide = ObjectAnimator.ofFloat(maskImage, "alpha", maskImage.getAlpha(), 0);
				set.play(contentMove).with(maskHide);
				ObjectAnimator blurAlpha = ObjectAnimator.ofFloat(blurImage, "alpha", blurImage.getAlpha(), 1);
				set.play(contentMove).with(blurAlpha);
				set.setInterpolator(new AccelerateInterpolator());
				if (screenHeight != 0) {
					set.setDuration((location[1] - -screenHeight) * 300 / screenHeight);
				} else {
					set.setDuration(300);
				}
				set.start();
			}
			if (screenImages != null && screenImages.get(currentPosition) != null) {
				ScreenManager.getInstance(appContext).recordLog(13, 0, screenImages.get(currentPosition).getImg_id(), screenImages.get(currentPosition).getMagazine_id(), screenImages.get(currentPosition).getDaily_id(), String.valueOf(screenImages.get(currentPosition).getTrace_id()));
			}
		} else {
			unlock(animate);
		}
	}

	/**
	 * Returns every layer to the locked position in 300 ms: content to y 0 at full alpha, bars
	 * faded back, pad and panel off screen, pager visible, mask and blur gone. Styles 1, 2, 5 and
	 * 6 bring the clock back only while the detail is closed. ResetPositionListener runs at the
	 * end.
	 */
	@Click({ 2131230939, 2131230935 })
	void resetPosition() {
		if (dragTranslationY != 0) {
			dragTranslationY = 0;
		}
		if (dragProgress != 0) {
			dragProgress = 0;
		}
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator contentMove = ObjectAnimator.ofFloat(contentLayout, "y", 0);
		ObjectAnimator contentAlpha = ObjectAnimator.ofFloat(contentLayout, "alpha", contentLayout.getAlpha(), 1);
		set.play(contentMove).with(contentAlpha);
		ObjectAnimator bottomAlpha = ObjectAnimator.ofFloat(bottomLayout, "alpha", bottomLayout.getAlpha(), 1);
		set.play(contentMove).with(bottomAlpha);
		ObjectAnimator indicatorAlpha = ObjectAnimator.ofFloat(indicatorLayout, "alpha", indicatorLayout.getAlpha(), 1);
		set.play(contentMove).with(indicatorAlpha);
		ObjectAnimator toolbarAlpha = ObjectAnimator.ofFloat(toolbarLayout, "alpha", toolbarLayout.getAlpha(), 1);
		if (lockStyle != 1 && lockStyle != 2 && lockStyle != 5 && lockStyle != 6) {
			set.play(contentMove).with(toolbarAlpha);
		} else {
			ObjectAnimator clockAlpha;
			if (detailShown) {
				clockLayout.setAlpha(0);
				clockAlpha = ObjectAnimator.ofFloat(clockLayout, "alpha", clockLayout.getAlpha(), 0);
			} else {
				clockAlpha = ObjectAnimator.ofFloat(clockLayout, "alpha", clockLayout.getAlpha(), 1);
			}
			set.play(contentMove).with(toolbarAlpha).with(clockAlpha);
		}
		ObjectAnimator passwordMove = ObjectAnimator.ofFloat(passwordLayout, "y", screenHeight);
		set.play(contentMove).with(passwordMove);
		ObjectAnimator maskAlpha = ObjectAnimator.ofFloat(maskImage, "alpha", maskImage.getAlpha(), 0);
		set.play(contentMove).with(maskAlpha);
		ObjectAnimator pagerAlpha = ObjectAnimator.ofFloat(viewPager, "alpha", viewPager.getAlpha(), 1);
		set.play(contentMove).with(pagerAlpha);
		ObjectAnimator blurAlpha = ObjectAnimator.ofFloat(blurImage, "alpha", blurImage.getAlpha(), 0);
		set.play(contentMove).with(blurAlpha);
		ObjectAnimator panelMove = ObjectAnimator.ofFloat(notificationPanel, "y", -screenHeight);
		set.play(contentMove).with(panelMove);
		set.setDuration(300);
		set.addListener(new ResetPositionListener(this));
		set.start();
	}

	/**
	 * Frees what this view holds: the WebView, the camera kept for the torch and the image list.
	 * After this screenImages is null.
	 */
	public void destroy() {
		if (webView != null) {
			webView.destroy();
		}
		if (flashCamera != null) {
			flashCamera.release();
			flashCamera = null;
		}
		if (screenImages != null) {
			screenImages.clear();
			screenImages = null;
		}
		System.gc();
	}

	/**
	 * Marks the change so the reset inside updateLayout re-places the clock, then reschedules the
	 * refresh runnable 500 ms out.
	 */
	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		uiVisibilityChanged = true;
		updateLayout(true, false);
		uiHandler.removeCallbacks(refreshRunnable);
		uiHandler.postDelayed(refreshRunnable, 500);
	}

	/**
	 * Parks the panel one screen above, refreshes the toggles and picks what the list area shows.
	 * Below KitKat the notification part is hidden, since addNotification reads
	 * Notification.extras, which exists from KitKat on. With setting_notification_alert on the
	 * list is rebuilt; otherwise only the tip text shows.
	 */
	private void setupNotificationPanel() {
		notificationPanel.setVisibility(View.VISIBLE);
		notificationPanel.setTranslationY(0 - screenHeight);
		updateToggles();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			notificationTipText.setVisibility(View.GONE);
			notifyList.setVisibility(View.GONE);
			clearAllText.setVisibility(View.GONE);
			notificationDivider.setVisibility(View.GONE);
			emptyNotification.setVisibility(View.GONE);
		} else if (PrefsHelper.getInstance(appContext).getBoolean("setting_notification_alert", false)) {
			notificationTipText.setVisibility(View.GONE);
			updateNotificationList(0, null);
		} else {
			LogUtils.debug("// \u5173\u95ed\u4e86\u6d88\u606f\u901a\u77e5\u8bbe\u7f6e\uff0c\u70b9\u51fb\u63d0\u793a\u8bed\u53ef\u8df3\u8f6c\u5230\u8bbe\u7f6e\u754c\u9762");
			notificationTipText.setVisibility(View.VISIBLE);
			notifyList.setVisibility(View.GONE);
			clearAllText.setVisibility(View.GONE);
			notificationDivider.setVisibility(View.GONE);
			emptyNotification.setVisibility(View.GONE);
		}
	}

	/**
	 * If the notification listener is already enabled, the setting is switched on and the list
	 * filled at once; otherwise the lock is closed with reason 6.
	 */
	@Click
	void onNotificationTipClick(View view) {
		if (NotificationMonitor.isEnabled(appContext)) {
			PrefsHelper.getInstance(appContext).putBoolean("setting_notification_alert", true);
			notificationTipText.setVisibility(View.GONE);
			updateNotificationList(0, null);
		} else {
			try {
				pendingShareType = 6;
				dismiss(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stores the row's intent and package; resetPosition hides the panel, and dismiss leads to
	 * unlock, which sends the intent, after the password pad when one is set.
	 */
	@ItemClick
	void onNotificationItemClick(int position) {
		pendingIntent = notifyAdapter.getBean(position).getPendingIntent();
		pendingPackage = notifyAdapter.getBean(position).getPackageName();
		resetPosition();
		dismiss(true);
	}

	/**
	 * Action 0 clears the icons and lists and reloads all current notifications in the background;
	 * 1 merges one new notification at the top; 2 removes the package's row. The adapter is
	 * created on first use over notifyBeans, so later changes need only a notify. After action 0
	 * the visibility below may still reflect an empty list; addNotifications sets it again when
	 * the load ends.
	 */
	@SuppressLint("NewApi")
	public void updateNotificationList(int action, StatusBarNotification notification) {
		if (notifyAdapter == null) {
			notifyAdapter = new NotificationAdapter(appContext, notifyBeans);
			notifyList.setAdapter(notifyAdapter);
		}
		switch (action) {
		case 0: {
			qqIcon.setVisibility(View.GONE);
			weixinIcon.setVisibility(View.GONE);
			mailIcon.setVisibility(View.GONE);
			smsIcon.setVisibility(View.GONE);
			phoneIcon.setVisibility(View.GONE);
			qqIconSmall.setVisibility(View.GONE);
			weixinIconSmall.setVisibility(View.GONE);
			mailIconSmall.setVisibility(View.GONE);
			smsIconSmall.setVisibility(View.GONE);
			phoneIconSmall.setVisibility(View.GONE);
			notifyBeans.clear();
			notifyPackages.clear();
			refreshNotifications();
			StatusBarNotification[] notifications = NotificationMonitor.getCurrentNotifications();
			if (notifications != null && notifications.length > 0) {
				loadNotifications(notifications);
			}
			break;
		}
		case 1:
			addNotification(notification, true, notifyBeans, notifyPackages);
			showNotificationIcon(notification.getPackageName());
			refreshNotifications();
			break;
		case 2:
			removeNotification(notification.getPackageName());
			break;
		default:
			break;
		}
		if (notifyBeans.size() > 0) {
			notifyList.setVisibility(View.VISIBLE);
			clearAllText.setVisibility(View.VISIBLE);
			notificationDivider.setVisibility(View.VISIBLE);
			emptyNotification.setVisibility(View.GONE);
			notificationIcon.setVisibility(View.GONE);
			notificationArrow.setVisibility(View.GONE);
		} else {
			notifyList.setVisibility(View.GONE);
			clearAllText.setVisibility(View.GONE);
			notificationDivider.setVisibility(View.GONE);
			emptyNotification.setVisibility(View.VISIBLE);
			notificationIcon.setVisibility(View.GONE);
			notificationArrow.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds rows into separate lists off the UI thread, so notifyBeans and notifyPackages change
	 * only inside addNotifications on the UI thread; each icon update is posted separately.
	 */
	@SuppressLint("NewApi")
	@Background
	void loadNotifications(StatusBarNotification[] notifications) {
		ArrayList<NotificationBean> beans = new ArrayList<NotificationBean>();
		ArrayList<String> packages = new ArrayList<String>();
		for (int i = 0; i < notifications.length; i++) {
			StatusBarNotification notification = notifications[i];
			addNotification(notification, false, beans, packages);
			showNotificationIcon(notification.getPackageName());
		}
		addNotifications(beans, packages);
	}

	/**
	 * Turns on the header icon pair for a package from a fixed list; any package whose name
	 * contains mail counts as mail. Other packages change nothing.
	 */
	@UiThread
	void showNotificationIcon(String packageName) {
		if (packageName != null) {
			if (packageName.equals("com.tencent.mm")) {
				weixinIcon.setVisibility(View.VISIBLE);
				weixinIconSmall.setVisibility(View.VISIBLE);
			} else if (packageName.contains("mail")) {
				mailIcon.setVisibility(View.VISIBLE);
				mailIconSmall.setVisibility(View.VISIBLE);
			} else if (packageName.equals("com.tencent.mobileqq")) {
				qqIcon.setVisibility(View.VISIBLE);
				qqIconSmall.setVisibility(View.VISIBLE);
			} else if (packageName.equals("com.android.mms")) {
				smsIcon.setVisibility(View.VISIBLE);
				smsIconSmall.setVisibility(View.VISIBLE);
			} else if (packageName.equals("com.android.phone")) {
				phoneIcon.setVisibility(View.VISIBLE);
				phoneIconSmall.setVisibility(View.VISIBLE);
			}
		}
	}

	@UiThread
	void addNotifications(ArrayList<NotificationBean> beans, ArrayList<String> packages) {
		notifyBeans.addAll(beans);
		notifyPackages.addAll(packages);
		refreshNotifications();
		beans.clear();
		packages.clear();
		if (notifyBeans.size() > 0) {
			notifyList.setVisibility(View.VISIBLE);
			clearAllText.setVisibility(View.VISIBLE);
			notificationDivider.setVisibility(View.VISIBLE);
			emptyNotification.setVisibility(View.GONE);
			notificationIcon.setVisibility(View.GONE);
			notificationArrow.setVisibility(View.GONE);
		} else {
			notifyList.setVisibility(View.GONE);
			clearAllText.setVisibility(View.GONE);
			notificationDivider.setVisibility(View.GONE);
			emptyNotification.setVisibility(View.VISIBLE);
			notificationIcon.setVisibility(View.GONE);
			notificationArrow.setVisibility(View.GONE);
		}
	}

	static void callRemoveNotification(LockScreenView2 view, String packageName) {
		view.removeNotification(packageName);
	}

	/**
	 * Hides the matching icon pair and drops the package's row from both parallel lists at the
	 * same index.
	 */
	private void removeNotification(String packageName) {
		if (packageName.equals("com.tencent.mm")) {
			weixinIcon.setVisibility(View.GONE);
			weixinIconSmall.setVisibility(View.GONE);
		} else if (packageName.contains("mail")) {
			mailIcon.setVisibility(View.GONE);
			mailIconSmall.setVisibility(View.GONE);
		} else if (packageName.equals("com.tencent.mobileqq")) {
			qqIcon.setVisibility(View.GONE);
			qqIconSmall.setVisibility(View.GONE);
		} else if (packageName.equals("com.android.mms")) {
			smsIcon.setVisibility(View.GONE);
			smsIconSmall.setVisibility(View.GONE);
		} else if (packageName.equals("com.android.phone")) {
			phoneIcon.setVisibility(View.GONE);
			phoneIconSmall.setVisibility(View.GONE);
		}
		int index = notifyPackages.indexOf(packageName);
		if (index != -1) {
			notifyPackages.remove(index);
			notifyBeans.remove(index);
			refreshNotifications();
		}
	}

	/**
	 * Skips a fixed list of system packages and any notification lacking a content intent, a title
	 * or a text. The icon is the large icon or else the app icon, which must be a BitmapDrawable;
	 * without a bitmap the notification is dropped. Each package keeps one row: a repeat
	 * overwrites its fields with the newest and raises the count, so three notifications from one
	 * app give one row with count 3.
	 */
	@SuppressLint("NewApi")
	private void addNotification(StatusBarNotification notification, boolean atTop, ArrayList<NotificationBean> beans,
			ArrayList<String> packages) {
		String packageName = notification.getPackageName();
		if (!packageName.equals("com.miui.home") && !packageName.equals("com.miui.securitycenter")
				&& !packageName.equals("android") && !packageName.equals("com.android.providers.contacts")) {
			Notification content = notification.getNotification();
			PendingIntent contentIntent = content.contentIntent;
			if (contentIntent != null) {
				Bundle extras = content.extras;
				CharSequence titleSeq = extras.getCharSequence("android.title");
				CharSequence textSeq = extras.getCharSequence("android.text");
				String title = titleSeq == null ? null : titleSeq.toString();
				String text = textSeq == null ? null : textSeq.toString();
				if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(text)) {
					Bitmap bitmap = null;
					try {
						bitmap = (Bitmap) extras.getParcelable("android.largeIcon");
						if (bitmap == null) {
							PackageManager packageManager = appContext.getPackageManager();
							bitmap = ((BitmapDrawable) packageManager.getApplicationInfo(packageName, 0)
									.loadIcon(packageManager)).getBitmap();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (bitmap != null) {
						String time = formatTime(notification.getPostTime());
						// New rows go to index 0 of both lists when atTop is set, keeping the
						// lists aligned.
						int index = packages.indexOf(packageName);
						if (index == -1) {
							NotificationBean bean = new NotificationBean();
							bean.setBitmap(bitmap);
							bean.setPackageName(packageName);
							bean.setTime(time);
							bean.setTitle(title);
							bean.setContent(text);
							bean.setPendingIntent(contentIntent);
							bean.setNumber(1);
							if (atTop) {
								beans.add(0, bean);
								packages.add(0, packageName);
							} else {
								beans.add(bean);
								packages.add(packageName);
							}
						} else {
							NotificationBean bean = beans.get(index);
							int number = bean.getNumber() + 1;
							bean.setBitmap(bitmap);
							bean.setPackageName(packageName);
							bean.setTime(time);
							bean.setTitle(title);
							bean.setContent(text);
							bean.setPendingIntent(contentIntent);
							bean.setNumber(number);
						}
					}
				}
			}
		}
	}

	/**
	 * Turns a post time into a label: under a minute a fixed text, under an hour whole minutes
	 * (125 s gives 2), up to 24 hours whole hours (90 minutes gives 1), beyond that the pattern
	 * MM:dd HH:mm in the default locale.
	 */
	private String formatTime(long postTime) {
		long elapsed = System.currentTimeMillis() - postTime;
		String time;
		if (elapsed < 60000L) {
			time = "\u521a\u521a";
		} else if (elapsed < 3600000L) {
			long minutes = elapsed / 60000L;
			time = minutes + "\u5206\u949f\u524d";
		} else if (elapsed <= 86400000L) {
			long hours = elapsed / 3600000L;
			time = hours + "\u5c0f\u65f6\u524d";
		} else {
			time = new SimpleDateFormat("MM:dd HH:mm", Locale.getDefault()).format(Long.valueOf(postTime));
		}
		return time;
	}

	/**
	 * Broadcasts a cancel_all command, empties both lists and returns the screen to the locked
	 * position.
	 */
	@Click
	void clearAllNotifications() {
		Intent intent = new Intent();
		intent.setAction("com.seven.notificationlistenerdemo.NLSCONTROL");
		intent.putExtra("command", "cancel_all");
		appContext.sendBroadcast(intent);
		notifyPackages.clear();
		notifyBeans.clear();
		refreshNotifications();
		resetPosition();
	}

	/**
	 * Reads the wifi and mobile data state; flashOn starts false and updateFlashButton sets it
	 * from the held camera.
	 */
	private void updateToggles() {
		wifiOn = NetworkUtils.isWifiEnabled(appContext);
		dataOn = NetworkUtils.isMobileDataEnabled(appContext);
		flashOn = false;
		updateWifiButton();
		updateGprsButton();
		updateFlashButton();
	}

	private void updateWifiButton() {
		if (wifiOn) {
			wifiButton.setImageResource(R.drawable.icon_inform_wifi_down);
		} else {
			wifiButton.setImageResource(R.drawable.icon_inform_wifi_up);
		}
	}

	private void updateGprsButton() {
		if (dataOn) {
			gprsButton.setImageResource(R.drawable.icon_inform_gprs_down);
		} else {
			gprsButton.setImageResource(R.drawable.icon_inform_gprs_up);
		}
	}

	/**
	 * The torch counts as on only when a held camera reports torch mode; with no camera it is off.
	 */
	private void updateFlashButton() {
		try {
			if (flashCamera != null && flashCamera.getParameters() != null
					&& flashCamera.getParameters().getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
				flashOn = true;
				flashButton.setImageResource(R.drawable.icon_inform_light_down);
			} else {
				flashOn = false;
				flashButton.setImageResource(R.drawable.icon_inform_light_up);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click
	void onWifiClick() {
		if (wifiOn) {
			NetworkUtils.setWifiEnabled(appContext, false);
			wifiOn = false;
		} else {
			NetworkUtils.setWifiEnabled(appContext, true);
			wifiOn = true;
		}
		updateWifiButton();
		com.umeng.analytics.MobclickAgent.onEvent(appContext, "event_002");
	}

	@Click
	void onGprsClick() {
		if (dataOn) {
			NetworkUtils.setMobileDataEnabled(appContext, false);
			dataOn = false;
		} else {
			NetworkUtils.setMobileDataEnabled(appContext, true);
			dataOn = true;
		}
		updateGprsButton();
		com.umeng.analytics.MobclickAgent.onEvent(appContext, "event_003");
	}

	/**
	 * The camera is opened on first use and kept while the torch is on, since torch mode runs with
	 * the preview started; switching off stops the preview and releases it. If anything throws, a
	 * camera not in torch mode is released and a fixed toast is shown.
	 */
	@Click
	void onFlashClick() {
		try {
			if (flashCamera == null) {
				flashCamera = Camera.open();
			}
			Camera.Parameters parameters = flashCamera.getParameters();
			if (flashOn) {
				try {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					flashCamera.setParameters(parameters);
					flashOn = false;
					flashCamera.stopPreview();
					flashCamera.release();
					flashCamera = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				flashCamera.setParameters(parameters);
				flashCamera.startPreview();
				flashOn = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (flashCamera != null && !flashOn) {
				flashCamera.release();
				flashCamera = null;
			}
			ToastUtils.showMessage(appContext,
					"\u8bf7\u68c0\u67e5\u76f8\u673a\u6216\u8005\u6743\u9650\u8bbe\u7f6e");
		}
		updateFlashButton();
		com.umeng.analytics.MobclickAgent.onEvent(appContext, "event_005");
	}

	/**
	 * Releases the torch camera so the camera is free, then unlocks with reason -1.
	 */
	@Click
	void onCameraClick() {
		if (flashCamera != null) {
			flashCamera.release();
			flashCamera = null;
		}
		pendingShareType = -1;
		unlock(true);
		com.umeng.analytics.MobclickAgent.onEvent(appContext, "event_004");
	}

	/**
	 * Closes the web layer on back but returns false, so the WebView still receives the key.
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webOpen) {
			closeWeb();
		}
		return false;
	}

	/**
	 * Appends three sample images to a non-empty list only when showDemoImages is set; each copies
	 * magazine id, type and daily id from the first image so it counts as part of the same
	 * magazine.
	 */
	private void addDemoImages(ArrayList<ScreenImg> images) {
		if (showDemoImages && images != null && images.size() > 0) {
			ScreenImg img = new ScreenImg();
			img.setImg_id("11635");
			img.setTitle("\u9e7f\u6657\u9996\u5f20\u4e2a\u4ebamini\u6570\u5b57\u4e13\u8f91");
			img.setContent("\u4eba\u6c14\u738b\u9e7f\u6657\u9996\u5f20\u4e2a\u4ebamini\u6570\u5b57\u4e13\u8f91\u300aReloaded I\u300b(\u91cd\u542f I)\u4e0a\u7ebf\uff0c\u66f2\u76ee\u7531\u56fd\u9645\u77e5\u540d\u97f3\u4e50\u5236\u4f5c\u4eba\u64cd\u5200\uff0c\u878d\u5165\u524d\u536b\u7684\u7535\u5b50\u98ce\u683c\uff0c\u4f20\u8fbe\u56fd\u9645\u97f3\u4e50\u6f6e\u6d41\u5927\u52bf\u3002");
			img.setType_name("\u5a31\u4e50");
			img.setMagazine_id(images.get(0).getMagazine_id());
			img.setUrl_img("http://img.wallpaper.example/14422882919481.jpg@!1080x1920");
			img.setUrl_assets("defaultImage/14422882919481.jpg");
			img.setUrl_local("");
			img.setUrl_pv("");
			img.setUrl_click("");
			img.setImg_type(images.get(0).getImg_type());
			img.setDaily_id(images.get(0).getDaily_id());
			img.setMusic_title("\u6709\u70b9\u513f\u610f\u601d");
			img.setMusic_content("\u9e7f\u6657");
			images.add(img);
			ScreenImg img1 = new ScreenImg();
			img1.setImg_id("52");
			img1.setTitle("\u9ec4\u660f");
			img1.setContent("\u9ec4\u660f\u6210\u5c31\u4e86\u6e05\u6668\u7684\u53f9\u606f\uff0c\u6e05\u6668\u5f00\u542f\u4e86\u9ec4\u660f\u7684\u60ca\u559c\u3002");
			img1.setType_name("\u65c5\u6e38");
			img1.setMagazine_id(images.get(0).getMagazine_id());
			img1.setUrl_img("http://img.example/wallpaper/2015-01-27/1422347840_1440x2613.jpg!1080x1920");
			img1.setUrl_assets("defaultImage/1422347840_1440x2613.jpg");
			img1.setUrl_local("");
			img1.setUrl_pv("");
			img1.setUrl_click("");
			img1.setImg_type(images.get(0).getImg_type());
			img1.setDaily_id(images.get(0).getDaily_id());
			img1.setMusic("http://media.example/wuhanzhige.mp3");
			img1.setMusic_title("Calling You");
			img1.setMusic_content("Eva & The Heartmaker");
			images.add(img1);
			ScreenImg img2 = new ScreenImg();
			img2.setImg_id("1");
			img2.setTitle("video");
			img2.setContent("video");
			img2.setType_name("");
			img2.setMagazine_id(images.get(0).getMagazine_id());
			img2.setUrl_img("");
			img2.setUrl_assets("defaultImage/video.jpg");
			img2.setUrl_local("");
			img2.setUrl_pv("");
			img2.setUrl_click("");
			img2.setImg_type(images.get(0).getImg_type());
			img2.setDaily_id(images.get(0).getDaily_id());
			img2.setVideo_title("video");
			img2.setVideo_content("video");
			images.add(img2);
		}
	}

	/**
	 * Builds the ad image once, removes the first type-3 image already in the list, then inserts
	 * the ad at currentPosition so it becomes the page on screen; it notifies the adapter
	 * directly, so it belongs on the UI thread.
	 */
	private void insertAdImage() {
		if (adImage == null) {
			adImage = new ScreenImg();
			adImage.setImg_id("6502");
			adImage.setTitle("\u4e4c\u5170\u5df4\u6258\u7684\u90ca\u533a\u751f\u6d3b");
			adImage.setContent("\u4e4c\u5e02\u4ee5\u897f50\u516c\u91cc\u5916\u7684\u90ca\u533a\uff0c13\u5c81\u7537\u5b69\u5728\u6253\u7bee\u7403\uff0c\u4ed6\u5df2\u7ecf\u8fde\u7eed5\u6b21\u53c2\u52a0\u8499\u53e4\u56fd\u5bb6\u7ea7\u90a3\u8fbe\u6155\u5927\u4f1a\u9a91\u9a6c\u6bd4\u8d5b\u3002");
			adImage.setType_name("\u65b0\u95fb");
			adImage.setMagazine_id("-2");
			adImage.setUrl_img("http://img.wallpaper.example/14371017504062.jpg@!1080x1920");
			adImage.setUrl_assets("defaultImage/14371017504062.jpg");
			adImage.setUrl_local("");
			adImage.setUrl_pv("");
			adImage.setUrl_click("");
			adImage.setImg_type(3);
			adImage.setDaily_id("-2");
		}
		for (int i = 0; i < screenImages.size(); i++) {
			if (screenImages.get(i).getImg_type() == 3) {
				screenImages.remove(i);
				break;
			}
		}
		screenImages.add(currentPosition, adImage);
		System.out.println("\u6dfb\u52a0position\uff1a" + currentPosition);
		refreshAdapterNow();
	}

	/**
	 * Appends five built-in images from assets, all type 1 under daily id "0", and records the
	 * list size for that id in magazineSizes so the indicator has a page count; the size includes
	 * any images the list already held.
	 */
	private void addDefaultImages(ArrayList<ScreenImg> images) {
		ScreenImg img = new ScreenImg();
		img.setImg_id("6502");
		img.setTitle("\u4e4c\u5170\u5df4\u6258\u7684\u90ca\u533a\u751f\u6d3b");
		img.setContent("\u4e4c\u5e02\u4ee5\u897f50\u516c\u91cc\u5916\u7684\u90ca\u533a\uff0c13\u5c81\u7537\u5b69\u5728\u6253\u7bee\u7403\uff0c\u4ed6\u5df2\u7ecf\u8fde\u7eed5\u6b21\u53c2\u52a0\u8499\u53e4\u56fd\u5bb6\u7ea7\u90a3\u8fbe\u6155\u5927\u4f1a\u9a91\u9a6c\u6bd4\u8d5b\u3002");
		img.setType_name("\u65b0\u95fb");
		img.setMagazine_id(defaultDailyId);
		img.setUrl_img("http://img.wallpaper.example/14371017504062.jpg@!1080x1920");
		img.setUrl_assets("defaultImage/14371017504062.jpg");
		img.setUrl_local("");
		img.setUrl_pv("");
		img.setUrl_click("");
		img.setImg_type(1);
		img.setDaily_id(defaultDailyId);
		images.add(img);
		ScreenImg img1 = new ScreenImg();
		img1.setImg_id("10070");
		img1.setTitle("\u5ca9\u77f3\u7ebf");
		img1.setContent("\u52a0\u62ff\u5927\u73ed\u592b\u56fd\u5bb6\u516c\u56ed\u9732\u6613\u4e1d\u6e56\u84dd\u8272\u7684\u6c34\u9762\u4e0a\uff0c\u98d8\u7740\u4e00\u8258\u5c0f\u8247\uff0c\u6e56\u8fb9\u5ca9\u77f3\u7ebf\u770b\u8d77\u6765\u5c31\u50cf\u662f\u5c0f\u9e45\u5375\u77f3\u4e00\u822c\uff0c\u4f46\u5176\u5b9e\u5b83\u4eec\u662f\u5de8\u578b\u7684\u5ca9\u77f3\u3002");
		img1.setType_name("\u65b0\u95fb");
		img1.setMagazine_id(defaultDailyId);
		img1.setUrl_img("http://img.wallpaper.example/14406438111378.jpg@!1080x1920");
		img1.setUrl_assets("defaultImage/14406438111378.jpg");
		img1.setUrl_local("");
		img1.setUrl_pv("");
		img1.setUrl_click("http://gallery.example/index.html#tag=19?cid=0");
		img1.setImg_type(1);
		img1.setDaily_id(defaultDailyId);
		images.add(img1);
		ScreenImg img2 = new ScreenImg();
		img2.setImg_id("12142");
		img2.setTitle("\u4e0e\u8c79\u540c\u884c");
		img2.setContent("\u5fb7\u56fd\u6444\u5f71\u5e08Carlos\u548c\u59bb\u5b50\u5728\u897f\u73ed\u7259\u6258\u83b1\u591a\u7701\u86f0\u4f0f\u4e24\u65e5\uff0c\u8fd1\u8ddd\u79bb\u62cd\u4e86\u4e00\u7ec4\u7ad9\u5728\u65e5\u843d\u4e0b\u7684\u730e\u8c79\u3002");
		img2.setType_name("\u65b0\u95fb");
		img2.setMagazine_id(defaultDailyId);
		img2.setUrl_img("http://img.wallpaper.example/14428890741516.jpg@!1080x1920");
		img2.setUrl_assets("defaultImage/14428890741516.jpg");
		img2.setUrl_local("");
		img2.setUrl_pv("");
		img2.setUrl_click("http://gallery.example/index.html#tag=19?cid=0");
		img2.setImg_type(1);
		img2.setDaily_id(defaultDailyId);
		images.add(img2);
		ScreenImg img3 = new ScreenImg();
		img3.setImg_id("2794");
		img3.setTitle("\u674e\u51b0\u51b0");
		img3.setContent("20\u5c81\u8003\u5165\u5927\u5b66\uff0c\u5979\u5229\u7528\u4e00\u5207\u4f11\u606f\u65f6\u95f4\u62cd\u620f\u8d5a\u94b1\uff0c\u4ee5\u507f\u4ed8\u6bcd\u4eb2\u9ad8\u989d\u533b\u836f\u8d39\u53ca\u5176\u503a\u52a1\uff0c\u6210\u4e3a\u5bb6\u91cc\u7684\u9876\u6881\u67f1\u3002");
		img3.setType_name("");
		img3.setMagazine_id(defaultDailyId);
		img3.setUrl_img("http://img.example/wallpaper/2015-04-24/14298697279773.jpg!1080x1920");
		img3.setUrl_assets("defaultImage/14298697279773.jpg");
		img3.setUrl_local("");
		img3.setUrl_pv("");
		img3.setUrl_click("");
		img3.setImg_type(1);
		img3.setDaily_id(defaultDailyId);
		images.add(img3);
		ScreenImg img4 = new ScreenImg();
		img4.setImg_id("2794");
		img4.setTitle("C \u7f57");
		img4.setContent("2015\u5e741\u6708\uff0cC\u7f57\u8749\u80542014\u5e74\u5ea6\u56fd\u9645\u8db3\u8054\u91d1\u7403\u5956\uff1b5\u6708\uff0c\u798f\u5e03\u65af\u516c\u5e032014\u5e74\u7403\u5458\u603b\u6536\u5165\uff0cC\u7f57\u4ee57900\u4e07\u7f8e\u5143\u8749\u8054\u7b2c\u4e00 \u300210\u6708\uff0c\u51ed\u501f\u4e0a\u8d5b\u5b63\u5728\u897f\u7532\u8054\u8d5b\u4e2d\u768448\u4e2a\u8fdb\u7403\uff0cC\u7f57\u7b2c\u56db\u6b21\u8d62\u5f97\u6b27\u6d32\u91d1\u9774\u5956\u3002");
		img4.setType_name("");
		img4.setMagazine_id(defaultDailyId);
		img4.setUrl_img("http://img.wallpaper.example/14461974892591.jpg@!1080x1920");
		img4.setUrl_assets("defaultImage/14461974892591.jpg");
		img4.setUrl_local("");
		img4.setUrl_pv("");
		img4.setUrl_click("");
		img4.setImg_type(1);
		img4.setDaily_id(defaultDailyId);
		images.add(img4);
		defaultImageCount = images.size();
		magazineSizes.put(defaultDailyId, defaultImageCount);
	}

	/**
	 * Keeps the wifi icons current while registered: an RSSI change updates the level at most
	 * every 5 s and only while the screen is on and locked, and a disconnect or disabled wifi
	 * clears the icons.
	 */
	private class WifiStateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtils.debug("3action::" + intent.getAction());
			if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
				// refresh the signal at most every five seconds while the lock screen is shown
				if (LockReceiver.isScreenOn && LockService.isLocked
						&& System.currentTimeMillis() - lastRssiTime > 5000) {
					lastRssiTime = System.currentTimeMillis();
					int newRssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, 0);
					updateWifiSignal(newRssi);
				}
			} else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
				if (((NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)).getState()
						.equals(NetworkInfo.State.DISCONNECTED)) {
					clearWifiSignal();
				}
			} else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)
					&& intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED) == WifiManager.WIFI_STATE_DISABLED) {
				clearWifiSignal();
			}
		}
	}
}
