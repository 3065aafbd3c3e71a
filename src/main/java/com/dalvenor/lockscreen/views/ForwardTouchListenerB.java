package com.dalvenor.lockscreen.views;

import android.view.MotionEvent;
import android.view.View;

class ForwardTouchListenerB implements View.OnTouchListener {
	final LockNumberViewImpl target;

	ForwardTouchListenerB(LockNumberViewImpl self) {
		target = self;
	}

	@Override
	public boolean onTouch(View v, MotionEvent m) {
		return this.target.handleTouch(v, m);
	}
}
