/*
 * Pages banner images by inflating one item view per image up front and handing those same views
 * back whenever the pager asks for a page. Each page shows its image's thumbnail and gets a
 * BannerClickListener that carries both the wrapped position and the raw pager position.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.aldaria.image.been.BannerImage;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter
{
  ArrayList<BannerImage> images;
  Context				   context;
  private ArrayList<View>	 views;
  
  public BannerPagerAdapter(Context context,
      ArrayList<BannerImage> images )
  {
    this.images = images;
    this.context = context;
    views = new ArrayList<View>();
    // Views are created once here, one per image, so the view list matches the number of images
    // held at construction.
    for ( int i = 0; i < images.size(); i++ )
    {
      View v = LayoutInflater.from( context )
          .inflate( R.layout.item_banner_img, null );
      views.add( v );
    }
  }
  
  @Override
  public int getCount()
  {
    return images.size();
  }
  
  @Override
  public boolean isViewFromObject( View arg0, Object arg1 )
  {
    return arg0 == arg1;
  }
  
  /**
   * Nothing is removed here; instantiateItem detaches a view from its old parent before adding it
   * again.
   */
  @Override
  public void destroyItem( ViewGroup container, int position, Object object )
  {
  }
  
  @Override
  public Object instantiateItem( ViewGroup container, int position )
  {
    // The modulo maps any raw position onto an existing view; with 3 images, position 4 uses view
    // 1.
    final int pos = position % views.size();
    View v = views.get( pos );
    // The view is detached first because Android refuses to add a view that already has a parent.
    if ( v.getParent() != null )
      ( ( ViewGroup ) v.getParent() ).removeView( v );
    container.addView( v );
    
    v.setOnClickListener( new BannerClickListener( this, pos , position ) );
    ImageView imageView = ( ImageView ) v.findViewById( R.id.imageView1 );
    ImageLoaderHelper.displayImageWithListener( context,
        images.get( pos ).getThumb_url(), imageView, false, null );
    return v;
  }
}
