/*
 * Runs the app's home screen: a drawer menu, a top-right popup, a floating subscription button and
 * a list of magazine rows. Startup goes from setupViews to loadSubscriptions on a background
 * thread, which collects subscribed magazine ids and then calls loadAllData on the UI thread.
 * loadAllData starts three loads whose callbacks each call buildItemList, and the rows are rebuilt
 * only when all three flags are set. showLoading posts a five-second timeout that handler turns
 * into a visible refresh layout unless buildItemList removes it first. Results from opened
 * screens, the refresh button and a second back press within two seconds drive reloads and exit.
 */
package com.dalvenor.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.home.drawable.DrawerToggle;
import com.gc.materialdesign.views.ButtonFloat;
import com.gc.materialdesign.views.LayoutRipple;
import com.dalvenor.lockscreen.adapter.BannerAdapter;
import com.dalvenor.lockscreen.adapter.MagazineAdapter2;
import com.dalvenor.lockscreen.adapter.HomeMagazineAdapter;
import com.dalvenor.lockscreen.model.HomeItem;
import com.dalvenor.lockscreen.utils.AnimationHelper;
import com.dalvenor.lockscreen.utils.DataManager;
import com.dalvenor.lockscreen.utils.DisplayUtil;
import com.dalvenor.lockscreen.utils.LogUtils;
import com.dalvenor.lockscreen.utils.ToastUtils;
import com.dalvenor.lockscreen.views.LeftMenuFactory;
import com.dalvenor.lockscreen.views.LeftMenuView;
import com.dalvenor.lockscreen.views.LoadingDialog;
import com.dalvenor.lockscreen.views.MainPopupView;
import com.dalvenor.lockscreen.views.MyListView;
import com.dalvenor.lockscreen.views.MainPopupViewImpl;
import com.aldaria.image.been.Banner;
import com.aldaria.image.been.BannerImage;
import com.aldaria.image.been.Custom;
import com.aldaria.image.been.Magazine;
import com.aldaria.image.been.SubscibeType;
import com.aldaria.image.been.Subscribe;
import com.aldaria.image.utils.HaokanLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * <p/>
 * APP的首页Activity
 */
