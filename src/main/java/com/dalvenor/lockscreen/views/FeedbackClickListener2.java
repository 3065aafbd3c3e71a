package com.dalvenor.lockscreen.views;

import android.view.View;

/**
 * Clicks on the negative (save) button go to the popup's negative action.
 */
class FeedbackClickListener2
  implements View.OnClickListener
{
  final IssuePopupView2 popupView;
  
  FeedbackClickListener2(IssuePopupView2 popupView)
  {
    this.popupView = popupView;
  }
  
  public void onClick(View view)
  {
    this.popupView.onNegativeClick();
  }
}
