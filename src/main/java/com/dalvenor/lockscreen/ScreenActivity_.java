/*
 * Extends ScreenActivity to bind its views after the layout is set, to run navigateNext on the
 * main thread and waitForSplash through BackgroundExecutor, and to build launch intents. During
 * onCreate, contextHolder_ is installed as the current OnViewChangedNotifier, so this activity
 * registers itself as a view listener. Each setContentView call then fires that notifier, which
 * runs onViewChanged: it looks up splashImage and calls initChannel. The static navigateNext and
 * waitForSplash helpers let the runnable classes call back into the superclass code through
 * private bridge methods.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScreenActivity_ extends ScreenActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the view listeners registered while onCreate runs and fires them after every
     * setContentView overload below.
     */
    private final OnViewChangedNotifier contextHolder_ = new OnViewChangedNotifier();
    private Handler handler_;

    public ScreenActivity_()
    {
        // The handler is bound to the main looper, so runnables posted by navigateNext run on the
        // UI thread from whatever thread calls it.
        handler_ = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // replaceNotifier returns the notifier that was current before, so it can be put back once
        // super.onCreate is done and registration stays scoped to this instance.
        OnViewChangedNotifier previousContextHolder_ = OnViewChangedNotifier.replaceNotifier(contextHolder_);
        // bindHolder runs before super.onCreate, so initWindow is applied before the superclass
        // creates anything.
        bindHolder(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContextHolder_);
        // The layout is set after the notifier is restored; the call still notifies
        // contextHolder_, so splashImage and initChannel are only touched once the views exist.
        setContentView(R.layout.activity_screen);
    }

    private void bindHolder(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initWindow();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Notification comes after super.setContentView so that findViewById in onViewChanged sees
        // the newly inflated views.
        contextHolder_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        contextHolder_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        contextHolder_.notifyViewChanged(this);
    }

    public static ScreenIntentBuilder intent(Context context)
    {
        return new ScreenIntentBuilder(context);
    }

    public static ScreenIntentBuilder intent(Fragment fragment)
    {
        return new ScreenIntentBuilder(fragment);
    }

    public static ScreenIntentBuilder intent(android.support.v4.app.Fragment supportFragment)
    {
        return new ScreenIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // If the layout has no R.id.iv_channel, findViewById returns null and splashImage is null
        // when initChannel runs.
        splashImage = (ImageView)hasViews.findViewById(R.id.iv_channel);
        initChannel();
    }

    @Override
    public void navigateNext()
    {
        // Runs the superclass implementation on the main thread
        handler_.post(new ScreenActivityDelayedRunnable(this));
    }

    // Lets ScreenActivityDelayedRunnable run the base implementation of navigateNext
    static void navigateNext(ScreenActivity_ activity)
    {
        // A static method cannot call super, so it goes through a private instance method that
        // can.
        activity.superNavigateNext();
    }

    private void superNavigateNext()
    {
        super.navigateNext();
    }

    @Override
    public void waitForSplash()
    {
        // Runs the superclass implementation in the background
        BackgroundExecutor.execute(new ScreenActivityExceptionTask(this, "", 0, ""));
    }

    // Lets ScreenActivityExceptionTask run the base implementation of waitForSplash
    static void waitForSplash(ScreenActivity_ activity)
    {
        activity.superWaitForSplash();
    }

    private void superWaitForSplash()
    {
        super.waitForSplash();
    }

    /**
     * Records which fragment, if any, built it, so startForResult can deliver the result to that
     * fragment rather than to its host activity.
     */
    public static class ScreenIntentBuilder
        extends ActivityIntentBuilder<ScreenIntentBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public ScreenIntentBuilder(Context context)
        {
            super(context, com.dalvenor.lockscreen.ScreenActivity_.class);
        }

        public ScreenIntentBuilder(Fragment fragment)
        {
            // The fragment's host activity serves as the Context for the intent.
            super(fragment.getActivity(), com.dalvenor.lockscreen.ScreenActivity_.class);
            fragment_ = fragment;
        }

        public ScreenIntentBuilder(android.support.v4.app.Fragment supportFragment)
        {
            super(supportFragment.getActivity(), com.dalvenor.lockscreen.ScreenActivity_.class);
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
                // The overload that takes an options Bundle exists on platform fragments only from
                // API 16.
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
                // ActivityCompat passes lastOptions along only where the running platform supports
                // them.
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            } else
            if (android.os.Build.VERSION.SDK_INT >= 16)
            {
                // A non-Activity context just starts the activity; requestCode is dropped and no
                // result comes back.
                context.startActivity(intent, lastOptions);
            } else
            {
                context.startActivity(intent);
            }
        }
    }

}
