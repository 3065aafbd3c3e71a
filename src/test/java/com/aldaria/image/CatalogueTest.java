/*
 * Robolectric tests for the subscribe-centre requests of AldaRiaManager: the banner, custom-column
 * and type lists, and the magazine detail. Each test calls a request method with a callback that
 * stores its answer in a list. It then polls until the list is filled and checks the parsed
 * objects field by field against the server's data. A fresh manager comes from
 * SdkTestSupport.setUp before every test, and the cache test also counts the banner requests
 * StubServer received.
 */
package com.aldaria.image;

import static com.aldaria.image.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.aldaria.image.been.Banner;
import com.aldaria.image.been.BannerImage;
import com.aldaria.image.been.Custom;
import com.aldaria.image.been.Magazine;
import com.aldaria.image.been.MagazineDetail;
import com.aldaria.image.been.SubscibeType;
import com.aldaria.image.listener.SyncBannerCallBack;
import com.aldaria.image.listener.SyncCutomCallBack;
import com.aldaria.image.listener.SyncMagazineDetail;
import com.aldaria.image.listener.SyncSubTypeCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The subscribe centre's lists (E1-E3) and the magazine detail (E4), checked against the server's data. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

	private AldaRiaManager manager;

	@Before
	public void setUp() throws Exception {
		manager = SdkTestSupport.setUp();
	}

	@Test
	public void bannersAreGroupedByLocation() throws Exception {
		// Each entry keeps the sync flag together with the list, so both can be checked once the
		// callback has run.
		final List<Object[]> results = new ArrayList<Object[]>();
		manager.requestBannerList(new SyncBannerCallBack() {
			public void callBack(boolean sync, ArrayList<Banner> list) {
				results.add(new Object[] { sync, list });
			}
		});
		await("banner list", () -> !results.isEmpty());
		assertEquals(true, results.get(0)[0]);
		@SuppressWarnings("unchecked")
		ArrayList<Banner> banners = (ArrayList<Banner>) results.get(0)[1];
		// Images are grouped into one Banner per location, with top before middle.
		assertEquals(2, banners.size());
		assertEquals("top", banners.get(0).getBanner_location());
		assertEquals("middle", banners.get(1).getBanner_location());
		List<BannerImage> top = banners.get(0).getBanner_images();
		assertEquals(3, top.size());
		// The type 2 entry is checked for its magazine id and thumbnail, and the type 1 entry for
		// its jump URL.
		assertEquals(2, top.get(0).getType());
		assertEquals(12, top.get(0).getMagazine_id());
		assertEquals("http://img.wallpaper.example/14419743442190.jpg", top.get(0).getThumb_url());
		assertEquals(17, top.get(1).getMagazine_id());
		assertEquals(1, top.get(2).getType());
		assertEquals("http://yitu.example/index.html", top.get(2).getJump_url());
		assertEquals(34, banners.get(1).getBanner_images().get(0).getMagazine_id());
		assertEquals(23, banners.get(1).getBanner_images().get(1).getMagazine_id());
	}

	@Test
	public void customColumnsListTheirMagazines() throws Exception {
		final List<ArrayList<Custom>> results = new ArrayList<ArrayList<Custom>>();
		manager.requestCustomList(new SyncCutomCallBack() {
			public void callBack(boolean sync, ArrayList<Custom> list) {
				assertTrue(sync);
				results.add(list);
			}
		});
		await("custom list", () -> !results.isEmpty());
		ArrayList<Custom> customs = results.get(0);
		assertEquals(2, customs.size());
		assertEquals(1, customs.get(0).getCustom_type());
		assertEquals("最新上架", customs.get(0).getCustom_name());
		// ids() reduces a column to its magazine ids in order, so the comparison checks both which
		// magazines appear and their order.
		assertEquals(Arrays.asList(12, 4, 17, 2, 34, 5), ids(customs.get(0).getCustom_images()));
		assertEquals(2, customs.get(1).getCustom_type());
		assertEquals("热门订阅", customs.get(1).getCustom_name());
		assertEquals(Arrays.asList(12, 5, 17, 2, 34, 14), ids(customs.get(1).getCustom_images()));
		// One magazine is checked in full to confirm that names and thumbnails are parsed, not
		// just ids.
		Magazine first = customs.get(1).getCustom_images().get(0);
		assertEquals("好看每日世界", first.getMagazine_name());
		assertEquals("http://img.wallpaper.example/14419743442190.jpg", first.getThumb_url());
	}

	@Test
	public void typesListTheirMagazines() throws Exception {
		final List<ArrayList<SubscibeType>> results = new ArrayList<ArrayList<SubscibeType>>();
		manager.requestSubTypelist(new SyncSubTypeCallBack() {
			public void callBack(boolean sync, ArrayList<SubscibeType> list) {
				assertTrue(sync);
				results.add(list);
			}
		});
		await("type list", () -> !results.isEmpty());
		ArrayList<SubscibeType> types = results.get(0);
		// There are five types. The first two and the last one are checked, each listing its
		// magazines in server order.
		assertEquals(5, types.size());
		assertEquals(1, types.get(0).getType_id());
		assertEquals("旅游", types.get(0).getType_name());
		assertEquals(Arrays.asList(2, 4, 12, 41, 42, 43), ids(types.get(0).getType_img()));
		assertEquals("人物", types.get(1).getType_name());
		assertEquals(Arrays.asList(5, 34), ids(types.get(1).getType_img()));
		// Index 4 is the last type, and it has a single magazine.
		assertEquals(Arrays.asList(14), ids(types.get(4).getType_img()));
	}

	@Test
	public void listsAreServedFromTheCacheWithinItsTime() throws Exception {
		final List<ArrayList<Banner>> results = new ArrayList<ArrayList<Banner>>();
		// The same callback serves both calls, so results collects the two answers in call order.
		SyncBannerCallBack callBack = new SyncBannerCallBack() {
			public void callBack(boolean sync, ArrayList<Banner> list) {
				results.add(list);
			}
		};
		manager.requestBannerList(callBack);
		await("banner list", () -> results.size() == 1);
		// bannerRequests counts recorded requests containing subscribeBanner; there is one after
		// the first call.
		assertEquals(1, bannerRequests());
		manager.requestBannerList(callBack);
		await("cached banner list", () -> results.size() == 2);
		// Still one after the second call: that answer came from the cache, yet it parses to the
		// same two banners.
		assertEquals(1, bannerRequests());
		assertEquals(2, results.get(1).size());
		assertEquals(12, results.get(1).get(0).getBanner_images().get(0).getMagazine_id());
	}

	@Test
	public void magazineDetail() throws Exception {
		final List<Object[]> results = new ArrayList<Object[]>();
		SyncMagazineDetail callBack = new SyncMagazineDetail() {
			public void callBack(boolean sync, ArrayList<MagazineDetail> list) {
				results.add(new Object[] { sync, list });
			}
		};
		manager.requestMagazineDetail(12, callBack);
		await("magazine detail", () -> results.size() == 1);
		assertEquals(true, results.get(0)[0]);
		@SuppressWarnings("unchecked")
		ArrayList<MagazineDetail> details = (ArrayList<MagazineDetail>) results.get(0)[1];
		assertEquals(1, details.size());
		MagazineDetail d = details.get(0);
		assertEquals("好看每日世界", d.getName());
		assertEquals("旅游", d.getType());
		// Subscribe count and cycle come back as strings, while lastTime and image_amount are
		// numbers.
		assertEquals("31200", d.getSubscribe_count());
		assertEquals("每日更新", d.getCycle_day());
		assertEquals(1715490000, d.getLastTime());
		assertEquals(59, d.getImage_amount());
		assertEquals("http://img.wallpaper.example/14419743442190.jpg", d.getCover_url());
		assertEquals(Arrays.asList("http://img.example/pic/12121.jpg", "http://img.example/pic/12122.jpg",
				"http://img.example/pic/12123.jpg"), d.getSample_images());

		// err_code 1 for a magazine the server doesn't know
		manager.requestMagazineDetail(999, callBack);
		await("unknown magazine detail", () -> results.size() == 2);
		// An unknown magazine gives sync false and a null list, not an empty one.
		assertEquals(false, results.get(1)[0]);
		assertNull(results.get(1)[1]);
	}

	private static List<Integer> ids(List<Magazine> magazines) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Magazine m : magazines) {
			ids.add(m.getMagazine_id());
		}
		return ids;
	}

	private static int bannerRequests() {
		int n = 0;
		// Iterates while holding the list's monitor, which keeps out any writer that synchronizes
		// on the same list.
		synchronized (StubServer.requests()) {
			for (String r : StubServer.requests()) {
				if (r.contains("subscribeBanner")) {
					n++;
				}
			}
		}
		return n;
	}
}
