/*
 * Popup menu view that lets the user turn the lock service on or off and open the about and
 * feedback screens. The setting_open_service flag in PrefsHelper drives it: syncServiceState makes
 * the switch and the running LockService match the flag once the views are bound, and
 * toggleService flips the flag, asking for confirmation before turning the service off. Most
 * actions end by calling the optional ActionListener's onDone when a listener is set.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.dalvenor.lockscreen.AboutActivity_;
import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.UserFeedBackList_;
import com.dalvenor.lockscreen.service.LockService;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_main_popupwindow)
public class MainPopupView extends LinearLayout{
	/**
	 * Used to start and stop LockService, launch activities, send the broadcast and read
	 * preferences.
	 */
	Context context;
	@ViewById(R.id.bf_app_open) public ButtonFlat openAppButton;
	@ViewById(R.id.switch_app_open) public SwitchButton serviceSwitch;
	@ViewById(R.id.bf_about) public ButtonFlat aboutButton;
	@ViewById(R.id.bf_feedback) public ButtonFlat feedbackButton;
	@ViewById(R.id.tv_app_open) public TextView openAppLabel;
	/**
	 * Optional; while it is null, actions run without notifying anyone.
	 */
	private ActionListener actionListener;
	
    public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}
    public MainPopupView(Context context) {
        super(context);
        this.context = context;
    }
    
    /**
     * Runs after the layout's views are bound, so serviceSwitch is available here.
     */
    @AfterViews
    void syncServiceState() {
    	// The default is true, so with no stored value the service is started.
    	boolean openService = PrefsHelper.getInstance(context).getBoolean("setting_open_service", true);
    	if(openService) {
    		Intent intent = new Intent(context, LockService.class);
    		serviceSwitch.setChecked(true);
    		boolean isFirstUse = PrefsHelper.getInstance(context).getBoolean("screen_teach_first", true);
    		// Only on first use does the start intent carry service_type 1; otherwise it carries
    		// no extra.
    		if(isFirstUse) {
    			intent.putExtra("service_type", 1);
    		}
    	    context.startService(intent);
    	} else {
    		serviceSwitch.setChecked(false);
    		context.stopService(new Intent(context, LockService.class));
    	}
    	// When the view is created through MainPopupViewImpl.build, this runs before the caller
    	// can set a listener.
    	if(actionListener != null) {
    		actionListener.onDone();
    	}
    }
    
    @Click(R.id.bf_about)
    void openAbout(){
		AboutActivity_.builder(context).start();
		if(actionListener != null) {
    		actionListener.onDone();
    	}
    }
    
    @Click(R.id.bf_feedback)
    void openFeedback(){
    	UserFeedBackList_.intent(context).start();
    	if(actionListener != null) {
    		actionListener.onDone();
    	}
    }
    
    /**
     * The new checked state is not read; the switch only reports that a change happened.
     */
    @CheckedChange(R.id.switch_app_open)
    void onServiceToggled(CompoundButton view, boolean isChecked) {
    	if(actionListener != null) {
    		actionListener.onDone();
    	}
    }
    
    @Click(R.id.bf_app_open)
    void toggleService() {
    	// Reads the same flag as syncServiceState, with the same default of true.
    	boolean isPowerOn = PrefsHelper.getInstance(context).getBoolean("setting_open_service", true);
    	if(isPowerOn) {
    		// Turning off needs confirmation; cancelling leaves the switch, the service and the
    		// flag unchanged.
    		ConfirmDialog confirmDialog = new ConfirmDialog(context, "提示", "确定要关闭好看锁屏吗？", "确定", "取消");
            confirmDialog.show();
            confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
				@Override
				public void onCancel() {
				}
				
				@Override
				public void onConfirm() {
					serviceSwitch.setChecked(false);
					context.stopService(new Intent(context, LockService.class));
					// Saving the flag makes later runs of syncServiceState keep the service
					// stopped.
					PrefsHelper.getInstance(context).putBoolean("setting_open_service", false);
	                MobclickAgent.onEvent(context, "event_012");
				}
			});
    	} else {
    		// Turning on needs no confirmation: the switch is checked, the ACTION_DOWN_IMAGE_START
    		// broadcast is sent and the service is started before the flag is saved.
    		serviceSwitch.setChecked(true);
    		context.sendBroadcast(new Intent("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_START"));
    		context.startService(new Intent(context, LockService.class));
	        PrefsHelper.getInstance(context).putBoolean("setting_open_service", true);
	        MobclickAgent.onEvent(context, "event_011");
    	}
    }
    
    /**
     * Callback for the about, feedback and switch-change actions and the end of the initial sync.
     */
    public interface ActionListener { 
    	void onDone();
    }
}
