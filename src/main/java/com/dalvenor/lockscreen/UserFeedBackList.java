/*
 * Shows the feedback conversation kept by the Umeng feedback SDK. The list starts with a fixed
 * greeting from the developer, followed by the conversation's replies. The FeedbackAgent and
 * Conversation are static, lazily created and shared with UserFeedBackReply. init runs once the
 * views are bound: it creates the adapter and syncs the conversation. openReply opens the reply
 * form with request code 1, and a result of 1 from it triggers another sync. onResume and onPause
 * report the page to Umeng analytics.
 */
package com.dalvenor.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.List;

@EActivity(R.layout.activity_feedbacklist)
public class UserFeedBackList extends BaseActivity {

	@ViewById(R.id.xlv_feenback)
	ListView replyList;

	/**
	 * Static, so one agent and one conversation live per process; the first context passed in is
	 * the one used to create them.
	 */
	private static FeedbackAgent feedbackAgent;
	private static Conversation conversation;

	/**
	 * Creates the agent first if needed, then takes its default conversation; later calls return
	 * the cached one.
	 */
	public static Conversation getConversation(Context context) {
		if (conversation == null) {
			feedbackAgent = getFeedbackAgent(context);
			conversation = feedbackAgent.getDefaultConversation();
		}
		return conversation;
	}

	public static FeedbackAgent getFeedbackAgent(Context context) {
		if (feedbackAgent == null) {
			feedbackAgent = new FeedbackAgent(context);
		}
		return feedbackAgent;
	}

	ReplyAdapter adapter;

	@AfterViews
	void init() {
		// homeTitle and homeDrawable come from BaseActivity.
		this.homeTitle.setText(getString(R.string.user_feedback));
		this.homeDrawable.setProgress(1.0F);
		try {
			feedbackAgent = getFeedbackAgent(this);
			conversation = getConversation(this);
			adapter = new ReplyAdapter(this);
			replyList.setAdapter(adapter);
			syncConversation();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	void syncConversation() {
		UserFeedBackSyncListener listener = new UserFeedBackSyncListener(this);
		conversation.sync(listener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The pair 1/1 matches the request code used in openReply and the setResult(1, ...) call
		// in UserFeedBackReply.submit.
		if (requestCode == 1 && resultCode == 1) {
			syncConversation();
		}
	}

	@Click
	void openReply() {
		UserFeedBackReply_.createBuilder(this).startForResult(1);
	}

	class ReplyAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;

		public ReplyAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
		}

		/**
		 * DevReply is built through reflection, using a declared five-String constructor made
		 * accessible; the arguments after content are fixed literals. The method returns null if
		 * this fails, and getView then leaves the row's texts unchanged.
		 */
		private DevReply createDevReply(String content) {
			DevReply reply = null;
			try {
				Class<?> clazz = DevReply.class;
				Constructor<?> ct = clazz.getDeclaredConstructor(new Class[] { String.class, String.class, String.class, String.class, String.class });
				ct.setAccessible(true);
				reply = (DevReply) ct.newInstance(new Object[] { content, "appkey", "userid", "feedback_id", "user_name" });
			} catch (Exception e) {
				e.printStackTrace();
			}
			return reply;
		}

		@Override
		public int getCount() {
			List<Reply> replies = conversation.getReplyList();
			// One extra row for the greeting: three replies give four rows, and a null list gives
			// just the greeting.
			return replies == null ? 1 : replies.size() + 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_feedback_list, null);
				viewHolder = new ViewHolder();

				viewHolder.replyIcon = (ImageView) convertView.findViewById(R.id.iv_fb_replay);
				viewHolder.dateText = (TextView) convertView.findViewById(R.id.umeng_fb_reply_date);
				viewHolder.dateLayout = (RelativeLayout) convertView.findViewById(R.id.rl_umeng_fb_reply_date);
				viewHolder.leftContent = (TextView) convertView.findViewById(R.id.umeng_fb_reply_content_left);
				viewHolder.rightContent = (TextView) convertView.findViewById(R.id.umeng_fb_reply_content_right);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Reply reply = null;

			// Row 0 is the greeting, with its date row hidden; every other row maps to reply
			// position - 1.
			if (position == 0) {
				reply = createDevReply(getString(R.string.user_feenback_alert));
				viewHolder.dateLayout.setVisibility(View.GONE);
			} else {
				reply = conversation.getReplyList().get(position - 1);
				viewHolder.dateLayout.setVisibility(View.VISIBLE);
			}

			if (reply != null) {
				// Developer replies show on the left with the icon, and user replies show on the
				// right.
				if (reply instanceof DevReply) {
					// 开发者的回复
					viewHolder.leftContent.setVisibility(View.VISIBLE);
					viewHolder.replyIcon.setVisibility(View.VISIBLE);
					viewHolder.rightContent.setVisibility(View.GONE);
					viewHolder.leftContent.setText(reply.getContent() + "");
				} else {
					// 用户的回复
					viewHolder.leftContent.setVisibility(View.GONE);
					viewHolder.replyIcon.setVisibility(View.GONE);
					viewHolder.rightContent.setVisibility(View.VISIBLE);
					viewHolder.rightContent.setText(reply.getContent() + "");
				}
				// The date is formatted for the greeting row too, even though its date layout is
				// hidden.
				viewHolder.dateText.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(reply.getDatetime()));// 格式化时间
			}

			return convertView;
		}

		@Override
		public Object getItem(int position) {
			if (position == 0) {
				return createDevReply(getString(R.string.user_feenback_alert));
			}
			return conversation.getReplyList().get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			// The row position is used as its id.
			return position;
		}

		class ViewHolder {
			RelativeLayout dateLayout;
			ImageView replyIcon;
			TextView dateText;
			TextView leftContent;
			TextView rightContent;
		}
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
