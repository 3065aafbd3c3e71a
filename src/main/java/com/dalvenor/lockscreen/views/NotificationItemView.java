package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvenor.lockscreen.R;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * One row of the lock screen's notification list: app icon, title, text and time. Build it
 * through NotificationItemViewImpl.build.
 */
@EViewGroup(R.layout.view_notification_item)
public class NotificationItemView extends RelativeLayout {
    @ViewById
    public ImageView iconView;
    @ViewById
    public TextView titleView;
    @ViewById
    public TextView contentView;
    @ViewById
    public TextView timeView;

    public NotificationItemView(Context context) {
        super(context);
    }

    @AfterInject
    void afterInject() {
        // Nothing to inject: a row holds no beans or services.
    }

    @AfterViews
    void afterViews() {
        // Long titles and texts end with an ellipsis instead of wrapping.
        titleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        contentView.setEllipsize(android.text.TextUtils.TruncateAt.END);
    }
}
