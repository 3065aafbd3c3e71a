/*
 * Concrete NotificationItemView that inflates the notification item layout, binds its title,
 * content, icon and time views, and then runs the parent's afterViews. init calls afterInject
 * while this instance's notifier is installed, so that step runs during construction, before any
 * view exists. afterViews runs once onFinishInflate, called by build, has inflated the layout.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenor.lockscreen.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationItemViewImpl extends NotificationItemView implements HasViews, OnViewChangedListener {
	/**
	 * Makes repeated onFinishInflate calls skip inflation and view binding.
	 */
	private boolean alreadyInflated = false;
	private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

	public NotificationItemViewImpl(Context context) {
		super(context);
		init();
	}

	public static NotificationItemView build(Context context) {
		NotificationItemViewImpl instance = new NotificationItemViewImpl(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated) {
			alreadyInflated = true;
			inflate(getContext(), R.layout.view_notification_item, this);
			onViewChangedNotifier.notifyViewChanged((HasViews) this);
		}
		super.onFinishInflate();
	}

	private void init() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		// Runs before inflation, so none of the view fields are set yet.
		afterInject();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		titleView = (TextView) hasViews.findViewById(R.id.tv_notifi_title);
		contentView = (TextView) hasViews.findViewById(R.id.tv_notifi_content);
		iconView = (ImageView) hasViews.findViewById(R.id.iv_notifi);
		timeView = (TextView) hasViews.findViewById(R.id.tv_notifi_time);
		// Runs only after all four view fields have been assigned.
		afterViews();
	}
}
