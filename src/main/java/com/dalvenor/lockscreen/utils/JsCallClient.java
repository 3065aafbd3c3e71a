/*
 * Object exposed to a WebView's JavaScript, where each @JavascriptInterface method can be called
 * from page script. client_faq opens the feedback list activity, and the other two methods both
 * show the same thank-you toast.
 */
package com.dalvenor.lockscreen.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.dalvenor.lockscreen.UserFeedBackList_;

/**
 * 供网页 JavaScript 调用的方法
 */

public class JsCallClient {

	Context context;

	public JsCallClient(Context context) {
		this.context = context;
	}

	/**
	 * 打开问题反馈列表
	 */
	@JavascriptInterface
	public void client_faq() {
		UserFeedBackList_.intent(context).start();
	}

	@JavascriptInterface
	public void client_faq_ikonw() {
		ToastUtils.showShort(context, "感谢您的反馈");
	}

	@JavascriptInterface
	public void client_faq_nkonw() {
		ToastUtils.showShort(context, "感谢您的反馈");
	}

}
