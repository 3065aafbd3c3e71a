/*
 * One page of the subscription centre: it lists the magazines of a single category in a
 * RecyclerView, keyed by the id given to newInstance. When the activity is created, it parses JSON
 * cached under that id if there is any; otherwise it requests the list from the network. Each
 * successful parse stores the raw response back in JsonCache. Tapping a magazine opens a detail
 * screen with request code 1 and remembers the row, which is later redrawn from onActivityResult
 * or from a preference flag checked in onResume. A receiver that lives from onCreateView to
 * onDestroyView redraws the list when subscription status changes.
 */
package com.dalvenor.lockscreen.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gc.materialdesign.views.LayoutRipple;
import com.dalvenor.lockscreen.MagazineDetailNewActivity2;
import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.SearchActivity;
import com.dalvenor.lockscreen.adapter.SubscribeCenterAdapter;
import com.dalvenor.lockscreen.bean.DataResponse;
import com.dalvenor.lockscreen.bean.RequestBeanSubscribeCenter;
import com.dalvenor.lockscreen.bean.SubscribeCenterBean;
import com.dalvenor.lockscreen.utils.JsonCache;
import com.dalvenor.lockscreen.utils.JsonUtils;
import com.dalvenor.lockscreen.utils.NetworkUtils;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.utils.SpaceItemDecoration;
import com.aldaria.image.AldaRiaManager;

import java.util.List;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 */
public class SubscribeCenterItemFragment extends Fragment implements View.OnClickListener,SubscribeCenterAdapter.OnSubscribeActionListener {

    /**
     * Argument key that newInstance writes and onCreate reads.
     */
    private static final String SELECTED_ID = "selectedid";
    private List<SubscribeCenterBean> subscribeCenters;

    private RelativeLayout loadingLayout;
    private LayoutRipple refreshButton;
    private RecyclerView recyclerView;
    private SubscribeCenterAdapter adapter;
    View loadingView;
    private ImageView loadingImage1;
    private ImageView loadingImage2;
    private AnimationDrawable loadingAnimation1;
    private AnimationDrawable loadingAnimation2;
    /**
     * Stays "-1" when the argument is missing or empty. It serves as both the cache key and the
     * request's type_id.
     */
    private String selectedId = "-1";
    /**
     * Maps each category id to its last raw JSON response.
     */
    private JsonCache cache;
    //收藏成功后修改adapter中对应条目的状态
    private int selectedPosition;
    private SubscriptionStatusReceiver receiver;
    /**
     * Set once a detail screen has been opened; it enables the preference check in onResume.
     */
    private boolean hasPendingResult;

    private class SubscriptionStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter already limits the action, and this check also guards against a null
            // action. notifyDataSetChanged redraws every row.
            if(!TextUtils.isEmpty(action)&&action.equals("com.dalvenor.lockscreen.ACTION_SUBSCRIPTION_STATUS")){
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only non-null when the fragment was built through newInstance. get
        // returns an Object, hence the String cast.
        String id = (String) getArguments().get(SELECTED_ID);
        cache = JsonCache.getInstance(getActivity());
        if (!TextUtils.isEmpty(id)) {
            selectedId = id;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_subscribe_center_item, container, false);
        initViews(rootView);
        // A new receiver is made for each view creation, to match onDestroyView, which unregisters
        // it and clears the field.
        receiver = new SubscriptionStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dalvenor.lockscreen.ACTION_SUBSCRIPTION_STATUS");
        // Registered per view creation and unregistered in onDestroyView.
        getActivity().registerReceiver(receiver, intentFilter);
        return rootView;
    }

