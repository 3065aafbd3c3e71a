/*
 * Settings screen: it binds a column of flat buttons, fills their status labels from PrefsHelper
 * preferences, and sends each click to another activity or to the lock-service switch. The
 * lock-style label is refreshed in three ways: during initial setup, by a receiver registered in
 * onCreateView, and after the layout activity returns request 102. onResume reads the password
 * type into passwordType and sets its label, and onClick later uses that cached value to pick the
 * password screen. onAttach requires the host activity to implement OnChangeFragmentListener,
 * which is told to refresh when request 100 returns.
 */
package com.dalvenor.lockscreen.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.dalvenor.lockscreen.AboutActivity_;
import com.dalvenor.lockscreen.CollectionActivity2;
import com.dalvenor.lockscreen.FAQActivity_;
import com.dalvenor.lockscreen.LockViewLayoutActivity;
import com.dalvenor.lockscreen.MenuInitAppActivity_;
import com.dalvenor.lockscreen.MenuNotifiCenterActivity_;
import com.dalvenor.lockscreen.PasswordDetailActivity_;
import com.dalvenor.lockscreen.PasswordMainActivity_;
import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.UserFeedBackList_;
import com.dalvenor.lockscreen.service.LockService;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.views.ConfirmDialog;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.Arrays;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SettingFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class SettingFragment extends Fragment implements View.OnClickListener{
	

    /**
     * Values 0, 1 or 2, read from preferences in onResume; onClick uses this cached copy, so it
     * matches the preference as of the last resume.
     */
    private int passwordType;//密码锁类型
	private ButtonFlat aboutButton;

	private ButtonFlat feedbackButton;
	private ButtonFlat commonIssueButton;
	private ButtonFlat lockPasswordButton;
	private ButtonFlat menuNotifiCenterButton;//通知栏中心
	private ButtonFlat systemSettingButton;
	private ButtonFlat mySubscriptionsButton;
	private ButtonFlat lockLayoutButton;//锁屏样式

	private ButtonFlat appOpenButton;

	private TextView lockPasswordText;//锁屏密码
	private TextView menuNotifiCenterText;

	private TextView mySubscriptionsText;

	private TextView lockLayoutText;

	/**
	 * Mirrors the "setting_open_service" preference; the click listener is on the flat button
	 * bf_app_open, not on this switch.
	 */
	SwitchButton appOpenSwitch;

	/**
	 * The host activity, cast in onAttach; it is only called after the subscriptions screen
	 * returns RESULT_OK.
	 */
	private OnChangeFragmentListener listener;
	/**
	 * Created along with the fragment, so onDestroy unregisters the same instance that
	 * onCreateView registered.
	 */
	private LockStyleChangeReceiver lockStyleReceiver=new LockStyleChangeReceiver();
	/**
	 * This inner class reaches the fragment's label, and re-reads the stored style whenever the
	 * style-change broadcast arrives.
	 */
	public class LockStyleChangeReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			updateLockStyleText();
		}
	}

	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	    
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                             Bundle savedInstanceState) {
	        // Inflate the layout for this fragment
	        View rootView = inflater.inflate(R.layout.fragment_setting,
	                container, false);
			// Views must be bound before initSettings, which writes to the switch and the labels.
			initViews(rootView);
	        initSettings();

			// The filter matches only this action, so other broadcasts never reach
			// updateLockStyleText.
			IntentFilter filter=new IntentFilter("com.dalvenor.lockscreen.ACTION_STYLE_CHANGE");
			getActivity().registerReceiver(lockStyleReceiver,filter);
	        return rootView;
	    }

	/**
	 * All nine buttons share this fragment as their click listener, and onClick tells them apart
	 * by view id. The four TextViews show current values beside their buttons.
	 */
	private void initViews(View rootView){
		aboutButton = (ButtonFlat)rootView.findViewById(R.id.bf_about);
		feedbackButton = (ButtonFlat) rootView.findViewById(R.id.bf_feedback);
		commonIssueButton = (ButtonFlat) rootView.findViewById(R.id.bf_common_issue);
		lockPasswordButton = (ButtonFlat) rootView.findViewById(R.id.bf_lock_password);
		menuNotifiCenterButton = (ButtonFlat) rootView.findViewById(R.id.bf_menu_notificenter);
		systemSettingButton = (ButtonFlat) rootView.findViewById(R.id.bf_system_setting);
		mySubscriptionsButton = (ButtonFlat) rootView.findViewById(R.id.bf_my_subscriptions);
		lockLayoutButton = (ButtonFlat) rootView.findViewById(R.id.bf_lock_layout);
		appOpenButton = (ButtonFlat) rootView.findViewById(R.id.bf_app_open);
		appOpenSwitch = (SwitchButton) rootView.findViewById(R.id.switch_app_open);

		aboutButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		commonIssueButton.setOnClickListener(this);
		lockPasswordButton.setOnClickListener(this);
		menuNotifiCenterButton.setOnClickListener(this);
		systemSettingButton.setOnClickListener(this);
		mySubscriptionsButton.setOnClickListener(this);
		lockLayoutButton.setOnClickListener(this);
		appOpenButton.setOnClickListener(this);

		lockPasswordText = (TextView) rootView.findViewById(R.id.bf_lock_password_text);
		menuNotifiCenterText = (TextView) rootView.findViewById(R.id.bf_menu_notificenter_text);
		mySubscriptionsText = (TextView) rootView.findViewById(R.id.bf_my_subscriptions_text);
		lockLayoutText = (TextView) rootView.findViewById(R.id.bf_lock_layout_text);
	}

	private void initSettings(){
		updateLockStyleText();
		// Defaults to true, so the switch shows on until the preference has been saved as false.
		boolean needStartService = PrefsHelper.getInstance(getActivity()).getBoolean("setting_open_service", true);
				if (needStartService) {
					appOpenSwitch.setChecked(true);
				} else {
					appOpenSwitch.setChecked(false);
				}
		updateNotificationText();
	}

    private void updateLockStyleText(){
		// An unset preference also reads as 0 and shows the default-style label.
		int lockStyle=PrefsHelper.getInstance(getActivity()).getInt("sf_setting_lock_style", 0);
		if (lockStyle == 0){
			lockLayoutText.setText("已选：默认样式");
		} else {
			// Styles 1 to 6 map to indices 0 to 5 of this list. For example, a stored style of 3
			// shows the third label.
			List<String> lockLayoutTexts = Arrays.asList("明亮", "随性","复古", "细腻","自信","时尚");
			lockLayoutText.setText("已选:" + lockLayoutTexts.get(lockStyle-1));
		}
	}

	private void updateNotificationText(){
		// Enabled shows a grey label with no icon. Disabled shows a red label with a warning icon
		// on its left.
		if (PrefsHelper.getInstance(getActivity()).getBoolean("setting_notification_alert", false)) {
			menuNotifiCenterText.setText("已开启");
			menuNotifiCenterText.setTextColor(getResources().getColor(R.color.hei_30));
			// Clears any icon left by an earlier disabled state, since this method runs again
			// after request 101.
			menuNotifiCenterText.setCompoundDrawables(null, null, null, null);
		} else {
			menuNotifiCenterText.setText("未开启");
			menuNotifiCenterText.setTextColor(getResources().getColor(R.color.hong));
			Drawable drawable = getResources().getDrawable(R.drawable.icon_setting_tanhao);
			// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
			// drawable's minimum size first.
			drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			// The 16 is in pixels, not dp, so the gap looks narrower on denser screens.
			menuNotifiCenterText.setCompoundDrawablePadding(16);
			menuNotifiCenterText.setCompoundDrawables(drawable,null,null,null);
		}
	}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

		}

		@Override
		public void onStart() {
			super.onStart();
		}


	@Override
	public void onResume() {
		super.onResume();
        // Read again on every resume, so the label updates after returning from the password
        // screens. Any value other than 0 or 1 is labelled as a pattern password.
        passwordType = PrefsHelper.getInstance(getActivity()).getInt("setting_password_type", 0);
		if (passwordType == 0) {
            lockPasswordText.setText("无密码");
        }else if(passwordType == 1){
            lockPasswordText.setText("数字密码");
        }else{
            lockPasswordText.setText("图案密码");
        }
		}

	    /**
	     * Always attaches an empty argument bundle.
	     */
	    public static SettingFragment newInstance() {
	    	SettingFragment fragment = new SettingFragment();
	        Bundle args = new Bundle();
	        fragment.setArguments(args);
	        return fragment;
	    }
	    

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			// The fragment cannot attach to a host that lacks the interface: the cast failure is
			// rethrown with a message naming the activity.
			try {
				listener = (OnChangeFragmentListener) activity;
			} catch (ClassCastException e) {
				throw new ClassCastException(activity.toString()
						+ " must implement OnChangeFragmentListener");
			}
		}

    @Override
    public void onDestroy() {
        super.onDestroy();
		// Unregisters the receiver that onCreateView registered. The activity is still reachable
		// here because detach comes after onDestroy.
		getActivity().unregisterReceiver(lockStyleReceiver);
    }

    @Override
		public void onStop() {
			super.onStop();
		}

	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity activity = getActivity();
		// Only RESULT_OK results act, so a cancelled screen leaves the labels alone. Codes 100,
		// 101 and 102 match the startActivityForResult calls in onClick.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 100) {
				if (listener != null) {
					listener.onRefresh();
				}
			}else if (requestCode == 101) {
				updateNotificationText();
			} else if (requestCode == 102) {
				updateLockStyleText();
			}

		}
			
		super.onActivityResult(requestCode, resultCode, data);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bf_feedback:
			UserFeedBackList_.intent(this).start();
			break;
			case R.id.bf_app_open:
				// The preference, not the switch state, decides which way the tap goes. Because
				// the default is true, a first tap asks for confirmation to turn off.
				boolean serviceRunning = PrefsHelper.getInstance(getActivity()).getBoolean("setting_open_service", true);
				if (serviceRunning) {
					ConfirmDialog dialog = new ConfirmDialog(getActivity(), "提示", "确定要关闭好看锁屏吗？", "确定", "取消");
					dialog.show();
					// The dialog's listener gets this fragment. This branch itself changes neither
					// the switch nor the preference.
					dialog.setListener(new ServiceSwitchListener(SettingFragment.this));
				} else {
					// The enable path sets the switch, sends the image-download broadcast, starts
					// LockService, saves the preference as true, and logs an analytics event.
					appOpenSwitch.setChecked(true);
					//开启
					Intent intent = new Intent("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_START");
					getActivity().sendBroadcast(intent);
					Intent intent1 = new Intent(getActivity(), LockService.class);
					getActivity().startService(intent1);
					PrefsHelper.getInstance(getActivity()).putBoolean("setting_open_service", true);
                    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "event_011");
				}
				break;
		case R.id.bf_my_subscriptions:
               // Request code 100 leads to listener.onRefresh in onActivityResult.
               startActivityForResult(new Intent(getActivity(), CollectionActivity2.class), 100);

                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "event_006");

			break;
        case R.id.bf_system_setting:
            MenuInitAppActivity_.intentFor(SettingFragment.this).start();
            break;
		case R.id.bf_menu_notificenter:
			Intent menuIntent = MenuNotifiCenterActivity_.intentFor(SettingFragment.this).get();
			startActivityForResult(menuIntent, 101);
			break;
		case R.id.bf_lock_password:
			// Type 0 opens the main password screen. Types 1 and 2 both open the detail screen
			// with checkPass set and passType copied from the cached type. Any other value does
			// nothing.
			switch (passwordType){
				case 0:
					//无密码
					PasswordMainActivity_.intentBuilder(this).start();
					break;
				case 1:
					//数字密码
					Intent numberPasswordIntent= PasswordDetailActivity_.intentBuilder(this).get();
					numberPasswordIntent.putExtra("checkPass",true);
					numberPasswordIntent.putExtra("passType",passwordType);
					startActivity(numberPasswordIntent);
					break;
				case 2:
					//图案密码
					Intent imagePasswordIntent= PasswordDetailActivity_.intentBuilder(this).get();
					imagePasswordIntent.putExtra("checkPass",true);
					imagePasswordIntent.putExtra("passType",passwordType);
					startActivity(imagePasswordIntent);
					break;

			}
			break;

		case R.id.bf_lock_layout:
			Intent layoutIntent = new Intent(getActivity(), LockViewLayoutActivity.class);
			startActivityForResult(layoutIntent, 102);
			break;
        case R.id.bf_common_issue:
            // Extra "Type" is 0 for this entry point.
            Intent commonIntent = com.dalvenor.lockscreen.FAQActivity_.intent(SettingFragment.this).get();
            commonIntent.putExtra("Type", 0);
            startActivity(commonIntent);
			break;
        case R.id.bf_about:
            AboutActivity_.builder(SettingFragment.this).start();
            break;


		}

	}
	/**
	 * The host activity implements this, and onAttach enforces it.
	 */
	public interface OnChangeFragmentListener {
		public void onRefresh();

	}

}
