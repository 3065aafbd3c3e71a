/*
 * Concrete TypeTabView that inflates its layout and binds its three icons. The constructor
 * registers this view with a private notifier. build calls onFinishInflate, which inflates once
 * and triggers onViewChanged through that notifier to find each icon by id. The icons can only be
 * used after that step.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.widget.ImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.dalvenor.lockscreen.R;

public final class TypeTabViewImpl
  extends TypeTabView
  implements HasViews, OnViewChangedListener
{
  /**
   * Guards the one-time inflation, because onFinishInflate can be called by build and later by the
   * framework.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public TypeTabViewImpl(Context paramContext)
  {
    super(paramContext);
    init_();
  }
  
  public static TypeTabView build(Context paramContext)
  {
    TypeTabViewImpl localTypeTabViewImpl = new TypeTabViewImpl(paramContext);
    localTypeTabViewImpl.onFinishInflate();
    return localTypeTabViewImpl;
  }
  
  @Override
  public void onFinishInflate()
  {
    if (!this.alreadyInflated_)
    {
      this.alreadyInflated_ = true;
      inflate(getContext(), R.layout.view_tab_main_type, this);
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  private void init_()
  {
    // Makes this view's notifier current while registering so the listener lands on it, then
    // restores the notifier that was current before.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
  }
  
  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    this.secondIcon = ((ImageView)paramHasViews.findViewById(R.id.iv_main_tab_2));
    this.thirdIcon = ((ImageView)paramHasViews.findViewById(R.id.iv_main_tab_3));
    this.firstIcon = ((ImageView)paramHasViews.findViewById(R.id.iv_main_tab_1));
  }
}
