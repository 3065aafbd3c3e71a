/*
 * Builds the lock-screen fragment's item list from local ScreenManager data. When no catalogues
 * exist, it adds a single placeholder bean instead. It then always appends a bean for local
 * images. Finally it posts a RefreshAdapterRunnable to the fragment's handler, so the adapter is
 * notified through that handler after fragment.items has been filled.
 */
package com.dalvenor.lockscreen.fragment;

import com.dalvenor.lockscreen.bean.MyLockScreenBean;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.aldaria.image.been.Catalogue;
import com.aldaria.image.been.ScreenImg;
import com.aldaria.image.been.Subscribe;

import java.util.ArrayList;

class LoadLocalDataRunnable implements Runnable {
	final MyLockScreenFragment fragment;
	
	LoadLocalDataRunnable(MyLockScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ScreenManager servier = ScreenManager.getInstance(fragment.getActivity());
		// Overwrites fragment.catalogues. Items are appended to fragment.items without clearing it
		// first.
		fragment.catalogues = servier.getShowCatalogues();
		if (fragment.catalogues != null && fragment.catalogues.size() > 0) {
			for (int i = 0; i < fragment.catalogues.size(); i++) {
				Catalogue catalogue = fragment.catalogues.get(i);
				MyLockScreenBean bean = new MyLockScreenBean();
				bean.setCatalogue(catalogue);
				bean.setType(1);
				fragment.items.add(bean);
			}
		} else {
			ScreenManager server = ScreenManager.getInstance(fragment.getActivity());
			ArrayList<Subscribe> subscribes = (ArrayList<Subscribe>) server.findAllMagazines();
			MyLockScreenBean bean = new MyLockScreenBean();
			// The type-0 bean records only whether any subscription exists; a null or empty result
			// gives false.
			bean.setAlreadySubscribe((subscribes != null && subscribes.size() != 0));
			bean.setType(0);
			fragment.items.add(bean);
		}
		
		ScreenManager serve = ScreenManager.getInstance(fragment.getActivity());
		ArrayList<ScreenImg> imgs = serve.getLocalImgs();
		MyLockScreenBean bean = new MyLockScreenBean();
		bean.setType(2);
		// The type-2 bean is added even when imgs is null; its image list is then simply left
		// unset.
		if (imgs != null) {
			bean.setScreenImgList(imgs);
		}
		fragment.items.add(bean);
		
		fragment.handler.post(new RefreshAdapterRunnable(this));
	}
}
