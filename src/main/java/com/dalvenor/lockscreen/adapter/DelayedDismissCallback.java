package com.dalvenor.lockscreen.adapter;

import com.dalvenor.lockscreen.views.MapDepotPopupView;

class DelayedDismissCallback implements MapDepotPopupView.Listener
{
  final MyLockScreenAdapter.CatalogueHolder owner;
  
  DelayedDismissCallback( MyLockScreenAdapter.CatalogueHolder catalogueHolder )
  {
    this.owner = catalogueHolder;
  }
  
  @Override
  public void onUnsubscribe()
  {
    
  }
  
  /**
   * Tells the adapter listener first, then closes the popup 100 ms later through the holder's
   * handler.
   */
  @Override
  public void onDelete()
  {
    owner.ownerAdapter.listener.onCatalogueAction( owner.catalogue );
    owner.handler.postDelayed( new DismissRunnable( this ), 100 );
  }
}
