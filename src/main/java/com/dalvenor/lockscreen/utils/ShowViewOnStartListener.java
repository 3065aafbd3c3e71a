/*
 * Makes the view VISIBLE as its animation starts, letting slideDownShow animate a hidden view into
 * place.
 */
package com.dalvenor.lockscreen.utils;

import android.view.View;
import android.view.animation.Animation;

class ShowViewOnStartListener implements Animation.AnimationListener
{

  private final View view;

  ShowViewOnStartListener( View view )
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
