/*
 * Subclass of AboutActivity that binds its views and click handlers and provides an intent builder
 * for launching it. onCreate installs its own OnViewChangedNotifier while init_ and the superclass
 * run, so the listener registered in init_ goes to this activity, and then restores the previous
 * notifier. Each setContentView overload fires that notifier, which calls onViewChanged: it looks
 * up views by id, attaches click and long-click listeners, and finally calls showVersion.
 * IntentBuilder_ starts the activity from a Context, a framework Fragment or a support Fragment.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutActivity_
    extends AboutActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to wrap both init_ and super.onCreate, so that registrations made in that
        // window land on this activity's notifier; the previous notifier is put back immediately
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs last, after BaseActivity.onCreate has built the shell and its content container.
        // BaseActivity's override inflates the layout into that container, and this class's
        // override then fires onViewChanged.
        setContentView(R.layout.activity_about);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so no views exist yet; in AboutActivity this method is
        // empty.
        initAfterViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static AboutActivity_.IntentBuilder_ builder(Context context) {
        return new AboutActivity_.IntentBuilder_(context);
    }

    public static AboutActivity_.IntentBuilder_ builder(Fragment fragment) {
        return new AboutActivity_.IntentBuilder_(fragment);
    }

    public static AboutActivity_.IntentBuilder_ builder(android.support.v4.app.Fragment supportFragment) {
        return new AboutActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The framework only calls onBackPressed itself from API 5 on. Below that, back is mapped
        // here by hand, and only for the first key-down of a press, when the repeat count is 0.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the layout, so each listener below is
        // attached only when its view exists.
        versionText = ((TextView) hasViews.findViewById(R.id.tv_version));
        tunnelsView = ((ImageView) hasViews.findViewById(R.id.tunnels_view));
        View view_bf_check_app_update = hasViews.findViewById(R.id.bf_check_app_update);
        if (view_bf_check_app_update!= null) {
            view_bf_check_app_update.setOnClickListener(new AboutClickListener(this));
        }
        View view_bf_app_store = hasViews.findViewById(R.id.bf_app_store);
        if (view_bf_app_store!= null) {
            view_bf_app_store.setOnClickListener(new AboutActivityClickListener(this));
        }
        View view_bf_app_dnf = hasViews.findViewById(R.id.bf_app_dnf);
        if (view_bf_app_dnf!= null) {
            view_bf_app_dnf.setOnClickListener(new AboutActivityFirstClickListener(this));
        }
        View view_imageView1 = hasViews.findViewById(R.id.imageView1);
        if (view_imageView1!= null) {
            view_imageView1.setOnLongClickListener(new AboutActivityFirstLongClickListener(this));
        }
        if (tunnelsView!= null) {
            tunnelsView.setOnLongClickListener(new AboutActivitySecondLongClickListener(this));
        }
        // Called after every field is assigned, so showVersion can use versionText and the header
        // views.
        showVersion();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AboutActivity_.IntentBuilder_>
    {

        /**
         * Each constructor sets at most one of these two fields; with the Context constructor both
         * stay null.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AboutActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AboutActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AboutActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Tries a support fragment first, then a framework fragment, passing launch options
            // only on JELLY_BEAN and later. Next it tries an Activity context through
            // ActivityCompat. Otherwise it falls back to plain startActivity, which drops
            // requestCode because a non-activity context cannot receive a result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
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
