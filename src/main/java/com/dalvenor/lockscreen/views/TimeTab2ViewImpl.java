/*
 * Concrete TimeTab2View that inflates its own layout and binds the six icons. The constructor
 * registers this object with a private notifier, then build calls onFinishInflate. onFinishInflate
 * inflates the layout once and has the notifier call onViewChanged, which looks up each icon by
 * id. The icons are usable only after that step.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.widget.ImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.dalvenor.lockscreen.R;

public final class TimeTab2ViewImpl
  extends TimeTab2View
  implements HasViews, OnViewChangedListener
{
  /**
   * Ensures the layout is inflated only once, because onFinishInflate can be reached from build
   * and again from the framework.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public TimeTab2ViewImpl(Context paramContext)
  {
    super(paramContext);
    init_();
  }
  
  public static TimeTab2View build(Context paramContext)
  {
    TimeTab2ViewImpl localTimeTab2ViewImpl = new TimeTab2ViewImpl(paramContext);
    localTimeTab2ViewImpl.onFinishInflate();
    return localTimeTab2ViewImpl;
  }
  
  @Override
  public void onFinishInflate()
  {
    if (!this.alreadyInflated_)
    {
      this.alreadyInflated_ = true;
      inflate(getContext(), R.layout.view_tab_main_time2, this);
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  private void init_()
  {
    // Makes this view's notifier the current one just long enough for the static register call to
    // attach this listener to it, then puts back the previous notifier.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
  }
  
  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    this.fifthIcon = ((ImageView)paramHasViews.findViewById(R.id.iv_main_tab_collection_5));
    this.fourthIcon = ((ImageView)paramHasViews.findViewById(R.id.iv_main_tab_collection_4));
    this.firstIcon = ((ImageView)paramHasViews.findViewById(R.id.iv_main_tab_collection_1));
    this.secondIcon = ((ImageView)paramHasViews.findViewById(R.id.iv_main_tab_collection_2));
    this.sixthIcon = ((ImageView)paramHasViews.findViewById(R.id.iv_main_tab_collection_6));
    this.thirdIcon = ((ImageView)paramHasViews.findViewById(R.id.iv_main_tab_collection_3));
  }
}
