/*
 * Forwards a tap on a catalogue row to the owning adapter's action listener, passing the catalogue
 * most recently bound to that holder.
 */
package com.dalvenor.lockscreen.adapter;

import android.view.View;

class CatalogueClickListener implements View.OnClickListener
{
    final MyLockScreenAdapter.CatalogueHolder holder;

    CatalogueClickListener(MyLockScreenAdapter.CatalogueHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        holder.ownerAdapter.listener.onCatalogueClick(holder.catalogue);
    }

}
