/*
 * Shows a web page in a WebView: the FAQ when the Type extra is 0 or absent, otherwise the
 * official site. Loading comes with a dialog, a five-second timeout, a reload button and
 * pull-to-refresh. showLoading hides the page, shows the dialog and schedules message 1 on
 * timeoutHandler; onPageLoaded removes that message and shows the page. The back key and the
 * header home button step back through the WebView history before finishing the activity.
 */
package com.dalvenor.lockscreen;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.dalvenor.lockscreen.utils.JsCallClient;
import com.dalvenor.lockscreen.views.LoadingDialog;
import com.aldaria.image.utils.HaokanLog;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.view_faq)
public class FAQActivity extends BaseActivity {

	@ViewById(R.id.wb_fqp)
	WebView webView;
	@ViewById
	RelativeLayout errorLayout;
	@ViewById
	SwipeRefreshLayout refreshLayout;
	private boolean refreshing = false;
	private String url;
	private int faqType;
	private LoadingDialog loadingDialog;
	public final int pageType = 1;

	@AfterViews
	void initData(){
		Intent intent = getIntent();
		faqType = intent.getIntExtra("Type", 0);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		refreshLayout.setOnRefreshListener(new FAQActivityRefreshListener(this));
		// Only the FAQ branch sets homeTitle; the official-site branch sets just the window title.
		if(faqType == 0){
			setTitle(R.string.faq);
			homeTitle.setText(R.string.faq);
			url = "http://m.vendor.example/faq/lockscreen/";
		}else{
			setTitle(R.string.official_site);
			url = "http://m.vendor.example";
		}
		homeDrawable.setProgress(1);
		//加载dialog
		showLoading();
		//加载页面
		loadUrl();
	}

	void loadUrl() {
		webView.loadUrl(url);
		webView.setWebViewClient(new FAQActivityWebViewClient(this));
		FAQActivityWebChromeClient webChromeClient = new FAQActivityWebChromeClient(this);
		webView.setWebChromeClient(webChromeClient);
		webView.getSettings().setJavaScriptEnabled(true);
		JsCallClient jsCallClient = new JsCallClient(this);
		// With JavaScript enabled, pages can call what JsCallClient exposes through the global
		// object JsCallClient_levect.
		webView.addJavascriptInterface(jsCallClient, "JsCallClient_levect");
		// Replaces the finishing listener that BaseActivity put on homeButton.
		homeButton.setOnClickListener(new BackClickListener());
	}

	@Click(R.id.btn_reload)
	void onRefreshClick(View v){
		HaokanLog.xd("刷新：!isRefreshing=" + !refreshing);
		if (!refreshing) {
			showLoading();
			webView.reload();
		}
		refreshing = false;
	}

	/**加载对话框
	 */
	public void showLoading(){
		webView.setVisibility(View.INVISIBLE);
		errorLayout.setVisibility(View.GONE);
		loadingDialog = new LoadingDialog(this, "精彩马上呈现...", R.anim.frame);
		loadingDialog.show();
		// 设置超时5秒
		Message message = timeoutHandler.obtainMessage();
		// what = 1 marks the timeout; onPageLoaded and onDestroy remove messages with what 1, so
		// the message is delivered only if neither happens within 5000 ms.
		message.what = 1;
		timeoutHandler.sendMessageDelayed(message, 5000);
	}

	/**
	 * 隐藏对话框
	 */
	public void hideLoading() {
		webView.setVisibility(View.VISIBLE);
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
	}

	/**
	 * FAQActivityHandler receives this activity; how it handles message 1 is defined there.
	 */
	private Handler timeoutHandler = new FAQActivityHandler(this);

	@Override
	protected void onDestroy() {
		// Pending timeouts are removed first, so the handler is not delivered a timeout after the
		// activity is destroyed.
		timeoutHandler.removeMessages(1);
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
		super.onDestroy();
	}


	public void onPageLoaded() {
		HaokanLog.xi("详情页加载成功！");
		refreshing = true;
		timeoutHandler.removeMessages(1);
		errorLayout.setVisibility(View.GONE);
		hideLoading();
	}

	class BackClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			if (webView.canGoBack()) {
				webView.goBack();
				homeTitle.setText(webView.getTitle());
			} else {
				finish();
			}
		}
	}
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			homeTitle.setText(webView.getTitle());
			// super.onKeyDown is skipped, so back navigates the WebView instead of finishing the
			// activity.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
