/*
 * Wires GuideMagazineActivity to its layout. onCreate registers this object as the view-change
 * listener and runs initWindow before the base onCreate, then sets the layout. Each setContentView
 * overload notifies viewHelper, so onViewChanged can find the grid, the text view and two click
 * targets and then call setupAdapter. The getIntentBuilder methods return a builder that targets
 * this class from a Context, a platform Fragment or a support Fragment, and its startForResult
 * picks the start call that suits that origin.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvenor.lockscreen.views.HeaderGridView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuideMagazineActivity_ extends GuideMagazineActivity implements HasViews, OnViewChangedListener{

	/**
	 * Collects the listeners registered while it is the current notifier; here that is only this
	 * activity.
	 */
	private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState){
		// viewHelper becomes the current static notifier for the registration in injectFromBundle,
		// and the previous one is put back after super.onCreate, so later registrations by other
		// screens don't land here.
		OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
		injectFromBundle(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousViewHelper);
		// Triggers onViewChanged(hasViews), which ends in setupAdapter.
		setContentView(R.layout.activity_guide_magazine);
	}

	private void injectFromBundle(Bundle savedInstanceState){
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		// initWindow runs before super.onCreate and before any view exists; this is what lets
		// setupAdapter find guideList filled.
		initWindow();
	}

	@Override
	public void setContentView(int layoutResID){
		super.setContentView(layoutResID);
		// Notifies only after the hierarchy is attached, so findViewById in onViewChanged sees the
		// new views; the other two overloads do the same.
		this.viewHelper.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params){
		super.setContentView(view, params);
		this.viewHelper.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view){
		super.setContentView(view);
		this.viewHelper.notifyViewChanged((HasViews) this);
	}

	public static GuideMagazineIntentBuilder getIntentBuilder(Context context){
		return new GuideMagazineIntentBuilder(context);
	}

	public static GuideMagazineIntentBuilder getIntentBuilder(android.app.Fragment fragment){
		return new GuideMagazineIntentBuilder(fragment);
	}

	public static GuideMagazineIntentBuilder getIntentBuilder(android.support.v4.app.Fragment supportFragment){
		return new GuideMagazineIntentBuilder(supportFragment);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back goes to onBackPressed only when getSdkInt() is below 5 and the press is not a repeat;
		// super still gets the event.
		if(SdkVersionHelper.getSdkInt() < 5 && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)){
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onViewChanged(HasViews hasViews){
		headerGridView = (HeaderGridView) hasViews.findViewById(R.id.myheadergridview);
		detailGoSub = (TextView) hasViews.findViewById(R.id.detail_go_sub);
		{
			android.view.View view = hasViews.findViewById(R.id.complete_bottom);
			// These click targets are optional: a layout without complete_bottom or lr_home gets
			// no listener rather than failing.
			if(view != null){
				view.setOnClickListener(new GuideMagazineFirstClickListener(this));
			}
		}
		{
			android.view.View view = hasViews.findViewById(R.id.lr_home);
			if(view != null){
				view.setOnClickListener(new GuideMagazineSecondClickListener(this));
			}
		}
		// Must follow the lookups above, because setupAdapter calls setAdapter on headerGridView.
		setupAdapter();
	}

	public static class GuideMagazineIntentBuilder extends ActivityIntentBuilder<GuideMagazineIntentBuilder>{

		private android.app.Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public GuideMagazineIntentBuilder(Context context){
			// Targets the subclass, so a launch through the builder runs the onCreate above and
			// its view binding.
			super(context, GuideMagazineActivity_.class);
		}

		public GuideMagazineIntentBuilder(android.app.Fragment fragment){
			super(fragment.getActivity(), GuideMagazineActivity_.class);
			this.fragment = fragment;
		}

		public GuideMagazineIntentBuilder(android.support.v4.app.Fragment fragment){
			super(fragment.getActivity(), GuideMagazineActivity_.class);
			supportFragment = fragment;
		}

		@Override
		public void startForResult(int requestCode){
			// Tried in this order: support fragment, platform fragment, Activity context, then any
			// other Context. In the last case startActivity is used and requestCode is dropped,
			// because only an Activity can receive a result. lastOptions is passed only on API 16
			// and up, where the Bundle-taking overloads exist.
			if(supportFragment != null){
				supportFragment.startActivityForResult(intent, requestCode);
			} else if(fragment != null){
				if(Build.VERSION.SDK_INT >= 16){
					fragment.startActivityForResult(intent, requestCode, lastOptions);
				} else{
					fragment.startActivityForResult(intent, requestCode);
				}
			} else if(context instanceof Activity){
				ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
			} else{
				if(Build.VERSION.SDK_INT >= 16){
					context.startActivity(intent, lastOptions);
				} else{
					context.startActivity(intent);
				}
			}
		}
	}
}
