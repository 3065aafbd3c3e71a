/*
 * Lists the days on which images were collected in an expandable list, up to ten days per load,
 * each day a group of image rows. setupListeners runs once listView is bound, and setupAdapter
 * resets the lists and page and then starts loadData. loadData runs off the UI thread and stages
 * one page in the pending lists under pendingLock. onDataLoaded then moves that page into the
 * adapter's lists on the UI thread and expands the groups.
 */
package com.dalvenor.lockscreen.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListView;

import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.adapter.DateImageExpandAdapter;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.aldaria.image.been.ScreenImg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_like_tab)
public class TabLikeFragment extends Fragment
{
    private static final String KEY_POSITION = "position";
    private ArrayList<HashMap<String, Object>> groups;
    private ArrayList<ArrayList<HashMap<String, Object>>> childItems;
    private final ArrayList<HashMap<String, Object>> pendingGroups = new ArrayList<HashMap<String, Object>>();
    private final ArrayList<ArrayList<HashMap<String, Object>>> pendingChildItems = new ArrayList<ArrayList<HashMap<String, Object>>>();
    private final Object pendingLock = new Object();

    private int pageIndex = 0;
    private final int pageSize = 10;

    @ViewById
    ExpandableListView listView;
    boolean hasMore = false;
    boolean loading = false;


    private DateImageExpandAdapter adapter;

    public TabLikeFragment()
    {
    }

    public static TabLikeFragment newInstance(int position)
    {
        TabLikeFragment f = new TabLikeFragment_();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        f.setArguments(args);
        return f;
    }

    @AfterInject
    public void init()
    {
    }

    @AfterViews
    public void setupListeners()
    {
        setupAdapter();
        listView.setOnScrollListener(new LikeListScrollListener(this));
        listView.setOnGroupClickListener(new LikeGroupClickListener(this));
    }

    public void setupAdapter()
    {
        synchronized (pendingLock) {
            // New lists are made rather than the old ones cleared, because a load still running
            // holds the old groups list and the identity check in loadData then drops its results.
            groups = new ArrayList();
            childItems = new ArrayList();
            pageIndex = 0;
            pendingGroups.clear();
            pendingChildItems.clear();
        }
        adapter = new DateImageExpandAdapter(getActivity(), groups, childItems);
        listView.setAdapter(adapter);
        loadData();
    }

    /**
     * TabLikeFragment_ runs this on BackgroundExecutor, so it must not touch views. Reads the next
     * page of days on which pictures were collected, newest first, each a group of rows of six.
     */
    @Background
    void loadData()
    {
        loading = true;
        int page;
        ArrayList<HashMap<String, Object>> target;
        synchronized (pendingLock) {
            page = pageIndex;
            target = groups;
        }
        LinkedHashMap<String, ArrayList<ScreenImg>> days = new LinkedHashMap<String, ArrayList<ScreenImg>>();
        for (ScreenImg img : ScreenManager.getInstance(getActivity()).getCollectImgs()) {
            // The first 11 characters of collection_time form the day key, so each time string
            // needs at least 11 characters. The LinkedHashMap keeps the days in the order
            // getCollectImgs first yields them.
            String day = img.getCollection_time().substring(0, 11);
            if (!days.containsKey(day)) {
                days.put(day, new ArrayList<ScreenImg>());
            }
            days.get(day).add(img);
        }
        ArrayList<String> keys = new ArrayList<String>(days.keySet());
        // Pages are windows over the day keys. With 23 days, page 0 takes keys 0 to 10, page 1
        // takes 10 to 20, and page 2 takes 20 to 23 and sets hasMore false; a later page gets
        // start and end both 23, an empty slice.
        int end = Math.min(keys.size(), (page + 1) * pageSize);
        ArrayList<HashMap<String, Object>> batchGroups = new ArrayList<HashMap<String, Object>>();
        ArrayList<ArrayList<HashMap<String, Object>>> batchChildItems = new ArrayList<ArrayList<HashMap<String, Object>>>();
        for (String day : keys.subList(Math.min(end, page * pageSize), end)) {
            batchGroups.add(TabMainFragment.dayGroup(day));
            batchChildItems.add(TabMainFragment.imageRows(days.get(day), 6));
        }
        synchronized (pendingLock) {
            // Only a load that started after the latest reset may publish. A stale load leaves the
            // pending lists and pageIndex alone but still calls onDataLoaded, which merges nothing
            // from it and clears loading.
            if (target == groups && page == pageIndex) {
                pendingGroups.addAll(batchGroups);
                pendingChildItems.addAll(batchChildItems);
                pageIndex++;
                hasMore = end < keys.size();
            }
        }
        onDataLoaded();
    }


    @UiThread
    void onDataLoaded() {
        synchronized (pendingLock) {
            groups.addAll(pendingGroups);
            childItems.addAll(pendingChildItems);

            pendingGroups.clear();
            pendingChildItems.clear();
        }
        adapter.notifyDataSetChanged();

        // Expands all groups, including those from earlier pages, because the adapter's lists only
        // grow between resets.
        for(int i=0; i<groups.size(); i++)
            listView.expandGroup(i);
        loading = false;
    }
}
