/*
 * Concrete TypeTab2View that inflates its layout and binds the name text, count text and icon. The
 * constructor attaches this view to a private notifier. build then calls onFinishInflate, which
 * inflates once and has the notifier call onViewChanged to look up each view by id. The fields are
 * null until that step.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.dalvenor.lockscreen.R;

public final class TypeTab2ViewImpl
  extends TypeTab2View
  implements HasViews, OnViewChangedListener
{
  /**
   * Makes inflation happen at most once, even if onFinishInflate runs from both build and the
   * framework.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public TypeTab2ViewImpl(Context paramContext)
  {
    super(paramContext);
    init_();
  }
  
  public static TypeTab2View build(Context paramContext)
  {
    TypeTab2ViewImpl localTypeTab2ViewImpl = new TypeTab2ViewImpl(paramContext);
    localTypeTab2ViewImpl.onFinishInflate();
    return localTypeTab2ViewImpl;
  }
  
  @Override
  public void onFinishInflate()
  {
    if (!this.alreadyInflated_)
    {
      this.alreadyInflated_ = true;
      inflate(getContext(), R.layout.view_tab_main_type2, this);
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  private void init_()
  {
    // The register call attaches the listener to the current notifier, so this view's notifier is
    // made current for it and the previous notifier is then put back.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
  }
  
  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    this.typeNameText = ((TextView)paramHasViews.findViewById(R.id.tv_type_name));
    this.typeIcon = ((ImageView)paramHasViews.findViewById(R.id.iv_type));
    this.typeCountText = ((TextView)paramHasViews.findViewById(R.id.tv_type_count));
  }
}
