/*
 * Parses one page of the magazine-detail JSON response into the detail fragment's adapter. It also
 * updates the fragment's paging state (dailyId, noMoreData, loading) and picks which footer the
 * adapter shows.
 */
package com.dalvenor.lockscreen.fragment;

import com.dalvenor.lockscreen.bean.DataResponse;
import com.dalvenor.lockscreen.bean.IssueBean;
import com.dalvenor.lockscreen.utils.JsonUtils;
import com.aldaria.image.listener.SyncJsonCallBack;

import java.util.List;

class DetailJsonCallback implements SyncJsonCallBack {
	final MagazineDetailFragment2 fragment;
	
	DetailJsonCallback(MagazineDetailFragment2 fragment) {
		this.fragment	= fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public String callBack(String json) {
		// The listener is cleared in onDestroy, so it is checked for null here; the calls on
		// fragment.adapter below have no such guard.
		if (fragment.listener != null) {
			fragment.listener.onLoadFinished();
		}
		DataResponse<List<IssueBean>> dataResponse = (DataResponse<List<IssueBean>>) JsonUtils
				.fromJson(json, (new DataResponseType(this)).getType());
		List<IssueBean> issues;
		// The first page replaces the list. Later pages only append to it.
		if (fragment.page == 1) {
			fragment.adapter.clearIssues();
		}
		if (dataResponse == null) {
			// An unparsable or null response on the first page leaves the list empty with no
			// footer; loading is not reset on this branch.
			if (fragment.page > 1) {
				fragment.adapter.showNoMore();
			}
		} else {
			if (dataResponse.getData() == null) {
				issues = null;
			} else {
				issues = dataResponse.getData();
			}
			if (issues != null && !issues.isEmpty()) {
				fragment.dailyId = issues.get(0).getDaily_id();
				// A page of fewer than 10 issues counts as the last one. On page 1, the no-more
				// footer appears only with at least 6 issues: 4 issues show no footer, 7 show it.
				// On any later page, any short page shows it.
				if (issues.size() < 10) {
					fragment.noMoreData = true;
					if (fragment.page != 1 || issues.size() >= 6) {
						fragment.adapter.showNoMore();
					}
				} else {
					fragment.adapter.showLoadMoreTip();
				}
				fragment.adapter.addIssues(issues);
			} else {
				fragment.noMoreData = true;
				fragment.adapter.showNoMore();
			}
			fragment.loading = false;
		}
		// Callers of this callback always receive null.
		return null;
	}
}
