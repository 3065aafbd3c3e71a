/*
 * Two-way callback for network requests, parameterised by the type of the parsed result.
 */
package com.dalvenor.lockscreen;

/**
 * 网络请求的结果回调
 */
public interface HttpListener<T> {

	public void onSuccess(T objects);

	/**
	 * The code is passed as a string, not as a number.
	 */
	public void onFail(String resultCode, String msg);
}
