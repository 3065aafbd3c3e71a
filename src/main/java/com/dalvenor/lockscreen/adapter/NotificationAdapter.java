/*
 * Feeds a list view with notification rows, each built by NotificationItemViewImpl and showing the
 * icon, title, content and time of a NotificationBean. Rows are recycled. The built view serves as
 * its own holder and is stored as its own tag, so a reused row just has its fields overwritten.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvenor.lockscreen.bean.NotificationBean;
import com.dalvenor.lockscreen.views.NotificationItemView;
import com.dalvenor.lockscreen.views.NotificationItemViewImpl;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter
{
  private ArrayList<NotificationBean> notifications;
  private Context context;
  
  public NotificationAdapter(Context context,
      ArrayList<NotificationBean> notifications)
  {
    this.context = context;
    this.notifications = notifications;
  }
  
  @Override
  public int getCount()
  {
    return notifications.size();
  }
  
  @Override
  public Object getItem( int position )
  {
    return getNotification( position );
  }
  
  public NotificationBean getNotification( int position )
  {
    return notifications.get( position );
  }
  
  @Override
  public long getItemId( int position )
  {
    // Every row reports the same id, 0, so ids cannot tell items apart.
    return 0;
  }
  
  @Override
  public View getView( int position , View view , ViewGroup parent )
  {
    NotificationItemView holder = null;
    // A new row is built only when no recycled view is passed in; otherwise the holder comes back
    // from the tag.
    if ( null == view )
    {
      holder =  NotificationItemViewImpl
        .build(
          context );
      view = holder ;
      view.setTag( holder );
    }else{
      holder = (NotificationItemView) view.getTag();
    }
    
    NotificationBean notification = getNotification( position );
    // A null bean leaves the row showing whatever it displayed before.
    if(notification != null){
      // Without a bitmap the icon is cleared, so a recycled row does not keep the icon it showed before.
      if(notification.getBitmap() != null){
        holder.iconView.setImageBitmap( notification.getBitmap() );
      }else{
        holder.iconView.setImageBitmap( null );
      }
      
      holder.titleView.setText( notification.getTitle() );
      holder.contentView.setText( notification.getContent() );
      holder.timeView.setText( notification.getTime() );
    }
    
    return view;
  }
}
