// Stand-in for the drawer-arrow drawable that the code names both com.a.a.b and
// com.home.drawable.RoundedDrawable, which no registry serves: three bars (the menu icon) that
// turn into a back arrow as the progress goes from 0 to 1. Subclasses answer a(), whether the
// layout runs right to left; the arrow then points the other way.
package com.home.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class RoundedDrawable extends Drawable {

    private static final float SIZE_DP = 24f;
    private static final float BAR_LENGTH_DP = 18f;
    private static final float BAR_SPACING_DP = 6f;
    private static final float THICKNESS_DP = 2f;
    private static final float HEAD_DP = 7f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private final float halfBar;
    private final float spacing;
    private final float head;

    private float progress;
    private int color = Color.BLACK;
    private int alpha = 255;

    public RoundedDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        size = Math.round(SIZE_DP * density);
        halfBar = BAR_LENGTH_DP * density / 2;
        spacing = BAR_SPACING_DP * density;
        head = HEAD_DP * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(THICKNESS_DP * density);
    }

    /** Whether the layout runs right to left. */
    public boolean a() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** 0 shows the three bars, 1 the back arrow; values between show the morph. */
    public void setProgress(float progress) {
        progress = Math.max(0f, Math.min(1f, progress));
        if (progress != this.progress) {
            this.progress = progress;
            invalidateSelf();
        }
    }

    public void setStrokeColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        paint.setColor(color);
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        canvas.save();
        canvas.translate(bounds.exactCenterX(), bounds.exactCenterY());
        if (a()) {
            canvas.scale(-1f, 1f);
        }
        // The middle bar is the arrow's shaft; the outer bars swing in to meet at its tip.
        canvas.drawLine(-halfBar, 0f, halfBar, 0f, paint);
        for (int side = -1; side <= 1; side += 2) {
            float startY = lerp(side * spacing, 0f);
            float endX = lerp(halfBar, -halfBar + head);
            float endY = lerp(side * spacing, side * head);
            canvas.drawLine(-halfBar, startY, endX, endY, paint);
        }
        canvas.restore();
    }

    private float lerp(float from, float to) {
        return from + (to - from) * progress;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }
}
