/*
 * Turns a tap on a hot-search tag into a keyword callback. It looks the keyword up in the holder's
 * tags at the tapped position and returns true to mark the tap as handled.
 */
package com.dalvenor.lockscreen.adapter;

import android.view.View;

import com.dalvenor.lockscreen.views.flowlayout.FlowLayout;
import com.dalvenor.lockscreen.views.flowlayout.TagFlowLayout;

class TagClickListener implements TagFlowLayout.OnTagClickListener
{
  final SearchSuggestionAdapter.HotTagViewHolder holder;
  
  TagClickListener( SearchSuggestionAdapter.HotTagViewHolder hotTagViewHolder )
  {
    this.holder = hotTagViewHolder;
  }
  
  @Override
  public boolean onTagClick( View v , int position , FlowLayout parent )
  {
    holder.adapter.listener.onKeywordClick( holder.tags
        .get( position ) );
    return true;
  }
}
