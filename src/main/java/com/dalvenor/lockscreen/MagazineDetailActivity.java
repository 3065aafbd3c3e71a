/*
 * Shows one magazine's detail screen: it reads the magazine id from the launching intent, asks
 * DataManager to load the detail, and covers the screen with a loading dialog plus a delayed
 * LOADING_WHAT message until onDetailLoaded clears both. Subscription state decides which of the
 * two subscribe buttons is visible, and the subscribe and cancel clicks update that state. Scroll
 * callbacks feed scrollY into updateActionBarAlpha, which fades the action bar in or out once per
 * threshold crossing, and parallaxBanner moves the banner at half the scroll speed. setupViews
 * must run after the views are bound, and loadDetail must set magazineId before the subscription
 * check reads it.
 */
package com.dalvenor.lockscreen;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.LayoutRipple;
import com.dalvenor.lockscreen.utils.DataManager;
import com.dalvenor.lockscreen.utils.DisplayUtil;
import com.dalvenor.lockscreen.utils.LogUtils;
import com.dalvenor.lockscreen.views.ConfirmDialog;
import com.dalvenor.lockscreen.views.HorizontalListView;
import com.dalvenor.lockscreen.views.LoadingDialog;
import com.dalvenor.lockscreen.views.MyScrollView;
import com.aldaria.image.utils.HaokanLog;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_magazine_detail)
public class MagazineDetailActivity extends BaseActivity {

    @ViewById(R.id.detail_banner)
    ImageView banner;
    @ViewById(R.id.loading_detail)
    RelativeLayout loadingDetail;
    @ViewById(R.id.detail_name)
    TextView nameText;
    @ViewById(R.id.detail_cycle_tx1)
    TextView cycleText1;
    @ViewById(R.id.detail_cycle_tx2_1)
    TextView cycleText2;
    @ViewById(R.id.detail_cycle_tx3)
    TextView cycleText3;
    @ViewById(R.id.detail_content_tx)
    TextView contentText;
    @ViewById(R.id.detail_sub)
    ButtonFlat subButton;
    @ViewById(R.id.detail_no_sub)
    ButtonFlat noSubButton;
    @ViewById(R.id.detail_same_lv)
    HorizontalListView sameList;
    @ViewById(R.id.rl_title)
    RelativeLayout titleLayout;
    @ViewById(R.id.detaile_actionbar)
    RelativeLayout actionBar;
    @ViewById(R.id.detail_sc)
    MyScrollView scrollView;
    @ViewById(R.id.detail_title_tv)
    TextView titleText;
    @ViewById(R.id.detail_go_sub)
    TextView goSubText;
    @ViewById(R.id.detail_back)
    LayoutRipple backButton;
    @ViewById(R.id.loading_rl)
    RelativeLayout loadingLayout;
    @ViewById(R.id.detail_more)
    LayoutRipple moreButton;
    @ViewById(R.id.detail__shadow)
    ImageView shadow;
    @ViewById(R.id.sub_tx1)
    TextView subText1;

    //判断标题栏是否处于颜色渐变已经完成位置
    boolean isBackgroundSwapped;
    int scrollY;
    Context context = this;
    //渐变开始临界点
    private int scrollThreshold = 147;
    /**
     * -1 marks that the banner's starting position has not been captured yet; parallaxBanner
     * records it on its first call.
     */
    private int originTop = -1;
    private int originLeft = -1;
    int bannerY;
    int bannerX;
    /**
     * Set true by onDetailLoaded; onRefreshClick reloads only while it is false and then clears
     * it, so after a successful load the first refresh click only clears the flag and the second
     * one reloads.
     */
    private boolean isRefreshing = false;


    //订阅信息
    String subscribeKey;
    String subscribeParam;
    int magazineId;

    @AfterViews
    void setupViews() {

        titleText.setText("每日世界");
        titleLayout.setVisibility(View.GONE);
        uploadMask.setVisibility(View.GONE);

        // The loading dialog goes up first so it covers the screen while the load is in flight;
        // loadDetail also has to precede updateSubscribeButtons because it assigns magazineId,
        // which the subscription check reads.
        showLoading();
        // Uses bannerY, which is still 0 here unless parallaxBanner has run, so each button gets a
        // zero top margin and a bottom margin equal to whatever getHeight reports at this point.
        adjustBannerMargin(backButton);
        adjustBannerMargin(moreButton);
        loadDetail();
        updateSubscribeButtons();

    }

