/*
 * Swaps visibility as an animation starts: the first view turns GONE and the other two VISIBLE, so
 * slideAndSwapIn shows the moving view from the first frame.
 */
package com.dalvenor.lockscreen.utils;

import android.view.View;
import android.view.animation.Animation;

class SwitchViewsOnStartListener implements Animation.AnimationListener
{
  private final View firstView;
  private final View secondView;
  private final View thirdView;

  SwitchViewsOnStartListener( View v1, View v2, View v3 )
  {
    this.firstView = v1;
    this.secondView = v2;
    this.thirdView = v3;
  }

  public void onAnimationEnd( Animation anim )
  {
  }

  public void onAnimationRepeat( Animation animation )
  {
  }

  public void onAnimationStart( Animation animation )
  {
    firstView.setVisibility( View.GONE );
    secondView.setVisibility( View.VISIBLE );
    thirdView.setVisibility( View.VISIBLE );
  }
}
