/*
 * Supplies the runtime wiring for InitAppActivity's annotations. onCreate makes this instance's
 * notifier current, registers itself, calls super.onCreate, restores the previous notifier, and
 * then sets the layout. Each setContentView notifies the notifier, so onViewChanged binds the
 * three setup buttons, attaches their click listeners, and calls setupViews. IntentBuilder
 * launches this activity from a Context or either Fragment type, choosing how to start it for a
 * result.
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

import com.gc.materialdesign.views.ButtonFlat;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InitAppActivity_ extends InitAppActivity implements HasViews, OnViewChangedListener {

	/**
	 * Belongs to this instance; notified on every setContentView and listened to only by this
	 * activity.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registration in inject goes to whichever notifier is current, so this one is swapped in
		// first and the previous one restored after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		inject(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Set after the restore; notification still reaches onViewChanged through this instance's
		// notifier.
		setContentView(R.layout.activity_init_app);
	}

	private void inject(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged((HasViews) this);
	}

	public static IntentBuilder intent(Context context) {
		return new IntentBuilder(context);
	}

	public static IntentBuilder intent(Fragment fragment) {
		return new IntentBuilder(fragment);
	}

	public static IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
		return new IntentBuilder(supportFragment);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only on platform versions below 5 does a non-repeated Back press go through
		// onBackPressed; super.onKeyDown still runs in every case.
		if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each lookup is null if the layout lacks that id; only the listener calls below are
		// guarded.
		rl_start_auto = ((ButtonFlat) hasViews.findViewById(R.id.rl_start_auto));
		rl_close_sys_lock = ((ButtonFlat) hasViews.findViewById(R.id.rl_close_sys_lock));
		rl_show_window = ((ButtonFlat) hasViews.findViewById(R.id.rl_show_window));
		// Listeners are attached even to buttons that setupViews may hide later, such as on
		// non-Xiaomi devices.
		if (rl_show_window != null) {
			rl_show_window.setOnClickListener(new ShowWindowClickListener(this));
		}
		if (rl_start_auto != null) {
			rl_start_auto.setOnClickListener(new StartAutoClickListener(this));
		}
		if (rl_close_sys_lock != null) {
			rl_close_sys_lock.setOnClickListener(new CloseSysLockClickListener(this));
		}
		// Runs after binding because setupViews changes the visibility of rl_start_auto and
		// rl_show_window.
		setupViews();
	}

	public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public IntentBuilder(Context context) {
			super(context, InitAppActivity_.class);
		}

		public IntentBuilder(Fragment fragment) {
			// Uses the fragment's activity as the context; the fragment must be attached here.
			super(fragment.getActivity(), InitAppActivity_.class);
			this.fragment = fragment;
		}

		public IntentBuilder(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), InitAppActivity_.class);
			this.supportFragment = fragment;
		}

		@Override
		public void startForResult(int requestCode) {
			if (supportFragment != null) {
				supportFragment.startActivityForResult(intent, requestCode);
			} else {
				if (fragment != null) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						fragment.startActivityForResult(intent, requestCode, lastOptions);
					} else {
						fragment.startActivityForResult(intent, requestCode);
					}
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
					} else {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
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
