/*
 * Concrete LockLayout that inflates view_lock into itself once and then binds unlockView. The
 * constructor registers this view with its own notifier. Later, create() or a framework call to
 * onFinishInflate inflates the layout and fires that notifier, and the notifier calls
 * onViewChanged to find iv_lock. An instance built with the bare constructor has no children until
 * onFinishInflate runs.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LockLayoutImpl extends com.dalvenor.lockscreen.views.LockLayout  implements HasViews, OnViewChangedListener {

    /**
     * Stops view_lock from being inflated and bound a second time if onFinishInflate is called
     * again.
     */
    private boolean viewInflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public LockLayoutImpl(Context context) {
		super(context);
		init_();
	}

	/**
	 * For instances made in code, onFinishInflate is called by hand, because the framework only
	 * calls it after inflating XML.
	 */
	public static LockLayout create(Context context) {
        LockLayoutImpl customView = new LockLayoutImpl(context);
        customView.onFinishInflate();
        return customView;
    }

    @Override
    public void onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), com.dalvenor.lockscreen.R.layout.view_lock, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this view's notifier makes the static registration land on it; restoring the
        // previous notifier afterwards leaves any outer registration untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If iv_lock is missing from the layout, findViewById returns null and the field stays
        // null; a view of another type throws ClassCastException here.
        unlockView = (com.dalvenor.lockscreen.views.UnlockView) hasViews.findViewById(com.dalvenor.lockscreen.R.id.iv_lock);
    }
}
