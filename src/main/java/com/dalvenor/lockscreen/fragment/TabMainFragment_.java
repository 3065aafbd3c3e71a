/*
 * A subclass that wires TabMainFragment up at run time through the AndroidAnnotations API. During
 * onCreate it registers itself for view-change notices and reads the arguments. onViewCreated then
 * sends the notice, so onViewChanged binds expandableList and gridView and calls initViews. The
 * background methods are submitted to BackgroundExecutor, and the UI-thread methods are posted to
 * a handler on the main Looper. The bridge methods let those tasks and runnables reach the
 * parent's bodies.
 */
package com.dalvenor.lockscreen.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.dalvenor.lockscreen.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TabMainFragment_
    extends TabMainFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private android.os.Handler handler_ = new android.os.Handler(android.os.Looper.getMainLooper());

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // The fragment's own notifier is installed only while init_ runs, so its registration
        // lands there; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view exists and after onDestroyView clears the root.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // Inflates fragment_main_tab when the parent returns no view, and keeps the root for
        // findViewById.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_main_tab, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        rootView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static TabMainFragment_.Builder builder() {
        return new TabMainFragment_.Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        expandableList = ((ExpandableListView) hasViews.findViewById(R.id.lv_main_tab));
        gridView = ((GridView) hasViews.findViewById(R.id.gridView1));
        initViews();
    }

    @Override
    public void appendGroupItems() {
        // Posting to the main Looper runs the append on the UI thread whatever thread calls it,
        // including the background loader.
        handler_.post(new TabMainRefreshRunnable(this));
    }

    @Override
    public void appendGridItems() {
        handler_.post(new TabMainReloadRunnable(this));
    }

    @Override
    public void loadMoreGrids() {
        // Submits the page read to BackgroundExecutor instead of running it on the calling thread.
        BackgroundExecutor.execute(new LoadMoreGridsTask(this, "", 0, ""));
    }

    @Override
    public void loadMoreGroups() {
        BackgroundExecutor.execute(new LoadMoreGroupsTask(this, "", 0, ""));
    }

    // Bridges for the posted runnables and executor tasks, which cannot call super themselves
    void refreshContent() {
        super.appendGroupItems();
    }

    void reloadContent() {
        super.appendGridItems();
    }

    void runBackgroundTask() {
        super.loadMoreGrids();
    }

    void runSecondaryBackgroundTask() {
        super.loadMoreGroups();
    }

    public static class Builder
        extends FragmentBuilder<TabMainFragment_.Builder, TabMainFragment>
    {


        @Override
        public TabMainFragment build() {
            // Builds the subclass with the arguments the builder has collected.
            TabMainFragment_ fragment_ = new TabMainFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
