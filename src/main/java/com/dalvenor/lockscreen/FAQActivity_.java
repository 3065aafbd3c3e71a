/*
 * Extends FAQActivity to bind its views and to start it through an intent builder. onCreate swaps
 * in this activity's OnViewChangedNotifier while init_ and the parent onCreate run, restores the
 * previous one, then sets the layout; each setContentView notifies onViewChanged, which looks up
 * the web view, error and refresh layouts, hooks the reload button and calls initData. Callers
 * build the Intent with intent(...), which targets FAQActivity_ itself.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FAQActivity_
    extends FAQActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made during init_ and super.onCreate go to this activity's notifier;
        // restoring the previous one afterwards keeps later registrations elsewhere from landing
        // here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so the view fields are bound and initData runs only once the
        // parent has finished creating.
        setContentView(R.layout.view_faq);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change rebinds the fields and runs initData again, so calling
        // setContentView twice initializes the data twice.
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
     * The three factories differ only in who later starts the activity, which decides how
     * startForResult delivers the result.
     */
    public static FAQActivity_.IntentBuilder_ intent(Context context) {
        return new FAQActivity_.IntentBuilder_(context);
    }

    public static FAQActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new FAQActivity_.IntentBuilder_(fragment);
    }

    public static FAQActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new FAQActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API 5 the system does not route Back to onBackPressed, so the first, non-repeated
        // press is sent there by hand; newer versions skip this branch.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById gives null for ids missing from the layout; only btn_reload is checked, the
        // three fields are assigned as found.
        webView = ((WebView) hasViews.findViewById(R.id.wb_fqp));
        errorLayout = ((RelativeLayout) hasViews.findViewById(R.id.errorLayout));
        refreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.refreshLayout));
        View view_btn_reload = hasViews.findViewById(R.id.btn_reload);
        if (view_btn_reload!= null) {
            view_btn_reload.setOnClickListener(new FAQActivityClickListener(this));
        }
        // Runs last, after every field above is assigned.
        initData();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FAQActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor; both stay null for the Context
         * constructor.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, FAQActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FAQActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FAQActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Order of preference: support fragment, platform fragment (with options only from
            // Jelly Bean), Activity through ActivityCompat, then a plain start.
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
                            // A context that is not an Activity cannot receive a result, so
                            // requestCode is dropped and the activity is simply started.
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
