/*
 * Handles the catalogue card's subscribe control. Without a network connection it only shows a
 * toast. For a catalogue not yet flagged as subscribed, it shows the push label when is_push is
 * non-zero, replaces the button with the wheel layout, and posts SubscribeRetryRunnable one second
 * later on the holder's handler. Otherwise it reports the subscribe at once.
 */
package com.dalvenor.lockscreen.adapter;

import android.view.View;
import android.widget.Toast;

import com.dalvenor.lockscreen.utils.NetworkUtils;

class SubscribeClickListener implements View.OnClickListener
{
    final MyLockScreenAdapter.CatalogueHolder holder;

    SubscribeClickListener(MyLockScreenAdapter.CatalogueHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        boolean isNetWorkEnable = NetworkUtils.isNetworkConnected(holder.context);
        if (!isNetWorkEnable)
        {
            Toast.makeText(holder.context, "请检查网络。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!holder.catalogue.isSubscripion())
        {
            if (holder.catalogue.getIs_push() != 0)
            {
                holder.labelImage.setVisibility(View.VISIBLE);
            }
        }

        if (!holder.catalogue.isSubscripion())
        {
            holder.subscribeButton.setVisibility(View.GONE);
            holder.wheelLayout.setVisibility(View.VISIBLE);
            holder.handler.postDelayed(new SubscribeRetryRunnable(this), 1000);
        }
        else
        {
            holder.ownerAdapter.listener.onSubscribeClick(holder.catalogue);
        }
    }

}
