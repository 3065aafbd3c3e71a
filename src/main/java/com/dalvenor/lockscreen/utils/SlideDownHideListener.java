/*
 * Sets the view to GONE when the slide-down ends, so it stops taking space and touches. Start and
 * repeat need no handling.
 */
package com.dalvenor.lockscreen.utils;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides a view once its slide-down has finished.
 */
class SlideDownHideListener implements Animation.AnimationListener
{

  private final View view;

  SlideDownHideListener( View view )
  {
    this.view = view;
  }

  public void onAnimationEnd( Animation arg0 )
  {
    view.setVisibility( View.GONE );
  }

  public void onAnimationRepeat( Animation arg0 )
  {
  }

  public void onAnimationStart( Animation arg0 )
  {
  }
}
