/*
 * Supplies the tag views for the hot-search flow layout. For each keyword it inflates a TextView
 * with the holder's inflater, using the holder's tagLayout as parent without attaching to it, and
 * colours the text from the adapter's context.
 */
package com.dalvenor.lockscreen.adapter;

import android.view.View;
import android.widget.TextView;

import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.views.flowlayout.BaseTagAdapter;
import com.dalvenor.lockscreen.views.flowlayout.FlowLayout;

import java.util.List;

class TagAdapter extends BaseTagAdapter<String>
{
  final SearchSuggestionAdapter.HotTagViewHolder holder;
  
  TagAdapter( SearchSuggestionAdapter.HotTagViewHolder hotTagViewHolder , List list )
  {
    super( list );
    this.holder = hotTagViewHolder;
  }
  
  @Override
  public View getView( FlowLayout flowLayout , int position , String title )
  {
    TextView tv = ( TextView ) holder.inflater
        .inflate(
            R.layout.tv ,
            holder.tagLayout , false );
    tv.setTextColor( holder.adapter.context.getResources().getColor(
        R.color.hei_30 ) );
    tv.setText( title );
    return tv;
  }
}
