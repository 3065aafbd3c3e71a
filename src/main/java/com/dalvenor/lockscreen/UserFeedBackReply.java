/*
 * Form for sending one feedback message into the shared Umeng conversation. init prefills the
 * contact field from the contact stored in the SDK's UserInfo under CONTACT_KEY; if there is none,
 * it uses the device's line number. submit adds the message to the conversation, stores the typed
 * contact, returns result 1 with the text, reopens the list when the "backList" extra was set, and
 * finishes. Each submit tap is also logged as an analytics event.
 */
package com.dalvenor.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dalvenor.lockscreen.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.HashMap;
import java.util.Map;

@EActivity(R.layout.activity_feedback)
public class UserFeedBackReply extends BaseActivity {

	private Context context=this;
	private FeedbackAgent feedbackAgent;
	private Conversation conversation;
	@ViewById
	EditText contentEdit, contactEdit;
	/**
	 * The key under which the contact text is stored in the UserInfo contact map.
	 */
	private static final String CONTACT_KEY = "plain";
	private	String contact;
	//从list页面跳过来则为true
	private boolean fromList=false;

	@AfterViews
	void init() {
		this.homeTitle.setText(getString(R.string.user_feedback));
		this.homeDrawable.setProgress(1.0F);
		this.rightButton.setVisibility(View.VISIBLE);
		this.rightButton.setTextColor(getResources().getColor(R.color.hong));
		this.rightButton.setText("发送");
		fromList=getIntent().getBooleanExtra("backList", false);
		// The agent and conversation are the static ones shared with UserFeedBackList, so the
		// reply is added to the same conversation the list shows.
		feedbackAgent = UserFeedBackList.getFeedbackAgent(this);
	    conversation = UserFeedBackList.getConversation(this);
		try {
			UserInfo userInfo = feedbackAgent.getUserInfo();
			contact = (userInfo != null && userInfo.getContact() != null) ? userInfo.getContact().get(CONTACT_KEY) : null;
			if (!TextUtils.isEmpty(contact)) {
				contactEdit.setText(contact);
			}  else {
				try {
					TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);// 取得相关系统服务
					// Failures while reading the phone number, such as a missing phone-state
					// permission, are caught and the field stays empty.
					String number = telephonyManager.getLine1Number();
					if (!TextUtils.isEmpty(number)) {
						contactEdit.setText(number);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	@Click
	void submit() {
		String replyContent=contentEdit.getText().toString();
		String contact = contactEdit.getText().toString();
		// Empty content only shows an error on the field; nothing is sent and the screen stays
		// open.
		if(TextUtils.isEmpty(replyContent)){
			contentEdit.setError("您还没有输入反馈内容哦~");
		}else{
			try {
				conversation.addUserReply(replyContent);
				UserInfo userInfo = feedbackAgent.getUserInfo();
				if (userInfo == null) {
					userInfo = new UserInfo();
				}
				Map<String, String> contactMap = userInfo.getContact();
				if (contactMap == null) {
					contactMap = new HashMap<String, String>();
				}
				// The contact is stored even when the field is empty, replacing any earlier value
				// under this key.
				contactMap.put(CONTACT_KEY, contact);
				userInfo.setContact(contactMap);
				feedbackAgent.setUserInfo(userInfo);
				// Result code 1 is what UserFeedBackList.onActivityResult checks before syncing
				// again.
				setResult(1,new Intent().putExtra("content", replyContent));
				ToastUtils.showShort(this, "感谢您的反馈");
				if(fromList){
					// Coming from the list, a new list screen is started before this one finishes.
					UserFeedBackList_.intent(this).start();
				}
				this.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
       // The analytics event is sent on every tap, including taps rejected for empty content.
       MobclickAgent.onEvent(context, "event_013");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
