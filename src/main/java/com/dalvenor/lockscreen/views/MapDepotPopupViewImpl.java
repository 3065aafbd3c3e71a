/*
 * Concrete MapDepotPopupView that inflates its layout on the first onFinishInflate, finds the two
 * buttons and attaches click listeners that call back into the parent's delete and unsubscribe
 * handlers. build creates the instance and triggers that inflation, which reaches onViewChanged
 * through the notifier that this object registered with in its constructor.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;

import com.gc.materialdesign.views.ButtonFlat;
import com.dalvenor.lockscreen.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapDepotPopupViewImpl extends MapDepotPopupView implements HasViews, OnViewChangedListener {
    /**
     * Makes repeated onFinishInflate calls skip inflation and view lookup.
     */
    private boolean alreadyInflated;
    private final OnViewChangedNotifier onViewChangedNotifier;

    public MapDepotPopupViewImpl(Context context) {
        super(context);
        this.alreadyInflated = false;
        this.onViewChangedNotifier = new OnViewChangedNotifier();
        this.init();
    }

    public static MapDepotPopupView build(Context context) {
        MapDepotPopupViewImpl instance = new MapDepotPopupViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if(!this.alreadyInflated) {
            this.alreadyInflated = true;
            // Adds the layout's children to this LinearLayout before the views are looked up.
            inflate(this.getContext(), R.layout.view_mapdepot_popupwindow, this);
            this.onViewChangedNotifier.notifyViewChanged((HasViews)this);
        }

        super.onFinishInflate();
    }

    private void init() {
        // The notifier swap limits this registration to this instance's notifier and restores the
        // previous one afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.deleteButton = (ButtonFlat)hasViews.findViewById(R.id.bf_mapdepot_delete);
        this.unsubscribeButton = (ButtonFlat)hasViews.findViewById(R.id.bf_unsubscribe);
        // Each listener is attached only if its button was found in the layout.
        if(this.deleteButton != null) {
            this.deleteButton.setOnClickListener(new DeleteClickListener(this));
        }

        if(this.unsubscribeButton != null) {
            this.unsubscribeButton.setOnClickListener(new UnsubscribeClickListener(this));
        }

    }
}
