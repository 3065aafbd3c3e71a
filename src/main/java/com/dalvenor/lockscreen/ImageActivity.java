package com.dalvenor.lockscreen;

import android.support.v4.app.FragmentActivity;

import org.androidannotations.annotations.EActivity;

/**
 * Has no code of its own; ImageActivity_ sets the layout and back handling.
 */
@EActivity(R.layout.activity_image)
public class ImageActivity extends FragmentActivity {

}
