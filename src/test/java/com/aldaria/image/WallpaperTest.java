/*
 * Tests the wallpaper-by-type feed of AldaRiaManager against StubServer. It covers the type sync,
 * images of the chosen types, specials and their images, the per-type special sync, type sample
 * downloads, and server-error, empty and offline answers. List calls report through the nested
 * Result, which writes its volatile sync flag last, so once await sees sync set the other fields
 * are already in place. setUpWithChosenType yields a manager that holds only the server's types
 * with one of them chosen, and clears the request record so each test sees only its own requests.
 */
package com.aldaria.image;

import static com.aldaria.image.SdkTestSupport.count;
import static com.aldaria.image.SdkTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.aldaria.image.been.CBSpecial;
import com.aldaria.image.been.CBTypesCount;
import com.aldaria.image.been.Types;
import com.aldaria.image.listener.DownImgsCallBack;
import com.aldaria.image.listener.SyncImgsListCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** The wallpaper-by-type feed (W2-W6) with its callbacks; values as in stubs/server/data/data.json. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	/**
	 * The message every call reports when there is no active network; it is compared literally.
	 */
	private static final String OFFLINE = "网络访问失败，请检查网络设置";

	@Test
	public void syncImgTypesStoresTheServerTypes() throws Exception {
		AldaRiaManager manager = SdkTestSupport.setUp();
		syncTypes(manager);
		// the seeded default types are swept on the next sync
		syncTypes(manager);

		List<Types> types = manager.getImgTypes();
		// After the second sync only the server's five types remain.
		assertEquals(5, types.size());
		String[] names = {"旅游", "人物", "娱乐", "生活", "体育"};
		// Each expected subscribe_num is a sum of several server figures, e.g. type 1 gives 72950
		// and type 2 gives 40500.
		long[] subscribers = {18200 + 9650 + 31200 + 5200 + 4800 + 3900, 25400 + 15100, 22600, 7300 + 8900, 12800};
		for (int i = 0; i < 5; i++) {
			assertEquals(String.valueOf(i + 1), types.get(i).getType_id());
			assertEquals(names[i], types.get(i).getType_name());
			assertEquals(subscribers[i], types.get(i).getSubscribe_num());
			// Every synced type is stored as chosen.
			assertEquals(1, types.get(i).getIs_choise());
		}
		assertEquals("http://img.wallpaper.example/14419658271931.jpg", types.get(0).getSample_img());
	}

	@Test
	public void syncImgsListFetchesImagesOfTheChosenTypes() throws Exception {
		// Only type 1 is chosen, so only its images are fetched.
		AldaRiaManager manager = setUpWithChosenType("1");
		Result result = new Result();
		manager.syncImgsList(false, result);
		result.await();

		assertTrue(result.message, result.sync);
		// type 1's newest issue is 1212 (images 12121-12125); TypeCount 4 of them
		assertEquals(4, result.count);
		assertEquals(1, result.types.size());
		assertEquals("1", field(result.types.get(0), "type_id"));
		assertEquals(4, result.types.get(0).getCount());
		// The reported size equals the total file_size of the stored rows.
		assertEquals(count("select sum(file_size) from t_imgs"), result.size);
		assertTrue(result.size > 0);
		assertEquals(Arrays.asList("12121", "12122", "12123", "12124"),
				rows("select img_id from t_imgs where img_type = 1 and type_id = 1 order by img_id"));
		assertEquals("http://img.example/pic/12121.jpg@!" + Settings.SCREEN_SIZE,
				rows("select url_img from t_imgs where img_id = 12121").get(0));
		// Request records begin with method, host and path, so a prefix match identifies the call.
		assertTrue(requested("GET api.global-service.example /getListSdk/wallpaper/?"));
	}

	@Test
	public void specialsAreListedAndTheirImagesStored() throws Exception {
		AldaRiaManager manager = SdkTestSupport.setUp();
		// Slot 0 holds sync and is written last, so waiting on it guarantees that slot 1 already
		// holds the list.
		final Object[] specials = new Object[2];
		manager.getSpecialList((sync, msg, list) -> {
			specials[1] = list;
			specials[0] = sync;
		});
		SdkTestSupport.await("special list", () -> specials[0] != null);
		assertEquals(true, specials[0]);
		@SuppressWarnings("unchecked")
		List<CBSpecial> list = (List<CBSpecial>) specials[1];
		assertEquals(2, list.size());
		assertEquals(2, field(list.get(1), "id"));
		assertEquals("人物特写", field(list.get(1), "title"));

		Result result = new Result();
		manager.getImgListSpecial("2", result);
		result.await();
		assertTrue(result.message, result.sync);
		// Special 2 yields three images, stored under type 2 in the order read back by row id.
		assertEquals(3, result.count);
		assertEquals("2", field(result.types.get(0), "type_id"));
		assertEquals(Arrays.asList("5011", "34011", "34012"),
				rows("select img_id from t_imgs where type_name = '人物' order by id"));
	}

	@Test
	public void syncSpecialTypeImgStoresTheNewestImagesInOrder() throws Exception {
		AldaRiaManager manager = setUpWithChosenType("3");
		Result result = new Result();
		manager.syncSpecialTypeImg(result);
		result.await();

		assertTrue(result.message, result.sync);
		// type 3 is magazine 17: issue 1702 then 1701, five images each
		assertEquals(10, result.count);
		// The newest issue comes first: 1702's images take order_type 1 to 5, and 1701's take 6 to
		// 10, so 17021 is 1 and 17011 is 6.
		assertEquals("1", rows("select order_type from t_imgs where img_id = 17021").get(0));
		assertEquals("6", rows("select order_type from t_imgs where img_id = 17011").get(0));
		assertEquals("http://media.example/wuhanzhige.mp3", rows("select music from t_imgs where img_id = 17021").get(0));
	}

	@Test
	public void typeSampleDownloadEndsItsThread() throws Exception {
		AldaRiaManager manager = SdkTestSupport.setUp();
		syncTypes(manager);
		syncTypes(manager);
		final List<String> states = Collections.synchronizedList(new ArrayList<String>());
		final Thread[] worker = new Thread[1];
		manager.downTypesImagesBegin(new DownImgsCallBack() {
			public void callBack(int state, int count) {
				// Records the thread the callback runs on, so the test can join that thread
				// afterwards.
				worker[0] = Thread.currentThread();
				states.add(state + " " + count);
			}

			public void imageStatus(int status, String typeId, int errors) {
			}
		});
		// "3 5" is the end state with a count of 5, one for each type.
		SdkTestSupport.await("download end", () -> states.contains("3 5"));
		// the callbacks run on the download thread's looper, which the end quits
		worker[0].join(SdkTestSupport.TIMEOUT_MS);
		assertFalse("download thread still running", worker[0].isAlive());
		// Each of the five types has its sample marked as downloaded.
		assertEquals(5, count("select count(*) from t_types where down_status = 1"));
	}

	@Test
	public void serverErrorAndEmptyListAreReported() throws Exception {
		AldaRiaManager manager = SdkTestSupport.setUp();
		Result unknown = new Result();
		// An unknown special makes the server answer err_code 1, which is reported with the code
		// in the message and null types.
		manager.getImgListSpecial("99", unknown);
		unknown.await();
		assertFalse(unknown.sync);
		assertEquals("服务器异常err_code:1", unknown.message);
		assertNull(unknown.types);

		Result special = new Result();
		manager.getImgListSpecial("1", special);
		special.await();
		// Special 1 stores four images, none of them downloaded.
		assertEquals(4, count("select count(*) from t_imgs"));
		Thread.sleep(1100); // the next batch gets a later create_time

		// The seeded default types (12-122) have no images on the server: an empty list.
		Result empty = new Result();
		// No type sync has run, so the chosen types are the seeded defaults.
		manager.syncImgsList(false, empty);
		empty.await();
		assertTrue(empty.message, empty.sync);
		assertEquals(0, empty.count);
		assertEquals(0L, empty.size);
		assertTrue(empty.types.isEmpty());
		// older images that were never downloaded are dropped (Settings.deleteImgData, set as the app does)
		assertEquals(0, count("select count(*) from t_imgs"));
	}

	@Test
	public void offlineRequestsReportTheNetworkFailure() throws Exception {
		// Set before setUp so the manager starts with no active network.
		SdkTestSupport.network(null);
		AldaRiaManager manager = SdkTestSupport.setUp();
		final String[] types = new String[1];
		manager.syncImgTypes((sync, msg) -> types[0] = sync + msg);
		final String[] specials = new String[1];
		manager.getSpecialList((sync, msg, list) -> specials[0] = sync + msg);
		Result list = new Result();
		manager.syncImgsList(true, list);
		Result special = new Result();
		manager.getImgListSpecial("1", special);
		Result last = new Result();
		manager.syncSpecialTypeImg(last);

		SdkTestSupport.await("types", () -> types[0] != null && specials[0] != null);
		assertEquals("false" + OFFLINE, types[0]);
		assertEquals("false" + OFFLINE, specials[0]);
		for (Result r : new Result[] {list, special, last}) {
			r.await();
			assertFalse(r.sync);
			assertEquals(OFFLINE, r.message);
		}
		// None of the five calls reached the server, and nothing was stored.
		assertTrue(StubServer.requests().isEmpty());
		assertEquals(0, count("select count(*) from t_imgs"));
	}

	/** Set-up, W2 twice (so that only the server's types are left), then only typeId chosen. */
	private static AldaRiaManager setUpWithChosenType(String typeId) throws Exception {
		AldaRiaManager manager = SdkTestSupport.setUp();
		syncTypes(manager);
		syncTypes(manager);
		// The stored types are changed in place and written back through updateImgTypes.
		ArrayList<Types> types = manager.getImgTypes();
		for (Types t : types) {
			t.setIs_choise(typeId.equals(t.getType_id()) ? 1 : 0);
		}
		manager.updateImgTypes(types);
		StubServer.clearRequests();
		return manager;
	}

	private static void syncTypes(AldaRiaManager manager) throws Exception {
		final String[] result = new String[1];
		// The holder joins sync and message, so "true" means success with an empty message, while
		// a null message would give "truenull".
		manager.syncImgTypes((sync, msg) -> result[0] = sync + msg);
		SdkTestSupport.await("type sync", () -> result[0] != null);
		assertEquals("true", result[0]);
	}

	private static boolean requested(String prefix) {
		// Iterates over a copy because requests may still be recorded while it runs.
		for (String r : new ArrayList<>(StubServer.requests())) {
			if (r.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads a bean field by name, whatever its getters are called.
	 */
	private static Object field(Object bean, String name) throws Exception {
		Field f = bean.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(bean);
	}

	/** A SyncImgsListCallBack that keeps what it got. */
	private static final class Result implements SyncImgsListCallBack {
		/**
		 * Null until the callback runs; it is set after the other fields, so its volatile write
		 * publishes them.
		 */
		volatile Boolean sync;
		String message;
		int count;
		long size;
		ArrayList<CBTypesCount> types;

		@Override
		public void callBack(boolean sync, String message, int count, long size, ArrayList<CBTypesCount> types) {
			this.message = message;
			this.count = count;
			this.size = size;
			this.types = types;
			this.sync = sync;
		}

		/**
		 * Waits only for sync; the other fields are then complete.
		 */
		void await() throws Exception {
			SdkTestSupport.await("list callback", () -> sync != null);
		}
	}
}
