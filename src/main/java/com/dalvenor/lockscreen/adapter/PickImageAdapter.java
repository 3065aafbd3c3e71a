/*
 * Backs a picture-picking grid whose first cell is a camera tile and whose other cells show
 * pictures offset by one, each with a checkbox. Checking a box updates the bean's flag and the
 * selectedPictures list handed in by the caller and returned by getSelectedPictures. It also
 * enforces the activity's remainingSelectable limit, reports the new count to the
 * SelectionListener and animates the thumbnail. Thumbnails load through ImageLoader at a cell size
 * held in static fields, which ImageLayoutListener fills on the first layout, so the size is
 * shared by every instance.
 */
package com.dalvenor.lockscreen.adapter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalvenor.lockscreen.MyGalleryPickImageActivity;
import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.bean.LocalPictureBean;
import com.dalvenor.lockscreen.utils.ImageLoader;

import java.util.List;

public class PickImageAdapter extends BaseAdapter {

    /**
     * Scale of a checked thumbnail, used both by getView and the animators so a rebound cell
     * matches an animated one.
     */
    public static final float SCALE_PRESSED = 0.96f;
    public static final long ANIMATION_DURATION = 200;

    public interface SelectionListener {
        public void onSelectionCountChanged(int count);
    }

    private Context context;

    private List<LocalPictureBean> pictures;
    private List<LocalPictureBean> selectedPictures;

    private static final int ITEM_BG_COLOR = 0xFFDDDCD8;
    private static final int CAMERA_BG_COLOR = 0xFFFF6464;

    /**
     * Zero means unknown; ImageLayoutListener writes them once a thumbnail has been laid out.
     */
    static int cachedWidth = 0;
    static int cachedHeight = 0;

    ImageLoader imageLoader;
    private SelectionListener selectionListener;
    private ObjectAnimator scaleUpAnimator;
    private ObjectAnimator scaleDownAnimator;

