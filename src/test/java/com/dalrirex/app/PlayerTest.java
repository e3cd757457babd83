/*
 * Tests the video player fragment: playback and its controls, likes, follows, reports, sharing,
 * fullscreen, related videos, editing one's own video, and a refused report. Videos are seeded on
 * the backend and opened from the fourth tab. The video helper reads each one from the signed-in
 * user's timeline, so play, like and follow counts are checked where the backend keeps them.
 */
package com.dalrirex.app;

import static com.dalrirex.app.Seed.me;
import static com.dalrirex.app.Seed.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dalrirex.host.Host;
import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	@Test
	public void playsLikesFollowsReportsSharesAndGoesFullscreen() throws Exception {
		Host host = new Host();
		Seed bob = new Seed("bob");
		int first = bob.video("clip 1");
		int vid = bob.video("clip 2");
		host.signUp("ana", "secreto1");
		host.tap("tabsImage#3");
		host.tap("video#0");
		// The first entry is the newest video; the other one is listed as related.
		assertEquals("clip 2", text(host, "player_title"));
		assertEquals("about clip 2", text(host, "player_desc"));
		assertEquals("bob", text(host, "player_user_name"));
		assertEquals("clip 1", text(host, "video_relacionado_title"));

		host.tap("play");
		// One play is counted, both on screen and on the backend.
		assertEquals("1 reproducciones", text(host, "player_reproducciones"));
		assertEquals(1, video(vid).get("plays").getAsInt());
		// The screen is kept on while playing, and the flag is cleared again on pause.
		assertTrue((host.top().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// The controls hide after 3 s; a touch on the video shows them again.
		host.settle();
		assertFalse(host.screen().contains("#pause"));
		host.tap("videoSurfaceContainer");
		View fullscreen = host.top().findViewById(R.id.fullscreen);
		fullscreen.performClick();
		// Fullscreen turns the screen landscape and hides the profile header; the second click
		// restores the header once the looper settles.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.top().getRequestedOrientation());
		assertEquals(View.GONE, host.top().findViewById(R.id.perfil_header).getVisibility());
		fullscreen.performClick();
		host.settle();
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.perfil_header).getVisibility());
		host.tap("pause");
		assertEquals(0, host.top().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		host.tap("player_like");
		assertEquals("1", text(host, "player_likes"));
		// The backend reports likes under followers.
		assertEquals(1, video(vid).get("followers").getAsInt());
		host.tap("player_like");
		assertEquals("0", text(host, "player_likes"));
		host.tap("player_seguir");
		assertTrue(video(vid).getAsJsonObject("user").get("following").getAsBoolean());
		host.tap("player_seguir");
		assertEquals(false, video(vid).getAsJsonObject("user").get("following").getAsBoolean());

		host.tap("btn_denunciar");
		assertTrue(host.screen().contains("La denuncia se ha realizado correctamente"));
		// button1 is the dialog's positive button, which closes it.
		host.tap("button1");
		// The player of the fragment now shown, kept so it can be checked after returning from
		// sharing.
		MediaPlayer shown = ReflectionHelpers.getField(DalrirexApplication.getActiveFragment(), "player");
		host.tap("imgShare");
		assertEquals(Host.backend.address() + "/v/" + vid, host.top().getIntent().getStringExtra("video_url"));
		host.back();
		// Coming back gives a new player and frees the one before.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(shown).getState());

		// A video that cannot be loaded (no network) is not started.
		ShadowMediaPlayer.addException(DataSource.toDataSource(video(first).get("video").getAsString()), new IOException("no network"));

		host.tap("video_relacionado_title");
		assertEquals("clip 1", text(host, "player_title"));
		host.tap("play");
		// The load fails, so the player is not playing.
		assertFalse(((Player) DalrirexApplication.getActiveFragment()).isPlaying());
		host.tap("btn_back_player");
		// Back from the player returns to the discover screen.
		host.find("swipeDiscover");
	}

	@Test
	public void relatedVideosComeTenAPageWithNoEmptyLabelBelowThem() throws Exception {
		Host host = new Host();
		Seed bob = new Seed("bob");
		for (int i = 1; i <= 12; i++) bob.video("clip " + i);
		host.signUp("ana", "secreto1");
		host.tap("tabsImage#3");
		host.tap("video#0");
		ViewGroup related = (ViewGroup) host.top().findViewById(R.id.videos_relacionados);
		// Of the 12 videos, the open one is left out, so 11 are related: 10 on the first page, the
		// 11th after a scroll, and nothing more after another scroll.
		assertEquals(10, related.getChildCount());
		host.scroll("player_scroll");
		assertEquals(11, related.getChildCount());
		host.scroll("player_scroll");
		assertEquals(11, related.getChildCount());
		assertEquals(View.GONE, host.top().findViewById(R.id.txtLblEmpty).getVisibility());
	}

	@Test
	public void editingYourVideoReachedFromRelatedKeepsItsTags() throws Exception {
		Host host = new Host();
		host.signUp("ana", "secreto1");
		// Seeded for the signed-in user with two tags, so the edit button shows.
		int vid = Seed.app().video("mine 1", "beach", "sun");
		Seed.app().video("mine 2");
		host.tap("tabsImage#3");
		host.tap("video#0");
		host.tap("video_relacionado_title");
		host.tap("btn_edit_video");
		assertEquals(EditarVideo.class, host.top().getClass());
		// Tags reach the edit screen as extras: a count, then tags indexed from 0, so tag1 is the
		// second tag.
		assertEquals(2, host.top().getIntent().getIntExtra("tagsCount", 0));
		assertEquals("sun", host.top().getIntent().getStringExtra("tag1"));
		host.type("edit_title", "mine 1 at sea");
		host.tap("btn_hecho");
		assertEquals("mine 1 at sea", text(host, "player_title"));
		// Saving the new title keeps both tags.
		assertEquals(2, video(vid).getAsJsonArray("tags").size());
	}

	@Test
	public void aReportTheServerRefusesSaysSo() throws Exception {
		Host host = new Host();
		Seed bob = new Seed("bob");
		int vid = bob.video("clip 1");
		host.signUp("ana", "secreto1");
		host.tap("tabsImage#3");
		host.tap("video#0");
		// The video is deleted on the server before the report, so the report is refused.
		Seed.call("DELETE", "videos/" + vid, bob.token);
		host.tap("btn_denunciar");
		assertTrue(host.screen().contains("No se ha podido realizar la denuncia"));
	}

	/** The video as the backend shows it to the signed-in user. */
	private static JsonObject video(int vid) throws Exception {
		for (com.google.gson.JsonElement v : Seed.call("GET", "videos/wouzeeTimeline", me()).getAsJsonArray("timeline"))
			if (v.getAsJsonObject().get("id").getAsInt() == vid) return v.getAsJsonObject();
		// Null when the video is not in the timeline.
		return null;
	}
}
