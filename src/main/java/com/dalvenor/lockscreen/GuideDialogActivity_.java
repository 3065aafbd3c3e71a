/*
 * Subclass of GuideDialogActivity that binds its two views. onCreate installs this instance's
 * OnViewChangedNotifier while the base onCreate runs, registers itself, restores the previous
 * notifier, and then inflates the layout. Each setContentView overload notifies, which runs
 * onViewChanged: it looks up the layout and text view, then calls setupViews. IntentBuilder_
 * creates intents for this class, to which callers add item_type.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuideDialogActivity_
    extends GuideDialogActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * A per-instance notifier keeps listener registration local to this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved here and put back after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged, so setupViews runs only once the views exist.
        setContentView(R.layout.activity_guide_dialog);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change rebinds both fields and reruns setupViews.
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
     * Callers use intent(context).get() to obtain an Intent and add the item_type extra before
     * starting it.
     */
    public static GuideDialogActivity_.IntentBuilder_ intent(Context context) {
        return new GuideDialogActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        guideDialogLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_guide_dialog));
        guideDialogText = ((TextView) hasViews.findViewById(R.id.tv_guide_dialog));
        // Called after both lookups, because setupViews dereferences both fields.
        setupViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<GuideDialogActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, GuideDialogActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // Only an Activity context can receive the result for requestCode; other contexts just
            // start the screen.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
        }

    }

}
