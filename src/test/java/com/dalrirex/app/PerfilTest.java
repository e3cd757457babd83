/*
 * Tests other users' profiles and the user's own: counts, videos followed by favourites, the
 * follower and following lists, follow toggles, sharing, paging and the settings link. Seed sets
 * up users, videos, follows and likes on the backend before sign-up. Host drives the screens from
 * the fourth tab, and following reads the follow state back through the API.
 */
package com.dalrirex.app;

import static com.dalrirex.app.Seed.me;
import static com.dalrirex.app.Seed.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.dalrirex.host.Host;
import com.dalrirex.ws.request.GetUserFavouritesVideosRequest;
import com.dalrirex.ws.response.GetUserFavouritesVideosResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PerfilTest {

	@Test
	public void profileShowsCountsVideosFavouritesAndFollows() throws Exception {
		Host host = new Host();
		Seed bob = new Seed("bob"), carol = new Seed("carol");
		int liked = carol.video("carol's clip");
		bob.video("clip 1");
		bob.video("clip 2");
		// Bob and carol follow each other and bob likes carol's clip, so bob's profile shows 2
		// videos, 1 follower and 1 following.
		carol.put("users/" + bob.id + "/follow");
		bob.put("users/" + carol.id + "/follow");
		bob.put("videos/" + liked + "/like");
		host.signUp("ana", "secreto1");
		host.tap("tabsImage#3");
		host.tap("userLayout#0");
		assertEquals("bob", text(host, "perfil_alias"));
		assertEquals("2", text(host, "perfil_videos"));
		assertEquals("1", text(host, "perfil_seguidores"));
		assertEquals("1", text(host, "perfil_siguiendo"));
		// Bob's own videos come newest first, followed by the video he liked.
		assertEquals("clip 2", text(host, "video_title#0"));
		assertEquals("carol's clip", text(host, "video_title#1"));
		assertEquals("Other", new GetUserFavouritesVideosRequest().execute(bob.id, 1, 20,
				GetUserFavouritesVideosResponse.class).videos.get(0).category.name); // in the app's language

		host.tap("perfil_panel_seguidores");
		assertEquals("carol", text(host, "perfil_amigo_name"));
		host.tap("perfil_panel_siguiendo");
		assertEquals("carol", text(host, "perfil_amigo_name"));
		// Each tap toggles the follow, which is checked on the backend.
		host.tap("btn_follow");
		assertTrue(following(bob));
		host.tap("btn_follow");
		assertFalse(following(bob));
		host.tap("imgShare");
		assertEquals("bob", host.top().getIntent().getStringExtra("user_name"));
		host.back();
		host.tap("perfil_panel_videos");
		host.tap("video_title#0");
		assertEquals("clip 2", text(host, "player_title"));

		host.tap("tabsImage#4");
		assertEquals("ana", text(host, "perfil_alias"));
		host.tap("btn_settings");
		assertEquals(EditarPerfil.class, host.top().getClass());
		// Settings opens EditarPerfil with the signed-in user's id as uid.
		assertEquals(Seed.app().id, host.top().getIntent().getIntExtra("uid", 0));
	}

	@Test
	public void videosAndFollowersComeByPagesAndAFavouriteKnowsItsAuthorIsFollowed() throws Exception {
		Host host = new Host();
		Seed bob = new Seed("bob"), carol = new Seed("carol");
		int liked = carol.video("carol's clip");
		// 21 videos and 11 followers: videos come 20 to a page and followers 10.
		for (int i = 1; i <= 21; i++) bob.video("clip " + i);
		bob.put("videos/" + liked + "/like");
		for (int i = 1; i <= 11; i++) new Seed("fan" + i).put("users/" + bob.id + "/follow");
		host.signUp("ana", "secreto1");
		Seed.call("PUT", "users/" + carol.id + "/follow", me());
		host.tap("tabsImage#3");
		host.tap("userLayout#0");
		ListView videos = (ListView) host.find("videoList");
		assertEquals(20, videos.getAdapter().getCount());
		// The first scroll asks for the next page without the web path; only the second, with the
		// path back, must add the 21st row.
		DalrirexApplication.webPath = Host.backend.address() + "/";
		host.scroll("videoList");
		DalrirexApplication.webPath = Host.backend.webPath();
		// Moving up a screen lets the next scroll reach the end again.
		videos.scrollListBy(-videos.getHeight());
		host.scroll("videoList");
		assertEquals(21, videos.getAdapter().getCount());
		host.tap("perfil_panel_seguidores");
		ViewGroup rows = (ViewGroup) host.top().findViewById(R.id.panelFollowers);
		assertEquals(10, rows.getChildCount());
		DalrirexApplication.webPath = Host.backend.address() + "/";
		host.scroll("scroll_followers");
		DalrirexApplication.webPath = Host.backend.webPath();
		host.scroll("scroll_followers");
		assertEquals(11, rows.getChildCount());
		// The follower who came first is listed last.
		assertEquals("fan1", text(host, "perfil_amigo_name#10"));

		host.tap("perfil_panel_videos");
		host.tap("video_title#" + videos.getChildCount()); // the first favourite, after the rows of videos

		assertEquals("carol's clip", text(host, "player_title"));
		host.tap("player_seguir");
		// The signed-in user already followed carol, so the player starts with her marked as
		// followed and the tap unfollows.
		assertFalse(following(carol));
	}

	private static boolean following(Seed user) throws Exception {
		// Whether the signed-in user follows the given user, as the backend reports it.
		return Seed.call("GET", "users/" + user.id, me()).get("following").getAsBoolean();
	}
}
