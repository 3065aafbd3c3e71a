/*
 * Displays one screen-sized image with a two-stage loading animation and a tap-to-retry failure
 * layout. The root view is inflated once and kept, so onCreateView returns the same root after a
 * view rebuild and calls loadImage every time. loadImage consumes the skipNextLoad flag.
 * updateData swaps in new image data without redrawing, and only the URL and blur flag survive
 * instance-state saving.
 */
package com.dalvenor.lockscreen.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvenor.lockscreen.IssueActivity;
import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.utils.CommonUtil;
import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.dalvenor.lockscreen.utils.NetworkUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

public class FragmentIssueDetailBigImg extends Fragment implements View.OnClickListener {

    public static final String TAG = "FragmentIssueDetailBigImg";
    public static final String KEY_SHOULD_BLUR_BG = "key_shouldblurbg";
    public static final String KEY_URL = "key_url";
    public static final int DEFAULT_BLUR_HEIGHT = 150;

    protected ImageView bigImageView;
    protected boolean viewDestroyed;
    protected boolean loadingDone;
    protected boolean imageLoaded;
    /**
     * Defaults to true, so a fragment built with the no-argument constructor loads on its first
     * loadImage call.
     */
    protected boolean skipNextLoad = true;
    protected String imageUrl;
    protected String localPath;
    protected long position;
    protected boolean shouldBlurBg;
    protected View placeholderView;
    protected View rootView;
    protected View failLayout;
    
    View loadingLayout;
    private ImageView loadingImage1;
    private AnimationDrawable loadingAnimation1;
    private ImageView loadingImage2;
    private AnimationDrawable loadingAnimation2;

    public FragmentIssueDetailBigImg() {
    }

    /**
     * Sets the image data directly; localPath is derived from imageUrl through CommonUtil.
     */
    public FragmentIssueDetailBigImg(String imageUrl, long position, boolean skipNextLoad, boolean shouldBlurBg) {
        this.imageUrl = imageUrl;
        this.position = position;
        this.skipNextLoad = skipNextLoad;
        this.shouldBlurBg = shouldBlurBg;
        
        this.localPath = CommonUtil.getSizedImageUrl(getActivity(), imageUrl);
    }
    
    /**
     * 更新图片的数据，并没有刷新视图
     */
    public void updateData(int position, String imageUrl, String localPath, boolean skipFetch) {
        // The old bitmap and the failure layout exist only after onCreateView has run, hence the
        // rootView check. The new values take effect on the next loadImage.
        if (rootView != null) {
            bigImageView.setImageBitmap(null);
            failLayout.setVisibility(View.GONE);
        }
        this.position = position;
        this.imageUrl = imageUrl;
        this.localPath = localPath;
        this.skipNextLoad = skipFetch;
    }

    @Override
    public
    @android.support.annotation.Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and wiring happen only once; after onDestroyView a later onCreateView returns
        // this same root.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_issue_page_item, container, false);
            bigImageView = (ImageView) rootView.findViewById(R.id.iv_issue_big_image);
            // Image taps go to the host activity, so the host must implement View.OnClickListener
            // or this cast throws.
            bigImageView.setOnClickListener((View.OnClickListener) getActivity());
            initLoading(rootView);
            
            failLayout = rootView.findViewById(R.id.fail_layout);
            
