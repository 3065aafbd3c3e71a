package com.aldaria.image;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.aldaria.image.dao.impl.DownInfoDaoImpl;
import com.aldaria.image.dao.impl.ImgsDaoImpl;
import com.aldaria.image.db.DataBaseHelper;
import com.aldaria.image.engine.CollectLogEngine;
import com.aldaria.image.protocol.BaseProtocol;
import com.aldaria.image.utils.AlarmTimeManager;
import com.aldaria.image.utils.CacheUtil;
import com.dalvenor.lockscreen.utils.AppConstants;
import com.dalvenor.lockscreen.utils.ScreenManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Shared set-up of the SDK tests (Robolectric, main thread).
 * <ul>
 * <li>{@link #setUp()}: starts the server stand-in, clears its request record and the SDK's
 * statics (they outlive a test), then sets the SDK up through the app's utils/ScreenManager and
 * returns the manager. Call it from {@code @Before}.
 * The package's robolectric.properties runs these tests with a plain Application.</li>
 * <li>{@link #downPath()}: the app's picture folder, where the SDK is to download (ends in a separator).</li>
 * <li>{@link #await(String, Callable)}: polls a condition for at most {@link #TIMEOUT_MS},
 * idling the main looper between checks (loopj results arrive there); fails with the message
 * on time-out.</li>
 * <li>{@link #rows(String, String...)}: the rows of a query on the SDK's database, each row's
 * columns joined with "|" (null as "null").</li>
 * </ul>
 */
public final class SdkTestSupport {

	public static final long TIMEOUT_MS = 8000;

	private SdkTestSupport() {
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	public static String downPath() {
		return new File(AppConstants.getImageDir(context())).getAbsolutePath() + File.separator;
	}

	public static AldaRiaManager setUp() throws Exception {
		StubServer.start();
		StubServer.clearRequests();
		resetStatics();
		ScreenManager.getInstance(context());
		return AldaRiaManager.getInstance(context());
	}

	public static void await(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	/** The number a query such as "select count(*) ..." gives. */
	public static long count(String sql) {
		return Long.parseLong(rows(sql).get(0));
	}

	/** Sets the active network: a ConnectivityManager.TYPE_* constant, or null for none. */
	public static void network(Integer type) {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	public static List<String> rows(String sql, String... args) {
		List<String> rows = new ArrayList<String>();
		Cursor c = DataBaseHelper.getInstanceDB(context()).rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				StringBuilder row = new StringBuilder();
				for (int i = 0; i < c.getColumnCount(); i++) {
					row.append(i > 0 ? "|" : "").append(c.getString(i));
				}
				rows.add(row.toString());
			}
		} finally {
			c.close();
		}
		return rows;
	}

	/** The SDK keeps singletons, its database handle, caches and flags in statics. */
	public static void resetStatics() throws Exception {
		SQLiteDatabase db = (SQLiteDatabase) get(DataBaseHelper.class, "db");
		if (db != null && db.isOpen()) {
			db.close();
		}
		set(DataBaseHelper.class, "db", null);
		set(DataBaseHelper.class, "baseHelper", null);
		set(ScreenManager.class, "screenManager", null);
		set(ScreenManager.class, "instance", null);
		set(AldaRiaManager.class, "aldaRiaManager", null);
		AldaRiaManager.context = null;
		set(CollectLogEngine.class, "logengine", null);
		set(CollectLogEngine.class, "flag", 0);
		set(ImgsDaoImpl.class, "imgsdao", null);
		set(DownInfoDaoImpl.class, "dao", null);
		set(AlarmTimeManager.class, "alarmTimeManager", null);
		set(CacheUtil.class, "cacheUtil", null);
		set(CacheUtil.class, "cacheDir", null);
		BaseProtocol.setDocache(false);
		Settings.DownStatus = false;
		GloableParameters.guid = "";
		GloableParameters.did = null;
		GloableParameters.IP = null;
		GloableParameters.pid = "0";
		deleteTree(CacheUtil.getIntance(context()).getCacheDir());
		set(CacheUtil.class, "cacheUtil", null);
	}

	private static Object get(Class<?> owner, String name) throws Exception {
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	private static void set(Class<?> owner, String name, Object value) throws Exception {
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	private static void deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteTree(c);
			}
		}
		f.delete();
	}
}
