package com.dalvenor.lockscreen;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.aldaria.image.been.ScreenImg;
import com.dalvenor.lockscreen.fragment.ImagePagerAdapter;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

/**
 * Pages through the pictures of the set that its caller names, opening at "img_id": "type" 1 a
 * type's batch ("type_id"), 0 a day's pictures and 2 a day's collected pictures ("time").
 * ImageActivity_ sets the layout, binds the pager and handles back.
 */
@EActivity(R.layout.activity_image)
public class ImageActivity extends FragmentActivity {

	@ViewById
	ViewPager vpImage;

	@AfterViews
	public void setupPager() {
		Intent intent = getIntent();
		ScreenManager screenManager = ScreenManager.getInstance(this);
		String time = intent.getStringExtra("time");
		ArrayList<ScreenImg> imgs = new ArrayList<ScreenImg>();
		int type = intent.getIntExtra("type", 0);
		if (type == 1) {
			imgs = screenManager.getTypeImg(intent.getStringExtra("type_id"));
		} else if (type == 0) {
			imgs = screenManager.getNewImgs(time);
		} else if (type == 2) {
			for (ScreenImg img : screenManager.getCollectImgs()) {
				if (img.getCollection_time().startsWith(time)) {
					imgs.add(img);
				}
			}
		}
		ArrayList<String> urls = new ArrayList<String>();
		int position = 0;
		for (ScreenImg img : imgs) {
			if (TextUtils.equals(img.getImg_id(), intent.getStringExtra("img_id"))) {
				position = urls.size();
			}
			urls.add(ImageDownloader.Scheme.FILE.wrap(img.getUrl_local()));
		}
		vpImage.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), urls));
		vpImage.setCurrentItem(position);
	}
}
