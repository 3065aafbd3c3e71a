/*
 * Concrete TypeTitleView that inflates its layout and binds the number and type texts. The
 * constructor registers this view with a private notifier. build then calls onFinishInflate, which
 * inflates once and has the notifier call onViewChanged to look up both TextViews. Setting text
 * before that step fails, because both fields are still null.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.dalvenor.lockscreen.R;

public final class TypeTitleViewImpl
  extends TypeTitleView
  implements HasViews, OnViewChangedListener
{
  /**
   * Keeps a repeated onFinishInflate from adding the layout's children a second time.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public TypeTitleViewImpl(Context paramContext)
  {
    super(paramContext);
    init_();
  }
  
  public static TypeTitleView build(Context paramContext)
  {
    TypeTitleViewImpl localTypeTitleViewImpl = new TypeTitleViewImpl(paramContext);
    localTypeTitleViewImpl.onFinishInflate();
    return localTypeTitleViewImpl;
  }
  
  @Override
  public void onFinishInflate()
  {
    if (!this.alreadyInflated_)
    {
      this.alreadyInflated_ = true;
      inflate(getContext(), R.layout.view_tab_main_type_title, this);
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  private void init_()
  {
    // Lets the static register call attach this listener to this view's own notifier, then
    // restores the notifier that was current before.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
  }
  
  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    this.numberText = ((TextView)paramHasViews.findViewById(R.id.tv_number));
    this.typeText = ((TextView)paramHasViews.findViewById(R.id.tv_type));
  }
}
