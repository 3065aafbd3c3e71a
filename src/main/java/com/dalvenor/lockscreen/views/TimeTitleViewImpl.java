/*
 * Concrete TimeTitleView that inflates its layout and binds the month, day and year texts. The
 * constructor attaches this view to a private notifier. build calls onFinishInflate, which
 * inflates the layout once and has the notifier invoke onViewChanged to find the three TextViews.
 * Code has to wait for that step before setting any text.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.dalvenor.lockscreen.R;

public final class TimeTitleViewImpl
  extends TimeTitleView
  implements HasViews, OnViewChangedListener
{
  /**
   * Keeps a second onFinishInflate from inflating the layout again and adding duplicate children.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public TimeTitleViewImpl(Context paramContext)
  {
    super(paramContext);
    init_();
  }
  
  public static TimeTitleView build(Context paramContext)
  {
    TimeTitleViewImpl localTimeTitleViewImpl = new TimeTitleViewImpl(paramContext);
    localTimeTitleViewImpl.onFinishInflate();
    return localTimeTitleViewImpl;
  }
  
  @Override
  public void onFinishInflate()
  {
    if (!this.alreadyInflated_)
    {
      this.alreadyInflated_ = true;
      inflate(getContext(), R.layout.view_tab_main_time_title, this);
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  private void init_()
  {
    // Registration attaches to whichever notifier is current, so this view's notifier is made
    // current for that call and the previous one is restored afterwards.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
  }
  
  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    this.monthText = ((TextView)paramHasViews.findViewById(R.id.tv_month));
    this.dayText = ((TextView)paramHasViews.findViewById(R.id.tv_day));
    this.yearText = ((TextView)paramHasViews.findViewById(R.id.tv_year));
  }
}
