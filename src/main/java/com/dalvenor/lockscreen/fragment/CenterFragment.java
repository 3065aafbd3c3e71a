/*
 * Hosts one of two child fragments in a single frame container and swaps between them on request.
 * During onCreateView the layout is inflated, the fragment manager is captured and page 0 is
 * shown. After that, switchPage maps a boolean to page 1 or page 0. Each swap builds a fresh
 * fragment and replaces the container's content. The host activity must implement
 * OnCenterListener, which is cast in onAttach and cleared in onDestroy.
 */
package com.dalvenor.lockscreen.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvenor.lockscreen.R;

public class CenterFragment extends Fragment {

	private SubscribeCenterFragment subscribeFragment;
	private SubscribeCenterSuitFragment suitFragment;
	
    private FragmentManager fragmentManager;
    
    private OnCenterListener listener;
    
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_center, container, false);
		initViews(root);
		return root;
	}
	
	private void initViews(View root) {
		// This must be set before any showPage call, since showPage begins its transaction on this
		// field.
		fragmentManager = getFragmentManager();
		showPage(0);
	}
	
	/**
	 * The argument bundle is attached empty; nothing is passed in.
	 */
	public static CenterFragment newInstance() {
	    Bundle args = new Bundle();
	    CenterFragment fragment = new CenterFragment();
		fragment.setArguments(args);
	    return fragment;
	}
	
	/**
	 * True selects page 1 (the suit fragment) and false selects page 0. A new fragment is created
	 * even if that page is already showing.
	 */
	public void switchPage(boolean isSuit) {
		if (isSuit) {
			showPage(1);
		} else {
			showPage(0);
		}
	}

	private void showPage(int whichPage) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		switch (whichPage) {
		case 0:
			// The previous reference is overwritten, not reused, and replace drops whatever the
			// container held.
			subscribeFragment = SubscribeCenterFragment.newInstance();
			transaction.replace(R.id.center_framelayout, subscribeFragment);
			//向OnCenterListener传递ViewPager
			if (listener != null && subscribeFragment.getViewPager() != null) {
			    listener.onViewPagerReady2(subscribeFragment.getViewPager());
			}
			break;
		case 1:
			suitFragment = SubscribeCenterSuitFragment.newInstance();
			transaction.replace(R.id.center_framelayout, suitFragment);
			break;
		}
		// commitAllowingStateLoss lets the swap go through even after the host has saved its
		// state, though such a change is not restored later.
		transaction.commitAllowingStateLoss();
		
	}

	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast makes OnCenterListener a hard requirement: a host without it gets a
            // ClassCastException naming the activity.
            listener = (OnCenterListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCenterListener");
        }
    }
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // Nulled here so that later showPage calls skip the callback through their null check.
	    listener = null;
	}
    
    public interface OnCenterListener {
        void onViewPagerReady2(ViewPager viewPager);
    }
	
}
