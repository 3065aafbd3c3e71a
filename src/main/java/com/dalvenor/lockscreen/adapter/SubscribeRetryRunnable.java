/*
 * Runs the delayed half of a subscribe tap, reporting the holder's current catalogue to the
 * adapter's listener when the handler fires.
 */
package com.dalvenor.lockscreen.adapter;

class SubscribeRetryRunnable implements Runnable
{
    final SubscribeClickListener clickListener;

    SubscribeRetryRunnable(SubscribeClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void run()
    {
        clickListener.holder.ownerAdapter.listener.onSubscribeClick(clickListener.holder.catalogue);
    }
}
