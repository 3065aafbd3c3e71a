/*
 * Builds the subscription center list from three loads started together through ScreenManager:
 * banners, custom magazine groups and subscription types. Each load is answered by its own
 * callback class. A callback stores its list on this fragment; when the list is non-empty it sets
 * its loaded flag and calls buildSuits, and when it is empty it sends a message to handler, which
 * repeats only that request. buildSuits waits until all three flags are set. It then lays out
 * MagazinesSuit rows, hides the loading animation and passes the rows to the adapter. Taps open
 * the detail or list activities.
 */
package com.dalvenor.lockscreen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gc.materialdesign.views.LayoutRipple;
import com.dalvenor.lockscreen.CertainClassListActivity;
import com.dalvenor.lockscreen.MagazineDetailNewActivity2;
import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.adapter.BannerPagerAdapter;
import com.dalvenor.lockscreen.adapter.MagazineSuitAdapter;
import com.dalvenor.lockscreen.bean.MagazinesSuit;
import com.dalvenor.lockscreen.utils.NetworkUtils;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.dalvenor.lockscreen.utils.SpaceItemDecoration;
import com.aldaria.image.been.Banner;
import com.aldaria.image.been.BannerImage;
import com.aldaria.image.been.Custom;
import com.aldaria.image.been.Magazine;
import com.aldaria.image.been.SubscibeType;

import java.util.ArrayList;

