/*
 * Shows the locally stored images in a grid that ends with an add tile and supports a multi-select
 * mode for deleting. Paths come from ScreenManager's local image list. reloadPictures rebuilds the
 * path and bean lists only when the number of non-empty local paths changes, and onStart uses that
 * result to decide whether to refresh the adapter. Selection state lives in the static selectMode
 * flag and in each bean's checked flag, with selectedCount tracking the total; selection changes
 * and deletions post messages to LocalMapDepotHandler. The host must implement
 * OnFragmentInteractionListener.
 */
package com.dalvenor.lockscreen.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenor.lockscreen.MyGalleryPickImageActivity;
import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.bean.LocalPictureBean;
import com.dalvenor.lockscreen.utils.ImageLoader;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.dalvenor.lockscreen.views.GridViewWithHeaderAndFooter;
import com.aldaria.image.been.ScreenImg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocalMapDepotFragment extends Fragment implements View.OnClickListener {

    public static final float SCALE_X_PRESSED = 0.97f;
    public static final float SCALE_Y_PRESSED = 0.98f;

    public static final long ANIM_DURATION = 200;

    protected static final int REQUEST_PICK_IMAGE = 1001;

    public static final String EXTRA_SELECT_COUNT = "hasSelectCount";

    /**
     * Static, so it is shared by every instance. onCreateView and onStart reset it, and while it
     * is false getView hides the checkboxes and unchecks the beans.
     */
    static boolean selectMode = false;

    /**
     * Zero means the thumbnail size is still unknown; getView then waits for a layout pass instead
     * of loading directly.
     */
    static int thumbWidth = 0;
    
    static int thumbHeight = 0;
    
    LinearLayout addLayout;
    PictureAdapter adapter;
    private Handler handler = new LocalMapDepotHandler(this);

    private List<String> paths;
    private ObjectAnimator pressAnimator;
    private ObjectAnimator releaseAnimator;
    GridViewWithHeaderAndFooter gridView;

    OnFragmentInteractionListener listener;
    /**
     * Static and replaced by a new list on each onCreateView; getView and toggleItem index into it
     * by grid position.
     */
    static ArrayList<LocalPictureBean> pictureList;
    TextView emptyText;
    private View footerView;
    /**
     * Incremented or decremented by toggleItem, and reset to zero by deleteSelected and
     * clearSelection.
     */
    int selectedCount = 0;
    /**
     * Keeps the first onStart from reporting onPicturesDeleted after the initial load.
     */
    private boolean firstStart = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_hkgallery_main, container, false);

        footerView = inflater.inflate(R.layout.gridview_footer_text, null);
        gridView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.gallery_show);
        emptyText = (TextView) rootView.findViewById(R.id.gallery_text);

        // The footer has null data and is not selectable.
        gridView.addFooterView(footerView, null, false);

        //添加图片的button
        addLayout = (LinearLayout) rootView.findViewById(R.id.fragment_local_mapdepot_add);
        // The list must exist before reloadPictures fills it. paths is nulled so the reload starts
        // from an empty list and rebuilds whenever at least one local path exists.
        pictureList = new ArrayList<LocalPictureBean>();
        paths = null;
        selectMode = false;
        reloadPictures();
        initAdapter();
        bindListeners();

        return rootView;
    }

    private void bindListeners() {
        addLayout.setOnClickListener(this);
        gridView.setOnItemClickListener(new LocalMapDepotItemClickListener(this));
        gridView.setOnItemLongClickListener(new LocalMapDepotItemLongClickListener(this));
    }

    /**
     * Each animator is built once and retargeted on later calls, so one press and one release
     * animation are shared by all grid cells. Pressing shrinks the view to 0.97 by 0.98; release
     * returns it to full size, both over 200 ms.
     */
    protected void animateScale(View view, boolean pressed) {
        if (pressed) {
            if (pressAnimator == null) {
                pressAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("scaleX", SCALE_X_PRESSED),
                        PropertyValuesHolder.ofFloat("scaleY", SCALE_Y_PRESSED));
                pressAnimator.setDuration(ANIM_DURATION);
            }
            pressAnimator.setTarget(view);
            pressAnimator.start();
        } else {
            if (releaseAnimator == null) {
                releaseAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("scaleX", 1f),
                        PropertyValuesHolder.ofFloat("scaleY", 1f));
                releaseAnimator.setDuration(ANIM_DURATION);
            }
            releaseAnimator.setTarget(view);
            releaseAnimator.start();
        }
    }

    void toggleItem(View view, int position) {
        // The view must carry the ViewHolder tag that getView sets. The flipped checkbox drives
        // the scale animation, while the bean's checked flag drives the count, the frame and the
        // dim filter.
        PictureAdapter.ViewHolder holder = (PictureAdapter.ViewHolder) view.getTag();
        LocalPictureBean item = pictureList.get(position);
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        animateScale(holder.imageView, holder.checkBox.isChecked());
        if (!item.isChecked()) {
            selectedCount++;
            item.setChecked(true);
            holder.wireframe.setVisibility(View.VISIBLE);
            holder.imageView.setColorFilter(getResources().getColor(R.color.hei_54));
        } else {
            selectedCount--;
            item.setChecked(false);
            holder.wireframe.setVisibility(View.GONE);
            holder.imageView.setColorFilter(null);
        }

        if (selectedCount == 0) {
            // When the last item is unchecked, message 2 is delayed by ANIM_DURATION, the length
            // of the release animation; otherwise it is sent at once.
            handler.sendEmptyMessageDelayed(2, ANIM_DURATION);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    // 判断图片数量是否变化，变化时重新加载列表
    private boolean reloadPictures() {
        ArrayList<ScreenImg> imgs = ScreenManager.getInstance(getActivity()).getLocalImgs();
        if (paths == null) {
            paths = new ArrayList<String>();
        }

        int count = 0;
        for (ScreenImg img : imgs) {
            if (!TextUtils.isEmpty(img.getUrl_local())) {
                count++;
            }
        }

        // Example: five local images, one with an empty local URL, give a count of 4. With 3 paths
        // held, both lists are rebuilt from those 4 and the method returns true.
        if (paths.size() != count) {
            paths.clear();
            for (ScreenImg img : imgs) {
                if (!TextUtils.isEmpty(img.getUrl_local())) {
                    paths.add(img.getUrl_local());
                }
            }

            // Rebuilt beans all start unchecked, so any selection is lost whenever the list is
            // reloaded.
            pictureList.clear();
            for (String path : paths) {
                LocalPictureBean bean = new LocalPictureBean();
                bean.setPath(path);
                bean.setChecked(false);
                pictureList.add(bean);
            }
            return true;
        }

        return false;
    }

    @Override
    public void onStart() {
        boolean needNotify = reloadPictures();
        // Leaving select mode also forces a refresh, so getView redraws the cells with their
        // checkboxes hidden and the beans unchecked.
        if (selectMode) {
            selectMode = false;
            needNotify = true;
        }

        // With no pictures the grid is swapped for the add layout whether or not the list changed.
        if (paths.size() == 0) {
            gridView.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);
            
            listener.onHideDelayRequested(800);
            
        }

        //显示图片
        if (needNotify && paths.size() != 0) {
            gridView.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);

            if (pictureList.size() > 0) {
                updateFooter();
            }
            adapter.notifyDataSetChanged();
            // After the first start, any change in the list is reported to the host as a deletion.
            if (!firstStart) {
                listener.onPicturesDeleted();
            }
        }

        // Set only after the checks, so only the first onStart is exempt.
        firstStart = false;
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    final void updateFooter() {
        // Three or more pictures show the footer, and fewer show the empty text. INVISIBLE keeps
        // the footer's height in the grid.
        if (paths.size() >= 3) {
            footerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.INVISIBLE);//不是GONE
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    private void initAdapter() {
        adapter = new PictureAdapter();
        gridView.setAdapter(adapter);
        if (pictureList.size() > 0) {
            updateFooter();
        }

    }

    /**
     * Both parameters are ignored and the bundle stays empty.
     */
    public static LocalMapDepotFragment newInstance(String param1, boolean param2) {
        Bundle args = new Bundle();
        LocalMapDepotFragment fragment = new LocalMapDepotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_local_mapdepot_add:
                Intent intent = new Intent(getActivity(), MyGalleryPickImageActivity.class);
                // Passes the current picture count under EXTRA_SELECT_COUNT, and the pick is
                // started with REQUEST_PICK_IMAGE.
                intent.putExtra(EXTRA_SELECT_COUNT, pictureList.size());
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    @Override
    public void onStop() {
        // Sends the same 800 delay that onStart sends for an empty gallery.
        listener.onHideDelayRequested(800);
        super.onStop();
    }

    public void deleteSelected() {
        selectMode = false;
        // Uses the iterator's remove so the loop stays valid while beans are removed. Each checked
        // path is deleted through ScreenManager and dropped from paths too, so the next
        // reloadPictures finds matching counts and rebuilds nothing.
        Iterator<LocalPictureBean> iterator = pictureList.iterator();
        while (iterator.hasNext()) {
            LocalPictureBean image = iterator.next();
            if (image.isChecked()) {
                ScreenManager.getInstance(getActivity()).deleteLocalImg(image.getPath(), true);
                iterator.remove();//删除引用
                if (paths != null) {
                    paths.remove(image.getPath());//删除源列表
                }
            }
        }
        selectedCount = 0;
        handler.sendEmptyMessage(1);
    }

    public void clearSelection() {
        for (LocalPictureBean image : pictureList) {
            if (image.isChecked()) {
                image.setChecked(false);
            }
        }
        selectedCount = 0;
        selectMode = false;
        handler.sendEmptyMessage(1);
    }

    public interface OnFragmentInteractionListener {

        public void onPicturesDeleted();

        public void onHideDelayRequested(int delay);
    }

    class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Between 1 and 19 pictures, an extra last cell holds the add tile. Example: 5
            // pictures give 6 cells with the tile at position 5; 20 give 20 cells and no tile; 0
            // give no cells.
            if (pictureList.size() < 20 && pictureList.size() > 0) {
                return pictureList.size() + 1;
            }
            return pictureList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.hkgallery_mani_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.my_gallery_item);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.my_gallery_checkitem);
                holder.wireframe = convertView.findViewById(R.id.my_gallery_wireframe);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Recycled views may carry a picture cell's state, so the add tile clears the
            // checkbox, frame, filter and background here.
            if (pictureList.size() < 20 && position == pictureList.size()) {
                holder.imageView.setTag("ic_gallery_add");
                holder.imageView.setImageResource(R.drawable.icon_lockpic_addpic);
                holder.checkBox.setVisibility(View.GONE);
                holder.wireframe.setVisibility(View.GONE);
                holder.imageView.setColorFilter(null);
                convertView.setBackgroundColor(getResources().getColor(R.color.local_mapdepot_bg));
            } else if (position < 20 && position != pictureList.size()) {
                String path = pictureList.get(position).getPath();
                // Until a cell has been measured the static size is zero, so the load waits for a
                // global layout pass handled by LocalMapDepotLayoutListener. Once the size is
                // known, images load directly at that size.
                if (thumbWidth == 0 || thumbHeight == 0) {
                    ImageView imageView = holder.imageView;
                    ViewTreeObserver observer = imageView.getViewTreeObserver();
                    observer.addOnGlobalLayoutListener(new LocalMapDepotLayoutListener(this, imageView, path));
                } else {
                    ImageLoader.getInstance().display(path, holder.imageView, 2, thumbWidth, thumbHeight);
                }

                LocalPictureBean item = pictureList.get(position);
                // Outside select mode every drawn bean is unchecked, which clears stale selections
                // once the mode ends.
                if (!selectMode) {
                    item.setChecked(false);
                }

                holder.checkBox.setChecked(item.isChecked());
                if (item.isChecked()) {
                    holder.wireframe.setVisibility(View.VISIBLE);
                    holder.imageView.setColorFilter(getResources().getColor(R.color.hei_54));
                } else {
                    holder.wireframe.setVisibility(View.GONE);
                    holder.imageView.setColorFilter(null);
                }

                if (holder.checkBox != null) {
                    if (!selectMode) {
                        holder.checkBox.setVisibility(View.GONE);
                    } else {
                        holder.checkBox.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Resets any scale that animateScale left on a recycled view.
            holder.imageView.setScaleX(1);
            holder.imageView.setScaleY(1);
            return convertView;
        }

        class ViewHolder {

            CheckBox checkBox;
            ImageView imageView;
            View wireframe;
        }
    }
}
