/*
 * Shows a four-column grid of channel classifications and returns the one the user taps to the
 * caller as an activity result. On create it looks for channel JSON cached under
 * "magazinechanneltype". With a cache and a connection it parses that cache; with no cache it asks
 * AldaRiaManager for the data; with no connection it shows the retry layout instead of the loader.
 * Parsed data goes to the adapter, whose selection callback ends the screen. showLoading and
 * hideLoading swap between two frame animations and depend on initLoadingViews having bound them
 * first.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.LayoutRipple;
import com.dalvenor.lockscreen.adapter.ChannelClassificationAdapter;
import com.dalvenor.lockscreen.bean.ClassificationBean;
import com.dalvenor.lockscreen.bean.DataResponse;
import com.dalvenor.lockscreen.utils.JsonCache;
import com.dalvenor.lockscreen.utils.JsonUtils;
import com.dalvenor.lockscreen.utils.NetworkUtils;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.dalvenor.lockscreen.utils.SpaceItemDecoration;
import com.aldaria.image.AldaRiaManager;

import java.util.ArrayList;
import java.util.List;

public class ChannelClassificationActivity extends Activity implements ChannelClassificationAdapter.OnChannelSelectedListener {

    /**
     * Extra keys of the result Intent built in onChannelSelected; a caller reads the chosen id and
     * name under these.
     */
    public static final String SELECTED_ID = "selected_id";
    public static final String SELECTED_NAME = "selected_name";
    private RecyclerView recyclerView;
    private ChannelClassificationAdapter adapter;
    private GridLayoutManager layoutManager;
    private List<ClassificationBean> classifications;
    /**
     * Holds the list from the latest parsed response; the adapter was built on the empty
     * classifications list and receives this one through setData.
     */
    private List<ClassificationBean> channels;
    JsonCache prefs;

    private ButtonFlat closeButton;
    RelativeLayout loadingLayout;
    private LayoutRipple refreshButton;
    View loadingView;
    private ImageView loadingImage1;
    private ImageView loadingImage2;
    private AnimationDrawable loadingAnim;
    private AnimationDrawable loadingAnim2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_classification);
        classifications = new ArrayList<ClassificationBean>();
        prefs = JsonCache.getInstance(this);
        initViews();
        // A non-empty cache only decides whether to parse locally; when offline the cached JSON is
        // left unparsed and the retry layout is shown.
        String json = prefs.get("magazinechanneltype");
        if (!TextUtils.isEmpty(json)) {
            if (!NetworkUtils.isNetworkConnected(this)) {
                loadingLayout.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            } else {
                showLoading();
                parseChannels(json);
            }
        } else {
            requestChannels();
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.channel_classification_recy);
        loadingLayout = (RelativeLayout) findViewById(R.id.channel_classification_loading);
        refreshButton = (LayoutRipple) findViewById(R.id.refresh_home);
        initLoadingViews();
        closeButton = (ButtonFlat) findViewById(R.id.channel_classification_close);
        adapter = new ChannelClassificationAdapter(this, classifications);
        // Four items per row.
        layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnChannelSelectedListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, R.dimen.item_margin_0, R.dimen.item_margin_16));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Click handling lives in separate listener objects that hold this activity.
        refreshButton.setOnClickListener(new PhotoLoadListener(this));
        closeButton.setOnClickListener(new ImageLoadCallback(this));
    }

    private void initLoadingViews() {
        loadingView = findViewById(R.id.loading);
        loadingImage1 = (ImageView) loadingView.findViewById(R.id.detail_loading);
        loadingImage2 = (ImageView) loadingView.findViewById(R.id.detail_loading2);
        loadingAnim = (AnimationDrawable) loadingImage1.getBackground();
        loadingAnim2 = (AnimationDrawable) loadingImage2.getBackground();
    }

    void requestChannels() {
        // Offline: the retry layout replaces the loader and no request is sent.
        if (!NetworkUtils.isNetworkConnected(this)) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else {
            showLoading();
            ScreenManager.getInstance(this); // sets the SDK up, if no screen before did
            // The response arrives asynchronously in ChannelTypeCallback, which holds this
            // activity.
            AldaRiaManager.getInstance(this).getJson("MagazineChannelType", "type", null,
                    "http://channels.example/", new ChannelTypeCallback(this));
        }
    }

    void parseChannels(String body) {
        // The target type comes from ChannelListTypeToken; the unchecked casts assume it
        // deserializes to a DataResponse whose data is a list of ClassificationBean.
        DataResponse response = (DataResponse) JsonUtils.fromJson(body, new ChannelListTypeToken(this).getType());
        if (response != null) {
            // A response without data passes null on to the adapter.
            channels = response.getData() == null ? null : (List<ClassificationBean>) response.getData();
            hideLoading();
            adapter.setData(channels);
        } else {
            // Input that does not parse stops the loader and falls back to the retry layout.
            loadingAnim.stop();
            loadingView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChannelSelected(String id, String name) {
        // Returns RESULT_OK with both extras and closes, so each launch yields at most one pick.
        Intent data = new Intent();
        data.putExtra(SELECTED_ID, id);
        data.putExtra(SELECTED_NAME, name);
        setResult(RESULT_OK, data);
        finish();
    }

    public void showLoading() {
        // The retry layout is hidden so the first loader animation shows alone; the second image
        // stays invisible but keeps its space.
        loadingLayout.setVisibility(View.GONE);
        loadingAnim.start();
        loadingView.setVisibility(View.VISIBLE);
        loadingImage1.setVisibility(View.VISIBLE);
        loadingImage2.setVisibility(View.INVISIBLE);
    }

    public void hideLoading() {
        // Hands over from the first animation to the second, then posts ChannelLoadingRunnable 300
        // ms later on the current thread's looper.
        loadingAnim.stop();
        loadingImage1.setVisibility(View.INVISIBLE);
        loadingImage2.setVisibility(View.VISIBLE);
        loadingAnim2.start();
        new Handler().postDelayed(new ChannelLoadingRunnable(this), 300);
    }
}
