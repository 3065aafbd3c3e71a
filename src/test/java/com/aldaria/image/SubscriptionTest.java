/*
 * Checks insertSubscription as both subscribe and cancel, with isSubscripion, findAllMagazineId
 * and findAllMagazine reading back the stored set. With false, the call adds a row and returns a
 * positive value, returns 0 for a magazine already subscribed, and returns -1 when the name is
 * missing. With true, it removes the row and returns 1.
 */
package com.aldaria.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldaria.image.been.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Subscribing, checking and cancelling magazines, as the subscribe centre does through ScreenManager. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

	private AldaRiaManager manager;

	@Before
	public void setUp() throws Exception {
		manager = SdkTestSupport.setUp();
	}

	@Test
	public void subscribeListAndCancel() {
		assertTrue(manager.insertSubscription(12, "好看每日世界", "http://img.example/pic/12011.jpg", false) > 0);
		assertTrue(manager.insertSubscription(17, "好看娱乐", "http://img.example/pic/17011.jpg", false) > 0);
		// a second subscription to the same magazine adds no row
		assertEquals(0, manager.insertSubscription(12, "好看每日世界", "http://img.example/pic/12011.jpg", false));

		assertTrue(manager.isSubscripion(12));
		assertTrue(manager.isSubscripion(17));
		assertFalse(manager.isSubscripion(5));
		// Only the two distinct magazines are stored, since the repeated subscription to 12 added
		// nothing.
		List<Integer> ids = manager.findAllMagazineId();
		assertEquals(2, ids.size());
		assertTrue(ids.containsAll(Arrays.asList(12, 17)));
		List<Subscribe> all = manager.findAllMagazine();
		assertEquals(2, all.size());
		// The order of findAllMagazine is not relied on; magazine 12 is picked by its id.
		Subscribe twelve = all.get(0).getMagazine_id() == 12 ? all.get(0) : all.get(1);
		assertEquals("好看每日世界", twelve.getMagazine_name());
		assertEquals("http://img.example/pic/12011.jpg", twelve.getCover_url());

		// Cancelling needs only the id; name and cover may be null, and the 1 returned is the
		// removed row.
		assertEquals(1, manager.insertSubscription(12, null, null, true));
		assertFalse(manager.isSubscripion(12));
		assertEquals(Arrays.asList(17), manager.findAllMagazineId());
	}

	@Test
	public void subscribingWithoutNameOrCoverIsRefused() {
		// Refused before anything is stored, so 12 is not subscribed afterwards.
		assertEquals(-1, manager.insertSubscription(12, null, "http://img.example/pic/12011.jpg", false));
		assertFalse(manager.isSubscripion(12));
	}
}
