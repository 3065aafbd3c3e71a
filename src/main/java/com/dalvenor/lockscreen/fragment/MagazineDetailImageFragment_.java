/*
 * Fragment subclass that reads the arguments during onCreate and binds the views once they exist.
 * onCreate calls readArguments before super.onCreate, so uri is set before any view is built.
 * onCreateView inflates fragment_lock if the base class returns no view, and onViewCreated then
 * fires onViewChanged, which binds the two views and calls initViews.
 */
package com.dalvenor.lockscreen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.views.photoview.PhotoView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MagazineDetailImageFragment_ extends MagazineDetailImageFragment implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier during onCreate so the listener registered in
        // bindAnnotations attaches to it, and restores the previous notifier afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        bindAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because rootView is only set
        // between those two calls.
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflates without attaching to the container; the fragment manager adds the returned
            // view itself.
            rootView = inflater.inflate(R.layout.fragment_lock, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropped so that the old view tree is not kept and findViewById returns null until the
        // next onCreateView.
        rootView = null;
        super.onDestroyView();
    }

    private void bindAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after the view exists, so onViewChanged always finds both views through
        // the root.
        viewNotifier.notifyViewChanged(this);
    }

    public static MagazineDetailImageFragment_.FragmentBuilder_ builder() {
        return new MagazineDetailImageFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.loadingImage = ((ImageView) finder.findViewById(R.id.loadingIv));
        this.photoView = ((PhotoView) finder.findViewById(R.id.iv_lock));
        // Runs again each time the view is rebuilt, which resets the listener and starts a new
        // image load.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MagazineDetailImageFragment_.FragmentBuilder_, MagazineDetailImageFragment>
    {


        @Override
        public MagazineDetailImageFragment build() {
            return newFragment();
        }

        public MagazineDetailImageFragment newFragment() {
            MagazineDetailImageFragment_ magazineDetailImageFragment_ = new MagazineDetailImageFragment_();
            // Gives the new fragment the builder's collected arguments bundle.
            magazineDetailImageFragment_.setArguments(args);
            return magazineDetailImageFragment_;
        }

    }

}
