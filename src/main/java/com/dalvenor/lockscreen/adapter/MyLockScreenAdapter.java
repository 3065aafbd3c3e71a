/*
 * Feeds a RecyclerView of the user's lock-screen content through LoadMoreAdapter hooks, choosing a
 * holder from each MyLockScreenBean's type: a no-data prompt, a magazine catalogue card, or the
 * local-picture panel. The base class's create and bind hooks delegate to createTypedHolder and
 * bindDataHolder, and headers count as zero. Holders report taps to the public OnActionListener,
 * so it must be set through setOnActionListener before those clicks happen. A card's subscription
 * label comes from ScreenManager, and the local-picture switch is stored in PrefsHelper.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.bean.MyLockScreenBean;
import com.dalvenor.lockscreen.fragment.MyLockScreenFragment;
import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.dalvenor.lockscreen.views.LoadMoreAdapter;
import com.dalvenor.lockscreen.views.MapDepotPopupView;
import com.aldaria.image.been.Catalogue;
import com.aldaria.image.been.ScreenImg;
import com.kyleduo.switchbutton.SwitchButton;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class MyLockScreenAdapter extends LoadMoreAdapter
{

    private Context context;

    private List<MyLockScreenBean> items;

    /**
     * Target cover size in pixels, read once from dimension resources in the constructor and
     * passed to the resized Glide load for every catalogue cover.
     */
    private int itemWidth;

    private int itemHeight;

    /**
     * View type values must match what MyLockScreenBean.getType returns; for any other value
     * createTypedHolder returns null.
     */
    private static final int TYPE_NO_DATA = 0;

    private static final int TYPE_COMMON = 1;

    private static final int TYPE_BOTTOM = 2;

    /**
     * Receives the user actions that holders report; it is null until setOnActionListener is
     * called.
     */
    public OnActionListener listener;

    /**
     * Handed to each NoDataHolder so it can register as the fragment's download-progress callback.
     */
    public MyLockScreenFragment fragment;

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(View view)
    {
        // The footer is a plain BaseHolder around the given view, and its bind does nothing.
        return wrapBaseHolder(view);
    }

    @Override
    protected void onBindContentHolder(RecyclerView.ViewHolder vh, int position)
    {
        // The base class supplies the content index, which bindDataHolder uses directly on items.
        MyLockScreenAdapter.this.bindDataHolder((BaseHolder) vh, position);
    }

    @Override
    protected void onBindHeaderHolder(RecyclerView.ViewHolder vh, int position)
    {
        // Header holders come from createEmptyHolder, whose BaseHolder bind ignores its arguments,
        // so a null bean is passed.
        MyLockScreenAdapter.this.bindHolderWithoutData((BaseHolder) vh, position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentHolder(ViewGroup parent, int itemType)
    {
        return createTypedHolder(parent, itemType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent, int itemType)
    {
        return createEmptyHolder(parent, itemType);
    }

    @Override
    protected int getHeaderItemCount()
    {
        return 0;
    }

    protected void bindHolderWithoutData(BaseHolder holder, int position)
    {
        holder.bind(null, this, position);
    }

    public MyLockScreenAdapter(MyLockScreenFragment fragment, Context context, List<MyLockScreenBean> items)
    {
        this.context = context;
        this.items = items;
        this.fragment = fragment;
        itemWidth = context.getResources().getDimensionPixelSize(R.dimen.item_image_w1);
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.item_image_h1);
    }

    @Override
    protected int getContentItemCount()
    {
        return items.size();
    }

    /**
     * Removes the row only when position is within the end of the list; for example, with 3 items
     * position 2 is removed and position 3 is ignored. No change notification is sent here, so the
     * caller must notify the adapter.
     */
    public void removeItem(int position)
    {
        if (position <= items.size() - 1)
        {
            items.remove(position);
        }
    }

    @Override
    protected int getContentItemViewType(int realPosition)
    {
        // The bean's own type picks the holder, so each bean must carry TYPE_NO_DATA, TYPE_COMMON
        // or TYPE_BOTTOM.
        return items.get(realPosition).getType();
    }

    protected BaseHolder createEmptyHolder(ViewGroup parent, int viewType)
    {
        return new BaseHolder(null, this);
    }

    /**
     * Inflates the layout for viewType into parent without attaching it and wraps it in the
     * matching holder; only NoDataHolder also receives the fragment, so that it can listen for
     * progress.
     */
    protected BaseHolder createTypedHolder(ViewGroup parent, int viewType)
    {
        BaseHolder holder = null;
        if (viewType == TYPE_NO_DATA)
        {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_lockscreen_nodata, parent, false);
            holder = new NoDataHolder(fragment, itemView, this);

        }
        else if (viewType == TYPE_COMMON)
        {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_lockscreen_common, parent, false);
            holder = new CatalogueHolder(itemView, this);

        }
        else if (viewType == TYPE_BOTTOM)
        {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_lockscreen_bottom, parent, false);
            holder = new NativePictureHolder(itemView, this);
        }

        return holder;
    }

    protected void bindDataHolder(BaseHolder holder, int position)
    {
        holder.bind(items.get(position), this, position);
    }

    public BaseHolder wrapBaseHolder(View view)
    {
        return new BaseHolder(view, this);
    }

    /**
     * Common holder that carries the adapter; its bind is empty, and subclasses call it before
     * filling their own views.
     */
    public static class BaseHolder extends RecyclerView.ViewHolder
    {
        public MyLockScreenAdapter adapter;

        public BaseHolder(View view, MyLockScreenAdapter adapter)
        {
            super(view);
            this.adapter = adapter;
        }

        public void bind(MyLockScreenBean bean, MyLockScreenAdapter adapter, int position)
        {
        }
    }

    /**
     * Empty-state row with an update button and a subscribe-all button; it also shows download
     * progress text that the fragment pushes through ProgressCallback.
     */
    public static class NoDataHolder extends MyLockScreenAdapter.BaseHolder implements View.OnClickListener,
            MyLockScreenFragment.ProgressCallback
    {

        private TextView nodataText;

        /**
         * Set by the three-argument constructor, which is the one createTypedHolder uses; onClick
         * reaches the listener through it.
         */
        private MyLockScreenAdapter parentAdapter;

        public NoDataHolder(View itemView, MyLockScreenAdapter adapter)
        {
            super(itemView, adapter);
        }


        private ButtonFlat nodataButton;

        private ButtonFlat subButton;

        public NoDataHolder(MyLockScreenFragment fragment, View view, MyLockScreenAdapter adapter)
        {
            super(view, adapter);
            parentAdapter = adapter;
            nodataButton = (ButtonFlat) view.findViewById(R.id.my_lockscreen_nodata_fl);
            subButton = (ButtonFlat) view.findViewById(R.id.my_lockscreen_sub);
            nodataText = (TextView)view.findViewById(R.id.my_lockscreen_nodata_know);
            nodataText.setText("更新锁屏杂志");
            nodataButton.setOnClickListener(this);

            subButton.setOnClickListener(this);

            // Hands this holder to the fragment as its progress callback, which is how
            // setProgressText and the finish and cancel resets reach the label.
            fragment.setProgressCallback(this);

        }

        @Override
        public void bind(MyLockScreenBean bean, MyLockScreenAdapter adapter, int realPosition)
        {
            super.bind(bean, adapter, realPosition);
            // The subscribe-all button is hidden once the bean reports that everything is already
            // subscribed.
            if (bean.isAlreadySubscribe())
            {
                subButton.setVisibility(View.GONE);
            }
            else
            {
                subButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v)
        {
            // The click is dispatched by view id because this one listener serves both buttons.
            switch (v.getId())
            {
                case R.id.my_lockscreen_nodata_fl:
                    parentAdapter.listener.onNoDataClick();
                    break;
                case R.id.my_lockscreen_sub:
                    parentAdapter.listener.onSubscribeAllClick();
                    break;

                default:
                    break;
            }
        }

        /**
         * The label is null-checked before each update, and both finish and cancel restore the
         * default update text.
         */
        @Override
        public void setProgressText(String text) {
            if (nodataText != null) {
                nodataText.setText(text);
            }
        }
        
        @Override
        public void onDownloadFinished() {
            if (nodataText != null) {
                nodataText.setText("更新锁屏杂志");
            }
        }

        @Override
        public void onDownloadCancelled() {
            if (nodataText != null) {
                nodataText.setText("更新锁屏杂志");
            }
        }

    }

    /**
     * Card for one magazine catalogue: cover, texts, a push label, a subscribe control that gives
     * way to a wheel layout while subscribing, and a settings button that opens a popup. Fields
     * without private are read by the click listener classes in this package, which share this
     * holder's state.
     */
    public static class CatalogueHolder extends MyLockScreenAdapter.BaseHolder
    {
        private ImageView coverImage;

        private TextView titleText;

        private TextView describeText;

        private TextView nameText;

        ButtonFlat subscribeButton;

        RelativeLayout wheelLayout;

        private ButtonFlat nameButton;

        private TextView subscriptionText;

        private ButtonFlat settingButton;

        ImageView labelImage;

        private RelativeLayout itemLayout;

        Catalogue catalogue;

        /**
         * Copied from the adapter on each bind; the listeners and the popup use it, so they depend
         * on bind having run.
         */
        Context context;

        /**
         * Created by PopupClickListener on each settings tap, and loadPreview needs it to be
         * assigned first.
         */
        MapDepotPopupView contentView;

        public MyLockScreenAdapter ownerAdapter;

        /**
         * Bound to the looper of the thread that built the holder; SubscribeClickListener posts
         * its delayed subscribe action here.
         */
        Handler handler = new Handler();

        /**
         * The popup opened most recently from the settings button; it is replaced on every tap.
         */
        PopupWindow popupWindow;

        public int position;

        public CatalogueHolder(View view, MyLockScreenAdapter adapter)
        {
            super(view, adapter);
            ownerAdapter = adapter;
            coverImage = (ImageView) view.findViewById(R.id.my_lockscreen_img);
            titleText = (TextView) view.findViewById(R.id.my_lockscreen_title);
            describeText = (TextView) view.findViewById(R.id.my_lockscreen_describe);
            nameText = (TextView) view.findViewById(R.id.my_lockscreen_name);
            subscribeButton = (ButtonFlat) view.findViewById(R.id.my_lockscreen_subscription);
            wheelLayout = (RelativeLayout) view.findViewById(R.id.my_lockscreen_wheel_view);
            nameButton = (ButtonFlat) view.findViewById(R.id.my_lockscreen_name_bf);
            subscriptionText = (TextView) view.findViewById(R.id.my_lockscreen_subscriptiontv);
            settingButton = (ButtonFlat) view.findViewById(R.id.my_lockscreen_setting);
            labelImage = (ImageView) view.findViewById(R.id.my_lockscreen_label);
            itemLayout = (RelativeLayout) view.findViewById(R.id.my_lockscreen_rl);
        }

        @Override
        public void bind(MyLockScreenBean bean, final MyLockScreenAdapter adapter, int position)
        {
            super.bind(bean, adapter, position);
            this.position = position;
            catalogue = bean.getCatalogue();
            // The listener keeps the holder rather than the catalogue, so a click reads whichever
            // catalogue is bound at that moment.
            itemLayout.setOnClickListener(new CatalogueClickListener(this));

            context = adapter.context;
            // Loads the cover from its local file path, wrapped as a file URI, resized to the
            // adapter's item size.
            ImageLoaderHelper.displayGlideResized(context, ImageDownloader.Scheme.FILE.wrap(catalogue.getUrl_local()), coverImage,
                    adapter.itemWidth, adapter.itemHeight);
            titleText.setText(catalogue.getTitle());
            describeText.setText(catalogue.getContent());
            nameText.setText(catalogue.getMagazine_name());
            // Hides the wheel and shows the button again, because a recycled holder may still be
            // in the state SubscribeClickListener left it in.
            wheelLayout.setVisibility(View.GONE);
            subscribeButton.setVisibility(View.VISIBLE);
            // The subscription label comes from ScreenManager by magazine id, not from the
            // catalogue's own flag.
            boolean subscribed = ScreenManager.getInstance(adapter.context).isSubscribed(catalogue.getMagazine_id());
            if (subscribed)
            {
                showSubscribed(context);
            }
            else
            {
                showUnsubscribed(context);
            }
            // An is_push of 0 hides the push label; any other value shows it.
            if (catalogue.getIs_push() == 0)
            {
                labelImage.setVisibility(View.GONE);
            }
            else
            {
                labelImage.setVisibility(View.VISIBLE);
            }

            subscribeButton.setOnClickListener(new SubscribeClickListener(this));
            nameButton.setOnClickListener(new UnsubscribeClickListener(this));
            settingButton.setOnClickListener(new PopupClickListener(this));

        }

        /**
         * Gives the popup view a DelayedDismissCallback tied to this holder; this must run after
         * contentView is assigned, as PopupClickListener does.
         */
        final void loadPreview()
        {
            contentView.setListener(new DelayedDismissCallback(this));
        }

        // 订阅
        private void showSubscribed(Context context)
        {
            subscriptionText.setText("已订阅");
            subscriptionText.setTextColor(context.getResources().getColor(R.color.hei_30));
            // Clears any icon that showUnsubscribed set earlier on this recycled view.
            subscriptionText.setCompoundDrawables(null, null, null, null);
        }

        // 未订阅
        private void showUnsubscribed(Context context)
        {
            subscriptionText.setText("订阅");
            subscriptionText.setTextColor(context.getResources().getColor(R.color.hong));
            Drawable nav_up = context.getResources().getDrawable(R.drawable.icon_dingyue);
            // 这一步必须要做,否则不会显示.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            // setCompoundDrawables uses the drawable's bounds as they are, which is why they are
            // set just above.
            subscriptionText.setCompoundDrawables(nav_up, null, null, null);
        }
    }

    /**
     * Bottom panel for the user's local pictures: up to four thumbnails, a count text, a hint, and
     * a switch stored under setting_show_native_picture. While the switch is off, the thumbnails
     * that hold images are darkened and their overlay icons are shown.
     */
    public static class NativePictureHolder extends BaseHolder implements View.OnClickListener
    {
        private SwitchButton nativeSwitch;

        private boolean nativePicEnabled;

        private Context context;

        /**
         * Parallel lists in which index i pairs a cover with its overlay icon; the constructor
         * fills both in slot order 1 to 4.
         */
        private List<ImageView> coverViews;

        private List<ImageView> iconViews;

        private ImageView cover1, cover2, cover3, cover4;

        private ImageView icon1, icon2, icon3, icon4;

        private RelativeLayout allLayout, nativePicLayout;

        private LinearLayout imgLayout;

        private TextView imgSizeText;
        
        private TextView hintText;

        private MyLockScreenAdapter boundAdapter;

        private FrameLayout clickLayout;

        private ArrayList<ScreenImg> screenImgs;

        public NativePictureHolder(View view, MyLockScreenAdapter adapter)
        {
            super(view, adapter);
            nativeSwitch = (SwitchButton) view.findViewById(R.id.switch_show_native_picture);

            coverViews = new ArrayList<>();
            iconViews = new ArrayList<>();
            cover1 = (ImageView) view.findViewById(R.id.my_lockscreen_bottom_iv1);
            cover2 = (ImageView) view.findViewById(R.id.my_lockscreen_bottom_iv2);
            cover3 = (ImageView) view.findViewById(R.id.my_lockscreen_bottom_iv3);
            cover4 = (ImageView) view.findViewById(R.id.my_lockscreen_bottom_iv4);
            icon1 = (ImageView) view.findViewById(R.id.my_lockscreen_bottom_icon1);
            icon2 = (ImageView) view.findViewById(R.id.my_lockscreen_bottom_icon2);
            icon3 = (ImageView) view.findViewById(R.id.my_lockscreen_bottom_icon3);
            icon4 = (ImageView) view.findViewById(R.id.my_lockscreen_bottom_icon4);
            allLayout = (RelativeLayout) view.findViewById(R.id.my_lockscreen_bottom_ivall);
            nativePicLayout = (RelativeLayout) view.findViewById(R.id.my_lockscreen_bottom_nativepic);
            imgLayout = (LinearLayout) view.findViewById(R.id.my_lockscreen_bottom_imgll);
            clickLayout = (FrameLayout) view.findViewById(R.id.my_lockscreen_bottom_fl);
            imgSizeText = (TextView) view.findViewById(R.id.lockscreen_bottom_imgsize);
            hintText = (TextView) view.findViewById(R.id.lockscreen_bottom_hint);

            coverViews.add(cover1);
            coverViews.add(cover2);
            coverViews.add(cover3);
            coverViews.add(cover4);

            iconViews.add(icon1);
            iconViews.add(icon2);
            iconViews.add(icon3);
            iconViews.add(icon4);

            clickLayout.setOnClickListener(this);
            nativeSwitch.setOnClickListener(this);
        }

        @Override
        public void bind(MyLockScreenBean bean, MyLockScreenAdapter adapter, int position)
        {
            super.bind(bean, adapter, position);
            context = adapter.context;
            boundAdapter = adapter;

            // Defaults to true when the preference has never been written.
            nativePicEnabled = PrefsHelper.getInstance(context).getBoolean("setting_show_native_picture", true);
            nativeSwitch.setChecked(nativePicEnabled);
            
            screenImgs = bean.getScreenImgList();
            // Runs after screenImgs is assigned, because the hint depends on both the switch and
            // whether any images exist.
            updateHintText();
            if (screenImgs != null && screenImgs.size() > 0)
            {
                imgLayout.setVisibility(View.VISIBLE);
                nativePicLayout.setVisibility(View.GONE);
                // Fills the string resource with the image count and the fixed value 20.
                String imgSize = context.getResources().getString(R.string.title_activity_priview_image, screenImgs.size(), 20);
                imgSizeText.setText(imgSize);
                
                // All four slots are always filled: with 2 images, slots 0 and 1 load files and
                // slots 2 and 3 get the hei_12 colour resource.
                for (int i = 0; i < 4; i++)
                {
                    if (i < screenImgs.size())
                    {
                        ImageLoaderHelper.displayImageWithListener(adapter.context,
                                ImageDownloader.Scheme.FILE.wrap(screenImgs.get(i).getUrl_local()), coverViews.get(i), false, null);
                    }
                    else
                    {
                        coverViews.get(i).setImageResource(R.color.hei_12);
                    }
                }
                
                updateCoverFilters();
            }
            else
            {
                imgLayout.setVisibility(View.GONE);
                nativePicLayout.setVisibility(View.VISIBLE);
            }
        }
        
        /**
         * Darkens covers and shows icons only for slots that hold an image while the switch is
         * off. Example: with 3 images and the switch off, slots 0 to 2 are dimmed and slot 3 is
         * cleared; with the switch on, all four are cleared. Returns the image count, or 0 when
         * screenImgs is null.
         */
        private int updateCoverFilters()
        {
            int count = 0;

            for (int i = 0; i < coverViews.size(); i++)
            {
                if (screenImgs != null)
                {
                    count = screenImgs.size();
                }
                if (i < count && !nativePicEnabled)
                {
                    coverViews.get(i).setColorFilter(Color.parseColor("#77000000")); // 半透明黑
                    iconViews.get(i).setVisibility(View.VISIBLE);
                }
                else
                {
                    coverViews.get(i).setColorFilter(null);
                    iconViews.get(i).setVisibility(View.GONE);
                }
            }
            
            return count;
        }
        
        /**
         * The no-images message is written last, so it overrides the on and off text whenever the
         * list is null or empty.
         */
        private void updateHintText()
        {
            if(nativePicEnabled){
                hintText.setText("本地照片也将呈现在锁屏上");
            }else{
                hintText.setText("本地照片将不在呈现在锁屏上");
            }
            
            if (screenImgs == null || screenImgs.size() <= 0) {
                hintText.setText("您可以添加本地照片呈现在锁屏上");
            }
        }

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.my_lockscreen_bottom_fl:
                    boundAdapter.listener.onNativePicClick();
                    break;
                case R.id.switch_show_native_picture:
                    // Flips the stored flag instead of reading the switch, then writes it to
                    // preferences and re-syncs the switch, the filters and the hint so all of them
                    // agree.
                    nativePicEnabled = !nativePicEnabled;
                    PrefsHelper.getInstance(context).putBoolean("setting_show_native_picture", nativePicEnabled);
                    nativeSwitch.setChecked(nativePicEnabled);
                    updateCoverFilters();
                    updateHintText();
                    break;
                default:
                    break;
            }
        }
    }

    public void setOnActionListener(OnActionListener listener)
    {
        this.listener = listener;
    }

    /**
     * Callbacks for the actions the holders report; the catalogue callbacks receive the catalogue
     * bound to the holder at click time.
     */
    public interface OnActionListener
    {
        void onNoDataClick();

        void onSubscribeAllClick();

        void onSubscribeClick(Catalogue catalogue);

        void onUnsubscribeClick(Catalogue catalogue);

        void onCatalogueAction(Catalogue catalogue);

        void onCatalogueClick(Catalogue catalogue);

        void onNativePicClick();
    }

    /**
     * Holder whose bind only runs the empty base bind.
     */
    public static class DefaultHolder extends BaseHolder
    {

        public DefaultHolder(View view, MyLockScreenAdapter adapter)
        {
            super(view, adapter);
        }

        @Override
        public void bind(MyLockScreenBean bean, MyLockScreenAdapter adapter, int realPosition)
        {
            super.bind(bean, adapter, realPosition);
        }

    }

}
