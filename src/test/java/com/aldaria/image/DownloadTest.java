/*
 * Robolectric tests for image download. After loadMagazineImage syncs a subscribed magazine,
 * downImagesBegin fetches the pending pictures, adverts and music and reports through
 * DownImgsCallBack. The tests then read the stored files, the table rows and the lock-screen
 * queries getDailyIds, getDailyImg and getshow_catalogue. Events are kept as strings in a
 * synchronized list because callbacks come from download threads, and Settings.DownStatus is
 * polled as the sign that a run has ended.
 */
package com.aldaria.image;

import static com.aldaria.image.SdkTestSupport.await;
import static com.aldaria.image.SdkTestSupport.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.aldaria.image.been.Catalogue;
import com.aldaria.image.been.ScreenImg;
import com.aldaria.image.db.DataBaseHelper;
import com.aldaria.image.listener.DownImgsCallBack;
import com.aldaria.image.listener.SyncMgzListCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Downloading the synced images (D1) with its callback, and what the lock screen then reads:
 * the daily ids, a day's images and the catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	private AldaRiaManager manager;
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Records callBack(state, count) and imageStatus(status, id, errors) in arrival order. As the
	 * assertions below expect, state 1 opens a run and 3 closes it, while status 3 marks a stored
	 * image and 4 a failed one.
	 */
	private final DownImgsCallBack callBack = new DownImgsCallBack() {
		public void callBack(int state, int count) {
			events.add("callBack " + state + " " + count);
		}

		public void imageStatus(int status, String imgId, int errors) {
			events.add("imageStatus " + status + " " + imgId + " " + errors);
		}
	};

	@Before
	public void setUp() throws Exception {
		manager = SdkTestSupport.setUp();
	}

	@Test
	public void downloadThenServeDailyImages() throws Exception {
		manager.insertSubscription(12, "好看每日世界", "http://img.wallpaper.example/14419743442190.jpg", false);
		manager.setNeedpush(false);
		manager.setDailyNum(10);
		final List<Boolean> synced = new ArrayList<Boolean>();
		manager.loadMagazineImage(new SyncMgzListCallBack() {
			public void callBack(boolean sync) {
				synced.add(sync);
			}
		});
		await("magazine sync", () -> !synced.isEmpty());
		// an advert whose picture the server doesn't have
		ContentValues broken = new ContentValues();
		broken.put("img_id", 9999);
		broken.put("img_type", 3);
		broken.put("url_img", "http://img.example/pic/missing.jpg");
		// Inserted straight into t_imgs as type 3, so the run meets exactly one failure.
		DataBaseHelper.getInstanceDB(SdkTestSupport.context()).insert("t_imgs", null, broken);

		// issues 1212 and 1211 (ten pictures), adverts 9001-9003 and the broken one
		assertEquals(14, manager.downImagesCount());
		assertEquals(25898, manager.downImagesSize());

		manager.downImagesBegin(callBack);
		await("download end", () -> events.contains("callBack 3 14"));
		assertEquals("callBack 1 14", events.get(0));
		assertEquals("callBack 3 14", events.get(events.size() - 1));
		// Everything between the opening and closing callBack must be one imageStatus per item,
		// fourteen in all.
		List<String> statuses = new ArrayList<String>(events.subList(1, events.size() - 1));
		assertEquals(14, statuses.size());
		assertTrue(statuses.contains("imageStatus 4 9999 0"));
		for (String id : new String[] { "12111", "12115", "12121", "12125", "9001", "9002", "9003" }) {
			assertTrue(id, statuses.contains("imageStatus 3 " + id + " 0"));
		}
		// The finished run clears the global download flag.
		assertEquals(false, Settings.DownStatus);

		// each picture is stored under the download path with the server's bytes
		List<String> done = rows("select url_img, url_local from t_imgs where img_type = 1 and down_status = 1 and img_status = 1");
		assertEquals(10, done.size());
		for (String row : done) {
			// rows joins the selected columns with '|', so r[0] is url_img and r[1] is url_local.
			String[] r = row.split("\\|");
			assertTrue(r[1], r[1].startsWith(SdkTestSupport.downPath()));
			// Compares the stored file with a fresh download of the same URL.
			assertArrayEquals(r[0], fetch(r[0]), Files.readAllBytes(new File(r[1]).toPath()));
		}
		assertEquals(Arrays.asList("1|" + SdkTestSupport.downPath() + "9001"),
				rows("select down_status, url_local from t_advert where img_id = 9001"));
		// only the failed one is left to download
		assertEquals(1, manager.downImagesCount());

		// the staged images went into t_show
		assertEquals(Arrays.asList("0"), rows("select count(*) from t_nextimgs"));
		assertEquals(Arrays.asList("10"), rows("select count(*) from t_show"));
		// two days, then advert slot 2 (after the second day); slot 4 lies beyond the days
		List<String> ids = manager.getDailyIds();
		assertEquals(3, ids.size());
		// The two day ids may come in either order, so they are compared as a set; the advert slot
		// id carries an 'a' prefix.
		assertEquals(new HashSet<String>(Arrays.asList("1211", "1212")), new HashSet<String>(ids.subList(0, 2)));
		assertEquals("a2", ids.get(2));

		List<ScreenImg> day = manager.getDailyImg("1212", false);
		assertEquals(5, day.size());
		// A day id selects that issue's five images, and each local path is the download path plus
		// the image id.
		assertEquals("12121", day.get(0).getImg_id());
		assertEquals(SdkTestSupport.downPath() + "12121", day.get(0).getUrl_local());
		assertEquals("好看每日世界", day.get(0).getMagazine_name());
		// An 'a'-prefixed id selects the advert slot instead, here advert 9001 of type 3.
		List<ScreenImg> slot = manager.getDailyImg("a2", false);
		assertEquals(1, slot.size());
		assertEquals("9001", slot.get(0).getImg_id());
		assertEquals(3, slot.get(0).getImg_type());

		List<Catalogue> catalogue = manager.getshow_catalogue();
		// There are two catalogue entries, one per issue, both for subscribed magazine 12 with
		// five images each.
		assertEquals(2, catalogue.size());
		for (Catalogue c : catalogue) {
			assertEquals(12, c.getMagazine_id());
			assertEquals(5, c.getMagazine_num());
			assertEquals("好看每日世界", c.getMagazine_name());
			assertTrue(c.isSubscripion());
		}
	}

	@Test
	public void nothingToDownloadFreesTheDownloadFlag() throws Exception {
		assertEquals(0, manager.downImagesCount());
		manager.downImagesBegin(callBack);
		await("download flag cleared", () -> !Settings.DownStatus);
		// With nothing pending no callback is made at all, yet the flag is still reset.
		assertEquals(Arrays.asList(), events);
	}

	@Test
	public void picturesWithMusicAreMarkedDownloaded() throws Exception {
		// thirty images, each with its own music (the stand-in serves an image's file under its id
		// with any suffix): the picture and the music of one image often report at once, from two threads
		manager.insertSubscription(12, "好看每日世界", "http://img.wallpaper.example/14419743442190.jpg", false);
		// At a last digit of 5 the step is 6 (12015 + 6 = 12021). The ids therefore run
		// 12011-12015, 12021-12025 up to 12061-12065: six groups of five.
		for (int id = 12011; id <= 12065; id += id % 10 == 5 ? 6 : 1) {
			ContentValues row = new ContentValues();
			row.put("img_id", id);
			row.put("magazine_id", 12);
			row.put("img_type", 1);
			row.put("url_img", "http://img.example/pic/" + id + ".jpg");
			// Music ids sit 60 above the image id (12071-12125), so none equals an image id in the
			// range.
			row.put("music", "http://media.example/" + (id + 60) + ".mp3");
			DataBaseHelper.getInstanceDB(SdkTestSupport.context()).insert("t_imgs", null, row);
		}
		manager.downImagesBegin(callBack);
		await("download end", () -> !Settings.DownStatus);
		// Once the run ends, no row may be left with any down_status other than 1.
		assertEquals(Arrays.asList(), rows("select img_id from t_imgs where down_status != 1"));
	}

	private static byte[] fetch(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
