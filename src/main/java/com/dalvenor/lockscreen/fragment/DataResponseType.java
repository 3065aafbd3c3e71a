/*
 * Gson type token that captures the generic type DataResponse<List<IssueBean>>, so JsonUtils can
 * parse the detail response with its list element type intact.
 */
package com.dalvenor.lockscreen.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalvenor.lockscreen.bean.DataResponse;
import com.dalvenor.lockscreen.bean.IssueBean;

import java.util.List;

class DataResponseType extends TypeToken<DataResponse<List<IssueBean>>> {
	final DetailJsonCallback callback;
	
	DataResponseType(DetailJsonCallback callback) {
		this.callback = callback;
	}
}
