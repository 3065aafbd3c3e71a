/*
 * Static helpers that start view animations and activity transitions. The six transition methods
 * pass an enter and an exit animation resource to overridePendingTransition. The view methods
 * build a translate, alpha, rotate or scale animation in code and start it on the given view, and
 * every slide and swap method attaches a listener from this package to handle visibility. No state
 * is kept; each call builds new animation objects.
 */
package com.dalvenor.lockscreen.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvenor.lockscreen.R;

public class AnimationHelper
{
  public static void slideInFromRight( Activity activity )
  {
    // The check passes from API 5 up, where overridePendingTransition exists; call it right after
    // startActivity or finish, with the first resource animating the incoming activity and the
    // second the outgoing one.
    if( Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT )
      activity.overridePendingTransition( R.anim.umeng_fb_slide_in_from_right, R.anim.umeng_fb_slide_out_from_left );
  }

  public static void slideInFromLeft( Activity activity )
  {
    if( Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT )
      activity.overridePendingTransition( R.anim.umeng_fb_slide_in_from_left, R.anim.umeng_fb_slide_out_from_right );
  }


  public static void slideUpTransition( Activity activity )
  {
    if( Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT )
      activity.overridePendingTransition( R.anim.umeng_fb_slide_in_from_bottom, R.anim.umeng_fb_slide );
  }

  public static void slideDownTransition( Activity activity )
  {
    if( Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT )
      activity.overridePendingTransition( R.anim.umeng_fb_slide, R.anim.umeng_fb_slide_out_from_bottom );
  }

  public static void fadeInTransition( Activity activity )
  {
    if( Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT )
      activity.overridePendingTransition( R.anim.umeng_socialize_fade_in, R.anim.umeng_fb_slide );
  }

  public static void fadeOutTransition( Activity activity )
  {
    if( Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT )
      activity.overridePendingTransition( R.anim.umeng_fb_slide, R.anim.umeng_socialize_fade_out );
  }

  /**
   * zoomout only sets fillAfter: createAlphaAnimation(1f, 0f, 300, true) leaves the view drawn
   * fully transparent after the run, though its visibility flag is unchanged.
   */
  public static AlphaAnimation createAlphaAnimation( float start, float end, long duration, boolean zoomout )
  {
    AlphaAnimation alphaAnimation = new AlphaAnimation( start, end );
    alphaAnimation.setDuration( duration );
    alphaAnimation.setFillAfter( zoomout );
    return alphaAnimation;
  }


  public static void fadeInImage( ImageView img )
  {
    Animation fadeInAnimation = new AlphaAnimation( 0.1f, 1.0f );
    fadeInAnimation.setDuration( 700 );
    img.startAnimation( fadeInAnimation );
  }


  public static void rotateImage( final ImageView img, final float origopacity, final float destopacity )
  {
    // origopacity and destopacity are used as start and end angles in degrees about the image
    // centre; fillAfter keeps the last angle, so (0, 180) leaves the image drawn upside down.
    RotateAnimation ran = new RotateAnimation( origopacity, destopacity, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F );
    ran.setDuration( 300L );
    ran.setFillAfter( true );
    img.startAnimation( ran );
  }

  public static void slideUpHide( View view )
  {
    // Moves the view up by its own height; before layout getHeight is 0 and nothing moves, and
    // with fillAfter false the end state is left to SlideUpHideListener.
    Animation anim = new TranslateAnimation( 0.0F, 0.0F, 0.0F, (float)( view.getHeight() * -1 ) );

    anim.setDuration( 200L );
    anim.setFillAfter( false );
    anim.setAnimationListener( new SlideUpHideListener( view ) );
    view.startAnimation( anim );
  }

  public static void slideDownShow( View view )
  {
    // The listener sets VISIBLE as the run starts, so a hidden view can be passed in and enters
    // from one height above its place.
    Animation anim = new TranslateAnimation( 0.0F, 0.0F, (float)( -1 * view.getHeight() ), 0.0F );

    anim.setDuration( 200L );
    anim.setAnimationListener( new ShowViewOnStartListener( view ) );
    view.startAnimation( anim );
  }

  public static void slideDownHide( View view )
  {
    Animation anim = new TranslateAnimation( 0.0F, 0.0F, 0, view.getHeight() );

    anim.setDuration( 200L );
    anim.setAnimationListener( new SlideDownHideListener( view ) );
    view.startAnimation( anim );
  }

  public static void slideUpShow( View view )
  {
    Animation anim = new TranslateAnimation( 0.0F, 0.0F, (float)view.getHeight(), 0.0F );

    anim.setDuration( 200L );
    anim.setAnimationListener( new ShowViewOnStartAltListener( view ) );
    view.startAnimation( anim );
  }

