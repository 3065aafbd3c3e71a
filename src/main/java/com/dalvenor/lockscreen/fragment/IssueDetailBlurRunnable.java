/*
 * Blurs what the given image view currently draws and hands the result to the hosting
 * IssueActivity as its background bitmap.
 */
package com.dalvenor.lockscreen.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalvenor.lockscreen.IssueActivity;
import com.dalvenor.lockscreen.utils.BitmapBlurUtils;

class IssueDetailBlurRunnable implements Runnable {
    final FragmentIssueDetailBigImg fragment;
    private final ImageView imageView;

    IssueDetailBlurRunnable(FragmentIssueDetailBigImg fragmentIssueDetailBigImg, ImageView imageView) {
        fragment = fragmentIssueDetailBigImg;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        IssueActivity activity = (IssueActivity) fragment.getActivity();
        // A detached fragment has no activity, so nothing is done.
        if(activity != null) {
            imageView.setDrawingCacheEnabled(true); // 支持获取drawable cache
            // The null check below skips the blur when the view yields no cache bitmap.
            Bitmap bitmap = imageView.getDrawingCache();

            if(bitmap != null) {

                // Any exception from the blur is printed and swallowed. That leaves bitmap1 null,
                // and the activity background stays as it was.
                Bitmap bitmap1 = null;
                try {

                    bitmap1 = BitmapBlurUtils.blurStackBlur(fragment.getActivity(), bitmap, 2);

                } catch (Exception e) {
                    e.printStackTrace();

                }

                if(bitmap1 != null){
                    activity.setBackgroundBitmap(bitmap1);
                }
            }
        }
    }
}
