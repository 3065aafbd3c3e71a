/*
 * Pages a caller-owned list of views, optionally as an endless loop in which the page count is
 * Integer.MAX_VALUE and each position maps to a view by modulo. One view can then back several
 * live positions. A per-view count, keyed by identity, makes sure a view leaves the pager only
 * when its last live position is destroyed.
 */
package com.dalvenor.lockscreen.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.IdentityHashMap;

public class LoopPagerAdapter extends PagerAdapter
{
  private ArrayList<View> views;
  boolean looping;
  private final IdentityHashMap<View, Integer> liveCounts = new IdentityHashMap<View, Integer>();
  
  public LoopPagerAdapter(ArrayList<View> views){
    this.views = views;
  }
  
  public void setViews(ArrayList<View> views){
    this.views = views;
  }
  
  public ArrayList<View> getViews(){
    return views;
  }
  
  @Override
  public int getCount()
  {
    return looping ? Integer.MAX_VALUE : views.size();
  }
  
  public void setLooping(boolean isLooping){
    looping = isLooping;
  }
  
  @Override
  public Object instantiateItem( View container, int position )
  {
    final int pos = looping ? position % views.size() : position;
    View v = views.get( pos );
    // Counts the live pages that use this view; with 2 views while looping, positions 0 and 2 both
    // map to view 0, giving a count of 2.
    Integer count = liveCounts.get( v );
    liveCounts.put( v, count == null ? 1 : count + 1 );
    try
    {
      if ( v.getParent() != container )
        ((ViewPager) container).addView( v );
    } catch ( Exception e )
    {
    }
    return v;
  }
  
  @Override
  public void destroyItem( View container, int position, Object object )
  {
    View v = looping ? views.get( position % views.size() ) : views.get( position );
    Integer count = liveCounts.get( v );
    // While other positions still use the view, destroying one only lowers the count and leaves
    // the view attached.
    if ( count != null && count > 1 )
    {
      liveCounts.put( v, count - 1 );
      return;
    }
    liveCounts.remove( v );
    ( ( ViewPager ) container ).removeView( v );
  }
  
  @Override
  public boolean isViewFromObject( View arg0, Object arg1 )
  {
    return arg0 == arg1;
  }
}
