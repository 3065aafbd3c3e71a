package com.dalvenor.lockscreen.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A page's picture. The lock screen forwards the swipe-up to it: without a password the picture is
 * cut from the bottom as the finger rises, uncovering what lies under the lock screen; on release
 * it grows back.
 */
public class UnlockView extends ImageView {
    /**
     * True from the first forwarded move until the grow-back animation ends.
     */
    boolean isDragging;
    /**
     * Password type of the lock screen, 0 none; only then is the picture cut.
     */
    private int mode;
    private float startY;
    private int clipHeight;

    public UnlockView(Context context) {
        super(context);
    }

    public UnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int passwordType) {
        this.mode = passwordType;
    }

    /**
     * Height cut from the bottom of the picture, in px.
     */
    void updateClip(int height) {
        clipHeight = Math.max(0, height);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    isDragging = true;
                    startY = event.getY();
                }
                if (mode == 0) {
                    updateClip((int) (startY - event.getY()));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ValueAnimator animator = ValueAnimator.ofInt(clipHeight, 0);
                animator.setDuration(300);
                animator.addUpdateListener(new UnlockAnimatorUpdateListener(this));
                animator.addListener(new UnlockAnimatorListener(this));
                animator.start();
                return true;
            default:
                return super.dispatchTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (clipHeight > 0) {
            canvas.clipRect(0, 0, getWidth(), getHeight() - clipHeight);
        }
        super.onDraw(canvas);
    }
}
