/*
 * Swaps visibility when an animation ends: the first view turns INVISIBLE, keeping its layout
 * space, the second GONE and the third VISIBLE; slideAndSwapOut passes the moving view first.
 */
package com.dalvenor.lockscreen.utils;

import android.view.View;
import android.view.animation.Animation;

class SwitchViewsOnEndListener implements Animation.AnimationListener
{
  private final View firstView;
  private final View secondView;
  private final View thirdView;

  SwitchViewsOnEndListener( View v1, View v2, View v3 )
  {
    this.firstView = v1;
    this.secondView = v2;
    this.thirdView = v3;
  }

  public void onAnimationEnd( Animation arg0 )
  {
    firstView.setVisibility( View.INVISIBLE );
    secondView.setVisibility( View.GONE );
    thirdView.setVisibility( View.VISIBLE );
  }

  public void onAnimationRepeat( Animation arg0 )
  {
  }

  public void onAnimationStart( Animation arg0 )
  {
  }
}
