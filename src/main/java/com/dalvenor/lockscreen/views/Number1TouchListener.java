/*
 * Sends each touch on the digit 1 image, where LockNumberViewImpl attaches it, to handleTouch and
 * returns that method's result, which is always true.
 */
package com.dalvenor.lockscreen.views;

import android.view.MotionEvent;
import android.view.View;

class Number1TouchListener
  implements View.OnTouchListener
{
  final LockNumberViewImpl lockNumberView;
  
  Number1TouchListener(LockNumberViewImpl lockNumberView)
  {
    this.lockNumberView = lockNumberView;
  }
  
  public boolean onTouch(View view, MotionEvent event)
  {
    return this.lockNumberView.handleTouch(view, event);
  }
}
