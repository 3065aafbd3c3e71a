package com.dalvenor.lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerImpl;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewProvider;
import android.widget.AdapterView;
import android.widget.TextView;

import com.aldaria.image.SdkTestSupport;
import com.dalvenor.lockscreen.service.LockReceiver;
import com.dalvenor.lockscreen.service.LockService;
import com.dalvenor.lockscreen.service.NotificationMonitor;
import com.dalvenor.lockscreen.utils.DataManager;
import com.dalvenor.lockscreen.utils.ImageLoader;
import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.dalvenor.lockscreen.utils.JsonCache;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.utils.ScreenManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
	/** The intents for other apps' screens that the app started, oldest first. */
	public final List<Intent> outside = new ArrayList<>();
	/** Those of them started for a result, still over the activity that asked ({activity, intent}): @back returns from them. */
	private final List<Object[]> awaited = new ArrayList<>();
	private Activity current;
	/** The activities under the current one, each with its controller and the request code it was started for. */
	private final java.util.Deque<Object[]> backStack = new java.util.ArrayDeque<>();
	private ActivityController<? extends Activity> controller;
	private int requestCode = -1, pendingRequest = -1;
	/** The device's media store with its pictures (the host holds them). */
	public DeviceMediaStore media;
	private int shot, toasts;
	private int notified;
	private final Map<WebView, String> pages = new WeakHashMap<>();
	private final List<StatusBarNotification> posted = new ArrayList<>();
	private final Map<WebView, Object> engines = new WeakHashMap<>();
	/** Each animation whose end a view was told of, with the start time of that run. */
	private final Map<Animation, Long> endsTold = new WeakHashMap<>();
	private final Set<SurfaceView> surfaces = Collections.newSetFromMap(new WeakHashMap<SurfaceView, Boolean>());

	/**
	 * A host for a new run: the statics that outlive a Robolectric test (singletons on an old context) are
	 * cleared, and the image loader set up again on this test's application.
	 */
	public Host() throws Exception {
		SdkTestSupport.resetStatics();
		for (Class<?> owner : new Class<?>[] {ScreenManager.class, DataManager.class, PrefsHelper.class,
				ImageLoader.class, JsonCache.class, ImageLoaderHelper.class, UserFeedBackList.class}) {
			for (Field f : owner.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
		ImageLoaderHelper.initImageLoader(app);
		// the lock's state flags, as a new process has them
		LockService.isShowing = LockService.isLocked = LockService.inCall = LockReceiver.isActive = false;
		LockReceiver.isScreenOn = true;
		NotificationMonitor.notificationHistory.clear();
		NotificationMonitor.activeCount = 0;
		System.clearProperty(StubServer.UNREACHABLE_KEY); // the device's network reaches the servers again
		if (System.getProperty("manufacturer") != null) {
			// the device's maker (-Dmanufacturer=Xiaomi), for the screens that offer a maker's own settings
			ReflectionHelpers.setStaticField(android.os.Build.class, "MANUFACTURER", System.getProperty("manufacturer"));
		}
		media = DeviceMediaStore.install();
		// the native graphics runtime looks up its Java classes once, on the first file it decodes; done here on the
		// main thread, as Android's zygote does before any app thread runs (from an app's own thread the lookup aborts)
		File warm = new File(app.getCacheDir(), "warm.png");
		try (FileOutputStream out = new FileOutputStream(warm)) {
			Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		BitmapFactory.decodeFile(warm.getPath());
		warm.delete();
		// the device's media player: it plays whatever it is given, as a one-minute track
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 100));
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
		if (controller != null) {
			// The one below pauses and stops (or goes, if it finished itself), as under Android's activity stack.
			if (current.isFinishing()) {
				controller.pause().stop().destroy();
			} else {
				controller.pause().stop();
				backStack.push(new Object[] {controller, requestCode});
			}
		}
		requestCode = pendingRequest;
		pendingRequest = -1;
		controller = Robolectric.buildActivity(type, intent).setup();
		current = controller.get();
		settle();
		return current;
	}

	/**
	 * Starts the server stand-in and one screen by an explicit intent, the way the app's callers send it:
	 * "ClassName[,extra=value...]", the class relative to the app's package (e.g. "MagazineDetailActivity_,magazine_id=12").
	 * A value that reads as a whole number is an int extra, true/false a boolean, a|b|... an ArrayList of Strings, else a String.
	 */
	public Activity open(String spec) throws Exception {
		StubServer.start();
		String[] parts = spec.split(",");
		Intent intent = new Intent().setClassName(app, app.getPackageName() + "." + parts[0].trim());
		for (int i = 1; i < parts.length; i++) {
			String key = parts[i].substring(0, parts[i].indexOf('=')).trim();
			String value = parts[i].substring(parts[i].indexOf('=') + 1).trim();
			if (value.matches("-?\\d{1,9}")) {
				intent.putExtra(key, Integer.parseInt(value));
			} else if (value.equals("true") || value.equals("false")) {
				intent.putExtra(key, Boolean.parseBoolean(value));
			} else if (value.contains("|")) {
				intent.putExtra(key, new ArrayList<>(java.util.Arrays.asList(value.split("\\|"))));
			} else {
				intent.putExtra(key, value);
			}
		}
		return open(intent);
	}

	public Activity current() {
		return current;
	}

	/**
	 * Taps the view with this id name or, failing that, the one showing this text; false if none is on screen.
	 * ID#n is the n-th (from 0) view of that id on screen, such as a grid's cells; a cell's tap goes to its list.
	 * A token starting with @ is the system's or a gesture's part instead, see {@link #system(String)}.
	 */
	public boolean tap(String idOrText) throws Exception {
		if (idOrText.startsWith("@")) {
			return system(idOrText);
		}
		View target = find(idOrText);
		if (target == null) {
			settle(); // as a user waits for a screen still loading its answer
			target = find(idOrText);
		}
		if (printing) {
			System.out.println(target == null ? ">>> tap " + idOrText + ": nothing of that id or text on screen" : ">>> tap " + idOrText);
		}
		if (target == null) {
			return false;
		}
		press(target, false);
		settle();
		return true;
	}

	/** A press on a list's or grid's cell goes to the list, as the list's touch handling hands it on, unless the cell takes it itself. */
	private static boolean press(View v, boolean longPress) {
		if (v.getParent() instanceof AdapterView && !(longPress ? v.isLongClickable() : v.isClickable())) {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int position = list.getPositionForView(v);
			long id = list.getItemIdAtPosition(position);
			if (!longPress) {
				return list.performItemClick(v, position, id);
			}
			return list.getOnItemLongClickListener() != null && list.getOnItemLongClickListener().onItemLongClick(list, v, position, id);
		}
		return longPress ? v.performLongClick() : v.performClick();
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
			cancelled();
			web();
			Intent service = shadowOf(app).getNextStartedService();
			Intent stopped = shadowOf(app).getNextStoppedService();
			Intent next = shadowOf(app).getNextStartedActivity();
			int nextRequest = next == null ? -1 : shadowOf(current).getNextStartedActivityForResult().requestCode;
			if (service != null) { // before a screen goes or the camera answers, so that neither drops it
				startService(service);
				quietSince = System.currentTimeMillis();
			}
			if (stopped != null) {
				Service s = services.remove(stopped.getComponent().getClassName());
				if (s != null) {
					s.onDestroy();
				}
			}
			if (next != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
				camera(next, nextRequest);
				quietSince = System.currentTimeMillis();
				continue;
			}
			if (next != null && (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName()))) {
				outside.add(next); // another app's screen (the system's settings, a market): the device's part, not followed
				if (nextRequest >= 0) {
					awaited.add(new Object[] {current, next});
				}
				if (printing) {
					System.out.println("--- another app's screen: " + next);
				}
				next = null;
			}
			if (current.isFinishing() && !backStack.isEmpty() && next == null) {
				returnToPrevious();
				quietSince = System.currentTimeMillis();
				continue;
			}
			if (next != null && next.getComponent() != null) {
				show();
				pendingRequest = nextRequest;
				open(next);
				return;
			}
			Thread.sleep(50);
		}
		show();
	}

	/** The current activity finished: it goes, and the one below comes back with its result, as under Android. */
	@SuppressWarnings("unchecked")
	private void returnToPrevious() throws Exception {
		show();
		Activity finished = current;
		int request = requestCode;
		controller.pause().stop().destroy();
		Object[] below = backStack.pop();
		controller = (ActivityController<? extends Activity>) below[0];
		requestCode = (Integer) below[1];
		current = controller.get();
		controller.restart();
		if (request >= 0) {
			shadowOf(current).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		}
		controller.resume();
	}

	/** The camera app's part: it takes a picture into the file that the app named, and answers RESULT_OK. */
	private void camera(Intent capture, int request) throws Exception {
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap photo = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(40, 170, 170));
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		if (printing) {
			System.out.println("--- camera: took " + output.getPath());
		}
		controller.pause().stop().restart();
		if (request >= 0) {
			shadowOf(current).receiveResult(capture, Activity.RESULT_OK, null);
		}
		controller.resume();
	}

	/** Draws a frame, as the screen would: scrolls and animations that advance in draw() go on. */
	private void frame() {
		// an added window (the lock) is drawn only where Robolectric draws real pixels: its pager can't be drawn in legacy mode
		List<View> roots = ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE ? windows() : new ArrayList<View>();
		if (current != null) {
			roots.add(current.getWindow().getDecorView());
		}
		for (View root : roots) {
			if (root.getWidth() > 0 && root.getHeight() > 0) {
				root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
			}
			surfaces(root);
			ended(root);
		}
	}

	/**
	 * The draw pass's part that Robolectric's own animation runner leaves out: a view whose last animation ran
	 * to its end is told so once (View.onAnimationEnd), as Android's draw pass tells it; a cleared one is not.
	 */
	private void ended(View view) {
		List<Animation> started = ReflectionHelpers.getField(Shadow.extract(view), "animations");
		Animation last = started.isEmpty() ? null : started.get(started.size() - 1);
		if (last != null && last.hasEnded() && !(boolean) ReflectionHelpers.getField(last, "mMore")
				&& !Long.valueOf(last.getStartTime()).equals(endsTold.put(last, last.getStartTime()))) {
			ReflectionHelpers.callInstanceMethod(view, "onAnimationEnd");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ended(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** The system's part: a notification that the app cancelled is reported removed to the listeners. */
	private void cancelled() {
		for (Service s : new ArrayList<>(services.values())) {
			if (s instanceof NotificationListenerService) {
				List<StatusBarNotification> active = Arrays.asList(((NotificationListenerService) s).getActiveNotifications());
				for (StatusBarNotification sbn : new ArrayList<>(posted)) {
					if (!active.contains(sbn)) {
						posted.remove(sbn);
						((NotificationListenerService) s).onNotificationRemoved(sbn);
					}
				}
			}
		}
	}

	/** The web engine's part: a WebView's page is fetched (from the stand-in) and its clients are told, as a browser tells them. */
	private void web() {
		List<View> roots = windows();
		if (current != null) {
			roots.add(current.getWindow().getDecorView());
		}
		for (View root : roots) {
			web(root);
		}
	}

	private void web(View view) {
		if (view instanceof ViewGroup && !(view instanceof WebView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				web(((ViewGroup) view).getChildAt(i));
			}
			return;
		}
		if (!(view instanceof WebView)) {
			return;
		}
		WebView page = (WebView) view;
		ShadowWebView shadow = shadowOf(page);
		if (ReflectionHelpers.getField(page, "mProvider") != engines.get(page)) { // Robolectric makes a new one on each visibility change
			engines.put(page, engine(page));
		}
		String url = shadow.getLastLoadedUrl();
		String load = url + "#" + shadow.getReloadInvocations();
		if (url == null || !url.startsWith("http") || load.equals(pages.put(page, load))) {
			return;
		}
		String title = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection.getResponseCode() == 200) {
				Matcher m = Pattern.compile("<title>(.*?)</title>").matcher(new String(connection.getInputStream().readAllBytes(), "UTF-8"));
				title = m.find() ? m.group(1) : url;
			}
		} catch (IOException e) {
			// no page: the load fails
		}
		if (printing) {
			System.out.println("--- web page " + url + (title == null ? ": not loaded" : ": " + title));
		}
		WebViewClient client = shadow.getWebViewClient();
		WebChromeClient chrome = shadow.getWebChromeClient();
		if (client != null) {
			client.onPageStarted(page, url, null);
		}
		if (title == null) {
			if (client != null) {
				client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
			}
			return;
		}
		if (chrome != null) {
			chrome.onProgressChanged(page, 100);
			chrome.onReceivedTitle(page, title);
		}
		if (client != null) {
			client.onPageFinished(page, url);
		}
	}

	/**
	 * The web engine's view part, as its provider does: the WebView takes the size measured and laid out for it,
	 * and the touches on it. Returns the provider put in place.
	 */
	private static Object engine(WebView page) {
		WebView.PrivateAccess access = page.new PrivateAccess();
		WebViewProvider provider = ReflectionHelpers.getField(page, "mProvider");
		WebViewProvider.ViewDelegate views = provider.getViewDelegate();
		Object engineViews = Proxy.newProxyInstance(page.getClass().getClassLoader(), new Class<?>[] {WebViewProvider.ViewDelegate.class},
				(proxy, method, args) -> {
					switch (method.getName()) {
						case "onMeasure":
							access.setMeasuredDimension(View.MeasureSpec.getSize((int) args[0]), View.MeasureSpec.getSize((int) args[1]));
							return null;
						case "setFrame":
							return access.super_setFrame((int) args[0], (int) args[1], (int) args[2], (int) args[3]);
						case "onTouchEvent":
							return true;
						default:
							return method.invoke(views, args);
					}
				});
		Object engine = Proxy.newProxyInstance(page.getClass().getClassLoader(), new Class<?>[] {WebViewProvider.class},
				(proxy, method, args) -> method.getName().equals("getViewDelegate") ? engineViews : method.invoke(provider, args));
		ReflectionHelpers.setField(page, "mProvider", engine);
		page.requestLayout();
		return engine;
	}

	/** The compositor's part: a SurfaceView gets its surface while it is shown, and loses it when hidden. */
	private void surfaces(View view) {
		if (view instanceof SurfaceView) {
			ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
			boolean shown = view.isShown() && view.getWidth() > 0;
			if (shown && surfaces.add((SurfaceView) view)) {
				for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
					callback.surfaceCreated(holder);
					callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
				}
			} else if (!shown && surfaces.remove(view)) {
				for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
					callback.surfaceDestroyed(holder);
				}
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				surfaces(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** The windows that the app added through WindowManager (such as the lock view), top-most first. */
	public List<View> windows() {
		List<View> windows = new ArrayList<>();
		WindowManagerImpl wm = (WindowManagerImpl) app.getSystemService(Context.WINDOW_SERVICE);
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			// an activity's or dialog's own DecorView is left out; a PopupWindow's PopupDecorView is a window here
			if (!v.getClass().getSimpleName().equals("DecorView") && v.isShown()) {
				windows.add(0, v);
			}
		}
		return windows;
	}

	/**
	 * The system's part and the user's gestures, as tokens:
	 * @screen_off, @screen_on (the screen broadcasts); @battery:LEVEL[:charging] (the sticky battery broadcast);
	 * @call:ringing|offhook|idle (the phone state to each TelephonyManager listener);
	 * @wifi (the device joins a Wi-Fi network instead of mobile data); @internet:off|on (the network stays joined but
	 * stops or starts reaching the servers, as a Wi-Fi without internet does: the stand-in drops each connection unanswered); @grant_notifications (the user grants the app's notification listener access in the system's settings:
	 * Android records it and starts the listener); @notify:TEXT (another app posts a notification with this
	 * title and text, which opens the launcher when sent; the system hands it to the running listener); @swipe_up|down|left|right[:ID] (a finger swipe over the view of that id name,
	 * else over the top window, across 40% of the screen); @draw:ID:1,5,9 (a finger drawn through those points
	 * of a 3x3 grid over the view's middle square, numbered as a phone keypad); @back (the back key to the top window or activity,
	 * or back from another app's screen that the current activity started for a result); @touch:ID[;ID...] (a finger's
	 * tap, down and up, on that view, or on each in turn: for views that take touches rather than clicks, such as a number pad's keys);
	 * @type:ID:TEXT (the user types this text into that field); @wait:MS (the user waits this long, in the app's time);
	 * @long:ID (a long press on that view, or on that cell of a list or grid); @start:ClassName[,extra=value...] (that screen
	 * started by an explicit intent, as {@link #open(String)}, over the one shown, as `am start` does on a device).
	 */
	public boolean system(String token) throws Exception {
		String[] parts = token.substring(1).split(":", 3);
		if (printing) {
			System.out.println(">>> " + token);
		}
		switch (parts[0]) {
			case "screen_off":
			case "screen_on":
				app.sendBroadcast(new Intent(parts[0].equals("screen_off") ? Intent.ACTION_SCREEN_OFF : Intent.ACTION_SCREEN_ON));
				break;
			case "battery":
				app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", Integer.parseInt(parts[1]))
						.putExtra("scale", 100).putExtra("status", parts.length > 2 ? BatteryManager.BATTERY_STATUS_CHARGING
								: BatteryManager.BATTERY_STATUS_DISCHARGING));
				break;
			case "call":
				int state = parts[1].equals("ringing") ? TelephonyManager.CALL_STATE_RINGING
						: parts[1].equals("offhook") ? TelephonyManager.CALL_STATE_OFFHOOK : TelephonyManager.CALL_STATE_IDLE;
				List<Context> contexts = new ArrayList<Context>(services.values());
				contexts.add(app);
				Set<Object> phones = Collections.newSetFromMap(new IdentityHashMap<>());
				for (Context c : contexts) {
					TelephonyManager phone = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
					if (phones.add(phone)) { // each listener hears the change once
						shadowOf(phone).setCallState(state, "10086");
					}
				}
				break;
			case "wifi":
				ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED);
				shadowOf(cm).clearAllNetworks();
				shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifi);
				shadowOf(cm).setActiveNetworkInfo(wifi);
				((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
				app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
				app.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -55)); // a good signal
				break;
			case "internet":
				System.setProperty(StubServer.UNREACHABLE_KEY, String.valueOf(parts[1].equals("off")));
				break;
			case "grant_notifications":
				for (ResolveInfo info : app.getPackageManager().queryIntentServices(
						new Intent("android.service.notification.NotificationListenerService").setPackage(app.getPackageName()), 0)) {
					Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
							new ComponentName(app, info.serviceInfo.name).flattenToString());
					startService(new Intent().setClassName(app, info.serviceInfo.name));
				}
				break;
			case "notify":
				notify(parts[1]);
				break;
			case "long":
				View pressed = findView(parts[1]);
				// the nearest view that takes a long press (a view with only a long-click listener is not clickable)
				while (pressed != null && !pressed.isLongClickable() && pressed.getParent() instanceof View
						&& !(pressed.getParent() instanceof AdapterView)) {
					pressed = (View) pressed.getParent();
				}
				if (pressed == null) {
					return false;
				}
				press(pressed, true);
				break;
			case "touch":
				for (String id : parts[1].split(";")) {
					View touched = findView(id);
					if (touched == null) {
						return false;
					}
					int[] xy = new int[2];
					touched.getLocationInWindow(xy);
					List<float[]> point = new ArrayList<>();
					point.add(new float[] {xy[0] + touched.getWidth() / 2f, xy[1] + touched.getHeight() / 2f});
					gesture(touched.getRootView(), point);
				}
				break;
			case "start": // another app's explicit intent (am start), on top of what is shown
				open(token.substring(token.indexOf(':') + 1));
				break;
			case "wait":
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(parts[1])));
				break;
			case "type":
				View field = findView(parts[1]);
				if (!(field instanceof TextView)) {
					return false;
				}
				((TextView) field).setText(parts[2]);
				break;
			case "back":
				List<View> windows = windows();
				Object[] over = awaited.isEmpty() ? null : awaited.get(awaited.size() - 1);
				if (over != null && over[0] == current) {
					// back from the other app's screen: the activity that asked gets its answer, as Android gives it
					awaited.remove(over);
					controller.pause().stop().restart();
					shadowOf(current).receiveResult((Intent) over[1], Activity.RESULT_CANCELED, null);
					controller.resume();
				} else if (windows.isEmpty()) {
					long now = SystemClock.uptimeMillis(); // down and up through the activity's key dispatch, as Android delivers the key
					current.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
					current.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
					if (printing && current.isFinishing() && backStack.isEmpty()) {
						System.out.println("--- " + current.getClass().getName() + " finished: the app's last screen closed");
					}
				} else {
					long now = SystemClock.uptimeMillis();
					windows.get(0).dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
					windows.get(0).dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
				}
				break;
			default:
				View target = parts.length > 1 ? findView(parts[1]) : null;
				if (target == null) {
					List<View> tops = windows();
					target = parts.length > 1 ? null : tops.isEmpty() ? current.getWindow().getDecorView() : tops.get(0);
				}
				if (target == null) {
					return false;
				}
				if (target instanceof ViewGroup && ((ViewGroup) target).getChildCount() == 1 && parts[0].equals("draw")) {
					target = ((ViewGroup) target).getChildAt(0); // a container's only child is the view drawn on
				}
				int[] at = new int[2];
				target.getLocationInWindow(at);
				float w = target.getWidth(), h = target.getHeight(), x = at[0] + w / 2, y = at[1] + h / 2;
				float far = 0.4f * app.getResources().getDisplayMetrics().heightPixels;
				List<float[]> points = new ArrayList<>();
				if (parts[0].equals("draw")) {
					for (String n : parts[2].split("[,;]")) {
						int k = Integer.parseInt(n.trim()) - 1;
						float side = Math.min(w, h); // the grid is the view's middle square
						points.add(new float[] {x - side / 2 + side * (k % 3 * 2 + 1) / 6, y - side / 2 + side * (k / 3 * 2 + 1) / 6});
					}
				} else {
					float dx = parts[0].equals("swipe_left") ? -far : parts[0].equals("swipe_right") ? far : 0;
					float dy = parts[0].equals("swipe_up") ? -far : parts[0].equals("swipe_down") ? far : 0;
					points.add(new float[] {x - dx / 2, y - dy / 2});
					points.add(new float[] {x + dx / 2, y + dy / 2});
				}
				gesture(target.getRootView(), points);
		}
		settle();
		return true;
	}

	/** One finger down at the first point, moving through the others in small steps, up at the last. */
	private void gesture(View root, List<float[]> points) {
		long down = SystemClock.uptimeMillis(), t = down;
		float[] p = points.get(0);
		root.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
		for (int i = 1; i < points.size(); i++) {
			float[] from = points.get(i - 1), to = points.get(i);
			for (int step = 1; step <= 10; step++) {
				t += 16;
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
				root.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * step / 10,
						from[1] + (to[1] - from[1]) * step / 10, 0));
			}
		}
		p = points.get(points.size() - 1);
		root.dispatchTouchEvent(MotionEvent.obtain(down, t + 16, MotionEvent.ACTION_UP, p[0], p[1], 0));
	}

	/** Another app's notification, as the system hands it to the app's running notification listener: it joins the active ones and is posted. */
	private void notify(String title) throws Exception {
		Intent open = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Notification n = new Notification.Builder(app).setSmallIcon(android.R.drawable.sym_def_app_icon).setContentTitle(title)
				.setContentText(title).setContentIntent(PendingIntent.getActivity(app, 0, open, PendingIntent.FLAG_IMMUTABLE)).build();
		n.extras.putParcelable(Notification.EXTRA_LARGE_ICON, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)); // the poster's icon
		for (Service s : new ArrayList<>(services.values())) {
			if (!(s instanceof NotificationListenerService)) {
				continue;
			}
			NotificationListenerService listener = (NotificationListenerService) s;
			StatusBarNotification sbn = new StatusBarNotification("com.android.mms", "com.android.mms", ++notified, null, 0, 0, 0, n,
					Process.myUserHandle(), System.currentTimeMillis());
			((ShadowNotificationListenerService) Shadow.extract(listener)).addActiveNotification(sbn);
			posted.add(sbn);
			listener.onNotificationPosted(sbn);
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
		View v = findView(idOrText);
		while (v != null && !v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** The view with this id name, or else the one showing this text: in the app's added windows, a dialog, the activity. */
	public View findView(String idOrText) {
		List<View> roots = windows();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			roots.add(dialog.getWindow().getDecorView());
		}
		roots.add(current.getWindow().getDecorView());
		int nth = 0;
		if (idOrText.matches(".+#\\d+")) {
			nth = Integer.parseInt(idOrText.substring(idOrText.lastIndexOf('#') + 1));
			idOrText = idOrText.substring(0, idOrText.lastIndexOf('#'));
		}
		int id = app.getResources().getIdentifier(idOrText, "id", app.getPackageName());
		for (View root : roots) {
			// an id on screen first (a hidden fragment may hold the same id), else anywhere in the tree
			View v = id == 0 ? null : nth(root, id, new int[] {nth});
			if (v == null && id != 0 && nth == 0) {
				v = root.findViewById(id);
			}
			if (v == null) {
				v = byText(root, idOrText);
			}
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** The view of this id that comes after skip[0] others on screen, in the order they are drawn. */
	private static View nth(View v, int id, int[] skip) {
		if (!onScreen(v)) {
			return null;
		}
		if (v.getId() == id && skip[0]-- == 0) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = nth(((ViewGroup) v).getChildAt(i), id, skip);
				if (found != null) {
					return found;
				}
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

	/** The texts on screen, one a line: the app's added windows' (the lock), top first, then the current activity's, then a showing dialog's. */
	public String texts() {
		StringBuilder out = new StringBuilder();
		for (View window : windows()) {
			texts(window, out);
		}
		texts(current.getWindow().getDecorView(), out);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			texts(dialog.getWindow().getDecorView(), out);
		}
		return out.toString();
	}

	/** Appends the texts on screen in this view's tree, one a line. */
	static void texts(View v, StringBuilder out) {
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
		List<View> windows = windows();
		View root = windows.isEmpty() ? current.getWindow().getDecorView() : windows.get(0);
		String name = windows.isEmpty() ? current.getClass().getName() : "window " + root.getClass().getName();
		System.out.println("=== screen " + (++shot) + ": " + name);
		StringBuilder shown = new StringBuilder();
		texts(root, shown);
		String texts = windows.isEmpty() ? texts() : shown.toString();
		System.out.print(texts.isEmpty() ? "  (no text)\n" : "  " + texts.replace("\n", "\n  ").trim() + "\n");
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File dir = new File("target/screens");
			dir.mkdirs();
			File file = new File(dir, String.format("%02d_%s.png", shot, name.substring(name.lastIndexOf('.') + 1)));
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("  screenshot: " + file.getPath());
		}
	}
}