    private void initViews(View rootView) {
        initLoadingViews(rootView);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.subscribecenter_loading);
        refreshButton = (LayoutRipple) rootView.findViewById(R.id.refresh_home);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.subscribe_center_recy);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // A fresh adapter is made per view; parseResponse supplies its items later.
        adapter = new SubscribeCenterAdapter(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager); // 布局管理器。
        recyclerView.setItemAnimator(new DefaultItemAnimator()); // 设置item动画。
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(),R.dimen.item_margin_0,R.dimen.item_margin));//设置间距
        // Declares that adapter changes do not resize the RecyclerView itself, which lets layout
        // passes be skipped.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        refreshButton.setOnClickListener(this);
        adapter.setListener(this);

    }
    private void initLoadingViews(View rootView) {
        loadingView = rootView.findViewById(R.id.loading);
        loadingImage1 = (ImageView) loadingView.findViewById(R.id.detail_loading);
        loadingImage2 = (ImageView) loadingView.findViewById(R.id.detail_loading2);
        loadingAnimation1 = (AnimationDrawable) loadingImage1.getBackground();
        loadingAnimation2 = (AnimationDrawable) loadingImage2.getBackground();
    }

    public void showLoading(){
        loadingLayout.setVisibility(View.GONE);
        loadingAnimation1.start();
        loadingView.setVisibility(View.VISIBLE);
        loadingImage1.setVisibility(View.VISIBLE);
        loadingImage2.setVisibility(View.INVISIBLE);
    }

    public void hideLoading() {
        loadingAnimation1.stop();
        loadingImage1.setVisibility(View.INVISIBLE);
        loadingImage2.setVisibility(View.VISIBLE);
        loadingAnimation2.start();
        // Same two-stage hand-off as the category screen, through HideItemLoadingRunnable after
        // 300 ms.
        new Handler().postDelayed(new HideItemLoadingRunnable(this), 300);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read here, after the views exist, because parseResponse updates them. A missing or empty
        // cached string falls back to the network.
        String cacheString = cache.get(selectedId);

        if (TextUtils.isEmpty(cacheString)) {
            loadData();
        } else {
            parseResponse(cacheString);

        }
    }

    private void loadData() {
        // When offline, shows the retry panel and hides the animation without sending anything.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {

            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

        } else {
            showLoading();

            try {
                // The request body is the JSON of a bean with only type_id set to the current
                // category id. Any exception while building or sending it is printed and
                // swallowed.
                RequestBeanSubscribeCenter requestBean = new RequestBeanSubscribeCenter();
                requestBean.setType_id(selectedId);
                String json = JsonUtils.toJson(requestBean);
                if (getActivity() != null) {
                    AldaRiaManager.getInstance(getActivity())
                            .getJson("TypeMagazine", "magazine", json, "http://sapi.magazine-service.example/",
                                    new ItemJsonCallback(SubscribeCenterItemFragment.this));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    final void parseResponse(String response){
        // A null parse shows the retry panel and leaves the cache unchanged.
        DataResponse<List<SubscribeCenterBean>> dataResponse = JsonUtils.fromJson(response, new SubscribeItemListToken(this).getType());
        if (dataResponse == null) {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        } else {
            subscribeCenters = dataResponse.getData() == null ? null : dataResponse.getData();
            // Stored before the null-data check, so a response whose data is null is cached as
            // well. Strings parsed from the cache are stored again unchanged.
            cache.put(selectedId, response);
            hideLoading();
            if (subscribeCenters != null) {
                // Null data leaves the adapter's earlier items in place.
                adapter.setItems(subscribeCenters);

            }
        }
    }

    /**
     * The id travels as a string argument and is read back in onCreate.
     */
    public static SubscribeCenterItemFragment newInstance(String selectedId) {
        Bundle args = new Bundle();
        args.putString(SELECTED_ID, selectedId);
        SubscribeCenterItemFragment fragment = new SubscribeCenterItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.refresh_home:

                loadData();

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        // On RESULT_OK with request code 1, only the remembered row is redrawn.
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 comes from onSubscribeClick.
            if(requestCode==1){
                adapter.notifyItemChanged(selectedPosition);
            }
                     }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getActivity() != null) {

                // Second refresh path: the "RESULT_OK" preference, defaulting to false, is reset
                // to false when consumed, so each time it is set it triggers one refresh.
                boolean isOk = PrefsHelper.getInstance(getActivity()).getBoolean(
                        "RESULT_OK", false);

                if (hasPendingResult && isOk) {
                    PrefsHelper.getInstance(getActivity()).putBoolean("RESULT_OK", false);

                    // selectedPosition is 0 until a row is tapped.
                    if (adapter != null && selectedPosition >= 0) {
                        adapter.notifyItemChanged(selectedPosition);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Skips the cache read and always fetches. It needs the views bound, since loadData changes
     * their visibility.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        loadData();
    }

    @Override
    public void onSearchClick() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    @Override
    public void onSubscribeClick(String id, int position) {
        // The position is saved before launching so that both result paths can target the row.
        // Integer.parseInt throws NumberFormatException on a non-numeric id.
        selectedPosition=position;
        Intent intent = new Intent(getActivity(), MagazineDetailNewActivity2.class);
        intent.putExtra("maga_id", Integer.parseInt(id));
        startActivityForResult(intent, 1);
        // Set after launching; onResume only checks the preference flag once this is true.
        hasPendingResult = true;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before calling super, then clears the field so onDestroy does not unregister
        // the same receiver again.
        if(receiver!=null){
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Only acts when onDestroyView has not already cleared the field.
        if(receiver!=null){
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroy();


    }
}
