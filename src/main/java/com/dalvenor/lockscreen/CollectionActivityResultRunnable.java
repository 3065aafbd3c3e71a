/*
 * Runnable that fills CollectionActivity2's subscription list from a loaded list, or shows the
 * bottom hint view when there is nothing to show.
 */
package com.dalvenor.lockscreen;

import android.view.View;

import com.dalvenor.lockscreen.bean.PackagingSubscribe;
import com.aldaria.image.been.Subscribe;

import java.util.ArrayList;

class CollectionActivityResultRunnable implements Runnable {
    final CollectionActivityLoadRunnable parent;
    private final ArrayList list;

    CollectionActivityResultRunnable(CollectionActivityLoadRunnable loadRunnable, ArrayList list) {
        this.parent = loadRunnable;
        this.list = list;
    }

    @Override
    public void run() {
        // Null and empty lists are treated alike: the hint view is shown with its text set, and
        // the adapter is left untouched.
        if (this.list == null || this.list.size() == 0) {
            this.parent.activity.bottomView.setVisibility(View.VISIBLE);

            this.parent.activity.hintView.setText("还没有任何订阅");
        } else {
            this.parent.activity.bottomView.setVisibility(View.GONE);

            // Each subscription becomes a type-0 entry marked subscribed, appended to the
            // activity's existing list.
            for (Subscribe subscribe : (ArrayList<Subscribe>) list) {
                PackagingSubscribe subscribe1 = new PackagingSubscribe();
                subscribe1.setType(0);
                subscribe1.setmSubscribe(subscribe);
                subscribe1.setSubscribe(true);
                this.parent.activity.subscribes.add(subscribe1);
            }
            // One extra type-2 entry with no subscription closes the list, so three subscriptions
            // add four entries before setData.
            PackagingSubscribe subscribe1 = new PackagingSubscribe();
            subscribe1.setType(2);
            subscribe1.setSubscribe(true);
            this.parent.activity.subscribes.add(subscribe1);
            this.parent.activity.adapter.setData(this.parent.activity.subscribes);
        }
    }
}
