// Stand-in for the MaterialDesign library's ButtonFloat (com.gc.materialdesign.views), which no
// registry serves: a floating button, inflated from XML, that shows the icon set in code.
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ButtonFloat extends RelativeLayout {

    private final ImageView icon;

    public ButtonFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(icon, params);
    }

    public void setDrawableIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }
}