    /**
     * subButton (subscribe) is shown while not subscribed and noSubButton (unsubscribe) while
     * subscribed. subscribe keeps the same mapping.
     */
    private void updateSubscribeButtons() {
        //监听滑动
        scrollView.setScrollListener(new ScrollListener(this));

        //显示订阅按钮
        if (DataManager.getInstance(context).isSubscribed(magazineId)) {
            subButton.setVisibility(View.GONE);
            noSubButton.setVisibility(View.VISIBLE);
        } else {
            subButton.setVisibility(View.VISIBLE);
            noSubButton.setVisibility(View.GONE);
        }
    }

    /**
     * 根据滚动距离更新标题栏颜色透明度
     */
    final void updateActionBarAlpha() {

        // Fades in only when scrollY passes the threshold and the bar is not already swapped; e.g.
        // if the converted threshold is 441 px, scrolling from 400 to 450 starts one fade-in and
        // scrolling on to 600 starts nothing. At exactly the threshold neither branch runs, so the
        // current state is kept.
        if (scrollY > DisplayUtil.dpToPx(context, scrollThreshold)
                && !isBackgroundSwapped) {
            Log.i("xsy", "换背景");
            isBackgroundSwapped = true;

            animateActionBar(true);

        }

        if (scrollY < DisplayUtil.dpToPx(context, scrollThreshold)
                && isBackgroundSwapped) {

            isBackgroundSwapped = false;

            animateActionBar(false);
        }

    }

    /**
     * 根据滚动位置设置标题动画
     *
     * @param isShow true-显示,false-隐藏
     */
    private void animateActionBar(boolean isShow) {

        if (isShow) {

            // The fade-in starts at 0.1 rather than 0; mode 1 makes the listener paint the opaque
            // background at the start and reveal the title and shadow at the end.
            AlphaAnimation alpha = new AlphaAnimation(0.1f, 1);
            alpha.setDuration(200);
            alpha.setAnimationListener(new ActionBarAnimationListener(1));
            actionBar.startAnimation(alpha);
        } else {
            // The fade-out runs to 0; mode 2 hides the title and shadow at once and makes the
            // background transparent when the fade ends.
            AlphaAnimation alpha = new AlphaAnimation(1, 0);
            alpha.setDuration(200);
            alpha.setAnimationListener(new ActionBarAnimationListener(2));
            actionBar.startAnimation(alpha);
        }
    }


    /**
     * 监听动画开始结束，更新对应元素
     */
    class ActionBarAnimationListener implements Animation.AnimationListener {
        /**
         * Plain instance fields compared with the mode passed in; animateActionBar passes 1 for
         * show and 2 for hide, and any other value makes both callbacks do nothing.
         */
        private int SHOW_MODE = 1;
        private int HIDE_MODE = 2;
        private int mode;

        public ActionBarAnimationListener(int mode) {
            super();
            this.mode = mode;
        }

