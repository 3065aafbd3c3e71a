/*
 * Second phase of the pulse from AnimationHelper.pulseImage: when the growth ends, it shrinks the
 * image from 1.3 to 0.8 about its centre over 400 ms and hands itself and the image to
 * PulseEndListener.
 */
package com.dalvenor.lockscreen.utils;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

class PulseAnimationListener implements Animation.AnimationListener
{
  private final ImageView imageView;

  PulseAnimationListener( ImageView imageView )
  {
    this.imageView = imageView;
  }

  public void onAnimationEnd( Animation animation )
  {
    Animation anim = new ScaleAnimation( 1.3F, 0.8F, 1.3F, 0.8F, 1, 0.5F, 1, 0.5F );
    anim.setDuration( 400L );
    anim.setAnimationListener( new PulseEndListener( this, imageView ) );
    imageView.startAnimation( anim );
  }

  public void onAnimationRepeat( Animation anim )
  {
  }

  public void onAnimationStart( Animation animation )
  {
  }
}
