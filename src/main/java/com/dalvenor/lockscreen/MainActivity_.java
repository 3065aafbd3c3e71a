/*
 * Concrete activity behind MainActivity that binds its views by id and builds launch intents,
 * using the same notifier sequence as MagazineDetailActivity_. onCreate installs its own
 * OnViewChangedNotifier, registers itself, lets super.onCreate run, restores the previous notifier
 * and then sets the layout; each setContentView override fires the notifier, which calls
 * onViewChanged. onViewChanged assigns the five view fields and then calls setupViews. Unlike the
 * detail screen there is no afterInject step and no click wiring here.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.gc.materialdesign.views.ButtonFloat;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs before super.onCreate while this activity's notifier is current, so the
        // listener registration lands on it.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the previous notifier is restored; the override then notifies
        // and onViewChanged binds the fields.
        setContentView(R.layout.activity_main_home);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call rebinds the fields and runs setupViews again, which posts
        // switchTask once more and builds a new pager adapter.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Static entry points for building a launch intent from a context, a support fragment or a
     * framework fragment.
     */
    public static MainIntentBuilder intentFor(Context context) {
        return new MainIntentBuilder(context);
    }

    public static MainIntentBuilder intentFor(android.support.v4.app.Fragment supportFragment) {
        return new MainIntentBuilder(supportFragment);
    }

    public static MainIntentBuilder intentFor(Fragment fragment) {
        return new MainIntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Manual back handling applies only on API levels below 5 and only to the first press of a
        // held key; super.onKeyDown still runs in every case.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Several fields are bound to ids with other names: homeText to tv_home, floatButton to
        // buttonFloat, homeButton to ib_home, tabStrip to tabs.
        this.pager = ((ViewPager) hasViews.findViewById(R.id.pager));
        this.homeText = ((TextView) hasViews.findViewById(R.id.tv_home));
        this.floatButton = ((ButtonFloat) hasViews.findViewById(R.id.buttonFloat));
        this.homeButton = ((ImageButton) hasViews.findViewById(R.id.ib_home));
        this.tabStrip = ((PagerSlidingTabStrip) hasViews.findViewById(R.id.tabs));
        // Called only after all five fields are assigned, since setupViews uses pager, tabStrip
        // and floatButton without null checks.
        setupViews();
    }

    public static class MainIntentBuilder
        extends ActivityIntentBuilder<MainIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public MainIntentBuilder(Context context) {
            super(context, MainActivity_.class);
        }

        public MainIntentBuilder(android.support.v4.app.Fragment fragment) {
            // The fragment forms take their context from getActivity(), so the fragment must be
            // attached when the builder is made.
            super(fragment.getActivity(), MainActivity_.class);
            supportFragment = fragment;
        }

        public MainIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Tries the support fragment, then the framework fragment, then the context; a
            // non-activity context only starts the screen, with no result delivered.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // Options are passed only from API 16 on, where the overloads accepting a
                    // Bundle exist.
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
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
