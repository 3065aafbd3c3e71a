/*
 * Robolectric tests for the behaviour log that recordLog writes and uploadLogs sends, and for the
 * impression ping that a show event triggers. Each test starts from SdkTestSupport.setUp and
 * checks the SDK from outside: files in the cache directory, rows in its SQLite tables and the
 * requests StubServer recorded. Uploads and pings run off the test thread, so results are polled
 * with SdkTestSupport.await. Delayed main-looper work is released by advancing the Robolectric
 * looper.
 */
package com.aldaria.image;

import static com.aldaria.image.SdkTestSupport.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import stubserver.StubServer;

/** The behaviour log (U2) and the impression pings (P1) that recordLog feeds. */
@RunWith(RobolectricTestRunner.class)
public class BehaviourLogTest {

	@Test
	public void eventsAreWrittenByTensAndUploadedGzipped() throws Exception {
		AldaRiaManager manager = SdkTestSupport.setUp();
		// The log file is named after the decimal hash code of the fixed string, so the test can
		// find it without any accessor.
		final File log = new File(SdkTestSupport.context().getCacheDir(), String.valueOf("lockscreenlog".hashCode()));
		// Records a show (1) and a leave (2) for each of five images but holds back the last
		// leave, so the count stays at nine.
		for (int img = 12121; img <= 12125; img++) {
			manager.recordLog(1, 1, String.valueOf(img), "12", "1212", "7");
			if (img < 12125) {
				manager.recordLog(2, 1, String.valueOf(img), "12", "1212", "7");
			}
		}
		assertFalse("nine events stay in memory", log.exists());
		// The tenth event flushes the buffer; the file is awaited because the write finishes off
		// the test thread.
		manager.recordLog(2, 1, "12125", "12", "1212", "7");
		SdkTestSupport.await("ten lines in the log file", () -> log.exists() && lines(new FileReader(log)).size() == 10);
		// This eleventh event has no trailing argument and stays in memory, yet the upload must
		// still include it.
		manager.recordLog(4, 1, "12122", "12", "1212");

		manager.uploadLogs();
		File gzip = null;
		for (File f : SdkTestSupport.context().getCacheDir().listFiles()) {
			if (f.getName().startsWith(log.getName() + manager.getDid()) && f.getName().endsWith(".gzip")) {
				gzip = f;
			}
		}
		assertNotNull("gzip beside the log file", gzip);
		// The archive holds the ten flushed lines plus the one buffered line.
		List<String> sent = lines(new InputStreamReader(new GZIPInputStream(new FileInputStream(gzip)), "UTF-8"));
		assertEquals(11, sent.size());
		String head = "1," + manager.getDid() + ",5.0," + SdkTestSupport.context().getString(com.dalvenor.lockscreen.R.string.API_KEY) + ",";
		// Groups: 1 is the event type, 2 the image id, 3 a 13-digit millisecond timestamp and 4
		// the duration. The field after 1212 may hold anything, and the trailing 7 is optional
		// because the last event omits it.
		Pattern line = Pattern.compile(Pattern.quote(head) + "(\\d+),1,(\\d+),12,1212,[^,]*,(\\d{13}),(\\d+)(,7)?");
		// Lines come in show/leave pairs in recording order, so i steps by two and i / 2 picks the
		// image: for example, i = 4 checks 12123.
		for (int i = 0; i < 10; i += 2) {
			Matcher show = line.matcher(sent.get(i));
			Matcher leave = line.matcher(sent.get(i + 1));
			assertTrue(sent.get(i), show.matches() && leave.matches());
			assertEquals("1", show.group(1));
			assertEquals("2", leave.group(1));
			assertEquals(String.valueOf(12121 + i / 2), show.group(2));
			assertEquals(show.group(2), leave.group(2));
			assertEquals("0", show.group(4));
			// the leave line carries the time since the show of the same image
			assertEquals(Long.parseLong(leave.group(3)) - Long.parseLong(show.group(3)), Long.parseLong(leave.group(4)));
		}
		assertTrue(sent.get(10), sent.get(10).startsWith(head + "4,1,12122,12,1212,"));

		// The request carries the gzip's byte size, which is read here before the file is deleted.
		final String upload = "POST log-intl.example /?c=UploadLog&a=WpSdkUserAction file=" + gzip.length();
		SdkTestSupport.await("U2 upload", () -> StubServer.requests().contains(upload));
		final File sentGzip = gzip;
		SdkTestSupport.await("log and gzip removed", () -> !log.exists() && !sentGzip.exists());
	}