@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

    /**
     * Request codes for started screens, matched in onActivityResult: REQUEST_SUBSCRIBE with
     * result code 1 reloads subscriptions, and the other two are handed to the drawer menu view.
     */
    public static final int REQUEST_SUBSCRIBE = 2;
    public static final int REQUEST_FEATURE = 3;
    public static final int REQUEST_MORE = 4;

    @ViewById(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @ViewById(R.id.navdrawer)
    LinearLayout navDrawer;

    public DrawerToggle drawerToggle;

    @ViewById
    MyListView listView;

    @ViewById
    ButtonFloat floatButton;

    @ViewById
    View floatButtonContainer;

    @ViewById(R.id.loading_home)
    RelativeLayout loadingLayout;

    @ViewById(R.id.refresh_home)
    LayoutRipple refreshButton;

    ImageView headerImage;

    /**
     * Drawer menu content built in setupViews; it also receives REQUEST_FEATURE and REQUEST_MORE
     * results and is released in onDestroy.
     */
    public LeftMenuView navView;

    /**
     * Created on the first more-button click and reused after that; its content, popupContent, is
     * built in initSettings.
     */
    PopupWindow popupWindow;
    MainPopupView popupContent;

    /**
     * Distinct ids of subscribed magazines, refilled on each loadSubscriptions and handed to the
     * adapter.
     */
    ArrayList<Integer> magazineIds;

    /**
     * Replaced by a new dialog on each showLoading; hideLoading and onDestroy cancel the latest
     * one.
     */
    private LoadingDialog loadingDialog;

    private HomeMagazineAdapter adapter;

    /**
     * buildItemList clears and refills this same list, then notifies the adapter, instead of
     * building a new list.
     */
    private ArrayList<HomeItem> items;

    /**
     * Time in ms of the last back press that showed the exit toast; it is zero at first, so the
     * first press never exits.
     */
    private long lastBackPressTime;

    Context context = this;

    // 加载超时：隐藏Loading并显示刷新布局
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // What 2 is the loading timeout posted by showLoading. It arrives here only if
            // buildItemList did not remove it, for example when any of the three loads failed and
            // its flag stayed false.
            if (msg.what == 2) {

                hideLoading();
                loadingLayout.setVisibility(View.VISIBLE);
                // Clearing the flag lets the next refresh click reload.
                isRefreshing = false;
            }
        }
    };


    /**
     * Runs before super.onCreate and before the layout is set (see the subclass's onCreate), so it
     * touches only the window and objects that need no bound views.
     */
    @AfterInject
    void initSettings() {

        Window window = this.getWindow();
        // Dismisses a non-secure keyguard while this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        WindowManager.LayoutParams winParams = window.getAttributes();

        // 友盟的更新服务
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // Checks for an update on any network, since the Wi-Fi-only setting is turned off just
        // before.
        UmengUpdateAgent.update(this);

        UmengUpdateAgent.setUpdateListener(null);

        // 友盟的开发者反馈
        FeedbackAgent agent = new FeedbackAgent(getApplicationContext());
        Conversation defaultConversation = agent.getDefaultConversation();
        // Syncs the default feedback conversation; both reply callbacks are empty, so the result
        // is not used here.
        defaultConversation.sync(new SyncListener() {
            @Override
            public void onSendUserReply(List<Reply> replyList) {
            }

            @Override
            public void onReceiveDevReply(List<Reply> replyList) {

            }
        });

        // PopupWindow内容区(就是包含里是一些View的那个容器)
        popupContent = MainPopupViewImpl.build(context);
        // Built here so showMorePopup can wrap it on the first click; the done callback does
        // nothing.
        popupContent.setActionListener(new MainPopupView.ActionListener() {
            @Override
            public void onDone() {
            }
        });

    }


    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // Views may not be bound yet, so the drawer moves only when both exist. setupViews reads
        // the same showLeftView extra on first launch.
        if (drawerLayout != null && navDrawer != null){

            // A missing extra defaults to false and closes the drawer.
            if(intent.getBooleanExtra("showLeftView", false)){

                drawerLayout.openDrawer(navDrawer);
            }
            else{

                drawerLayout.closeDrawer(navDrawer);
            }
        }
    }


    /**
     * 侧滑菜单显示&隐藏切换
     */
    @Click(R.id.lr_home)
    void toggleDrawer() {

        if (navDrawer != null) {

            if (drawerLayout.isDrawerOpen(navDrawer)) {

                drawerLayout.closeDrawer(navDrawer);

            } else {

                drawerLayout.openDrawer(navDrawer);
            }
        }
    }


    /**
     * 【首页】右上角的更多按钮点击
     */
    @Click(R.id.lr_more)
    void showMorePopup(View v) {

        // Created lazily, with -2 (wrap content) for width and height.
        if (this.popupWindow == null) {

            this.popupWindow = new PopupWindow(this.popupContent, -2, -2);
            // The background is set so that, together with outside touch and focus, a touch
            // outside the popup or the back key dismisses it.
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setFocusable(true);
        }

        // If the popup is already showing, a click does nothing more.
        if (!this.popupWindow.isShowing()) {

            com.readystatesoftware.systembartint.SystemBarTintManager.SystemBarConfig tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this).getConfig();
            // Anchored top-right, 8 dp in from the right edge and 8 dp below the status-bar top
            // inset. At density 2 with a 50 px inset, x is 16 px and y is 66 px.
            this.popupWindow.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, DisplayUtil.dpToPx(this.context, 8.0F), tintManager.getPixelInsetTop(false) + DisplayUtil.dpToPx(this.context, 8.0F));

            if (drawerLayout != null && navDrawer != null && drawerLayout.isDrawerOpen(navDrawer)) { //如果侧滑面板打开，关闭掉

                drawerLayout.closeDrawer(navDrawer);
            }
        }
    }


    /**
     * 显示Loading提示框
     */
    public void showLoading() {

        // The refresh layout is hidden while loading; the timeout message may show it again.
        loadingLayout.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(this, "小编努力筹稿中...", R.anim.frame);

        loadingDialog.show();
        floatButton.setVisibility(View.GONE);

        // A 5000 ms timeout with what 2. buildItemList removes it once rows exist; otherwise
        // handler shows the refresh layout.
        Message msg = handler.obtainMessage();
        msg.what = 2;
        handler.sendMessageDelayed(msg, 5000);
    }

    /**
     * 隐藏Loading提示框
     */
    public void hideLoading() {

        // Only acts if a dialog was ever shown, and puts the float button back, which showLoading
        // hid.
        if (loadingDialog != null) {

            loadingDialog.cancel();
            floatButton.setVisibility(View.VISIBLE);
        }
    }


    @AfterViews
    void setupViews() {

        // Loading starts before any other setup, so the five-second timeout counts from here.
        showLoading();

        findViewById(R.id.fl_test).setVisibility(View.VISIBLE);

        /////////////////////////////////////////////////////////////////////////////////

        //侧滑菜单
        drawerToggle = new DrawerToggle(this, drawerLayout, homeDrawable, R.string.drawer_open, R.string.drawer_close) {

            //当一个抽屉已经打开之后调用
            @Override
            public void onDrawerOpened(View drawerView) {

            }

            //当一个抽屉已经被完全关闭的时候调用
            @Override
            public void onDrawerClosed(View drawerView) {

            }
        };

        //设置抽屉监听器
        drawerLayout.setDrawerListener(drawerToggle);
        // Aligns the toggle's indicator with the drawer's current open or closed state.
        drawerToggle.syncState();

        /////////////////////////////////////////////////////////////////////////////////

        if (navDrawer != null) {

            // Cleared first so that repeated setup does not stack menu views.
            navDrawer.removeAllViews();

            // 左侧菜单
            navView = LeftMenuFactory.create(this);
            navDrawer.addView(navView);

            //防止意外的触摸操作穿透
            navDrawer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Consumes every touch on the drawer so it does not reach the list underneath.
                    return true;
                }
            });
        }

        // On first launch the showLeftView extra decides whether the drawer starts open.
        if (drawerLayout != null && navDrawer != null) {

            if (getIntent().getBooleanExtra("showLeftView", false)) {

                drawerLayout.openDrawer(navDrawer);

            } else {

                drawerLayout.closeDrawer(navDrawer);
            }
        }

        /////////////////////////////////////////////////////////////////////////////////

        floatButton.setDrawableIcon(getResources().getDrawable(R.drawable.icon_big_subscription));

        // Starts empty and is filled by buildItemList once all three loads finish.
        items = new ArrayList<HomeItem>();
        adapter = new HomeMagazineAdapter(context, items);
        adapter.setOnMagazineClickListener(new HomeMagazineAdapter.OnMagazineClickListener() { //设置杂志被点击的监听器
            @Override
            public void onClick(int magazineId, int itemType) {

                // For item type 3, a no_more_magazine dialog is shown instead of opening the
                // detail screen.
                if (itemType == 3) {

                    DialogBox.showDialog(SettingActivity.this, R.string.no_more_magazine);

                } else {

                    Intent intent = new Intent(SettingActivity.this, MagazineDetailActivity_.class);
                    intent.putExtra("magazine_id", magazineId);
                    // Opened with REQUEST_SUBSCRIBE, so a result code of 1 on return reloads the
                    // subscribed ids.
                    startActivityForResult(intent, SettingActivity.REQUEST_SUBSCRIBE);

                    // The transition override is applied only on API level 5 and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                        overridePendingTransition(R.anim.alpha_enter, R.anim.slide_left_exit);
                    }
                }
            }
        });

        listView.setAdapter(adapter);

        /////////////////////////////////////////////////////////////////////////////////

        // The SDK is set up here on the UI thread: its setup makes Handlers, which a background thread cannot.
        DataManager.getInstance(context);
        // Runs on a background thread and then triggers loadAllData.
        loadSubscriptions();
    }


    /**
     * 加载杂志订阅情况
     */
    @Background
    void loadSubscriptions() {

        // Runs off the UI thread, so it must not touch views.
        ArrayList<Subscribe> subscribes = (ArrayList<Subscribe>) DataManager.getInstance(context).getSubscribes();

        // The list is created once and reused on reloads.
        if (magazineIds == null) {

            magazineIds = new ArrayList<Integer>();

        } else {

            magazineIds.clear();
        }

        // Removes duplicate ids: subscriptions with magazine ids [5, 7, 5] give [5, 7].
        for (Subscribe subscribe : subscribes) {

            if (!magazineIds.contains(subscribe.getMagazine_id())) {

                magazineIds.add(subscribe.getMagazine_id());
            }
        }

        adapter.setMagazineIds(magazineIds);

        // Posted to the UI thread, where the three loads and all list updates run.
        loadAllData();
    }

    @UiThread
    void loadAllData() {

        // Reset so that buildItemList waits for all three loads of this round.
        bannersLoaded = false;
        customsLoaded = false;
        typesLoaded = false;

        // Each loader stores its result, sets its flag and calls buildItemList, which acts only
        // for whichever of the three finishes last.
        DataManager.getInstance(context).loadBanners(new HttpListener<ArrayList<Banner>>() {
            @Override
            public void onSuccess(ArrayList<Banner> objects) {

                SettingActivity.this.banners = objects;

                bannersLoaded = true;
                buildItemList();
            }

            // A failure leaves bannersLoaded false, so no rows are built this round and the
            // loading timeout shows the refresh layout.
            @Override
            public void onFail(String resultCode, String msg) {
            }
        });

        DataManager.getInstance(context).loadCustoms(new HttpListener<ArrayList<Custom>>() {
            @Override
            public void onSuccess(ArrayList<Custom> objects) {

                customs = objects;

                customsLoaded = true;
                buildItemList();
            }

            // Same as for banners: on failure no rows are built this round.
            @Override
            public void onFail(String resultCode, String msg) {
            }
        });

        DataManager.getInstance(context).loadSubscribeTypes(new HttpListener<ArrayList<SubscibeType>>() {

            @Override
            public void onSuccess(ArrayList<SubscibeType> objects) {

                subscribeTypes = objects;

                typesLoaded = true;
                buildItemList();
            }

            // On failure, typesLoaded stays false and the timeout path applies.
            @Override
            public void onFail(String resultCode, String msg) {
            }
        });
    }

    /**
     * Set by the three load callbacks and cleared by loadAllData and buildItemList; all three true
     * means a full round of results is ready.
     */
    boolean bannersLoaded, customsLoaded, typesLoaded;

    /**
     * Latest results from the three loads; they keep their values between rounds.
     */
    ArrayList<Banner> banners;
    ArrayList<Custom> customs;
    ArrayList<SubscibeType> subscribeTypes;

    /**
     * Builds rows in a fixed order: first banner, one row per custom, second banner, then one row
     * per subscription type. With 2 banners, 3 customs and 4 types this gives 1 + 3 + 1 + 4 = 9
     * rows, and banners past the second are not shown.
     */
    final void buildItemList() {

        if (typesLoaded && customsLoaded && bannersLoaded) {

            // Cleared at once so that later callbacks cannot build again until loadAllData starts
            // a new round.
            bannersLoaded = false;
            customsLoaded = false;
            typesLoaded = false;

            // Old rows are dropped only if some new data arrived; if all three lists are null or
            // empty, the previous rows stay on screen.
            if ((banners != null && banners.size() > 0) ||
                    (customs != null && customs.size() > 0) ||
                    (subscribeTypes != null && subscribeTypes.size() > 0)
                    ) {

                items.clear();
                adapter.notifyDataSetChanged();
            }

            // 第一个 Banner 图
            if (banners != null && banners.size() > 0) {

                ArrayList<BannerImage> bimages = banners.get(0).getBanner_images();

                HomeItem bannerHomeItem = new HomeItem();
                {

                    // Type 1 rows show a banner pager with their own BannerAdapter; type 0 rows
                    // show a title and magazine images.
                    bannerHomeItem.type = 1;
                    bannerHomeItem.bannerImages = bimages;
                    bannerHomeItem.bannerAdapter = new BannerAdapter(context, bimages);
                }

                items.add(bannerHomeItem);
                adapter.notifyDataSetChanged();
            }

            // custom 图
            if (customs != null && customs.size() > 0) {

                for (int j = 0; j < customs.size(); j++) {

                    HomeItem customHomeItem = new HomeItem();
                    {

                        customHomeItem.type = 0;

                        customHomeItem.title = customs.get(j).getCustom_name();

                        ArrayList<Magazine> magazines = customs.get(j).getCustom_images();
                        customHomeItem.imageAdapter = new MagazineAdapter2(context, magazines);
                    }

                    items.add(customHomeItem);

                }

                adapter.notifyDataSetChanged();
            }

            // 第二个 Banner 图
            if (banners != null && banners.size() > 1) {

                ArrayList<BannerImage> bimages = banners.get(1).getBanner_images();

                HomeItem bannerHomeItem = new HomeItem();
                {

                    bannerHomeItem.type = 1;
                    bannerHomeItem.bannerImages = bimages;
                    bannerHomeItem.bannerAdapter = new BannerAdapter(context, bimages);
                }

                items.add(bannerHomeItem);
                adapter.notifyDataSetChanged();
            }

            // 订阅类型图
            if (subscribeTypes != null && subscribeTypes.size() > 0) {

                for (int i = 0; i < subscribeTypes.size(); i++) {

                    int size = subscribeTypes.get(i).getType_id();

                    HomeItem typeHomeItem = new HomeItem();
                    {

                        typeHomeItem.type = 0;

                        typeHomeItem.title = subscribeTypes.get(i).getType_name();

                        ArrayList<Magazine> paths = subscribeTypes.get(i).getType_img();
                        typeHomeItem.imageAdapter = new MagazineAdapter2(context, paths);
                    }

                    items.add(typeHomeItem);

                }

                adapter.notifyDataSetChanged();

                // Set only when subscription-type rows were added; onRefreshClicked then ignores
                // the next click.
                isRefreshing = true;
            }

            // On success, loading is hidden and the pending timeout is removed, so the refresh
            // layout stays hidden.
            if (items != null && items.size() > 0) {

                loadingLayout.setVisibility(View.GONE);
                hideLoading();

                handler.removeMessages(2);
            }
        }
    }


    /**
     * 【首页】点击订阅悬浮按钮，跳转到订阅界面
     */
    @Click
    void onCollectionClicked() {

        // The collection screen opens after a 300 ms delay on a background thread.
        waitThenOpenCollection();

        // Records an analytics event for this click.
        MobclickAgent.onEvent(context, "event_006");
    }

    /**
     * Static, so its value is shared by every instance of this activity; false lets a refresh
     * click reload.
     */
    private static boolean isRefreshing = false;
    @Click(R.id.refresh_home)
    void onRefreshClicked(View v) {

        HaokanLog.xd("刷新：!isRefreshing=" + !isRefreshing);
        // Reloads only while the flag is false.
        if (!isRefreshing) {

            showLoading();
            loadSubscriptions();
        }

        // Cleared on every click, so a click that was ignored because the flag was true lets the
        // next click through.
        isRefreshing = false;
    }


    @Background
    void waitThenOpenCollection() {

        try {

            // Sleeps on a background thread so the UI is not blocked. If interrupted, the stack
            // trace is printed and the screen still opens.
            Thread.sleep(300);

        } catch (InterruptedException e) {

            e.printStackTrace();
        }

        openCollection();
    }

    @UiThread
    void openCollection() {

        // Started for REQUEST_SUBSCRIBE, so returning with code 1 reloads the subscriptions.
        CollectionActivity_.intent(context).startForResult(REQUEST_SUBSCRIBE);
        AnimationHelper.slideInFromRight(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case REQUEST_SUBSCRIBE:

                LogUtils.debug("订阅了这本刊，返回把订阅状态修改一下" + resultCode);

                // Any other result code leaves the list as it is.
                if (resultCode == 1) {

                    // Fetches the ids again, then reloads all three lists and rebuilds the rows.
                    loadSubscriptions();
                }

                break;

            case REQUEST_FEATURE:

                if (navView != null) {

                    navView.handleResult(requestCode, resultCode, data);
                }
                break;

            case REQUEST_MORE:

                if (navView != null) {

                    navView.handleResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {

        // Removes a pending timeout so handler does not touch views after destroy.
        handler.removeMessages(2);
        if (loadingDialog != null) {

            // Cancels the last loading dialog so its window is not left open.
            loadingDialog.cancel();
        }

        super.onDestroy();

        if (navView != null) {

            // The menu view is released after the superclass teardown.
            navView.release();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) { //如果有按返回键

            long currentTime = System.currentTimeMillis();

            // Example: a press at 10000 ms shows the toast. A press at 11500 ms is 1500 ms later,
            // under 2000, so the activity finishes. A press at 12500 ms instead would show the
            // toast again and reset the time.
            if (currentTime - lastBackPressTime < 2000L) { //如果2秒内有再点了返回

                if (adapter != null) {

                    if (adapter.bannerAdapter != null) {

                        // A failure to stop the banner rotation is printed and does not block
                        // exiting.
                        try {
                            LogUtils.debug("停止banner轮播线程");
                            adapter.bannerAdapter.stop();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                finish();

            } else {

                ToastUtils.showShort(context, getString(R.string.main_back_app));
                lastBackPressTime = currentTime;
            }

            // Back is always consumed here, so the superclass never handles it.
            return true;

        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onResume() {

        super.onResume();

        // Paired with onPause to track analytics sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {

        super.onPause();

        MobclickAgent.onPause(this);
    }
}
