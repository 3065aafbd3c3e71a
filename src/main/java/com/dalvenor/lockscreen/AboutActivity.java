/*
 * Shows the about screen inside the header frame built by BaseActivity. After views are bound,
 * showVersion sets the title, hides the header shadow and prints the installed version name.
 * Long-presses show the install channel read from manifest metadata, or broadcast a mode-change
 * action. Clicks open the store page, open FAQActivity on the official site, or start an update
 * check behind a loading dialog. The analytics calls in onResume and onPause tie the analytics
 * session to this activity's lifecycle.
 */
package com.dalvenor.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenor.lockscreen.utils.LoadingDialog;
import com.dalvenor.lockscreen.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about)
public class AboutActivity extends BaseActivity {
	@ViewById
	TextView versionText;
	@ViewById
	ImageView tunnelsView;

	Context context = this;
	LoadingDialog dialogHelper = new LoadingDialog();
	
	@AfterInject
	void initAfterViews(){
	}
	
	/**
	 * Relies on BaseActivity.onCreate having already found homeTitle, homeDrawable and shadowView.
	 * If reading the package info throws, the exception is only printed and versionText keeps its
	 * layout text.
	 */
	@AfterViews
	void showVersion() {
		homeTitle.setText(getString(R.string.about));
		homeDrawable.setProgress(1);
		shadowView.setVisibility(View.GONE);
		try {
			String version = "当前版本号： V"
					+ context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).versionName;
			versionText.setText(version);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If the manifest has no metadata bundle or no UMENG_CHANNEL entry, the chained call throws a
	 * NullPointerException, which is only printed, so no toast appears.
	 */
	@LongClick
	void showChannel(){
		try {
			String channelId = getPackageManager()
				    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
				    .metaData.get("UMENG_CHANNEL").toString();
			ToastUtils.showShort(context, channelId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@LongClick
	void switchMode() {
		// Any receiver registered for this action gets the broadcast; the toast is shown whether
		// or not one exists.
		Intent popupIntent = new Intent("com.dalvenor.lockscreen.ACTION_CHANGE_FRAGMENT");
		sendBroadcast(popupIntent);
		ToastUtils.showShort(context, "模式已切换");
	}

	@Click
	void openMarket() {
		try {
			// When no installed app handles market: URIs, startActivity throws and the exception
			// is only printed; the analytics event below is still sent.
			Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
			startActivity(marketIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		MobclickAgent.onEvent(context, "event_014");
	}
	
	@Click
	void openFaq() {
		Intent intent = FAQActivity_.intent(context).get();
		// Any Type other than 0 makes FAQActivity take its official-site branch instead of loading
		// the FAQ page.
		intent.putExtra("Type", 1);
		context.startActivity(intent);
	}

	@Click
	void checkUpdate() {
		// Shows the check-update message in a loading dialog, then allows the update check on any
		// network rather than only Wi-Fi, and sets AboutUpdateListener, which receives this
		// activity, as the update listener.
		dialogHelper.show(context, 0);
		dialogHelper.setMessage(
				context.getString(R.string.dialog_Message_check_update));

		// 友盟检测更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(context);
		UmengUpdateAgent.setUpdateListener(new AboutUpdateListener(this));
		
		MobclickAgent.onEvent(context, "event_015");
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
