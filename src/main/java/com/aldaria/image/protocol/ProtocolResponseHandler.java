package com.aldaria.image.protocol;

import android.text.TextUtils;

import com.aldaria.image.listener.LoadCallBack;
import com.aldaria.image.listener.MyMessage;
import com.aldaria.image.utils.HaokanLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("rawtypes")
class ProtocolResponseHandler extends AsyncHttpResponseHandler {
	// loopj 1.4.4 reaches a handler from its answer's message only through a weak reference, so a
	// handler that nothing else holds may be collected before its answer is taken and the answer
	// is lost. Each handler is held here until its request has finished.
	private static final Set<ProtocolResponseHandler> running = Collections
			.synchronizedSet(new HashSet<ProtocolResponseHandler>());
	private final LoadCallBack callback;
	private final int page;
	final BaseProtocol protocol;

	ProtocolResponseHandler(BaseProtocol protocol, int page, LoadCallBack callback) {
		this.protocol = protocol;
		this.page = page;
		this.callback = callback;
		running.add(this);
	}

	@Override
	public void onFinish() {
		running.remove(this);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		MyMessage message = new MyMessage();
		try {
			// Empty content, a null parse result and any exception all end in a FAIL message.
			if (!TextUtils.isEmpty(content)) {
				Object object = protocol.paserJson(content);
				if (object != null) {
					// Content is saved only after parsing gives a non-null result, so error
					// responses never reach the local store.
					protocol.saveLocal(content, page);
					if(BaseProtocol.isDocache()){
						// When caching is on, the same content is also saved under page
						// Integer.MAX_VALUE.
						protocol.saveLocal(content, Integer.MAX_VALUE);
					}
					message.what = protocol.SUCCESS;
					message.obj = object;
					callback.handleMessage(message);
				} else {
					message.what = protocol.FAIL;
					callback.handleMessage(message);
				}
			} else {
				message.what = protocol.FAIL;
				callback.handleMessage(message);
			}
		} catch (Exception e) {
			// A fresh message is used here. If the callback threw while handling SUCCESS, it
			// receives FAIL afterwards.
			MyMessage message2 = new MyMessage();
			message2.what = protocol.FAIL;
			callback.handleMessage(message2);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		MyMessage message = new MyMessage();
		message.what = protocol.FAIL;
		callback.handleMessage(message);
		HaokanLog.d("联网失败："+error+ " : " +content);
	}

}
