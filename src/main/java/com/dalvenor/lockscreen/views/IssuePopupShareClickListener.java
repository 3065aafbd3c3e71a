package com.dalvenor.lockscreen.views;

import android.view.View;

/**
 * Clicks on the positive (share) button go to the popup's positive action.
 */
class IssuePopupShareClickListener
  implements View.OnClickListener
{
  final IssuePopupViewImpl popupView;
  
  IssuePopupShareClickListener(IssuePopupViewImpl popupView)
  {
    this.popupView = popupView;
  }
  
  public void onClick(View view)
  {
    this.popupView.onPositiveClick();
  }
}
