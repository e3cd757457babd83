/*
 * Exercises the home timeline of followed users: playing, liking by double tap, the links out of
 * each item, paging, pull to refresh and a refused like. Seed builds users, videos and follows on
 * the backend through its API, and Host taps the screens. The timeline helper reads the backend's
 * own counts to check that each tap reached it.
 */
package com.dalrirex.app;

import static com.dalrirex.app.Seed.me;
import static com.dalrirex.app.Seed.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.dalrirex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void timelineOfFollowedUsersPlaysLikesAndLeadsOn() throws Exception {
		Host host = new Host();
		Seed bob = new Seed("bob");
		int vid = bob.video("clip 1");
		host.signUp("ana", "secreto1");
		// Following through the API before the tab opens puts the seeded video on the signed-in
		// user's timeline.
		Seed.call("PUT", "users/" + bob.id + "/follow", me());
		host.tap("tabsImage#0");
		assertEquals("clip 1", text(host, "home_item_title"));
		assertEquals("bob", text(host, "home_user_name"));

		host.tap("video_image");
		assertTrue(((VideoView) host.find("videoView")).isPlaying());
		host.doubleTap("video_image");
		assertEquals("1 favs", text(host, "home_item_likes"));
		assertEquals("1 repr", text(host, "home_item_lifes"));
		// The backend reports likes under followers, so one double tap sets it to 1 and the next
		// sets it back to 0.
		assertEquals(1, timeline().get("followers").getAsInt());
		assertEquals(1, timeline().get("plays").getAsInt());
		host.doubleTap("video_image");
		assertEquals("0 favs", text(host, "home_item_likes"));
		assertEquals(0, timeline().get("followers").getAsInt());

		host.tap("btn_ver_video");
		assertEquals("clip 1", text(host, "player_title"));
		host.tap("btn_back_player");
		host.tap("userLayout");
		assertEquals("bob", text(host, "perfil_alias"));
		host.tap("tabsImage#0");
		host.tap("homeVideoShare");
		assertEquals(ShareVideo.class, host.top().getClass());
		assertEquals(Host.backend.address() + "/v/" + vid, host.top().getIntent().getStringExtra("video_url"));
		host.back();
		host.tap("imgSearch");
		host.find("edittext_buscar");
		host.tap("btn_cancelar");
		host.tap("addFriend");
		host.find("panel_facebook");
	}

	@Test
	public void pagesOfTwentyPullToRefreshAndAnEmptyTimeline() throws Exception {
		Host host = new Host();
		Seed bob = new Seed("bob");
		host.signUp("ana", "secreto1");
		Seed.slowAnswers();
		((View) host.find("tabsImage#0").getParent()).performClick();
		// Drains the main looper so the work posted by the click on the tab's parent runs before
		// the next tap.
		shadowOf(Looper.getMainLooper()).idle();
		host.tap("tabsImage#4");
		assertEquals("ana", text(host, "perfil_alias"));
		host.tap("tabsImage#0");
		host.find("swipeDiscover");
		host.tap("tabsImage#0");
		host.tap("layout_follow");
		host.find("panel_facebook");

		for (int i = 1; i <= 21; i++) bob.video("clip " + i);
		Seed.call("PUT", "users/" + bob.id + "/follow", me());
		host.tap("tabsImage#0");
		ListView list = (ListView) host.find("home_list");
		// With 21 videos, the first page of 20 gives 40 adapter entries, twice the videos. The
		// scroll to the end adds the 21st video as 2 more.
		assertEquals(40, list.getAdapter().getCount());
		host.scroll("home_list");
		assertEquals(42, list.getAdapter().getCount());
		bob.video("clip 22");
		list.setSelection(0);
		// Pulled from the top, the refresh drops the loaded pages and shows the first page again,
		// newest video first.
		host.pull("swipe");
		assertEquals(40, list.getAdapter().getCount());
		assertEquals("clip 22", text(host, "home_item_title"));
		Seed.slowAnswers();
		// Scrolls down 20 screens and then up 20, so the second pull also starts from the top.
		for (int i = -20; i < 20; i++) list.scrollListBy(i < 0 ? list.getHeight() : -list.getHeight());
		host.pull("swipe");
		assertEquals(40, list.getAdapter().getCount());
	}

	@Test
	public void aLikeTheServerRefusesLeavesTheCount() throws Exception {
		Host host = new Host();
		Seed bob = new Seed("bob");
		int vid = bob.video("clip 1");
		host.signUp("ana", "secreto1");
		Seed.call("PUT", "users/" + bob.id + "/follow", me());
		host.tap("tabsImage#0");
		// The video is deleted behind the app's back, so the like request is refused and the count
		// stays at 0.
		Seed.call("DELETE", "videos/" + vid, bob.token);
		host.doubleTap("video_image");
		assertEquals("0 favs", text(host, "home_item_likes"));
	}

	/**
	 * The first entry of the signed-in user's timeline; in these tests it is the one seeded video.
	 */
	private static com.google.gson.JsonObject timeline() throws Exception {
		return Seed.call("GET", "videos/wouzeeTimeline", me()).getAsJsonArray("timeline").get(0).getAsJsonObject();
	}
}
