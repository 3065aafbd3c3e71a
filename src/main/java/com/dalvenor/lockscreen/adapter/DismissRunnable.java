package com.dalvenor.lockscreen.adapter;

/**
 * Posted from onDelete; closes the holder's popup window when it runs.
 */
class DismissRunnable implements Runnable
{
  final DelayedDismissCallback callback;
  
  DismissRunnable( DelayedDismissCallback callback )
  {
    this.callback = callback;
  }
  
  @Override
  public void run()
  {
    callback.owner.popupWindow.dismiss();
  }
}
