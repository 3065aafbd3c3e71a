/*
 * Subclass that binds the layout's views and calls the annotated hooks of PasswordDetailActivity.
 * onCreate installs its own notifier, registers itself and calls initAfterViews before
 * super.onCreate, then restores the previous notifier. The later setContentView call fires
 * notifyViewChanged, which reaches onViewChanged; that binds alertText and lockContainer and then
 * calls setupPassword. IntentBuilder starts this class from a Context, a framework Fragment or a
 * support Fragment.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PasswordDetailActivity_ extends PasswordDetailActivity
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewHooks = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousViewHook = OnViewChangedNotifier.replaceNotifier(viewHooks);
		// initAfterViews runs before the views exist, but it only reads the intent and posts
		// initRunnable, which runs later on the main thread.
		initInjection(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousViewHook);
		// Called after the previous notifier is restored; the override below then notifies
		// viewHooks, which leads to onViewChanged.
		setContentView(R.layout.activity_password_detail);
	}

	private void initInjection(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		initAfterViews();
	}

	/**
	 * Each setContentView overload notifies viewHooks, so views are bound however the content is
	 * set.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		viewHooks.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewHooks.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		viewHooks.notifyViewChanged((HasViews) this);
	}

	public static IntentBuilder intentBuilder(Context context) {
		return new IntentBuilder(context);
	}

	public static IntentBuilder intentBuilder(Fragment fragment) {
		return new IntentBuilder(fragment);
	}

	public static IntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
		return new IntentBuilder(fragment);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A non-repeated back key goes to onBackPressed when getSdkInt() is below 5, and the event
		// still reaches super.onKeyDown.
		if (SdkVersionHelper.getSdkInt() < 5 && (keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onViewChanged(HasViews mainView) {
		// Binds the fields that setupPassword uses; setupPassword would fail on a null
		// lockContainer if the layout lacked R.id.rl_lock.
		alertText = (TextView) mainView.findViewById(R.id.tv_password_alert);
		lockContainer = (RelativeLayout) mainView
				.findViewById(R.id.rl_lock);
		setupPassword();
	}

	public static class IntentBuilder
			extends
			ActivityIntentBuilder<IntentBuilder> {

		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public IntentBuilder(Context context) {
			super(context, PasswordDetailActivity_.class);
		}

		public IntentBuilder(Fragment fragment) {
			super(fragment.getActivity(), PasswordDetailActivity_.class);
			this.fragment = fragment;
		}

		public IntentBuilder(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), PasswordDetailActivity_.class);
			supportFragment = fragment;
		}

		/**
		 * Priority order: support fragment, then framework fragment (with options on API 16 and
		 * up), then an Activity context through ActivityCompat. Any other context falls back to
		 * startActivity, which takes no request code, so no result comes back.
		 */
		@Override
		public void startForResult(int requestCode) {
			if (supportFragment != null) {
				supportFragment.startActivityForResult(intent, requestCode);
			} else if (fragment != null) {
				if (Build.VERSION.SDK_INT >= 16) {
					fragment.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					fragment.startActivityForResult(intent, requestCode);
				}
			} else if (context instanceof Activity) {
				ActivityCompat
						.startActivityForResult(((Activity) context), intent, requestCode,
								lastOptions);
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
