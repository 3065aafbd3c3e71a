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

import org.androidannotations.api.d_2;
import org.androidannotations.api.e.a;
import org.androidannotations.api.e.b;
import org.androidannotations.api.e.c;

/**
 * Binds views and click handlers for GuideMagazineActivity; start the screen through this class.
 */
public final class GuideMagazineActivity_ extends GuideMagazineActivity implements a, b{

	private final c viewHelper = new c();

	@Override
	public void onCreate(Bundle savedInstanceState){
		// viewHelper is swapped in only around injectFromBundle and super.onCreate, and the
		// earlier one is restored after.
		c previousViewHelper = c.a(viewHelper);
		// Runs initWindow before super.onCreate, so window flags and guideList are ready first.
		injectFromBundle(savedInstanceState);
		super.onCreate(savedInstanceState);
		c.a(previousViewHelper);
		// Triggers a(hasViews), which ends in setupAdapter.
		setContentView(R.layout.activity_guide_magazine);
	}

	private void injectFromBundle(Bundle savedInstanceState){
		c.a((b) this);
		initWindow();
	}

	@Override
	public void setContentView(int layoutResID){
		// Every overload rebinds views afterwards, whichever one a caller uses.
		super.setContentView(layoutResID);
		this.viewHelper.a((a) this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params){
		super.setContentView(view, params);
		this.viewHelper.a((a) this);
	}

	@Override
	public void setContentView(View view){
		super.setContentView(view);
		this.viewHelper.a((a) this);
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
		// Back goes to onBackPressed only when d_2.a() is below 5 and the press is not a repeat;
		// super still gets the event.
		if(d_2.a() < 5 && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)){
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void a(a hasViews){
		// These two are not null-checked, and setupAdapter uses headerGridView.
		headerGridView = (HeaderGridView) hasViews.findViewById(R.id.myheadergridview);
		detailGoSub = (TextView) hasViews.findViewById(R.id.detail_go_sub);
		{
			android.view.View view = hasViews.findViewById(R.id.complete_bottom);
			// Click handlers are attached only when the view exists in the layout.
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
		setupAdapter();
	}

	public static class GuideMagazineIntentBuilder extends org.androidannotations.api.a.a<GuideMagazineIntentBuilder>{

		private android.app.Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public GuideMagazineIntentBuilder(Context context){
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

		/**
		 * Order: support fragment, platform fragment, activity, then any other Context, which
		 * cannot get a result, so requestCode is dropped. The three-argument forms need API 16.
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
