/*
 * Pages through local pictures with a fixed pool of ZoomImageView instances, reusing a pool view
 * for each page and loading its picture at a quarter of the cached view size. The size comes from
 * ZoomLayoutListener on first layout and is static, so it is shared by all instances; until then
 * each new page waits for layout before loading.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.dalvenor.lockscreen.bean.LocalPictureBean;
import com.dalvenor.lockscreen.utils.ImageLoader;
import com.dalvenor.lockscreen.views.ZoomImageView;

import java.util.List;

public class ZoomPagerAdapter extends PagerAdapter {

    private List<LocalPictureBean> pictures;
    private Context context;
    private List<ZoomImageView> zoomViews;

    static int cachedWidth = 0;
    static int cachedHeight = 0;

    public ZoomPagerAdapter(Context context,
                            List<LocalPictureBean> pictures, List<ZoomImageView> zoomViews) {
        this.pictures = pictures;
        this.context = context;
        this.zoomViews = zoomViews;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged rebuild all pages, so reused views get
        // their pictures reloaded.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pool views are picked by position modulo pool size, e.g. a pool of 3 gives position 4
        // view 1; zoomViews must not be empty.
        final int pos = position % (zoomViews.size());
        final ZoomImageView image = zoomViews.get(pos);

        final String path = pictures.get(position).getPath();

        if (image.getParent() != null) {
            ((ViewGroup) image.getParent()).removeView(image);
        }
        container.addView(image);
        if (cachedHeight == 0 || cachedWidth == 0) {
            ViewTreeObserver viewTreeObserver = image.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ZoomLayoutListener(this, image, path));
        } else {
            ImageLoader.getInstance().display(path, image, 2, cachedHeight / 4,
                    cachedWidth / 4);
            image.setZoomLocked(false);
        }

        return image;
    }

}
