/*
 * Shows one magazine's issues in a three-column RecyclerView grid and fetches them page by page as
 * JSON. onCreate reads maga_id from the arguments set by newInstance. onCreateView builds the
 * grid, adapter, span lookup and scroll listener. onActivityCreated sends the first-page request
 * once. MagazineIssueListCallBack then writes the results into the adapter and into the page,
 * loading, noMore and issueId fields. Scrolling near the end calls loadNextPage for the next page.
 * The host activity must implement MagazineDetailCallback and receives the header show/hide and
 * click events.
 */
package com.dalvenor.lockscreen.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvenor.lockscreen.IssueActivity;
import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.adapter.MagazineDetailAdapter;
import com.dalvenor.lockscreen.bean.MagazineBean;
import com.dalvenor.lockscreen.bean.RequestBeanIssueList;
import com.dalvenor.lockscreen.utils.CommonUtil;
import com.dalvenor.lockscreen.utils.Constants;
import com.dalvenor.lockscreen.utils.DisplayUtil;
import com.dalvenor.lockscreen.utils.JsonUtils;
import com.dalvenor.lockscreen.utils.SpaceItemDecoration;
import com.aldaria.image.AldaRiaManager;

public class MagazineDetailFragment extends Fragment implements MagazineDetailAdapter.DetailListener {
    /**
     * Header height in pixels, set to 71dp on each onCreateView. It is static, so all instances
     * share the last value; the scroll listener compares the scroll offset against it.
     */
    private static int headerHeight = 0;
    /**
     * Read in onCreate. It is sent in every request and passed to IssueActivity.
     */
    private int magaId;
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    MagazineDetailAdapter adapter;
    // 由宿主Activity实现
    MagazineDetailCallback listener;

    /**
     * Ensures the first-page request is sent once per fragment instance, even if onActivityCreated
     * runs again.
     */
    private boolean loaded = false;
    MagazineBean magazine;
    /**
     * Page numbers start at 1. loadNextPage increments this before building the request. The
     * callback clears the adapter when it sees page 1.
     */
    int page = 1;
    /**
     * Set by loadNextPage and cleared by the callback once a response parses. While set,
     * loadNextPage does nothing and setMagazine skips the adapter.
     */
    boolean loading = false;
    /**
     * First issue id of the most recent non-empty page received; getIssueId turns an empty value
     * into null.
     */
    String issueId;
    /**
     * Set when a page comes back empty or shorter than Constants.PAGE_SIZE. Once set, loadNextPage
     * stops requesting.
     */
    boolean noMore = false;

    /**
     * onAttach throws if the host activity does not implement this.
     */
    public interface MagazineDetailCallback {
        void onViewClick(View view);
        void onLoadStarted();
        void onLoadFinished();
        void onRefreshed();
        void onErrorShown();
        void onMoreRequested();

        void onHeaderShown();
        void onHeaderHidden();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The fragment must be created through newInstance; otherwise getArguments() is null and
        // this line throws.
        magaId = (int) arguments.get("maga_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflaterView  = inflater.inflate(R.layout.fragment_magazine_detail_layout, container, false);
        recyclerView = (RecyclerView) inflaterView .findViewById(R.id.magazine_detail_recy);
        // Example: at a density of 2, 71dp becomes 142 pixels.
        headerHeight = DisplayUtil.dpToPx(getActivity(), 71.0F);
        adapter = new MagazineDetailAdapter(getActivity(), false);

        // Three spans per row; how many each item takes comes from the adapter through
        // MagazineSpanSizeLookup.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), R.dimen.item_margin_0, R.dimen.item_margin));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // 每项所占列数由adapter决定
        MagazineSpanSizeLookup lookup = new MagazineSpanSizeLookup(adapter);
        layoutManager.setSpanSizeLookup(lookup);
        adapter.setListener(this);

        // The first argument is the outer instance the inner listener class needs; the second
        // becomes its owner.
        recyclerView.addOnScrollListener(new MagazineScrollListenerImpl(this, this));

        return inflaterView ;
    }


    /**
     * Inner class so it can read the fragment's layoutManager. It turns raw scroll deltas into
     * three events: header shown, header hidden and near the end.
     */
    public abstract class MagazineScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Running sum of every dy received. Scrolling up subtracts, so the sum tracks the distance
         * from the top.
         */
        private int scrollOffset = 0;
        /**
         * True after onScrollTopReached and false after onScrollTopLeft, so each event fires once
         * per change rather than on every scroll tick.
         */
        private boolean loadingMore;

        public MagazineScrollListener() {
            super();
        } // MagazineScrollListener

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Despite its name, this holds the first visible adapter position.
            int scrollState = layoutManager.findFirstVisibleItemPosition();
            int completelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            scrollOffset = scrollOffset + dy;

            //show header
            if(scrollState == 0) {
                if(scrollOffset > headerHeight && !loadingMore) {
                    onScrollTopReached();
                    loadingMore = true;
                }
                if(scrollOffset < headerHeight && loadingMore) {
                    onScrollTopLeft();
                    loadingMore = false;
                }
            } else if(! loadingMore) {
                // 有画面滚动时，触发显示header
                onScrollTopReached();
                loadingMore = true;
            }