    public void setPictures(List<LocalPictureBean> pictures) {
        this.pictures = pictures;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public List<LocalPictureBean> getSelectedPictures() {
        return selectedPictures;
    }

    public PickImageAdapter(Context context, List<LocalPictureBean> pictures,
                            List<LocalPictureBean> selectedPictures) {

        this.context = context;
        this.pictures = pictures;
        this.selectedPictures = selectedPictures;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // One extra cell for the camera tile at position 0.
        return pictures.size() + 1;
    }

    /**
     * Position 0 is the camera tile and has no picture, so it must not be passed here; position p
     * maps to pictures index p - 1.
     */
    @Override
    public Object getItem(int position) {
        return pictures.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // The camera tile gets id -1.
        return position - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PickImageHolder holder;
        // The holder is stored as the view's tag so recycled views skip the lookups; the checkbox
        // listener is attached once per inflated view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.pickimage_item, null);
            holder = new PickImageHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.pickimage_item_image);
            holder.redMark = convertView.findViewById(R.id.my_gallery_redview);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.pickimage_item_checkbox);
            holder.checkBox.setOnClickListener(new CheckBoxClickListener());
            convertView.setTag(holder);

        } else {
            holder = (PickImageHolder) convertView.getTag();

        }
        // Reset scale because a recycled cell may still carry the shrunken scale of a previously
        // checked picture.
        holder.image.setScaleX(1.0f);
        holder.image.setScaleY(1.0f);
        if (position == 0) {
            convertView.setBackgroundColor(CAMERA_BG_COLOR);
            holder.checkBox.setVisibility(View.GONE);
            holder.redMark.setVisibility(View.GONE);
            holder.image.setColorFilter(null);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.image.setTag("ic_gallery_camera");
            holder.image.setImageResource(R.drawable.ic_gallery_camera);

        } else {
            int index = position - 1;
            LocalPictureBean picture = pictures.get(index);
            // A null entry is drawn as an unchecked picture with an empty path.
            if (picture == null) {
                picture = new LocalPictureBean("", false);
            }
            // The list index, read back by CheckBoxClickListener to find which bean was clicked.
            holder.checkBox.setTag(index);
            convertView.setBackgroundColor(ITEM_BG_COLOR);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(picture.isChecked());
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Clears the recycled cell's old bitmap before the new one is loaded.
            holder.image.setImageDrawable(null);

            // 处理选中修饰
            if (picture.isChecked()) {
                holder.image.setScaleX(SCALE_PRESSED);
                holder.image.setScaleY(SCALE_PRESSED);
                holder.image.setColorFilter(context.getResources().getColor(R.color.hei_65));

                holder.redMark.setVisibility(View.VISIBLE);

            } else {
                holder.image.setColorFilter(null);
                holder.redMark.setVisibility(View.GONE);

            }

            final String path = picture.getPath();

            // While the cell size is unknown, each bound cell registers its own listener and loads
            // only after layout.
            if (cachedHeight == 0 || cachedWidth == 0) {
                final ImageView image = holder.image;

                ViewTreeObserver viewTreeObserver = holder.image.getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(new ImageLayoutListener(this, image, path));
            } else {
                imageLoader.display(path, holder.image, 2, cachedHeight,
                        cachedWidth);
            }
        }
        return convertView;
    }


    /**
     * Each animator is built on first use and reused for later targets via setTarget, so the
     * target given at creation only matters for that first run. Both run from 1.0 to SCALE_PRESSED
     * or back over ANIMATION_DURATION ms.
     */
    protected void animateScale(View target, boolean isSelected) {
        if (isSelected) {
            if (scaleUpAnimator == null) {
                scaleUpAnimator = ObjectAnimator
                        .ofPropertyValuesHolder(
                                target,
                                PropertyValuesHolder.ofFloat("scaleX", 1.0f,
                                        PickImageAdapter.SCALE_PRESSED),
                                PropertyValuesHolder.ofFloat("scaleY", 1.0f,
                                        PickImageAdapter.SCALE_PRESSED));
                scaleUpAnimator.setDuration(PickImageAdapter.ANIMATION_DURATION);
            }
            scaleUpAnimator.setTarget(target);
            scaleUpAnimator.start();
        } else {
            if (scaleDownAnimator == null) {
                scaleDownAnimator = ObjectAnimator
                        .ofPropertyValuesHolder(
                                target,
                                PropertyValuesHolder.ofFloat("scaleX",
                                        PickImageAdapter.SCALE_PRESSED, 1.0f),
                                PropertyValuesHolder.ofFloat("scaleY",
                                        PickImageAdapter.SCALE_PRESSED, 1.0f));
                scaleDownAnimator.setDuration(PickImageAdapter.ANIMATION_DURATION);
            }
            scaleDownAnimator.setTarget(target);
            scaleDownAnimator.start();
        }
    }

    static class PickImageHolder {
        public ImageView image;
        public View redMark;
        public CheckBox checkBox;
    }

    private class CheckBoxClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CheckBox checkBox = (CheckBox) v;
            // The checkbox has already toggled by the time onClick runs, so this is the new state.
            boolean isChecked = checkBox.isChecked();

            // 如果选中图片数量已经等于总允许图片张数，则不允许再选择任何图片，并且弹窗提示最多能选择的图片数量
            if (selectedPictures.size() >= MyGalleryPickImageActivity.remainingSelectable
                    && isChecked) {

                // Only checking is blocked at the limit: with remainingSelectable 3 and three
                // selected, ticking a fourth is undone and toasted, while unticking still passes.
                checkBox.setChecked(false);
                Toast.makeText(context, R.string.mygallery_prompt_maxcount, Toast.LENGTH_SHORT)
                        .show();
            } else {
                // 先获取图片在图片List中的position
                Object o = checkBox.getTag();
                // Falls back to index 0 if the tag is missing or not an Integer.
                int index = 0;
                if (o != null && o instanceof Integer) {
                    index = (Integer) o;
                }

                LocalPictureBean bean = pictures.get(index);
                if (bean != null) {

                    pictures.get(index).setChecked(isChecked);

                    // Checking adds the bean only when absent, so it is never listed twice.
                    if (isChecked && !selectedPictures.contains(bean)) {

                        selectedPictures.add(bean);
                    } else {
                        selectedPictures.remove(bean);
                    }
                    if (selectionListener != null) {
                        selectionListener.onSelectionCountChanged(selectedPictures.size());
                    }

                    // The thumbnail and red mark are found through the checkbox's parent, so the
                    // checkbox must sit directly in the item view that holds them; the styling
                    // matches what getView applies to checked cells.
                    View item = (View) v.getParent();
                    final ImageView image = (ImageView) item
                            .findViewById(R.id.pickimage_item_image);
                    final View redMark = item.findViewById(R.id.my_gallery_redview);

                    if (isChecked) {
                        redMark.setVisibility(View.VISIBLE);
                        image.setColorFilter(context.getResources().getColor(
                                R.color.hei_65));
                    } else {
                        redMark.setVisibility(View.GONE);
                        image.setColorFilter(null);
                    }

                    animateScale(image, isChecked);

                }
            }

        }
    }
}
