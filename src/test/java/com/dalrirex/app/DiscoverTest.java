/*
 * Checks the Discover tab against a seeded backend: each grid cell shows a video's title, duration
 * and uploader, and its share, user and video areas open the share screen, the uploader's profile
 * and the player. The second test covers pages of twenty, a pull to refresh that goes back to one
 * page headed by the newest video, and that the count stays at twenty through slowed answers,
 * scrolling and the screen going off and on.
 */
package com.dalrirex.app;

import static com.dalrirex.app.Seed.cells;
import static com.dalrirex.app.Seed.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.dalrirex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

	@Test
	public void publicGridOpensThePlayerTheUploaderAndShare() throws Exception {
		Host host = new Host();
		Seed bob = new Seed("bob");
		int vid = bob.video("clip 1");
		host.signUp("ana", "secreto1");
		host.tap("tabsImage#3");
		assertEquals("clip 1", text(host, "home_item_title"));
		assertEquals("01:05", text(host, "home_item_duration"));
		assertEquals("bob", text(host, "home_user_name"));

		host.tap("homeVideoShare");
		assertEquals(ShareVideo.class, host.top().getClass());
		assertEquals("clip 1", host.top().getIntent().getStringExtra("video_title"));
		host.back();
		host.tap("userLayout");
		assertEquals("bob", text(host, "perfil_alias"));
		host.tap("tabsImage#3");
		host.tap("video");
		assertEquals("clip 1", text(host, "player_title"));
		host.tap("imgShare");
		// The player's share link is the backend address, then /v/, then the video's id.
		assertEquals(Host.backend.address() + "/v/" + vid, host.top().getIntent().getStringExtra("video_url"));
	}

	@Test
	public void pagesOfTwentyAndPullToRefresh() throws Exception {
		Host host = new Host();
		Seed bob = new Seed("bob");
		for (int i = 1; i <= 21; i++) bob.video("clip " + i);
		host.signUp("ana", "secreto1");
		host.tap("tabsImage#3");
		assertEquals(20, cells(host, "home_list"));
		host.scroll("home_list");
		assertEquals(21, cells(host, "home_list"));
		bob.video("clip 22");
		host.find("home_list").scrollTo(0, 0);
		host.pull("swipeDiscover");
		// After a 22nd video is added, the refresh drops back to a single page of twenty, with the
		// new clip first.
		assertEquals(20, cells(host, "home_list"));
		assertEquals("clip 22", text(host, "home_item_title"));

		View grid = host.find("home_list");
		Seed.slowAnswers();
		grid.scrollTo(0, 100000);
		grid.scrollTo(0, 0);
		host.pull("swipeDiscover");
		assertEquals(20, cells(host, "home_list"));
		Seed.slowAnswers();
		grid.scrollTo(0, 100000);
		grid.scrollTo(0, 0);
		host.screenOffOn();
		assertEquals(20, cells(host, "home_list"));
		// With webPath set to the backend address, a pull must end with the refresh indicator
		// stopped.
		DalrirexApplication.webPath = Host.backend.address() + "/";
		host.pull("swipeDiscover");
		assertFalse(((SwipeRefreshLayout) host.find("swipeDiscover")).isRefreshing());
	}
}
