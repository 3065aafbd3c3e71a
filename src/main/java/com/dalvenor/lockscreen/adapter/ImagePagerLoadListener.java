/*
 * Image loading listener that keeps the pager adapter it was made for and inherits
 * SimpleImageLoadingListener's empty callbacks.
 */
package com.dalvenor.lockscreen.adapter;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImagePagerLoadListener extends SimpleImageLoadingListener {
	final ImageDetailPagerAdapter pagerAdapter;

	ImagePagerLoadListener(ImageDetailPagerAdapter pagerAdapter) {

		this.pagerAdapter = pagerAdapter;
	}
}
