package com.dalvenor.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.d_2;
import org.androidannotations.api.e.a;
import org.androidannotations.api.e.c;

/**
 * Sets the layout for ImageActivity; start the screen through this class.
 */
public final class ImageActivity_ extends ImageActivity implements a{

	private final c viewHelper = new c();

	@Override
	public void onCreate(Bundle savedInstanceState){
		// viewHelper is current only during super.onCreate; the earlier one is restored after.
		c previousViewHelper = c.a(viewHelper);
		injectFromBundle(savedInstanceState);
		super.onCreate(savedInstanceState);
		c.a(previousViewHelper);
		// The layout is set after super.onCreate, and each setContentView overload then runs
		// viewHelper.a.
		setContentView(R.layout.activity_image);
	}

	private void injectFromBundle(Bundle savedInstanceState){
	}

	@Override
	public void setContentView(int layoutResID){
		super.setContentView(layoutResID);
		this.viewHelper.a(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params){
		super.setContentView(view, params);
		this.viewHelper.a(this);
	}

	@Override
	public void setContentView(View view){
		super.setContentView(view);
		this.viewHelper.a(this);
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
		// Back goes to onBackPressed only when d_2.a() is below 5 and the press is not a repeat;
		// super still gets the event.
		if(d_2.a() < 5 && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)){
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	public static class ImageIntentBuilder extends org.androidannotations.api.a.a<ImageIntentBuilder>{

		private android.app.Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public ImageIntentBuilder(Context context){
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

		/**
		 * Order: support fragment, platform fragment, activity, then any other Context, which
		 * cannot return a result, so requestCode is dropped. The three-argument forms need API 16.
		 */
		@Override
		public void a(int requestCode){
			if(supportFragment != null){
				supportFragment.startActivityForResult(c, requestCode);
			} else if(fragment != null){
				if(Build.VERSION.SDK_INT >= 16){
					fragment.startActivityForResult(c, requestCode, a);
				} else{
					fragment.startActivityForResult(c, requestCode);
				}
			} else if(b instanceof Activity){
				ActivityCompat.startActivityForResult(((Activity) b), c, requestCode, a);
			} else{
				if(Build.VERSION.SDK_INT >= 16){
					b.startActivity(c, a);
				} else{
					b.startActivity(c);
				}
			}
		}
	}
}
