/*
 * Subclass of GuideActivity that binds its views and clicks by hand. onCreate makes this
 * instance's OnViewChangedNotifier current while the base onCreate runs, registers itself as the
 * listener, then restores the previous notifier. It then inflates the layout, and every
 * setContentView overload fires onViewChanged. That callback looks up the two optional buttons and
 * wires five click ids to the base handlers. It calls setupViews last, after all fields are set.
 * IntentBuilder_ builds and starts intents aimed at this class.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.gc.materialdesign.views.ButtonFlat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuideActivity_
    extends GuideActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, so listeners registered during onCreate reach only this
     * activity's views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current; it is restored after the base
        // onCreate so other activities are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after the notifier is restored still reaches onViewChanged, because
        // setContentView notifies this instance's own notifier directly.
        setContentView(R.layout.activity_guide);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each content change rebinds every view field and reruns setupViews
        // against the new hierarchy.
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
     * Entry point for launching this screen, for example intent(context).start().
     */
    public static GuideActivity_.IntentBuilder_ intent(Context context) {
        return new GuideActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigned even when findViewById returns null, because the two fields are needed by
        // setupViews.
        autoStartButton = ((ButtonFlat) hasViews.findViewById(R.id.bf_guide_auto));
        showWindowButton = ((ButtonFlat) hasViews.findViewById(R.id.bf_guide_window));
        View view_bf_guide_lock = hasViews.findViewById(R.id.bf_guide_lock);
        // A missing id in the layout skips that click wiring instead of failing.
        if (view_bf_guide_lock!= null) {
            view_bf_guide_lock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GuideActivity_.this.openLockSettings();
                }
            });
        }
        if (autoStartButton!= null) {
            autoStartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GuideActivity_.this.openAutoStartSettings();
                }
            });
        }
        if (showWindowButton!= null) {
            showWindowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GuideActivity_.this.openPermissionSettings();
                }
            });
        }
        View view_bf_guide_finish = hasViews.findViewById(R.id.bf_guide_finish);
        if (view_bf_guide_finish!= null) {
            view_bf_guide_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GuideActivity_.this.onFinishClick();
                }
            });
        }
        View view_bf_guide_skip = hasViews.findViewById(R.id.bf_guide_skip);
        if (view_bf_guide_skip!= null) {
            view_bf_guide_skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GuideActivity_.this.onSkipClick();
                }
            });
        }
        // setupViews runs only after every field above is assigned, so it sees the inflated views.
        setupViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<GuideActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            // Targets the subclass, so launches get the view binding above.
            super(context, GuideActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // An Activity context lets the result return to it with requestCode; any other context
            // starts the screen with the options only and ignores requestCode.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
        }

    }

}
