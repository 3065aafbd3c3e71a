/*
 * Subclass that binds the views of PasswordMainActivity and wires its buttons. onCreate swaps in
 * its own notifier around super.onCreate and then calls setContentView, whose overrides fire
 * onViewChanged. onViewChanged looks up every view, attaches a click listener to each button it
 * finds, and finally calls initAfterViews, which needs those fields set. IntentBuilder launches
 * the class from a Context, a framework Fragment or a support Fragment.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gc.materialdesign.views.ButtonFlat;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PasswordMainActivity_ extends PasswordMainActivity
		implements HasViews, OnViewChangedListener {

	/**
	 * Receives this activity's registration during onCreate and is notified from each
	 * setContentView overload.
	 */
	private final OnViewChangedNotifier viewHooks = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The displaced notifier is kept and restored right after super.onCreate, so only
		// viewHooks holds this listener.
		OnViewChangedNotifier previousViewHook = OnViewChangedNotifier.replaceNotifier(viewHooks);
		initInjection(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousViewHook);
		// Must come after the notifier is restored; the override below triggers onViewChanged,
		// which binds views and calls initAfterViews.
		setContentView(R.layout.activity_password_main);
	}

	/**
	 * Nothing runs here before super.onCreate. initAfterViews runs from onViewChanged() once views are bound.
	 */
	private void initInjection(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
	}

	/**
	 * All three overloads notify viewHooks, so the binding runs whichever form is used.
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

	/**
	 * These factories differ only in what they launch from; startForResult uses the stored
	 * fragment when one is present.
	 */
	public static IntentBuilder intentBuilder(Context context) {
		return new IntentBuilder(context);
	}

	public static IntentBuilder intentBuilder(Fragment fragment) {
		return new IntentBuilder(fragment);
	}

	public static IntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
		return new IntentBuilder(fragment);
	}

	/**
	 * A non-repeated back key goes to onBackPressed when getSdkInt() is below 5, and the event still
	 * reaches super.onKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (SdkVersionHelper.getSdkInt() < 5 && (keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onViewChanged(HasViews mainView) {
		// Every field is assigned before initAfterViews runs, because it builds the icon array
		// from iconView1, iconView2 and imageView3.
		noneButton = (ButtonFlat) mainView.findViewById(R.id.bf_password_none);
		lockContainer = (RelativeLayout) mainView
				.findViewById(R.id.rl_lock_password);
		numberButton = (ButtonFlat) mainView
				.findViewById(R.id.bf_password_number);
		imageView3 = (ImageView) mainView.findViewById(R.id.bf_password_iv3);
		iconView1 = (ImageView) mainView.findViewById(R.id.bf_password_iv1);
		imageButton = (ButtonFlat) mainView
				.findViewById(R.id.bf_password_image);
		iconView2 = (ImageView) mainView.findViewById(R.id.bf_password_iv2);
		// A button missing from the layout is skipped rather than given a listener, so its click
		// path never runs.
		if (imageButton != null) {
			imageButton.setOnClickListener(new PasswordMainSecondClickListener(this));
		}
		if (numberButton != null) {
			numberButton.setOnClickListener(new PasswordMainFirstClickListener(this));
		}
		if (noneButton != null) {
			noneButton.setOnClickListener(new PasswordMainThirdClickListener(this));
		}
		// Called last, after all lookups and listeners, so it sees fully bound fields.
		initAfterViews();
	}

	public static class IntentBuilder
			extends
			ActivityIntentBuilder<IntentBuilder> {

		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public IntentBuilder(Context context) {
			super(context, PasswordMainActivity_.class);
		}

		public IntentBuilder(Fragment fragment) {
			super(fragment.getActivity(), PasswordMainActivity_.class);
			this.fragment = fragment;
		}

		public IntentBuilder(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), PasswordMainActivity_.class);
			supportFragment = fragment;
		}

		@Override
		public void startForResult(int requestCode) {
			// Same order as in PasswordDetailActivity_.IntentBuilder: support fragment, framework
			// fragment, Activity, then a plain startActivity for other contexts, which gets no
			// result.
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
