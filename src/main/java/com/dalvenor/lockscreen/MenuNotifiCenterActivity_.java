/*
 * Wraps MenuNotifiCenterActivity so its views are bound and its switch handlers attached. onCreate
 * swaps in this instance's notifier while the superclass onCreate runs, which registers this
 * activity as a view-change listener, then restores the old notifier and inflates the layout. Each
 * setContentView overload notifies that listener, and onViewChanged assigns the three view fields,
 * attaches the check-change listeners and then calls setupViews. The static intentFor methods
 * return a builder that starts the screen from a Context, a platform Fragment or a support
 * Fragment.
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
import android.widget.RelativeLayout;

import com.kyleduo.switchbutton.SwitchButton;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuNotifiCenterActivity_
    extends MenuNotifiCenterActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be swapped in before init_, because registration goes to the current
        // notifier; restoring it after super.onCreate leaves any outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super .onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating through the override below fires onViewChanged, so the fields are set before
        // setupViews uses them.
        setContentView(R.layout.activity_menu_notifi_center);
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

    public static MenuNotifiCenterActivity_.MenuNotifiCenterIntentBuilder intentFor(Context context) {
        return new MenuNotifiCenterActivity_.MenuNotifiCenterIntentBuilder(context);
    }

    public static MenuNotifiCenterActivity_.MenuNotifiCenterIntentBuilder intentFor(Fragment fragment) {
        return new MenuNotifiCenterActivity_.MenuNotifiCenterIntentBuilder(fragment);
    }

    public static MenuNotifiCenterActivity_.MenuNotifiCenterIntentBuilder intentFor(android.support.v4.app.Fragment supportFragment) {
        return new MenuNotifiCenterActivity_.MenuNotifiCenterIntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On API levels below 5 the framework has no onBackPressed dispatch, so a first,
        // non-repeated back key press calls it here before normal key handling.
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        };
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves that field null; the null checks below then skip attaching its
        // listener, though setupViews still uses the fields.
        batteryShowSwitch = ((SwitchButton) hasViews.findViewById(R.id.switch_show_battery));
        notificationAlertLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_notification_alert));
        notificationAlertSwitch = ((SwitchButton) hasViews.findViewById(R.id.switch_notification_alert));
        // Listeners are attached before setupViews runs, so they are already in place when
        // setupViews sets the initial switch states.
        if (batteryShowSwitch!= null) {
            batteryShowSwitch.setOnCheckedChangeListener(new MenuNotifiCenterFirstCheckListener(this));
        };
        if (notificationAlertSwitch!= null) {
            notificationAlertSwitch.setOnCheckedChangeListener(new MenuNotifiCenterSecondCheckListener(this));
        };
        // Runs last so every bound field is already assigned.
        this.setupViews();
    }

    /**
     * Only one of the two fragment fields is set, chosen by the constructor; startForResult uses
     * it to pick who launches the intent and who receives the result.
     */
    public static class MenuNotifiCenterIntentBuilder
        extends ActivityIntentBuilder<MenuNotifiCenterActivity_.MenuNotifiCenterIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public MenuNotifiCenterIntentBuilder(Context context) {
            super(context, MenuNotifiCenterActivity_.class);
        }

        public MenuNotifiCenterIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), MenuNotifiCenterActivity_.class);
            this.fragment = fragment;
        }

        public MenuNotifiCenterIntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), MenuNotifiCenterActivity_.class);
            this.supportFragment = supportFragment;
        }

        @TargetApi(value = 16)
        @Override
        public void startForResult(int requestCode) {
            // Checked in order: support fragment, then platform fragment, then the context. The
            // options bundle is passed only on API 16 and up, since the overloads that take it
            // start there.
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
                    // A non-Activity context cannot receive a result, so requestCode is dropped
                    // and the intent is started plainly.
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
