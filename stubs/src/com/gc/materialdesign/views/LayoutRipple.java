// Stand-in for the MaterialDesign library's LayoutRipple (com.gc.materialdesign.views), which no
// registry serves: a RelativeLayout, inflated from XML, that draws a ripple over its children on
// touch. The ripple grows from the touch point, or from the origin set in code, by the ripple
// speed in pixels each frame, and clears once it fills the view and the finger is up.
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class LayoutRipple extends RelativeLayout {

    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rippleSpeed = 10;
    private Float xRippleOrigin;
    private Float yRippleOrigin;

    private float rippleX;
    private float rippleY;
    /** Negative while no ripple is shown. */
    private float radius = -1f;
    private boolean pressed;

    public LayoutRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
        ripplePaint.setColor(0x1F000000);
    }

    public void setRippleColor(int color) {
        ripplePaint.setColor(color);
    }

    public void setRippleSpeed(int speed) {
        rippleSpeed = speed;
    }

    public void setxRippleOrigin(Float x) {
        xRippleOrigin = x;
    }

    public void setyRippleOrigin(Float y) {
        yRippleOrigin = y;
    }

    // The ripple watches every touch that enters the layout, also those a child goes on to handle.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            if (isEnabled()) {
                rippleX = xRippleOrigin != null ? xRippleOrigin : event.getX();
                rippleY = yRippleOrigin != null ? yRippleOrigin : event.getY();
                radius = 0f;
                pressed = true;
                invalidate();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            pressed = false;
            invalidate();
            break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (radius < 0f) {
            return;
        }
        float reach = (float) Math.hypot(Math.max(rippleX, getWidth() - rippleX),
                Math.max(rippleY, getHeight() - rippleY));
        if (radius >= reach && !pressed) {
            radius = -1f;
            return;
        }
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        canvas.drawCircle(rippleX, rippleY, radius, ripplePaint);
        canvas.restore();
        // Once full, it stays until the finger is lifted (ACTION_UP redraws and clears it).
        if (radius < reach) {
            radius = Math.min(radius + rippleSpeed, reach);
            postInvalidateOnAnimation();
        }
    }
}
