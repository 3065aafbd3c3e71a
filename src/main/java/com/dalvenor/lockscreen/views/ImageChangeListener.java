package com.dalvenor.lockscreen.views;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.aldaria.image.been.ScreenImg;
import com.dalvenor.lockscreen.utils.ScreenManager;

import java.util.ArrayList;

/**
 * Follows the picture pager: current index, the page indicator of the issue on screen, the page's
 * title and controls, the preload of the next issue at triggerPoint, and the end of the swipe guide.
 */
class ImageChangeListener implements ViewPager.OnPageChangeListener {
	final LockScreenView target;

	ImageChangeListener(LockScreenView self) {
		this.target = self;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		ArrayList<ScreenImg> images = this.target.currentImages;
		if (images == null || position >= images.size()) {
			return;
		}
		this.target.currentImageIndex = position;

		// The issue's pages are the neighbours with the same issue key; the indicator shows the
		// page's place among them.
		String dailyId = issueKey(images.get(position));
		int first = position;
		while (first > 0 && dailyId.equals(issueKey(images.get(first - 1)))) {
			first--;
		}
		int last = position;
		while (last < images.size() - 1 && dailyId.equals(issueKey(images.get(last + 1)))) {
			last++;
		}
		this.target.currentDailyId = dailyId;
		this.target.firstPageIndex = first;
		this.target.currentPage = position - first;
		this.target.currentDailyPageCount = last - first + 1;
		if (this.target.pageSeparator != null && this.target.separatorParams != null) {
			this.target.separatorWidth = this.target.screenWidth / this.target.currentDailyPageCount;
			this.target.separatorParams.width = this.target.separatorWidth;
			this.target.pageSeparator.setLayoutParams(this.target.separatorParams);
			this.target.pageSeparator.setTranslationX(this.target.currentPage * this.target.separatorWidth);
		}

		try {
			this.target.initAfterViewsPages();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reaching the trigger point preloads the next issue behind the current ones.
		if (position == this.target.triggerPoint) {
			this.target.loadNextDaily();
		}

		// A swipe during the guide ends its first step; the next tap shows the guide picture.
		if (this.target.teachState == 1) {
			this.target.teachState = 2;
			if (this.target.teachAnimator != null) {
				this.target.teachAnimator.end();
				this.target.teachAnimator.cancel();
			}
			this.target.teachHand.setVisibility(View.GONE);
		}

		// A picture the user swiped to while the screen is on counts as shown.
		if (this.target.screenOn) {
			ScreenImg img = images.get(position);
			ScreenManager.getInstance(this.target.context).recordLog(1, 1, img.getImg_id(), img.getMagazine_id(),
					img.getDaily_id(), String.valueOf(img.getTrace_id()));
		}
	}

	/**
	 * Pictures of type 2 belong to the native issue "-1", as in LockScreenView.loadPages.
	 */
	private static String issueKey(ScreenImg img) {
		return img.getImg_type() == 2 ? "-1" : String.valueOf(img.getDaily_id());
	}
}
