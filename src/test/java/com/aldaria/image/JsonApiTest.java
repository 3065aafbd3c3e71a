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
	private final List<String> answers = Collections.synchronizedList(new ArrayList<String>());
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
		assertEquals(3, data.length());
		assertEquals("2", data.getJSONObject(0).getString("id"));
		assertEquals("中国国家旅游", data.getJSONObject(0).getString("name"));
		assertEquals("12", data.getJSONObject(2).getString("id"));
	}

	@Test
	public void failedRequestAnswersError() throws Exception {
		// nothing listens on this port
		manager.getJson("HotSearch", "search", null, "http://search.example:9", callBack);
		await("failure answer", () -> !answers.isEmpty());
		assertEquals("error", answers.get(0));
	}
}
