package com.dalvenor.lockscreen.views;

import android.view.View;

/**
 * Clicks on the positive (share) button go to the popup's positive action.
 */
class AboutClickListener2
  implements View.OnClickListener
{
  final IssuePopupView2 popupView;
  
  AboutClickListener2(IssuePopupView2 popupView)
  {
    this.popupView = popupView;
  }
  
  public void onClick(View view)
  {
    this.popupView.onPositiveClick();
  }
}
