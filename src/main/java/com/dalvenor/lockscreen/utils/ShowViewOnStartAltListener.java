/*
 * Makes the view VISIBLE as its animation starts, so slideUpShow can slide a hidden view into
 * place.
 */
package com.dalvenor.lockscreen.utils;

import android.view.View;
import android.view.animation.Animation;

class ShowViewOnStartAltListener implements Animation.AnimationListener
{
  private final View view;

  ShowViewOnStartAltListener( View view )
  {
    this.view = view;
  }

  public void onAnimationEnd( Animation arg0 )
  {
  }

  public void onAnimationRepeat( Animation arg0 )
  {
  }

  public void onAnimationStart( Animation arg0 )
  {
    view.setVisibility( View.VISIBLE );
  }
}
