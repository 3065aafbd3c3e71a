package com.dalvenor.lockscreen.views;

import android.view.View;

/**
 * Clicks on the negative (save) button go to the popup's negative action.
 */
class IssuePopupSaveClickListener
  implements View.OnClickListener
{
  final IssuePopupViewImpl popupView;
  
  IssuePopupSaveClickListener(IssuePopupViewImpl popupView)
  {
    this.popupView = popupView;
  }
  
  public void onClick(View view)
  {
    this.popupView.onNegativeClick();
  }
}