            //stick topBar
            if (completelyVisibleItemPosition == 0 && loadingMore) {
                onScrollTopLeft();
                loadingMore = false;
            }

            // more command
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            // Fires only on downward scrolls within 3 of getItemCount() and can repeat; loadNextPage's flags
            // drop the repeats.
            if (lastVisibleItemPosition >= layoutManager.getItemCount() - 3 && dy > 0) {
                onScrollNearEnd();
            }
        } // onScrolled

        public abstract void onScrollTopReached();
        public abstract void onScrollTopLeft();
        public abstract void onScrollNearEnd();
    }

    /**
     * Lets the adapter decide each item's span count, for example so a header or footer can fill
     * the row.
     */
    public static final class MagazineSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        public MagazineDetailAdapter adapter;

        public MagazineSpanSizeLookup(MagazineDetailAdapter adapter) {
            this.adapter = adapter;
        } // MagazineSpanSizeLookup

        @Override
        public int getSpanSize(int position) {
            return adapter.getSpanSize(position);
        }
    }

    /**
     * Requests the next page unless paging has ended or a request is in flight. page is
     * incremented first so the built request carries the new number, and the adapter shows its
     * loading footer meanwhile.
     */
    final void loadNextPage() {
        if (!noMore && !loading) {
            loading = true;
            page++;
            adapter.showLoading();
            requestIssueList(buildIssueListRequest());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the first call sends the page-1 request; later calls rely on data already loaded.
        if(! loaded) {
            loaded = true;
            String jsonStr = buildIssueListRequest();
            requestIssueList(jsonStr);
        }
    }

    public String getIssueId() {
        // An empty string is reported as null, so callers check only for null.
        return (TextUtils.isEmpty(issueId) ? null : issueId);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Stores the id under maga_id, the key onCreate reads back.
     */
    public static MagazineDetailFragment newInstance(int magazineId) {
        Bundle bundle = new Bundle();
        bundle.putInt("maga_id", magazineId);

        MagazineDetailFragment fragment = new MagazineDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement MagazineDetailCallback fails here with a
            // ClassCastException carrying its own message.
            listener = (MagazineDetailCallback) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString() + " must implement OnSwitchTotalFragmentListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared on destroy; MagazineIssueListCallBack checks for null before calling it.
        listener = null;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onImageClick(int position, String issueId) {
        // Opens the clicked issue with its issue id and this magazine's id, using request code 0.
        Intent intent = new Intent(getActivity(), IssueActivity.class);
        intent.putExtra("issueId", issueId);
        intent.putExtra("mageId", magaId);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onSwitchClick() {
        // Returns the grid to the top before telling the host a load has started.
        scrollToTop();
        listener.onLoadStarted();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();

        // Only a RESULT_OK return refreshes the header item and tells the host.
        if(resultCode == Activity.RESULT_OK) {
            adapter.notifyHeaderItemChanged(0);
            listener.onRefreshed();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The magazine is always stored, but it reaches the adapter only when the adapter exists and
     * no load is running. Otherwise the callback applies it after page 1 arrives.
     */
    public void setMagazine(MagazineBean magazine) {
        this.magazine = magazine;
        if(adapter == null || loading) {
            return;
        }
        adapter.setMagazine(magazine);

    }

    @Override
    public void onCoverClick(String issueId, int position) {
    }
    /**
     * The click handlers below forward adapter events to the host callbacks as mapped: introduce
     * to onViewClick, share to onErrorShown, subscribe to onMoreRequested.
     */
    @Override
    public void onIntroduceClick(View headerView) {
        listener.onViewClick(headerView);
    }
    @Override
    public void onShareClick() {
        listener.onErrorShown();
    }
    @Override
    public void onSubscribeClick() {
        listener.onMoreRequested();
    }


    /**
     * Jumps to position 0 only when the first item is not already fully visible.
     */
    public void scrollToTop() {
        int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
        if(firstVisibleItem != 0) {
            layoutManager.scrollToPosition(0);
        }
    }

    public void reloadAdapter() {
        adapter.notifyHeaderItemChanged(0);
    }

    private void requestIssueList(String jsonStr) {

        // Sends an asynchronous IssueList request whose response body goes to
        // MagazineIssueListCallBack.
        AldaRiaManager sdkManager = AldaRiaManager.getInstance(getActivity());
        sdkManager.getJson("IssueList", "api", jsonStr, "http://magazine.example", new MagazineIssueListCallBack(this));
    }


    /**
     * Api-杂志列表接口请求
     */

    private String buildIssueListRequest() {
        // Request fields: magazine id as a string, current page, Constants.PAGE_SIZE and the
        // device thumbnail size, serialized to JSON.
        RequestBeanIssueList requestBean = new RequestBeanIssueList();
        requestBean.setMaga_id(String.valueOf(magaId));
        requestBean.setPn(page);
        requestBean.setPs(Constants.PAGE_SIZE);
        requestBean.setSize(CommonUtil.getThumbSize(getActivity()));
        return JsonUtils.toJson(requestBean);
    }

}
