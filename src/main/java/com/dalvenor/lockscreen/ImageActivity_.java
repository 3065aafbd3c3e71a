/*
 * onCreate makes viewHelper the current notifier only while it registers this object and the base
 * onCreate runs, then sets activity_image. The setContentView overrides fire the notifier, and
 * onViewChanged finds the pager and calls setupPager, which reads the intent extras and fills it.
 * The three getIntentBuilder methods return an ImageIntentBuilder that chooses how to start this
 * class from the origin it was built with.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Sets the layout for ImageActivity and binds its pager; start the screen through this class.
 */
public final class ImageActivity_ extends ImageActivity implements HasViews, OnViewChangedListener{

	/**
	 * Holds this activity's listener from its registration in injectFromBundle until the
	 * setContentView calls.
	 */
	private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState){
		// The static notifier is swapped only around registration and the base onCreate, then
		// restored, so no other screen's listener joins viewHelper.
		OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
		injectFromBundle(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousViewHelper);
		// The layout is set after super.onCreate, and each setContentView overload then runs
		// viewHelper.notifyViewChanged.
		setContentView(R.layout.activity_image);
	}

	private void injectFromBundle(Bundle savedInstanceState){
		// Only registers the listener; setupPager needs the views, so it runs later from
		// onViewChanged.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews){
		vpImage = (ViewPager) hasViews.findViewById(R.id.vp_image);
		// setupPager calls setAdapter on vpImage, so it has to follow this lookup; the launching
		// intent is read at this point.
		setupPager();
	}

	@Override
	public void setContentView(int layoutResID){
		super.setContentView(layoutResID);
		// super runs first, so findViewById in onViewChanged sees the inflated layout.
		this.viewHelper.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params){
		super.setContentView(view, params);
		this.viewHelper.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view){
		super.setContentView(view);
		this.viewHelper.notifyViewChanged(this);
	}

	public static ImageIntentBuilder getIntentBuilder(Context context){
		return new ImageIntentBuilder(context);
	}

	public static ImageIntentBuilder getIntentBuilder(android.app.Fragment fragment){
		return new ImageIntentBuilder(fragment);
	}

	public static ImageIntentBuilder getIntentBuilder(android.support.v4.app.Fragment supportFragment){
		return new ImageIntentBuilder(supportFragment);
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

	public static class ImageIntentBuilder extends ActivityIntentBuilder<ImageIntentBuilder>{

		private android.app.Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public ImageIntentBuilder(Context context){
			// The intent names ImageActivity_, so a launch through the builder runs the view
			// binding above.
			super(context, ImageActivity_.class);
		}

		public ImageIntentBuilder(android.app.Fragment fragment){
			super(fragment.getActivity(), ImageActivity_.class);
			this.fragment = fragment;
		}

		public ImageIntentBuilder(android.support.v4.app.Fragment fragment){
			super(fragment.getActivity(), ImageActivity_.class);
			supportFragment = fragment;
		}

		@Override
		public void startForResult(int requestCode){
			// With neither fragment and a non-Activity Context, no result can come back:
			// startActivity is used and requestCode goes unused. Options are passed only from API
			// 16 on.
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
