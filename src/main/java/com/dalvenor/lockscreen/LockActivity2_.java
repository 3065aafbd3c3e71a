/*
 * Subclass of LockActivity2 that wires up its annotations. onCreate runs initWindow before the
 * superclass onCreate and then sets the layout. Each setContentView overload fires onViewChanged,
 * which binds rootLayout from R.id.rl_lock2 and attaches a touch listener. IntentBuilder creates
 * intents for this subclass from a Context, a platform Fragment or a support Fragment, and
 * startForResult picks the matching way to launch them.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LockActivity2_
  extends LockActivity2
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier annotationHelper_ = new OnViewChangedNotifier();

  public LockActivity2_() {}

  public static IntentBuilder intentBuilder(Context context)
  {
    return new IntentBuilder(context);
  }

  public static IntentBuilder intentBuilder(Fragment fragment)
  {
    return new IntentBuilder(fragment);
  }

  public static IntentBuilder intentBuilder(android.support.v4.app.Fragment fragment)
  {
    return new IntentBuilder(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // findViewById returns null when the layout lacks rl_lock2; in that case no touch listener is
    // attached.
    this.rootLayout = ((RelativeLayout)hasViews.findViewById(R.id.rl_lock2));
    if (this.rootLayout != null)
      this.rootLayout.setOnTouchListener(new LockTouchListener(this));
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The static current notifier is swapped for this instance, so the listener registered in
    // init_ lands on annotationHelper_. The previous notifier is restored right after
    // super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper_);
    // Called before super.onCreate, so the window flags and intent dispatch in initWindow happen
    // before the layout is set. A shareType of 0 has already called finish by then.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_lock2);
  }

  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    initWindow();
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Every overload notifies, so rootLayout is rebound however the content is set.
    this.annotationHelper_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.annotationHelper_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.annotationHelper_.notifyViewChanged(this);
  }

  public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
  {
    private android.support.v4.app.Fragment supportFragment_;
    private Fragment fragment_;

    public IntentBuilder(Context context)
    {
      super(context, LockActivity2_.class);
    }

    public IntentBuilder(Fragment fragment)
    {
      super(fragment.getActivity(), LockActivity2_.class);
      this.fragment_ = fragment;
    }

    public IntentBuilder(android.support.v4.app.Fragment fragment)
    {
      super(fragment.getActivity(), LockActivity2_.class);
      this.supportFragment_ = fragment;
    }

    @Override
    public void startForResult(int requestCode)
    {
      // Launch order: support fragment, then platform fragment, then an Activity context. Any
      // other context uses plain startActivity, so the request code is dropped and no result comes
      // back.
      if (this.supportFragment_ != null)
        this.supportFragment_.startActivityForResult(this.intent, requestCode);
      else if (this.fragment_ != null)
      {
        // API 16 added the overloads that take an options Bundle; older versions launch without
        // lastOptions.
        if (Build.VERSION.SDK_INT >= 16)
          this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
        else
          this.fragment_.startActivityForResult(this.intent, requestCode);
      }
      else if ((this.context instanceof Activity))
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      else if (Build.VERSION.SDK_INT >= 16)
        this.context.startActivity(this.intent, this.lastOptions);
      else
        this.context.startActivity(this.intent);
    }
  }
}
