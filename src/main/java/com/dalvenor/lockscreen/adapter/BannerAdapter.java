/*
 * ViewPager adapter that advances its pager on a timer driven by a main-thread Handler.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;

import com.aldaria.image.been.BannerImage;

import java.util.ArrayList;

/**
 * 自动轮播的 banner：每 4 秒翻到下一张，stop() 停止轮播
 */
public class BannerAdapter extends BannerPagerAdapter implements Runnable {

	private static final long INTERVAL = 4000L;
	private final Handler handler = new Handler();
	private ViewPager pager;

	public BannerAdapter(Context context, ArrayList<BannerImage> images) {
		super(context, images);
	}

	/**
	 * 绑定到 ViewPager 并开始轮播
	 */
	public void start(ViewPager pager) {
		this.pager = pager;
		// Removing first means a repeated start call never schedules two loops, so the pace stays
		// one page per interval.
		handler.removeCallbacks(this);
		handler.postDelayed(this, INTERVAL);
	}

	public void stop() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		// With no pager or fewer than two pages, the tick does nothing but still reschedules.
		if (pager != null && getCount() > 1) {
			// The modulo wraps the last page back to the first: with 3 images, index 2 becomes (2
			// + 1) % 3 = 0.
			pager.setCurrentItem((pager.getCurrentItem() + 1) % getCount());
		}
		// Reposting on every tick keeps the loop running until stop removes it.
		handler.postDelayed(this, INTERVAL);
	}
}
