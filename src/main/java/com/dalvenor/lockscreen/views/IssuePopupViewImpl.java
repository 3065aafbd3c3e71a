/*
 * Builds an issue popup from view_issue_popupwindow and wires its two ButtonFlat buttons. Clicks
 * on the positive button go through IssuePopupShareClickListener to onPositiveClick, and clicks on
 * the negative button go through IssuePopupSaveClickListener to onNegativeClick. The constructor
 * registers this view with its own notifier. onFinishInflate then inflates the layout once and
 * fires that notifier, which calls onViewChanged to bind the buttons.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;

import com.gc.materialdesign.views.ButtonFlat;
import com.dalvenor.lockscreen.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IssuePopupViewImpl
  extends IssuePopupView
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  private boolean inflated = false;
  
  public IssuePopupViewImpl(Context context)
  {
    super(context);
    init_();
  }
  
  /**
   * A view made in code gets no onFinishInflate from an inflater, so build calls it itself. Use
   * build rather than the bare constructor to get bound buttons.
   */
  public static IssuePopupView build(Context context)
  {
    IssuePopupViewImpl view = new IssuePopupViewImpl(context);
    view.onFinishInflate();
    return view;
  }
  
  @Override
  public void onFinishInflate()
  {
    if (!this.inflated)
    {
      this.inflated = true;
      inflate(getContext(), R.layout.view_issue_popupwindow, this);
      this.notifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  private void init_()
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.negativeButton = ((ButtonFlat)hasViews.findViewById(R.id.negativeButton));
    this.positiveButton = ((ButtonFlat)hasViews.findViewById(R.id.positiveButton));
    if (this.positiveButton != null) {
      this.positiveButton.setOnClickListener(new IssuePopupShareClickListener(this));
    }
    if (this.negativeButton != null) {
      this.negativeButton.setOnClickListener(new IssuePopupSaveClickListener(this));
    }
  }
}
