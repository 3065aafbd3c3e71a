/*
 * Shows one magazine's detail page: a header with share, subscribe and an introduction popup above
 * a container holding either an introduction fragment or a list fragment. onCreate reads the
 * magazine id and the OPEN_HOME flag and tints the status bar. loadMagazine then sends the detail
 * request and, when online, adds the list fragment. The fragments call back into this activity to
 * switch tabs, end the loading animation and reuse the header's actions, and several of those
 * callbacks set RESULT_OK. A receiver, registered in onCreate and unregistered in onDestroy,
 * passes a skip-details broadcast on to a Handler.
 */
package com.dalvenor.lockscreen;

import android.annotation.TargetApi;
import android.app.Activity;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.dalvenor.lockscreen.bean.MagazineBean;
import com.dalvenor.lockscreen.bean.RequestBeanMagaDetail;
import com.dalvenor.lockscreen.bean.ShareBean;
import com.dalvenor.lockscreen.fragment.MagazineDetailFragment;
import com.dalvenor.lockscreen.fragment.MagazineDetailFragment2;
import com.dalvenor.lockscreen.utils.JsonUtils;
import com.dalvenor.lockscreen.utils.NetworkUtils;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.dalvenor.lockscreen.utils.ToastUtils;
import com.dalvenor.lockscreen.views.SharePopup;
import com.aldaria.image.AldaRiaManager;
import com.aldaria.image.Settings;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class MagazineDetailNewActivity extends Activity implements View.OnClickListener,
        MagazineDetailFragment.MagazineDetailCallback, MagazineDetailFragment2.OnSwitchPartFragmentListener {

    /**
     * Intent extras: the magazine id (a missing extra gives -1) and whether closing this screen
     * should open the home screen.
     */
    public static final String MAGA_ID = "maga_id";
    public static final String OPEN_HOME = "open_home";
    /**
     * Indexes accepted by showFragment: TAB_ONE for the introduction fragment, TAB_TWO for the
     * list fragment.
     */
    private static final int TAB_ONE = 0;
    private static final int TAB_TWO = 1;
    TextView nameText;
    TextView cycleText1;
    TextView cycleText2;
    private RelativeLayout detailLayout;
    private RelativeLayout introduceLayout;
    private ImageButton shareButton;
    private TextView subscribeButton;
    private TextView alreadySubscribedButton;
    private RelativeLayout subscribeLayout;
    private LayoutRipple shareRipple;
    private LayoutRipple backButton;
    private RelativeLayout backLayout;
    Handler handler = new Handler();
    private FragmentManager fragmentManager;
    private MagazineDetailFragment introFragment;
    MagazineDetailFragment2 listFragment;
    private SystemBarTintManager tintManager;

    PopupWindow introPopup;
    private TextView introText;
    private LinearLayout introLayout;
    private View introBg;
    private RelativeLayout introPackupLayout;

    private ImageView loadingImage1;
    private ImageView loadingImage2;
    private AnimationDrawable loadingAnim1;
    private AnimationDrawable loadingAnim2;
    private RelativeLayout newLoadingLayout;
    private LayoutRipple refreshButton;
    View loadingView;

    private boolean openHome;
    private int magaId;
    /**
     * Drives updateSubscribeButtons: true shows subscribeButton, false shows
     * alreadySubscribedButton; it starts as the negation of ScreenManager.isSubscribed.
     */
    private boolean subscribed;
    /**
     * Share and the introduction popup read these; while magazine is null, both show a toast
     * instead.
     */
    MagazineBean magazine;

    String magaTitle;
    String imageUrl;

    /**
     * Created with the activity so that onCreate and onDestroy register and unregister the same
     * instance.
     */
    private HomeReceiver homeReceiver = new HomeReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazine_new_detail);
        magaId = getIntent().getIntExtra(MAGA_ID, -1);
        openHome = getIntent().getBooleanExtra(OPEN_HOME, false);
        initViews();
        // Runs after initViews because it pads backLayout.
        initStatusBar();
        loadMagazine();
        IntentFilter filter = new IntentFilter("com.dalvenor.lockscreen.ACTION_SKIP_DETAILS");
        registerReceiver(homeReceiver, filter);
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucent(true, this);
        }
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        setTintColor(R.color.hei_12);
        SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
        // Pushes the header down by the status bar height, since the translucent bar lets content
        // draw underneath it.
        backLayout.setPadding(0, config.getPixelInsetTop(false), 0, 0);
    }

    @TargetApi(19)
    public static void setTranslucent(boolean on, Activity activity) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and leaves other window flags alone;
            // with on false, flags & ~bits removes just that bit.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void setTintColor(int color) {
        if (tintManager != null) {
            tintManager.setStatusBarTintResource(color);
        }
    }

    void loadMagazine() {
        // Trace: a magazine not yet subscribed gives isSubscribed false, so subscribed is true and
        // the subscribe button shows; an already subscribed one shows the already-subscribed
        // button.
        subscribed = !ScreenManager.getInstance(this).isSubscribed(magaId);
        updateSubscribeButtons();

        RequestBeanMagaDetail bean = new RequestBeanMagaDetail();
        // The request body is the id as a string plus the screen size, serialized to JSON; the
        // reply goes to MagazineDetailCallback.
        bean.setMaga_id(String.valueOf(magaId));
        bean.setSize(Settings.getScreenSize(this));

        AldaRiaManager.getInstance(this).getJson("MagazineDetail", "api", JsonUtils.toJson(bean),
                "http://magazines.example", new MagazineDetailCallback(this));

        // The request is sent either way; offline, only the fragment setup is skipped and the
        // retry layout replaces the loader.
        if (!NetworkUtils.isNetworkConnected(this)) {
            newLoadingLayout.setVisibility(View.VISIBLE);
            loadingImage1.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        } else {
            // fragmentManager is assigned only on this branch, and showFragment needs it; later
            // tab switches come from fragment callbacks, which exist only once this branch has
            // added the list fragment.
            fragmentManager = getFragmentManager();
            showFragment(TAB_TWO);
            updateSubscribeButtons();
        }
    }

    private void initViews() {
        initLoadingViews();
        newLoadingLayout = (RelativeLayout) findViewById(R.id.new_detail_loading);
        // The retry button sits inside the no-network layout, so it is looked up there.
        refreshButton = (LayoutRipple) newLoadingLayout.findViewById(R.id.refresh_home);
        detailLayout = (RelativeLayout) findViewById(R.id.detail_layout);
        introduceLayout = (RelativeLayout) findViewById(R.id.detail_introduce_layout);
        nameText = (TextView) findViewById(R.id.detail_name);
        backLayout = (RelativeLayout) findViewById(R.id.detail_back_ll);
        cycleText1 = (TextView) findViewById(R.id.detail_cycle_tx1);
        cycleText2 = (TextView) findViewById(R.id.detail_cycle_tx2);
        shareRipple = (LayoutRipple) findViewById(R.id.detail_share_rip);
        shareRipple.setRippleColor(getResources().getColor(R.color.hei_12));
        shareButton = (ImageButton) findViewById(R.id.detail_share_btn);
        backButton = (LayoutRipple) findViewById(R.id.detail_back);
        backButton.setRippleColor(getResources().getColor(R.color.hei_12));
        subscribeButton = (TextView) findViewById(R.id.detail_subscribe_btn);
        alreadySubscribedButton = (TextView) findViewById(R.id.detail_already_subscribe_btn);
        subscribeLayout = (RelativeLayout) findViewById(R.id.detail_sub_btn);

        refreshButton.setOnClickListener(this);
        introduceLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        subscribeLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareRipple.setOnClickListener(this);
    }

    private void initLoadingViews() {
        loadingView = findViewById(R.id.loading);
        loadingImage1 = (ImageView) loadingView.findViewById(R.id.detail_loading);
        loadingImage2 = (ImageView) loadingView.findViewById(R.id.detail_loading2);
        loadingAnim1 = (AnimationDrawable) loadingImage1.getBackground();
        loadingAnim2 = (AnimationDrawable) loadingImage2.getBackground();
    }

    /**
     * Shown while a fragment loads; the retry layout is hidden so only one of the two is visible.
     */
    public void showLoading() {
        newLoadingLayout.setVisibility(View.GONE);
        loadingAnim1.start();
        loadingView.setVisibility(View.VISIBLE);
        loadingImage1.setVisibility(View.VISIBLE);
        loadingImage2.setVisibility(View.INVISIBLE);
    }

    public void hideLoading() {
        loadingAnim1.stop();
        loadingImage1.setVisibility(View.INVISIBLE);
        loadingImage2.setVisibility(View.VISIBLE);
        loadingAnim2.start();
        new Handler().postDelayed(new DetailLoadingRunnable(this), 300);
    }

    /**
     * Hides every fragment, then adds the requested one on first use (showing loading until
     * onLoadFinished) or shows the existing instance. Each fragment is added at most once. An
     * unknown index commits only the hides.
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case TAB_ONE:
                if (introFragment == null) {
                    showLoading();
                    introFragment = MagazineDetailFragment.newInstance(magaId);
                    transaction.add(R.id.fragment, introFragment);
                } else {
                    transaction.show(introFragment);
                }
                break;
            case TAB_TWO:
                if (listFragment == null) {
                    showLoading();
                    listFragment = MagazineDetailFragment2.newInstance(magaId);
                    transaction.add(R.id.fragment, listFragment);
                } else {
                    transaction.show(listFragment);
                }
                break;
        }
        // commit schedules the transaction instead of running it at once, so the hides and the add
        // or show take effect together.
        transaction.commit();
    }

    /**
     * Hides whichever fragments exist; the caller then shows or adds the requested one in the same
     * transaction.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (listFragment != null) {
            transaction.hide(listFragment);
        }
        if (introFragment != null) {
            transaction.hide(introFragment);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detail_back:
                finish();
                break;

            case R.id.detail_introduce_layout:
                // Intro, share and subscribe each need a connection and stop with a toast when
                // offline.
                if (NetworkUtils.isNetworkConnected(MagazineDetailNewActivity.this) == false) {
                    ToastUtils.showShort(MagazineDetailNewActivity.this, getString(R.string.no_net_err));
                    return;
                }
                // Tapping the introduction area toggles the popup.
                if (introPopup != null && introPopup.isShowing()) {
                    hideIntroPopup();
                } else {
                    showIntroPopup();
                }
                break;

            case R.id.detail_share_rip:
                if (NetworkUtils.isNetworkConnected(MagazineDetailNewActivity.this) == false) {
                    ToastUtils.showShort(MagazineDetailNewActivity.this, getString(R.string.no_net_err));
                    return;
                }

                ShareBean shareBean = new ShareBean();
                // The daily id comes from the list fragment; share needs both the magazine data
                // and a non-empty daily id, with a different toast for each missing piece.
                String daily_id = listFragment != null ? listFragment.getDailyId() : null;

                if (magazine == null) {
                    ToastUtils.showShort(this, "数据加载中请稍候");
                } else if (!TextUtils.isEmpty(daily_id)) {
                    shareBean.setDaily_id(String.valueOf(daily_id));
                    shareBean.setSkip_url(magazine.getUrl());
                    shareBean.setImg_url(imageUrl);
                    shareBean.setTitle(magaTitle);

                    new SharePopup(this, shareBean).show();
                } else {
                    ToastUtils.showShort(this, "请稍候重试");
                }
                break;
            case R.id.detail_sub_btn:
                if (NetworkUtils.isNetworkConnected(MagazineDetailNewActivity.this) == false) {
                    ToastUtils.showShort(MagazineDetailNewActivity.this, getString(R.string.no_net_err));
                    return;
                }
                toggleSubscribe();
                break;
            case R.id.refresh_home:
                // Retry repeats the whole load, including re-reading the subscription state.
                loadMagazine();
                break;
            // Id of the popup's bottom bar, whose clicks createIntroPopup routes here.
            case R.id.detail_introduce_buttom_packup:
                if (introPopup != null && introPopup.isShowing()) {
                    hideIntroPopup();
                }
                break;
        }
    }

    private void hideIntroPopup() {
        // The same fade-out animation instance runs on both the bottom bar and the background, and
        // its listener holds this activity; this method itself does not dismiss the popup.
        Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.popupwindow_bg_out);
        inAnim.setAnimationListener(new IntroPopupOutListener(this));
        introPackupLayout.startAnimation(inAnim);
        introBg.startAnimation(inAnim);

        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.issuelist_popupwindow_out);
        // The content layout uses its own slide-out animation.
        introLayout.startAnimation(animation1);
    }


    private void showIntroPopup() {
        if (introPopup == null) {
            // The popup is built on first use, even when the magazine data has not arrived yet.
            createIntroPopup();
        }
        if (magazine == null) {
            ToastUtils.showShort(this, "数据加载中请稍候");
        } else {
            if (!TextUtils.isEmpty(magazine.getMaga_desc())) {
                // An empty description leaves whatever text the view already had.
                introText.setText(magazine.getMaga_desc());
            }
            if (!introPopup.isShowing()) {
                // Style 0 turns off the window's own animation, so only the view animations below
                // play.
                introPopup.setAnimationStyle(0);
                introPopup.showAsDropDown(detailLayout);
                //开启动画
                Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.popupwindow_bg_in);
                introPackupLayout.startAnimation(inAnim);
                introBg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.popupwindow_bg_in));
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.issuelist_popupwindow_in);
                introLayout.startAnimation(animation);
            }
        }
    }

    private void createIntroPopup() {
        View view = View.inflate(this, R.layout.popup_magadetail_brief, null);
        // Fills the screen; the background view and the content inside it are animated separately.
        introPopup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        introLayout = (LinearLayout) view.findViewById(R.id.detail_introduce_ll);
        introBg = view.findViewById(R.id.detail_introduce_bg);
        introText = (TextView) view.findViewById(R.id.detail_introduce_tv);
        introPackupLayout = (RelativeLayout) view.findViewById(R.id.detail_introduce_buttom_packup);
        introPackupLayout.setOnClickListener(this);
    }

    private void toggleSubscribe() {
        // Flips the flag, stores the new value with the title and image, then redraws the buttons;
        // with subscribed true before the tap, insertSubscription receives false and the
        // already-subscribed button shows.
        subscribed = !subscribed;
        ScreenManager.getInstance(this).insertSubscription(magaId, magaTitle, imageUrl, subscribed);
        updateSubscribeButtons();
        setResult(RESULT_OK);
    }

    private void updateSubscribeButtons() {
        if (subscribed) {
            subscribeButton.setVisibility(View.VISIBLE);
            alreadySubscribedButton.setVisibility(View.GONE);
        } else {
            subscribeButton.setVisibility(View.GONE);
            alreadySubscribedButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTopReached() {
        // Reaching the top of the list switches to the introduction fragment; onLoadStarted
        // switches back to the list.
        showFragment(TAB_ONE);
    }

    @Override
    public void onLoadStarted() {
        showFragment(TAB_TWO);
    }

    @Override
    public void onLoadFinished() {
        // Stops the first animation and plays the second; DetailLoadingRunnable follows 300 ms
        // later.
        hideLoading();
    }

    @Override
    public void onRefreshed() {
        // Re-reads the stored subscription state with the same negation as loadMagazine.
        subscribed = !ScreenManager.getInstance(this).isSubscribed(magaId);
        updateSubscribeButtons();
        setResult(RESULT_OK);
    }

    /**
     * The fragments' header taps (intro, share) do what this screen's own buttons do.
     */
    @Override
    public void onViewClick(View view) {
        onClick(introduceLayout);
    }

    @Override
    public void onErrorShown() {
        onClick(shareRipple);
    }

    @Override
    public void onMoreRequested() {
        // Only marks the result as OK.
        setResult(RESULT_OK);
    }

    // This screen's own header stays in place, so the list's header state needs nothing here.
    @Override
    public void onHeaderShown() {
    }

    @Override
    public void onHeaderHidden() {
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(homeReceiver);
        // A popup still showing would outlive the activity's window, so it is dismissed here.
        if (introPopup != null && introPopup.isShowing()) {
            introPopup.dismiss();
        }
        // When launched with OPEN_HOME, leaving this screen opens HomeActivity on page 1.
        if (openHome) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("page", 1);
            startActivity(intent);
        }
        super.onDestroy();
    }

    public class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Overwrites magaId even when the extra is missing (-1); only a positive id posts
            // message 1, 200 ms later, to messageHandler.
            magaId = intent.getIntExtra("maga_id", -1);
            if (magaId > 0) {
                messageHandler.sendEmptyMessageDelayed(1, 200);
            }
        }
    }

    /**
     * Field initializers run at construction, so this exists before onCreate registers the
     * receiver; built on the main thread, it handles messages there through
     * SkipDetailsHandlerCallback.
     */
    private Handler messageHandler = new Handler(new SkipDetailsHandlerCallback(this));
}
