package com.dalrirex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.camera.CameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import standin.BackendServer;
import standin.TwitterServer;

/**
 * The host's part of running the app under Robolectric, which stands in for the device: one app
 * process with the stand-in servers on loopback, the activities the app starts (their stack,
 * results and Back), the services it starts, the main looper and the app's background tasks run
 * until the screen settles, and what a person does on the screen (tap, type, Back, the browser's
 * part of a web page, a push). Used by the start and by the tests.
 */
public class Host {

	public static BackendServer backend;
	public static TwitterServer twitter;
	/** The app's static state as a new process has it, taken once per sandbox. */
	private static Map<Field, Object> processStart;
	private static final String[] STATIC_CLASSES = { "com.dalrirex.app.DalrirexApplication",
			"com.dalrirex.data.DataManager", "com.dalrirex.twitter.TweetHelper", "com.dalrirex.login.LoginTwitter",
			"com.dalrirex.login.LoginFacebook", "com.dalrirex.app.DalrirexTabs", "com.facebook.Session" };

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private final Map<Activity, Integer> requestCodes = new HashMap<Activity, Integer>();
	private int toastsSeen;
	/** VideoViews that the device's media player has prepared since they were last stopped. */
	private final Set<VideoView> prepared = new HashSet<VideoView>();
	public boolean ended;
	/** The device's media store (its images and videos). */
	public final MediaStoreProvider media = new MediaStoreProvider();
	/** The preview surfaces the window system has given their surface. */
	private final Set<SurfaceHolder.Callback> surfaced = java.util.Collections.newSetFromMap(new IdentityHashMap<SurfaceHolder.Callback, Boolean>());
	/** The last intent for another app (share, mail, a picker), the activity that sent it and its request code. */
	public Intent outside;
	private Activity outsideFrom;
	private int outsideRequest;

