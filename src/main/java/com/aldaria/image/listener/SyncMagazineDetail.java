/*
 * Callback for one page of magazine details, with a success flag and the MagazineDetail list.
 */
package com.aldaria.image.listener;

import com.aldaria.image.been.MagazineDetail;

import java.util.ArrayList;

/** 杂志详情列表分页回调 */
public interface SyncMagazineDetail {
	
	public abstract void callBack(boolean sync, ArrayList<MagazineDetail> magazineList);

}
