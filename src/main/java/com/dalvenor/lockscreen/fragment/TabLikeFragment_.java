/*
 * Hooks TabLikeFragment's annotated methods into the lifecycle and moves its work between threads.
 * onCreate registers this fragment with its own notifier and runs init. onViewCreated leads to
 * onViewChanged, which binds listView and calls setupListeners, and that starts the first load.
 * The loadData override hands the work to BackgroundExecutor, and the onDataLoaded override posts
 * to a main-looper Handler. As a result, the base loadData, whose last step calls onDataLoaded,
 * has its results merged on the main thread. The private super methods and static callSuper
 * helpers give the task and the runnable access to the base bodies.
 */
package com.dalvenor.lockscreen.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.dalvenor.lockscreen.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TabLikeFragment_ extends TabLikeFragment implements HasViews, OnViewChangedListener
{
    public static class TabLikeFragmentBuilder extends FragmentBuilder<TabLikeFragmentBuilder, TabLikeFragment>
    {

        public TabLikeFragment build()
        {
            TabLikeFragment_ tablikefragment_ = new TabLikeFragment_();
            tablikefragment_.setArguments(args);
            return tablikefragment_;
        }

        public TabLikeFragmentBuilder()
        {
        }
    }


    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    private Handler handler;
    private View rootView;

    public TabLikeFragment_()
    {
        // The handler is bound to the main looper, not to the creating thread's looper, so its
        // posts run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    // Lets the posted runnable run the base implementation of onDataLoaded
    static void callSuperOnDataLoaded(TabLikeFragment_ fragment)
    {
        fragment.superOnDataLoaded();
    }

    // Lets the background task run the base implementation of loadData
    static void callSuperLoadData(TabLikeFragment_ fragment)
    {
        fragment.superLoadData();
    }

    public static TabLikeFragmentBuilder builder()
    {
        return new TabLikeFragmentBuilder();
    }

    private void initFromArguments(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        init();
    }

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
            rootView = layoutinflater.inflate(R.layout.fragment_like_tab, viewgroup, false);
        }
        return rootView;
    }

    public void onDataLoaded()
    {
        // Posting moves the merge to the main thread, after work already queued there; a call made
        // on the main thread is also posted rather than run inline.
        handler.post(new DataLoadedRunnable(this));
    }

    public void onDestroyView()
    {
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
        listView = (ExpandableListView)hasViews.findViewById(R.id.lv_main_tab);
        // listView must be set first, because setupListeners builds the adapter on it and starts
        // loading.
        setupListeners();
    }

    public void loadData()
    {
        // Returns at once. This is also what setupAdapter's call reaches, and the base body then
        // runs on an executor thread.
        BackgroundExecutor.execute(new LoadDataTask(this, "", 0, ""));
    }

    private void superOnDataLoaded()
    {
        super.onDataLoaded();
    }

    private void superLoadData()
    {
        super.loadData();
    }
}
