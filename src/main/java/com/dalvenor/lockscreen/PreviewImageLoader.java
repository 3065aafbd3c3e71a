package com.dalvenor.lockscreen;

import android.content.Context;

import com.a.a.b;

/**
 * The only override makes a() return false for every call.
 */
class PreviewImageLoader extends b {
    final MyGalleryPriviewImageActivity activity;

    PreviewImageLoader(MyGalleryPriviewImageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean a() {
        return false;
    }
}
