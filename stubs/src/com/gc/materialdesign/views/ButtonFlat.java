// Stand-in for the MaterialDesign library's ButtonFlat (com.gc.materialdesign.views), which no
// registry serves: a flat button, inflated from XML, that shows the android:text it is given.
package com.gc.materialdesign.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ButtonFlat extends RelativeLayout {

    public ButtonFlat(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
        CharSequence text = a.getText(0);
        a.recycle();
        if (text != null) {
            TextView textView = new TextView(context);
            textView.setText(text);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(textView, params);
        }
    }
}
