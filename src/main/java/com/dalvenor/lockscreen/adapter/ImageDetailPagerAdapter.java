/*
 * Serves one full-image fragment per ImageBean to a ViewPager and staggers each page's entry delay
 * by its distance from a chosen center page. The last image is preloaded at screen size through
 * ImageLoaderHelper whenever the adapter is created or refreshed. setCenterPosition should be
 * called before pages are built, since getItem reads it to compute delays. Staggering stops for
 * good once the page two past the center is built.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dalvenor.lockscreen.bean.ImageBean;
import com.dalvenor.lockscreen.fragment.FragmentIssueDetailBigImg;
import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

import java.util.ArrayList;

public class ImageDetailPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, so changes to the caller's list show after notifyDataSetChanged.
     */
    ArrayList<ImageBean> images;
    private Context context;
    private int centerPosition;
    /**
     * getItem clears this once the page at centerPosition + 2 is built and never sets it back, so
     * every later page uses the fixed 150 ms delay.
     */
    private boolean infiniteScroll = true;

    public ImageDetailPagerAdapter(Context c, FragmentManager fm, ArrayList<ImageBean> images) {

        super(fm);
        context = c;
        this.images = images;
        if (images.size() > 0) {
            loadImage(this.images.get(this.images.size() - 1).getUrl_img());
        }
    }

    public void setCenterPosition(int centerPosition) {
        this.centerPosition = centerPosition;
    }


    // Preloads the image at screen size without a target view
    private void loadImage(String url) {

        // NonViewAware, sized to the display with CROP scaling, lets the loader decode at screen
        // size with no ImageView attached.
        ImageLoaderHelper.getInstance().loadImage(
                url,
                new NonViewAware(new ImageSize(context.getResources().getDisplayMetrics().widthPixels,
                        context.getResources().getDisplayMetrics().heightPixels), ViewScaleType.CROP),
                new ImagePagerLoadListener(this), null);
    }


    @Override
    public void notifyDataSetChanged() {

        if (images.size() > 0) {
            loadImage(this.images.get(this.images.size() - 1).getUrl_img());
        }
        super.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(final int index) {

        int moveDelay = 150;

        if (infiniteScroll) {

            // Pages more than two before the center that are also among the first three get the
            // 150 ms delay and both flags false; with center 5, these are indices 0 to 2.
            if (index < centerPosition - 2 && index <= 2) {
                return new FragmentIssueDetailBigImg(images.get(index).getUrl_img(), moveDelay, false, false);
            }
            // Works out to 100 ms per step after the center and 150 ms per step before it. With
            // center 5, index 4 gives 125 + 25 = 150, index 6 gives 125 - 25 = 100 and index 7
            // gives 250 - 50 = 200.
            moveDelay = Math.abs(index - centerPosition) * 125 - (index - centerPosition) * 25;

            if (index == centerPosition + 2) {
                infiniteScroll = false;
            }

        }

        // Only the last page gets true as the fourth argument.
        if (index == images.size() - 1) {
            return new FragmentIssueDetailBigImg(images.get(index).getUrl_img(), moveDelay, true, true);
        } else {
            return new FragmentIssueDetailBigImg(images.get(index).getUrl_img(), moveDelay, true, false);
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {

        // Zero for a null or empty list, otherwise the list size.
        return images == null ? 0 : images.size() == 0 ? 0 : images.size();
    }

}
