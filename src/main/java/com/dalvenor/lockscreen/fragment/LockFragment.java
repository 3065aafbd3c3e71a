/*
 * Shows one image in a fragment and takes the image URI from the fragment's arguments. newInstance
 * builds the LockFragment_ subclass and stores position and uri. readArguments runs during
 * onCreate and reads uri back, and loadImage passes it to ImageLoaderHelper once lockImage is
 * bound.
 */
package com.dalvenor.lockscreen.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.utils.ImageLoaderHelper;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_lock)
public class LockFragment extends Fragment {
    private static final String KEY_POSITION = "position";
    private static final String KEY_URI = "uri";
    private String uri;
    @ViewById
    ImageView lockImage;

    public static LockFragment newInstance(int position, String uri) {
        LockFragment_ f = new LockFragment_();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        args.putSerializable(KEY_URI, uri);
        f.setArguments(args);
        return f;
    }

    @AfterInject
    public void readArguments() {
        // Arguments must be set, as newInstance does; without them getArguments returns null and
        // this line throws.
        Bundle bundle = getArguments();
        uri = bundle.getString(KEY_URI);
    }

    @AfterViews
    public void loadImage() {
        ImageLoaderHelper.displayImage(true, uri, lockImage, true);
    }
}
