/*
 * Captures the activity and the subscription list at construction; run hands both to
 * CollectionActivity_'s static callSuperShowSubscriptions.
 */
package com.dalvenor.lockscreen;

import com.aldaria.image.been.Subscribe;

import java.util.ArrayList;

/**
 * Runs the base showSubscriptions on the UI thread.
 */
class ShowSubscriptionsTask implements Runnable {
    final CollectionActivity_ activity;
    /**
     * Stored as passed in and handed over unchanged when the task runs.
     */
    final ArrayList<Subscribe> subscribes;

    ShowSubscriptionsTask(CollectionActivity_ activity, ArrayList<Subscribe> subscribes) {
        this.activity = activity;
        this.subscribes = subscribes;
    }

    @Override
    public void run() {
        CollectionActivity_.callSuperShowSubscriptions(activity, subscribes);
    }
}
