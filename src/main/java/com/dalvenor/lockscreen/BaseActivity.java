/*
 * Builds a shared screen shell from activity_main_setting: a header with home, more and delete
 * ripple buttons, a title, two tab strips, a search field, a progress bar and an upload mask.
 * Subclass setContentView calls are redirected into the fl_test container inside that shell.
 * onCreate must run before a subclass sets its layout or uses the public view fields, which are
 * null until then. On KitKat and later it can make the status bar translucent; it then tints the
 * status bar and pads the header by the inset the tint manager reports.
 */
package com.dalvenor.lockscreen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.LayoutRipple;
import com.home.drawable.RoundedDrawable;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class BaseActivity extends FragmentActivity {
	public LayoutRipple homeButton;
    public ImageView homeIcon;
    public TextView homeTitle;
    public RoundedDrawable homeDrawable;
    public LayoutRipple moreButton;
    public LayoutRipple deleteButton;
    public ImageButton moreIcon;
    public ImageView shadowView;
	public RelativeLayout headerLayout;
	private FrameLayout contentContainer;
	public Button rightButton;
	public ButtonFlat classificationButton, editDeleteButton;
	public PagerSlidingTabStrip tabStrip, tabStrip2;
	public ProgressBar downloadProgress;
	public RelativeLayout uploadMask;
    public EditText searchEdit;
	SystemBarTintManager tintManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls super, so the shell goes straight to FragmentActivity. The overrides below would
		// find contentContainer still null and drop the layout.
		super.setContentView(R.layout.activity_main_setting);

		headerLayout = (RelativeLayout) findViewById(R.id.include_main_setting);

		homeButton = (LayoutRipple) findViewById(R.id.lr_home);
		homeButton.setOnClickListener(new BaseActivityFinishClickListener(this));
		setupRipple(homeButton);
		
		moreButton = (LayoutRipple) findViewById(R.id.lr_more);
		moreIcon = (ImageButton) findViewById(R.id.lr_more_btn);
		moreButton.setOnClickListener(new BaseActivityEmptyClickListener(this));
		setupRipple(moreButton);
		
		deleteButton = (LayoutRipple) findViewById(R.id.lr_delete);
		deleteButton.setOnClickListener(new BaseActivityNoopClickListener(this));
		setupRipple(deleteButton);

		shadowView = (ImageView) findViewById(R.id.iv_shadow);

        homeIcon = (ImageView) findViewById(R.id.ib_home);
		homeDrawable = new BaseActivityHomeDrawable(this, this);
		homeIcon.setImageDrawable(homeDrawable);
		homeTitle = (TextView) findViewById(R.id.tv_home);
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
		    // Reads translucentStatusBar, which is initialised to true; a subclass has to set it
		    // to false before this point runs to keep the status bar opaque.
		    setTranslucent(translucentStatusBar, this);
		}
		tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
		// Top padding equal to the reported status-bar inset lets the header background reach
		// behind the status bar while its children sit below it.
		headerLayout.setPadding(0, config.getPixelInsetTop(false), 0, 0);
		contentContainer = (FrameLayout) findViewById(R.id.fl_test);
		rightButton = (Button) findViewById(R.id.bt_header_right);
		
		classificationButton = (ButtonFlat) findViewById(R.id.choose_classification);
		editDeleteButton = (ButtonFlat) findViewById(R.id.edittext_delete);

		classificationName = (TextView) findViewById(R.id.choose_classification_name);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.home_tabs);
		tabStrip2 = (PagerSlidingTabStrip) findViewById(R.id.home_tabs2);
		// Converts 24 sp to pixels using the display's scaled density; for example, 24 sp becomes
		// 48 px at a scale of 2.0.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics());
		tabStrip2.setTextSize(size);
		downloadProgress = (ProgressBar) findViewById(R.id.download_progress);
		uploadMask = (RelativeLayout) findViewById(R.id.upload_mask);
        
        searchEdit = (EditText) findViewById(R.id.search_et);

        tabStrip.setTextSize((int)(getResources().getDimension(R.dimen.kaka_14_dip)));
        tabStrip2.setTextSize((int)(getResources().getDimension(R.dimen.kaka_14_dip)));
        setHeaderColor(R.color.bai);
	}
	
	/**
	 * The id is used as the header's background resource. The status-bar tint is hei_12 whatever
	 * id is passed. The null checks allow calls before onCreate has found these views.
	 */
	public void setHeaderColor(int id) {
		if(headerLayout != null) {
			headerLayout.setBackgroundResource(id);
		}
        if (tintManager != null) {
            tintManager.setTintResource(R.color.hei_12);
        }
	}

    public TextView classificationName;
    public boolean translucentStatusBar = true;

	/**
	 * Inflates with a null parent and adds the view to the container, which gives it FrameLayout's
	 * default match-parent layout params. Repeated calls stack views in the container, and calls
	 * made before onCreate are ignored.
	 */
	@Override
	public void setContentView(int layoutResID) {
		if (contentContainer != null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(layoutResID, null);
			contentContainer.addView(view);
		}
	}
	
	/**
	 * Only this overload and the resource-id overload are redirected; the two-argument overload
	 * still goes to FragmentActivity.
	 */
	@Override
	public void setContentView(View view) {
		if (contentContainer != null) {
			contentContainer.addView(view);
		}
	}
	
	@TargetApi(19)
    public static void setTranslucent (boolean isOpen,Activity activity){
        // 透明状态栏
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams =window.getAttributes();
        if(isOpen){
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }else {
            layoutParams.flags &= (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        window.setAttributes(layoutParams);
    }
	
	public void setupRipple(final LayoutRipple view) {
		// Posting makes BaseActivityRippleRunnable run later on the UI thread, not during
		// onCreate.
		view.post(new BaseActivityRippleRunnable(this, view));
	}
}
