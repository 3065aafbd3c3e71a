/*
 * Shows the locally stored images of one issue in a grid, and supports an edit mode in which taps
 * check images and a delete button removes them. The list of image beans and the edit-mode flag
 * are static fields, and the item click and long-click listeners, the handler and the delete
 * thread each receive this activity. refreshImageList rebuilds the beans from ScreenManager
 * whenever the image count changes; onStart and onActivityResult call it and then notify the
 * adapter. Selection changes are reported through MSG_UPDATE, and clearing the selection through
 * MSG_RESET.
 */
package com.dalvenor.lockscreen;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalvenor.lockscreen.bean.LocalPictureBean;
import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.aldaria.image.been.ScreenImg;

import java.util.ArrayList;
import java.util.List;

/**
 * 杂志的图片管理
 * 
 */
public class MagazinePictureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * A pressed item shrinks to 97% wide and 98% high over 200 ms; the same duration delays
     * MSG_UPDATE when the last selection is cleared.
     */
    public static final float SCALE_X_PRESSED = 0.97f;
    public static final float SCALE_Y_PRESSED = 0.98f;
    public static final long ANIM_DURATION = 200;
    PictureAdapter adapter;
    private GridView gridView;

    /**
     * Static, so the value survives across instances; onCreate, onStart, deleteSelected and
     * clearSelection all set it back to false.
     */
    static boolean editMode = false;// 编辑模式

    /**
     * Static list, recreated in each onCreate and then filled by refreshImageList; the adapter
     * reads it by position.
     */
    static ArrayList<LocalPictureBean> pictureBeans;// 每天图片数据

    String dailyId;// 某期ID
    private ArrayList<ScreenImg> screenImages;
    private ObjectAnimator pressAnimator;
    private ObjectAnimator releaseAnimator;
    private String magazineName;
    int position;
    List<String> imagePaths;
    List<LocalPictureBean> selectedBeans;// 删除图片的bean
    /**
     * Kept in step by toggleItemSelection and set back to zero by clearSelection.
     */
    int selectedCount = 0; // 选定的图片 数量
    public static final int MSG_RESET = 1; // 重置
    public static final int MSG_UPDATE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazine_picture);
        // A missing "position" extra makes the Integer unboxing throw; the catch only prints it,
        // so fields set after that point stay null.
        try {
            homeDrawable.setProgress(1.0f);
            Bundle mbundle = getIntent().getExtras();
            dailyId = (String) mbundle.get("daily_id");
            magazineName = (String) mbundle.get("magazine_name");
            position = (Integer) mbundle.get("position");
            gridView = (GridView) findViewById(R.id.magazine_picture_gridview);
            if (!TextUtils.isEmpty(magazineName)) {
                homeTitle.setText(magazineName);
            }
            // Must exist before refreshImageList, which clears it and fills it.
            pictureBeans = new ArrayList<LocalPictureBean>();
            editMode = false;
            deleteButton.setOnClickListener(this); // 删除
            refreshImageList();
            initAdapter();
            initListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListeners() {
        gridView.setOnItemClickListener(new MagazinePictureItemClickListener(this));

        gridView.setOnItemLongClickListener(new MagazinePictureLongClickListener(this));
    }

    /**
     * One animator per direction is created with the first view it gets, then retargeted, so later
     * presses reuse it on other views.
     */
    protected void animateScale(View view, boolean selected) {
        if (selected) {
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
                        PropertyValuesHolder.ofFloat("scaleX", 1.0f), PropertyValuesHolder.ofFloat("scaleY", 1.0f));
                releaseAnimator.setDuration(ANIM_DURATION);
            }
            releaseAnimator.setTarget(view);
            releaseAnimator.start();
        }
    }

    /**
     * The checkbox is flipped first, and the animation follows its new state, while the count and
     * tint follow the bean's state before the change. For example, checking one item raises the
     * count from 0 to 1, greys it and sends MSG_UPDATE at once; unchecking it drops the count to 0
     * and sends MSG_UPDATE after 200 ms.
     */
    void toggleItemSelection(final View view, final int position) {
        final PictureAdapter.ViewHolder holder = (PictureAdapter.ViewHolder) view.getTag();
        final LocalPictureBean bean = pictureBeans.get(position);
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        animateScale(holder.imageView, holder.checkBox.isChecked());
        if (!bean.isChecked()) {
            selectedCount++;
            bean.setChecked(true);
            holder.wireframe.setVisibility(View.VISIBLE);
            int grey = getResources().getColor(R.color.hei_54);
            holder.imageView.setColorFilter(grey);
        } else {
            selectedCount--;
            bean.setChecked(false);
            holder.wireframe.setVisibility(View.GONE);
            holder.imageView.setColorFilter(null);
        }
        if (selectedCount == 0) {
            handler.sendEmptyMessageDelayed(MSG_UPDATE, ANIM_DURATION);
        } else {
            handler.sendEmptyMessage(MSG_UPDATE);
        }
    }

    Handler handler = new MagazinePictureHandler(this);

    /**
     * 刷新本地图片列表
     */
    private boolean refreshImageList() {
        boolean needRefresh = false;

        screenImages = ScreenManager.getInstance(this).getDailyImgs(dailyId, false);

        if (imagePaths == null) {
            imagePaths = new ArrayList<String>();
        }

        if (imagePaths.size() != screenImages.size()) {
            needRefresh = true;
            imagePaths.clear();
            for (ScreenImg screenImg : screenImages) {
                if (!TextUtils.isEmpty(screenImg.getUrl_local())) imagePaths.add(screenImg.getUrl_local());
            }

            pictureBeans.clear();
            LocalPictureBean bean;
            for (int i = 0; i < imagePaths.size(); i++) {
                bean = new LocalPictureBean();
                bean.setPath(imagePaths.get(i));
                // Ids are parsed with Integer.parseInt, so a non-numeric id throws
                // NumberFormatException.
                bean.setDaily_id(Integer.parseInt(screenImages.get(i).getDaily_id()));
                bean.setMagazine_id(Integer.parseInt(screenImages.get(i).getMagazine_id()));
                bean.setImg_id(Integer.parseInt(screenImages.get(i).getImg_id()));
                bean.setChecked(false);
                pictureBeans.add(bean);
            }
        }
        return needRefresh;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply with "IsCheckedImageChange" set causes a rebuild, and then result
        // code 10 goes back with the position and the new image count.
        if (resultCode == RESULT_OK) {
            boolean changed = data.getBooleanExtra("IsCheckedImageChange", false);
            if (changed) {
                refreshImageList();
                adapter.notifyDataSetChanged();
                Intent intent = getIntent();
                intent.putExtra("position", position);
                intent.putExtra("count", pictureBeans.size());
                setResult(10, intent);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        // onStart also runs after onCreate, so this call provides the first display as well as
        // updates after returning.
        boolean needRefresh = refreshImageList();
        // Coming back in edit mode leaves it and forces a redraw so the checkboxes disappear; an
        // empty list redraws without showing the grid.
        if (editMode) {
            editMode = false;
            needRefresh = true;
        }
        if (needRefresh) {
            // The grid is only ever made visible here; an empty list redraws but does not hide it.
            if (imagePaths.size() != 0) gridView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
        super.onStart();
    }

    public interface PositionListener {
        void onPositionChanged(int npos);
    }

    private void initAdapter() {
        adapter = new PictureAdapter();
        gridView.setAdapter(adapter);
    }

    /**
     * Backed by the static pictureBeans list, with each row's position used as its id.
     */
    class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pictureBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return pictureBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final LocalPictureBean bean = pictureBeans.get(position);
            final String path = bean.getPath();
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(MagazinePictureActivity.this, R.layout.hkgallery_mani_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.my_gallery_item);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.my_gallery_checkitem);
                holder.wireframe = convertView.findViewById(R.id.my_gallery_wireframe);
                // The holder kept in the tag is what toggleItemSelection reads back from the
                // clicked view.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (!editMode) {
                holder.checkBox.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
            }

            ImageLoaderHelper.displayGlideImage(MagazinePictureActivity.this, path, holder.imageView);

            // Outside edit mode, binding clears each bean's checked flag, so a redraw after
            // leaving edit mode drops all selections.
            if (!editMode) {
                // 如果没有在编辑状态，则其中的图片都是没有经过选择
                bean.setChecked(false);
            }
            holder.checkBox.setChecked(bean.isChecked());
            if (bean.isChecked()) {
                holder.wireframe.setVisibility(View.VISIBLE);
                int grey = getResources().getColor(R.color.hei_54);
                holder.imageView.setColorFilter(grey);
            } else {
                holder.wireframe.setVisibility(View.GONE);
                holder.imageView.setColorFilter(null);
            }
            // Recycled views may still be at the pressed scale left by animateScale, so binding
            // resets both axes.
            holder.imageView.setScaleX(1f);
            holder.imageView.setScaleY(1f);
            return convertView;
        }

        class ViewHolder {
            ImageView imageView;
            CheckBox checkBox;
            View wireframe;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.lr_delete:
            // The refresh broadcast is sent as soon as the thread starts, not when it finishes
            // deleting.
            deleteSelected();
            sendBroadcast(new Intent("com.dalvenor.lockscreen.ACTION_REFRESH_LOCK_VIEW"));// 发送广播
            break;
        default:
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 删除选中的图片
     */
    public void deleteSelected() {
        // Edit mode ends at once. The thread deletes each checked image from the store, then
        // removes those beans and posts MSG_RESET for the redraw.
        try {
            editMode = false;// 关闭编辑模式
            if (selectedBeans == null) {
                selectedBeans = new ArrayList<LocalPictureBean>();
            }
            selectedBeans.clear();

            new MagazineDeleteThread(this).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除所有选中的图片
     */
    public void clearSelection() {
        // Unchecks every bean and sets the count and mode back before MSG_RESET is posted for the
        // redraw.
        for (int ia = 0; ia < pictureBeans.size(); ia++) {
            LocalPictureBean bean = pictureBeans.get(ia);
            if (bean.isChecked()) {
                bean.setChecked(false);
            }
        }
        selectedCount = 0;
        editMode = false;
        handler.sendEmptyMessage(MSG_RESET);
    }
}
