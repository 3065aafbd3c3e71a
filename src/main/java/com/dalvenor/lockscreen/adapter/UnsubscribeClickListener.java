/*
 * Reports a tap on the magazine-name button as an unsubscribe request for the holder's catalogue,
 * sent to the adapter's listener.
 */
package com.dalvenor.lockscreen.adapter;

import android.view.View;

class UnsubscribeClickListener implements View.OnClickListener
{
    final MyLockScreenAdapter.CatalogueHolder holder;

    UnsubscribeClickListener(MyLockScreenAdapter.CatalogueHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        holder.ownerAdapter.listener.onUnsubscribeClick(holder.catalogue);
    }

}
