/*
 * Adapter callback that opens the clicked subscription in MagazineDetailActivity_.
 */
package com.dalvenor.lockscreen;

import android.content.Intent;

import com.dalvenor.lockscreen.adapter.SubscribeAdapter;
import com.aldaria.image.been.Subscribe;

/**
 * Opens the clicked magazine's detail screen; its result comes back as request 2.
 */
class SubscribeCallback implements SubscribeAdapter.Callback {
    final CollectionActivity activity;

    SubscribeCallback(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribeClick(Subscribe subscribe) {
        Intent intent = new Intent(activity, MagazineDetailActivity_.class);
        // The detail screen receives the subscription's magazine id under the "magazine_id" key.
        intent.putExtra("magazine_id", subscribe.getMagazine_id());
        // Request code 2 is how CollectionActivity's onActivityResult tells this screen's result
        // apart.
        activity.startActivityForResult(intent, 2);
    }
}
