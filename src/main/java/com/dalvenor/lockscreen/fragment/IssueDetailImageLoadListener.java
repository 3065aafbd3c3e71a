package com.dalvenor.lockscreen.fragment;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.dalvenor.lockscreen.IssueActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Universal Image Loader listener for the big-image fragment. It routes start, complete, cancel
 * and fail events to the loading indicators of both the fragment and the hosting activity. On
 * completion it puts the bitmap into the view and then requests a blur of it. fromCache decides
 * whether a completed load locks the image. Only a flag-true load sets fragment.loadingDone, so
 * later completions cannot replace that image. A flag-false load sets the image and leaves room
 * for a later one.
 */
class IssueDetailImageLoadListener extends SimpleImageLoadingListener {
    final FragmentIssueDetailBigImg fragment;
    private final ImageView imageView;
    private final boolean fromCache;

    IssueDetailImageLoadListener(FragmentIssueDetailBigImg fragmentIssueDetailBigImg, ImageView imageView, boolean flag) {
        super();
        fragment = fragmentIssueDetailBigImg;
        this.imageView = imageView;
        fromCache = flag;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Events that arrive after the fragment lost its activity or its view are dropped, so no
        // views are touched.
        if(fragment.getActivity() == null || fragment.viewDestroyed){
            return;
        }

        // A zero width means the view has not been measured yet, so a layout pass is requested on
        // the root.
        if(imageView.getWidth() == 0){
            imageView.getRootView().requestLayout();
        }

        // Example: the URL load (flag false) completes and sets the image. The local-path load
        // (flag true) then completes, sets it again and sets loadingDone. Any completion after
        // that skips this block.
        if(!fragment.loadingDone) {
            if(fromCache)
                fragment.loadingDone = true;
            fragment.hideLoading();
            imageView.setImageBitmap(bitmap);
        }
        // The blur runs on every non-null completion, including those that no longer change the
        // image.
        if(bitmap != null){
            fragment.applyBlur(imageView);
        }
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        FragmentActivity fragmentActivity = fragment.getActivity();
        // The activity's own loading indicator is hidden only when the host is an IssueActivity;
        // the fragment then shows its own.
        if(fragmentActivity instanceof IssueActivity) {
            ((IssueActivity)fragmentActivity).hideLoading();
        }
        fragment.showLoading();
    }


    @Override
    public void onLoadingCancelled(String s, View view) {
        IssueActivity activity = (IssueActivity)fragment.getActivity();

        // A null activity means the fragment is detached, and both indicators are left alone.
        if(activity != null) {
            fragment.hideLoading();
            activity.hideLoading();
        }

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        FragmentActivity fragmentActivity = fragment.getActivity();
        // On failure both indicators are hidden and the fail layout is shown, only while the
        // fragment is attached.
        if(fragmentActivity != null) {
            if(fragmentActivity instanceof IssueActivity) {
                ((IssueActivity)fragmentActivity).hideLoading();
            }
            fragment.hideLoading();
            fragment.failLayout.setVisibility(View.VISIBLE);
        }
    }
}
