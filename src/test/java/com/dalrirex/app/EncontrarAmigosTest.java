/*
 * Covers the find-friends screen: users seeded on the backend are recommended for following, each
 * social panel shares the app, and the list pages in twenties. Seed creates backend users and
 * Seed.call reads their state back. Host drives the screens and records what leaves the app in
 * Host.twitter and host.outside. webPath is switched between calls so that one page request goes
 * to the wrong place before the right one.
 */
package com.dalrirex.app;

import static com.dalrirex.app.Seed.me;
import static com.dalrirex.app.Seed.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import com.dalrirex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EncontrarAmigosTest {

	@Test
	public void recommendsUsersToFollowAndInvitesThroughEachNetwork() throws Exception {
		Host host = new Host();
		new Seed("bob");
		Seed carol = new Seed("carol");
		host.signUp("ana", "secreto1");
		host.tap("addFriend");
		// The user seeded last is listed first.
		assertEquals("carol", text(host, "perfil_amigo_name#0"));
		assertEquals("bob", text(host, "perfil_amigo_name#1"));
		host.tap("perfil_btn_seguir#0");
		assertTrue(Seed.call("GET", "users/" + carol.id, me()).get("following").getAsBoolean());

		// The property is set only for the Facebook tap and cleared in finally, so it cannot leak
		// into later steps or tests.
		System.setProperty("facebook.standin.friends", "77:Eve");
		try {
			host.tap("panel_facebook");
		} finally {
			System.clearProperty("facebook.standin.friends");
		}
		assertEquals(host.top().getString(R.string.share_thanks), ShadowToast.getTextOfLatestToast());
		assertEquals("standin-access-token", Seed.call("GET", "users/" + Seed.app().id, me()).getAsJsonObject("user").get("facebook_token").getAsString());

		// The count before the tap is the index where the new status must land.
		int tweets = Host.twitter.statuses.size();
		host.tap("panel_twitter");
		host.followWeb();
		assertEquals(tweets + 1, Host.twitter.statuses.size());
		assertEquals(host.top().getString(R.string.share_text_to_share), Host.twitter.statuses.get(tweets).get("text"));

		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		shadowOf(host.top().getPackageManager()).installPackage(whatsapp);
		host.tap("panel_whatsapp");
		// The shared intent is wrapped as the EXTRA_INTENT of the one that left the app.
		Intent sent = host.outside.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", sent.getPackage());
		assertEquals(host.top().getString(R.string.share_text_to_share), sent.getStringExtra(Intent.EXTRA_TEXT));

		host.tap("panel_mail");
		assertEquals(View.GONE, host.top().findViewById(R.id.panel_rrss).getVisibility());
		host.tap("btn_cancelar");
		assertEquals("bob", text(host, "perfil_amigo_name#0"));
		host.tap("btn_search_friends");
		host.find("edittext_buscar");
	}

	@Test
	public void recommendedUsersComeTwentyAPage() throws Exception {
		Host host = new Host();
		for (int i = 1; i <= 21; i++) new Seed("user" + i);
		host.signUp("ana", "secreto1");
		host.tap("addFriend");
		ViewGroup rows = (ViewGroup) host.top().findViewById(R.id.amigos_list);
		assertEquals(20, rows.getChildCount());
		// With 21 users the first page holds 20. The first scroll asks for the next page without
		// the web path; only the second scroll, with the path back, brings the 21st row.
		DalrirexApplication.webPath = Host.backend.address() + "/";
		host.scroll("scrollEncontrar");
		DalrirexApplication.webPath = Host.backend.webPath();
		host.scroll("scrollEncontrar");
		assertEquals(21, rows.getChildCount());
	}
}