public class SubscribeCenterSuitFragment extends Fragment implements View.OnClickListener,
		MagazineSuitAdapter.OnMagazineClickListener {
	
	/**
	 * Codes 1, 2 and 3 match the what values sent by BannerCallback, CustomCallback and
	 * SubTypeCallback, and the cases in SuitMessageHandler.
	 */
	private final static int REQUEST_BANNERS = 1;
	private final static int REQUEST_CUSTOMS = 2;
	private final static int REQUEST_SUB_TYPES = 3;

	private RecyclerView recyclerView;
	private MagazineSuitAdapter suitAdapter;
	private LinearLayoutManager layoutManager;
	protected Activity activity;
	private RelativeLayout loadingLayout;

	private LayoutRipple refreshButton;
	View loadingView;

	private ImageView loadingImageFirst;
	private ImageView loadingImageSecond;
	private AnimationDrawable firstLoadingAnim;
	private AnimationDrawable secondLoadingAnim;

	/**
	 * The callbacks write these three lists and buildSuits reads them.
	 */
	ArrayList<Custom> customs;
	ArrayList<Banner> banners;
	ArrayList<SubscibeType> subTypes;
	private ArrayList<MagazinesSuit> suits;
	/**
	 * A flag is set only by its callback after a non-empty answer. loadData clears all three, and
	 * so does buildSuits once it starts a full build.
	 */
	boolean customLoaded, bannerLoaded, subTypeLoaded;

	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs the fragment, so the
	 * retries run on that thread.
	 */
	Handler handler = new SuitMessageHandler(SubscribeCenterSuitFragment.this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_subscribe_center_suit, container, false);
		// initViews creates suitAdapter, so it must run before setListener. suits is created
		// before loadData because a callback may reach buildSuits, which clears and fills it.
		initViews(view);
		suits = new ArrayList<>();
		loadData();
		suitAdapter.setListener(this);
		return view;
	}

	private void initViews(View view) {
		recyclerView = (RecyclerView) view.findViewById(R.id.subscribecenter_suit_recy);
		initLoadingViews(view);
		loadingLayout = (RelativeLayout) view.findViewById(R.id.subscribecenter_suit_loading);
		refreshButton = (LayoutRipple) view.findViewById(R.id.refresh_home);
		refreshButton.setOnClickListener(this);
		// activity was stored in onAttach, which runs before onCreateView, so the adapter, layout
		// manager and decoration get a non-null context.
		suitAdapter = new MagazineSuitAdapter(activity);
		layoutManager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
		recyclerView.addItemDecoration(new SpaceItemDecoration(activity, R.dimen.item_margin_0, R.dimen.item_margin));
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(suitAdapter);
	}

	private void initLoadingViews(View view) {
		loadingView = view.findViewById(R.id.loading);
		loadingImageFirst = (ImageView) loadingView.findViewById(R.id.detail_loading);
		loadingImageSecond = (ImageView) loadingView.findViewById(R.id.detail_loading2);
		// The backgrounds of both loading images must be AnimationDrawable, or these casts throw
		// ClassCastException.
		firstLoadingAnim = ((AnimationDrawable) loadingImageFirst.getBackground());
		secondLoadingAnim = ((AnimationDrawable) loadingImageSecond.getBackground());
	}

	public void showLoading() {
		// Hides the offline panel and plays the first animation, with only the first image
		// showing.
		loadingLayout.setVisibility(View.GONE);
		firstLoadingAnim.start();
		loadingView.setVisibility(View.VISIBLE);
		loadingImageFirst.setVisibility(View.VISIBLE);
		loadingImageSecond.setVisibility(View.INVISIBLE);
	}

	public void hideLoading() {
		firstLoadingAnim.stop();
		loadingImageFirst.setVisibility(View.INVISIBLE);
		loadingImageSecond.setVisibility(View.VISIBLE);
		secondLoadingAnim.start();
		// Switches to the second animation, then hides the whole loading view 300 ms later on a
		// Handler bound to the calling thread's Looper.
		new Handler().postDelayed(new HideSuitLoadingRunnable(SubscribeCenterSuitFragment.this), 300);
	}

	private void loadData() {
		// When offline, the loadingLayout panel is shown instead of the animation and nothing is
		// requested; the refresh button calls loadData again.
		if (!NetworkUtils.isNetworkConnected(activity)) {
			if (loadingLayout != null)
				loadingLayout.setVisibility(View.VISIBLE);
			if (loadingView != null)
				loadingView.setVisibility(View.GONE);
		} else {
			showLoading();
			// All three flags are cleared before the requests go out, so buildSuits waits for
			// three fresh answers and ignores any left from an earlier load.
			subTypeLoaded = false;
			customLoaded = false;
			bannerLoaded = false;
			loadBanners();
			loadCustoms();
			loadSubTypes();
		}
	}

	final void loadSubTypes(){
		ScreenManager.getInstance(activity).
			requestSubTypeList(new SubTypeCallback(SubscribeCenterSuitFragment.this));
	}

	final void loadCustoms(){
		ScreenManager.getInstance(activity).
			requestCustomList(new CustomCallback(SubscribeCenterSuitFragment.this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	final void loadBanners(){
		ScreenManager.getInstance(activity).
			requestBannerList(new BannerCallback(SubscribeCenterSuitFragment.this));
	}
	final void buildSuits() {
		// Returns until all three lists have arrived non-empty. The flags are cleared at once, so
		// that only the next complete set of answers, such as after a refresh, builds again.
		if (!(bannerLoaded && customLoaded && subTypeLoaded)) return;
		customLoaded = false;
		bannerLoaded = false;
		subTypeLoaded = false;
		// The old rows are dropped only when at least one list has something to show.
		if ((banners != null && banners.size() > 0) || (customs != null && customs.size() > 0) || (subTypes != null && subTypes.size() > 0))
			suits.clear();

		//首部banner
		if (banners != null && banners.size() > 0) {
			// The first banner group becomes a type 1 row at the top, with its own pager adapter.
			ArrayList<BannerImage> bannerss = banners.get(0).getBanner_images();
			MagazinesSuit suit = new MagazinesSuit();
			suit.bannerList = bannerss;
			suit.type = 1;
			suit.bannerViewPagerAdapter = new BannerPagerAdapter(activity, bannerss);
			suits.add(suit);
		}

		//内容
		if (customs != null && customs.size() > 0) {

			for (int i = 0; i < customs.size(); i++) {
				String customName = customs.get(i).getCustom_name();
				ArrayList<Magazine> magazines = customs.get(i).getCustom_images();
				int size = 0;
				// Each group is cut into rows of three; getCustom_images must not be null. For
				// example, 7 magazines give ceil(7 / 3f) = 3 rows, holding items 0-2, 3-5 and 6.
				if (magazines.size() > 0) {
					size = (int) Math.ceil(magazines.size() / 3f);
				}
				for (int j = 0; j < size; j++) {
					MagazinesSuit suit = new MagazinesSuit();
					ArrayList<Magazine> showMagazine = new ArrayList<Magazine>();

					for (int k = 0; k < 3; k++) {
						// The bound check leaves the last row short instead of reading past the
						// end.
						if (magazines.size() > (j * 3 + k))
							showMagazine.add(magazines.get(j * 3 + k));
					}

					suit.name = customName;
					suit.magazine = showMagazine;

					// Only a group's first row is marked isTop.
					if (j == 0) {
						suit.isTop = true;
					} else {
						suit.isTop = false;
					}

					// A name containing the literal in the check gives type 3 and any other
					// non-empty name gives type 2. An empty or null name leaves type unset here.
					if (!TextUtils.isEmpty(customName)) {
						if (customName.contains("最新")) {
							suit.type = 3;
						} else {
							suit.type = 2;
						}
					}

					suits.add(suit);
				}
			}
		}

		//banner
		if (banners != null && banners.size() > 1) {
			ArrayList<BannerImage> bannerss1 = banners.get(1).getBanner_images();
			MagazinesSuit suit = new MagazinesSuit();
			suit.bannerList = bannerss1;
			suit.bannerViewPagerAdapter = new BannerPagerAdapter(activity, bannerss1);
			suit.type = 1;
			suits.add(suit);
		}

		//标签内容
		if (subTypes != null && subTypes.size() > 0) {
			// Each subscription type becomes one type 4 row with its whole image list, and only
			// the first type row is marked isTop.
			for (int i = 0; i < subTypes.size(); i++) {
				MagazinesSuit suit = new MagazinesSuit();
				suit.name = subTypes.get(i).getType_name();
				suit.type = 4;
				suit.magazine = subTypes.get(i).getType_img();
				if (i == 0) {
					suit.isTop = true;
				} else {
					suit.isTop = false;
				}
				suits.add(suit);
			}
		}

		// The loading view disappears 300 ms after the adapter has received the finished list.
		hideLoading();
		suitAdapter.setMagazineSuits(suits);
	}


	/**
	 * Lets a holder be handed a ViewPager through bindViewPager.
	 */
	public interface ViewPagerCallback {
		public void bindViewPager(ViewPager viewPager);
	}

	/**
	 * Created with an empty argument Bundle, since this fragment reads no arguments.
	 */
	public static SubscribeCenterSuitFragment newInstance() {
		Bundle args = new Bundle();
		SubscribeCenterSuitFragment fragment = new SubscribeCenterSuitFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The refresh button restarts all three requests through loadData, or shows the
			// offline panel again.
			case R.id.refresh_home:
				loadData();
				break;
		}
	}

	@Override
	public void onMagazineClick(int magazineId) {
		// Opens the magazine detail screen with the tapped id under the maga_id extra.
		Intent intent = new Intent(activity, MagazineDetailNewActivity2.class);
		intent.putExtra("maga_id", magazineId);
		startActivity(intent);
	}


	@Override
	public void onSuitAllClick(ArrayList<Magazine> magazines, String magazineName) {
		// Passes the group's magazines and name to the list screen under the Magazines and
		// magazine_name extras.
		Intent intent = new Intent(activity, CertainClassListActivity.class);
		intent.putExtra("Magazines", magazines);
		intent.putExtra("magazine_name", magazineName);
		startActivity(intent);
	}

}
