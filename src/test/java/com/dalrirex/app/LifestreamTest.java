/*
 * Tests the live broadcast flow from the prepare screen to the end of the stream, with camera,
 * audio and recorder behaviour read from Robolectric shadows and logs. The static helpers are
 * shared with other tests. signedUpOnPrepare must come first, since live and myVideos need a
 * signed-in session, and live must run on the prepare screen it leaves. Checks read the stored
 * video back from the backend and the posts from Host.twitter and the log.
 */
package com.dalrirex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalrirex.camera.CameraView;
import com.dalrirex.data.DataManager;
import com.dalrirex.host.Host;
import com.dalrirex.obj.Video;
import com.dalrirex.ws.request.GetUserVideosRequest;
import com.dalrirex.ws.response.GetUserVideosResponse;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LifestreamTest {

	/** Signs up and opens the broadcast's prepare screen from the tab menu. */
	static Host signedUpOnPrepare(Host host) throws Exception {
		host.signUp("ana", "secreto1");
		host.tap("tabsImage#2");
		host.tap("tabsImageEmitir");
		return host;
	}

	static Camera camera(Host host) {
		// The camera preview is the first child of panelCameraWrapper.
		return ((CameraView) ((ViewGroup) host.find("panelCameraWrapper")).getChildAt(0)).getCamera();
	}

	static String logs(String tag) {
		StringBuilder s = new StringBuilder();
		// Messages logged under the tag, one per line, in logging order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) s.append(item.msg).append('\n');
		return s.toString();
	}

	static List<Video> myVideos() {
		// The first 20 videos of the signed-in user; it throws if no session user is set.
		return new GetUserVideosRequest().execute(DataManager.sharedManager().getSessionUser().id, 0, 20, GetUserVideosResponse.class).videos;
	}

	/** The texts of the dialog on screen, "" without one. */
	static String dialog(Host host) {
		String screen = host.screen();
		// A dialog is on screen when the first line of the screen dump ends with "+ dialog"; the
		// whole dump is then returned.
		return screen.substring(0, screen.indexOf('\n')).endsWith("+ dialog") ? screen : "";
	}

	static String text(Host host, String id) {
		return ((TextView) host.find(id)).getText().toString();
	}

	/** Goes live with the title "Directo" in the first category. */
	static Host live(Host host) throws Exception {
		host.type("txtTituloVideo", "Directo");
		host.tap("btnSelectCategoria");
		host.tap("txtDescripcion#0");
		host.tap("tabsImage#2");
		// Waits for the broadcast clock, the sign that the live screen is up.
		host.await("txtTimeLifestream");
		return host;
	}

	@Test
	public void preparedBroadcastGoesLiveWithItsStoryPosted() throws Exception {
		Host host = new Host();
		signedUpOnPrepare(host);
		assertTrue(shadowOf(camera(host)).isPreviewing());
		host.tap("panelCameraWrapper");
		assertTrue(shadowOf(camera(host)).hasRequestedAutoFocus());
		// The portrait preview is the sensor turned 90 degrees: its upper left is the sensor's lower left.
		View preview = ((ViewGroup) host.find("panelCameraWrapper")).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, preview.getWidth() / 4f, preview.getHeight() / 4f, 0));
		Rect focus = camera(host).getParameters().getFocusAreas().get(0).rect;
		// Focus areas use the camera's -1000 to 1000 range, so a touch a quarter of the way in
		// maps to -500 and 500, within 10.
		assertEquals(-500, focus.centerX(), 10);
		assertEquals(500, focus.centerY(), 10);
		host.type("txtTituloVideo", "Mi directo");
		host.tap("btnSelectCategoria");
		host.tap("txtDescripcion#1");
		host.tap("btnSelectEvento");
		host.tap("txtDescripcion#0");
		int counter = Integer.parseInt(text(host, "prelifestream_caracteres"));
		host.type("txtRRSS", "Hola");
		// The counter rises by the 4 typed characters.
		assertEquals(counter + 4, Integer.parseInt(text(host, "prelifestream_caracteres")));
		host.tap("panelToggleBtnFacebook");
		host.tap("panelToggleBtnTwitter");
		host.followWeb();

		host.tap("tabsImage#2");
		host.await("txtTimeLifestream");
		host.cameraFrames(3);
		host.tap("btnInitLifestream");
		host.await("btnVerVideo");
		host.tap("btnVerVideo");

		assertTrue(host.screen().contains("\"Mi directo\""));
		Video live = myVideos().get(0);
		assertEquals("Mi directo", live.title);
		assertEquals(2, (int) live.category.id);
		assertEquals("Final de copa", live.event.title);
		// The post is the typed text, then the account mention with the category name, then the
		// video's link. Both networks must get the same string.
		String story = "Hola @Streamora Sports " + live.url;
		assertEquals(story, Host.twitter.statuses.get(Host.twitter.statuses.size() - 1).get("text"));
		assertTrue(logs("Facebook stand-in").contains("message=" + story));
	}

	@Test
	public void broadcastControlsAndLocalCopy() throws Exception {
		Host host = live(signedUpOnPrepare(new Host()));
		// 4 frames here, 4 after the camera switch and 4 after the screen comes back give the 12
		// frames the recorder must log.
		host.cameraFrames(4);
		host.tap("btnMicro");
		assertTrue(((AudioManager) Host.app().getSystemService(Context.AUDIO_SERVICE)).isMicrophoneMute());
		host.tap("btnFlash");
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera(host).getParameters().getFlashMode());
		host.tap("btnCameraSecondary");
		// The secondary camera is camera id 1.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		host.cameraFrames(4);
		((SeekBar) host.find("zoom_seek_bar")).setProgress(3);
		assertEquals(3, camera(host).getParameters().getZoom());
		host.tap("panelCameraWrapper");
		assertTrue(shadowOf(camera(host)).hasRequestedAutoFocus());
		host.screenOffOn();
		// The broadcast goes on: no second countdown starts.
		assertEquals(View.INVISIBLE, host.top().findViewById(R.id.panelCountDown).getVisibility());
		host.cameraFrames(4);
		host.tap("btnInitLifestream");
		host.await("btnVerVideo");

		assertEquals(1, myVideos().size());
		assertTrue(logs("FFmpegFrameRecorder"), logs("FFmpegFrameRecorder").contains(": 12 frames"));
		// The local copy is written to the app's external Movies folder as one non-empty file.
		File[] copies = host.top().getExternalFilesDir(Environment.DIRECTORY_MOVIES).listFiles();
		assertEquals(1, copies.length);
		assertTrue(copies[0].length() > 0);
		// The mute was the whole device's: it ends with the broadcast screen.
		host.tap("btnVerVideo");
		assertFalse(((AudioManager) Host.app().getSystemService(Context.AUDIO_SERVICE)).isMicrophoneMute());
	}

	@Test
	public void startNeedsTitleCategoryAndAPostOf140AtMost() throws Exception {
		Host host = signedUpOnPrepare(new Host());
		host.tap("tabsImage#2");
		assertTrue(dialog(host).contains(Host.app().getString(R.string.oblig_categ_titulo)));
		host.back();
		host.type("txtTituloVideo", "Directo");
		host.tap("btnSelectCategoria");
		host.tap("txtDescripcion#1");

		// The counter counts the whole post, so 140 minus its value is the room left for typed
		// text. The 200 typed characters are cut to that room, and the counter then shows 140.
		int free = 140 - Integer.parseInt(text(host, "prelifestream_caracteres"));
		host.type("txtRRSS", new String(new char[200]).replace('\0', 'a'));
		assertEquals(free, text(host, "txtRRSS").length());
		assertEquals("140", text(host, "prelifestream_caracteres"));
		// A post at the full 140 is refused with the texto_large dialog.
		host.tap("tabsImage#2");
		assertTrue(dialog(host).contains(Host.app().getString(R.string.texto_large)));
		host.back();
		// The post adds " @Wouzee ", the category and the link to the text.
		host.type("txtRRSS", new String(new char[free - "Sports".length()]).replace('\0', 'a'));
		host.tap("tabsImage#2");
		// Shortened by the category name's length, the text fits and the broadcast screen opens.
		assertTrue(host.top() instanceof Lifestream);
		host.back();
	}

	@Test
	public void normalAccountBroadcastEndsAtTheLimit() throws Exception {
		Host host = live(signedUpOnPrepare(new Host()));
		ProgressBar limit = (ProgressBar) host.find("limitVideo");
		// 50 s of the broadcast pass; the clock shows them within its next second.
		DalrirexApplication.startTime -= 50000;
		// 1200 ms covers that next second with some slack.
		Thread.sleep(1200);
		host.settle();
		// The limit bar must have dropped to 9000 or less by then.
		assertTrue(limit.getProgress() <= 9000);
		assertTrue(text(host, "txtTimeLifestream").startsWith("00:5"));
		// At 59 s the broadcast stops by itself.
		DalrirexApplication.startTime -= 9000;
		host.await("btnVerVideo");
		// The recorder logs the stop of its rtmp output.
		assertTrue(logs("FFmpegFrameRecorder").contains("stop rtmp://"));
	}
}
