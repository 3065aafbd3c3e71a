/*
 * Shows the saved pictures as a thumbnail grid and lets the header's right button switch a
 * multi-select delete mode on and off. loadPictures rebuilds the static pictureList from
 * FileUtils.listPicFiles whenever the number of files changes. onCreate and onStart both call it
 * before the grid adapter is created or notified. GalleryAdapter binds each cell from pictureList,
 * deleteMode and the static thumbnail size, and adds an extra add tile while there are fewer than
 * 20 pictures. Leaving delete mode through the button starts MyGalleryMainDeleteThread, while
 * returning to the screen in onStart leaves delete mode without starting it.
 */
package com.dalvenor.lockscreen;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalvenor.lockscreen.bean.LocalPictureBean;
import com.dalvenor.lockscreen.utils.FileUtils;
import com.dalvenor.lockscreen.utils.ImageLoader;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

//我的相册Activity
public class MyGalleryMainActivity extends BaseActivity{
	protected static final int REQUEST_CODE=1001;

	public static final String EXTRA_HAS_SELECT_COUNT = "hasSelectCount";
	public static final int ACTION_TOGGLE_DELETE = 1;
	public static final float SELECTED_SCALE = 0.9f;// 缩放倍数
	public static final long ANIMATION_DURATION = 200;// 动画时长
	//文件存放地址
	public static final String CLIP_PIC_DIR = "/aldaRia/clipPicDir/";
	public static final String CACHE_DIR = "/aldaRia/cache/";

	/**
	 * Holds one bean per picture path, in the order FileUtils returns them, and grid positions
	 * index straight into it. It is static, so it outlives the activity, and each onCreate
	 * replaces it with a new empty list.
	 */
	static ArrayList<LocalPictureBean> pictureList;
	/**
	 * Static and shared across instances, so onCreate and onStart set it back to false themselves.
	 */
	static boolean deleteMode = false; // 多选删除模式
	/**
	 * Zero means the cell size is not yet known, so getView waits for layout before loading. Once
	 * both sizes are non-zero they are passed to ImageLoader.
	 */
	static int thumbWidth = 0;// 缩略图宽
	static int thumbHeight = 0;// 缩略图高

	private GridView gridView;	// 显示缩略图的列表
	private ObjectAnimator shrinkAnimator;// 图片缩小动画
	private ObjectAnimator restoreAnimator;	// 回复初始大小的动画

	GalleryAdapter galleryAdapter;
	// 图片列表数据
	List<String> pathList;


	// 已选中的图片数量
	int selectedCount = 0;

