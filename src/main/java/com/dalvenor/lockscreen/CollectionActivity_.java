/*
 * Supplies the runtime wiring that the annotations on CollectionActivity declare. onCreate makes
 * this instance's notifier current, registers itself, and runs initAdapter before super.onCreate,
 * then restores the previous notifier and sets the layout. Every setContentView notifies, which
 * drives onViewChanged: it finds the views, hooks the home click, and calls setupViews.
 * loadSubscriptions is queued on BackgroundExecutor and showSubscriptions is posted to a
 * main-looper Handler; the tasks reach the parent bodies through the static bridges. IntentBuilder
 * starts this activity from a Context, a framework Fragment or a support Fragment.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.aldaria.image.been.Subscribe;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectionActivity_ extends CollectionActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	/**
	 * Bound to the main looper, so posted work runs on the UI thread whatever thread calls
	 * showSubscriptions.
	 */
	private Handler handler_ = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this instance's notifier the current one so that registerOnViewChangedListener in
		// inject attaches here; the previous one is restored after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// Runs before super.onCreate, so the adapter and its list exist before any view callback
		// reaches setupViews.
		inject(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Triggers onViewChanged, then setupViews, which starts the first load.
		setContentView(R.layout.activity_collection);
	}

	private void inject(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		initAdapter();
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
		// Only on platform versions below 5 does a non-repeated Back go through onBackPressed
		// here; the parent's onKeyDown still runs afterwards.
		if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Lookups give null if the layout lacks an id; only the lr_home view is null-checked
		// before use.
		iv_collection_bottom = ((ImageView) hasViews.findViewById(R.id.iv_collection_bottom));
		gv_collection = ((GridView) hasViews.findViewById(R.id.gv_collection));
		{
			View view = hasViews.findViewById(R.id.lr_home);
			if (view != null) {
				view.setOnClickListener(new HomeClickListener(this));
			}
		}
		setupViews();
	}

	@Override
	public void showSubscriptions(final ArrayList<Subscribe> subscribes) {
		// Posting instead of running directly moves the background result onto the UI thread.
		handler_.post(new ShowSubscriptionsTask(this, subscribes));
	}

	@Override
	public void loadSubscriptions() {
		// Each call queues a new task, so the calls from setupViews and onActivityResult each
		// start a separate load.
		BackgroundExecutor.execute(new LoadSubscriptionsTask(this, "", 0, ""));
	}

	// Bridges for the posted tasks, which cannot call super themselves
	static void callSuperShowSubscriptions(CollectionActivity_ activity, ArrayList<Subscribe> subscribes) {
		activity.superShowSubscriptions(subscribes);
	}

	static void callSuperLoadSubscriptions(CollectionActivity_ activity) {
		activity.superLoadSubscriptions();
	}

	/**
	 * Calls the parent body directly; calling showSubscriptions here would hit this class's
	 * override and post again without end.
	 */
	private void superShowSubscriptions(ArrayList<Subscribe> subscribes) {
		super.showSubscriptions(subscribes);
	}

	/**
	 * Likewise reaches the parent's fetch, so the task runs it instead of queuing yet another
	 * task.
	 */
	private void superLoadSubscriptions() {
		super.loadSubscriptions();
	}

	public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public IntentBuilder(Context context) {
			super(context, CollectionActivity_.class);
		}

		public IntentBuilder(Fragment fragment) {
			// Uses the fragment's activity as the context, so the fragment must be attached when
			// the builder is created.
			super(fragment.getActivity(), CollectionActivity_.class);
			this.fragment = fragment;
		}

		public IntentBuilder(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), CollectionActivity_.class);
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
