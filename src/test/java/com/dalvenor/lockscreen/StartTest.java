/*
 * Drives the program's start under Robolectric. A first start goes from the guide through the
 * magazine guide to Home, which shows its three tab titles, has magazines 34, 12, 4, 17 and 2
 * subscribed, and lists the lock service among host.services. A second start on the same Host must
 * open Home directly.
 */
package com.dalvenor.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvenor.lockscreen.utils.ScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start: splash, the first-run guide, Home with its three tabs, and a later run. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunGoesThroughTheGuideToHomeAndLaterRunsStraightHome() throws Exception {
		Host host = new Host();
		host.start();
		assertEquals(GuideActivity_.class, host.current().getClass());

		assertTrue(host.tap("bf_guide_finish"));
		assertEquals(GuideMagazineActivity_.class, host.current().getClass());
		assertTrue(host.tap("人物"));
		assertTrue(host.tap("complete_bottom"));
		assertEquals(HomeActivity.class, host.current().getClass());
		String texts = host.texts();
		assertTrue(texts, texts.contains("我的锁屏") && texts.contains("订阅中心") && texts.contains("设置"));
		ScreenManager sdk = ScreenManager.getInstance(host.app);
		// These are the guide's own picks (12, 4, 17 and 2) plus 34, the one added by the tap on
		// 人物.
		for (int id : new int[] {34, 12, 4, 17, 2}) {
			assertTrue("subscribed " + id, sdk.isSubscribed(id));
		}
		assertTrue(host.services.containsKey("com.dalvenor.lockscreen.service.LockService"));

		// This start reuses the first run's Host, so the expected result is Home without either
		// guide.
		host.start();
		assertEquals(HomeActivity.class, host.current().getClass());
	}
}
