/*
 * Subscription-centre screen: it fetches a list of channel categories over the network, plays a
 * two-stage loading animation while it waits, and fills a ViewPager once data arrives. loadData
 * either shows the retry panel when offline or sends the request, whose callback is built with
 * this fragment. parseResponse turns the JSON into ClassificationBean items, builds the pager
 * adapter and hands the ViewPager to the host through OnSwitchTotalFragmentListener. The retry
 * panel's refresh button calls loadData again.
 */
package com.dalvenor.lockscreen.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gc.materialdesign.views.LayoutRipple;
import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.bean.ClassificationBean;
import com.dalvenor.lockscreen.bean.DataResponse;
import com.dalvenor.lockscreen.utils.JsonUtils;
import com.dalvenor.lockscreen.utils.NetworkUtils;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.aldaria.image.AldaRiaManager;

import java.util.List;

public class SubscribeCenterFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout loadingLayout;
    private LayoutRipple refreshButton;
    private ViewPager viewPager;

    /**
     * Only built after a response with non-null category data.
     */
    private FragmentPagerAdapter pagerAdapter;
    private OnSwitchTotalFragmentListener listener;
    View loadingView;
    private ImageView loadingImage1;
    private ImageView loadingImage2;
    private AnimationDrawable loadingAnimation1;
    private AnimationDrawable loadingAnimation2;
    /**
     * The last parsed categories; null until a parse succeeds, or when the response carried no
     * data.
     */
    List<ClassificationBean> classifications;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_subscribe_center,
                container, false);
        // Views are bound before loadData because both of its branches change their visibility.
        initViews(rootView);
        loadData();
        return rootView;
    }

    final void loadData() {
        // When offline, no request is sent: the retry panel is shown and the animation view
        // hidden. The null checks let this run before the views exist.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        } else {
            showLoading();
            // ScreenManager sets the SDK up on its first use; Home may not have used it yet.
            ScreenManager.getInstance(getActivity());
            // Sends the category request with a null body. The callback object receives this
            // fragment.
            AldaRiaManager.getInstance(getActivity())
                    .getJson("MagazineChannelType", "type", null, "http://sapi.magazine-service.example/",
                            new SubscribeJsonCallback(SubscribeCenterFragment.this));
        }
    }

    void parseResponse(String response){
        // The type token keeps the generic type DataResponse<List<ClassificationBean>>, which
        // erasure would otherwise lose. A null result shows the retry panel again.
        DataResponse<List<ClassificationBean>> dataResponse = JsonUtils.fromJson(response, new ClassificationListToken(this).getType());
        if(dataResponse==null){
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }else{
            // Both branches of the conditional give getData(), so classifications is simply the
            // data, null included.
            classifications = dataResponse.getData() == null ? null : dataResponse.getData();
            hideLoading();
            if (classifications != null) {
                createPagerAdapter();
            }
            // Runs even when classifications is null. pagerAdapter then keeps its previous value,
            // which is null before the first successful load.
            viewPager.setAdapter(pagerAdapter);
            // The listener is null after onDestroy, so a response that arrives late does not reach
            // the host.
            if (listener != null) {
                listener.onViewPagerReady(viewPager);
            }
        }
    }

    public ViewPager getViewPager() {
        return viewPager != null ? viewPager : null;
    }

    private void createPagerAdapter() {
        try {
            // A detached fragment has no activity, so no adapter is built then. The adapter uses
            // the activity's support FragmentManager. Any exception is printed, and pagerAdapter
            // is left as it was.
            if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                pagerAdapter = new SubscribeCenterPagerAdapter(
                        SubscribeCenterFragment.this,
                        getActivity().getSupportFragmentManager());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initViews(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.subscribe_center_vp);
        initLoadingViews(rootView);

        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.subscribecenter_loading);
        refreshButton = (LayoutRipple) rootView.findViewById(R.id.refresh_home);
        refreshButton.setOnClickListener(this);
    }

    /**
     * Both images' backgrounds must be AnimationDrawables, or the casts throw ClassCastException.
     */
    private void initLoadingViews(View rootView) {
        loadingView = rootView.findViewById(R.id.loading);
        loadingImage1 = (ImageView) loadingView.findViewById(R.id.detail_loading);
        loadingImage2 = (ImageView) loadingView.findViewById(R.id.detail_loading2);
        loadingAnimation1 = (AnimationDrawable) loadingImage1.getBackground();
        loadingAnimation2 = (AnimationDrawable) loadingImage2.getBackground();
    }

    /**
     * Stage one: the retry panel is hidden, the first image is shown with its animation running,
     * and the second image stays invisible but keeps its space.
     */
    public void showLoading(){
        loadingLayout.setVisibility(View.GONE);
        loadingAnimation1.start();
        loadingView.setVisibility(View.VISIBLE);
        loadingImage1.setVisibility(View.VISIBLE);
        loadingImage2.setVisibility(View.INVISIBLE);
    }

    /**
     * Stage two swaps images and animations. HideLoadingRunnable runs after 300 ms on a Handler
     * bound to the calling thread's Looper, so the caller needs one.
     */
    public void hideLoading() {
        loadingAnimation1.stop();
        loadingImage1.setVisibility(View.INVISIBLE);
        loadingImage2.setVisibility(View.VISIBLE);
        loadingAnimation2.start();
        new Handler().postDelayed(new HideLoadingRunnable(this), 300);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment SubscribeCenterFragment.
     */
    public static SubscribeCenterFragment newInstance() {
        SubscribeCenterFragment fragment = new SubscribeCenterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // As in the settings screen, the host activity must implement the listener or attaching
        // fails.
        try {
            listener = (OnSwitchTotalFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnSwitchTotalFragmentListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that a parseResponse call after destruction skips the host.
        listener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The refresh button is the only view that uses this listener.
            case R.id.refresh_home:
                loadData();
                break;
        }

    }

    public interface OnSwitchTotalFragmentListener {
        public void onViewPagerReady(ViewPager viewPager);
    }



}
