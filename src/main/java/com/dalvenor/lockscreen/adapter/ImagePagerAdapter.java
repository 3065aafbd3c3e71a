/*
 * Pages lock-screen images by reusing a caller-supplied list of LockLayout views, picking one by
 * position modulo the view count. For each page it loads the matching ScreenImg into that layout's
 * unlockView, preferring a local file and falling back to a bundled asset. The page count follows
 * the screens list, not the views list.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.dalvenor.lockscreen.views.LockLayout;
import com.aldaria.image.been.ScreenImg;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter
{
  private ArrayList<ScreenImg> screens;
  private Context			  context;
  private ArrayList<LockLayout>			  views;
  
  public ImagePagerAdapter(Context context, ArrayList<ScreenImg> screens , ArrayList<LockLayout> views)
  {
    this.screens = screens;
    this.context = context;
    this.views = views;
  }
  
  @Override
  public int getCount()
  {
    return screens == null ? 0 : screens.size();
  }
  
  @Override
  public boolean isViewFromObject( View arg0, Object arg1 )
  {
    return arg0 == arg1;
  }
  
  @Override
  public void destroyItem( ViewGroup container, int position, Object object )
  {
  }
  
  @Override
  public Object instantiateItem( ViewGroup container, int position )
  {
    // With no views there is nothing to show, so the pager gets null as the page object.
    if ( views == null || views.size() == 0 )
      return null;
    int realPos = position % views.size();
    LockLayout  v = views.get( realPos );
    if ( v.getParent() != null )
    {
      ( ( ViewGroup ) v.getParent() ).removeView( v );
    }
    container.addView( v );
    // Only positions inside the screens list load an image; for any other position the method
    // returns null.
    if(screens.size() > 0 && position <= screens.size() -1){
        String path;
            String url_local = screens.get( position ).getUrl_local();
            // An empty local path means the image is bundled, so a screen without url_local is
            // loaded through the assets scheme from url_assets.
            if ( TextUtils.isEmpty( url_local ) )
              path = ImageDownloader.Scheme.ASSETS.wrap(
                  screens.get( position ).getUrl_assets() );
            else
              path = ImageDownloader.Scheme.FILE.wrap( url_local );
        	  ImageLoaderHelper.displayImage( false, path,
        			  v.unlockView,true);
    	  }else{
    		  v = null;
    	  }
    return v;
  }
}
