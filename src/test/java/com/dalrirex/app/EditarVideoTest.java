/*
 * Runs the edit-then-delete flow for a user's own video through Host taps and typing. One video is
 * emitted straight through the request, opened from the first tab, and every editable field is
 * changed. The first save goes to an address where the update fails and must leave the error
 * toast. With the backend's web path restored, the same save succeeds, and the stored video is
 * read back through LifestreamTest.myVideos. The edit screen then deletes it, leaving the user
 * with no videos.
 */
package com.dalrirex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrirex.host.Host;
import com.dalrirex.obj.Video;
import com.dalrirex.ws.request.EmitirVideoRequest;
import com.dalrirex.ws.response.EmitirVideoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditarVideoTest {

	@Test
	public void editThenDeleteOwnVideo() throws Exception {
		Host host = new Host();
		host.signUp("ana", "secreto1");
		// Emitted directly so that it is the user's only video, which lets myVideos().get(0) name
		// it below.
		new EmitirVideoRequest().execute("Viejo", "Antes", 1, -1, "1-1", EmitirVideoResponse.class);
		host.tap("tabsImage#0");
		host.tap("btn_ver_video");
		host.tap("btn_edit_video");
		host.type("edit_title", "Nuevo");
		host.type("edit_desc", "Después");
		host.tap("edit_categoria");
		host.tap("txtDescripcion#2");
		host.tap("btnSelectEvento");
		host.tap("txtDescripcion#2");
		host.tap("edit_add_tag");
		host.type("tag", "gol");
		host.ime("tag");
		host.tap("edit_btn_image");
		host.tap("btn_foto");
		host.tap("btn_aceptar");
		DalrirexApplication.webPath = "http://127.0.0.1:1/";
		host.tap("btn_hecho");
		assertEquals(Host.app().getString(R.string.error_actualizar), ShadowToast.getTextOfLatestToast());
		DalrirexApplication.webPath = Host.backend.webPath();
		host.tap("btn_hecho");
		assertEquals(Host.app().getString(R.string.video_actualizado), ShadowToast.getTextOfLatestToast());
		assertEquals("Nuevo", LifestreamTest.text(host, "player_title"));
		Video video = LifestreamTest.myVideos().get(0);
		assertEquals("Nuevo", video.title);
		assertEquals("Después", video.description);
		assertEquals(3, (int) video.category.id);
		assertEquals("Liga", video.event.title);
		assertEquals("gol", video.tags.get(0).name);
		assertTrue(video.thumbnail.endsWith(".png"));

		host.tap("btn_edit_video");
		host.tap("edit_btn_delete");
		host.tap("button1");
		assertEquals(Host.app().getString(R.string.video_borrado), ShadowToast.getTextOfLatestToast());
		assertTrue(LifestreamTest.myVideos().isEmpty());
	}
}
