/*
 * Shows full-screen, swipeable previews of pictures, and lets the user either check pictures for a
 * selection or delete them, depending on a mode flag from the launching intent. onCreate sets the
 * immersive window flags and then calls initViews, initData and initListeners in that order.
 * initViews builds a pool of nine reusable ZoomImageView pages and takes the picture lists from
 * App. initData chooses the data source and which controls are visible, and initListeners wires
 * page changes and clicks. Back and the home ripple both return RESULT_OK carrying
 * IS_CHECKED_CHANGE_EXTRA.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.home.drawable.RoundedDrawable;
import com.gc.materialdesign.views.LayoutRipple;
import com.dalvenor.lockscreen.adapter.ZoomPagerAdapter;
import com.dalvenor.lockscreen.bean.LocalPictureBean;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.dalvenor.lockscreen.utils.ToastUtils;
import com.dalvenor.lockscreen.views.ConfirmDialog;
import com.dalvenor.lockscreen.views.ZoomImageView;
import com.dalvenor.lockscreen.views.ZoomViewPager;
import com.aldaria.image.been.ScreenImg;

import java.util.ArrayList;
import java.util.List;

public class MyGalleryPriviewImageActivity extends Activity implements
		View.OnClickListener {
	com.nineoldandroids.animation.AnimatorSet animator;
	ZoomViewPager viewPager;

	/**
	 * Pool of nine page views reused for every position; showPosition takes the view at position %
	 * imageViews.size().
	 */
	private List<ZoomImageView> imageViews;
	List<LocalPictureBean> pictures;
	private ArrayList<ArrayList<LocalPictureBean>> pictureGroups;
	private List<LocalPictureBean> selectedPictures;
	private RelativeLayout bottomBar;
	ZoomPagerAdapter adapter;
	RelativeLayout titleBar;
	private TextView homeText;
	private ImageView homeButton;
	private LayoutRipple homeRipple;
	private TextView pageText;
	private TextView currentTitleView;
	private CheckBox checkBox;
	private LinearLayout bottomButtons;
	int currentPosition;
	/**
	 * Read from the "choose_good_photo" extra; it picks the source list, the title format, and
	 * whether the delete button or the checkbox is shown.
	 */
	boolean choosePhotoMode;
	private ArrayList<ScreenImg> dailyImages;
	private String dailyId;
	/**
	 * Set only when the "daily_id" extra is non-empty; it makes initData load getDailyImgs instead
	 * of getLocalImgs.
	 */
	private boolean hasDailyId;
	ImageButton deleteButton;
	private Handler handler = new Handler();
	private RoundedDrawable backIcon;

	/**
	 * Delay in milliseconds before a PreviewLoadRunnable is posted for the page being shown.
	 */
	public static final long DELAY_MILLIS = 400;
	public static final int REQUEST_CODE_CLIP = 2;
	public static final String IS_CHECKED_CHANGE_EXTRA = "IsCheckedImageChange";

	/**
	 * Becomes true the first time the checkbox changes a picture's state, and is handed back to
	 * the caller in finishWithResult.
	 */
	boolean isChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window flags are set before super.onCreate and setContentView so the first layout is
		// already full screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Window _window = getWindow();

		WindowManager.LayoutParams params = _window.getAttributes();

		params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

		_window.setAttributes(params);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_priview_image);
		// initData reads bottomBar, checkBox, imageViews and pictureGroups, so initViews must run
		// first; the listeners are attached only after the adapter exists.
		initViews();
		initData();
		initListeners();
	}

	private void initViews() {
		homeButton = (ImageView) findViewById(R.id.image_ib_home);
		titleBar=(RelativeLayout)findViewById(R.id.rl_title);
		
		backIcon = new PreviewBackArrowDrawable(this, this);
		backIcon.setStrokeColor(getResources().getColor(R.color.bai_90));
		homeButton.setImageDrawable(backIcon);
		
		backIcon.setProgress(1f);

		deleteButton = (ImageButton) findViewById(R.id.previewimage_delete_image);

		homeRipple = (LayoutRipple) findViewById(R.id.image_lr_home);
		homeRipple.setRippleColor(getResources().getColor(R.color.hei_20));
		checkBox = (CheckBox) findViewById(R.id.image_bottom_ck);
		homeText = (TextView) findViewById(R.id.image_tv_home);
		viewPager = (ZoomViewPager) findViewById(R.id.previewimage_viewpager);
		// With two offscreen pages on each side the pager keeps at most five consecutive
		// positions. Their remainders mod 9 are all distinct, so no two of those positions map to
		// the same pooled view.
		viewPager.setOffscreenPageLimit(2);
		pageText = (TextView) findViewById(R.id.previewimage_bottom_page);
		bottomBar = (RelativeLayout) findViewById(R.id.previewimage_bottom);
		bottomButtons = (LinearLayout) findViewById(R.id.previewimage_bottom_btn);
		App application = (App) getApplication();
		// The later clear, add and remove calls act on whatever list objects App returns here.
		pictures = application.getPictures();
		selectedPictures = application.getSelectedPictures();
		pictureGroups = application.getPictureGroups();
		imageViews = new ArrayList<ZoomImageView>(9);
		// All nine views are black, fill their parent, use MATRIX scaling and pass touches
		// through, and each gets its own PreviewToggleClickListener.
		for (int i = 0; i < 9; i++) {
			ZoomImageView imageView = new ZoomImageView(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(params);
			imageView.setBackgroundColor(0xFF000000);
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			imageView.setPassThroughTouch(true);
			imageView.setOnClickListener(new PreviewToggleClickListener(this));
			imageViews.add(imageView);
		}
	}

	private void initData() {

		Intent intent = getIntent();
		// A missing "position" or "currentDir" extra defaults to 0, which opens the first group at
		// its first picture.
		int position = intent.getIntExtra("position", 0);
		int currentDir = intent.getIntExtra("currentDir", 0);
		choosePhotoMode = intent.getBooleanExtra("choose_good_photo", false);
		dailyId = intent.getStringExtra("daily_id");
		// TextUtils.isEmpty treats both null and "" as empty, so hasDailyId stays false in either
		// case.
		if (!TextUtils.isEmpty(dailyId)) {
			hasDailyId = true;
		}
		currentPosition = position;
		if (choosePhotoMode) {
			bottomBar.setVisibility(View.GONE);
			homeText.setVisibility(View.VISIBLE);
			currentTitleView = homeText;
			if (hasDailyId) {
				dailyImages = ScreenManager.getInstance(this).getDailyImgs(
						dailyId, false);
			} else {
				dailyImages = ScreenManager.getInstance(this).getLocalImgs();
			}

			// The list is rebuilt with one unchecked bean per ScreenImg, in the same order, so
			// pager index i refers to dailyImages.get(i).
			this.pictures.clear();
			for (ScreenImg img : dailyImages) {
				LocalPictureBean bean = new LocalPictureBean();
				bean.setPath(img.getUrl_local());
				bean.setChecked(false);
				this.pictures.add(bean);
			}
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(this);
		} else {
			// In pick mode the field is repointed to group currentDir, and the checkbox edits
			// beans inside that group.
			pictures = pictureGroups.get(currentDir);
			currentTitleView = pageText;
			checkBox.setVisibility(View.VISIBLE);
			checkBox.setOnClickListener(this);
		}

		adapter = new ZoomPagerAdapter(getApplicationContext(), pictures,
				imageViews);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentPage(position);
		// The page-change listener is only attached later, in initListeners, so the first page is
		// shown by calling this directly.
		showPosition(position);

	}

	private void initListeners() {
		viewPager.setOnPageChangeListener(new PreviewPageChangeListener(this));
		homeRipple.setOnClickListener(this);
		bottomButtons.setOnClickListener(this);
	}

	/**
	 * Updates the title before the bounds check, so even an empty or too-short list still gets a
	 * title. Otherwise it syncs the checkbox to the bean, points the pager's zoom at the pooled
	 * view, and schedules loading unless that view's zoom is locked. For example, position 11 uses
	 * view 11 % 9 = 2.
	 */
	final void showPosition(int position) {
		updateTitle(position);
		int index = position % imageViews.size();
		ZoomImageView imageView = imageViews.get(index);
		if (pictures == null || pictures.size() == 0
				|| pictures.size() <= position) {
			return;
		}
		LocalPictureBean pictureBean = pictures.get(position);
		boolean checked = pictureBean.isChecked();
		checkBox.setChecked(checked);
		viewPager.setZoomImageView(imageView);
		if (!imageView.isZoomLocked()) {
			handler.postDelayed(new PreviewLoadRunnable(this, pictureBean,
					imageView), DELAY_MILLIS);
		}
	}

	/**
	 * In choose mode the title shows position + 1 and the list size, so position 0 of 5 pictures
	 * gives 1 and 5. In pick mode it shows the selected count and
	 * MyGalleryPickImageActivity.remainingSelectable, and position is not used.
	 */
	private void updateTitle(int position) {
		String title;
		if (choosePhotoMode) {
			title = getResources().getString(R.string.title_activity_priview_image, position +1, pictures.size());
		} else {
			title = getResources().getString(R.string.title_activity_priview_image, selectedPictures.size(), MyGalleryPickImageActivity.remainingSelectable);
		}

		currentTitleView.setText(title);
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	final void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra(IS_CHECKED_CHANGE_EXTRA, isChanged);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.previewimage_bottom_btn:

			// With an empty selection this shows a toast; otherwise it starts the clip screen with
			// request code 102, which onActivityResult handles.
			if (selectedPictures.size() <= 0) {
				Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
			} else {
				startActivityForResult(new Intent(getApplicationContext(),
						MyGalleryClipImageActivity.class),
						102);
			}
			break;
		case R.id.previewimage_delete_image:
			ConfirmDialog dialog = new ConfirmDialog(this, "提示", "确定要删除图片吗？",
					"确定", "取消");
			// Deletion is left to PreviewDeleteCallback, which runs from the confirm dialog.
			dialog.setListener(new PreviewDeleteCallback(this));
			dialog.show();
			break;
		case R.id.image_lr_home:
			finishWithResult();
			break;
		case R.id.image_bottom_ck:
			// By the time this click arrives, the checkbox already holds its new state. When the
			// selection is full and the user checks a box, the box is reverted and a toast is
			// shown: with remainingSelectable 3 and 3 pictures selected, checking a fourth does
			// nothing else.
			boolean checked = checkBox.isChecked();
			if (selectedPictures.size() >= MyGalleryPickImageActivity.remainingSelectable
					&& checked) {
				checkBox.setChecked(false);
				ToastUtils.showShort(this,
						getString(R.string.mygallery_prompt_maxcount));
				return;
			}
			int currentItem = viewPager.getCurrentItem();
			// The bean is taken from the pager's current item rather than from currentPosition.
			LocalPictureBean bean = pictures.get(currentItem);
			bean.setChecked(checked);
			isChanged = true;
			// A bean is added only when it is checked and not already present; every other case
			// goes to the remove branch.
			if (checked && !selectedPictures.contains(bean)) {
				selectedPictures.add(bean);
			} else {
				selectedPictures.remove(bean);
			}
			// The 0 has no effect here, because in pick mode updateTitle ignores position.
			updateTitle(0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK answer to request 102 makes this screen pass FINISH_RESULT_CODE back to
		// its caller and close.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 102:
				setResult(MyGalleryPickImageActivity.FINISH_RESULT_CODE);
				finish();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The analytics session start and stop are paired with onResume and onPause.
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

}
