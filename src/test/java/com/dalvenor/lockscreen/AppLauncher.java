package com.dalvenor.lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The start command (README): does the host's part of running the app and no more. It starts the
 * server stand-in, starts the manifest's MAIN/LAUNCHER activity, follows each activity and service
 * that the app starts, idles the main looper while the app's background work runs, writes a
 * screenshot of each screen to target/screens/ and prints each screen's name and texts. The
 * optional -Dtaps=a,b,... are the user's taps in turn: a view id name, or else a text shown.
 * Left out of the ordinary test run; started with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

	private final Application app = RuntimeEnvironment.getApplication();
	private final Map<String, Service> services = new HashMap<>();
	private Activity current;
	private int shot;

	@Test
	public void start() throws Exception {
		StubServer.start();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
		main.setComponent(new ComponentName(app, launchers.get(0).activityInfo.name));
		open(main);
		String taps = System.getProperty("taps", "");
		for (String tap : taps.split(",")) {
			if (tap.trim().isEmpty()) {
				continue;
			}
			View target = find(tap.trim());
			if (target == null) {
				System.out.println(">>> tap " + tap + ": nothing of that id or text on screen");
				continue;
			}
			System.out.println(">>> tap " + tap);
			target.performClick();
			settle();
		}
	}

	private void open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		current = Robolectric.buildActivity(type, intent).setup().get();
		settle();
	}

	/**
	 * Idles the main looper and lets background threads run until the app is quiet, starting what it
	 * asks for; shows the screen when it is quiet or when it opens the next one.
	 */
	private void settle() throws Exception {
		long quietSince = System.currentTimeMillis();
		long end = quietSince + Long.getLong("wait", 8000);
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1500) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent service = shadowOf(app).getNextStartedService();
			Intent stopped = shadowOf(app).getNextStoppedService();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (service != null) {
				startService(service);
				quietSince = System.currentTimeMillis();
			}
			if (stopped != null) {
				Service s = services.remove(stopped.getComponent().getClassName());
				if (s != null) {
					s.onDestroy();
				}
			}
			if (next != null && next.getComponent() != null) {
				show();
				open(next);
				return;
			}
			Thread.sleep(50);
		}
		show();
	}

	private void startService(Intent intent) throws Exception {
		String name = intent.getComponent().getClassName();
		Service s = services.get(name);
		if (s == null) {
			s = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get();
			services.put(name, s);
			System.out.println("--- service started: " + name);
		}
		s.onStartCommand(intent, 0, services.size());
	}

	private View find(String tap) {
		List<View> roots = new ArrayList<>();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			roots.add(dialog.getWindow().getDecorView());
		}
		roots.add(current.getWindow().getDecorView());
		int id = app.getResources().getIdentifier(tap, "id", app.getPackageName());
		for (View root : roots) {
			View v = id != 0 ? root.findViewById(id) : null;
			if (v == null) {
				v = byText(root, tap);
			}
			while (v != null && !v.isClickable() && v.getParent() instanceof View) {
				v = (View) v.getParent();
			}
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	private static View byText(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = byText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Prints the screen's name and texts and writes its screenshot. */
	private void show() throws Exception {
		if (current == null || current.isFinishing() && current.getWindow().getDecorView().getWidth() == 0) {
			return;
		}
		View root = current.getWindow().getDecorView();
		System.out.println("=== screen " + (++shot) + ": " + current.getClass().getName());
		StringBuilder texts = new StringBuilder();
		texts(root, texts);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			texts.append("\n  [dialog]");
			texts(dialog.getWindow().getDecorView(), texts);
		}
		System.out.println(texts.length() == 0 ? "  (no text)" : texts.substring(1));
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File dir = new File("target/screens");
			dir.mkdirs();
			File file = new File(dir, String.format("%02d_%s.png", shot, current.getClass().getSimpleName()));
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("  screenshot: " + file.getPath());
		}
	}

	private static void texts(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append("\n  ").append(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
