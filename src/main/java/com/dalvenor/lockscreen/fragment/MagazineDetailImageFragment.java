/*
 * Full-screen image page for one magazine image. The image address comes in the arguments, its
 * "351x624" size part is rewritten to this device's screen width and height, and ImageLoaderHelper
 * loads the result into a zoomable PhotoView while a frame animation serves as the loading
 * indicator.
 */
package com.dalvenor.lockscreen.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.dalvenor.lockscreen.utils.LogUtils;
import com.dalvenor.lockscreen.utils.DisplayUtil;
import com.dalvenor.lockscreen.views.photoview.PhotoView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_lock)
public class MagazineDetailImageFragment extends Fragment {

	@ViewById
	PhotoView photoView;
	@ViewById
	ImageView loadingImage;

	AnimationDrawable animationDrawable;

	private String uri;
	/**
	 * the fragment initialization parameters
	 */
	private static final String ARG_POSITION = "position";
	private static final String ARG_URI = "uri";

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @param position
	 * @param uri
	 * 
	 * @return A new instance of fragment MagazineDetailImageFragment.
	 */
	public static MagazineDetailImageFragment newInstance(int position,
			String uri) {
		// Builds the subclass that binds the views, so that readArguments and initViews actually
		// get called.
		MagazineDetailImageFragment fragment_ = new MagazineDetailImageFragment_();
		Bundle args = new Bundle();
		args.putInt(ARG_POSITION, position);
		// Stored with putSerializable but read back with getString; a String value comes back
		// either way.
		args.putSerializable(ARG_URI, uri);
		fragment_.setArguments(args);
		return fragment_;
	}

	@AfterInject
	public void readArguments() {
		// Only the address is read back; the stored position is never used by this class.
		uri = getArguments().getString(ARG_URI);
	}

	public MagazineDetailImageFragment() {
	}

	@AfterViews
	public void initViews() {
		// The loading view's background must be an AnimationDrawable, or this cast throws.
		animationDrawable = (AnimationDrawable) loadingImage.getBackground();
		photoView.setListener(new PhotoLoadListener(this));
		// For example, a 1080x1920 screen turns "351x624" into "1080x1920"; when the view is
		// rebuilt the token is already gone, so the replace does nothing.
		uri = uri.replace("351x624", DisplayUtil.getScreenWidth(getActivity()) + "x"
				+ DisplayUtil.getScreenHeight(getActivity()));

		LogUtils.d("showUri:" + uri);

		ImageLoaderHelper.displayImageWithListener(getActivity(), uri, photoView, false, new ImageLoadCallback(this));
	}

}
