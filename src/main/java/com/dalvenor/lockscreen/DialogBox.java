/*
 * Takes a string resource id; the null listener means pressing 确定 only dismisses the box.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 只有一个确定按钮的提示框
 */
public class DialogBox {

	public static void showDialog(Activity activity, int messageId) {
		new AlertDialog.Builder(activity).setMessage(messageId).setPositiveButton("确定", null).show();
	}
}
