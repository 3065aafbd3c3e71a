/*
 * Wraps MenuInitAppActivity so its views are bound and its listeners attached without code in the
 * base class. onCreate swaps in this instance's notifier while the superclass onCreate runs, which
 * registers this activity as a view-change listener, and then inflates the layout. Every
 * setContentView overload notifies that listener, so onViewChanged looks up the views, attaches
 * click handlers and then calls setupViews. The static intentFor methods return a builder that
 * starts this activity from a Context, a platform Fragment or a support Fragment.
 */
package com.dalvenor.lockscreen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gc.materialdesign.views.ButtonFlat;
import com.kyleduo.switchbutton.SwitchButton;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuInitAppActivity_
    extends MenuInitAppActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener is static and registers into whichever notifier is
        // current, so the swap must happen before init_ runs; the previous notifier is put back
        // once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super .onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the notifier is restored; it goes through the override below, which
        // triggers onViewChanged on this activity.
        setContentView(R.layout.activity_menu_init_app);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super .setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super .setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super .setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MenuInitAppActivity_.MenuInitAppIntentBuilder intentFor(Context context) {
        return new MenuInitAppActivity_.MenuInitAppIntentBuilder(context);
    }

    public static MenuInitAppActivity_.MenuInitAppIntentBuilder intentFor(Fragment fragment) {
        return new MenuInitAppActivity_.MenuInitAppIntentBuilder(fragment);
    }

    public static MenuInitAppActivity_.MenuInitAppIntentBuilder intentFor(android.support.v4.app.Fragment supportFragment) {
        return new MenuInitAppActivity_.MenuInitAppIntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API 5 the framework does not call onBackPressed itself, so the first
        // (non-repeated) back key press calls it here; the event is still passed on to the
        // superclass.
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        };
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the layout lacks that id, and each null is skipped below, so
        // no listener is attached for it.
        startAutoButton = ((ButtonFlat) hasViews.findViewById(R.id.rl_start_auto));
        appOpenSwitch = ((SwitchButton) hasViews.findViewById(R.id.switch_app_open));
        closeSysLockButton = ((ButtonFlat) hasViews.findViewById(R.id.rl_close_sys_lock));
        showWindowButton = ((ButtonFlat) hasViews.findViewById(R.id.rl_show_window));
        if (closeSysLockButton!= null) {
            closeSysLockButton.setOnClickListener(new MenuInitAppFirstClickListener(this));
        };
        if (startAutoButton!= null) {
            startAutoButton.setOnClickListener(new MenuInitAppSecondClickListener(this));
        };
        if (showWindowButton!= null) {
            showWindowButton.setOnClickListener(new MenuInitAppThirdClickListener(this));
        };
        View button;
        button = (hasViews.findViewById(R.id.bf_app_open));
        if (button!= null) {
            button.setOnClickListener(new MenuInitAppFourthClickListener(this));
        };
        View jumpVpnView;
        jumpVpnView = (hasViews.findViewById(R.id.tv_jump_vpn));
        if (jumpVpnView!= null) {
            jumpVpnView.setOnClickListener(new MenuInitAppFifthClickListener(this));
        };
        // Called last, so setupViews sees every field assigned above.
        this.setupViews();
    }

    /**
     * The builder keeps at most one of the two fragment fields, according to the constructor used;
     * startForResult uses them to decide who launches the intent and who receives the result.
     */
    public static class MenuInitAppIntentBuilder
        extends ActivityIntentBuilder<MenuInitAppActivity_.MenuInitAppIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public MenuInitAppIntentBuilder(Context context) {
            super(context, MenuInitAppActivity_.class);
        }

        public MenuInitAppIntentBuilder(Fragment fragment) {
            // The fragment's host activity is used as the context for building the intent.
            super(fragment.getActivity(), MenuInitAppActivity_.class);
            this.fragment = fragment;
        }

        public MenuInitAppIntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), MenuInitAppActivity_.class);
            this.supportFragment = supportFragment;
        }

        @TargetApi(value = 16)
        @Override
        public void startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then context. With a
            // fragment, the result is delivered to that fragment; the options bundle is passed
            // only on API 16 and up, where those overloads exist.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // When the context is not an Activity there is nothing to return a result to,
                    // so requestCode is dropped and a plain startActivity is used.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

    }

}
