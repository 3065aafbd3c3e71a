/*
 * When the animation it listens to ends, starts a 300 ms scale from 80% to 100% on the image,
 * finishing the pulse.
 */
package com.dalvenor.lockscreen.utils;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * Last step of the pulse: from 80% back to full size around the centre.
 */
class PulseEndListener implements Animation.AnimationListener
{
  private final PulseAnimationListener pulse;
  private final ImageView imageView;

  PulseEndListener( PulseAnimationListener pulse, ImageView imageView )
  {
    this.pulse = pulse;
    this.imageView = imageView;
  }

  public void onAnimationEnd( Animation animation )
  {
    // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the 0.5F values are fractions of the view's
    // own size. No fillAfter is set, so the view stays at normal size afterwards.
    Animation anim = new ScaleAnimation( 0.8F, 1.0F, 0.8F, 1.0F, 1, 0.5F, 1, 0.5F );
    anim.setDuration( 300L );
    imageView.startAnimation( anim );
  }

  public void onAnimationRepeat( Animation anim )
  {
  }

  public void onAnimationStart( Animation animation )
  {
  }
}
