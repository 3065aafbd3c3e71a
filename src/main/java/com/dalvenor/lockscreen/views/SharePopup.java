/*
 * Full-screen popup anchored at the bottom that offers share targets for a ShareBean. The
 * constructor inflates the dialog layout into a focusable PopupWindow, binds the five target
 * buttons to this object's onClick, and attaches back-key and background-tap handlers that both
 * call dismiss. show displays the window and plays the in animations; dismiss only plays the out
 * animations and hands the content animation a DismissAnimationListener. Each target click maps
 * its view id to a share type number that is passed to ShareHelper.
 */
package com.dalvenor.lockscreen.views;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.bean.ShareBean;
import com.dalvenor.lockscreen.utils.ShareHelper;

public class SharePopup implements View.OnClickListener {
	private LinearLayout weiboButton;
	private LinearLayout qqButton;
	private LinearLayout qzoneButton;
	private LinearLayout wechatFavoriteButton;
	private LinearLayout wechatMomentsButton;
	private Activity activity;
	private Animation contentInAnimation;
	private Animation bgInAnimation;
	private ShareBean shareBean;
	private ShareHelper shareHelper;

	private LinearLayout dialogRoot;
	private View shareView;

	/**
	 * Package-private so DismissRunnable can close the window directly.
	 */
	PopupWindow popupWindow;

	public SharePopup(Activity activity, ShareBean shareBean) {
		super();
		this.activity = activity;
		this.shareBean = shareBean;
		LayoutInflater inflater = activity.getLayoutInflater();
		View contentView = inflater.inflate(R.layout.dialog_share, null);
		// -1 is MATCH_PARENT for width and height; the final true makes the window focusable so it
		// receives key events such as back.
		popupWindow = new PopupWindow(contentView, -1, -1, true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// Style 0 turns off the window's own transition; the view animations in show and dismiss
		// are used instead.
		popupWindow.setAnimationStyle(0);
		// Lets the content view take focus so its key listener sees the back key.
		contentView.setFocusableInTouchMode(true);
		this.shareView = contentView.findViewById(R.id.share_view);
		this.dialogRoot = (LinearLayout) contentView.findViewById(R.id.dialog_window_root);
		bgInAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.popupwindow_bg_in);
		contentInAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.dialog_in_from_bottom);
		bindShareButtons(contentView);
		contentView.setOnKeyListener(new BackKeyListener(this));
		// shareView is the view that plays the background animations, and a tap on it starts
		// dismissal.
		shareView.setOnClickListener(new DismissClickListener(this));
	}

	private void bindShareButtons(View contentView) {
		weiboButton = (LinearLayout) contentView.findViewById(R.id.social_share_weibo);
		qqButton = (LinearLayout) contentView.findViewById(R.id.social_share_qq);
		qzoneButton = (LinearLayout) contentView.findViewById(R.id.social_share_qzone);
		wechatFavoriteButton = (LinearLayout) contentView.findViewById(R.id.social_share_wechatfavorite);
		wechatMomentsButton = (LinearLayout) contentView.findViewById(R.id.social_share_wechatmoments);
		weiboButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		qzoneButton.setOnClickListener(this);
		wechatFavoriteButton.setOnClickListener(this);
		wechatMomentsButton.setOnClickListener(this);
	}

	public void show() {
		// Anchored to the activity's decor view at the bottom with no offset.
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		// setAnimation attaches the animations so they run when the views are next drawn, right
		// after the window appears.
		shareView.setAnimation(bgInAnimation);
		dialogRoot.setAnimation(contentInAnimation);
	}

	// plays the out animations; the window itself is dismissed when they end
	final void dismiss() {
		// Does nothing once the window is no longer showing, so late back presses or taps don't
		// replay the animations.
		if((popupWindow != null) && popupWindow.isShowing()) {
			Animation contentOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.dialog_out_from_bottom);
			// Only the content animation gets the listener, so the closing step follows the end of
			// the content slide-out, not the background fade.
			contentOutAnimation.setAnimationListener(new DismissAnimationListener(this));
			shareView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.popupwindow_bg_out));
			dialogRoot.startAnimation(contentOutAnimation);
		}
	}

	@Override
	public void onClick(View clicked) {
		// Each target's view id maps to a fixed share type number that is passed unchanged to
		// ShareHelper.
		switch (clicked.getId()) {
		case R.id.social_share_wechatmoments:
			share(2);
			break;
		case R.id.social_share_wechatfavorite:
			share(1);
			break;
		case R.id.social_share_qzone:
			share(4);
			break;
		case R.id.social_share_weibo:
			share(3);
			break;
		case R.id.social_share_qq:
			share(5);
			break;
		}
	}

	private void share(int shareType) {
		// The ShareHelper is created on the first share and reused afterwards.
		if (shareHelper == null)
			shareHelper = new ShareHelper(activity);
		// The share result goes to a ShareResultListener bound to this popup.
		shareHelper.shareBean(shareType, shareBean, new ShareResultListener(this));
	}

}
