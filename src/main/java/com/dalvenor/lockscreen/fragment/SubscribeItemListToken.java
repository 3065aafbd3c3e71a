/*
 * A Gson type token that keeps the full generic type DataResponse<List<SubscribeCenterBean>> for
 * parsing. It also holds the item fragment that creates it.
 */
package com.dalvenor.lockscreen.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalvenor.lockscreen.bean.DataResponse;
import com.dalvenor.lockscreen.bean.SubscribeCenterBean;

import java.util.List;

class SubscribeItemListToken extends TypeToken<DataResponse<List<SubscribeCenterBean>>> {
	final SubscribeCenterItemFragment fragment;

	SubscribeItemListToken(SubscribeCenterItemFragment itemFragment) {
		super();
		fragment = itemFragment;
	}
}
