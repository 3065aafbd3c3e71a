/*
 * Toggles a guide magazine between subscribed and cancelled when its cell is tapped. Each click
 * flips the item's iscancel flag in the adapter's list and runs the adapter's mark/icon animation
 * in the matching direction. It then records the change through ScreenManager.insertSubscription
 * and adjusts the adapter's shared subscribedCount. That count picks the label of the hosting
 * GuideMagazineActivity's detailGoSub button, so the adapter's context must be that activity.
 */
package com.dalvenor.lockscreen.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dalvenor.lockscreen.GuideMagazineActivity;
import com.dalvenor.lockscreen.bean.Guidebean;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.aldaria.image.utils.HaokanLog;

class GuideItemClickListener implements View.OnClickListener
{
    final GuideMagazineAdapter adapter;

    private final Guidebean guideBean;

    private final int position;

    private final ImageView markIcon;

    private final ImageView gIcon;

    private final ImageView coverImage;

    GuideItemClickListener(GuideMagazineAdapter outer, Guidebean guideBean, int position, ImageView markIcon, ImageView gIcon,
            ImageView coverImage)
    {
        this.adapter = outer;
        this.guideBean = guideBean;
        this.position = position;
        this.markIcon = markIcon;
        this.gIcon = gIcon;
        this.coverImage = coverImage;
    }

    @Override
    public void onClick(View v)
    {
        // iscancel false means the item is subscribed, so this branch cancels it; getView passes
        // the same object the list holds, and the flag is read here before it is changed.
        if (!guideBean.isIscancel())
        {
            // 取消订阅
            adapter.magazines.get(position).setIscancel(true);
            adapter.animateToggle(markIcon, gIcon, coverImage, false);
            HaokanLog.xi("先取消订阅：" + guideBean.getMagazine_name() + ",id:" + guideBean.getMagazine_id() + ",url:"
                    + guideBean.getCover_url());
            ScreenManager.getInstance(adapter.context).insertSubscription(guideBean.getMagazine_id(), guideBean.getMagazine_name(),
                    guideBean.getCover_url(), true);
            adapter.subscribedCount--;
        }
        else
        {
            // 订阅
            adapter.magazines.get(position).setIscancel(false);
            // The icons are made visible before the grow animation starts so there is something to
            // draw; the cancel branch leaves hiding them to the animation listener's end callback.
            markIcon.setVisibility(View.VISIBLE);
            gIcon.setVisibility(View.VISIBLE);
            adapter.animateToggle(markIcon, gIcon, coverImage, true);
            HaokanLog.xi("订阅：" + guideBean.getMagazine_name() + ",id:" + guideBean.getMagazine_id() + ",url:"
                    + guideBean.getCover_url());
            ScreenManager.getInstance(adapter.context).insertSubscription(guideBean.getMagazine_id(), guideBean.getMagazine_name(),
                    guideBean.getCover_url(), false);
            adapter.subscribedCount++;
        }

        // Example: with subscribedCount at 1, cancelling one item drops it to 0 and the button
        // switches to the go-to-home text; a later subscribe brings it back to 1 and restores the
        // subscribe label.
        if (adapter.subscribedCount > 0)
            ((GuideMagazineActivity) adapter.context).detailGoSub.setText("订阅");
        else
            ((GuideMagazineActivity) adapter.context).detailGoSub.setText("去首页查看更多杂志");
    }
}
