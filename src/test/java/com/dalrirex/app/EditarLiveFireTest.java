/*
 * Records a one-tap LiveFire from the live menu, feeding two camera frames, then opens the edit
 * screen from the finished recording. The title starts as "#LiveFire by" followed by the alias;
 * saving a new title, the second listed event and a description shows the update toast, and the
 * first video that LifestreamTest.myVideos() returns must carry all three.
 */
package com.dalrirex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrirex.host.Host;
import com.dalrirex.obj.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditarLiveFireTest {

	@Test
	public void oneTapLiveFireThenDescribeIt() throws Exception {
		Host host = new Host();
		host.signUp("ana", "secreto1");
		host.tap("tabsImage#2");
		host.tap("tabsImageFast");
		host.await("txtTimeLifestream");
		host.cameraFrames(2);
		host.tap("btnInitLifestream");
		host.await("btnVerVideo");
		assertEquals(Host.app().getString(R.string.ver_video), LifestreamTest.text(host, "button_text"));
		host.tap("btnVerVideo");

		assertTrue(host.top() instanceof EditarLiveFire);
		assertTrue(LifestreamTest.text(host, "txtTituloVideo").startsWith("#LiveFire by ana "));
		host.type("txtTituloVideo", "Mi LiveFire");
		host.tap("btnSelectEvento");
		host.tap("txtDescripcion#1");
		host.type("txtRRSS", "En directo");
		host.tap("btnOK");
		assertEquals(Host.app().getString(R.string.video_actualizado), ShadowToast.getTextOfLatestToast());
		Video video = LifestreamTest.myVideos().get(0);
		assertEquals("Mi LiveFire", video.title);
		assertEquals("En directo", video.description);
		assertEquals("Concierto", video.event.title);
	}
}
