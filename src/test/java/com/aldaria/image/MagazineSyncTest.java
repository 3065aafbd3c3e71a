/*
 * Drives loadMagazineImage end to end against StubServer and checks what lands in the database and
 * on disk. Adverts go to t_advert, the subscribed magazine's newest issue and other magazines'
 * pushed issues go to t_imgs, and the staged set goes to t_nextimgs. The magazine's update_time is
 * set in t_subscribe, and images withdrawn by the server are removed along with their files. The
 * first test plants a downloaded image and an old withdrawal-check time beforehand, and waits both
 * for the callback and for that stored time to change. The second test runs two syncs and checks
 * that the second request carries the first's update_time in seconds.
 */
package com.aldaria.image;

import static com.aldaria.image.SdkTestSupport.await;
import static com.aldaria.image.SdkTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.aldaria.image.db.DataBaseHelper;
import com.aldaria.image.listener.SyncMgzListCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** loadMagazineImage: adverts (E7), then the subscribed magazines' daily images (E5), and the server's withdrawals (E6). */
@RunWith(RobolectricTestRunner.class)
public class MagazineSyncTest {

	private AldaRiaManager manager;

	@Before
	public void setUp() throws Exception {
		manager = SdkTestSupport.setUp();
	}

	@Test
	public void syncStoresAdvertsDailyImagesAndWithdrawals() throws Exception {
		// Magazine 12 is the only subscription, so its issue is stored as non-pushed while the
		// others arrive only as pushed.
		manager.insertSubscription(12, "好看每日世界", "http://img.wallpaper.example/14419743442190.jpg", false);
		// an image of issue 1201 kept from an earlier sync, withdrawn by the server since the last check
		File withdrawn = new File(SdkTestSupport.downPath(), "12015");
		// An empty file named by the image id in the download folder stands for an image already
		// downloaded.
		new FileOutputStream(withdrawn).close();
		ContentValues row = new ContentValues();
		row.put("img_id", 12015);
		row.put("magazine_id", 12);
		row.put("daily_id", 1201);
		row.put("img_type", 1);
		row.put("down_status", 1);
		row.put("url_local", withdrawn.getPath());
		// Written straight to t_imgs with down_status 1 and url_local pointing at that file, so
		// removing the withdrawal must delete both.
		DataBaseHelper.getInstanceDB(SdkTestSupport.context()).insert("t_imgs", null, row);
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SdkTestSupport.context());
		// An old check time stored as a string of seconds; the wait below treats a changed value
		// as proof that the withdrawal check ran.
		prefs.edit().putString("haokan_last_get_deleteid_time", "1716000000").commit();

		final List<Boolean> results = new ArrayList<Boolean>();
		manager.loadMagazineImage(new SyncMgzListCallBack() {
			public void callBack(boolean sync) {
				results.add(sync);
			}
		});
		await("magazine sync and withdrawals", () -> !results.isEmpty()
				&& !"1716000000".equals(prefs.getString("haokan_last_get_deleteid_time", "")));
		// Exactly one callback, and it reports success.
		assertEquals(Arrays.asList(true), results);

		// adverts were asked for first, then the magazine images
		List<String> requests = new ArrayList<String>(StubServer.requests());
		int advert = indexOf(requests, "a=index");
		int images = indexOf(requests, "getMagazineImageByIdv6");
		assertTrue(advert >= 0 && images > advert);

		// live adverts stored, the ended one (delflag 1) removed
		assertEquals(Arrays.asList("9001|2|1|1", "9002|4|1|1"),
				rows("select img_id, slot_para, slot_type, show_tag from t_advert order by img_id"));

