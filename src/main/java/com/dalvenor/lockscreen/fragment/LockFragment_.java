/*
 * Hooks LockFragment's annotated methods into the fragment lifecycle. onCreate makes
 * injectionHelper the current notifier, registers this fragment with it and runs readArguments.
 * onCreateView keeps the root view and inflates fragment_lock when the base returns none.
 * onViewCreated notifies injectionHelper, which calls onViewChanged to bind lockImage and then run
 * loadImage.
 */
package com.dalvenor.lockscreen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvenor.lockscreen.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LockFragment_ extends LockFragment implements HasViews, OnViewChangedListener
{
    public static class LockFragmentBuilder extends FragmentBuilder<LockFragmentBuilder, LockFragment>
    {

        public LockFragment build()
        {
            LockFragment_ lockfragment_ = new LockFragment_();
            lockfragment_.setArguments(args);
            return lockfragment_;
        }

        public LockFragmentBuilder()
        {
        }
    }


    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    private View rootView;

    public LockFragment_()
    {
    }

    public static LockFragmentBuilder builder()
    {
        return new LockFragmentBuilder();
    }

    private void initFromArguments(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    /**
     * Searches only the kept root view, so it returns null before onCreateView and after
     * onDestroyView.
     */
    public View findViewById(int j)
    {
        if (rootView == null)
        {
            return null;
        } else
        {
            return rootView.findViewById(j);
        }
    }

    public void onCreate(Bundle bundle)
    {
        // Swapping the static notifier makes registerOnViewChangedListener attach to this
        // instance's helper; the later call puts back whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initFromArguments(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (rootView == null)
        {
            rootView = layoutinflater.inflate(R.layout.fragment_lock, viewgroup, false);
        }
        return rootView;
    }

    public void onDestroyView()
    {
        // Cleared together with the view so findViewById stops reaching a detached hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // lockImage must be assigned before loadImage, which hands it to the image loader.
        lockImage = (ImageView)hasViews.findViewById(R.id.iv_lock);
        loadImage();
    }
}
