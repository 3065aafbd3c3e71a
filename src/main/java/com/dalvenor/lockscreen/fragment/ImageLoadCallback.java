/*
 * Shows the fragment's loading image and runs its animation while Universal Image Loader fetches a
 * picture. Both are hidden again once loading completes, fails or is cancelled.
 */
package com.dalvenor.lockscreen.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 加载大图时显示加载动画，加载结束后隐藏
 */
class ImageLoadCallback extends SimpleImageLoadingListener {
	final MagazineDetailImageFragment fragment;

	ImageLoadCallback(MagazineDetailImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// Uses the fragment's loadingImage and animationDrawable fields, which must already be set
		// before loading begins.
		fragment.loadingImage.setVisibility(View.VISIBLE);
		fragment.animationDrawable.start();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		hideLoading();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		hideLoading();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		hideLoading();
	}

	/**
	 * Shared by all three end states, so the animation stops on every outcome, not only on
	 * success.
	 */
	private void hideLoading() {
		fragment.animationDrawable.stop();
		fragment.loadingImage.setVisibility(View.GONE);
	}
}
