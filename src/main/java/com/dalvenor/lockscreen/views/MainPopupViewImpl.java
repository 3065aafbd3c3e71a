/*
 * Concrete MainPopupView that inflates its own layout, finds the child views and wires click and
 * checked listeners that delegate back to the parent's handlers. build creates an instance and
 * calls onFinishInflate, which inflates once and fires this instance's OnViewChangedNotifier; that
 * notifier reaches onViewChanged because init registered this object with it during construction.
 * onViewChanged ends with syncServiceState, so the service state is applied as soon as the views
 * exist.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.dalvenor.lockscreen.R;
import com.kyleduo.switchbutton.SwitchButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainPopupViewImpl extends MainPopupView implements HasViews, OnViewChangedListener {
    /**
     * Makes repeated onFinishInflate calls skip inflation and view lookup.
     */
    private boolean alreadyInflated;
    private final OnViewChangedNotifier onViewChangedNotifier;

    public MainPopupViewImpl(Context context) {
        super(context);
        this.alreadyInflated = false;
        this.onViewChangedNotifier = new OnViewChangedNotifier();
        this.init();
    }

    public static MainPopupView build(Context context) {
        MainPopupViewImpl instance = new MainPopupViewImpl(context);
        // Inflation happens here rather than in the constructor; without this call the view fields
        // stay null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if(!this.alreadyInflated) {
            this.alreadyInflated = true;
            inflate(this.getContext(), R.layout.view_main_popupwindow, this);
            this.onViewChangedNotifier.notifyViewChanged((HasViews)this);
        }

        super.onFinishInflate();
    }

    private void init() {
        // Registration goes to whichever notifier is currently installed, so this instance's
        // notifier is swapped in just long enough to register this object, then the previous one
        // is restored for outer registrations.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the layout lacks that id; each listener below is attached only
        // when its view was found.
        this.openAppButton = (ButtonFlat)hasViews.findViewById(R.id.bf_app_open);
        this.serviceSwitch = (SwitchButton)hasViews.findViewById(R.id.switch_app_open);
        this.aboutButton = (ButtonFlat)hasViews.findViewById(R.id.bf_about);
        this.feedbackButton = (ButtonFlat)hasViews.findViewById(R.id.bf_feedback);
        this.openAppLabel = (TextView)hasViews.findViewById(R.id.tv_app_open);
        if(this.aboutButton != null) {
            this.aboutButton.setOnClickListener(new AboutClickListener(this));
        }

        if(this.feedbackButton != null) {
            this.feedbackButton.setOnClickListener(new FeedbackClickListener(this));
        }

        if(this.openAppButton != null) {
            this.openAppButton.setOnClickListener(new ServiceButtonClickListener(this));
        }

        if(this.serviceSwitch != null) {
            this.serviceSwitch.setOnCheckedChangeListener(new ServiceCheckedListener(this));
        }

        // Called last, after all listeners are attached.
        this.syncServiceState();
    }
}
