package com.dalvenor.lockscreen.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalvenor.lockscreen.Host;
import com.dalvenor.lockscreen.utils.ScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** DownloadService's states as the SDK's download callbacks and the app's down_status requests drive them. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

	private static Intent status(int downStatus) {
		return new Intent().putExtra("down_status", downStatus);
	}

	@Test
	public void reportsProgressResendsItOnRequestAndEndsOnTheLastCallbackOrAStop() throws Exception {
		Host host = new Host();
		List<Intent> sent = shadowOf(host.app).getBroadcastIntents();
		ScreenManager.getInstance(host.app); // set up on the main thread, as the app's screens do first
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		service.onStartCommand(status(3), 0, 1);
		assertTrue("idle: nothing to resend", sent.isEmpty());

		DownloadProgressCallback progress = new DownloadProgressCallback(service);
		progress.callBack(1, 4);
		progress.imageStatus(3, "a.jpg", 0);
		progress.imageStatus(1, "b.jpg", 0); // not a finished picture
		progress.imageStatus(3, "b.jpg", 0);
		service.onStartCommand(status(3), 0, 2);
		Intent last = sent.get(sent.size() - 1);
		assertEquals("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_PROGRESS", last.getAction());
		assertEquals(4, last.getIntExtra("maxCount", 0));
		assertEquals(2, last.getIntExtra("value", 0));
		assertEquals(4, sent.size());

		Thread sdkThread = new Thread(() -> progress.callBack(3, 2)); // the SDK reports the end on its download thread
		sdkThread.start();
		sdkThread.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_PROGRESS_STOP", sent.get(4).getAction());
		assertEquals("com.dalvenor.lockscreen.ACTION_REFRESH_LOCK_VIEW", sent.get(5).getAction());
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertEquals("下载取消", ShadowToast.getTextOfLatestToast());
		service.onStartCommand(status(3), 0, 3);
		assertEquals("ended: nothing to resend", 6, sent.size());

		DownloadService stopped = Robolectric.buildService(DownloadService.class).create().get();
		new DownloadProgressCallback(stopped).callBack(1, 4);
		stopped.onStartCommand(status(2), 0, 1);
		assertFalse(stopped.downloading);
		assertTrue(shadowOf(stopped).isStoppedBySelf());
	}
}
