/*
 * A Gson type token that keeps the full generic type DataResponse<List<ClassificationBean>>, so
 * parsing keeps the list's element type. It also holds the SubscribeCenterFragment that creates
 * it.
 */
package com.dalvenor.lockscreen.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalvenor.lockscreen.bean.ClassificationBean;
import com.dalvenor.lockscreen.bean.DataResponse;

import java.util.List;

class ClassificationListToken extends TypeToken<DataResponse<List<ClassificationBean>>> {
	final SubscribeCenterFragment fragment;

	ClassificationListToken(SubscribeCenterFragment centerFragment) {
		super();
		fragment = centerFragment;
	}
}
