/*
 * Full-screen image viewer that pages through a list of image URLs passed in the launching Intent,
 * starting at a given position. The annotation hooks run init before the views exist and
 * setupViewPager once the pager is bound, so the adapter built in init is ready when the pager
 * receives it.
 */
package com.dalvenor.lockscreen;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalvenor.lockscreen.fragment.ImagePagerAdapter;
import com.dalvenor.lockscreen.utils.AnimationHelper;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

@EActivity(R.layout.activity_image)
public class MagazineDetailImageActivity extends FragmentActivity {

    @ViewById
    ViewPager pager;
    private ImagePagerAdapter pagerAdapter;
    private ArrayList<String> imageUrls;
    private int position;

    @AfterInject
    public void init() {
        AnimationHelper.fadeInTransition(this);
        Window window = getWindow();
        // Hides the status bar; the sticky immersive flags also keep navigation hidden until the
        // user swipes.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(attrs);

        // Extras: "list" holds the URL strings and "position" the start page, defaulting to 0.
        imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", 0);
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
    }

    @AfterViews
    public void setupViewPager() {
        pager.setAdapter(pagerAdapter);
        // Out-of-range positions are ignored: with 3 images and position 5 the pager stays on page
        // 0.
        if (position >= 0 && pagerAdapter.getCount() > position) {
            pager.setCurrentItem(position);
        }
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

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity; closeActivity then applies the fade-out
        // transition.
        super.onBackPressed();
        closeActivity();
    }

    public void closeActivity() {
        finish();
        AnimationHelper.fadeOutTransition(this);
    }
}
