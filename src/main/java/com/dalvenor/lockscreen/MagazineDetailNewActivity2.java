/*
 * Shows the detail of one magazine, whose id comes from the launching intent or from a later
 * skip-details broadcast. loadData always sends a JSON detail request, and when the device is
 * online it adds the picture fragment. Fragment callbacks then swap between that fragment and an
 * intro fragment, show or hide the title header, and end the loading overlay. Both fragments are
 * added once into R.id.fragment and later only hidden or shown, with currentFragment tracking the
 * visible one. Subscribing is saved through ScreenManager, announced by broadcast and reported as
 * RESULT_OK to the caller.
 */
package com.dalvenor.lockscreen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.gc.materialdesign.views.LayoutRipple;
import com.dalvenor.lockscreen.bean.MagazineBean;
import com.dalvenor.lockscreen.bean.RequestBeanMagaDetail;
import com.dalvenor.lockscreen.bean.ShareBean;
import com.dalvenor.lockscreen.fragment.MagazineDetailFragment;
import com.dalvenor.lockscreen.fragment.MagazineDetailFragment2;
import com.dalvenor.lockscreen.utils.CommonUtil;
import com.dalvenor.lockscreen.utils.JsonUtils;
import com.dalvenor.lockscreen.utils.NetworkUtils;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.dalvenor.lockscreen.utils.ToastUtils;
import com.dalvenor.lockscreen.views.SharePopup;
import com.aldaria.image.AldaRiaManager;