	@Test
	public void showOnWifiPingsAtOnceForTheLastShownImage() throws Exception {
		// with an IMEI the registration (U1) succeeds, and its answer gives the device's IP
		TelephonyManager phone = (TelephonyManager) SdkTestSupport.context().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("864512030000001");
		AldaRiaManager manager = setUpWithSpecialImages();
		SdkTestSupport.await("IP stored", () -> PreferenceManager.getDefaultSharedPreferences(SdkTestSupport.context()).contains("haokan_ip"));
		SdkTestSupport.network(ConnectivityManager.TYPE_WIFI);
		manager.recordLog(1, 1, "12011", "12", "1201");
		manager.recordLog(1, 1, "12021", "12", "1202");
		// Advancing the main looper runs the delayed ping. The second show came within that delay,
		// so only 12021 is pinged and marked as shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		SdkTestSupport.await("PV ping", () -> pings("12021").size() == 1);
		assertTrue(pings("12021").get(0).matches("GET pv\\.example /pv\\?img_id=12021&os=0&ip=127\\.0\\.0\\.1&imei=[0-9A-F]*&t=\\d+"));
		assertTrue("only the last of quick shows counts", pings("12011").isEmpty());
		assertEquals(1, count("select count(*) from t_imgs where img_id = 12021 and is_show = 1"));
		assertEquals(0, count("select count(*) from t_imgs where img_id = 12011 and is_show = 1"));
		// On Wi-Fi the ping is sent directly, so nothing is queued.
		assertEquals(0, count("select count(*) from t_upload_pv"));
	}

	@Test
	public void showOffWifiIsQueuedUntilTheNetworkIsBack() throws Exception {
		AldaRiaManager manager = setUpWithSpecialImages();
		manager.recordLog(1, 1, "4011", "4", "401");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// The queued URL must not contain two underscores in a row; the backslash escape makes
		// each '_' literal instead of a LIKE wildcard.
		assertEquals(1, count("select count(*) from t_upload_pv where url_pv like 'http://pv.example/pv?img_id=4011&os=0&%'"
				+ " and url_pv not like '%\\_\\_%' escape '\\'"));
		assertTrue(pings("4011").isEmpty());

		SdkTestSupport.network(null);
		manager.uploadLogPv();
		// Uses a fixed sleep rather than await because the expected outcome is that nothing
		// changes.
		Thread.sleep(500);
		assertEquals("kept while offline", 1, count("select count(*) from t_upload_pv"));

		SdkTestSupport.network(ConnectivityManager.TYPE_MOBILE);
		manager.uploadLogPv();
		SdkTestSupport.await("queued ping sent and removed", () -> count("select count(*) from t_upload_pv") == 0);
		assertEquals(1, pings("4011").size());
	}

	/** Set-up, then W4 special 1 (images 12011, 12021, 2011, 4011 in stubs/server/data) for their url_pv. */
	private static AldaRiaManager setUpWithSpecialImages() throws Exception {
		AldaRiaManager manager = SdkTestSupport.setUp();
		// A one-element array lets the lambda set a flag that the test thread polls.
		final boolean[] done = new boolean[1];
		manager.getImgListSpecial("1", (sync, msg, n, size, types) -> done[0] = sync);
		SdkTestSupport.await("special images", () -> done[0]);
		// Clearing the recorded requests means tests count only what happens after set-up.
		StubServer.clearRequests();
		return manager;
	}

	private static List<String> pings(String img) {
		List<String> out = new ArrayList<>();
		// Iterates over a copy because the server thread may add requests while the list is read.
		for (String r : new ArrayList<>(StubServer.requests())) {
			if (r.startsWith("GET pv.example /pv?img_id=" + img + "&")) {
				out.add(r);
			}
		}
		return out;
	}

	/**
	 * Reads every line and closes the reader, including the gzip stream.
	 */
	private static List<String> lines(Reader in) throws Exception {
		List<String> out = new ArrayList<>();
		try (BufferedReader r = new BufferedReader(in)) {
			for (String l; (l = r.readLine()) != null; ) {
				out.add(l);
			}
		}
		return out;
	}
}
