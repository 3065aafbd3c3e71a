/*
 * Clips the picture to a path with two rounded top corners and two square bottom corners, rebuilt
 * from the current size on each draw, then lets ImageView draw inside it.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image with rounded top corners and square bottom corners, for the top of a card.
 */
public class HalfRoundImageView extends ImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public HalfRoundImageView(Context context) {
        this(context, null);
    }

    public HalfRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 6 dp in pixels; at density 3 it is 18 px.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // Radii come as x/y pairs from top-left clockwise, so only the first two corners curve.
        clipPath.addRoundRect(bounds, new float[] { radius, radius, radius, radius, 0, 0, 0, 0 }, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
