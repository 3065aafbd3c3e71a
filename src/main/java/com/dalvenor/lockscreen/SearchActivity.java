/*
 * Search screen: it shows hot keywords plus recent search history as suggestions, and it sends
 * typed or tapped keywords to a search service. onCreate binds the views, then loadInitialData
 * runs. When online, fetchHotSearch reads the hot list from JsonCache or requests it.
 * parseHotSearch fills hotSearchList and then calls refreshHistory, which loads the stored history
 * and hands both lists to hintAdapter through one SearchBean. Taps, buttons and editor actions all
 * end in search, which either shows the offline layout or starts a request. Separate callback and
 * runnable classes hold this activity and call back into it.
 */
package com.dalvenor.lockscreen;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gc.materialdesign.views.LayoutRipple;
import com.dalvenor.lockscreen.adapter.SearchResultAdapter;
import com.dalvenor.lockscreen.adapter.SearchSuggestionAdapter;
import com.dalvenor.lockscreen.bean.DataResponse;
import com.dalvenor.lockscreen.bean.HotBean;
import com.dalvenor.lockscreen.bean.RequestHotBean;
import com.dalvenor.lockscreen.bean.SearchBean;
import com.dalvenor.lockscreen.utils.JsonCache;
import com.dalvenor.lockscreen.utils.JsonUtils;
import com.dalvenor.lockscreen.utils.NetworkUtils;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.utils.SpaceItemDecoration;
import com.aldaria.image.AldaRiaManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchSuggestionAdapter.SearchListener,
        SearchResultAdapter.SearchResultListener {

    /**
     * Two frame animations are used: the first plays while loading, and the second plays briefly
     * as loading ends.
     */
    private ImageView loadingImage1;
    private ImageView loadingImage2;
    private AnimationDrawable loadingAnim1;
    private AnimationDrawable loadingAnim2;
    
    private LayoutRipple refreshButton;
    RelativeLayout loadingLayout;
    RelativeLayout searchLayout;
    RelativeLayout noSearchLayout;

    RecyclerView hintRecycler, resultRecycler;
    private SearchSuggestionAdapter hintAdapter ;
    SearchResultAdapter resultAdapter;

    /**
     * Created once and then only cleared and refilled, so the SearchBean built in refreshHistory
     * keeps pointing at the current contents.
     */
    private List<String> hotSearchList;
    /**
     * Stays null until refreshHistory loads it from PrefsHelper; saveHistory does nothing while it
     * is null.
     */
    private LinkedList<String> history;

    private SearchBean searchBean;

    JsonCache jsonCache;

    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window to keep the focused field visible when the keyboard opens,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_search);
        jsonCache = JsonCache.getInstance(SearchActivity.this);
        initViews();
        loadInitialData();
    }

    private void initViews() {
        // homeDrawable, searchEdit, homeTitle, classificationButton and editDeleteButton are not
        // declared here, so they come from BaseActivity.
        homeDrawable.setProgress(1.0F);

        findLoadingViews();

        loadingLayout = (RelativeLayout) findViewById(R.id.search_loading);
        noSearchLayout = (RelativeLayout) findViewById(R.id.no_search);
        searchLayout = (RelativeLayout) findViewById(R.id.search);
        refreshButton = (LayoutRipple) findViewById(R.id.refresh_home);

        hintRecycler = (RecyclerView) findViewById(R.id.hint_recy);
        hintAdapter = new SearchSuggestionAdapter(SearchActivity.this);
        LinearLayoutManager hintLayoutManager = new LinearLayoutManager(SearchActivity.this);
        hintRecycler.setLayoutManager(hintLayoutManager);
        hintRecycler.setItemAnimator(new DefaultItemAnimator());
        hintRecycler.setHasFixedSize(true);
        hintRecycler.setAdapter(hintAdapter);
        hintAdapter.setListener(this);

        resultRecycler = (RecyclerView) findViewById(R.id.search_recy);
        resultAdapter = new SearchResultAdapter(SearchActivity.this);
        // The result list starts hidden, while the suggestion list is visible from the start.
        resultRecycler.setVisibility(View.GONE);
        LinearLayoutManager resultLayoutManager = new LinearLayoutManager(SearchActivity.this);
        resultRecycler.setLayoutManager(resultLayoutManager);
        resultRecycler.setItemAnimator(new DefaultItemAnimator());
        // Spacing for the result rows comes from the two dimension resources.
        SpaceItemDecoration decoration = new SpaceItemDecoration(SearchActivity.this, R.dimen.item_margin_0, R.dimen.issue_item_margin);
        resultRecycler.addItemDecoration(decoration);
        resultRecycler.setHasFixedSize(true);
        resultRecycler.setAdapter(resultAdapter);
        resultAdapter.setListener(this);
        searchEdit.setVisibility(View.VISIBLE);
        homeTitle.setVisibility(View.GONE);
        searchLayout.setBackgroundColor(getResources().getColor(R.color.local_mapdepot_bg));

        classificationButton.setOnClickListener(this);
        editDeleteButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    private void findLoadingViews() {
        loadingView = findViewById(R.id.loading);
        loadingImage1 = (ImageView) loadingView.findViewById(R.id.detail_loading);
        loadingImage2 = (ImageView) loadingView.findViewById(R.id.detail_loading2);
        loadingAnim1 = (AnimationDrawable) loadingImage1.getBackground();
        loadingAnim2 = (AnimationDrawable) loadingImage2.getBackground();
    }

    /**
     * Hides the offline layout and shows the first animation; loadingImage2 is made INVISIBLE, not
     * GONE, so it keeps its place in the layout.
     */
    public void showLoading() {
        loadingLayout.setVisibility(View.GONE);
        loadingAnim1.start();
        loadingView.setVisibility(View.VISIBLE);
        loadingImage1.setVisibility(View.VISIBLE);
        loadingImage2.setVisibility(View.INVISIBLE);
    }

    public void hideLoading() {
        loadingAnim1.stop();
        loadingImage1.setVisibility(View.INVISIBLE);
        loadingImage2.setVisibility(View.VISIBLE);
        loadingAnim2.start();
        // A Handler created here uses the calling thread's looper; 300 ms later SearchHideRunnable
        // runs with this activity.
        new Handler().postDelayed(new SearchHideRunnable(this), 300);

    }

    private void loadInitialData() {
        // The null check keeps the same list instance across repeated calls.
        if (hotSearchList == null) {
            hotSearchList = new ArrayList<String>();
        }
        if (NetworkUtils.isNetworkConnected(SearchActivity.this)) {
            fetchHotSearch();
        } else {
            // Offline, the loading cycle still runs around refreshHistory, so the stored history
            // is shown with an empty hot list.
            showLoading();
            refreshHistory();
            hideLoading();
        }
    }

    @Override
    public void onKeywordClick(String keyword) {
        // This literal keyword is handled as the clear-history entry: the history is emptied in
        // memory and in preferences instead of being searched.
        if (keyword.equals("清除搜索记录")) {
            history.clear();
            PrefsHelper.getInstance(SearchActivity.this).putObject("SF_SEARCH_HISTORY", history);
            hintAdapter.notifyDataSetChanged();
        } else {
            searchEdit.setText(keyword);
            // setSelection puts the cursor after the inserted keyword.
            searchEdit.setSelection(keyword.length());
            // The keyword is saved to history before the search starts, so it appears in the
            // history even if the request fails.
            saveHistory(keyword);
            search(searchEdit.getText().toString().trim());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_home:
                this.search(searchEdit.getText().toString().trim());
                break;
            case R.id.choose_classification:
                searchCurrent();
                break;
            case R.id.edittext_delete:
                searchEdit.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Package-private flag; searchCurrent consumes it, saving the current text to history once and
     * then clearing it.
     */
    boolean pendingSave;

    final void searchCurrent() {
        if (pendingSave) {
            saveHistory(searchEdit.getText().toString().trim());
            pendingSave = false;
        }
        search(searchEdit.getText().toString().trim());
    }

    /**
     * Moves keyword to the front with no duplicates and keeps at most five entries. For example,
     * with five stored entries and a new keyword, addFirst makes six and removeLast brings it back
     * to five. A repeated keyword is removed first, so the count stays the same. Empty text is
     * ignored.
     */
    private void saveHistory(String keyword) {
        if (!TextUtils.isEmpty(keyword) && history != null) {
            history.remove(keyword);
            history.addFirst(keyword);
            if (history.size() >= 6) {
                history.removeLast();
            }
            hintAdapter.notifyDataSetChanged();
            PrefsHelper.getInstance(SearchActivity.this).putObject("SF_SEARCH_HISTORY", history);
        }
    }

    private void fetchHotSearch() {
        showLoading();
        // A non-empty cached response under "host_json" is parsed right away, with no network
        // request.
        String hostsearch = jsonCache.get("host_json");
        if (!TextUtils.isEmpty(hostsearch)) {
            parseHotSearch(hostsearch);
        } else {
            // Otherwise the request result reaches SearchHistoryCallBack, which holds this
            // activity.
            AldaRiaManager.getInstance(this).getJson("HotSearch", "search", null, "http://search.example/", new SearchHistoryCallBack(this));
        }
    }

    final void parseHotSearch(String response) {
        try {
            // A TypeToken subclass keeps the generic type DataResponse<List<HotBean>>, which
            // erasure would otherwise lose; the cast is unchecked.
            DataResponse<List<HotBean>> hotBeanList = (DataResponse<List<HotBean>>) JsonUtils.fromJson(response, new SearchHotTypeToken(this).getType());
            // An unparsable answer (a failed request) shows no hot words, but still the history.
            List<HotBean> data = hotBeanList == null ? null : hotBeanList.getData();
            this.hideLoading();
            // The same list is cleared rather than replaced, for the reason given on the field.
            hotSearchList.clear();
            if (data != null) {
                for (HotBean hot : data) {
                    hotSearchList.add(hot.getQuery());
                }
            }
            refreshHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void refreshHistory() {
        // The cast relies on this key holding the LinkedList that saveHistory and onKeywordClick
        // store.
        history = (LinkedList<String>) PrefsHelper.getInstance(SearchActivity.this).getObject("SF_SEARCH_HISTORY");
        if (history == null) {
            history = new LinkedList<String>();
        }
        // A new SearchBean wraps the same two list objects, so later edits to history show up
        // after notifyDataSetChanged.
        searchBean = new SearchBean();
        searchBean.setmHotSearchList(hotSearchList);
        searchBean.setmHistorySearchList(history);
        hintAdapter.setSearchBean(searchBean);
        hintAdapter.notifyDataSetChanged();
    }

    private void search(final String keyword) {

        // With no network, no request is made: the offline layout replaces the loading view, and
        // refreshButton there retries the same text.
        if (!NetworkUtils.isNetworkConnected(SearchActivity.this)) {
            if(loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }

            if(loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        } else {
            showLoading();
            RequestHotBean requestHotBean = new RequestHotBean();
            requestHotBean.setQuery(keyword);
            // The keyword is sent as the JSON form of RequestHotBean, and the reply goes to
            // SearchResultCallBack.
            AldaRiaManager.getInstance(this).getJson("query", "search", JsonUtils.toJson(requestHotBean), "http://search.example/", new SearchResultCallBack(this));
        }
    }

    @Override
    public void onMagazineClick(String id) {
        Intent intent = new Intent(SearchActivity.this, MagazineDetailNewActivity2.class);
        // parseInt throws NumberFormatException if id is not a decimal integer.
        intent.putExtra("maga_id", Integer.parseInt(id));
        startActivity(intent);
    }

    @Override
    public void onIssueClick(String magazineid, String id) {
        Intent intent = new Intent(SearchActivity.this, IssueActivity.class);
        intent.putExtra("issueId", id);
        intent.putExtra("mageId", Integer.parseInt(magazineid));
        // Opens the issue screen with request code 1; no onActivityResult is defined in this
        // class.
        startActivityForResult(intent, 1);
    }

}
