/*
 * Application that starts one background HandlerThread when the class loads, so workHandler exists
 * before onCreate, and sets up the image loader at startup. It also holds three picture lists that
 * screens share through getters and setters: all pictures, grouped pictures and the current
 * selection. The getters return, and the setters replace, the list references themselves.
 */
package com.dalvenor.lockscreen;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.dalvenor.lockscreen.bean.LocalPictureBean;
import com.dalvenor.lockscreen.utils.ImageLoaderHelper;

import org.androidannotations.annotations.EApplication;

import java.util.ArrayList;

@EApplication
public class App extends Application {

	/**
	 * Started in the static initializer and never quit here, so it lives as long as the process;
	 * work posted through workHandler runs on this one thread, one message at a time, in posting
	 * order.
	 */
	public static final HandlerThread workThread;
	public static final Handler workHandler;

	static {
		workThread = new HandlerThread("workThread");
		workThread.start();
		workHandler = new Handler(workThread.getLooper());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoaderHelper.initImageLoader(getApplicationContext());
	}

	ArrayList<LocalPictureBean> pictures = new ArrayList<LocalPictureBean>();
	
	public ArrayList<LocalPictureBean> getPictures() {
		return pictures;
	}

	public void setPictures(ArrayList<LocalPictureBean> pictures) {
		this.pictures = pictures;
	}

	ArrayList<ArrayList<LocalPictureBean>> pictureGroups = new ArrayList<ArrayList<LocalPictureBean>>();

	ArrayList<LocalPictureBean> selectedPictures = new ArrayList<LocalPictureBean>();
	
	public ArrayList<LocalPictureBean> getSelectedPictures() {
		return selectedPictures;
	}

	public void setSelectedPictures(ArrayList<LocalPictureBean> selectedPictures) {
		this.selectedPictures = selectedPictures;
	}
	
	public ArrayList<ArrayList<LocalPictureBean>> getPictureGroups() {
		return pictureGroups;
	}

	public void setPictureGroups(
			ArrayList<ArrayList<LocalPictureBean>> pictureGroups) {
		this.pictureGroups = pictureGroups;
	}
	
}
