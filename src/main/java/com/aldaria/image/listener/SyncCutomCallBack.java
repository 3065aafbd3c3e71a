/*
 * Callback reporting whether the custom list synced, along with the resulting Custom list.
 */
package com.aldaria.image.listener;

import com.aldaria.image.been.Custom;

import java.util.ArrayList;

public interface SyncCutomCallBack {
	
	public abstract void callBack(boolean sync, ArrayList<Custom> customList);

}
