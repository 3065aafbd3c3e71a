/*
 * Last step of the save chain: dismisses the issue activity's loading dialog and shows a short
 * toast; parent.parent reaches the SaveImageLoadListener.
 */
package com.dalvenor.lockscreen;

import com.dalvenor.lockscreen.utils.ToastUtils;

class SaveSuccessRunnable implements Runnable {
    final SaveBitmapRunnable parent;

    SaveSuccessRunnable(SaveBitmapRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.loadingDialog.dismiss();
        ToastUtils.showShort(parent.parent.activity, "\u56fe\u7247\u5df2\u4fdd\u5b58\u5230\u60a8\u7684\u79c1\u4eba\u753b\u518c");
    }
}
