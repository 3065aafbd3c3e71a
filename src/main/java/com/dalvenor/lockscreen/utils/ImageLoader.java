/*
 * Process-wide loader that decodes images from files or resources off the main thread and puts
 * them into image views. Each request builds a key from the source and a type number, tags the
 * view with it, and returns a cached bitmap at once if there is one. Otherwise a load task runs on
 * a pool of three threads, decodes a downsampled bitmap and posts a display task through the
 * main-thread handler. Both steps compare the view's tag with the key, so a view reused for
 * another image drops older results. The zoom path skips the cache and uses a decoder that retries
 * after out-of-memory errors.
 */
package com.dalvenor.lockscreen.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.dalvenor.lockscreen.views.ZoomImageView;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ImageLoader {

    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_ZOOM = 2; //高清大图浏览
    public static final int TYPE_LARGE = 2;
    
    private static ImageLoader instance;

    private ImageLoader(){
    	init();
    }
    
    /**
     * Created lazily on the first call. The second null check inside the lock stops a thread that
     * waited on the lock from building a second instance.
     */
    public static ImageLoader getInstance(){
    	if(instance == null){
    		synchronized (ImageLoader.class) {
				if(instance == null){
					instance = new ImageLoader();
				}
			}
    	}
    	return instance;
    }
    
    /**
     * Keyed by the source and type string, and filled only by the display tasks on the main
     * thread.
     */
    LruCache<String, Bitmap> memoryCache;
    private Executor executor;
    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance.
     * Display tasks touch views, so that first call has to come from the main thread.
     */
    Handler mainHandler = new Handler();
    /**
     * Read once by init, so changing this value changes the size of the worker pool.
     */
    private int threadCount = 3;


    private void init(){
    	// The cache budget is a quarter of the heap limit, in bytes. For example, a 64 MB maximum
    	// heap gives a 16 MB budget.
    	int memoryClass = (int) (Runtime.getRuntime().maxMemory()/4);
    	memoryCache = new BitmapCache(this, memoryClass);
    	executor = Executors.newFixedThreadPool(threadCount);
    }

    /**
     * 显示一张普通图片（缩小显示）
     *
     * @param imgUri         图片源地址
     * @param iv             ImageView
     */
    public void display(String imgUri, ImageView iv, int type, int width, int height){
        // The key is the source, an underscore and the type, for example "/sdcard/a.jpg_1". Width
        // and height are not part of the key, so two sizes requested with the same type share one
        // cache entry.
        String key = new StringBuilder(imgUri).append("_").append(type).toString();
        // The tag is set before the cache check, so any task still running for an earlier key sees
        // itself as stale and drops its result.
        iv.setTag(key);
        
        Bitmap bitmap = memoryCache.get(key);
        if(bitmap != null){
        	iv.setImageBitmap(bitmap);
        	return;
        }

        // On a cache miss the view keeps its current image until the worker's result is posted.
        executor.execute(new LoadBitmapTask(this, key, iv, imgUri, width, height));
    }


    public void displayResource(Context context, int resId, ImageView iv, int type, int width, int height){
        String resIdString = String.valueOf(resId);
    	// Resource keys use the numeric id, for example id 42 with type 1 gives "42_1".
    	String key = new StringBuilder(resIdString).append("_").append(type).toString();
    	iv.setTag(key);
    	Bitmap bitmap = memoryCache.get(key);
    	if(bitmap != null){
    		iv.setImageBitmap(bitmap);
    		return;
    	}

        executor.execute(new LoadResourceTask(this, key, iv, context, resId, width, height));
    }

    /**
	 * 图片按给出的压缩比率进行压缩；
	 * @return Pic_Bitmap
	 */
	final Bitmap decodeSampledResource(Context context, int resId, int reqWidth, int reqHeight){
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image bounds into the options and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, options);

		options.inSampleSize = calculateInSampleSize(options, reqHeight, reqWidth);
		options.inJustDecodeBounds = false;
		// The second pass decodes for real in RGB_565, which uses 2 bytes per pixel instead of the
		// 4 that ARGB_8888 uses.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
 		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}


    public boolean isTagStale(String key, View view){
        // A null key always counts as stale. Otherwise the view is stale when its tag no longer
        // equals the key, meaning it has been asked for another image since.
        if(key == null)
            return true;
        // The tag must be a String or null, because of this cast.
        String tag = (String) view.getTag();
        return !key.equals(tag);
    }


    /** 优化后的解码图片 */
    Bitmap decodeSampledFile(String filePath, int width, int height){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize = calculateInSampleSize(options, height, width);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(filePath, options);
    }

	/**
	 * 计算压缩的最小倍率
	 * */
	private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		    // A zero in either requested dimension turns sampling off.
		    if(reqWidth == 0 || reqHeight == 0) return 1;
		    // Raw height and width of image
		    final int height = options.outHeight;
		    final int width = options.outWidth;
		    int inSampleSize = 1;

		    // Sampling applies only when the image exceeds the request in some dimension, and the
		    // larger rounded ratio wins. For example, 4000x3000 bounds against a 1000x1000 request
		    // give ratios of 4 and 3, so the result is 4.
		    if (height > reqHeight || width > reqWidth) {

		        // Calculate ratios of height and width to requested height and width
		        final int widthRatio = Math.round((float) width / (float) reqWidth);
		        final int heightRatio = Math.round((float) height / (float) reqHeight);

		        // Choose the larger ratio so that both dimensions fit within the
		        // requested height and width.
		        inSampleSize = widthRatio >= heightRatio ? widthRatio : heightRatio;
		        if(inSampleSize < 1) inSampleSize = 1;
		    }

		    return inSampleSize;
	}

    /**
     * Decodes a file using a power-of-two sample size, then retries with coarser settings each
     * time an OutOfMemoryError is thrown.
     */
    final Bitmap decodeFileSafely(String pathName, int reqWidth, int reqHeight){
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bmp;
        try{
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, options);

            int width = options.outWidth;
            int height = options.outHeight;

            int sampleSize = 1;
            // The loop doubles the sample size while the height exceeds the first size argument or
            // the width exceeds the second. For example, 4000x3000 against (1080, 1920) goes 3000
            // → 1500 → 750 and ends at 4.
            while ((height / sampleSize > reqWidth) || (width / sampleSize > reqHeight))
                sampleSize *= 2;

            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            bmp = BitmapFactory.decodeFile(pathName, options);
        }catch (OutOfMemoryError e0){
            options.inInputShareable = true;
            options.inPurgeable = true;
            // First retry: the sample size becomes at least 2, otherwise double what was set, for
            // example 4 becomes 8. The purgeable and input-shareable flags are also set.
            options.inSampleSize = Math.max(2, options.inSampleSize * 2);
            try{
                bmp = BitmapFactory.decodeFile(pathName, options);
            }catch (OutOfMemoryError e1){
                // Second retry doubles the sample size again, for example from 8 to 16.
                options.inSampleSize *= 2;
                try{
                    bmp = BitmapFactory.decodeFile(pathName, options);
                }catch (OutOfMemoryError e2){
                    // Last try keeps that sample size but halves the bytes per pixel. An
                    // OutOfMemoryError here propagates to the caller.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bmp = BitmapFactory.decodeFile(pathName, options);
                }
            }
        }
        return bmp;
    }


    /**
     * Zoom requests always decode anew, with no cache lookup, and the matching display step does
     * not cache the result either.
     */
    public void displayZoom(String imgUri, ZoomImageView iv, int screenWidth, int screenHeight, ProgressDialog dialog){
        String key = new StringBuilder(imgUri).append("_").append(TYPE_ZOOM).toString();
        iv.setTag(key);
        executor.execute(new LoadZoomBitmapTask(this, key, iv, imgUri, screenWidth, screenHeight, dialog));
    }

}
