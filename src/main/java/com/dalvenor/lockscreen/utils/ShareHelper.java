/*
 * Each request becomes one ACTION_SEND intent shown through the system chooser. The shareType does
 * not change where the content goes; it only selects which SHARE_MEDIA value is reported to the
 * listener. The listener gets onStart before the chooser opens and onComplete right after it is
 * launched.
 */
package com.dalvenor.lockscreen.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalvenor.lockscreen.bean.ShareBean;
import com.aldaria.image.been.ScreenImg;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.File;

/**
 * 分享：把图片或链接交给系统的分享界面，交出后把结果报给监听器(200成功，其他失败)。
 * 分享类型 1:微信 2:朋友圈 3:新浪微博 4:QQ空间 5:QQ
 */
public class ShareHelper {

	/** 没有可以分享的应用 */
	public static final int STATUS_NO_APP = -1;

	private Activity activity;

	public ShareHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Any type outside 1 to 4, including 0 and negative values, reports QQ.
	 */
	private static SHARE_MEDIA getPlatform(int shareType) {
		switch (shareType) {
			case 1:
				return SHARE_MEDIA.WEIXIN;
			case 2:
				return SHARE_MEDIA.WEIXIN_CIRCLE;
			case 3:
				return SHARE_MEDIA.SINA;
			case 4:
				return SHARE_MEDIA.QZONE;
			default:
				return SHARE_MEDIA.QQ;
		}
	}

	/**
	 * 分享锁屏图片：本地有图片文件时分享图片，否则分享图片地址。shareUrl为空时链接用图片的点击地址
	 */
	public void shareScreenImg(int shareType, ScreenImg screenImg, String shareUrl,
			SocializeListeners.SnsPostListener listener) {
		// The link is chosen in order: the non-empty shareUrl, then the image's click URL, then
		// the image URL itself.
		String url = !TextUtils.isEmpty(shareUrl) ? shareUrl
				: (!TextUtils.isEmpty(screenImg.getUrl_click()) ? screenImg.getUrl_click() : screenImg.getUrl_img());
		// A File is made only for a non-empty local path. share still checks isFile, so a path to
		// a missing file falls back to a text share.
		File image = TextUtils.isEmpty(screenImg.getUrl_local()) ? null : new File(screenImg.getUrl_local());
		share(shareType, screenImg.getTitle(), url, image, listener);
	}

	/** 分享杂志/期刊：标题和链接 */
	public void shareBean(int shareType, ShareBean shareBean, SocializeListeners.SnsPostListener listener) {
		String url = !TextUtils.isEmpty(shareBean.getSkip_url()) ? shareBean.getSkip_url() : shareBean.getImg_url();
		share(shareType, shareBean.getTitle(), url, null, listener);
	}

	private void share(int shareType, String title, String url, File image,
			SocializeListeners.SnsPostListener listener) {
		if (listener != null) {
			listener.onStart();
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		String text = TextUtils.isEmpty(title) ? "" : title;
		if (!TextUtils.isEmpty(url)) {
			text = TextUtils.isEmpty(text) ? url : text + " " + url;
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (image != null && image.isFile()) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		} else {
			intent.setType("text/plain");
		}
		// 200 only means the chooser was started, not that the user finished sharing. Any
		// exception from startActivity turns the status into STATUS_NO_APP.
		int status = 200;
		try {
			activity.startActivity(Intent.createChooser(intent, "分享到"));
		} catch (Exception e) {
			e.printStackTrace();
			status = STATUS_NO_APP;
		}
		if (listener != null) {
			// A new empty SocializeEntity is passed because the system share has no entity of its
			// own.
			listener.onComplete(getPlatform(shareType), status, new SocializeEntity());
		}
	}

	/**
	 * 系统分享界面不返回结果，分享结果在交出时已经报给监听器，这里没有要处理的
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
