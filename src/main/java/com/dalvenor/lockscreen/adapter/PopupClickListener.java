/*
 * Opens the catalogue card's settings popup when its button is tapped. Each tap builds a fresh
 * MapDepotPopupView into the holder and lets the holder attach its callback through loadPreview.
 * The view is then measured with unspecified specs, so its natural size is known before showing,
 * and the new PopupWindow is stored on the holder. The popup goes below the anchor, or is pinned
 * to the screen bottom when 100 pixels or less would remain; any exception is only printed.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dalvenor.lockscreen.views.MapDepotPopupViewImpl;

class PopupClickListener implements View.OnClickListener
{
    final MyLockScreenAdapter.CatalogueHolder holder;

    PopupClickListener(MyLockScreenAdapter.CatalogueHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            holder.contentView = MapDepotPopupViewImpl.build(holder.context);

            holder.loadPreview();
            holder.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            holder.popupWindow = new PopupWindow(holder.contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is set so that, together with setOutsideTouchable, touches
            // outside the popup dismiss it.
            holder.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            holder.popupWindow.setOutsideTouchable(true);
            holder.popupWindow.setFocusable(true);

            int[] location = new int[2];
            v.getLocationOnScreen(location);

            int wPopupWindow = holder.popupWindow.getContentView().getMeasuredWidth();
            int hPopupWindow = holder.popupWindow.getContentView().getMeasuredHeight();

            int screenHeight = ((WindowManager) holder.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

            if (!holder.popupWindow.isShowing())
            {
                // Show below the anchor when there is enough room, otherwise pin to the bottom of the screen
                if (screenHeight - hPopupWindow - location[1] > 100)
                {
                    // Example: an anchor at (600, 400) that is 50 wide, a popup of 300 by 200 and
                    // a screen 1920 high give 1920-200-400=1320, more than 100, so the popup shows
                    // at x 600-300+40=340 and y 400+40=440; the vertical offset also uses the
                    // anchor's width.
                    holder.popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - wPopupWindow + v.getWidth() * 4 / 5, location[1] + v.getWidth() * 4 / 5);
                }
                else
                {
                    // Example: with the anchor at y 1700, 1920-200-1700=20, so y becomes 1720 and
                    // the popup's bottom meets the screen edge.
                    holder.popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - wPopupWindow + v.getWidth() * 4 / 5, screenHeight - hPopupWindow);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
