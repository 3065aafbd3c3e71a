/*
 * Concrete TimeTabView that inflates its layout into itself and binds its three icons. The
 * constructor attaches this object to a private notifier. build then calls onFinishInflate, which
 * inflates once and has the notifier trigger onViewChanged to look up the icons by id. The icons
 * are null until then.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.widget.ImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.dalvenor.lockscreen.R;

public final class TimeTabViewImpl
  extends TimeTabView
  implements HasViews, OnViewChangedListener
{
  /**
   * Set on the first onFinishInflate so a later call, from build or the framework, does not add
   * the layout a second time.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public TimeTabViewImpl(Context paramContext)
  {
    super(paramContext);
    init_();
  }
  
  public static TimeTabView build(Context paramContext)
  {
    TimeTabViewImpl localTimeTabViewImpl = new TimeTabViewImpl(paramContext);
    localTimeTabViewImpl.onFinishInflate();
    return localTimeTabViewImpl;
  }
  
  @Override
  public void onFinishInflate()
  {
    if (!this.alreadyInflated_)
    {
      this.alreadyInflated_ = true;
      inflate(getContext(), R.layout.view_tab_main_time, this);
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  private void init_()
  {
    // Swaps in this view's notifier so registration attaches to it rather than to whichever
    // notifier was current, then restores the one that was current before.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
  }
  
  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    this.firstIcon = ((ImageView)paramHasViews.findViewById(R.id.iv_main_tab_1));
    this.secondIcon = ((ImageView)paramHasViews.findViewById(R.id.iv_main_tab_2));
    this.thirdIcon = ((ImageView)paramHasViews.findViewById(R.id.iv_main_tab_3));
  }
}
