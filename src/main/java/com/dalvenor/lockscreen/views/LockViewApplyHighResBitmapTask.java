/*
 * Runnable that hands a bitmap and its key to owner.applyHighResBitmap when run.
 */
package com.dalvenor.lockscreen.views;

class LockViewApplyHighResBitmapTask implements Runnable {
    final ControlView owner;
    private final String key;
    private final android.graphics.Bitmap bitmap;

    /**
     * Holding the bitmap keeps it reachable for as long as this task is referenced, for example
     * while it waits in a queue.
     */
    LockViewApplyHighResBitmapTask(ControlView v, android.graphics.Bitmap bitmap, String key) {
        owner = v;
        this.bitmap = bitmap;
        this.key = key;
    }

    @Override
    public void run() {
        owner.applyHighResBitmap(bitmap, key);
    }
}
