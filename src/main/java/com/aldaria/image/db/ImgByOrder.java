package com.aldaria.image.db;

import com.aldaria.image.been.ScreenImg;

import java.util.Comparator;

/**
 * Sorts ScreenImg ascending by getOrder(). Equal orders compare as 0.
 */
public class ImgByOrder implements Comparator {

	@Override
	public int compare(Object arg0, Object arg1) {
		ScreenImg im1 = (ScreenImg) arg0;
		ScreenImg im2 = (ScreenImg) arg1;
		if (!im1.getOrder().equals(im2.getOrder())) {
			return im1.getOrder().compareTo(im2.getOrder());
		}
		return 0;
	}
}
