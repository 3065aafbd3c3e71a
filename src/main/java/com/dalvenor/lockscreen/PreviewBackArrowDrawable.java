/*
 * A RoundedDrawable built from a context that also keeps the preview activity. Its only override,
 * a(), always returns false.
 */
package com.dalvenor.lockscreen;

import android.content.Context;

import com.home.drawable.RoundedDrawable;

class PreviewBackArrowDrawable extends RoundedDrawable {
    final MyGalleryPriviewImageActivity activity;

    PreviewBackArrowDrawable(MyGalleryPriviewImageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean a() {
        return false;
    }
}
