/*
 * Shows the locally stored lock-screen magazines in a RecyclerView under a pull-down panel that
 * holds update controls and two setting switches, and starts and stops refreshes and image
 * downloads from that panel. Loading and syncing are posted as runnables to App.workHandler.
 * Download progress comes back as broadcasts to an inner receiver, which updates the panel texts,
 * the host's FragmentListener and an optional ProgressCallback. Click handlers, activity results
 * and receivers all share the items list, the catalogues list and the adapter, and each catalogue
 * removal is repeated in the adapter at the same position. The host activity must implement
 * FragmentListener.
 */
package com.dalvenor.lockscreen.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.dalvenor.lockscreen.App;
import com.dalvenor.lockscreen.LocalMapDepotActivity;
import com.dalvenor.lockscreen.MagazineDetailNewActivity2;
import com.dalvenor.lockscreen.MagazinePictureActivity;
import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.adapter.MyLockScreenAdapter;
import com.dalvenor.lockscreen.bean.MyLockScreenBean;
import com.dalvenor.lockscreen.service.DownloadService;
import com.dalvenor.lockscreen.utils.Constants;
import com.dalvenor.lockscreen.utils.ImageDateUtil;
import com.dalvenor.lockscreen.utils.NetworkUtils;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.dalvenor.lockscreen.utils.ToastUtils;
import com.dalvenor.lockscreen.views.ConfirmDialog;
import com.dalvenor.lockscreen.views.RadioDialog;
import com.dalvenor.lockscreen.views.ScrollDownLayout;
import com.aldaria.image.been.Catalogue;
import com.aldaria.image.been.ScreenImg;
import com.aldaria.image.been.Subscribe;
import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyLockScreenFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		MyLockScreenAdapter.OnActionListener, ScrollDownLayout.ScrollListener {


	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;

	/**
	 * Rows backing the adapter. The list is created once in onCreate and handed to the adapter by
	 * reference, so clearing or editing it here changes what the adapter shows.
	 */
	List<MyLockScreenBean> items;
	MyLockScreenAdapter adapter;

	/**
	 * 存放catalogues的数组
	 */
	ArrayList<Catalogue> catalogues;
	/**
	 * Filled with the daily images of a catalogue just before that catalogue's records are deleted
	 * in onCatalogueAction.
	 */
	private ArrayList<ScreenImg> screenImgs;

	private ScrollDownLayout scrollDownLayout;

	private View titleView;
	private View pulldownView;

	private RelativeLayout updateLayout;

	SwitchButton recomSwitch;
	private ButtonFlat numberButton;
	SwitchButton autoUpdateSwitch;

	private TextView updateTimeView;
	private TextView numberView;

	/**
	 * Label of the issues-per-update choice, for example the default "5刊". saveUpdateNumber keeps
	 * only its digits when passing it to ScreenManager.
	 */
	private String updateNumber;
	private boolean autoDownload;
	private boolean acceptSubscribe;
	private TextView stopView;
	private FragmentListener listener;
	private ProgressCallback progressCallback;
	/**
	 * Set by every download progress broadcast and cleared on stop or finish. It decides whether
	 * tapping the empty view stops or starts an update, and whether a network change stops the
	 * download.
	 */
	private boolean downloading;
	private TextView titleUpdateTime;
	/**
	 * Set by onUnsubscribeClick so that the RESULT_OK branch of onActivityResult knows which
	 * magazine's subscription to read again.
	 */
	private int magazineId;

	public MyLockScreenFragment() {
	}

	private ConnectionChangeReceiver connectionReceiver;
	private SubscriptionReceiver subscriptionReceiver;
	
	/**
	 * Created with the fragment, unlike the other two receivers, which are built when they are
	 * registered.
	 */
	private DownloadProgressReceiver progressReceiver = new DownloadProgressReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before onCreateView so that bindViews can hand this same list to the adapter.
		items = new ArrayList<MyLockScreenBean>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_lockscreen, container, false);

		catalogues = new ArrayList<Catalogue>();

		// These three receivers are registered on the host activity and unregistered in onDestroyView.
		registerConnectionReceiver();
		registerSubscriptionReceiver();
		registerDownloadReceiver();

		bindViews(view);
		loadSettings();
		return view;
	}

	/**
	 * 加载设置项
	 */
	private void loadSettings() {
		// Defaults apply on first run: "5刊" for the issue count, and both switches on.
		updateNumber = PrefsHelper.getInstance(this.getActivity()).getString("setting_update_number", "5刊");
		autoDownload = PrefsHelper.getInstance(this.getActivity()).getBoolean("setting_img_down_auto", true);
		acceptSubscribe = PrefsHelper.getInstance(this.getActivity()).getBoolean(
				"setting_not_onli_accept_subscribe", true);
		// The switches are checked before their listeners are attached, so restoring the saved
		// values does not run onCheckedChanged.
		recomSwitch.setChecked(acceptSubscribe);
		autoUpdateSwitch.setChecked(autoDownload);
		recomSwitch.setOnCheckedChangeListener(this);
		autoUpdateSwitch.setOnCheckedChangeListener(this);
		showUpdateNumber(updateNumber);
		String updateTime = ImageDateUtil.getDownloadDateText(getActivity());
		// When no download date is stored, both time views keep their layout text.
		if (!TextUtils.isEmpty(updateTime)) {
			updateTimeView.setText(getActivity().getString(R.string.last_update_time) + updateTime);
			titleUpdateTime.setText(getActivity().getString(R.string.last_update_time) + updateTime);
		}
	}

	private void registerDownloadReceiver() {
		IntentFilter downImgProStartFilter = new IntentFilter();
		downImgProStartFilter.addAction("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_PROGRESS_START");
		downImgProStartFilter.addAction("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_PROGRESS_STOP");
		downImgProStartFilter.addAction("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_PROGRESS");

		// The receiver is registered before the service is started, so the three progress actions
		// are already being listened for when the service gets status 3.
		getActivity().registerReceiver(progressReceiver, downImgProStartFilter);

		Intent download_intent = new Intent(getActivity(), DownloadService.class);
		download_intent.putExtra("down_status", 3);
		getActivity().startService(download_intent);
	}

	private void bindViews(View view) {
		recyclerView = (RecyclerView) view.findViewById(R.id.my_lockscreen_recy);
		scrollDownLayout = (ScrollDownLayout) view.findViewById(R.id.my_lockscreen_scrolldown);

		titleView = view.findViewById(R.id.my_lockscreen_pulldown_title);
		pulldownView = view.findViewById(R.id.my_lockscreen_pulldown_view);
		// The pull-down panel starts fully transparent. onScrollProgress fades it in and fades the
		// title out as the layout opens.
		pulldownView.setAlpha(0);

		titleUpdateTime = (TextView) titleView.findViewById(R.id.pulldown_title_update_time);

		updateLayout = (RelativeLayout) pulldownView.findViewById(R.id.pulldown_view_update);

		numberButton = (ButtonFlat) pulldownView.findViewById(R.id.pulldown_view_setting_number);
		recomSwitch = (SwitchButton) pulldownView.findViewById(R.id.pulldown_view_accept_recom_sb);
		autoUpdateSwitch = (SwitchButton) pulldownView.findViewById(R.id.pulldown_view_automatic_update_sb);

		updateTimeView = (TextView) pulldownView.findViewById(R.id.pulldown_view_update_time);
		numberView = (TextView) pulldownView.findViewById(R.id.pulldown_view_number);
		stopView = (TextView) pulldownView.findViewById(R.id.pulldown_view_update_stop);
		loadingView=(LinearLayout) pulldownView.findViewById(R.id.pulldown_view_update_loading);
		layoutManager = new LinearLayoutManager(getActivity());

		// The adapter gets this fragment and the shared items list. Later changes to items only
		// show after a notify call.
		adapter = new MyLockScreenAdapter(this, getActivity(), items);

		recyclerView.setLayoutManager(layoutManager);
		// setHasFixedSize tells the RecyclerView that adapter changes do not resize it, so inserts
		// and removals skip a full relayout.
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);

		adapter.setOnActionListener(this);
		scrollDownLayout.setListener(this);
		updateLayout.setOnClickListener(this);
		numberButton.setOnClickListener(this);
		stopView.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading is posted to App.workHandler, so it runs later. autoUpdateIfEmpty goes through
		// the same thread after it and back to this one, so it checks the loaded catalogues.
		items.clear();
		loadMagazines();
		// 已经刷新过列表
		PrefsHelper.getInstance(getActivity()).putBoolean("sf_local_img_change", false);
		// The outer post queues behind the load posted just before it. The inner post returns the
		// check to the thread that owns handler.
		App.workHandler.post(new Runnable() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Home may have closed meanwhile; the check needs its activity.
						if (isAdded()) {
							autoUpdateIfEmpty();
						}
					}
				});
			}
		});
	}

	private void loadMagazines() {
		App.workHandler.post(new LoadLocalDataRunnable(this));
	}

	private void autoUpdateIfEmpty() {
		boolean update = false;
		// A null or empty catalogue list counts as having nothing to show.
		if (catalogues == null || catalogues.size() == 0) {
			update = true;
		}

		// The listener is asked only when there is nothing to show, Wi-Fi is off and
		// Constants.ENABLE_STAT is true.
		if (update && !NetworkUtils.isWifiConnected(getActivity()) && Constants.ENABLE_STAT) {
			listener.promptForData();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		boolean isRefresh = PrefsHelper.getInstance(getActivity()).getBoolean("sf_local_img_change", false);
		// The flag is set elsewhere when local images change. The newest local images then replace
		// those of the last row, and the flag stays set here.
		if (isRefresh) {
			try {
				ArrayList<ScreenImg> imgs = ScreenManager.getInstance(getActivity()).getLocalImgs();
				// With no rows there is no last row to update, so the method returns and the
				// adapter is left as it is.
				if (items == null || items.size() < 1)
					return;
				items.get(items.size() - 1).setScreenImgList(imgs);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static MyLockScreenFragment newInstance() {
		Bundle args = new Bundle();
		MyLockScreenFragment fragment = new MyLockScreenFragment();
		// An empty arguments bundle is attached, so getArguments never returns null for fragments
		// built here.
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast fails fast at attach time, so later listener calls can assume the host
			// implements FragmentListener.
			listener = (FragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnDownLoadFragmentListener");
		}
	}

	@Override
	public void onDestroyView() {
		// All three receivers were registered on this same activity in onCreateView, so each one
		// is unregistered exactly once for each view created.
		getActivity().unregisterReceiver(progressReceiver);
		getActivity().unregisterReceiver(subscriptionReceiver);
		getActivity().unregisterReceiver(connectionReceiver);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 10 comes back with the catalogue position and a remaining count. A count of 0
		// removes that catalogue from the list and from the adapter.
		if (resultCode == 10 && data != null) {
			int position = (Integer) data.getExtras().get("position");
			int result = (Integer) data.getExtras().get("count");
			if (result == 0) {
				catalogues.remove(position);
				refreshAfterRemove(position);
			}
		} else if (resultCode == 11) {
			// 已经刷新过列表
			try {
				ArrayList<ScreenImg> imgs = ScreenManager.getInstance(getActivity())
						.getLocalImgs();
				if (items == null || items.size() < 1)
					return;
				items.get(items.size() - 1).setScreenImgList(imgs);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {// 推荐订阅返回

			// Any other result counts as the return from the magazine detail screen. On RESULT_OK
			// the stored subscription state of magazineId is read again, and every matching
			// catalogue is updated and redrawn.
			if (resultCode == getActivity().RESULT_OK) {
				boolean isdy = ScreenManager.getInstance(getActivity())
						.isSubscribed(magazineId);

				boolean subscription = isdy;

				for (Catalogue item : catalogues) {
					if (item.getMagazine_id() == magazineId) {
						item.setSubscripion(subscription);
						int position = catalogues.indexOf(item);
						adapter.notifyItemChanged(position);
					}
				}
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCatalogueClick(Catalogue catalogue) {
		// A catalogue that is not in the list gives an index of -1 and opens nothing. The position
		// is sent along so that a result of 10 can remove the same entry.
		if (catalogues != null && catalogues.size() > 0) {
			int position = catalogues.indexOf(catalogue);
			if (position >= 0) {
				String daily_id = catalogues.get(position).getDaily_id();
				String magazine_name = catalogues.get(position).getMagazine_name();
				Intent intent = new Intent(getActivity(), MagazinePictureActivity.class);

				intent.putExtra("daily_id", daily_id);
				intent.putExtra("magazine_name", magazine_name);
				intent.putExtra("position", position);
				startActivityForResult(intent, 100);
			}
		}
	}

	@Override
	public void onCatalogueAction(Catalogue catalogue) {
		try {
			if (catalogues != null && catalogues.size() > 0) {
				int position = catalogues.indexOf(catalogue);
				// If the catalogue is not in the list, indexOf gives -1 and get throws. The outer
				// catch then leaves everything unchanged.
				String daily_id = catalogues.get(position).getDaily_id();
				screenImgs = ScreenManager.getInstance(getActivity()).getDailyImgs(daily_id,
						false);
				// 删除数据库
				try {
					ScreenManager.getInstance(getActivity()).deleteMagazine(
							catalogue.getMagazine_id(),
							Integer.parseInt(daily_id));
				} catch (Exception e) {
					e.printStackTrace();
				}
				catalogues.remove(position);
				ToastUtils.showShort(getActivity(), "删除成功");
				// 发广播更新锁屏
				getActivity().sendBroadcast(new Intent("com.dalvenor.lockscreen.ACTION_REFRESH_LOCK_VIEW"));
				refreshAfterRemove(position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void refreshAfterRemove(int position) {
		// Adapter rows are removed at the catalogue's index, which assumes the adapter keeps its
		// catalogue rows in the same order as catalogues.
		adapter.removeItem(position);
		adapter.notifyItemRemoved(position);
		// When the last catalogue is gone, a type-0 row is put at the top. Its subscribed flag is
		// true when ScreenManager finds any magazine and false when the result is null or empty.
		if (catalogues.size() == 0) {

			MyLockScreenBean bean = new MyLockScreenBean();
			ArrayList<Subscribe> subscribe_magazines = (ArrayList<Subscribe>) ScreenManager
					.getInstance(getActivity()).findAllMagazines();
			if (subscribe_magazines == null || subscribe_magazines.size() == 0) {
				bean.setAlreadySubscribe(false);
			} else {
				bean.setAlreadySubscribe(true);
			}

			bean.setType(0);
			items.add(0, bean);
			adapter.notifyItemInserted(0);
		}
	}

	@Override
	public void onSubscribeClick(Catalogue catalogue) {
		// This is the state before the click. It is stored with insertSubscription, picks which
		// analytics event is recorded, and is inverted on every catalogue that has the same
		// magazine id.
		boolean subscription = catalogue.isSubscripion();
		// 发广播
		getActivity().sendBroadcast(new Intent("com.dalvenor.lockscreen.ACTION_SUBSCRIPTION_STATUS"));
		ScreenManager.getInstance(getActivity()).insertSubscription(catalogue.getMagazine_id(),
				catalogue.getMagazine_name(), catalogue.getUrl_img(),
				catalogue.isSubscripion());
		if (subscription) {
			MobclickAgent.onEvent(getActivity(), "event_038");
		} else {
			MobclickAgent.onEvent(getActivity(), "event_039");
		}
		for (Catalogue item : catalogues) {
			if (item.getMagazine_id() == catalogue.getMagazine_id()) {
				item.setSubscripion(!subscription);
				int position = catalogues.indexOf(item);
				adapter.notifyItemChanged(position);
			}
		}
	}

	@Override
	public void onNativePicClick() {
		startActivityForResult(new Intent(getActivity(), LocalMapDepotActivity.class),
				100);
	}

	@Override
	public void onNoDataClick() {
		// The empty view works as a toggle. It stops a running download and otherwise starts a
		// refresh.
		if (downloading)
			stopUpdate();
		else {
			startUpdate();
			MobclickAgent.onEvent(getActivity(), "event_016");
		}
	}

	private void updateProgress(float progress) {
		if (listener != null) {
			// The listener gets the value cut to an int while the text is rounded. For 37.8, the
			// listener sees 37 and the text shows "38%".
			listener.setDownloadProgress((int) progress, false);
		}

		if (progressCallback != null) {
			progressCallback.setProgressText(formatProgressText(progress));
		}

		updateTimeView.setText(formatProgressText(progress));
	}

	private String formatProgressText(float progress) {
		// NumberFormat.getInstance follows the default locale and rounds half-even, so 12.5
		// becomes "12" and 13.5 becomes "14".
		NumberFormat format = NumberFormat.getInstance();
		format.setMaximumFractionDigits(0);
		String progressText = format.format(progress) + "%";

		return String.format(getString(R.string.recy_downloading), progressText);
	}

	@Override
	public void onScrollProgress(float progress) {
		// Below 0.4 the alphas are left as they are. At 0.7 the panel gets alpha 0.7 and the title
		// 0.3.
		if (progress > 0.4) {
			pulldownView.setAlpha(progress);
			titleView.setAlpha(1 - progress);
		}
	}

	@Override
	public void onScrollPositionChanged(int position) {

	}

	@Override
	public void onScrollStateChanged(ScrollDownLayout.Status status) {
		// Closing resets both alphas, because onScrollProgress does not change them below 0.4.
		if (status == ScrollDownLayout.Status.CLOSED) {
			titleView.setAlpha(1);
			pulldownView.setAlpha(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pulldown_view_update:
			// Refresh taps are ignored while a sync is loading or images are downloading. The
			// loading view only appears if startUpdate got past its guards and set loading.
			if (!loading && !downloading) {
				startUpdate();
				if (loading)
					loadingView.setVisibility(View.VISIBLE);
				MobclickAgent.onEvent(getActivity(), "event_016");
			}
			break;
		case R.id.pulldown_view_update_stop:
			stopUpdate();
			break;
		case R.id.pulldown_view_setting_number:
			// The tag 320 and the current label are passed on to the dialog's selection listener.
			// Its choice reaches saveUpdateNumber from there.
			showChoiceDialog("每次至少更新期刊数量", Constants.VOLUME_OPTIONS,
					320, updateNumber, true);
			break;
		}
	}

	public void stopUpdate() {
		if (listener != null) {
			// The listener is told the download is done with a progress of 0, and the callback is
			// told it was cancelled.
			listener.setDownloadProgress(0, true);
		}

		if (progressCallback != null) {
			progressCallback.onDownloadCancelled();
		}
		downloading = false;
		Intent download_intent = new Intent(getActivity(), DownloadService.class);
		// down_status 2 is the value sent to the service to stop, while registerDownloadReceiver
		// sends 3.
		download_intent.putExtra("down_status", 2);
		getActivity().startService(download_intent);
		// A stopped download still records the current time as the last download time and
		// refreshes the lock view.
		PrefsHelper.getInstance(getActivity()).putLong("last_down_img_time", System.currentTimeMillis());
		getActivity().sendBroadcast(new Intent("com.dalvenor.lockscreen.ACTION_REFRESH_LOCK_VIEW"));
		MobclickAgent.onEvent(getActivity(), "event_017");

		updateTimeView.setText("最近更新：刚刚");
		titleUpdateTime.setText("最近更新：刚刚");

		stopView.setVisibility(View.GONE);
	}

	private void showChoiceDialog(String title, String[] data, int tag, String oldCheck, boolean isCount) {
		RadioDialog rDialog=new RadioDialog(getActivity(), title, data, oldCheck, isCount);
		rDialog.show();
		// The listener is set after show(), so a choice can only be handled once it is attached.
		rDialog.setListener(new ActionSelectListener(this, tag)); 
	}

	/**
	 * This handler is bound to the looper of the thread that builds the fragment. The posts from
	 * onActivityCreated use it to come back from App.workHandler.
	 */
	Handler handler = new Handler();
	/**
	 * startUpdate returns at once while this is set. Only startUpdate assigns it, and only to
	 * true.
	 */
	boolean requesting;
	private LinearLayout loadingView;

	/**
	 * 刷新列表
	 */
	private void startUpdate() {
		// A second call while a request is in progress does nothing.
		if (requesting)
			return;
		// With no connection, only a toast is shown, and neither flag changes.
		if (!NetworkUtils.isNetworkConnected(getActivity())) {
			ToastUtils.showLong(getActivity(), getString(R.string.no_net_err));
			return;
		}
		requesting = true;
		loading = true;
		ToastUtils.showShort(getActivity(), getString(R.string.data_request_hint));
		App.workHandler.post(new SyncMagazineRunnable(this));
	}

	/**
	 * Set by startUpdate and cleared by finishUpdate. It keeps onClick from starting a second
	 * refresh and decides whether the loading view is shown.
	 */
	private boolean loading;

	void finishUpdate(boolean isSuccess) {
		// The loading state and its view are reset before the null-activity checks, so a detached
		// fragment still clears them.
		loading = false;
		if (loadingView.getVisibility()==View.VISIBLE) {
			loadingView.setVisibility(View.GONE);
		}
		if (isSuccess) {
			if (getActivity() == null) {
				return;
			}
			getActivity().sendBroadcast(new Intent("com.dalvenor.lockscreen.ACTION_SAVE_LAST_GET_MAGAZINE_DATE"));

		}
		if (getActivity() == null) {
			return;
		}
		// Only a positive count of new images leads to the download prompt, and otherwise a toast
		// is shown. The size is given in bytes and shown in megabytes with two decimals, so
		// 5242880 bytes becomes "5.00M".
		if (ScreenManager.getInstance(getActivity()).getDownImagesCount() > 0) {
			try {
				double calculate = ScreenManager.getInstance(getActivity())
						.getDownImagesSize()
						/ 1024.0 / 1024.0;
				DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
				String size = decimalFormat.format(calculate) + "M";// format返回的是字符串

				// 计算下载图片的大小确定是否下载
				String hintStr = "新内容大小" + size + "," + "确定要下载吗？";
				// On a network other than Wi-Fi, the prompt warns that mobile data will be used
				// and shows the same size.
				if (!NetworkUtils.isWifiConnected(getActivity()))
					hintStr = "您当前为移动网络数据，确定下载将耗费您" + size + "左右的数据流量，确认继续吗？";
				ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(),
						"发现新杂志", hintStr, "下载", "稍后再说");
				// What happens on "下载" is decided by DownloadConfirmListener, given this fragment.
				confirmDialog.setListener(new DownloadConfirmListener(this));
				confirmDialog.show();
				confirmDialog.applyTextColors();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ToastUtils.showShort(getActivity(), "没有新的图片可更新");
		}
	}

	private void showSubscriptionWarning() {
		ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), "提示",
				"杂志更新时，您将只更新已订阅的期刊，不获取我们为您推荐的期刊。", "确认", "再考虑下");
		// The subscription preference is not written here, which is unlike turning the switch on.
		// The outcome depends on SubscribeSwitchListener.
		confirmDialog.setListener(new SubscribeSwitchListener(this));
		confirmDialog.show();
	}

	void saveUpdateNumber(String number) {
		// Every non-digit is removed, so "5刊" becomes "5" and then 5. A label with no digits
		// leaves an empty string, and parseInt throws before anything is stored.
		Pattern p = Pattern.compile("[^0-9]");
		Matcher m = p.matcher(number);
		int num = Integer.parseInt(m.replaceAll("").trim());
		ScreenManager.getInstance(getActivity()).setDailyNum(num);
		// The full label is stored, not just the number, so loadSettings can show it again
		// unchanged.
		PrefsHelper.getInstance(getActivity()).putString("setting_update_number", number);

		showUpdateNumber(number);
		updateNumber = number;
	}

	private void showUpdateNumber(String number) {
		numberView.setText(String.format(getActivity().getResources().getString(R.string.update_number), number));
	}

	/**
	 * The parameter has the same name as the recomSwitch field. The id decides which of the two
	 * switches changed.
	 */
	@Override
	public void onCheckedChanged(CompoundButton recomSwitch, boolean isChecked) {
		switch (recomSwitch.getId()) {

		case R.id.pulldown_view_accept_recom_sb:
			// Turning recommendations on is saved right away and turns push on. Turning them off
			// only opens a confirmation dialog.
			if (isChecked) {
				PrefsHelper.getInstance(getActivity()).putBoolean(
						"setting_not_onli_accept_subscribe", true);
				ScreenManager.getInstance(getActivity()).setNeedPush(true);
				MobclickAgent.onEvent(getActivity(), "event_036");
			} else {
				showSubscriptionWarning();
			}
			break;

		case R.id.pulldown_view_automatic_update_sb:
			onAutoUpdateToggled(isChecked);
			break;
		}

	}

	private void onAutoUpdateToggled(boolean isChecked) {
		// Turning auto-download on writes both preferences at once. Turning it off asks first,
		// through AutoDownloadSwitchListener.
		if (isChecked) {
			enableAutoDownload();
			MobclickAgent.onEvent(getActivity(), "event_019");
		} else {
			ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), "提示",
					"您将无法获取海量美图作为您的锁屏图片，确定继续？", "我不要美图", "重新选择");
			confirmDialog.setListener(new AutoDownloadSwitchListener(this));
			confirmDialog.show();
		}

	}

	public void enableAutoDownload() {
		PrefsHelper.getInstance(getActivity()).putBoolean("setting_img_down_auto",
				true);
		PrefsHelper.getInstance(getActivity()).putBoolean(
				"setting_down_image_auto_wifi", true);
	}

	public void setProgressCallback(ProgressCallback progressCallback) {
		this.progressCallback = progressCallback;
	}

	@Override
	public void onSubscribeAllClick() {
		listener.openDepot();
	}

	private void registerConnectionReceiver() {
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		connectionReceiver = new ConnectionChangeReceiver();
		getActivity().registerReceiver(connectionReceiver, filter);
	}

	private void registerSubscriptionReceiver() {
		subscriptionReceiver = new SubscriptionReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dalvenor.lockscreen.ACTION_SUBSCRIPTION_STATUS");
		getActivity().registerReceiver(subscriptionReceiver, filter);
	}

	@Override
	public void onUnsubscribeClick(Catalogue catalogue) {
		magazineId = catalogue.getMagazine_id();
		Intent intent = new Intent(getActivity(), MagazineDetailNewActivity2.class);
		intent.putExtra("maga_id", catalogue.getMagazine_id());
		startActivityForResult(intent, 1);

	}

	/**
	 * maxCount and progressValue hold the last broadcast's extras. Each action works out the same
	 * percentage, but only STOP finishes the download and reloads the list.
	 */
	private class DownloadProgressReceiver extends BroadcastReceiver {
		private int maxCount, progressValue;

		@Override
		public void onReceive(Context context, Intent data) {
			String action = data.getAction();
			if (!TextUtils.isEmpty(action)) {
				// Any broadcast with an action shows the stop control and sets downloading,
				// including STOP, which hides and clears them again further down.
				if (stopView.getVisibility() != View.VISIBLE)
					stopView.setVisibility(View.VISIBLE);
				maxCount = data.getIntExtra("maxCount", 0);
				progressValue = data.getIntExtra("value", 0);

				float progress;
				// A maxCount of 0 would make the float division give NaN or Infinity, so the
				// progress is taken as 0 instead. With value 3 and maxCount 12, it is 25.0.
				if (maxCount == 0)
					progress = 0.0f;
				else {
					progress = ((float) progressValue / (float) maxCount) * 100;
				}

				downloading = true;
				if (action.equals("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_PROGRESS_START")) {
					updateProgress(progress);
				} else if (action.equals("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_PROGRESS")) {
					updateProgress(progress);
				} else if (action.equals("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_PROGRESS_STOP")) {
					PrefsHelper.getInstance(context).putLong("last_down_img_time", System.currentTimeMillis());
					// The progress text is replaced straight away by the "just updated" text on
					// the next line.
					updateTimeView.setText(formatProgressText(progress));
					updateTimeView.setText("最近更新：刚刚");
					titleUpdateTime.setText("最近更新：刚刚");

					stopView.setVisibility(View.GONE);

					if (listener != null) {
						listener.setDownloadProgress(0, true);
					}

					if (progressCallback != null) {
						progressCallback.onDownloadFinished();
					}

					downloading = false;

					// The rows are emptied before reloading, so the posted load starts from an
					// empty list.
					items.clear();
					MyLockScreenFragment.this.loadMagazines();
				}
			}
		}
	}

	private class SubscriptionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent data) {
			String action = data.getAction();
			if (!TextUtils.isEmpty(action) && action.equals("com.dalvenor.lockscreen.ACTION_SUBSCRIPTION_STATUS")) {
				// Every row is redrawn, because the broadcast does not say which magazine changed.
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Set through setProgressCallback, and it may be absent. Each call here is guarded against
	 * null.
	 */
	public interface ProgressCallback {
		void setProgressText(String progress);

		void onDownloadFinished();

		void onDownloadCancelled();
	}

	/**
	 * The host activity must implement this, as onAttach enforces. openDepot, promptForData and
	 * the auto-update check call it without a null check.
	 */
	public interface FragmentListener {
		void openDepot();

		void setDownloadProgress(int progress, boolean done);

		void promptForData();
	}
	
	public class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 获得网络连接服务
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
			NetworkInfo mobNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
			NetworkInfo wifiNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);   
			// If the system returns no info for either network type, nothing is done.
			if (mobNetInfo != null && wifiNetInfo != null) {
				// A running download is stopped when neither network is connected, or when only
				// mobile data is connected. With Wi-Fi up, the download keeps going.
				if (!mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
					if (downloading) {
						stopUpdate();
					}
		                
				} else {
					// 只有移动网络连接时停止下载
					if (mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
						if (downloading) {
							stopUpdate();
						}
					}
				}
			}
		}
	}
	
	public void collapsePulldown() {
		// The layout is closed only when it exists and is open, so a call made before the view is
		// created does nothing.
		if (scrollDownLayout != null && scrollDownLayout.isOpened()) {
			scrollDownLayout.scrollToClose();
		}
	}
	
}
