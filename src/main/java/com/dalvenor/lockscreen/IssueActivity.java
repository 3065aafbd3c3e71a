/*
 * Shows one issue's images full screen in a ViewPager, with a top bar, a bottom caption bar and a
 * trailing extra page offering subscribe, share and a grid of recommended issues. onCreate sets
 * the window flags, inflates the layout, starts the loading animation in initViews, wires views
 * and reads the intent extras in bindViews, then requests the issue detail JSON, which
 * IssueJsonCallBack handles. refreshPage brings the adapter, indicator, extra pager, caption and
 * subscribe state to currentIndex. The bottomHidden flag is shared by the tap toggle, the scroll
 * fades and refreshPage, so bars the user hid stay hidden.
 */
package com.dalvenor.lockscreen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.drawable.RoundedDrawable;
import com.gc.materialdesign.views.LayoutRipple;
import com.dalvenor.lockscreen.adapter.ImageDetailPagerAdapter;
import com.dalvenor.lockscreen.adapter.IssueAdapter;
import com.dalvenor.lockscreen.bean.ImageBean;
import com.dalvenor.lockscreen.bean.IssueBean;
import com.dalvenor.lockscreen.bean.MagazineBean;
import com.dalvenor.lockscreen.bean.RequestBeanIssueDetail;
import com.dalvenor.lockscreen.bean.ShareBean;
import com.dalvenor.lockscreen.utils.CommonUtil;
import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.dalvenor.lockscreen.utils.JsonUtils;
import com.dalvenor.lockscreen.utils.RippleUtils;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.dalvenor.lockscreen.utils.SpaceItemDecoration;
import com.dalvenor.lockscreen.views.ExtraPageViewPager;
import com.dalvenor.lockscreen.views.IssuePopupView;
import com.dalvenor.lockscreen.views.IssuePopupViewImpl;
import com.dalvenor.lockscreen.views.SharePopup;
import com.dalvenor.lockscreen.views.pagerindicater.UnderlinePageIndicator;
import com.aldaria.image.AldaRiaManager;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IssueActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		ExtraPageViewPager.PageScrollListener {

	/**
	 * Used as the ViewPager's offscreen page limit, so two pages on each side of the current one
	 * stay created.
	 */
	public static final int PRELOAD_PAGE_LIMIT = 2;
	/**
	 * Bundle key for the pager position: written in onSaveInstanceState and read back in onCreate.
	 */
	public static final String KEY_INDEX = "key_index";
	public static final String EXTRA_MAGAZINE_ID = "mageId",
			EXTRA_ISSUE_ID = "issueId", EXTRA_INIT_INDEX = "initIndex",
			TAG = "IssueActivity";

	private int magazineId;
	/**
	 * True after a tap hid the bars; while set, both scroll callbacks leave the bars alone and
	 * refreshPage does not re-show them.
	 */
	private boolean bottomHidden = false;
	/**
	 * Starts from the intent extra, may be replaced by the saved index, and is clamped into range
	 * by refreshPage.
	 */
	private int currentIndex = 0;

	ArrayList<ImageBean> imageList = new ArrayList<ImageBean>();
	List<IssueBean> issueList;

	private View topLayout;
	ViewPager viewPager;

	/* 下一期 相关 */
	private RecyclerView lastItemRecycler;
	private TextView shareButton;
	private ImageView closeButton;
	private TextView subscribeButton;
	/**
	 * Cached subscription state for magazineId; toggleSubscribe flips it after writing to
	 * ScreenManager.
	 */
	private boolean subscribed;

	private UnderlinePageIndicator pageIndicator;
	ExtraPageViewPager extraPageViewPager;
	private ImageDetailPagerAdapter pagerAdapter;

	// bottom bar
	TextView descriptionView, titleView;
	private RelativeLayout bottomLayout;
	private RelativeLayout bottomBackgroundLayout;
	IssueAdapter lastItemAdapter;
	private AnimationDrawable loadingAnimation;
	private AnimationDrawable loadingAnimation2;
	private ImageView loadingImage, loadingImage2;

	Handler handler = new Handler();
	private RoundedDrawable backArrowDrawable;
	private ImageButton homeButton;
	private LayoutRipple homeRipple;
	PopupWindow morePopup;
	String shareUrl;
	MagazineBean magazine;

	/**
	 * Reads the window attributes, sets or clears the translucent-status bit and writes them back;
	 * without setAttributes the change would not reach the window.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super hide status bar
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Window _window = getWindow();
		WindowManager.LayoutParams params = _window.getAttributes();
		params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_FULLSCREEN;
		_window.setAttributes(params);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_issue);
		initViews();
		bindViews();
		// Must stay after bindViews, which assigns the intent's start index to currentIndex.
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt(KEY_INDEX, currentIndex);
		}
		// Runs last because it sends issueId, which bindViews reads from the intent.
		loadIssueDetail();
	}

	private void loadIssueDetail() {
		// Counts the images ScreenManager holds locally before the request is sent.
		issueCount = ScreenManager.getInstance(this).getLocalImgs().size();
		RequestBeanIssueDetail req = new RequestBeanIssueDetail();
		req.setIssue_id(issueId);
		req.setSize(CommonUtil.getPreviewSize(this));
		String para = JsonUtils.toJson(req);
		// The serialized request goes out as JSON; the reply is handled by IssueJsonCallBack,
		// which holds this activity.
		AldaRiaManager
				.getInstance(this)
				.getJson("IssueDetail", "api", para,
						"http://api.example",
						new IssueJsonCallBack(this));
	}

	public void initViews() {
		// The loading view is looked up only on the first call and reused afterwards.
		if (loadingView == null) {
			loadingView = findViewById(R.id.loading);
		}
		loadingImage = (ImageView) loadingView.findViewById(R.id.detail_loading);
		loadingImage2 = (ImageView) loadingView.findViewById(R.id.detail_loading2);
		// Both image backgrounds must be AnimationDrawables, or these casts throw
		// ClassCastException.
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		loadingAnimation2 = (AnimationDrawable) loadingImage2.getBackground();
		showLoading();
	}

	/**
	 * 显示
	 */
	public void showLoading() {
		// Starts the first animation and shows only the first image; the second stays invisible
		// until hideLoading.
		loadingAnimation.start();
		loadingView.setVisibility(View.VISIBLE);
		loadingImage.setVisibility(View.VISIBLE);
		loadingImage2.setVisibility(View.INVISIBLE);

	}

	/**
	 * 隐藏
	 */
	public void hideLoading() {
		// Swaps to the second image and animation, then HideProgressRunnable runs 300 ms later on
		// the calling thread's looper.
		loadingAnimation.stop();
		loadingImage.setVisibility(View.INVISIBLE);
		loadingImage2.setVisibility(View.VISIBLE);
		loadingAnimation2.start();
		new Handler().postDelayed(new HideProgressRunnable(this), 300);
	}

	View loadingView;
	String issueId;
	int issueCount;
	Dialog loadingDialog;

	protected void refreshPage() {
		// A restored or intent index outside the list falls back to the first page, e.g. index 5
		// with 3 images becomes 0. The get calls below still need at least one image.
		if (currentIndex >= imageList.size() || currentIndex < 0) {
			currentIndex = 0;
		}
		pagerAdapter.setCenterPosition(currentIndex);
		pagerAdapter.notifyDataSetChanged();
		pageIndicator.setCurrentItem(currentIndex);
		extraPageViewPager.setTargetIndex(currentIndex);
		descriptionView.setText(imageList.get(currentIndex).getContent());
		titleView.setText(imageList.get(currentIndex).getTitle());
		// Bars come back only when the top bar is hidden and the user did not hide them by
		// tapping.
		if (topLayout.getVisibility() != View.VISIBLE && !bottomHidden) {
			bottomLayout.setVisibility(View.VISIBLE);
			bottomBackgroundLayout.setVisibility(View.VISIBLE);
			topLayout.setVisibility(View.VISIBLE);
		}
		refreshSubscribeState();
		// IssueRefreshRunnable runs 500 ms after the page state is refreshed.
		handler.postDelayed(new IssueRefreshRunnable(this), 500);
	}

	/**
	 * Asks for 6 recommended issues related to this issue at the preview size;
	 * RecommendIssueJsonCallBack handles the reply.
	 */
	final void loadRecommend() {
		JSONObject j = new JSONObject();
		try {
			j.put("count", 6);
			j.put("size", CommonUtil.getPreviewSize(this));
			j.put("issue_id", issueId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AldaRiaManager
				.getInstance(this)
				.getJson("Recommend", "api", j.toString(),
						"http://api.example",
						new RecommendIssueJsonCallBack(this));
	}

	private void refreshSubscribeState() {
		// The magazine of the issue shown, which toggleSubscribe subscribes (a recommended issue's
		// intent carries no magazine id).
		if (magazine != null && !TextUtils.isEmpty(magazine.getMaga_id())) {
			magazineId = Integer.parseInt(magazine.getMaga_id());
		}
		// With no magazine loaded, magazineId keeps the intent's value, which defaults to 0.
		subscribed = ScreenManager.getInstance(this).isSubscribed(magazineId);
		updateSubscribeButton();
	}

	private void bindViews() {

		extraPageViewPager = (ExtraPageViewPager) findViewById(R.id.extraPageViewpager);
		// main viewpager
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOffscreenPageLimit(PRELOAD_PAGE_LIMIT);

		// The intent's start index is used unless onCreate restores a saved index afterwards.
		currentIndex = getIntent().getIntExtra(EXTRA_INIT_INDEX, 0);

		// bottom bar
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_issue_bottom);
		bottomBackgroundLayout = (RelativeLayout) findViewById(R.id.rl_issue_bottom_bg);
		descriptionView = (TextView) bottomLayout
				.findViewById(R.id.tv_description);
		titleView = (TextView) bottomLayout.findViewById(R.id.title);
		descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
		descriptionView.setHighlightColor(getResources().getColor(
				android.R.color.transparent));

		pageIndicator = (UnderlinePageIndicator) findViewById(R.id.ulpi_issue_indicator);

		topLayout = findViewById(R.id.rl_issue_top);
		// Progress 1.0 sets the rounded drawable's final state before it becomes the home button
		// image.
		backArrowDrawable = new IssueBackArrowDrawable(this, this);
		backArrowDrawable.setStrokeColor(getResources().getColor(R.color.bai));
		backArrowDrawable.setProgress(1.0F);
		homeButton = (ImageButton) topLayout
				.findViewById(R.id.image_ib_home);
		homeButton.setImageDrawable(backArrowDrawable);
		moreRipple = (LayoutRipple) topLayout.findViewById(R.id.image_lr_more);
		moreRipple.setVisibility(View.VISIBLE);
		RippleUtils.initRipple(this, moreRipple);
		homeRipple = (LayoutRipple) topLayout.findViewById(R.id.image_lr_home);
		RippleUtils.initRipple(this, homeRipple);
		homeRipple.setOnClickListener(this);
		moreRipple.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		// The extra page lives inside extraPageViewPager, so its buttons and grid are wired from
		// there.
		initLastItemViews(extraPageViewPager.findViewById(R.id.extra_page));

		pagerAdapter = new ImageDetailPagerAdapter(this,
				getSupportFragmentManager(), imageList);
		viewPager.setAdapter(pagerAdapter);
		pageIndicator.setViewPager(viewPager);
		// RootLayoutRunnable runs 500 ms later, after the adapter and indicator are attached.
		handler.postDelayed(new RootLayoutRunnable(this), 500);
		// The page callbacks of this class are registered through the indicator, which was bound
		// to viewPager just above.
		pageIndicator.setOnPageChangeListener(this);
		// Defaults to 0 when the intent has no magazine id; refreshSubscribeState replaces it once
		// a magazine is known.
		magazineId = getIntent().getIntExtra(EXTRA_MAGAZINE_ID, 0);
		issueId = getIntent().getStringExtra(EXTRA_ISSUE_ID);
	}

	/**
	 * Builds the extra page: its three buttons report to onClick, and the recommended issues
	 * appear in a three-column grid whose list starts empty and whose item clicks go to
	 * IssueItemClickListener.
	 */
	private void initLastItemViews(View parent) {
		extraPageViewPager.setScrollListener(this);
		shareButton = (TextView) parent
				.findViewById(R.id.tv_magazine_last_item_share);
		closeButton = (ImageView) parent
				.findViewById(R.id.iv_magazine_last_item_close);
		subscribeButton = (TextView) parent
				.findViewById(R.id.tv_magazine_last_item_subscribe);
		subscribeButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		lastItemRecycler = (RecyclerView) parent
				.findViewById(R.id.lastitem_issue_recyclerview);
		issueList = new ArrayList<IssueBean>();
		lastItemAdapter = new IssueAdapter(this, issueList);
		lastItemAdapter.setListener(new IssueItemClickListener(this));
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
		lastItemRecycler.setLayoutManager(gridLayoutManager);
		lastItemRecycler.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
		lastItemRecycler.addItemDecoration(new SpaceItemDecoration(this,
				R.dimen.issue_item_margin));
		lastItemRecycler.setHasFixedSize(true);
		lastItemRecycler.setAdapter(lastItemAdapter);
	}

	/**
	 * Does nothing until bindViews has assigned extraPageViewPager.
	 */
	public void setBackgroundBitmap(Bitmap bg) {
		if (extraPageViewPager != null) {
			extraPageViewPager.setBackgroundBitmap(bg);
		}
	}

	/**
	 * Setting bottomHidden first keeps the scroll callbacks from fading the bars back in.
	 */
	private void hideBottomBar() {
		bottomHidden = true;
		bottomLayout.setVisibility(View.INVISIBLE);
		bottomBackgroundLayout.setVisibility(View.INVISIBLE);
		topLayout.setVisibility(View.INVISIBLE);
	}

	private void showBottomBar() {
		bottomHidden = false;
		// The bottom bars stay hidden on the page just past the last image, e.g. item 4 when there
		// are 4 images.
		if (viewPager.getCurrentItem() != imageList.size()) {
			bottomLayout.setVisibility(View.VISIBLE);
			bottomBackgroundLayout.setVisibility(View.VISIBLE);
			bottomLayout.setAlpha(1);
			bottomBackgroundLayout.setAlpha(1);
		}
		topLayout.setVisibility(View.VISIBLE);
		topLayout.setAlpha(1);
	}

	@Override
	public void onPageSelected(final int position) {
		// Positions past the last image have no caption, so nothing is posted for them.
		if (position < imageList.size()) {
			handler.post(new ShowTextRunnable(this, position));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Moving from the last image by positionOffset 0.3 gives the bottom bars alpha 0.7; once the
	 * pager settles beyond the images they are hidden, except when the list is empty and position
	 * is 0.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (!bottomHidden) {
			// fade the bottom bar out while swiping past the last image
			if (position == imageList.size() - 1) {
				if (!extraPageViewPager.isExtraPageVisible()) {
					float percent = 1 - positionOffset;
					if (bottomLayout.getVisibility() == View.INVISIBLE) {
						bottomLayout.setVisibility(View.VISIBLE);
						bottomBackgroundLayout.setVisibility(View.VISIBLE);
					}
					bottomLayout.setAlpha(percent);
					bottomBackgroundLayout.setAlpha(percent);
				}
			} else if (position >= imageList.size() && position != 0) {
				bottomLayout.setVisibility(View.INVISIBLE);
				bottomBackgroundLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Ties both bars' alpha to the extra pager's ratio, e.g. 0.5 gives half transparency; below
	 * 0.1, such as 0.05, the bars also become invisible.
	 */
	@Override
	public void onPageScrolled2(float ratio) {
		if (!bottomHidden) {
			topLayout.setAlpha(ratio);
			if (ratio < .1f) {
				topLayout.setVisibility(View.INVISIBLE);
			} else {
				if (topLayout.getVisibility() != View.VISIBLE) {
					topLayout.setVisibility(View.VISIBLE);
				}
			}
			bottomLayout.setAlpha(ratio);
			bottomBackgroundLayout.setAlpha(ratio);
			if (ratio < .1f) {
				bottomLayout.setVisibility(View.INVISIBLE);
				bottomBackgroundLayout.setVisibility(View.INVISIBLE);
			} else {
				if (bottomLayout.getVisibility() != View.VISIBLE) {
					bottomLayout.setVisibility(View.VISIBLE);
					bottomBackgroundLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_magazine_last_item_subscribe:
			toggleSubscribe();
			break;
		case R.id.tv_magazine_last_item_share:
			// Sharing needs the loaded magazine; it uses the first image as picture and shareUrl
			// as link.
			if (magazine != null) {
				ShareBean b = new ShareBean();
				b.setDaily_id(String.valueOf(issueId));
				b.setImg_url(imageList.get(0).getUrl_img());
				b.setSkip_url(shareUrl);
				b.setTitle(magazine.getMaga_name());
				new SharePopup(this, b).show();
			}
			break;
		case R.id.iv_magazine_last_item_close:
			extraPageViewPager.closeExtraPage();
			break;
		case R.id.iv_issue_big_image:
			// toggle the top & bottom bar show or not
			if (!extraPageViewPager.isExtraPageVisible()) {
				if (bottomHidden) {
					showBottomBar();
				} else {
					hideBottomBar();
				}
			}
			break;
		case R.id.image_lr_home:
			finish();
			break;
		case R.id.image_lr_more:
			showMorePopup();
			break;
		}
	}

	/**
	 * setResult(RESULT_OK) runs before the checks, so the caller gets OK even when nothing is
	 * written. The current, not yet flipped, state is passed to insertSubscription. Any exception,
	 * such as a non-numeric id, is printed and leaves subscribed unchanged.
	 */
	private void toggleSubscribe() {
		try {
			setResult(Activity.RESULT_OK);
			if (magazine == null || TextUtils.isEmpty(magazine.getMaga_id())) {
				return;
			}
			ScreenManager.getInstance(this).insertSubscription(
					Integer.parseInt(magazine.getMaga_id()),
					magazine.getMaga_name(), magazine.getCover_url(),
					subscribed);
			subscribed = !subscribed;
			updateSubscribeButton();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks the icon and label that match subscribed.
	 */
	private void updateSubscribeButton() {
		if (subscribed) {
			setSubscribeIcon(R.drawable.selector_magazine_last_item_yetsubscribe);
			subscribeButton.setText("已订阅");
		} else {
			setSubscribeIcon(R.drawable.selector_magazine_last_item_subscribe);
			subscribeButton.setText("订阅");
		}
	}

	private void setSubscribeIcon(int resId) {
		Drawable d = getResources().getDrawable(resId);
		// setCompoundDrawables draws by the drawable's bounds, so they are set to its minimum size
		// first; the icon sits above the text.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		subscribeButton.setCompoundDrawables(null, d, null, null);
	}

	/**
	 * Builds the full-size URL from the current image: without a "!" it appends "@!", size and
	 * "q75"; otherwise it keeps everything up to the last "!", so "a.jpg!s" becomes "a.jpg!" plus
	 * size and "q75". The non-cancelable dialog is created once and shown first, and
	 * SaveImageLoadListener handles the result. The trailing page is skipped, and exceptions are
	 * printed.
	 */
	final void loadFullImage() {
		try {
			if (viewPager.getCurrentItem() < imageList.size()) {
				if (loadingDialog == null) {
					loadingDialog = new Dialog(this, R.style.loading_progress);
					loadingDialog.setCancelable(false);
					loadingDialog.setContentView(R.layout.loading_progressbar_no_title);
				}
				loadingDialog.show();
				String url = imageList.get(viewPager.getCurrentItem())
						.getUrl_img();
				int index = url.lastIndexOf("!");
				final String fullUrl;
				if (index == -1) {
					fullUrl = url + "@!"
							+ CommonUtil.getFullImageSize(this) + "q75";
				} else {
					fullUrl = url.substring(0, index + 1)
							+ CommonUtil.getFullImageSize(this) + "q75";
				}
				// load at screen size without binding to a view
				ImageSize targetSize = new ImageSize(getResources()
						.getDisplayMetrics().widthPixels, getResources()
						.getDisplayMetrics().heightPixels);
				ImageLoaderHelper.getInstance().loadImage(fullUrl,
						new NonViewAware(targetSize, ViewScaleType.CROP),
						new SaveImageLoadListener(this, fullUrl), null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private LayoutRipple moreRipple;

	/**
	 * measure(0, 0) measures the popup's content unconstrained, so it reports its wrap size; the
	 * popup is then placed 20 px from the right edge and half its height from the top. Its actions
	 * go to IssueShareActionListener.
	 */
	private void showMorePopup() {
		IssuePopupView view = IssuePopupViewImpl.build(this);
		view.measure(0, 0);
		morePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		morePopup.setBackgroundDrawable(new BitmapDrawable());
		morePopup.setOutsideTouchable(true);
		morePopup.setFocusable(true);
		view.measure(0, 0);
		int width = morePopup.getContentView().getMeasuredWidth();
		int height = morePopup.getContentView().getMeasuredHeight();
		if (!morePopup.isShowing()) {
			morePopup.showAtLocation(moreRipple, Gravity.NO_GRAVITY, getResources()
					.getDisplayMetrics().widthPixels - width - 20, height / 2);
		}
		view.setCallback(new IssueShareActionListener(this));
	}

	@Override
	public void onBackPressed() {
		if (extraPageViewPager != null
				&& extraPageViewPager.isExtraPageVisible()) {
			// Back closes an open extra page instead of finishing, and isFastClick drops rapid
			// repeated presses.
			if (!CommonUtil.isFastClick()) {
				extraPageViewPager.closeExtraPage();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pager's live position rather than currentIndex, which may be stale after
		// swipes.
		outState.putInt(KEY_INDEX, viewPager.getCurrentItem());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the loading dialog if loadFullImage created it.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

}
