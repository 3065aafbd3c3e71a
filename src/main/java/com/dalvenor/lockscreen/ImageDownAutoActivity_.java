/*
 * Supplies the runtime wiring for ImageDownAutoActivity's annotations. onCreate makes this
 * instance's notifier current, registers itself, calls super.onCreate, restores the previous
 * notifier, and sets the layout. Each setContentView then notifies, and onViewChanged binds the
 * three buttons, attaches their click listeners, and calls setupViews. IntentBuilder starts this
 * activity from a Context, a framework Fragment or a support Fragment, with or without a result.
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

public final class ImageDownAutoActivity_ extends ImageDownAutoActivity implements HasViews, OnViewChangedListener {

	/**
	 * Belongs to this instance; setContentView notifies it and onViewChanged is its only
	 * registered listener.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping the current notifier makes the registration in inject land on this instance's
		// notifier rather than whichever one was current.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		inject(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Called after the swap is undone, so notification goes only through this instance's
		// notifier and reaches onViewChanged.
		setContentView(R.layout.activity_image_down_auto);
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
		// Only on platform versions below 5 does a non-repeated Back go through onBackPressed; the
		// event is always passed to super afterwards.
		if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// findViewById gives null for an id missing from the layout; the null checks below skip
		// attaching a listener in that case.
		bf_gprs = ((ButtonFlat) hasViews.findViewById(R.id.bf_gprs));
		bf_wifi = ((ButtonFlat) hasViews.findViewById(R.id.bf_wifi));
		bf_no = ((ButtonFlat) hasViews.findViewById(R.id.bf_no));
		if (bf_gprs != null) {
			bf_gprs.setOnClickListener(new GprsClickListener(this));
		}
		if (bf_no != null) {
			bf_no.setOnClickListener(new CancelClickListener(this));
		}
		if (bf_wifi != null) {
			bf_wifi.setOnClickListener(new WifiClickListener(this));
		}
		// Runs after the buttons are bound, because setupViews uses the header views that the
		// parent sets up.
		setupViews();
	}

	public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public IntentBuilder(Context context) {
			super(context, ImageDownAutoActivity_.class);
		}

		public IntentBuilder(Fragment fragment) {
			// The fragment's activity is the launch context, so the fragment must be attached at
			// this point.
			super(fragment.getActivity(), ImageDownAutoActivity_.class);
			this.fragment = fragment;
		}

		public IntentBuilder(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), ImageDownAutoActivity_.class);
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
