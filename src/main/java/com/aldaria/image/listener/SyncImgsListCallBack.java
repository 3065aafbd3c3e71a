/*
 * Callback for image list sync that receives a success flag, an image path, a file count, a long
 * date and per-type counts.
 */
package com.aldaria.image.listener;

import com.aldaria.image.been.CBTypesCount;

import java.util.ArrayList;

/** 同步图片列表的回调，并更新图片*/
public interface SyncImgsListCallBack {

	public abstract void callBack(boolean sync,String imgPath,int img_file_num,long date,ArrayList<CBTypesCount> cbTypesCount);
}
