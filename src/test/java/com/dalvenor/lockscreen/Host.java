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
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldaria.image.SdkTestSupport;
import com.dalvenor.lockscreen.utils.DataManager;
import com.dalvenor.lockscreen.utils.ImageLoader;
import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.dalvenor.lockscreen.utils.JsonCache;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.utils.ScreenManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The host's part of running the app under Robolectric, shared by the start command (AppLauncher)
 * and the app's tests: it starts the server stand-in and the manifest's MAIN/LAUNCHER activity,
 * follows each activity and service that the app starts (as Android would on its startActivity and
 * startService calls), idles the main looper while the app's background threads run, and taps a
 * view the way a user does. With {@link #printing} on, each screen's name and texts are printed and
 * its screenshot written to target/screens/.
 */
public class Host {

	public final Application app = RuntimeEnvironment.getApplication();
	public final Map<String, Service> services = new HashMap<>();
	public boolean printing;
	private Activity current;
	private int shot;

	/**
	 * A host for a new run: the statics that outlive a Robolectric test (singletons on an old context) are
	 * cleared, and the image loader set up again on this test's application.
	 */
	public Host() throws Exception {
		SdkTestSupport.resetStatics();
		for (Class<?> owner : new Class<?>[] {ScreenManager.class, DataManager.class, PrefsHelper.class,
				ImageLoader.class, JsonCache.class, ImageLoaderHelper.class}) {
			for (Field f : owner.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
		ImageLoaderHelper.initImageLoader(app);
	}

	/** Starts the server stand-in and the launcher activity, and follows the app until it is quiet. */
	public Activity start() throws Exception {
		StubServer.start();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
		main.setComponent(new ComponentName(app, launchers.get(0).activityInfo.name));
		return open(main);
	}

	/** Starts an activity as Android would for this intent, and follows the app until it is quiet. */
	public Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		current = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return current;
	}

	public Activity current() {
		return current;
	}

	/** Taps the view with this id name or, failing that, the one showing this text; false if none is on screen. */
	public boolean tap(String idOrText) throws Exception {
		View target = find(idOrText);
		if (printing) {
			System.out.println(target == null ? ">>> tap " + idOrText + ": nothing of that id or text on screen" : ">>> tap " + idOrText);
		}
		if (target == null) {
			return false;
		}
		target.performClick();
		settle();
		return true;
	}

	/**
	 * Idles the main looper and lets background threads run until the app is quiet (1.5 s without a
	 * new activity or service, 8 s at most, -Dwait), starting what it asks for.
	 */
	public void settle() throws Exception {
		long quietSince = System.currentTimeMillis();
		long end = quietSince + Long.getLong("wait", 8000);
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1500) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			frame();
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

	/** Draws a frame, as the screen would: scrolls and animations that advance in draw() go on. */
	private void frame() {
		View root = current.getWindow().getDecorView();
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		}
	}

	private void startService(Intent intent) throws Exception {
		String name = intent.getComponent().getClassName();
		Service s = services.get(name);
		if (s == null) {
			s = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get();
			services.put(name, s);
			if (printing) {
				System.out.println("--- service started: " + name);
			}
		}
		s.onStartCommand(intent, 0, services.size());
	}

	/** The view with this id name, or else the one showing this text, or its nearest clickable parent. */
	public View find(String idOrText) {
		List<View> roots = new ArrayList<>();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			roots.add(dialog.getWindow().getDecorView());
		}
		roots.add(current.getWindow().getDecorView());
		int id = app.getResources().getIdentifier(idOrText, "id", app.getPackageName());
		for (View root : roots) {
			View v = id != 0 ? root.findViewById(id) : null;
			if (v == null) {
				v = byText(root, idOrText);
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
		if (!onScreen(v)) {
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

	private static boolean onScreen(View v) {
		return v.isShown() && v.getGlobalVisibleRect(new Rect());
	}

	/** The texts on screen, one a line: the current activity's, then a showing dialog's. */
	public String texts() {
		StringBuilder out = new StringBuilder();
		texts(current.getWindow().getDecorView(), out);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			texts(dialog.getWindow().getDecorView(), out);
		}
		return out.toString();
	}

	private static void texts(View v, StringBuilder out) {
		if (!onScreen(v)) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** With printing on: prints the screen's name and texts and writes its screenshot. */
	public void show() throws Exception {
		if (!printing || current == null) {
			return;
		}
		View root = current.getWindow().getDecorView();
		System.out.println("=== screen " + (++shot) + ": " + current.getClass().getName());
		String texts = texts();
		System.out.print(texts.isEmpty() ? "  (no text)\n" : "  " + texts.replace("\n", "\n  ").trim() + "\n");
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
}
