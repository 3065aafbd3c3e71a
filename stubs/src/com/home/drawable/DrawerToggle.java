// Stand-in for the drawer toggle that the code names com.a.a.a, which no registry serves. It ties
// a DrawerLayout to the drawer-arrow drawable: the drawable follows the drawer from bars (closed)
// to arrow (open), and the view that shows the drawable is described as the action a tap does.
// support-v4's ActionBarDrawerToggle is not its base: that one needs a drawable resource and
// drives the action bar's up indicator, and these screens have no action bar.
package com.home.drawable;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class DrawerToggle implements DrawerLayout.DrawerListener {

    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final RoundedDrawable drawable;
    private final int openDescription;
    private final int closeDescription;

    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, RoundedDrawable drawable,
            int openDescription, int closeDescription) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.drawable = drawable;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
    }

    /** Shows the drawer's current state; call it once the drawer layout is set up. */
    public void syncState() {
        follow(drawerLayout.isDrawerOpen(GravityCompat.START) ? 1f : 0f);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        follow(slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        follow(1f);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        follow(0f);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    private void follow(float openness) {
        drawable.setProgress(openness);
        if (drawable.getCallback() instanceof View) {
            int description = openness >= 1f ? closeDescription : openDescription;
            ((View) drawable.getCallback()).setContentDescription(activity.getString(description));
        }
    }
}
