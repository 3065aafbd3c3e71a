/*
 * Hosts the home screen's tabbed pager and a floating button, both set up after the views are
 * bound, and reports resume and pause to the analytics agent. The constructor creates the
 * SwitchRunnable, which setupViews posts to a Handler on the thread running it.
 */
package com.dalvenor.lockscreen;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.gc.materialdesign.views.ButtonFloat;
import com.dalvenor.lockscreen.adapter.MainPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main_home)
public class MainActivity extends BaseActivity {

    @ViewById
    ViewPager pager;
    @ViewById
    TextView homeText;
    @ViewById
    ButtonFloat floatButton;
    @ViewById
    ImageButton homeButton;
    @ViewById
    PagerSlidingTabStrip tabStrip;
    MainPagerAdapter pagerAdapter;
    private Handler handler;
    private Runnable switchTask;
    /**
     * Starts true; read when building the pager adapter and when choosing the float button's icon.
     */
    boolean isDay = true;

    public MainActivity() {
        switchTask = new SwitchRunnable(this);
    }

	@AfterViews
    public void setupViews() {
        uploadMask.setVisibility(View.GONE);
        handler = new Handler();
        // post queues the task rather than running it inline, so it runs only after setupViews and
        // the current message have finished.
        handler.post(switchTask);

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), isDay);
        pager.setAdapter(pagerAdapter);
        // 4 dp converted to pixels and truncated by the int cast: at a density of 2.0 this is 8
        // px, at 1.5 it is 6 px.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        tabStrip.setViewPager(pager);
        tabStrip.setTextColor(getResources().getColor(R.color.main_tabs_text_unselected));
        tabStrip.setOnPageChangeListener(new PageChangeListener(this));

        //初始化悬浮按钮
        if (isDay) {
            floatButton.setDrawableIcon(getResources().getDrawable(R.drawable.icon_day));
        } else {
            floatButton.setDrawableIcon(getResources().getDrawable(R.drawable.icon_bx));
        }
        floatButton.setOnClickListener(new FloatClickListener(this));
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
