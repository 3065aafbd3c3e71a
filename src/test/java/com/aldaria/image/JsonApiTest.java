/*
 * Exercises AldaRiaManager.getJson against StubServer. Each test hands the manager a
 * SyncJsonCallBack that appends the raw answer to a shared list, then polls with await until the
 * list is filled before parsing it. The tests cover a plain round trip, requests made again from
 * inside the callback that must each get their own answer, and an unreachable host, whose answer
 * is the literal string "error".
 */
package com.aldaria.image;

import static com.aldaria.image.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;

import com.aldaria.image.listener.SyncJsonCallBack;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** getJson (E8): the app's own signed JSON calls, as the subscribe centre and the search screen make them. */
@RunWith(RobolectricTestRunner.class)
public class JsonApiTest {

	private AldaRiaManager manager;
	/**
	 * Synchronized because the callback appends while the test's polling reads; answers keep the
	 * order in which callbacks ran.
	 */
	private final List<String> answers = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Shared by the round-trip and failure tests; it hands the answer back unchanged.
	 */
	private final SyncJsonCallBack callBack = new SyncJsonCallBack() {
		public String callBack(String json) {
			answers.add(json);
			return json;
		}
	};

	@Before
	public void setUp() throws Exception {
		manager = SdkTestSupport.setUp();
	}

	@Test
	public void typeMagazinesRoundTrip() throws Exception {
		manager.getJson("TypeMagazine", "magazine", "{\"type_id\":1}", "http://sapi.magazine-service.example/", callBack);
		await("TypeMagazine answer", () -> !answers.isEmpty());
		JSONObject answer = new JSONObject(answers.get(0));
		assertEquals(0, answer.getInt("err_code"));
		JSONArray data = answer.getJSONArray("data");
		// Type 1 lists six magazines, the same count the chained test expects for its even
		// answers.
		assertEquals(6, data.length());
		assertEquals("2", data.getJSONObject(0).getString("id"));
		assertEquals("中国国家旅游", data.getJSONObject(0).getString("name"));
		assertEquals("12", data.getJSONObject(2).getString("id"));
	}

	@Test
	public void callFromTheCallbackGetsItsOwnAnswer() throws Exception {
		// each answer asks at once for the other type, often within the same millisecond
		final String url = "http://sapi.magazine-service.example/";
		SyncJsonCallBack chain = new SyncJsonCallBack() {
			public String callBack(String json) {
				answers.add(json);
				if (answers.size() < 20) {
					// The size is read after the add, so the first answer (size 1) asks for type 1
					// % 2 + 1 = 2, the second (size 2) for type 1, and so on. Even indexes hold
					// type 1 answers and odd indexes hold type 2 answers; no request follows the
					// 20th.
					manager.getJson("TypeMagazine", "magazine", "{\"type_id\":" + (answers.size() % 2 + 1) + "}", url, this);
				}
				return json;
			}
		};
		manager.getJson("TypeMagazine", "magazine", "{\"type_id\":1}", url, chain);
		// Waits for exactly twenty, which also catches an answer delivered to the wrong call or
		// delivered twice.
		await("twenty answers", () -> answers.size() == 20);
		for (int i = 0; i < 20; i++) {
			// type 1 lists magazines 2, 4, 12, 41, 42 and 43; type 2 lists 5 and 34
			assertEquals(i % 2 == 0 ? 6 : 2, new JSONObject(answers.get(i)).getJSONArray("data").length());
		}
	}

	@Test
	public void failedRequestAnswersError() throws Exception {
		// nothing listens on this port
		manager.getJson("HotSearch", "search", null, "http://search.example:9", callBack);
		await("failure answer", () -> !answers.isEmpty());
		// A connection failure is reported through the same callback, as the plain string "error"
		// rather than JSON.
		assertEquals("error", answers.get(0));
	}
}
