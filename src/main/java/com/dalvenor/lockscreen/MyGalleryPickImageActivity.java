/*
 * Lets the user pick local images by folder, or take a photo, and then moves on to
 * MyGalleryClipImageActivity. setupViews takes three shared lists from App and clears them, then
 * starts MyGalleryPickLoadThread behind a progress dialog to scan the images. remainingSelectable
 * is a static limit set from the count the caller passes in. The camera, preview and clip screens
 * report back through onActivityResult, and either a clip result or FINISH_RESULT_CODE closes this
 * screen.
 */
package com.dalvenor.lockscreen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvenor.lockscreen.adapter.PickImageAdapter;
import com.dalvenor.lockscreen.bean.LocalPictureBean;
import com.dalvenor.lockscreen.utils.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// 本地图片选择界面
public class MyGalleryPickImageActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener,PickImageAdapter.SelectionListener {

	public static final String EXTRA_POSITION = "position";
	public static final int MAX_SELECT_COUNT = 20;
	public static final String EXTRA_CURRENT_DIR = "currentDir";
	public static final String EXTRA_CAMERA_PICTURE = "hk_camera_picture";
	public static final String EXTRA_CHOOSE_GOOD_PHOTO = "choose_good_photo";

	static final int REQUEST_CLIP_IMAGE = 102;
	public static final int FINISH_RESULT_CODE = 5;

	static final int REQUEST_PICK_IMAGE = 1;
	static final int REQUEST_PREVIEW_IMAGE = 100;
	static final int REQUEST_CAPTURE_IMAGE = 101;

	static final Uri externalImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

	/**
	 * Static and public, and recomputed in setupViews as MAX_SELECT_COUNT minus the caller's
	 * count. For example, a hasSelectCount of 5 gives 15.
	 */
	public static int remainingSelectable = MAX_SELECT_COUNT;


	GridView gridView;
	ProgressDialog loadingDialog;
	/**
	 * Holds the list App returns from getPictures, which is emptied at setup.
	 */
	ArrayList<LocalPictureBean> selectedPictures;
	/**
	 * Holds the list App returns from getSelectedPictures. Its size drives the header button, and
	 * a captured photo is inserted at index 0.
	 */
	List<LocalPictureBean> allPictures;
	/**
	 * Holds one inner list per folder. DirListAdapter shows index 0 under a fixed title and uses
	 * the first entry of each list as the folder cover.
	 */
	ArrayList<ArrayList<LocalPictureBean>> directoryGroups;
	PickImageAdapter pictureAdapter;
	private String capturedImagePath;

	private Uri capturedImageUri;

	TextView dirNameView;

	private int screenHeight;
	PopupWindow dirPopup;
	private RelativeLayout bottomBar;
	/**
	 * Holds the index into directoryGroups of the folder on show. It is sent to the preview screen
	 * and marks the checked row in the folder list.
	 */
	int currentDirIndex = 0;