public class MagazineDetailNewActivity2 extends Activity implements View.OnClickListener,
        MagazineDetailFragment.MagazineDetailCallback, MagazineDetailFragment2.OnSwitchPartFragmentListener {
    /**
     * Keys for switchFragment; the picture tab is opened first by loadData and the intro tab only
     * by onTopReached.
     */
    private static final int TAB_INTRO = 0;
    private static final int TAB_PICTURES = 1;

    /**
     * When this extra is true, onDestroy starts HomeActivity with page 0 as the screen closes.
     */
    public static final String EXTRA_OPEN_HOME = "open_home";
    public static final String EXTRA_MAGAZINE_BEAN = "mMagazineBean";

    private LayoutRipple backButton;// 返回按钮
    private TextView titleName;// 标题

    private View introduceBg;
    private LinearLayout introduceLayout;// 简介
    private RelativeLayout introducePackupButton;// 收起
    private TextView introduceText;// 简介文字

    private RelativeLayout networkErrorLayout;// 无网络时显示的布局
    private LayoutRipple refreshButton;// 点击刷新
    private RelativeLayout detailLayout;

    private RelativeLayout backLayout;
    private RelativeLayout subscribeLayout;
    private TextView subscribeButton;
    private TextView alreadySubscribeButton;
    private SystemBarTintManager tintManager;

    /**
     * Compared by identity in onClick to pick which fragment to refresh after a subscription
     * toggle.
     */
    Fragment currentFragment;

    /**
     * Set in onRefreshed and onHeaderShown to the negation of ScreenManager.isSubscribed, flipped
     * by toggleSubscribe before it is saved, and read by updateSubscribeButton.
     */
    boolean subscribed;

    PopupWindow briefPopup;
    Handler handler = new Handler();
    private ImageView loadingImage;
    MagazineDetailFragment introFragment;
    MagazineDetailFragment2 pictureFragment;
    private FragmentManager fragmentManager;
    private AnimationDrawable loadingAnim;
    private ImageView loadingImage2;
    private AnimationDrawable loadingAnim2;
    View loadingView;
    private boolean openHome;
    /**
     * Read by the share, intro popup, subscription and fragment hand-over paths; the null checks
     * below cover the time before it holds data.
     */
    MagazineBean magazineBean;
    String imageUrl;
    String magazineTitle;

    /**
     * Created with the activity so that onCreate registers and onDestroy unregisters the very same
     * instance.
     */
    private HomeReceiver homeReceiver = new HomeReceiver();
    private int magazineId;
    public static final String EXTRA_MAGA_ID = "maga_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazine_new_detail2);
        // A missing extra leaves -1, which loadData sends as the string "-1".
        magazineId = getIntent().getIntExtra(EXTRA_MAGA_ID, -1);
        openHome = getIntent().getBooleanExtra(EXTRA_OPEN_HOME, false);
        // initViews must run first: setupStatusBar pads backLayout and loadData toggles the
        // loading and error views it looks up.
        initViews();
        setupStatusBar();
        loadData();
        IntentFilter filter = new IntentFilter("com.dalvenor.lockscreen.ACTION_SKIP_DETAILS");
        // Paired with the unregisterReceiver call at the start of onDestroy.
        registerReceiver(homeReceiver, filter);
    }

    private void setupStatusBar() {
        // 判断是否是19或19以上api，如果是设置全屏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true, this);
        }
        // 激活状态栏
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        setTintColor(R.color.hei_12);
        // 获取状态栏高度
        SystemBarTintManager.SystemBarConfig tManager = tintManager.getConfig();
        // Top padding equals the status bar height, so the title bar starts below the translucent
        // bar instead of under it.
        int mStatusHeight =tManager.getPixelInsetTop(false);
        backLayout.setPadding(0, mStatusHeight, 0, 0);
    }

    /**
     * Only the FLAG_TRANSLUCENT_STATUS bit changes: OR sets it, AND with its complement clears it,
     * and every other window flag is kept.
     */
    @TargetApi(19)
    public static void setTranslucentStatus(boolean on, Activity ac) {
        Window win = ac.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void setTintColor(int color) {
        // tintManager is only assigned in setupStatusBar, so a call before then does nothing.
        if (tintManager != null) tintManager.setStatusBarTintResource(color);
    }

    public class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The field is overwritten on every broadcast, with -1 if the extra is absent, but
            // message 1 is posted 200 ms later only for ids above 0.
            magazineId = intent.getIntExtra(EXTRA_MAGA_ID, -1);
            if (magazineId > 0) receiverHandler.sendEmptyMessageDelayed(1, 200);
        }
    }

    /**
     * Built during construction, so it uses that thread's looper, and it hands message 1 to
     * MagazineDetailHandlerCallback.
     */
    private Handler receiverHandler = new Handler(new MagazineDetailHandlerCallback(this));

    /**
     * Also run by the refresh button. The request goes out whatever the connection state;
     * connectivity only decides between the error layout and the picture fragment.
     */
    final void loadData() {
        RequestBeanMagaDetail beanMagaDetail = new RequestBeanMagaDetail();
        beanMagaDetail.setMaga_id(String.valueOf(magazineId));
        beanMagaDetail.setSize(CommonUtil.getThumbSize(this));

        AldaRiaManager.getInstance(this).getJson("MagazineDetail", "api", JsonUtils.toJson(beanMagaDetail),
                "http://api.example", new MagazineDetailJsonCallBack(this));

        if (!NetworkUtils.isNetworkConnected(MagazineDetailNewActivity2.this)) {
            networkErrorLayout.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        } else {
            // switchFragment depends on this field, and it is set only on the online branch, which
            // is also the only place a fragment is first created.
            fragmentManager = this.getFragmentManager();
            switchFragment(TAB_PICTURES);

        }
    }

    private void initViews() {
        initLoadingViews();
        networkErrorLayout = (RelativeLayout) findViewById(R.id.new_detail_loading);
        refreshButton = (LayoutRipple) networkErrorLayout.findViewById(R.id.refresh_home);
        detailLayout = (RelativeLayout) findViewById(R.id.detail_layout);

        backLayout = (RelativeLayout) findViewById(R.id.detail_back_ll);
        titleName = (TextView) findViewById(R.id.detail_tv_name);
        subscribeLayout = (RelativeLayout) findViewById(R.id.detail_title_sub_btn);
        backButton = (LayoutRipple) findViewById(R.id.detail_back);
        // Same colour resource as the status bar tint set in setupStatusBar.
        backButton.setRippleColor(getResources().getColor(R.color.hei_12));
        subscribeButton = (TextView) findViewById(R.id.detail_title_subscribe_btn);
        alreadySubscribeButton = (TextView) findViewById(R.id.detail_title_already_subscribe_btn);
        subscribeLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    /**
     * 初始化Loading相关的view
     */
    private void initLoadingViews() {
        loadingView = findViewById(R.id.loading);
        loadingImage = (ImageView) loadingView.findViewById(R.id.detail_loading);
        loadingImage2 = (ImageView) loadingView.findViewById(R.id.detail_loading2);
        // The casts require both loading images to have AnimationDrawable backgrounds in the
        // layout.
        loadingAnim = (AnimationDrawable) loadingImage.getBackground();
        loadingAnim2 = (AnimationDrawable) loadingImage2.getBackground();
    }

    /**
     * 开始loading
     */
    public void showLoading() {
        // Hiding the error layout lets a retry from the refresh button replace the error screen
        // with the spinner.
        networkErrorLayout.setVisibility(View.GONE);
        loadingAnim.start();
        loadingView.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.VISIBLE);
        loadingImage2.setVisibility(View.INVISIBLE);

    }

    /**
     * 停止loading
     */
    public void hideLoading() {
        // Hands over from the first animation to the second, and HidePreloadRunnable runs 300 ms
        // later on a Handler of the calling thread.
        loadingAnim.stop();
        loadingImage.setVisibility(View.INVISIBLE);
        loadingImage2.setVisibility(View.VISIBLE);
        loadingAnim2.start();
        new Handler().postDelayed(new HidePreloadRunnable(this), 300);

    }

    /**
     * Hides every existing fragment, then adds or shows the requested one in the same transaction.
     * The overlay appears only when a fragment is created: the first onTopReached hides the
     * picture fragment, adds a new intro fragment and calls showLoading.
     */
    private void switchFragment(int title) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (title) {
        case TAB_INTRO:
            if (introFragment == null) {
                showLoading();
                introFragment = MagazineDetailFragment.newInstance(magazineId);
                transaction.add(R.id.fragment, introFragment);
            } else {
                transaction.show(introFragment);
            }
            currentFragment = introFragment;
            break;
        case TAB_PICTURES:
            if (pictureFragment == null) {
                showLoading();
                pictureFragment = MagazineDetailFragment2.newInstance(magazineId);
                transaction.add(R.id.fragment, pictureFragment);
            } else {
                transaction.show(pictureFragment);
            }
            currentFragment = pictureFragment;
            break;
        default:
            break;
        }
        // commit only schedules the transaction, so a freshly added fragment has no view yet when
        // this method returns.
        transaction.commit();
    }

    /**
     * 隐藏所有Fragment
     * 
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Fragments are created lazily, so either one may still be null here.
        if (pictureFragment != null) {
            transaction.hide(pictureFragment);
        }
        if (introFragment != null) {
            transaction.hide(introFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.detail_share_rip:
            if (!NetworkUtils.isNetworkConnected(this)) {
                ToastUtils.showShort(this, this.getString(R.string.no_net_err));
            } else {
                
                ShareBean bean = new ShareBean();
                // The daily id is read before magazineBean is checked, and the popup is shown only
                // when both are available.
                String dailyId = pictureFragment.getDailyId();
                if (magazineBean == null) {
                    ToastUtils.showShort(this, "数据加载中请稍候");
                    // Leaves the switch, so no share popup is built.
                    break;
                }
                if (!TextUtils.isEmpty(dailyId)) {
                    bean.setDaily_id(String.valueOf(dailyId));
                    bean.setSkip_url(magazineBean.getUrl());
                    bean.setImg_url(imageUrl);
                    bean.setTitle(magazineBean.getMaga_name());
                    new SharePopup(this, bean).show();
                } else {
                    ToastUtils.showShort(this, "请稍候重试");
                }
            }
            break;
        case R.id.detail_title_sub_btn:
            if (!NetworkUtils.isNetworkConnected(this)) {
                ToastUtils.showShort(this, this.getString(R.string.no_net_err));
            } else {
                toggleSubscribe();
                // Whichever fragment is on screen is refreshed; any state other than the picture
                // fragment is handled as the intro one.
                if (currentFragment == pictureFragment) {
                    pictureFragment.resetLoadingFooter();
                } else {
                    introFragment.reloadAdapter();
                }
            }

            break;
        case R.id.detail_back:
            finish();
            break;
        case R.id.refresh_home:
            // loadData sends the request again and, if online, shows the existing picture fragment
            // or creates it.
            loadData();
            break;
        case R.id.detail_introduce_buttom_packup:
            if (briefPopup != null && briefPopup.isShowing()) {
                hideIntroPopup();
            }
            break;
        }
    }

    /**
     * Only starts the out-animations; the popup window is not dismissed here, and the shared
     * bg-out animation reports to MagazineDetailAnimationListener.
     */
    private void hideIntroPopup() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.popupwindow_bg_out);
        animation.setAnimationListener(new MagazineDetailAnimationListener(this));
        introducePackupButton.startAnimation(animation);
        introduceBg.startAnimation(animation);
        introduceLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.issuelist_popupwindow_out));
    }

    private void showIntroPopup(View view) {

        // The popup is inflated once and reused, and that step assigns the introduce* view fields.
        if (briefPopup == null) {
            initIntroPopup();
        }
        if (magazineBean == null) {
            ToastUtils.showShort(this, "数据加载中请稍候");
        } else {
            // An empty description keeps whatever text the popup already shows.
            if (!TextUtils.isEmpty(magazineBean.getMaga_desc())) {
                introduceText.setText(magazineBean.getMaga_desc());
            }
            if (!briefPopup.isShowing()) {
                // Style 0 turns off the window animation, so the view animations below are the
                // only visible transition.
                briefPopup.setAnimationStyle(0);
                briefPopup.showAsDropDown(view);

                introducePackupButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.popupwindow_bg_in));
                introduceBg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.popupwindow_bg_in));
                introduceLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.issuelist_popupwindow_in));
            }
        }
    }

    private void initIntroPopup() {
        View view = View.inflate(this, R.layout.popup_magadetail_brief, null);
        briefPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        introduceLayout = (LinearLayout) view.findViewById(R.id.detail_introduce_ll);
        introduceBg = view.findViewById(R.id.detail_introduce_bg);
        introduceText = (TextView) view.findViewById(R.id.detail_introduce_tv);
        introducePackupButton = (RelativeLayout) view.findViewById(R.id.detail_introduce_buttom_packup);
        introducePackupButton.setOnClickListener(this);
    }

    /**
     * Order: flip the flag, save it with the current title and image, update the buttons,
     * broadcast the status change, then mark RESULT_OK.
     */
    private void toggleSubscribe() {
        subscribed = !subscribed;
        ScreenManager.getInstance(this).insertSubscription(magazineId, magazineTitle, imageUrl, subscribed);
        updateSubscribeButton();
        sendBroadcast(new Intent("com.dalvenor.lockscreen.ACTION_SUBSCRIPTION_STATUS"));
        setResult(RESULT_OK);
    }

    private void updateSubscribeButton() {
        if (subscribed) {
            subscribeButton.setVisibility(View.VISIBLE);
            alreadySubscribeButton.setVisibility(View.GONE);
        } else {
            subscribeButton.setVisibility(View.GONE);
            alreadySubscribeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTopReached() {
        switchFragment(TAB_INTRO);
        introFragment.setMagazine(magazineBean);
        if (titleName.getVisibility() == View.VISIBLE) {
            titleName.setVisibility(View.GONE);
            subscribeLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onLoadStarted() {
        switchFragment(TAB_PICTURES);
        pictureFragment.setMagazine(magazineBean);
        if (titleName.getVisibility() == View.VISIBLE) {
            titleName.setVisibility(View.GONE);
            subscribeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFinished() {
        // Ends the loading overlay that switchFragment started when it created a fragment.
        hideLoading();

    }

    @Override
    public void onRefreshed() {
        subscribed = !ScreenManager.getInstance(this).isSubscribed(magazineId);
        setResult(RESULT_OK);

    }

    @Override
    protected void onDestroy() {
        // The receiver is released first; an open intro popup is dismissed before the activity
        // window goes away.
        unregisterReceiver(homeReceiver);
        if (briefPopup != null && briefPopup.isShowing()) {
            briefPopup.dismiss();
        }
        if (openHome) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("page", 0);
            startActivity(intent);
        }
        super.onDestroy();
    }

    @Override
    public void onViewClick(View anchor) {
        // Offline it only shows a toast; online it toggles the intro popup, anchored below the
        // given view.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showShort(this, this.getString(R.string.no_net_err));
        } else {
            if (briefPopup != null && briefPopup.isShowing()) {
                hideIntroPopup();
            } else {
                showIntroPopup(anchor);
            }
        }

    }

    @Override
    public void onErrorShown() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showShort(this, this.getString(R.string.no_net_err));
        } else {
            
            ShareBean bean = new ShareBean();
            String dailyId = pictureFragment.getDailyId();
            if (magazineBean == null) {
                ToastUtils.showShort(this, "数据加载中请稍候");
                return;
            }
            if (!TextUtils.isEmpty(dailyId)) {
                bean.setDaily_id(String.valueOf(dailyId));
                bean.setSkip_url(magazineBean.getUrl());
                bean.setImg_url(imageUrl);
                bean.setTitle(magazineBean.getMaga_name());
                new SharePopup(this, bean).show();
            } else {
                ToastUtils.showShort(this, "请稍候重试");
            }
        }

    }

    @Override
    public void onMoreRequested() {
        setResult(RESULT_OK);
        // Besides the result code, a boolean "RESULT_OK" entry is saved in preferences.
        PrefsHelper.getInstance(this).putBoolean("RESULT_OK", true);


    }
    
    @Override
    public void onHeaderShown() {
        // Reloads the subscription flag and buttons before the title is filled from magazineBean
        // and shown.
        subscribed = !ScreenManager.getInstance(this).isSubscribed(magazineId);
        updateSubscribeButton();
        titleName.setVisibility(View.VISIBLE);
        subscribeLayout.setVisibility(View.VISIBLE);
        titleName.setText(magazineBean.getMaga_name());
    }

    @Override
    public void onHeaderHidden() {
        titleName.setVisibility(View.GONE);
        subscribeLayout.setVisibility(View.GONE);
    }
}
