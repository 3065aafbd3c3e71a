/*
 * Comparator that sorts ScreenImg objects in ascending getOrder() order. Both arguments must be
 * ScreenImg objects with non-null orders, or the cast or call throws.
 */
package com.aldaria.image.db;

import com.aldaria.image.been.ScreenImg;

import java.util.Comparator;

public class ImgByOrder implements Comparator {

	@Override
	public int compare(Object left, Object right) {
		ScreenImg im1 = (ScreenImg) left;
		ScreenImg im2 = (ScreenImg) right;
		if (!im1.getOrder().equals(im2.getOrder())) {
			return im1.getOrder().compareTo(im2.getOrder());
		}
		return 0;
	}
}
