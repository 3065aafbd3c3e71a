/*
 * Shows a paged list of issues for one magazine in a RecyclerView. Pages are fetched through
 * AldaRiaManager, and DetailJsonCallback parses them and fills the adapter. The callback also
 * updates the shared fields page, loading, noMoreData and dailyId. The scroll listener toggles the
 * header and calls loadNextPage near the list's end, and adapter clicks are forwarded to the host
 * activity. Create the fragment with newInstance, which supplies the maga_id argument read in
 * onCreate. The adapter is built in onCreateView before onActivityCreated requests page 1.
 */
package com.dalvenor.lockscreen.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvenor.lockscreen.IssueActivity;
import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.adapter.MagazineDetailAdapter;
import com.dalvenor.lockscreen.bean.MagazineBean;
import com.dalvenor.lockscreen.bean.RequestBeanDiscovery;
import com.dalvenor.lockscreen.utils.CommonUtil;
import com.dalvenor.lockscreen.utils.DisplayUtil;
import com.dalvenor.lockscreen.utils.JsonUtils;
import com.dalvenor.lockscreen.utils.SpaceItemDecoration;
import com.aldaria.image.AldaRiaManager;

public class MagazineDetailFragment2 extends Fragment implements MagazineDetailAdapter.DetailListener {
	private RecyclerView recyclerView;
	
	MagazineDetailAdapter adapter;
	/**
	 * This field is static, so every instance shares the value last set in onCreateView.
	 */
	private static int scrollThreshold;
	/**
	 * Ensures page 1 is requested only once per instance, even if onActivityCreated runs again.
	 */
	private boolean dataRequested = false;
	/**
	 * Page numbering starts at 1. loadNextPage increments it before building the request, so the
	 * request always names the page being fetched.
	 */
	int page = 1;
	boolean loading = false;
	private LinearLayoutManager layoutManager;
	boolean noMoreData = false;
	 
	OnSwitchPartFragmentListener listener;
	private int magazineId;
	String dailyId;
	MagazineBean magazine;
	public MagazineDetailFragment2() {
		super();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must come from newInstance. A missing maga_id gives a null Integer, which
		// fails on unboxing.
		magazineId = ((Integer) getArguments().get("maga_id"));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_magazine_detail_layout, container, false);
		recyclerView = (RecyclerView) view.findViewById(R.id.magazine_detail_recy);
		
		// Header toggle threshold: 71 dp converted to pixels for this screen.
		scrollThreshold = DisplayUtil.dpToPx(getActivity(), 71.0F);
		
