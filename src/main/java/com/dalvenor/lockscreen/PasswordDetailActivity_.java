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

import org.androidannotations.api.d_2;
import org.androidannotations.api.e.b;

/**
 * Subclass that binds the views and builds intents. Launch this class rather than
 * PasswordDetailActivity.
 */
public final class PasswordDetailActivity_ extends PasswordDetailActivity
		implements org.androidannotations.api.e.a, b {

	private final org.androidannotations.api.e.c viewHooks = new org.androidannotations.api.e.c();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// viewHooks is installed only for the duration of super.onCreate, and the previous hook is
		// restored afterwards.
		org.androidannotations.api.e.c previousViewHook = org.androidannotations.api.e.c.a(viewHooks);
		initInjection(savedInstanceState);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.e.c.a(previousViewHook);
		setContentView(R.layout.activity_password_detail);
	}

	private void initInjection(Bundle savedInstanceState) {
		org.androidannotations.api.e.c.a((b) this);
		// This runs before super.onCreate and before any view is bound, so initAfterViews may only
		// read the intent and post work.
		initAfterViews();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every setContentView variant triggers binding, which calls setupPassword. Each call
		// therefore adds another input view to lockContainer.
		viewHooks.a((org.androidannotations.api.e.a) this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewHooks.a((org.androidannotations.api.e.a) this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		viewHooks.a((org.androidannotations.api.e.a) this);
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
		// A non-repeated back key goes to onBackPressed when d_2.a() is below 5, and the event
		// still reaches super.onKeyDown.
		if (d_2.a() < 5 && (keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void a(org.androidannotations.api.e.a mainView) {
		// Fields are assigned before setupPassword, which writes alertText and adds to
		// lockContainer.
		alertText = (TextView) mainView.findViewById(R.id.tv_password_alert);
		lockContainer = (RelativeLayout) mainView
				.findViewById(R.id.rl_lock);
		setupPassword();
	}

	public static class IntentBuilder
			extends
			org.androidannotations.api.a.a<IntentBuilder> {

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

		@Override
		public void a(int requestCode) {
			if (supportFragment != null) {
				supportFragment.startActivityForResult(c, requestCode);
			} else if (fragment != null) {
				if (Build.VERSION.SDK_INT >= 16) {
					fragment.startActivityForResult(c, requestCode, a);
				} else {
					fragment.startActivityForResult(c, requestCode);
				}
			} else if (b instanceof Activity) {
				ActivityCompat
						.startActivityForResult(((Activity) b), c, requestCode,
								a);
			} else {
				if (Build.VERSION.SDK_INT >= 16) {
					b.startActivity(c, a);
				} else {
					b.startActivity(c);
				}
			}
		}

	}

}
