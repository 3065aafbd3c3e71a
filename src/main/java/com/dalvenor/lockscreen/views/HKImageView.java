/*
 * Draws an image view with a gray outline inside its padding and a blurred gray-to-white band
 * below it. ImageView draws first, and then onDraw paints over it using the rectangle from
 * getInnerBounds.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class HKImageView extends ImageView {

    public HKImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public HKImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.d("lg", "onDraw");
        super.onDraw(canvas);
        Rect rect = getInnerBounds(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(rect, paint);

        Paint gradientPaint = new Paint();
        // The gradient runs from canvas y 0 to 20 and MIRROR repeats it, so the band's shading
        // follows its absolute y position.
        LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f,
                20.0f, Color.GRAY, Color.WHITE, Shader.TileMode.MIRROR);
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(20.0f, BlurMaskFilter.Blur.INNER);
        gradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        gradientPaint.setStrokeWidth(3.0f);
        gradientPaint.setMaskFilter(blurMaskFilter);
        gradientPaint.setShader(linearGradient);
        float[] direction = { 1.0f, 1.0f, 1.0f };
        new EmbossMaskFilter(direction, 0.4f, 6.0f, 5.5f);
        // The 20-pixel band sits just under the inner bottom edge, in the bottom padding. In the
        // getInnerBounds example it spans y 90 to 110, and the clip hides the part from 100 to
        // 110.
        canvas.drawRect(rect.left, rect.bottom, rect.right, rect.bottom + 20, gradientPaint);

    }

    Rect getInnerBounds(Canvas canvas) {
        // Canvas returns a new Rect, so shrinking it by the padding changes no canvas state. For
        // example, a 100x100 clip with padding 10 on each side gives (10,10,90,90).
        Rect rect = canvas.getClipBounds();
        rect.bottom -= getPaddingBottom();
        rect.right -= getPaddingRight();
        rect.left += getPaddingLeft();
        rect.top += getPaddingTop();
        return rect;
    }
}
