/*
 * Loads images into views through the shared Universal Image Loader instance or through Glide, and
 * decodes local files and assets directly with BitmapFactory. initImageLoader or
 * initWithDefaultConfig has to configure ImageLoader.getInstance() before the static display and
 * load methods or the instance loadImage methods use it. Each display method builds its own
 * DisplayImageOptions per call, mostly RGB_565 with memory and disk caching. loadThumbnail passes
 * the decoded bitmap to ScaleBitmapListener, which resizes it to the exact target size.
 * decodeBitmap can first run a bounds-only pass in computeInSampleSize to pick a power-of-two
 * sample size that fits under the screen.
 */
package com.dalvenor.lockscreen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.dalvenor.lockscreen.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.InputStream;

public class ImageLoaderHelper {
	public static final String LOG_TAG = "ImageLoaderManager ";
	public static final int ANIM_DURATION = 200;

	public static DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

	/**
	 * Builds the configuration for the shared ImageLoader.getInstance() instance. The other loader calls in
	 * this class go through that same instance.
	 */
	public static void initImageLoader(Context context) {
		// These options apply to any load that passes no options of its own, such as
		// loadImageSize.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
        .imageScaleType(ImageScaleType.NONE_SAFE)
        .cacheOnDisk(true)
		.build();
		
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
		// Three loader threads run at priority 3, which is below Thread.NORM_PRIORITY (5).
		builder.threadPoolSize(3);
		builder.defaultDisplayImageOptions(defaultOptions);
		builder.threadPriority(3);
		// Keeps a single decoded size per image URI in the memory cache instead of one entry per
		// requested size.
		builder.denyCacheImageMultipleSizesInMemory();
		builder.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
		// 100 * 1024 * 1024 = 104,857,600 bytes.
		builder.diskCacheSize(100 * 1024 * 1024);
		// The memory cache holds bitmaps through weak references, so the garbage collector can
		// reclaim them under memory pressure.
		builder.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache());
		
