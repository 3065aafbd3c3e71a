/*
 * ImageView that hides everything left of a horizontal offset: setClipLeft stores the offset and
 * schedules a redraw on the next animation frame, and onDraw clips the canvas to the region from
 * clipLeft to the right edge before drawing the image.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BgImageView extends ImageView {

    public BgImageView(Context context) {
        super(context);
    }

    public BgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int clipLeft;

    public void setClipLeft(int offset) {
        clipLeft = offset;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onDraw(@android.support.annotation.NonNull Canvas canvas) {
        // save and restore keep the clip from affecting anything drawn on this canvas afterwards.
        canvas.save();
        canvas.clipRect(clipLeft, 0, getWidth(), getHeight());
        super.onDraw(canvas);
        canvas.restore();
    }
}
