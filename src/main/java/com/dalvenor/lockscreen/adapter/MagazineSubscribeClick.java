/*
 * Forwards a tap on a magazine row to the search adapter's listener, passing the id of the
 * magazine the holder last bound.
 */
package com.dalvenor.lockscreen.adapter;

import android.view.View;

class MagazineSubscribeClick implements View.OnClickListener
{
  final SearchResultAdapter.MagazineViewHolder holder;
  
  MagazineSubscribeClick( SearchResultAdapter.MagazineViewHolder magazineViewHolder )
  {
    this.holder = magazineViewHolder;
  }
  
  @Override
  public void onClick( View v )
  {
    holder.ownerAdapter.listener.onMagazineClick( holder.magazine.getMaga_id() );
  }
}