	Handler handler = new MyGalleryPickImageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pickimage);

		gridView = (GridView) findViewById(R.id.pickimage_gridview);
		dirNameView = (TextView) findViewById(R.id.textview_pickimage_bottom_dirname);
		bottomBar = (RelativeLayout) findViewById(R.id.rl_gallery_pickimg_bottom);
		// The popup is 70% of this height, for example 1344 px on a 1920 px screen.
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		setupViews();
	}

	/**
	 * 创建目录选择popupwindow
	 */
	final void showDirPopup() {
		// The popup is built once and reused. onClick and onBackPressed use dirPopup directly, so
		// this must have run before either of them.
		if (dirPopup == null) {
			View contentView = LayoutInflater.from(
					getApplicationContext()).inflate(
					R.layout.gallery_pickimg_popcontent, null);
			ListView listView = (ListView) contentView
					.findViewById(R.id.listview_popwindow);
			listView.setAdapter(new DirListAdapter());
			listView.setOnItemClickListener(new MyGalleryPickFolderClickListener(this));
			dirPopup = new PopupWindow(contentView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					((int) (screenHeight * 0.7f)), true);
			// A background is set together with outside-touchable and the focusable constructor
			// flag, so that touching outside the popup closes it.
			dirPopup.setBackgroundDrawable(new BitmapDrawable());
			dirPopup.setOutsideTouchable(true);
			dirPopup.setOnDismissListener(new MyGalleryPickDismissListener(this));
		}
	}

	/**
	 * 设置页面顶部、点击事件监听器
	 */
	private void setupViews() {
		homeDrawable.setProgress(1f);
		moreButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		homeTitle.setText(R.string.mygallery_pickimage_pupwindow_firsttitle);
		// The limit must be set before updateNextButton, which shows it in the button text.
		remainingSelectable = MAX_SELECT_COUNT- getIntent().getIntExtra(MyGalleryMainActivity.EXTRA_HAS_SELECT_COUNT, 0);
		App application = (App) getApplication();
		selectedPictures = application.getPictures();
		// These App lists outlive the activity, so they are emptied to stop entries from an
		// earlier visit carrying over.
		selectedPictures.clear();
		allPictures = application.getSelectedPictures();
		allPictures.clear();
		directoryGroups = application.getPictureGroups();
		directoryGroups.clear();
		rightButton.setOnClickListener(this);
		dirNameView.setOnClickListener(this);
		// The list was just cleared, so this always starts with the disabled next button.
		updateNextButton(allPictures.size() );
		startImageScan();
		gridView.setOnItemClickListener(this);
	}

	/**
	 * 开启线程扫描
	 */
	private void startImageScan() {
		loadingDialog = ProgressDialog
				.show(this,
						null,
						getResources()
								.getString(R.string.mygallery_progress_loading_image));
		new Thread(new MyGalleryPickLoadThread(this)).start();
	}

	/**
	 *接口回调选择变量
	 */
	@Override
	public void onSelectionCountChanged(int count) {
		updateNextButton(count);
	}

	/**
	 * 更新右侧按钮
	 * @param selectedCount
	 */
	private void updateNextButton(int selectedCount) {
		if (rightButton != null) {
			// With nothing selected, the button is greyed out and made unclickable. Otherwise, for
			// example, 3 selected with 15 remaining formats the label with 3 and 15.
			if (selectedCount <= 0) {
				rightButton.setTextColor(getResources().getColor(R.color.hkgallery_header_rb_unavalliable));
				rightButton.setText(R.string.pickimage_header_uncheck_next);
				rightButton.setClickable(false);
			} else {
				String text = getResources().getString(R.string.pickimage_header_check_next,selectedCount,  remainingSelectable);
				rightButton.setTextColor(getResources().getColor(R.color.hei));
				rightButton.setText(text);
				rightButton.setClickable(true);
			}
		}
	}

	/**
	 * 点击事件监听器
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.textview_pickimage_bottom_dirname:
				// showAsDropDown places the popup below bottomBar. Moving it up by the popup
				// height plus the bar height, for example -(1344 + 120) = -1464, puts its bottom
				// edge on the bar's top edge.
				dirPopup.showAsDropDown(bottomBar, 0, -(((int) (screenHeight * 0.7f)) + bottomBar.getHeight()));
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				// The window behind the popup is dimmed to 30% alpha.
				lp.alpha = 0.3f;
				getWindow().setAttributes(lp);
				break;
			case R.id.bt_header_right:
				// The next button opens the clip screen, and its result is handled under
				// REQUEST_CLIP_IMAGE.
				Intent clip = new Intent(getApplicationContext(),MyGalleryClipImageActivity.class);
				startActivityForResult(clip, REQUEST_CLIP_IMAGE);
			default:
				break;
		}
	}

	/**
	 *  条目点击事件，进入图片预览页面/打开照相机
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Grid position 0 is the camera tile, so picture positions shift down by one. For example,
		// tapping position 4 previews index 3 of the current folder.
		if (position > 0) {
			Intent intent = new Intent(getApplicationContext(), MyGalleryPriviewImageActivity.class);
			intent.putExtra(EXTRA_POSITION, position- 1);
			intent.putExtra(EXTRA_CURRENT_DIR, currentDirIndex);
			startActivityForResult(intent, REQUEST_PREVIEW_IMAGE);
		} else {
			openCamera();
		}
	}

	/**
	 * 打开本地照相机	照片文件夹的创建
	 */
	private boolean openCamera() {
		boolean status = false;
		String state = Environment.getExternalStorageState();
		// The camera is opened only when external storage is mounted. In every other case a toast
		// is shown and the method returns false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			try {
				// Photos are saved in the same CACHE_DIR folder under external storage that
				// MyGalleryMainActivity defines.
				File output = new File(Environment.getExternalStorageDirectory() + MyGalleryMainActivity.CACHE_DIR);
				if (!output.exists()) {
					output.mkdirs();
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File cacheFile = new File(output, createImageFileName());
				// The path and URI are kept in fields because onActivityResult needs them after
				// the camera returns.
				capturedImagePath = cacheFile.getAbsolutePath();
				capturedImageUri = Uri.fromFile(cacheFile);
				intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, capturedImageUri);
				startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
				status = true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "请检查手机存储是否可用...",Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(getApplicationContext(), "请检查手机存储是否可用...",Toast.LENGTH_SHORT).show();
		}
		return status;
	}

	/**
	 * 命名文件
	 */
	private String createImageFileName() {
		// The current time in milliseconds makes each name distinct between captures.
		return "HAOKAN_IMG_" + System.currentTimeMillis() + ".jpeg";
	}

	/**
	 * 清除数据
	 */
	@Override
	protected void onDestroy() {
		// Every bean is unchecked before the shared App list is emptied.
		for(int i=0;i<allPictures.size();i++){
			allPictures.get(i).setChecked(false);
		}
		allPictures.clear();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CAPTURE_IMAGE:
					// 照相界面图片选择，跳转到图片剪切界面
					Intent intent = new Intent(getApplicationContext(),MyGalleryClipImageActivity.class);
					intent.putExtra(EXTRA_CAMERA_PICTURE, capturedImagePath);
					// The new photo goes to the front of allPictures before the clip screen opens,
					// so the count in onActivityResult includes it.
					LocalPictureBean local = new LocalPictureBean(capturedImagePath, true);
					allPictures.add(0, local);
					startActivityForResult(intent, REQUEST_CLIP_IMAGE);
					break;
				case REQUEST_PREVIEW_IMAGE:
					// The preview result is expected to carry an intent. The grid is redrawn only
					// when the preview reports a change in the checked images.
					boolean isChange = data.getBooleanExtra("IsCheckedImageChange",false);
					if (isChange) {
						pictureAdapter.notifyDataSetChanged();
					}
					break;
				case REQUEST_CLIP_IMAGE:
					this.finish();
					break;
			}

			// Runs after every RESULT_OK, so the button count follows allPictures after a capture
			// or a preview.
			updateNextButton(allPictures.size() );
		}
		// A child screen returning FINISH_RESULT_CODE also closes this screen.
		if(resultCode==MyGalleryPickImageActivity.FINISH_RESULT_CODE){
			this.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The popup is dismissed first so it does not outlive the activity window.
		dirPopup.dismiss();
		super.onBackPressed();
	}

	/**
	 * 目录列表适配器
	 */
	class DirListAdapter extends BaseAdapter {

		/**
		 * Zero means the size is unknown, so getView defers loading to MyGalleryPickSizeListener.
		 * Here the width is passed before the height.
		 */
		int thumbHeight=0;
		int thumbWidth=0;

		private DirListAdapter() {}

		@Override
		public int getCount() {
			return (directoryGroups.size());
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
			DirItemHolder itemHolder = null;
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.gallery_pickimg_popcontent_item, null);
				itemHolder = new DirItemHolder();
				itemHolder.thumbnailView = (ImageView) convertView
						.findViewById(R.id.imageview_gallery_pickimg_pop_item);
				itemHolder.checkMarkView = (ImageView) convertView
						.findViewById(R.id.image_gallery_pickimg_pop_itemcheck);
				itemHolder.nameView = (TextView) convertView
						.findViewById(R.id.textview_gallery_pickimg_pop_item_name);
				itemHolder.countView = (TextView) convertView
						.findViewById(R.id.textview_gallery_pickimg_pop_item_count);
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (DirItemHolder) convertView.getTag();
			}

			try {
				// With no groups, the row returns null instead of the inflated view.
				if(directoryGroups == null || directoryGroups.size() == 0){
					return null;
				}
				ArrayList<LocalPictureBean> group = directoryGroups.get(position);
				// The first picture in each group serves as the folder thumbnail.
				String path =group.get(0).getPath();
				if(thumbWidth==0||thumbHeight==0){
					ImageView imageView= itemHolder.thumbnailView;
					ViewTreeObserver observer = imageView.getViewTreeObserver();
					observer.addOnGlobalLayoutListener(new MyGalleryPickSizeListener(this,imageView,path));
				}else {
					ImageLoader.getInstance().display(path,itemHolder.thumbnailView,2,thumbWidth, thumbHeight);
				}
				int countInt=group.size();
				itemHolder.countView.setText(String.format(getString(R.string.mapdepot_name_number),countInt));

				// Row 0 uses the same fixed title as the header. Other rows show the parent folder
				// name, for example "Camera" for a picture under DCIM/Camera.
				if (position == 0) {
					itemHolder.nameView.setText(R.string.mygallery_pickimage_pupwindow_firsttitle);
				} else {
					File file = new File(path);
					String folderParent  = file.getParentFile().getName();
					String folderName = folderParent.substring(folderParent.lastIndexOf("/")+1);
					itemHolder.nameView.setText(folderName);
				}

				// Only the row for the folder on show gets a visible check mark. INVISIBLE keeps
				// the row layout the same on the other rows.
				if (position == currentDirIndex) {
					itemHolder.checkMarkView.setVisibility(View.VISIBLE);
				} else {
					itemHolder.checkMarkView.setVisibility(View.INVISIBLE);
				}
			} catch (Exception e) {
				// Any failure is logged, and the partly bound row is still returned.
				e.printStackTrace();
			}

			return convertView;
		}
	}

	class DirItemHolder {
		ImageView thumbnailView;
		ImageView checkMarkView;
		TextView nameView;
		TextView countView;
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
