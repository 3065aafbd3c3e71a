/*
 * Feeds a RecyclerView for one magazine's issues through LoadMoreAdapter's header, content and
 * footer slots. An optional header row shows the magazine and its subscribe, share, switch and
 * intro controls. Content rows show each issue either as a single cover (PartItemHolder) or as a
 * cover plus four thumbnails (TotalItemHolder), chosen by showTotal for the adapter's lifetime.
 * Callers fill it with setMagazine and addIssues, and user actions go out through the
 * DetailListener set by setListener, which must be set before any row is clicked. getSpanSize
 * gives the three-column span for a grid layout.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.dalvenor.lockscreen.MagazineDetailNewActivity;
import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.bean.ImageBean;
import com.dalvenor.lockscreen.bean.IssueBean;
import com.dalvenor.lockscreen.bean.MagazineBean;
import com.dalvenor.lockscreen.utils.DisplayUtil;
import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.dalvenor.lockscreen.utils.NetworkUtils;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.dalvenor.lockscreen.utils.ToastUtils;
import com.dalvenor.lockscreen.views.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class MagazineDetailAdapter extends LoadMoreAdapter {

    /**
     * The footer is a plain DetailHolder, whose bind does nothing.
     */
    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(View view) {
        return newHolder(view);
    }

    /**
     * Content view types; the value depends only on showTotal, so each adapter uses one of them.
     */
    private static final int VIEW_TYPE_PART = 1;
    private static final int VIEW_TYPE_DETAIL = 2;

    private Context context;

    private MagazineBean magazine;
    private List<IssueBean> issues = new ArrayList<>();
    /**
     * Pixel sizes for the total layout's large cover and four small thumbnails, fixed at
     * construction from the screen width.
     */
    private int largeWidth;
    private int largeHeight;
    private int smallWidth;
    private int smallHeight;
    /**
     * Chooses the total layout over the part layout for content rows and the header switch icon;
     * set only in the constructor.
     */
    private boolean showTotal;
    /**
     * Package-private so PartClickListener can reach it; every click handler calls it directly.
     */
    DetailListener listener;

    @Override
    protected void onBindContentHolder(RecyclerView.ViewHolder holder, int pos) {
        bindIssueHolder((DetailHolder) holder, pos);
    }

    @Override
    protected void onBindHeaderHolder(RecyclerView.ViewHolder holder, int pos) {
        bindHeaderHolder((DetailHolder) holder, pos);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentHolder(ViewGroup parent, int viewType) {
        return createIssueHolder(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent, int viewType) {
        return createHeaderHolder(parent, viewType);
    }

    public MagazineDetailAdapter(Context context, boolean showTotal) {
        this.context = context;
        this.showTotal = showTotal;

        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Integer division truncates before multiplying. Example: width 1080 and dpToPx(4) of 12
        // give (1068 / 11) * 5 = 485 and * 3 = 291; height 485 / 9 * 16 = 848 and small height
        // (848 - 12) / 2 = 418, so two small images plus the gap fill the large one's height.
        largeWidth = (width - DisplayUtil.dpToPx(context, 4.0F)) / 11 * 5;
        smallWidth = (width - DisplayUtil.dpToPx(context, 4.0F)) / 11 * 3;
        largeHeight = largeWidth / 9 * 16;
        smallHeight = (largeHeight - DisplayUtil.dpToPx(context, 4.0F)) / 2;
    }

    public void addIssues(List<IssueBean> list) {

        // Null or empty lists are ignored. Example: with 10 issues, adding 5 notifies content
        // positions 10 to 14, leaving existing rows untouched.
        if (list != null && !list.isEmpty()) {
            int start = issues.size();
            int count = list.size();
            issues.addAll(list);
            notifyContentItemRangeInserted(start, count);
        }
    }

    public void setMagazine(MagazineBean magazine) {

        // A null magazine keeps the current one; otherwise the single header row is rebound.
        if (magazine != null) {
            this.magazine = magazine;
            notifyHeaderItemChanged(0);
        }
    }

    public void clearIssues() {

        // Removes every issue and redraws the whole list rather than a range.
        issues.clear();
        notifyDataSetChanged();
    }

    /**
     * Also used for the footer; the holder keeps this adapter as its adapter field.
     */
    public DetailHolder newHolder(View view) {

        return new DetailHolder(view, this);
    }

    @Override
    protected int getHeaderItemCount() {
        return context instanceof MagazineDetailNewActivity ? 0 : 1; // that screen shows its own header above the list
    }

    @Override
    protected int getHeaderItemViewType(int position) {
        // Header view type follows showTotal, giving 1 for the total layout and 0 for the part
        // layout; createHeaderHolder ignores it.
        return showTotal ? 1 : 0;
    }

    protected void bindHeaderHolder(DetailHolder holder, int pos) {

        holder.bind(null, this, pos);
    }

    protected DetailHolder createHeaderHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the layout root's own layout_ parameters are not applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_magazine_detail_header2, null, false);
        return new HeaderHolder(v, this);
    }

    @Override
    protected int getContentItemCount() {
        return issues.size();
    }

    protected DetailHolder createIssueHolder(ViewGroup parent, int viewType) {

        DetailHolder holder;
        // showTotal alone decides the holder class, so the viewType argument is not consulted.
        if (showTotal) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_magazine_detail_totalitem, parent, false);
            holder = new TotalItemHolder(v, this);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_magazine_detail_partitem, parent, false);
            holder = new PartItemHolder(v, this);
        }
        return holder;
    }

    protected void bindIssueHolder(DetailHolder holder, int pos) {

        holder.bind(issues.get(pos), this, pos);
    }

    @Override
    protected int getContentItemViewType(int position) {
        return showTotal ? VIEW_TYPE_DETAIL : VIEW_TYPE_PART;
    }

    public void setListener(DetailListener listener) {
        this.listener = listener;
    }

    /**
     * Header and footer rows span all three columns and issues take one each. Example: one header
     * and 4 issues give footerStart 5, so position 0 and positions from 5 span 3 and positions 1
     * to 4 span 1.
     */
    public int getSpanSize(int position) {
        int headerCount = getHeaderItemCount();
        int footerStart = headerCount + getContentItemCount();
        return (position < headerCount || position >= footerStart) ? 3 : 1;
    }

    /**
     * Base holder for every row type; subclasses override bind, which receives a null issue for
     * the header.
     */
    public static class DetailHolder extends RecyclerView.ViewHolder {

        public MagazineDetailAdapter adapter;

        public DetailHolder(View itemView, MagazineDetailAdapter adapter) {

            super(itemView);
            this.adapter = adapter;
        }

        public void bind(IssueBean issue, MagazineDetailAdapter parent, int pos) {

        }
    }

    /**
     * Header row: shows the magazine's name, cycle and subscriber count, keeps a local subscribe
     * flag in step with ScreenManager, and forwards its clicks to the owner adapter's listener.
     */
    public static class HeaderHolder extends DetailHolder implements View.OnClickListener {
        private ImageButton switchButton;
        private TextView nameText;
        private TextView cycleText1;
        private TextView cycleText2;
        private RelativeLayout introLayout;
        private TextView subscribeButton;
        private TextView subscribedButton;
        private ImageButton shareButton;
        private RelativeLayout detailLayout;
        private RelativeLayout subButtonLayout;
        private LayoutRipple shareRipple;

        private MagazineBean magazine;
        private MagazineDetailAdapter ownerAdapter;
        /**
         * Holds the inverse of the stored subscription: true means the magazine is not subscribed
         * and the subscribe button is shown.
         */
        private boolean subscribed;

        /**
         * The inherited adapter field stays null here. Click handling uses ownerAdapter, which is set
         * only in bind.
         */
        public HeaderHolder(View itemView, MagazineDetailAdapter parent) {

            super(itemView, null);
            switchButton = (ImageButton) itemView.findViewById(R.id.magazine_show_switch);
            nameText = (TextView) itemView.findViewById(R.id.detail_name);
            cycleText1 = (TextView) itemView.findViewById(R.id.detail_cycle_tx1);
            cycleText2 = (TextView) itemView.findViewById(R.id.detail_cycle_tx2);
            introLayout = (RelativeLayout) itemView.findViewById(R.id.detail_introduce_layout);
            detailLayout = (RelativeLayout) itemView.findViewById(R.id.detail_layout);
            shareButton = (ImageButton) itemView.findViewById(R.id.detail_share_btn);
            shareRipple = (LayoutRipple) itemView.findViewById(R.id.detail_share_rip);
            subscribeButton = (TextView) itemView.findViewById(R.id.detail_subscribe_btn);
            subscribedButton = (TextView) itemView.findViewById(R.id.detail_already_subscribe_btn);
            subButtonLayout = (RelativeLayout) itemView.findViewById(R.id.detail_sub_btn);
            // The switch icon reflects the layout in use, fixed for the holder's life since
            // showTotal never changes.
            if (parent.showTotal) {
                switchButton.setImageResource(R.drawable.icon_xiangqing_shu);
            } else {
                switchButton.setImageResource(R.drawable.icon_xiangqing_heng);
            }
            switchButton.setOnClickListener(this);
            introLayout.setOnClickListener(this);
            shareRipple.setOnClickListener(this);
            subButtonLayout.setOnClickListener(this);
        }

        @Override
        public void bind(IssueBean issue, MagazineDetailAdapter parent, int pos) {
            // Reads the magazine each bind, so setMagazine followed by a header rebind refreshes
            // the row.
            ownerAdapter = parent;
            magazine = ownerAdapter.magazine;
            if (magazine != null) {
                // With an empty id the row keeps whatever it showed before and the ripple color is
                // not set; a non-numeric id makes Integer.parseInt throw.
                if (TextUtils.isEmpty(magazine.getMaga_id())) {
                    return;
                }
                // 取反
                subscribed = !(ScreenManager.getInstance(ownerAdapter.context).isSubscribed(Integer.parseInt(magazine.getMaga_id())));
                updateSubscribeButton();

                nameText.setText(magazine.getMaga_name());
                cycleText2.setText(magazine.getCycle_day());
                cycleText1.setText(String.format(ownerAdapter.context.getString(R.string.subscription_number), magazine.getSub_count()));
            }
            // Applied even when no magazine has been set yet.
            int color = ownerAdapter.context.getResources().getColor(R.color.hei_12);
            shareRipple.setRippleColor(color);
        }

        private void updateSubscribeButton() {

            if (subscribed) {
                subscribeButton.setVisibility(View.VISIBLE);
                subscribedButton.setVisibility(View.GONE);
            } else {
                subscribeButton.setVisibility(View.GONE);
                subscribedButton.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Dispatches by view id to the owner adapter's listener; only the subscribe button does
         * extra work here.
         */
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.magazine_show_switch:
                    ownerAdapter.listener.onSwitchClick();
                    break;

                case R.id.detail_introduce_layout:
                    ownerAdapter.listener.onIntroduceClick(detailLayout);
                    break;
                case R.id.detail_share_rip:
                    ownerAdapter.listener.onShareClick();
                    break;

                case R.id.detail_sub_btn:
                    // Offline, the tap only shows a toast: the listener, local flag and broadcast
                    // are all skipped.
                    if (!NetworkUtils.isNetworkConnected(ownerAdapter.context)) {
                        ToastUtils.showShort(ownerAdapter.context, ownerAdapter.context.getString(R.string.no_net_err));
                        return;
                    }
                    // Order: the listener hears the tap first, then the flag flips and is stored,
                    // then the broadcast is sent; the broadcast goes out even when toggleSubscribe
                    // returns early for a missing id.
                    ownerAdapter.listener.onSubscribeClick();
                    toggleSubscribe();
                    ownerAdapter.context.sendBroadcast(new Intent("com.dalvenor.lockscreen.ACTION_SUBSCRIPTION_STATUS")); // 发订阅状态改变的广播

                    break;
            }
        }

        /**
         * Flips the local flag, stores the new flag value with the magazine's id, name and cover
         * through ScreenManager, and updates the buttons; without a magazine or id nothing
         * changes.
         */
        private void toggleSubscribe() {

            if (magazine == null || TextUtils.isEmpty(magazine.getMaga_id())) {
                return;
            }

            subscribed = !subscribed;
            ScreenManager.getInstance(ownerAdapter.context).insertSubscription(Integer.parseInt(magazine.getMaga_id()), magazine.getMaga_name(), magazine.getCover_url(), subscribed);
            updateSubscribeButton();
        }
    }

    /**
     * Single-cover issue row; clicks go through PartClickListener, which reads position and issue
     * from this holder.
     */
    public static class PartItemHolder extends DetailHolder {
        private ImageView imageView;
        private TextView numText;
        private TextView titleText;
        /**
         * Package-private and refreshed on each bind so the click listener, created once per
         * holder, reports the row currently shown.
         */
        int position;
        IssueBean issue;

        public PartItemHolder(View itemView, MagazineDetailAdapter adapter) {

            super(itemView, adapter);
            imageView = (ImageView) itemView.findViewById(R.id.detail_part_img);
            numText = (TextView) itemView.findViewById(R.id.detail_part_num);
            titleText = (TextView) itemView.findViewById(R.id.detail_part_title);
            itemView.setOnClickListener(new PartClickListener(this, adapter));
        }

        @Override
        public void bind(IssueBean issue, MagazineDetailAdapter parent, int pos) {

            position = pos;
            this.issue = issue;
            ImageLoaderHelper.displayGlideImage(parent.context, issue.getCover_url(), imageView);
            String text = String.format(parent.context.getString(R.string.image_number), issue.getPic_num());
            numText.setText(text);
            titleText.setText(issue.getIssue_name());
        }
    }

    /**
     * Issue row with a large cover and four smaller thumbnails; every image and the title open the
     * issue through onCoverClick with the picture's index.
     */
    public static class TotalItemHolder extends DetailHolder implements View.OnClickListener {

        /**
         * Order matters: index 0 is the cover and indexes 1 to 4 the thumbnails, matching both
         * imgs indexes in bind and the positions sent by onClick.
         */
        ArrayList<ImageView> images = new ArrayList<ImageView>();
        private ImageView coverView;
        private TextView numText;
        private TextView titleText;
        private RelativeLayout titleLayout;
        private ImageView image1View;
        private ImageView image2View;
        private ImageView image3View;
        private ImageView image4View;
        private String dailyId;
        private MagazineDetailAdapter ownerAdapter;

        public TotalItemHolder(View itemView, MagazineDetailAdapter adapter) {

            super(itemView, adapter);
            ownerAdapter = adapter;
            coverView = (ImageView) itemView.findViewById(R.id.detail_more_cover);
            image1View = (ImageView) itemView.findViewById(R.id.detail_more_image1);
            image2View = (ImageView) itemView.findViewById(R.id.detail_more_image2);
            image3View = (ImageView) itemView.findViewById(R.id.detail_more_image3);
            image4View = (ImageView) itemView.findViewById(R.id.detail_more_image4);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.detail_more_title_layout);
            images.add(coverView);
            images.add(image1View);
            images.add(image2View);
            images.add(image3View);
            images.add(image4View);
            numText = (TextView) itemView.findViewById(R.id.detail_more_num);
            titleText = (TextView) itemView.findViewById(R.id.detail_more_title);
        }

        @Override
        public void bind(IssueBean issue, MagazineDetailAdapter parent, int pos) {
            // One ImageView in images per entry of imgs; an issue with fewer (a picture withdrawn)
            // leaves the spare views empty.
            List<ImageBean> imgs = issue.getImgs();
            for (int i = 0; i < images.size(); i++) {
                // Sizes are reapplied on every bind: the cover gets the large size and the rest
                // the small one.
                if (i == 0) {
                    ViewGroup.LayoutParams params = images.get(i).getLayoutParams();
                    params.height = parent.largeHeight;
                    params.width = parent.largeWidth;
                    images.get(i).setLayoutParams(params);
                } else {
                    ViewGroup.LayoutParams params = images.get(i).getLayoutParams();
                    params.height = parent.smallHeight;
                    params.width = parent.smallWidth;
                    images.get(i).setLayoutParams(params);
                }
                // Clearing the drawable and listener stops a recycled holder showing or opening a
                // previous issue's picture. Example: three imgs fill indexes 0 to 2 and blank 3
                // and 4.
                if (i >= imgs.size()) {
                    images.get(i).setImageDrawable(null);
                    images.get(i).setOnClickListener(null);
                    continue;
                }
                ImageLoaderHelper.displayGlideImage(parent.context, imgs.get(i).getUrl_img(), images.get(i));
                images.get(i).setOnClickListener(this);
            }
            // Saved for onClick, which sends it with the tapped image's index.
            dailyId = issue.getDaily_id();
            numText.setText(issue.getPic_num());
            // The title comes from the first picture; with none it is cleared.
            titleText.setText(imgs.isEmpty() ? null : imgs.get(0).getTitle());
            titleLayout.setOnClickListener(this);
        }

        /**
         * Each image id maps to its index in images; the title area opens index 0 like the cover.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.detail_more_cover:
                    ownerAdapter.listener.onCoverClick(dailyId, 0);
                    break;
                case R.id.detail_more_image1:
                    ownerAdapter.listener.onCoverClick(dailyId, 1);
                    break;
                case R.id.detail_more_image2:
                    ownerAdapter.listener.onCoverClick(dailyId, 2);
                    break;
                case R.id.detail_more_image3:
                    ownerAdapter.listener.onCoverClick(dailyId, 3);
                    break;
                case R.id.detail_more_image4:
                    ownerAdapter.listener.onCoverClick(dailyId, 4);
                    break;
                case R.id.detail_more_title_layout:
                    ownerAdapter.listener.onCoverClick(dailyId, 0);
                    break;
            }

        }

    }

    /**
     * Callbacks for user actions in the list; the header, the total rows and PartClickListener
     * each call a subset.
     */
    public interface DetailListener {

        public void onSubscribeClick();

        public void onShareClick();

        public void onSwitchClick();

        /**
         * dailyId is the issue's daily id; position is 0 for the cover or title and 1 to 4 for the
         * thumbnails.
         */
        public void onCoverClick(String dailyId, int position);

        /**
         * Receives the detail layout view from the header.
         */
        public void onIntroduceClick(View view);

        /**
         * Sent by part rows with the row's bound position and the issue id, passed as magazineId.
         */
        public void onImageClick(int position, String magazineId);
    }
}
