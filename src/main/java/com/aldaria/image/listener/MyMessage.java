package com.aldaria.image.listener;

/**
 * 自定义的一个Message对象
 */
public class MyMessage {
	/**  加载请求处理的状态*/
	public int what;
	/**请求处理得到的数据*/
	public Object obj;
	
}
