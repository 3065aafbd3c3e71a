/*
 * A tap on the photo acts like the back button of the hosting activity.
 */
package com.dalvenor.lockscreen.fragment;

import com.dalvenor.lockscreen.views.photoview.PhotoView;

/**
 * 单击大图返回
 */
class PhotoLoadListener implements PhotoView.OnPhotoTapListener {
	final MagazineDetailImageFragment fragment;

	PhotoLoadListener(MagazineDetailImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPhotoTap() {
		// getActivity returns null once the fragment is detached, so a late tap does nothing.
		if (fragment.getActivity() != null) {
			fragment.getActivity().onBackPressed();
		}
	}
}