  public static void slideAndSwapOut( Context context, View curView, View v2, View v3 )
  {
    // Slides curView right by its width minus a dimension in pixels, e.g. 720 - 70 = 650 px, so a
    // strip stays on screen; at the end curView turns INVISIBLE, v3 GONE and v2 VISIBLE.
    TranslateAnimation anim = new TranslateAnimation( 0.0F, curView.getWidth() - context.getResources().getDimension( R.dimen.kaka_35_dip ), 0.0F, 0.0F );

    anim.setDuration( 200L );
    anim.setFillAfter( true );
    anim.setAnimationListener( new SwitchViewsOnEndListener( curView, v3, v2 ) );
    curView.startAnimation( anim );
  }

  public static void slideAndSwapIn( Context context, View curView, View v2, View v3 )
  {
    TranslateAnimation anim = new TranslateAnimation( (float)curView.getWidth(), 0.0F, 0.0F, 0.0F );

    anim.setDuration( 200L );
    anim.setFillAfter( true );
    // Reverse of slideAndSwapOut: curView enters from one width to the right, and at the start v2
    // turns GONE while curView and v3 turn VISIBLE.
    anim.setAnimationListener( new SwitchViewsOnStartListener( v2, curView, v3 ) );

    curView.startAnimation( anim );
  }

  public static void pulseImage( ImageView img )
  {
    // The 1 arguments are Animation.RELATIVE_TO_SELF, so the 1.0 to 1.3 growth is about the
    // centre; PulseAnimationListener runs the shrink that follows.
    Animation anim = new ScaleAnimation( 1.0F, 1.3F, 1.0F, 1.3F, 1, 0.5F, 1, 0.5F );
    anim.setDuration( 300L );
    anim.setAnimationListener( new PulseAnimationListener( img ) );
    img.startAnimation( anim );
  }

  /**
   * btn and targetView must already be laid out, since positions and sizes come from
   * getLocationInWindow, getWidth and getHeight.
   */
  public static void flyToView( Activity activity, View btn, View view, final View targetView )
  {
    view.setVisibility( View.GONE );
    int[] location = new int[2];
    btn.getLocationInWindow( location );
    ViewGroup rootView = (ViewGroup)activity.getWindow().getDecorView();


    LinearLayout layout = new LinearLayout( activity );
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
    layout.setLayoutParams( lp );
    layout.setId( Integer.MAX_VALUE );

    layout.setBackgroundResource( android.R.color.transparent );
    rootView.addView( layout );
    // addView throws if view already has a parent, so a view that is already attached is left
    // where it is.
    if( view.getParent() == null )
      layout.addView( view );

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT );
    params.leftMargin = location[0];
    params.topMargin = location[1];
    view.setLayoutParams( params );
    int[] location2 = new int[2];
    targetView.getLocationInWindow( location2 );
    // Aims the centre of a btn-sized box at the target centre: btn at (100, 1500) sized 80x80 and
    // target at (600, 100) sized 120x120 give offset_x 520 and offset_y -1380.
    int offset_x = location2[0] - location[0] + targetView.getWidth() / 2 - btn.getWidth() / 2;
    int offset_y = location2[1] - location[1] + targetView.getHeight() / 2 - btn.getHeight() / 2;

    TranslateAnimation translateAnimationX = new TranslateAnimation( 0, offset_x, 0, 0 );
    translateAnimationX.setInterpolator( new LinearInterpolator() );
    translateAnimationX.setRepeatCount( 0 );
    translateAnimationX.setFillAfter( true );
    TranslateAnimation translateAnimationY = new TranslateAnimation( 0, 0, 0, offset_y );
    // X runs linearly while Y accelerates, so the path curves; AnimationSet(false) lets each child
    // keep its own interpolator.
    translateAnimationY.setInterpolator( new AccelerateInterpolator() );
    translateAnimationY.setRepeatCount( 0 );
    translateAnimationX.setFillAfter( true );
    AnimationSet set = new AnimationSet( false );
    set.setFillAfter( false );
    set.addAnimation( translateAnimationY );
    set.addAnimation( translateAnimationX );
    // duration scales with the travelled distance, at least 200 ms
    int tempTime = (int)( ( Math.sqrt( Math.pow( offset_x, 2 ) + Math.pow( offset_y, 2 ) ) * ( 1000f / DisplayUtil.getScreenHeight( activity ) / 2 ) ) );

    // With a height value of 1920 the factor is about 0.26 ms per pixel, so the 1474.7 px flight
    // above takes about 384 ms and flights under about 768 px get 200 ms.
    int duration = tempTime <= 200 ? 200 : tempTime;

    set.setDuration( duration );
    view.startAnimation( set );
    set.setAnimationListener( new RevealEndListener( view, targetView ) );
  }
}
