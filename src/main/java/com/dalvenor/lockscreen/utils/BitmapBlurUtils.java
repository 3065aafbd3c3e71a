/*
 * Makes blurred, downscaled copies of a bitmap in two ways. blurWithRenderScript shrinks the
 * source 32-fold, runs the platform blur intrinsic and returns a darkened drawable, or null on
 * older devices. blurStackBlur shrinks 16-fold and runs a stack blur in Java. It does a horizontal
 * pass into separate red, green and blue arrays, then a vertical pass from those arrays back into
 * the pixel array. Running sums keep the work per pixel constant.
 */
package com.dalvenor.lockscreen.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BitmapBlurUtils
{

  @SuppressLint("NewApi")
  public static BitmapDrawable blurWithRenderScript( Context context, Bitmap src, int radius )
  {
    BitmapDrawable drawable = null;
    // 1080x1920 becomes 33x60; a side under 32 px gives size 0, which createScaledBitmap rejects.
    Bitmap inputBitmap = Bitmap.createScaledBitmap( src, src.getWidth() / 32, src.getHeight() / 32, false );
    // Only API 17 and up reach the blur; below that the scaled bitmap is made but null is
    // returned.
    if( Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN )
    {
      RenderScript rs = RenderScript.create( context );
      Allocation input = Allocation.createFromBitmap( rs, inputBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT );
      Allocation output = Allocation.createTyped( rs, input.getType() );
      ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create( rs, Element.U8_4( rs ) );
      script.setRadius( 5 );
      script.setInput( input );
      script.forEach( output );
      output.copyTo( inputBitmap );
      script.destroy();
      input.destroy();
      output.destroy();
      rs.destroy();
      drawable = new BitmapDrawable( context.getResources(), inputBitmap );
      // MULTIPLY with an opaque grey darkens every channel of the drawn image.
      drawable.setColorFilter( 0xFF444444, PorterDuff.Mode.MULTIPLY );
    }

    return drawable;
  }

  public static Bitmap blurStackBlur( Context context, Bitmap src, int radius )
  {

    // Shifting by 4 divides by 16, so 1080x1920 becomes 67x120; a side under 16 px gives size 0,
    // which createScaledBitmap rejects.
    Bitmap bitmap = Bitmap.createScaledBitmap( src, src.getWidth() >> 4, src.getHeight() >> 4, false );
    int[] pix = new int[bitmap.getWidth() * bitmap.getHeight()];

    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    bitmap.getPixels( pix, 0, w, 0, 0, w, h );

    int wm = w - 1;
    int hm = h - 1;
    int wh = w * h;

    // Weights 6 - |i| for i from -5 to 5 run 1..6..1 and total 36, so dv[sum] maps a weighted
    // channel sum (at most 255 * 36) back to 0..255 without dividing per pixel.
    int dv[] = new int[256 * 36];
    for( int i = 0; i < dv.length; i++ )
      dv[i] = ( i / 36 );

    int[] a, r, g, b;
    r = new int[wh];
    g = new int[wh];
    b = new int[wh];

    // Ring buffer of the 11 = 2 * r1 + 1 window pixels as RGB triples; stackpointer marks the
    // centre entry, and r1, 11, 6 and 36 must change together.
    int[][] stack = new int[11][3];

    int r1 = 5;

    int routsum, goutsum, boutsum;
    int rinsum, ginsum, binsum;
    int rsum, gsum, bsum, p, yp;
    int i, x, y, yi;

    int stackpointer;
    int stackstart;

    yp = 0;

    int yw = 0;
    // Cached clamped look-ahead positions, filled on the first row or column and reused after;
    // sized for the longer side because both passes share it.
    int[] pr = new int[Math.max( w, h )];

    //horizontal
    for( y = 0; y < h; y++ )
    {
      rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;

      for( i = -r1; i <= r1; i++ )
      {
        // Taps left of the row clamp to its first pixel and taps right to its last, so edges are
        // extended instead of reading the next row.
        p = pix[yp + Math.min( wm, Math.max( i, 0 ) )];
        a = stack[i + r1];
        a[0] = ( p & 0xff0000 ) >> 16;
        a[1] = ( p & 0x00ff00 ) >> 8;
        a[2] = p & 0x0000ff;
        int ds = 6 - Math.abs( i );

        rsum += a[0] * ds;
        gsum += a[1] * ds;
        bsum += a[2] * ds;

        if( i > 0 )
        {
          rinsum += a[0];
          ginsum += a[1];
          binsum += a[2];
        }
        else
        {
          routsum += a[0];
          goutsum += a[1];
          boutsum += a[2];
        }
      }
      stackpointer = r1;

      for( x = 0; x < w; x++ )
      {
        r[yp] = dv[rsum];
        g[yp] = dv[gsum];
        b[yp] = dv[bsum];

        // Subtracting outsum lowers every left weight by one, then the oldest entry leaves outsum
        // and is overwritten by the pixel at x + 6, clamped to the last column.
        rsum -= routsum;
        gsum -= goutsum;
        bsum -= boutsum;

        stackstart = stackpointer - r1 + 11;
        a = stack[stackstart % 11];

        routsum -= a[0];
        goutsum -= a[1];
        boutsum -= a[2];

        if( y == 0 )
        {
          pr[x] = Math.min( x + r1 + 1, wm );
        }

        p = pix[yw + pr[x]];
        a[0] = ( p & 0xff0000 ) >> 16;
        a[1] = ( p & 0x00ff00 ) >> 8;
        a[2] = p & 0x0000ff;

        rinsum += a[0];
        ginsum += a[1];
        binsum += a[2];

        // Adding insum raises every right weight by one, then the new centre entry moves from
        // insum to outsum, keeping the 1..6..1 shape.
        rsum += rinsum;
        gsum += ginsum;
        bsum += binsum;

        stackpointer = ( stackpointer + 1 ) % 11;
        a = stack[( stackpointer ) % 11];

        routsum += a[0];
        goutsum += a[1];
        boutsum += a[2];

        rinsum -= a[0];
        ginsum -= a[1];
        binsum -= a[2];

        yp++;
      }
      yw += w;
    }
    //vertical
    for( x = 0; x < w; x++ )
    {
      rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
      // Reads the horizontal results; yp starts five rows above the top and max(0, yp) clamps
      // those taps to row 0.
      yp = -r1 * w;
      for( i = -r1; i <= r1; i++ )
      {
        yi = Math.max( 0, yp ) + x;

        a = stack[i + r1];

        a[0] = r[yi];
        a[1] = g[yi];
        a[2] = b[yi];

        int ds = 6 - Math.abs( i );

        rsum += r[yi] * ds;
        gsum += g[yi] * ds;
        bsum += b[yi] * ds;

        if( i > 0 )
        {
          rinsum += a[0];
          ginsum += a[1];
          binsum += a[2];
        }
        else
        {
          routsum += a[0];
          goutsum += a[1];
          boutsum += a[2];
        }

        // yp stops at row hm, so in images with fewer than 6 rows the lower taps repeat the last
        // row.
        if( i < hm )
        {
          yp += w;
        }
      }
      yi = x;
      stackpointer = r1;
      for( y = 0; y < h; y++ )
      {

        // The original alpha byte is kept; only the colour channels are blurred.
        pix[yi] = ( 0xff000000 & pix[yi] ) | ( dv[rsum] << 16 ) | ( dv[gsum] << 8 ) | dv[bsum];

        rsum -= routsum;
        gsum -= goutsum;
        bsum -= boutsum;

        stackstart = stackpointer - r1 + 11;
        a = stack[stackstart % 11];

        routsum -= a[0];
        goutsum -= a[1];
        boutsum -= a[2];

        if( x == 0 )
        {
          pr[y] = Math.min( y + r1 + 1, hm ) * w;
        }
        p = x + pr[y];

        a[0] = r[p];
        a[1] = g[p];
        a[2] = b[p];

        rinsum += a[0];
        ginsum += a[1];
        binsum += a[2];

        rsum += rinsum;
        gsum += ginsum;
        bsum += binsum;

        stackpointer = ( stackpointer + 1 ) % 11;
        a = stack[stackpointer];

        routsum += a[0];
        goutsum += a[1];
        boutsum += a[2];

        rinsum -= a[0];
        ginsum -= a[1];
        binsum -= a[2];

        yi += w;
      }
    }

    bitmap.setPixels( pix, 0, w, 0, 0, w, h );
    return bitmap;
  }

}
