/*
 * Extends SettingActivity so that initSettings runs before onCreate completes, view fields and
 * click handlers are bound once a layout is set, and setupViews is then called. loadAllData and
 * openCollection are moved onto the main thread through uiHandler. loadSubscriptions and
 * waitThenOpenCollection run on BackgroundExecutor, and any throwable from them goes to the
 * default uncaught-exception handler. IntentBuilder builds and starts intents for this class from
 * a Context, a framework Fragment or a support Fragment.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gc.materialdesign.views.ButtonFloat;
import com.gc.materialdesign.views.LayoutRipple;
import com.dalvenor.lockscreen.views.MyListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_ extends SettingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Both objects exist before onCreate because onCreate and the thread-switching overrides use
     * them.
     */
    public SettingActivity_()
    {
        viewChangedNotifier_ = new OnViewChangedNotifier();
        uiHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // This instance's notifier is installed during initialization, and the previous one is put
        // back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Calls initSettings before super.onCreate, while no views are bound yet.
        injectAndInit(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds the fields and calls setupViews.
        setContentView(R.layout.activity_setting);
    }

    private void injectAndInit(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initSettings();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so fields are bound again whenever a layout is
        // set.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder intentFor(Context context)
    {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intentFor(android.app.Fragment fragment)
    {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intentFor(android.support.v4.app.Fragment supportFragment)
    {
        return new IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // On SDK levels below 5, a first back press (key code 4, no repeat) also calls
        // onBackPressed before SettingActivity's own back handling.
        if(SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Each field is looked up by id; an id not in the layout gives null, and click listeners
        // are attached only to views that were found.
        refreshButton = (LayoutRipple)hasViews.findViewById(R.id.refresh_home);
        floatButtonContainer = hasViews.findViewById(R.id.buttonFloatvvv);
        floatButton = (ButtonFloat)hasViews.findViewById(R.id.buttonFloat);
        loadingLayout = (RelativeLayout)hasViews.findViewById(R.id.loading_home);
        drawerLayout = (DrawerLayout)hasViews.findViewById(R.id.drawer_layout);
        navDrawer = (LinearLayout)hasViews.findViewById(R.id.navdrawer);
        listView = (MyListView)hasViews.findViewById(R.id.lv_magazine);
        View view_home = hasViews.findViewById(R.id.lr_home);
        if(view_home != null)
            view_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.toggleDrawer();
                }
            });
        if(refreshButton != null)
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onRefreshClicked(view);
                }
            });
        View view_more = hasViews.findViewById(R.id.lr_more);
        if(view_more != null)
            view_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.showMorePopup(view);
                }
            });
        if(floatButton != null)
            floatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onCollectionClicked();
                }
            });
        // Called last so that setupViews sees every bound field.
        setupViews();
    }

    @Override
    public void loadAllData()
    {
        // Always posts to the main looper, even when already on it, so the body runs on a later
        // loop pass; loadSubscriptions calls this from its background thread.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                SettingActivity_.super.loadAllData();
            }
        });
    }

    @Override
    public void openCollection()
    {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                SettingActivity_.super.openCollection();
            }
        });
    }

    @Override
    public void waitThenOpenCollection()
    {
        // The sleep and the call to openCollection run on BackgroundExecutor, off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    SettingActivity_.super.waitThenOpenCollection();
                } catch (Throwable e) {
                    // A throwable goes to the default uncaught-exception handler instead of being
                    // lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loadSubscriptions()
    {
        // Subscription loading runs on BackgroundExecutor, off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    SettingActivity_.super.loadSubscriptions();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Bound to the main looper in the constructor, so posted work runs on the UI thread.
     */
    private android.os.Handler uiHandler;
    private final OnViewChangedNotifier viewChangedNotifier_;

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
    {

        @Override
        public void startForResult(int requestCode)
        {
            // Route order: support fragment, then framework fragment (options passed only on API
            // 16+), then an Activity context through ActivityCompat with options. Any other
            // context uses plain startActivity, where no result comes back and the request code is
            // unused.
            if(supportFragment != null)
                supportFragment.startActivityForResult(intent, requestCode);
            else
            if(fragment != null)
            {
                if(android.os.Build.VERSION.SDK_INT >= 16)
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                else
                    fragment.startActivityForResult(intent, requestCode);
            } else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            else
            if(android.os.Build.VERSION.SDK_INT >= 16)
                context.startActivity(intent, lastOptions);
            else
                context.startActivity(intent);
        }

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context)
        {
            super(context, SettingActivity_.class);
        }

        public IntentBuilder(Fragment fragment)
        {
            // The fragment's activity serves as the context, and the fragment is kept so
            // startForResult starts from it.
            super(fragment.getActivity(), SettingActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment)
        {
            super(supportFragment.getActivity(), SettingActivity_.class);
            this.supportFragment = supportFragment;
        }
    }

}