            // After a restore only the URL and blur flag come back, and localPath is set to the
            // plain URL rather than a sized path.
            if (savedInstanceState != null) {
                imageUrl = savedInstanceState.getString(KEY_URL, "");
                shouldBlurBg = savedInstanceState.getBoolean(KEY_SHOULD_BLUR_BG, false);
                localPath = imageUrl;
            }
            failLayout.setOnClickListener(this);
        }
        // Runs on every view creation, including when the cached root is returned.
        loadImage();
        return rootView;
    }

    private void initLoading(View root) {
        loadingLayout = root.findViewById(R.id.loading);
        loadingImage1 = (ImageView) loadingLayout.findViewById(R.id.detail_loading);
        loadingImage2 = (ImageView) loadingLayout.findViewById(R.id.detail_loading2);
        // Both loading images need an AnimationDrawable background, otherwise these casts throw.
        loadingAnimation1 = (AnimationDrawable) loadingImage1.getBackground();
        loadingAnimation2 = (AnimationDrawable) loadingImage2.getBackground();
    }

    /**
     * Only the first image shows while it animates; the second is INVISIBLE, so it keeps its space
     * in the layout.
     */
    public void showLoading() {
        loadingAnimation1.start();
        loadingLayout.setVisibility(View.VISIBLE);
        
        loadingImage1.setVisibility(View.VISIBLE);
        loadingImage2.setVisibility(View.INVISIBLE);
        
    }

    /**
     * Switches to the second animation. After 300 ms it runs HidePlaceholderRunnable through a
     * Handler bound to the calling thread's looper.
     */
    public void hideLoading() {
        loadingAnimation1.stop();
        loadingImage1.setVisibility(View.INVISIBLE);
        loadingImage2.setVisibility(View.VISIBLE);
        loadingAnimation2.start();
        
        new Handler().postDelayed(new HidePlaceholderRunnable(this), 300);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys that onCreateView reads back on restore.
        outState.putString(KEY_URL, imageUrl);
        outState.putBoolean(KEY_SHOULD_BLUR_BG, shouldBlurBg);
    }

    protected void loadImage() {
        // When the flag is false, the call only flips it to true and loads nothing; a true flag
        // resets loadingDone and viewDestroyed and posts the refresh. Trace: updateData(...,
        // skipFetch=false) followed by loadImage() loads nothing, and the next loadImage()
        // performs the load.
        if (!skipNextLoad) {
            skipNextLoad = true;
        } else {
            loadingDone = false;
            viewDestroyed = false;
            rootView.post(new IssueDetailBigImgRefreshRunnable(this));
        }

    }

    protected void loadBigImage(final ImageView imageView, final View placeholderView, String url,
            final boolean backgroundSet) {
        // getResources needs an attached activity, so nothing is requested while the fragment is
        // detached.
        if (getActivity() != null) {
        	// The target is a NonViewAware sized to the full display with CROP scaling, so
        	// decoding is sized to the screen without binding to a view. The result is delivered
        	// to IssueDetailImageLoadListener.
        	ImageLoaderHelper.getInstance().loadImage(
        			url,
                    new NonViewAware(new ImageSize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels),
                            ViewScaleType.CROP),
                    new IssueDetailImageLoadListener(this, imageView, backgroundSet),
                    null);
        }
    }

    protected void applyBlur(View view) {
        // Posts only when blur is enabled and before onImageLaidOut has set imageLoaded.
        if (!imageLoaded && shouldBlurBg) {
            rootView.post(new IssueDetailImageRunnable(this, view));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the bitmap while the fragment and its cached root live on. viewDestroyed records
        // this, and loadImage clears it again.
        bigImageView.setImageBitmap(null);
        viewDestroyed = true;
    }

    protected void onImageLaidOut(ImageView imageView) {
        // A zero width means the view has not been laid out yet, so imageLoaded stays false and
        // applyBlur can still post.
        if (imageView == null || imageView.getWidth() == 0) {
            return;
        }
        imageLoaded = true;
        // Even with a zero delay, the blur runnable runs on a later pass of the message loop, not
        // inline.
        new Handler().postDelayed(new IssueDetailBlurRunnable(this, imageView), 0);
    }

    @Override
    public void onClick(View v) {
        // Retry path: hide the failure layout and let an IssueActivity host rebuild its views.
        // Then, if there is no network, the error runnable is posted after 500 ms; otherwise
        // loadImage runs again.
        failLayout.setVisibility(View.GONE);
        if(getActivity() instanceof IssueActivity){
            ((IssueActivity)getActivity()).initViews();
        }
        if(!NetworkUtils.isNetworkConnected(getActivity())){
            failLayout.postDelayed(new IssueDetailErrorRunnable(this), 500);
        }else{
            loadImage();
        }
    }
}
