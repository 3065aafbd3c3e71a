/*
 * Listener for the flight in AnimationHelper.flyToView: it shows the moving view when the flight
 * starts, and when it ends hides it again and grows the target from 0.7 to full size about its
 * centre over 100 ms.
 */
package com.dalvenor.lockscreen.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

class RevealEndListener implements Animation.AnimationListener
{
  private final View view;
  private final View targetView;

  RevealEndListener( View view, View targetView )
  {
    this.view = view;
    this.targetView = targetView;
  }

  public void onAnimationEnd( Animation animation )
  {
    view.setVisibility( View.GONE );
    AnimationSet anim = new AnimationSet( true );
    Animation scaleAnimationX = new ScaleAnimation( 0.7F, 1.0F, 0.7F, 1.0F, 1, 0.5F, 1, 0.5F );
    anim.setDuration( 100L );
    anim.addAnimation( scaleAnimationX );
    targetView.startAnimation( anim );
  }

  public void onAnimationRepeat( Animation animation )
  {
  }

  public void onAnimationStart( Animation arg0 )
  {
    view.setVisibility( View.VISIBLE );
  }
}
