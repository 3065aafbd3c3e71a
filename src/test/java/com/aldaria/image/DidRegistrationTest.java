/*
 * Robolectric tests for the device registration (U1) that SdkTestSupport.setUp starts. They set or
 * omit the IMEI through the TelephonyManager shadow and read the outcome from the default shared
 * preferences, haokan_did_upload and haokan_ip. They also count the registration requests
 * StubServer recorded. Success stops further sends, a rejection leaves the flag unset so a later
 * call sends again, and an offline start sends nothing.
 */
package com.aldaria.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.aldaria.image.utils.HttpHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** U1: the device registration that the app's set-up (utils/ScreenManager) starts. */
@RunWith(RobolectricTestRunner.class)
public class DidRegistrationTest {

	/**
	 * Prefix of a recorded registration request; the URL-encoded data follows it.
	 */
	private static final String U1 = "GET user.app.example /?c=api&a=CustomerCreate&data=";

	@Test
	public void setUpRegistersTheDidOverHttpsOnce() throws Exception {
		TelephonyManager phone = (TelephonyManager) SdkTestSupport.context().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("864512030000001");
		AldaRiaManager manager = SdkTestSupport.setUp();
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SdkTestSupport.context());
		SdkTestSupport.await("U1 answer stored", () -> prefs.getBoolean("haokan_did_upload", false));

		List<String> sent = registrations();
		assertEquals(1, sent.size());
		// The data is '|'-separated, and the -1 limit keeps trailing empty fields, so all 13
		// fields are counted.
		String[] data = URLDecoder.decode(sent.get(0).substring(U1.length()), "UTF-8").split("\\|", -1);
		assertEquals(13, data.length);
		// The did is the MD5 of the IMEI, and the manager reports the same value.
		assertEquals(new HttpHelp().md5("864512030000001"), data[0]);
		assertEquals(manager.getDid(), data[0]);
		assertEquals("1", data[1]);
		assertEquals("127.0.0.1", prefs.getString("haokan_ip", null));

		// Once registered, later calls send nothing.
		manager.uploadUserInfo();
		manager.uploadLogs();
		// The sleep lets background sends finish and idle() runs anything posted to the main
		// looper, so a second registration would show up in the count.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, registrations().size());
	}

	@Test
	public void rejectedRegistrationIsSentAgainLater() throws Exception {
		// Without an IMEI (or a uuid) the did is empty, and the server answers err_code 1 with no did.
		AldaRiaManager manager = SdkTestSupport.setUp();
		assertEquals("", manager.getDid());
		SdkTestSupport.await("U1 sent", () -> registrations().size() == 1);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SdkTestSupport.context());
		assertFalse(prefs.getBoolean("haokan_did_upload", false));
		assertFalse(prefs.contains("haokan_ip"));

		// The flag stayed false, so uploadUserInfo sends the registration again.
		manager.uploadUserInfo();
		SdkTestSupport.await("U1 sent again", () -> registrations().size() == 2);
	}

	@Test
	public void offlineSetUpSendsNoRegistration() throws Exception {
		// No network before set-up, so the registration is never attempted.
		SdkTestSupport.network(null);
		SdkTestSupport.setUp();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(registrations().isEmpty());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(SdkTestSupport.context())
				.getBoolean("haokan_did_upload", false));
	}

	private static List<String> registrations() {
		List<String> out = new ArrayList<>();
		// Copies the list first, since requests may be appended while this loops.
		for (String r : new ArrayList<>(StubServer.requests())) {
			if (r.startsWith(U1)) {
				out.add(r);
			}
		}
		return out;
	}
}
