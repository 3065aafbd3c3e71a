/*
 * Tracks phone call state for the lock service and keeps the static LockService.inCall flag
 * current. When a call rings, it records whether the screen was locked and calls
 * startLockActivity(false, null). When the state returns to idle, it calls startLockActivity(true,
 * null), but only if the screen had been locked before the call.
 */
package com.dalvenor.lockscreen.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dalvenor.lockscreen.utils.LogUtils;

class CallStateListener extends PhoneStateListener {

	final LockService lockService;

	/** 来电前是否处于锁屏状态 */
	boolean wasLockedBeforeCall;

	CallStateListener(LockService lockService) {
		this.lockService = lockService;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
			case TelephonyManager.CALL_STATE_IDLE: {
				LockService.inCall = false;
				LogUtils.d("挂电话了 。如果来电之前是锁屏状态则锁屏");
				if (wasLockedBeforeCall) {
					LogUtils.d("// 在锁屏下，来电到挂断启动锁屏" + incomingNumber);
					this.lockService.startLockActivity(true, null);
				}
				break;
			}
			case TelephonyManager.CALL_STATE_OFFHOOK: {
				LockService.inCall = true;
				LogUtils.d("通话中。");
				break;
			}
			case TelephonyManager.CALL_STATE_RINGING: {
				LogUtils.d("来电话了 。则取消锁屏");
				LockService.inCall = true;
				// LockService.isLocked is read before the startLockActivity call below, so the
				// saved value is the lock state at the moment the phone started ringing.
				if (LockService.isLocked) {// 之前锁屏了
					wasLockedBeforeCall = true;
				} else {// 之前没锁屏
					wasLockedBeforeCall = false;
				}
				this.lockService.startLockActivity(false, null);
				break;
			}
		}
	}
}
