/*
 * Extends UserFeedBackList to bind views and wire the click handler when the layout is set, and to
 * build launch intents. onCreate installs holder as the current notifier while registering this
 * activity as a view listener, restores the previous notifier, and then sets the layout. Each
 * setContentView call fires holder, which runs onViewChanged: it assigns replyList, hooks the
 * feedback button to UserFeedBackListClickListener, and calls init. onKeyDown routes the first
 * back-key press to onBackPressed on SDK levels below 5.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserFeedBackList_ extends UserFeedBackList
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the view listeners registered during onCreate and fires them after every
     * setContentView overload.
     */
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The previous notifier is kept so it can be restored once super.onCreate returns,
        // limiting registration to this instance.
        OnViewChangedNotifier previousHolder = OnViewChangedNotifier.replaceNotifier(holder);
        bindHolder(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHolder);
        // This call fires holder, so onViewChanged and therefore init run only after the layout is
        // inflated.
        setContentView(R.layout.activity_feedbacklist);
    }

    private void bindHolder(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Notification comes after super.setContentView so the lookups in onViewChanged find the
        // new views.
        holder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        holder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        holder.notifyViewChanged(this);
    }

    public static UserFeedBackListIntentBuilder intent(Context context)
    {
        return new UserFeedBackListIntentBuilder(context);
    }

    public static UserFeedBackListIntentBuilder intent(Fragment fragment)
    {
        return new UserFeedBackListIntentBuilder(fragment);
    }

    public static UserFeedBackListIntentBuilder intent(android.support.v4.app.Fragment supportFragment)
    {
        return new UserFeedBackListIntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Below SDK 5, the first press of key code 4 (KEYCODE_BACK) is passed to onBackPressed;
        // the event then goes to super.onKeyDown as well.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0)
        {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        replyList = (ListView)hasViews.findViewById(R.id.xlv_feenback);
        View view = hasViews.findViewById(R.id.bf_feedback_go);
        // If the layout lacks R.id.bf_feedback_go, no click handler is attached.
        if (view != null)
        {
            view.setOnClickListener(new UserFeedBackListClickListener(this));
        }
        // init runs after replyList is assigned, because it sets the adapter on it; it runs again
        // on each later setContentView.
        init();
    }

    /**
     * Records the starting fragment, if any, so startForResult can deliver the result to it.
     */
    public static class UserFeedBackListIntentBuilder
        extends ActivityIntentBuilder<UserFeedBackListIntentBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public UserFeedBackListIntentBuilder(Context context)
        {
            super(context, com.dalvenor.lockscreen.UserFeedBackList_.class);
        }

        public UserFeedBackListIntentBuilder(Fragment fragment)
        {
            super(fragment.getActivity(), com.dalvenor.lockscreen.UserFeedBackList_.class);
            fragment_ = fragment;
        }

        public UserFeedBackListIntentBuilder(android.support.v4.app.Fragment supportFragment)
        {
            super(supportFragment.getActivity(), com.dalvenor.lockscreen.UserFeedBackList_.class);
            supportFragment_ = supportFragment;
        }

        @Override
        public void startForResult(int requestCode)
        {
            // Preference order: support fragment, then platform fragment, then an Activity
            // context, then any other context, which cannot receive a result.
            if (supportFragment_ != null)
            {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else
            if (fragment_ != null)
            {
                // Platform fragments accept an options Bundle only from API 16.
                if (android.os.Build.VERSION.SDK_INT >= 16)
                {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else
                {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else
            if (context instanceof Activity)
            {
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            } else
            if (android.os.Build.VERSION.SDK_INT >= 16)
            {
                // A non-Activity context just starts the activity; requestCode is dropped.
                context.startActivity(intent, lastOptions);
            } else
            {
                context.startActivity(intent);
            }
        }
    }

}
