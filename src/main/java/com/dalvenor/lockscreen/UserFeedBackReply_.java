/*
 * Extends UserFeedBackReply to wire up its views. During onCreate it registers itself with an
 * OnViewChangedNotifier, and each setContentView then notifies it, so it looks up the two edit
 * fields, attaches the header button's click listener and calls init. The nested builder makes
 * intents for this class and starts them from a context, a platform fragment or a support
 * fragment.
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
import android.widget.EditText;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserFeedBackReply_
        extends UserFeedBackReply
        implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while onCreate runs; setContentView notifies them after each
     * new content view.
     */
    private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousLifecycleHelper;
        // The swap is scoped: bindViews registers into lifecycleHelper only while it is current,
        // and the previous notifier is restored after super.onCreate.
        previousLifecycleHelper = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        bindViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousLifecycleHelper);
        // Comes after the notifier is restored, yet setContentView notifies lifecycleHelper
        // directly, so onViewChanged still runs.
        setContentView(R.layout.activity_feedback);
    }

    private void bindViews(Bundle savedInstanceState) {
        // Registers this activity with whichever notifier is current, which is lifecycleHelper
        // when called from onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies only after super has set the content, so findViewById in
        // onViewChanged sees the new views.
        super.setContentView(layoutResID);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        lifecycleHelper.notifyViewChanged(this);
    }

    public static UserFeedBackReplyBuilder createBuilder(Context context) {
        return new UserFeedBackReplyBuilder(context);
    }

    public static UserFeedBackReplyBuilder createBuilder(Fragment fragment) {
        return new UserFeedBackReplyBuilder(fragment);
    }

    public static UserFeedBackReplyBuilder createBuilder(android.support.v4.app.Fragment supportFragment) {
        return new UserFeedBackReplyBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 the back key is mapped to onBackPressed on its first press only (repeat
        // count 0), and the key still goes on to super.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == 4)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The Class UserFeedBackReplyBuilder.
     */
    public static class UserFeedBackReplyBuilder
        extends ActivityIntentBuilder<UserFeedBackReplyBuilder>
    {

        /**
         * The matching constructor sets at most one of these; a builder made from a context leaves
         * both null.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public UserFeedBackReplyBuilder(Context context) {
            super(context, UserFeedBackReply_.class);
        }

        public UserFeedBackReplyBuilder(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), UserFeedBackReply_.class);
            this.fragment = fragment;
        }

        public UserFeedBackReplyBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), UserFeedBackReply_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Picks the starter in this order: support fragment, platform fragment, Activity
            // context, then any other context. A non-Activity context starts the intent without a
            // result, so requestCode is dropped.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    // The overloads that take an options Bundle exist from API 16, so older
                    // versions drop lastOptions.
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields become null if the layout lacks those ids, and the click listener is
        // attached only when bt_header_right exists.
        contactEdit = ((EditText) hasViews.findViewById(R.id.et_number));
        contentEdit = ((EditText) hasViews.findViewById(R.id.et_content));
        {
            View view = hasViews.findViewById(R.id.bt_header_right);
            if (view!= null) {
                view.setOnClickListener(new UserFeedBackReplyClickListener(this));
            }
        }
        // init runs after the views are bound, once per notification, so each further
        // setContentView call runs it again.
        init();
    }

}