	Handler handler = new MyGalleryMainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hkgallery_main);
		// The SDK is set up here on the UI thread: its setup makes Handlers, which the clip's background thread cannot.
		ScreenManager.getInstance(this);
		//页面控件初始化
		initViews();
		//数据初始化
		pictureList=new ArrayList<LocalPictureBean>();
		// Because deleteMode is static, a value left by an earlier instance would otherwise show
		// checkboxes on a fresh screen.
		deleteMode = false;
		// pictureList must exist before this call because loadPictures clears it. With no files
		// both lists have size 0, so nothing is rebuilt and the list stays empty.
		loadPictures();
		setupAdapter();
		//绑定监听器
		bindListeners();
	}

	private void initViews() {
		gridView=(GridView) findViewById(R.id.gallery_show);
		rightButton.setText(R.string.maingallery_header_right_delete);
		homeTitle.setText(R.string.title_activity_main_gallery);
		homeDrawable.setProgress(1f);
		moreButton.setVisibility(View.GONE);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		rightButton.setOnClickListener(new ToggleDeleteListener(ACTION_TOGGLE_DELETE));
		gridView.setOnItemClickListener(new MyGalleryMainItemClickListener(this));
	}

	@Override
	protected void onStart() {
		// Right after onCreate the file count is unchanged, so this returns false unless files
		// were added or removed while the screen was away.
		boolean shouldUpdate = loadPictures();
		// Coming back in delete mode cancels it without deleting, and the button is restored to
		// its idle look.
		if (deleteMode) {
			deleteMode = false;
			shouldUpdate = true;
			rightButton.setBackgroundResource(R.drawable.hkgallery_header_rightbutton_noseclector);
			rightButton.setText(R.string.maingallery_header_right_delete);
			rightButton.setTextColor(0xadffffff);
		}

		if (shouldUpdate) {
			// galleryAdapter is already set here because onCreate runs before onStart.
			galleryAdapter.notifyDataSetChanged();
		}
		super.onStart();
	}

	/**
	 * 加载图片数据
	 * @return 是否已加载图片数据
	 */
	private boolean loadPictures() {
		List<String> newPathList = FileUtils.listPicFiles();
		if (pathList == null) {
			pathList = new ArrayList<String>();
		}

		// A change is detected by count only. Three old paths and three different new paths count
		// as unchanged, and the method returns false.
		if (pathList.size() != newPathList.size()) {
			pathList = newPathList;
			// 初始化
			pictureList.clear();
			// Every rebuilt bean starts unchecked, so any selection is dropped on a reload.
			for (String path : pathList) {
				LocalPictureBean picture = new LocalPictureBean();
				picture.setPath(path);
				picture.setChecked(false);
				pictureList.add(picture);
			}
			return true;
		}
		return false;
	}

	/**
	 * 设置适配器
	 */
	private void setupAdapter() {
		galleryAdapter=new GalleryAdapter();
		gridView.setAdapter(galleryAdapter);
	}


	/**
	 * Shrinks a cell to SELECTED_SCALE when selected, or scales it back to 1.0 when not, over
	 * ANIMATION_DURATION ms. One animator per direction is built lazily on first use and then
	 * reused for every item.
	 */
	protected void animateScale(View itemView, boolean selected) {
		if (selected) {
			if (shrinkAnimator == null) {
				// 创建缩小动画
				shrinkAnimator = ObjectAnimator.ofPropertyValuesHolder(itemView,
						PropertyValuesHolder.ofFloat("scaleX", SELECTED_SCALE),
						PropertyValuesHolder.ofFloat("scaleY", SELECTED_SCALE));
				shrinkAnimator.setDuration(ANIMATION_DURATION);
			}
			// The shared animator is pointed at this call's view before starting, since it was
			// created for whichever view came first.
			shrinkAnimator.setTarget(itemView);
			shrinkAnimator.start();
		} else {
			if (restoreAnimator == null) {
				// 创建回复动画
				restoreAnimator = ObjectAnimator.ofPropertyValuesHolder(itemView,
						PropertyValuesHolder.ofFloat("scaleX", 1.0f),
						PropertyValuesHolder.ofFloat("scaleY", 1.0f));
				restoreAnimator.setDuration(ANIMATION_DURATION);
			}
			restoreAnimator.setTarget(itemView);
			restoreAnimator.start();
		}
	}

	public void updateRightButton() {
		if (deleteMode) {
			rightButton.setBackgroundResource(R.drawable.hkgallery_header_rightbutton_seclector);
			// Fills the complete label with the selected count and the total, for example 2 and 5
			// when 2 of 5 pictures are checked.
			String text = getResources().getString(R.string.maingallery_header_right_complete, selectedCount,pictureList.size());
			rightButton.setText(text);
			rightButton.setTextColor(getResources().getColor(R.color.hkgallery_header_rb_avalliable));
		} else {
			rightButton.setText(R.string.maingallery_header_right_delete);
			rightButton.setTextColor(0xadffffff);
		}
	}


	class GalleryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			int size;
			// Below 20 pictures, one extra cell holds the add tile. For example, 5 pictures give 6
			// cells, 0 pictures give 1 cell, and 20 or more give no add tile.
			if(pictureList.size()<20){
				size = pictureList.size() + 1;
			}else{
				size=pictureList.size();
			}
			return size;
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
			ItemHolder itemHolder = null;
			if (convertView == null) {
				itemHolder = new ItemHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.hkgallery_mani_item, null);
				itemHolder.imageView = (ImageView) convertView
						.findViewById(R.id.my_gallery_item);
				itemHolder.checkBox = (CheckBox) convertView.findViewById(R.id.my_gallery_checkitem);
				itemHolder.wireframeView = convertView.findViewById(R.id.my_gallery_wireframe);
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (ItemHolder) convertView.getTag();
			}

			// Visibility is set on every bind because recycled views keep the state of the cell
			// they last showed.
			if (!deleteMode){
				itemHolder.checkBox.setVisibility(View.GONE);
				itemHolder.wireframeView.setVisibility(View.GONE);
			}else{
				itemHolder.checkBox.setVisibility(View.VISIBLE);
				itemHolder.wireframeView.setVisibility(View.VISIBLE);
			}

			// 判断是否是第一个item（添加图片的item）
			if (pictureList.size() == 0) {
				// With no pictures the only cell is the add tile, and the delete button is hidden
				// because there is nothing to delete.
				itemHolder.imageView.setTag("ic_gallery_add_1");
				itemHolder.imageView.setImageResource(R.drawable.ic_gallery_add_1);
				itemHolder.checkBox.setVisibility(View.GONE);
				itemHolder.wireframeView.setVisibility(View.GONE);
				rightButton.setVisibility(View.GONE);
				convertView.setBackgroundColor(0xffefefef);
			} else if (pictureList.size() < 20&& position==pictureList.size()) {
				itemHolder.imageView.setTag("ic_gallery_add");
				itemHolder.imageView.setImageResource(R.drawable.ic_gallery_add_1);
				itemHolder.checkBox.setVisibility(View.GONE);
				itemHolder.wireframeView.setVisibility(View.GONE);

				convertView.setBackgroundColor(0xffefefef);
			} else if(position<pictureList.size()){

				convertView.setBackgroundColor(0xffdddcd8);
				String path = pictureList.get(position).getPath();
				// 显示图片，尺寸未知时等布局完成后再加载
				if(thumbWidth==0||thumbHeight==0){
					// The size is still unknown, so MyGalleryMainSizeListener is attached to load
					// the image once layout has run.
					ImageView imageView=itemHolder.imageView;
					ViewTreeObserver observer = imageView.getViewTreeObserver();
					observer.addOnGlobalLayoutListener(new MyGalleryMainSizeListener(this,imageView,path));
				}else {
					// The height is passed before the width in this call.
					ImageLoader.getInstance().display(path, itemHolder.imageView, 2,thumbHeight, thumbWidth);
				}
				// 根据状态显示复选框
				LocalPictureBean pic = pictureList.get(position);
				itemHolder.checkBox.setChecked(pic.isChecked());
				// Binding any picture cell shows the delete button again after the empty case hid
				// it.
				rightButton.setVisibility(View.VISIBLE);
			}

			// Clears any scale left on a recycled image view, so a reused cell does not keep the
			// shrunken look.
			itemHolder.imageView.setScaleX(1f);
			itemHolder.imageView.setScaleY(1f);

			return convertView;

		}

		class ItemHolder {
			ImageView imageView;
			CheckBox checkBox;
			View wireframeView;
		}
	}

	class ToggleDeleteListener implements View.OnClickListener {
		final MyGalleryMainActivity activity = MyGalleryMainActivity.this;
		int action;
		public ToggleDeleteListener(int action) {
			this.action = action;
		}

		@Override
		public void onClick(View v) {

			switch (action) {
				case ACTION_TOGGLE_DELETE:
					// Entering delete mode clears every checked flag and the selected count, so
					// each session starts with nothing selected.
					if (!deleteMode) {
						selectedCount = 0;
						for (LocalPictureBean pic : pictureList) {
							pic.setChecked(false);
						}
						deleteMode = true;
					} else {
						deleteMode = false;
					}
					updateRightButton();
					// Entering only redraws the grid to show the checkboxes. Leaving falls through
					// to start MyGalleryMainDeleteThread with this listener.
					if(deleteMode){
						galleryAdapter.notifyDataSetChanged();
						break;
					}
					//调用删除线程
					new MyGalleryMainDeleteThread(this).start();
					break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The analytics session is tracked with matching onResume and onPause calls.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
