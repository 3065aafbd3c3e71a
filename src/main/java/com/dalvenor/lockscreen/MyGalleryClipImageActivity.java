/*
 * Crops a batch of selected pictures one at a time: each picture is loaded into a zoomable view,
 * and the user pans and zooms it under a fixed crop frame. The header's right button shows a
 * progress dialog and runs ClipImageProgressTask on a new thread, while clipAndSave maps the frame
 * into source-bitmap pixels through the view's zoom matrix, crops with cropBitmap, saves a JPEG
 * named after the source and broadcasts a lock-view refresh. Leaving by the home button or back
 * goes through finishWithResult, which starts ClipImageCleanupTask when the intent carried a
 * camera picture path.
 */
package com.dalvenor.lockscreen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dalvenor.lockscreen.bean.LocalPictureBean;
import com.dalvenor.lockscreen.utils.FileUtils;
import com.dalvenor.lockscreen.utils.ImageLoader;
import com.dalvenor.lockscreen.views.ClipConveredView;
import com.dalvenor.lockscreen.views.ZoomImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * @description 裁切图片, 此处为批量裁剪, 将加载到的图片逐一裁剪
 * 
 */
public class MyGalleryClipImageActivity extends BaseActivity implements View.OnClickListener {

	//原选图片显示界面, 支持缩放
	ZoomImageView sourceImageView;
	//裁切矩形
	ClipConveredView coverView;
	//加载或裁切时的 转圈 动画
	ProgressDialog progressDialog;

	/**
	 * Display size in pixels, read in onCreate; used to bound image decoding and to cap the size
	 * of cropped output.
	 */
	private int screenWidth, screenHeight;

	//标识 当前正在进行 裁切 的图片 
	int currentIndex = 0;
	//要进行裁切图片
	ArrayList<LocalPictureBean> pictures;

	Handler handler = new Handler();
	
