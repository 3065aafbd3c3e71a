package com.dalvenor.lockscreen.views;

import com.aldaria.image.been.MagazineDetail;
import com.aldaria.image.listener.SyncMagazineDetail;

import java.util.ArrayList;

/**
 * Detail of the magazine shown in the lock screen's magazine dialog; following it needs this
 * detail (its cover url).
 */
class MagazineDetailCallback implements SyncMagazineDetail {
	final LockScreenView target;

	MagazineDetailCallback(LockScreenView self) {
		this.target = self;
	}

	@Override
	public void callBack(boolean sync, ArrayList<MagazineDetail> magazineList) {
		if (sync && magazineList != null && magazineList.size() > 0) {
			MagazineDetail detail = magazineList.get(0);
			this.target.magazineDetail = detail;
			this.target.magazineDialogTitle.setText(detail.getSubscribe_count() + "人订阅");
			this.target.shareDialogLabel.setText(detail.getImage_amount() + "张图片");
		}
	}
}