        @Override
        public void onAnimationStart(Animation animation) {

            if (mode == SHOW_MODE) {
                // Both colours share the same RGB channels and differ only in the alpha byte,
                // opaque here and fully transparent in onAnimationEnd.
                actionBar.setBackgroundColor(Color.parseColor("#FF3d3d3d"));
            }
            if (mode == HIDE_MODE) {
                titleText.setVisibility(View.GONE);
                shadow.setVisibility(View.GONE);

            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (mode == HIDE_MODE) {
                actionBar.setBackgroundColor(Color.parseColor("#003d3d3d"));
            }

            if (mode == SHOW_MODE) {
                titleText.setVisibility(View.VISIBLE);
                shadow.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 视差滚动
     */
    final void parallaxBanner(int scrollX, int scrollY, View bannerView) {

        // Captures the banner's layout position once, on the first scroll, so later offsets are
        // measured from where the layout placed it rather than from where this method last moved
        // it.
        if (originTop == -1) {
            originTop = bannerView.getTop();
            originLeft = bannerView.getLeft();
        }

        bannerX = originLeft - scrollX;
        // Integer half of the scroll: with originTop 0 and scrollY 201 the banner goes to -100, so
        // it moves up at half the content's speed.
        bannerY = originTop - scrollY / 2;
        // Overscroll past the top (negative scrollY) pins the banner at 0 instead of pushing it
        // down.
        if (scrollY < 0) {
            bannerY = 0;
        }
        // Moves the view directly with layout while keeping its current width and height.
        bannerView.layout(bannerX, bannerY, bannerX + bannerView.getWidth(), bannerY + bannerView.getHeight());

        LogUtils.log("banner:(" + bannerX + " , " + bannerY + " , " + (bannerX + bannerView.getWidth()) + " , " + (bannerY + bannerView.getHeight()) + "),scolly = " + scrollY + " ,top=" + originTop);
    }

    void adjustBannerMargin(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(0, bannerY, 0, bannerY + view.getHeight());
        view.setLayoutParams(params);
    }

    @AfterInject
    void afterInject() {
        context = this;
    }

    private void loadDetail() {

        // A missing extra yields 0, which is then used as the id for both the load and the
        // subscription check.
        magazineId = getIntent().getIntExtra("magazine_id", 0);

        // The callback object receives this activity; onDetailLoaded is the public method that
        // undoes what showLoading set up.
        DataManager.getInstance(context).loadMagazineDetail(magazineId, new DetailLoadCallback(this));
    }

    public void onDetailLoaded() {
        HaokanLog.xi("详情页加载成功！");
        isRefreshing = true;
        // Cancels the pending 5-second LOADING_WHAT message posted by showLoading so it is not
        // delivered after the detail has arrived.
        handler.removeMessages(LOADING_WHAT);
        loadingDetail.setVisibility(View.GONE);
        hideLoading();
    }

    @Click(R.id.detail_no_sub)
    void onCancelSubscribeClick() {

        ConfirmDialog dialog = new ConfirmDialog(context, "取消订阅", "主人您真的不要我了么？", "确定", "取消");
        dialog.show();
        // The listener is attached after show(); what confirming does is left to
        // ConfirmCancelListener.
        dialog.setListener(new ConfirmCancelListener(this));

        //友盟统计详情页取消订阅按钮
        MobclickAgent.onEvent(context, "event_008");
    }

    @Click(R.id.detail_sub)
    void subscribe() {
        // The returned value is only logged. The buttons are swapped right away, matching the
        // mapping updateSubscribeButtons uses, and result code 1 is set for a caller that started
        // this screen for a result.
        long result = DataManager.getInstance(context).subscribe(magazineId, subscribeKey, subscribeParam, false);
        noSubButton.setVisibility(View.VISIBLE);
        subButton.setVisibility(View.GONE);
        Log.i("xsy", "订阅 :" + result);
        setResult(1);
        //友盟统计“＋订阅”按钮
        MobclickAgent.onEvent(context, "event_007");
    }

    @Click(R.id.detail_back)
    void onBackClick() {
        finish();
    }

    @Click(R.id.detail_more)
    void onMoreClick(View v) {
    }

    @Click(R.id.refresh_home)
    void onRefreshClick(View v) {
        HaokanLog.xd("刷新：!isRefreshing=" + (!isRefreshing));
        if (!isRefreshing) {
            showLoading();
            loadDetail();
        }
        isRefreshing = false;
    }


    private LoadingDialog loadingDialog;

    public void showLoading() {
        // Hides the inline loading layout and opens a new LoadingDialog on each call; only the
        // latest dialog is kept in loadingDialog, so hideLoading cancels that one.
        loadingLayout.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(this, "小编努力筹稿中...", R.anim.frame);
        loadingDialog.show();
        Message msg = handler.obtainMessage();
        msg.what = LOADING_WHAT;
        // 5-second delayed LOADING_WHAT message for LoadingHandler; onDetailLoaded and onDestroy
        // remove it.
        handler.sendMessageDelayed(msg, 5000);
    }

    public void hideLoading() {
        // loadingDialog is null when showLoading has never run.
        if (loadingDialog != null)
            loadingDialog.cancel();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending message before teardown so the handler does not receive it for a
        // destroyed activity, and cancels any open dialog.
        handler.removeMessages(LOADING_WHAT);
        hideLoading();
        super.onDestroy();
    }

    public final int LOADING_WHAT = 1;
    /**
     * Field initializers run in declaration order, so LOADING_WHAT is already 1 when this handler
     * is built.
     */
    private Handler handler = new LoadingHandler(this);

    @Override
    public void onResume() {
        super.onResume();
        // Each resume is reported to the analytics agent and matched by the onPause report below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