	/**
	 * 拍照所得图片的路径
	 */
	String cameraPicturePath = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip_image);

		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;

		setupUi();

	}
	
	private void setupUi(){
		homeDrawable.setProgress(1.0f);
		moreButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		homeTitle.setText(R.string.title_activity_clip_image);

		sourceImageView = (ZoomImageView) findViewById(R.id.clip_image_src_image);
		coverView = (ClipConveredView) findViewById(R.id.clip_image_conver_view);

		//ClipConveredView 布局完成后回调
		ViewTreeObserver vto = coverView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ClipImageLayoutListener(this));

		// The list comes from the App object, so this screen works on the same selection the
		// gallery made.
		pictures = ((App) getApplication()).getSelectedPictures();

		Intent dataIntent = getIntent();
		cameraPicturePath = dataIntent.getStringExtra("hk_camera_picture");

		currentIndex = 0;

		homeButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		updateNextButton();

		//加载并显示第一张图片
		progressDialog = ProgressDialog.show(this, null, getResources().getText(R.string.mygallery_progress_loading_image));
		loadCurrentImage();
	}

	/**
	 * 加载当前图片
	 */
	final void loadCurrentImage(){
		try {
			if (pictures == null || pictures.size() == 0) {
				return;
			}
			LocalPictureBean bean = pictures.get(currentIndex);
			// Decoding is bounded at twice the screen dimensions, and the progress dialog is
			// handed to the loader along with the view.
			ImageLoader.getInstance().displayZoom(bean.getPath(), sourceImageView, screenHeight*2, screenWidth*2, progressDialog);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void updateNextButton(){
		if( rightButton != null){
			// Example: with 3 pictures and currentIndex 0 the label is formatted with (1, 3); at
			// index 2, the last one, it shows the completion text instead.
			if(currentIndex < pictures.size() - 1){
				String nextText = getResources().getString(R.string.clip_image_header_next, 
						currentIndex + 1, pictures.size());
				rightButton.setText(nextText);
			} else {
				rightButton.setText(R.string.clip_complete);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_header_right:
			// Each press replaces the field, so onDestroy only dismisses the most recent dialog.
			progressDialog = ProgressDialog.show(this, null, getResources().getText(R.string.mygallery_progress_clip_image));
			//在新线程中进行裁切
			new Thread(new ClipImageProgressTask(this)).start();
			break;
		case R.id.lr_home:
			finishWithResult();
			break;
		}
	}

	/**
	 * 结束这个Activity, 同时通知.
	 */
	final void finishWithResult(){
		// Cleanup runs only for a non-empty camera path; the result is set either way.
		if (cameraPicturePath != null && !cameraPicturePath.equals("")) {
			new Thread(new ClipImageCleanupTask(this)).start();
		}
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	/**
	 * 根据图片当前的缩放与平移, 计算裁切区域, 裁切并保存
	 */
	final void clipAndSave(){
		try{
			// Only MSCALE_X is read, so the zoom is taken as uniform on both axes.
			Matrix m = sourceImageView.getZoomMatrix();
			float[] values = new float[9];
			m.getValues(values);

			float scale = values[Matrix.MSCALE_X];
			float translateX = values[Matrix.MTRANS_X];
			float translateY = values[Matrix.MTRANS_Y];

			RectF clipRect = sourceImageView.getContentRect();

			// The frame's offset from the image's top-left corner, in view pixels; dividing by
			// scale turns it into source pixels. Example: left 100, translateX -200, scale 2 gives
			// x 300 and x_ 150; a 720-wide frame gives width_ 360.
			float x = clipRect.left - translateX;
			float y = clipRect.top - translateY;

			float clipRectWidth = clipRect.width();
			float clipRectHeight = clipRect.height();

			//save and clip
			int x_ = (int) Math.max(0, x / scale);
			int y_ = (int) Math.max(0, y / scale);
			int width_ = (int) (clipRectWidth / scale);//除以缩放的比例
			int height_ = (int) (clipRectHeight / scale);

			// A null result (no bitmap in the view, or the crop failed) means nothing is saved or
			// broadcast.
			Bitmap bitmap = cropBitmap(x_, y_, width_, height_);

			if(bitmap!=null) {
				final LocalPictureBean bean = pictures.get(currentIndex);
				// The name is the text between the last '/' and the last '.', for example
				// "/sdcard/DCIM/a.jpg" gives "a_clip_<millis>.jpeg". A path with no dot after its
				// last slash makes substring throw, which the catch below logs and nothing is
				// saved.
				int start = bean.getPath().lastIndexOf("/");
				int end = bean.getPath().lastIndexOf(".");
				String fileName = bean.getPath().substring(start + 1, end);
				fileName = fileName + "_clip_" + System.currentTimeMillis() + ".jpeg";
				//save
				FileUtils.saveBitmapAndScan(this, bitmap, fileName);
				//通知刷新锁屏界面
				sendBroadcast(new Intent("com.dalvenor.lockscreen.ACTION_REFRESH_LOCK_VIEW"));
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Crops a rectangle from the displayed bitmap.
	 * 从原图读取并裁剪部分矩形区域, 若超出屏幕大小, 则将裁剪图缩放至 screen大小
	 */
	private Bitmap cropBitmap(int x, int y, int width, int height) {
		// Returns null when the view holds no bitmap or when either branch throws.
		Bitmap result = null;
		
		final Bitmap source = sourceImageView.getBitmap();
		if (null == source) {
			return result;
		}
		// A crop that fits the screen is copied pixel for pixel. If the rectangle runs past the
		// source bounds, createBitmap throws and the catch leaves the result null.
		if (width <= screenWidth && height <= screenHeight) {
			//正常尺寸的截屏,size < screen
			//crop rect [x, y, w, h] to [0, 0, w, h]
			try {
				result = Bitmap.createBitmap(source, x, y, width, height);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				final Canvas canvas = new Canvas();
				 
				// The output uses the source's config when it is RGB_565, ALPHA_8 or ARGB_8888,
				// and ARGB_8888 in every other case, including a null config.
				Bitmap.Config config = Bitmap.Config.ARGB_8888;
				final Bitmap.Config config2 = source.getConfig();
				if (null != config2) {
					switch (config2) {
						case RGB_565:
							config = Bitmap.Config.RGB_565;
							break;
						case ALPHA_8:
							config = Bitmap.Config.ALPHA_8;
							break;
						case ARGB_8888:
							config = Bitmap.Config.ARGB_8888;
							break;
						default:
							break;
					}
				}
				//创建一个最终要显示的图, 以screen大小
				result = Bitmap.createBitmap(screenWidth, screenHeight, config);
				
				// The source rectangle is stretched to exactly the screen size, with no aspect
				// correction; for example, a 2160×3840 crop on a 1080×1920 screen is scaled by one
				// half.
				final Rect rect = new Rect(x, y, x + width, y + height);
				//这个表示, 开始绘制, 占据整个canvas的多大空间
				final RectF rectF = new RectF(0, 0, screenWidth, screenHeight);
				//noticed!!! 配置一定要同源
				result.setDensity(source.getDensity());
				result.setHasAlpha(source.hasAlpha());
				canvas.setBitmap(result);
				
				//draw the source rect scaled into the result frame
				canvas.drawBitmap(source, rect, rectF, null);
				// Detaches the result from the canvas once drawing is done.
				canvas.setBitmap(null);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		
		// setupUi always creates a dialog, so the field is not null here; only the most recently
		// shown one is dismissed.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