		adapter = new MagazineDetailAdapter(getActivity(), true);
		layoutManager = new LinearLayoutManager(getActivity());
		adapter.setListener(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), R.dimen.item_margin_0, R.dimen.item_margin));
		recyclerView.setHasFixedSize(true);
		// The same fragment is passed both as the outer instance and as the target of the
		// callbacks.
		DetailScrollListener loadMoreListener = new DetailScrollListener(this, this);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(loadMoreListener);
		return view;
	}
	
	final void loadNextPage() {
		// Skips the request while one is in flight or after a short page. The loading flag is
		// cleared by DetailJsonCallback.
		if (noMoreData || loading) {
			return;
		} else {
			loading = true;
			++page;
			adapter.showLoading();
			requestData(buildRequestJson());
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if(!dataRequested) {
			dataRequested = true;
			String requestJson = buildRequestJson();
			requestData(requestJson);
		}
	}
	
	private String buildRequestJson() {
		RequestBeanDiscovery request = new RequestBeanDiscovery();
		// Both count and the current page are set to the page number; the second image size is
		// fixed.
		request.setCount(page);
		request.setIssue_id(String.valueOf(magazineId));
		request.setPub_int_curPage(page);
		request.setSize(CommonUtil.getPreviewSize(getActivity()));
		request.setSize1("351x624");
		return JsonUtils.toJson(request);
	}
	
	public String getDailyId() {
		// An empty or null dailyId is returned as null.
		if (TextUtils.isEmpty(dailyId))	return null;
		return dailyId;
	}
	
	/**
	 * Requires onCreateView to have run, because adapter is used. A null magazine is ignored.
	 */
	public void setMagazine(MagazineBean magazine) {
		if (magazine != null) {
			adapter.setMagazine(magazine);
			this.magazine = magazine;
		}
	}
	
	private void requestData(String requestJson) {
		AldaRiaManager.getInstance(getActivity()).getJson("dailyListDetial", "magazine", requestJson, 
				"http://data.server.example/", new DetailJsonCallback(this));
	}
	
	public static MagazineDetailFragment2 newInstance(int magazineId) {
		Bundle bundle = new Bundle();
		bundle.putInt("maga_id", magazineId);
		MagazineDetailFragment2 fragment = new MagazineDetailFragment2();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**
	 * The host activity must implement OnSwitchPartFragmentListener; otherwise attaching fails
	 * with a ClassCastException naming the activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (OnSwitchPartFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnSwitchPartFragmentListener");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.listener = null;
	}

	public interface OnSwitchPartFragmentListener {
		void onTopReached();
		void onViewClick(View view);
		void onErrorShown();
		void onMoreRequested();
		void onRefreshed();
		void onHeaderHidden();
		void onHeaderShown();
		void onLoadFinished();
	}

	/**
	 * Toggles the header once the list is scrolled past the threshold and
	 * asks for the next page when the last items come into view.
	 */
	public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
		/**
		 * Sum of every dy since the listener was added; it is never reset.
		 */
		private int scrolledDistance = 0;
		/**
		 * True after onHeaderHidden fires and false after onHeaderShown, so each call fires once
		 * per crossing rather than on every scroll event.
		 */
		private boolean loadTriggered;
		
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
			int firstCompletelyVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
		
			scrolledDistance += dy;
			// While item 0 is partly visible, crossing the threshold toggles the header. With a
			// 142 px threshold, scrolling from 100 to 150 hides it, and returning to 130 shows it
			// again.
			if (firstVisibleItem == 0) {
				if (!(scrolledDistance > scrollThreshold && !loadTriggered)) {}
				else {
					onHeaderHidden();
					loadTriggered = true;
				}

				if (!(scrolledDistance < scrollThreshold && loadTriggered)) {}
				else {
					onHeaderShown();
					loadTriggered = false;
				}
			} else {
				// Once item 0 is scrolled off entirely, the header is hidden regardless of
				// distance.
				if (loadTriggered) {}
				else {
					onHeaderHidden();
					loadTriggered = true;
				}
			}
			// Item 0 fully visible always restores the header, even if scrolledDistance has
			// drifted above the threshold.
			if (firstCompletelyVisibleItem == 0) {
				if (!loadTriggered) {}
				else {
					onHeaderShown();
					loadTriggered = false;
				}
			}
			// Fires only when scrolling down and the last visible item is within the final three.
			// With 20 items, position 17 or beyond triggers it. This may fire repeatedly;
			// loadNextPage's guards absorb the repeats.
			if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 3 && dy > 0) {
				onLoadMore();
			}
		}
		
		public abstract void onHeaderHidden();
		public abstract void onHeaderShown();
		public abstract void onLoadMore();
	}
	
	@Override
	public void onCoverClick(String issueId, int initIndex) {
		Intent intent = new Intent(getActivity(), IssueActivity.class);
		intent.putExtra("issueId", issueId);
		intent.putExtra("initIndex", initIndex);
		intent.putExtra("mageId", magazineId);
		// Request code 0. A RESULT_OK from IssueActivity is handled in onActivityResult below.
		startActivityForResult(intent, 0);
	}
	
	@Override
	public void onImageClick(int index, String imageUrl) {
		
	}
	
	@Override
	public void onSwitchClick() {
		scrollToTop();
		listener.onTopReached();
	}
	
	public void scrollToTop() {
		// Scrolls only when item 0 is not already fully visible.
		if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
			layoutManager.scrollToPosition(0);
		}
	}

	@Override
	public void onIntroduceClick(View view) {
		listener.onViewClick(view);
	}

	@Override
	public void onShareClick() {
		listener.onErrorShown();
	}

	@Override
	public void onSubscribeClick() {
		listener.onMoreRequested();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity activity = getActivity();
		if (resultCode == activity.RESULT_OK) {
			listener.onRefreshed();
			// Re-binds the header item after the listener's refresh.
			adapter.notifyHeaderItemChanged(0);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void resetLoadingFooter() {
		// Re-binds the adapter's header item 0.
		adapter.notifyHeaderItemChanged(0);
	}
}
