/*
 * Callback for special-topic sync that receives a success flag, an image path and the CBSpecial
 * list.
 */
package com.aldaria.image.listener;

import com.aldaria.image.been.CBSpecial;

import java.util.ArrayList;

/** 同步专题的回调*/
public interface SyncSpecialCallBack {
	
	public abstract void callBack(boolean sync,String imgPath,ArrayList<CBSpecial> cbSpecial);

}