	/**
	 * A new app process: a fresh backend stand-in, the Twitter stand-in (twitter4j reads its
	 * settings once per JVM), the app's static state as at process start, and the app pointed at
	 * the stand-ins through its settings.
	 */
	public Host() {
		try {
			if (twitter == null) {
				twitter = new TwitterServer();
				twitter.start(0);
				TwitterServer.configureTwitter4j(twitter.getPort());
			}
			if (backend != null) backend.stop();
			backend = new BackendServer();
			backend.start(0);
			resetStatics();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		DalrirexApplication.webPath = backend.webPath();
		ShadowToast.reset();
		// The device's media player reads any video or stream it is given (a minute long).
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		device();
	}

	/**
	 * The device's parts the media jobs use: a back and a front camera, a microphone that gives
	 * silence at its real rate, and the media store with a thumbnail for each video.
	 */
	private void device() {
		shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
		for (int facing = 0; facing < 2; facing++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facing;
			info.orientation = 90;
			ShadowCamera.addCameraInfo(facing, info);
		}
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInShortArray(short[] audioData, int offset, int size, boolean blocking) {
				try {
					Thread.sleep(Math.max(10, size * 1000L / DalrirexApplication.sampleAudioRateInHz));
				} catch (InterruptedException e) {
					return 0;
				}
				return size;
			}
		});
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
		ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888));
	}

	private static void resetStatics() throws Exception {
		boolean take = processStart == null;
		if (take) processStart = new HashMap<Field, Object>();
		for (String name : STATIC_CLASSES) {
			for (Field f : Class.forName(name).getDeclaredFields()) {
				int m = f.getModifiers();
				if (!Modifier.isStatic(m) || Modifier.isFinal(m)) continue;
				f.setAccessible(true);
				if (take) {
					processStart.put(f, f.get(null));
				} else {
					Object v = processStart.get(f);
					if (v instanceof Collection) {
						Collection<Object> c = (Collection<Object>) v.getClass().newInstance();
						c.addAll((Collection<?>) v);
						v = c;
					}
					f.set(null, v);
				}
			}
		}
		if (take) {
			processStart.put(DalrirexApplication.class.getField("Categorias"), new ArrayList<Object>());
			resetStatics();
		}
	}

	/**
	 * The app's process ends and the launcher starts it again on the same device: the screens go
	 * and the static state is reset; the stand-in servers, the database and the preferences stay.
	 */
	public Activity restart() throws Exception {
		for (int i = stack.size() - 1; i >= 0; i--) stack.get(i).pause().stop().destroy();
		stack.clear();
		requestCodes.clear();
		ended = false;
		resetStatics();
		DalrirexApplication.webPath = backend.webPath();
		return launch(com.dalrirex.app.Splash.class, null);
	}

	/** A user who registered at the backend stand-in from another device; returns the user's id. */
	public static int register(String user, String password) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(backend.webPath() + "users?username=" + user + "&password="
				+ password + "&email=" + user + "%40example.com").openConnection();
		c.setRequestMethod("POST");
		return new org.json.JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getJSONObject("user").getInt("id");
	}

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts an activity as the launcher or a notification does, and lets the screen settle. */
	public Activity launch(Class<? extends Activity> clazz, Intent intent) {
		push(clazz, intent == null ? new Intent(app(), clazz) : intent, -1);
		settle();
		return top();
	}

	/**
	 * Starts the app and registers a new user through its own screens (the tutorial's skip, the
	 * profile tab, the sign-up form), which leaves that user signed in on the tabs screen.
	 */
	public Activity signUp(String user, String password) {
		launch(com.dalrirex.app.Splash.class, null);
		tap("layout_saltar");
		tap("tabsImage#4");
		type("txtUsuario", user);
		type("txtPassword", password);
		type("txtEmail", user + "@example.com");
		tap("radioBtnLegal");
		tap("btnOK");
		return top();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	private void push(Class<? extends Activity> clazz, Intent intent, int requestCode) {
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).pause().stop();
		}
		ActivityController<? extends Activity> c = Robolectric.buildActivity(clazz, intent);
		stack.add(c);
		requestCodes.put(c.get(), requestCode);
		c.setup();
	}

	/**
	 * Runs the main looper, the app's background tasks and the services and activities the app
	 * starts until nothing is left to do; delayed work due within two and a half seconds of the
	 * step is let run by moving the clock on, as a person looks at the screen and acts again within
	 * that time: what shows for three seconds (a video's controls) is still there for the next step.
	 */
	public void settle() {
		long deadline = System.currentTimeMillis() + 30000, quietSince = -1;
		long moved = 0;
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		while (System.currentTimeMillis() < deadline) {
			main.idle();
			if (top() != null) surfaces(top().getWindow().getDecorView());
			if (handleStarted() || handleFinished() || prepareVideos(root())) {
				quietSince = -1;
				continue;
			}
			boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || !main.isIdle();
			if (!busy) {
				Duration next = main.getNextScheduledTaskTime();
				long wait = next.toMillis() - SystemClock.uptimeMillis();
				if (next.toMillis() > 0 && moved + wait < 2500) {
					main.idleFor(Duration.ofMillis(Math.max(wait, 1)));
					moved += Math.max(wait, 1);
					quietSince = -1;
					continue;
				}
				if (quietSince < 0) {
					quietSince = System.currentTimeMillis();
				} else if (System.currentTimeMillis() - quietSince > 150) {
					return;
				}
			} else {
				quietSince = -1;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Activities and services the app asked for since the last look. */
	private boolean handleStarted() {
		boolean any = false;
		ShadowActivity.IntentForResult next;
		Activity from = top();
		while (from != null && (next = shadowOf(from).getNextStartedActivityForResult()) != null) {
			start(next.intent, next.requestCode);
			any = true;
			from = top();
		}
		Intent service;
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			runService(service);
			any = true;
		}
		return any;
	}

	private void start(Intent intent, int requestCode) {
		try {
			Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			push(clazz, intent, requestCode);
		} catch (Exception e) {
			// An intent for another app (share, mail, the gallery): the host has no such app.
			System.out.println("[host] no activity here for " + intent);
			outside = intent;
			outsideFrom = top();
			outsideRequest = requestCode;
		}
	}

	private void runService(Intent intent) {
		try {
			Class<? extends Service> clazz = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			Service s = Robolectric.buildService(clazz, intent).create().startCommand(0, 1).get();
			if (s instanceof IntentService) { // its work runs on the service's own thread: wait for it
				Field looper = IntentService.class.getDeclaredField("mServiceLooper");
				looper.setAccessible(true);
				shadowOf((Looper) looper.get(s)).idle();
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** The device's part of a VideoView: once started on screen, its video is prepared. */
	private boolean prepareVideos(View root) {
		boolean any = false;
		for (VideoView v : all(root, VideoView.class)) {
			ShadowVideoView s = shadowOf(v);
			if (s.getCurrentVideoState() == ShadowVideoView.STOP) prepared.remove(v);
			if (s.getCurrentVideoState() == ShadowVideoView.START && v.isShown() && s.getOnPreparedListener() != null
					&& prepared.add(v)) {
				s.getOnPreparedListener().onPrepared(new MediaPlayer());
				any = true;
			}
		}
		return any;
	}

	/** Finished activities leave the stack; the one below gets their result and comes back. */
	private boolean handleFinished() {
		boolean any = false;
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			Activity a = c.get();
			if (!a.isFinishing()) continue;
			any = true;
			boolean wasTop = i == stack.size() - 1;
			stack.remove(i);
			if (wasTop) c.pause().stop();
			c.destroy();
			Integer requestCode = requestCodes.remove(a);
			if (stack.isEmpty()) {
				ended = true;
				return true;
			}
			if (wasTop) {
				ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
				below.restart();
				if (requestCode != null && requestCode >= 0) {
					ShadowActivity s = shadowOf(a);
					shadowOf(below.get()).callOnActivityResult(requestCode, s.getResultCode(), s.getResultIntent());
				}
				below.resume().visible();
			}
		}
		return any;
	}

	private Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && owner(shown.get(i).getContext()) == top()) return shown.get(i);
		}
		return null;
	}

	/** The activity a dialog belongs to: its window shows only while that activity is on top. */
	private static Context owner(Context c) {
		while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
		return c;
	}

	/** The views of what is on screen now: a showing dialog, else the top activity. */
	public View root() {
		Dialog d = dialog();
		if (d != null) return d.getWindow().getDecorView();
		return top() == null ? null : top().getWindow().getDecorView();
	}

	/** A view by its id's name, "name#n" for the n-th (from 0) of several with that id. */
	public View find(String name) {
		String[] p = name.split("#");
		int want = p.length > 1 ? Integer.parseInt(p[1]) : 0;
		List<View> found = new ArrayList<View>();
		collect(root(), p[0], found);
		if (found.size() <= want) throw new IllegalArgumentException("no view " + name + " on screen");
		return found.get(want);
	}

	private void collect(View v, String name, List<View> found) {
		if (v == null || v.getVisibility() != View.VISIBLE) return;
		if (name.equals(idName(v))) found.add(v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), name, found);
		}
	}

	static String idName(View v) {
		if (v.getId() == View.NO_ID || v.getId() == 0) return null;
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A tap: the view or the nearest parent that takes clicks gets it; a row of a list is an item
	 * click of its list; a view that listens to touches but not clicks, or that nothing above
	 * takes a click for, gets a touch down and up.
	 */
	public void tap(String name) {
		View v = find(name);
		if (shadowOf(v).getOnTouchListener() != null && !v.hasOnClickListeners()) {
			touch(v);
			settle();
			return;
		}
		for (View w = v; w != null; w = parent(w)) {
			if (w.hasOnClickListeners() || w instanceof CompoundButton) {
				w.performClick();
				settle();
				return;
			}
			ViewParent p = w.getParent();
			if (p instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) p;
				int position = list.getPositionForView(w);
				list.performItemClick(w, position, list.getItemIdAtPosition(position));
				settle();
				return;
			}
		}
		touch(v);
		settle();
	}

	/** A finger swiped across the screen by dx pixels (negative: to the left). */
	public void swipe(int dx) {
		long t = SystemClock.uptimeMillis();
		View screen = top().getWindow().getDecorView();
		float x = (screen.getWidth() - dx) / 2f, y = screen.getHeight() / 2f;
		top().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		top().dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
		settle();
	}

	/** Two quick taps by touch, as a double tap. */
	public void doubleTap(String name) {
		View v = find(name);
		touch(v);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
		touch(v);
		settle();
	}

	private static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		v.dispatchTouchEvent(down);
		v.dispatchTouchEvent(up);
	}

	/** A long press on a row of a list: the list's item long click. */
	public void longPress(String name) {
		for (View w = find(name); w != null; w = parent(w)) {
			if (w.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) w.getParent();
				int position = list.getPositionForView(w);
				list.getOnItemLongClickListener().onItemLongClick(list, w, position, list.getItemIdAtPosition(position));
				break;
			}
		}
		settle();
	}

	/** A finger pulling the view down from its top (pull to refresh). */
	public void pull(String name) {
		View v = find(name);
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 20; y <= 600; y += 20) v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 10, 600, 0));
		// The frames the device draws while the spinner springs into place; its end starts the refresh.
		Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 40; i++) {
			ReflectionHelpers.setField(ReflectionHelpers.getField(v, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
			v.getRootView().draw(frame);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		settle();
	}

	/** A list or scroll view flung to its end; the finger lifts there. */
	public void scroll(String name) {
		View v = find(name);
		if (v instanceof AbsListView) {
			AbsListView list = (AbsListView) v;
			for (int i = 0; i < 100 && list.getChildCount() > 0 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
				list.scrollListBy(Math.max(list.getHeight() / 2, 1));
				shadowOf(Looper.getMainLooper()).idle();
			}
		} else {
			v.scrollTo(0, Math.max(((ViewGroup) v).getChildAt(0).getHeight() - v.getHeight(), 0));
			long t = SystemClock.uptimeMillis();
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		}
		settle();
	}

	private static View parent(View v) {
		return v.getParent() instanceof View ? (View) v.getParent() : null;
	}

	public void type(String name, String text) {
		TextView v = (TextView) find(name);
		v.requestFocus();
		v.setText(text);
		settle();
	}

	/** The keyboard's action key (done, search...) on a text field. */
	public void ime(String name) {
		TextView v = (TextView) find(name);
		int action = v.getImeOptions() & EditorInfo.IME_MASK_ACTION;
		v.onEditorAction(action == 0 ? EditorInfo.IME_ACTION_DONE : action);
		settle();
	}

	public void back() {
		Dialog d = dialog();
		if (d != null) {
			d.onBackPressed();
		} else {
			top().onBackPressed();
		}
		settle();
	}

	/**
	 * The browser's part of a web page: fetches the page the WebView on screen was sent to and
	 * follows its redirects; the address it ends on goes to the page's WebViewClient as a link.
	 */
	public void followWeb() throws Exception {
		WebView web = all(root(), WebView.class).get(0);
		String url = shadowOf(web).getLastLoadedUrl();
		while (url.startsWith("http")) {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setInstanceFollowRedirects(false);
			String location = c.getHeaderField("Location");
			c.getInputStream().close();
			if (location == null) break;
			url = location;
		}
		if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) web.loadUrl(url);
		settle();
	}

	/** Each view of the given type at or under v. */
	private static <T> List<T> all(View v, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(v)) found.add(type.cast(v));
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) found.addAll(all(g.getChildAt(i), type));
		}
		return found;
	}

	/** A GCM push, delivered by the system to the app's receiver. */
	public void push(int type, int id, String alert) throws Exception {
		// The device's task list: the app's top screen, or the launcher once the app has ended.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = ended || top() == null ? new ComponentName("com.android.launcher", "com.android.launcher.Launcher") : top().getComponentName();
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
		intent.setPackage(app().getPackageName());
		intent.putExtra("message_type", "gcm");
		intent.putExtra("tickerText", new org.json.JSONObject().put("id", id).put("type", type).put("alert", alert).toString());
		app().sendBroadcast(intent);
		settle();
	}

	public List<Notification> notifications() {
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications();
	}

	/** A tap on the n-th notification: its intent starts the screen it names. */
	public void openNotification(int n) {
		Intent intent = shadowOf(notifications().get(n).contentIntent).getSavedIntent();
		ended = false;
		start(intent, -1);
		settle();
	}

	public void screenshot(File file) throws Exception {
		View v = root();
		Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		FileOutputStream out = new FileOutputStream(file);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** The screen as text: the activity, new toasts, and each visible view with an id or text. */
	public String screen() {
		StringBuilder s = new StringBuilder();
		if (ended) return "(the app has ended)\n";
		s.append("== ").append(top().getClass().getSimpleName());
		if (dialog() != null) s.append(" + dialog");
		s.append('\n');
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			s.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		describe(root(), s, 0);
		return s.toString();
	}

	private static void describe(View v, StringBuilder s, int depth) {
		if (v == null || v.getVisibility() != View.VISIBLE) return;
		String id = idName(v);
		String text = null;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			text = t.length() > 0 ? t.toString() : v instanceof EditText && ((EditText) v).getHint() != null ? "(" + ((EditText) v).getHint() + ")" : null;
		}
		if (id != null || text != null) {
			for (int i = 0; i < depth; i++) s.append("  ");
			s.append(v.getClass().getSimpleName());
			if (id != null) s.append(" #").append(id);
			if (v instanceof CompoundButton) s.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
			if (text != null) s.append(" \"").append(text.replace('\n', ' ')).append('"');
			s.append('\n');
			depth++;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) describe(g.getChildAt(i), s, depth);
		}
	}

	/** The window system gives each preview surface on screen its surface, once. */
	private void surfaces(View root) {
		for (SurfaceView v : all(root, SurfaceView.class)) {
			if (v.getVisibility() != View.VISIBLE) continue;
			ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(v).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback c : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
				if (c == null || !surfaced.add(c)) continue;
				c.surfaceCreated(holder);
				c.surfaceChanged(holder, PixelFormat.OPAQUE, v.getWidth(), v.getHeight());
			}
		}
	}

	/** n frames (NV21) from the camera whose preview is on screen, to its preview callback. */
	public void cameraFrames(int n) {
		Camera camera = all(top().getWindow().getDecorView(), CameraView.class).get(0).getCamera();
		if (!shadowOf(camera).isPreviewing()) throw new IllegalStateException("the camera shows no preview");
		Camera.Size size = camera.getParameters().getPreviewSize();
		for (int i = 0; i < n; i++) shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
		settle();
	}

	/** The screen goes off and on again: the activity on top pauses and stops, then comes back. */
	public void screenOffOn() {
		stack.get(stack.size() - 1).pause().stop().restart().resume();
		settle();
	}

	/** The other app's answer to the last intent sent to it (e.g. a picker's choice). */
	public void reply(int resultCode, Intent data) {
		shadowOf(outsideFrom).callOnActivityResult(outsideRequest, resultCode, data);
		settle();
	}

	/** Lets the app run, as a person waits, until the view shows (up to 20 s). */
	public View await(String name) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			try {
				return find(name);
			} catch (IllegalArgumentException e) {
				if (System.currentTimeMillis() > end) throw e;
			}
			settle();
			Thread.sleep(50);
		}
	}

	/** The device's media store: images and videos as rows of their columns, newest first. */
	public static class MediaStoreProvider extends ContentProvider {
		private final List<ContentValues> images = new ArrayList<ContentValues>(), videos = new ArrayList<ContentValues>();

		private List<ContentValues> rows(Uri uri) {
			return uri.getPath().contains("/video/") ? videos : images;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(projection);
			List<ContentValues> rows = rows(uri);
			for (int i = rows.size() - 1; i >= 0; i--) {
				if (!uri.getLastPathSegment().equals("media") && !uri.getLastPathSegment().equals(rows.get(i).getAsString("_id"))) continue;
				Object[] row = new Object[projection.length];
				for (int k = 0; k < row.length; k++) row[k] = rows.get(i).get(projection[k]);
				cursor.addRow(row);
			}
			return cursor;
		}

		/** A file the device holds, as the media scanner adds it. */
		public Uri insert(Uri uri, ContentValues values) {
			List<ContentValues> rows = rows(uri);
			ContentValues row = new ContentValues(values);
			long id = images.size() + videos.size() + 1;
			row.put("_id", id);
			row.put("title", new File(values.getAsString("_data")).getName());
			row.put("date_taken", System.currentTimeMillis());
			rows.add(row);
			return ContentUris.withAppendedId(uri, id);
		}

		public Uri add(Uri collection, File file) {
			ContentValues values = new ContentValues();
			values.put("_data", file.getAbsolutePath());
			return insert(collection, values);
		}

		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
