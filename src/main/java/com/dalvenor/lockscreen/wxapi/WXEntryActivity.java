/*
 * After the parent callback's onCreate, makes the window full screen and fills it with one blank
 * view; a touch-down or a click on it finishes the activity.
 */
package com.dalvenor.lockscreen.wxapi;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN; the -1 sizes below are MATCH_PARENT.
        getWindow().setFlags(1024, 1024);
        View view = new View(this);
        view.setOnTouchListener(new FinishOnTouchListener(this));
        view.setOnClickListener(new FinishOnClickListener(this));
        setContentView(view, new ViewGroup.MarginLayoutParams(-1, -1));
    }
}