		// The app cache directory from AppConstants is used only while external storage is
		// mounted; otherwise the loader keeps its own disk cache.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File cacheDir = new File(AppConstants.getImageLoaderCacheDir(context));
			builder.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir));
		}
		// With LIFO, the most recently queued request is served before older ones that are still
		// waiting.
		builder.tasksProcessingOrder(QueueProcessingType.LIFO);
		ImageLoader.getInstance().init(builder.build());
	}

	// 使用SDK默认配置
	public static void initWithDefaultConfig(Context context) {
		// This gives the library's defaults, so none of the caching, threading or ordering choices
		// in initImageLoader apply.
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(context));
	}


	/**
	 * 显示图片
	 */
	public static void displayImage(boolean isRoundCorner, String url,
                                    ImageView imageView, boolean rgb565) {
		// Fresh options are built on every call; rgb565 switches decoding to 2 bytes per pixel
		// instead of the 4 used by ARGB_8888.
		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		if (rgb565) {
			bmpFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		}
		// inInputShareable and inPurgeable let older Android versions drop the decoded pixels and
		// decode them again; from Lollipop on, both flags are ignored.
		bmpFactoryOptions.inInputShareable = true;
		bmpFactoryOptions.inPurgeable = true;
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		// IN_SAMPLE_INT downsamples only by whole-number factors, so the bitmap can stay larger
		// than the view.
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		if (rgb565) {
			builder.bitmapConfig(Bitmap.Config.RGB_565);
		}
		builder.decodingOptions(bmpFactoryOptions);

		// isRoundCorner here chooses a 100 ms fade-in displayer; no corner rounding happens in
		// this method.
		if (isRoundCorner) {
			builder.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100));
		}
		DisplayImageOptions options = builder.build();
		// A null imageView skips the request entirely, so nothing gets fetched or cached.
		if (imageView != null) {
			ImageLoader.getInstance().displayImage(url, imageView,
					options, null);
		}
	}

	public static void displayImageWithListener(Context context, String url,
			ImageView imageView, boolean isRoundCorner,
			com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
		// Decoding is always RGB_565, and a placeholder colour shows while loading and for an
		// empty URI.
		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();

		bmpFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		bmpFactoryOptions.inInputShareable = true;
		bmpFactoryOptions.inPurgeable = true;
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.color.list_img_bg_default).showImageForEmptyUri(R.color.list_img_bg_default);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		// EXACTLY_STRETCHED scales the decoded image to the target size, enlarging it if needed.
		builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.decodingOptions(bmpFactoryOptions);
		if (isRoundCorner) {
			// Corner radius is 2 dp, converted to pixels by DisplayUtil.dpToPx.
			builder.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(
					DisplayUtil.dpToPx(context, 2.0F)));
		}
		DisplayImageOptions options = builder.build();

		ImageLoader.getInstance().displayImage(url, imageView, options,
				listener);
	}

	/**
	 * 按指定尺寸加载图片
	 */
	public static void loadImageSize(String url, int width, int height,
                                     com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener listener) {
		// The image is loaded into memory with no view; the bitmap reaches the caller only through
		// listener, using the configuration's default options.
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.loadImage(url, new com.nostra13.universalimageloader.core.assist.ImageSize(width,
				height), listener);
	}
	
	public static void loadThumbnail(String url, int width, int height,
                                     ImageView thumbnailView) {
		// ImageSize only guides decoding, and ScaleBitmapListener then resizes the result to
		// exactly width x height before showing it in thumbnailView.
		DisplayImageOptions options = createThumbnailOptions();
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.loadImage(url,
				new com.nostra13.universalimageloader.core.assist.ImageSize(width, height), options,
				new ScaleBitmapListener(width, height, thumbnailView));

	}

	private static DisplayImageOptions createThumbnailOptions() {
		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		bmpFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		bmpFactoryOptions.inInputShareable = true;
		bmpFactoryOptions.inPurgeable = true;
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.color.list_img_bg_default).showImageForEmptyUri(R.color.list_img_bg_default);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);

		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.decodingOptions(bmpFactoryOptions);
		return builder.build();
	}

	public static Bitmap decodeBitmap(Context context,String pathName, boolean isInSampleSize) {
		Bitmap bitmap = null;
		BitmapFactory.Options mOptions = new BitmapFactory.Options();
		mOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		mOptions.inInputShareable = true;
		mOptions.inPurgeable = true;
		if (isInSampleSize) {
			// computeInSampleSize opens and reads the same source a second time, for its bounds
			// only.
			mOptions.inSampleSize = computeInSampleSize(context, pathName);
		}
		try {
			if(pathName.startsWith("assets://")) {
				InputStream is = context.getResources().getAssets().open(pathName.replace("assets://", ""));
				try {
					bitmap = BitmapFactory.decodeStream(is, null, mOptions);
				} finally {
					is.close();
				}
			}else {
				bitmap = BitmapFactory.decodeFile(pathName, mOptions);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * 计算缩放比例，使图片宽高都小于屏幕宽高
	 */
	private static int computeInSampleSize(Context context, String pathName) {
		// inJustDecodeBounds makes BitmapFactory fill in only outWidth and outHeight, without
		// allocating pixels.
		int inSampleSize = 1;
		BitmapFactory.Options mOptions = new BitmapFactory.Options();
		mOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		mOptions.inJustDecodeBounds = true;
		try {
			if(pathName.startsWith("assets://")) {
				InputStream is = context.getResources().getAssets().open(pathName.replace("assets://", ""));
				try {
					BitmapFactory
					.decodeStream(is, null, mOptions);
				} finally {
					is.close();
				}
			} else {
				BitmapFactory.decodeFile(pathName, mOptions);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		// If the bounds pass failed, these values are not positive, so the loop below stops at
		// once with 1.
		int originWidth = mOptions.outWidth;
		int originHeight = mOptions.outHeight;
		int screenWidth = DisplayUtil.getScreenWidth(context);
		int screenHeight = DisplayUtil.getScreenHeight(context);
		
		// 计算实际的inSampleSize
		while (true) {
			if (originWidth / inSampleSize < screenWidth
					&& originHeight / inSampleSize < screenHeight) {
				break;
			}
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	public static void clearMemoryCache() {
		ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * Created lazily with a double-checked lock on ImageLoader.class.
	 */
	private static ImageLoaderHelper instance;

	private ImageLoaderHelper() {
	}

	public static ImageLoaderHelper getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoaderHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * Built on the first loadImageWithOptions call and reused after that.
	 */
	private DisplayImageOptions defaultDisplayOptions;

	/**
	 * Passes null options, so loadImageWithOptions falls back to the shared defaults.
	 */
	public void loadImage(String uri, com.nostra13.universalimageloader.core.imageaware.ImageAware aware,
			com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadingListener,
                          com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener progressListener) {
		this.loadImageWithOptions(uri, aware, null, loadingListener,
				progressListener);
	}

	public void loadImageWithOptions(String uri, com.nostra13.universalimageloader.core.imageaware.ImageAware aware,
			DisplayImageOptions options,
			com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadingListener,
                                     com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener progressListener) {
		if (defaultDisplayOptions == null) {
			defaultDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.NONE_SAFE).build();
		}

		if (options == null) {
				options = defaultDisplayOptions;
		}

		// Any exception thrown by the loader is printed and swallowed, so the caller gets no error
		// from this call.
		try {
			ImageLoader.getInstance().displayImage(uri, aware, options,
					loadingListener, progressListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Glide crops to fill the view and shows the placeholder colour until the image arrives.
	 */
	public static void displayGlideImage(Context context, String url, ImageView image) {
        com.bumptech.glide.Glide
                .with(context)
                .load(url)
                .centerCrop()
                .placeholder(R.color.list_img_bg_default)
                .into(image);
	}
	
	public static void displayGlideImageCrossFade(Context context, String url, ImageView image) {

		// Cross-fades the image in, with no placeholder.
		com.bumptech.glide.Glide.with(context).load(url).centerCrop().crossFade()
                .into(image);
	}

	public static void displayGlideResized(final Context context, final String url,
                                           final ImageView image, int width, int height) {
		// override makes Glide load at width x height before cropping, regardless of the view's
		// measured size.
		com.bumptech.glide.Glide.with(context).load(url).centerCrop()
				.placeholder(R.color.list_img_bg_default).override(width, height).into(image);
	}
}