		// the newest issue of the subscribed magazine (dailynum 5), plus the pushed issues of others
		List<String> imgs = rows("select img_id, magazine_id, daily_id, is_push from t_imgs where img_type = 1 order by img_id");
		// Fifteen rows: issues 501 and 3401 with is_push 1, and magazine 12's issue 1212 with
		// is_push 0, five images each.
		assertEquals(Arrays.asList("5011|5|501|1", "5012|5|501|1", "5013|5|501|1", "5014|5|501|1", "5015|5|501|1",
				"12121|12|1212|0", "12122|12|1212|0", "12123|12|1212|0", "12124|12|1212|0", "12125|12|1212|0",
				"34011|34|3401|1", "34012|34|3401|1", "34013|34|3401|1", "34014|34|3401|1", "34015|34|3401|1"), imgs);
		// The stored image URL gets "@!" plus Settings.SCREEN_SIZE appended, and down_status 0
		// marks it as not yet downloaded.
		assertEquals(Arrays.asList("http://img.example/pic/12121.jpg@!" + Settings.SCREEN_SIZE + "|2723|好看每日世界|0"),
				rows("select url_img, file_size, magazine_name, down_status from t_imgs where img_id = 12121"));
		assertEquals(Arrays.asList("http://yitu.example/index.html"), rows("select url_click from t_imgs where img_id = 12122"));
		// staged for the next show, and the magazine's update time advanced
		assertEquals(Arrays.asList("15"), rows("select count(*) from t_nextimgs"));
		long updated = Long.parseLong(rows("select update_time from t_subscribe where magazine_id = 12").get(0));
		// update_time is in milliseconds and must have been set during this test, within the last
		// minute.
		assertTrue(updated > System.currentTimeMillis() - 60000);

		// the withdrawn image's row and file are gone
		assertEquals(Arrays.asList(), rows("select img_id from t_imgs where img_id = 12015"));
		assertFalse(withdrawn.exists());
	}

	@Test
	public void nextSyncSendsTheLastTimeAndStagesTheSameImagesWhenNothingIsNewer() throws Exception {
		manager.insertSubscription(12, "好看每日世界", "http://img.wallpaper.example/14419743442190.jpg", false);
		// With push turned off, only the subscribed magazine's images are stored, which is why the
		// count below is 5.
		manager.setNeedpush(false);
		final List<Boolean> results = new ArrayList<Boolean>();
		SyncMgzListCallBack callBack = new SyncMgzListCallBack() {
			public void callBack(boolean sync) {
				results.add(sync);
			}
		};
		manager.loadMagazineImage(callBack);
		await("first sync", () -> results.size() == 1);
		// Converted to seconds, the unit in which last_time is sent.
		long lastTime = Long.parseLong(rows("select update_time from t_subscribe where magazine_id = 12").get(0)) / 1000;
		// Cleared so that the lookup below finds the second sync's request rather than the
		// first's.
		StubServer.clearRequests();

		manager.loadMagazineImage(callBack);
		await("second sync", () -> results.size() == 2);
		assertEquals(Arrays.asList(true, true), results);
		// The request is URL-encoded and is decoded before the JSON parameter is searched for.
		String request = URLDecoder.decode(StubServer.requests().get(indexOf(StubServer.requests(), "getMagazineImageByIdv6")), "UTF-8");
		assertTrue(request, request.contains("{\"id\":12,\"last_time\":" + lastTime + "}"));
		// nothing newer: the answer is what the device shows, staged again, no new image and the update time kept
		assertEquals(Arrays.asList("5"), rows("select count(*) from t_imgs where magazine_id = 12"));
		// The same five images are staged again even though none are new.
		assertEquals(Arrays.asList("12121", "12122", "12123", "12124", "12125"), rows("select img_id from t_nextimgs order by img_id"));
		// Compared in seconds; an unchanged value shows that an answer with nothing newer does not
		// advance the time.
		assertEquals(Arrays.asList(String.valueOf(lastTime)), rows("select update_time / 1000 from t_subscribe where magazine_id = 12"));
	}

	/**
	 * Returns the position of the first request containing part, or -1.
	 */
	private static int indexOf(List<String> requests, String part) {
		for (int i = 0; i < requests.size(); i++) {
			if (requests.get(i).contains(part)) {
				return i;
			}
		}
		return -1;
	}
}
