/*
 * When the popup is dismissed, this sets the window's alpha back to 1 (fully opaque). The edited
 * attributes take effect only when passed back through setAttributes.
 */
package com.dalvenor.lockscreen;

import android.view.WindowManager;
import android.widget.PopupWindow;

class MyGalleryPickDismissListener implements PopupWindow.OnDismissListener {
    final MyGalleryPickImageActivity activity;

    MyGalleryPickDismissListener(MyGalleryPickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 1;
        activity.getWindow().setAttributes(attributes);
    }
}
