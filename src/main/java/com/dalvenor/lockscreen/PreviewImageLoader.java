package com.dalvenor.lockscreen;

import android.content.Context;

import com.home.drawable.RoundedDrawable;

/**
 * The only override makes a() return false for every call.
 */
class PreviewImageLoader extends RoundedDrawable {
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
