package com.dalrirex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.provider.MediaStore;

import com.dalrirex.data.DataManager;
import com.dalrirex.host.Host;
import com.dalrirex.obj.Video;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubirVideoTest {

	/** A video file of n bytes on the device, in its media store. */
	static byte[] deviceVideo(Host host, String name, int n) throws Exception {
		byte[] data = new byte[n];
		// Each byte is i*31 cut to a byte (0, 31, 62, ...), so the content is never all zeros and
		// a part sent out of order fails the final comparison.
		for (int i = 0; i < n; i++) data[i] = (byte) (i * 31);
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
		dir.mkdirs();
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
		host.media.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file);
		return data;
	}

	@Test
	public void uploadAVideoFromTheDeviceInParts() throws Exception {
		Host host = new Host();
		host.signUp("ana", "secreto1");
		byte[] data = deviceVideo(host, "clip.mp4", 45000);
		host.tap("tabsImage#2");
		host.tap("tabsImageSubirVideo");
		host.tap("row_image");
		host.type("upload_title", "Mi clip");
		host.type("upload_desc", "De la galería");
		host.tap("upload_categoria");
		// Picks the third category row (index 2), which the assertion below expects to have id 3.
		host.tap("txtNombre#2");
		host.tap("btn_OK");

		assertEquals("El vídeo se ha subido correctamente", ShadowToast.getTextOfLatestToast());
		assertTrue(host.screen().contains("#home_item_title \"Mi clip\""));
		Video video = LifestreamTest.myVideos().get(0);
		assertEquals("De la galería", video.description);
		assertEquals(3, (int) video.category.id);
		InputStream in = new URL(video.video).openStream();
		// The whole file must come back byte for byte, so the parts were joined in order and none
		// is missing.
		assertArrayEquals(data, in.readAllBytes());
		in.close();
	}

	@Test
	public void uploadNeedsAVideoAndTheServersYes() throws Exception {
		Host host = new Host();
		host.signUp("ana", "secreto1");
		deviceVideo(host, "clip.mp4", 1000);
		host.tap("tabsImage#2");
		host.tap("tabsImageSubirVideo");
		// The picker has already closed its cursor over the media store once its list is on
		// screen.
		assertTrue(((SubirVideoSelect) host.top()).cursor.isClosed());
		host.tap("btn_OK");
		// Pressing OK with no video chosen opens a dialog, and Back then closes the dialog rather
		// than the screen.
		assertTrue(LifestreamTest.dialog(host).contains(Host.app().getString(R.string.selecciona_video)));
		host.back();

		host.tap("row_image");
		host.type("upload_title", "Mi clip");
		// An unknown token makes the server refuse the upload, so the app stays on the picker and
		// shows error_actualizar.
		DataManager.sharedManager().setSessionToken("caducado");
		host.tap("btn_OK");
		assertTrue(host.top() instanceof SubirVideoSelect);
		assertTrue(LifestreamTest.dialog(host).contains(Host.app().getString(R.string.error_actualizar)));
	}
}
