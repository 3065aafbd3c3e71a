package com.dalvenor.lockscreen.bean;

import com.aldaria.image.been.Subscribe;

/**
 * One row of "my subscriptions": a subscription (type 0) or a list marker (footer type 2,
 * position holder), and whether it is still subscribed on this screen.
 */
public class PackagingSubscribe {
    private int type;
    private Subscribe mSubscribe;
    private boolean subscribe;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Subscribe getmSubscribe() {
        return mSubscribe;
    }

    public void setmSubscribe(Subscribe mSubscribe) {
        this.mSubscribe = mSubscribe;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }
}
