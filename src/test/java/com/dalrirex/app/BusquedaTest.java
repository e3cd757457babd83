/*
 * Checks the search screen against a seeded backend: queries find videos by title and users by
 * alias, the profile button toggles following, and each submitted query is kept as a recent search
 * that can be rerun or deleted with a long press. Results arrive twenty at a time, with the next
 * page loaded on scroll, for both videos and users. search() types a query and sends the editor's
 * IME action; following() asks the web service whether the signed-up user follows a seeded one.
 */
package com.dalrirex.app;

import static com.dalrirex.app.Seed.cells;
import static com.dalrirex.app.Seed.me;
import static com.dalrirex.app.Seed.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.dalrirex.db.WouzeeData;
import com.dalrirex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusquedaTest {

	@Test
	public void searchesVideosAndUsersFollowsAndKeepsRecentSearches() throws Exception {
		Host host = new Host();
		Seed bob = new Seed("bob");
		bob.video("sunset beach");
		bob.video("city night");
		host.signUp("ana", "secreto1");
		host.tap("imgSearch");
		search(host, "sunset");
		assertEquals("sunset beach", text(host, "home_item_title"));
		search(host, "city");
		assertEquals("city night", text(host, "home_item_title"));

		// Searching the alias is the third submitted query, which is why three recent searches are
		// expected below.
		search(host, "bob");
		host.tap("busqueda_users");
		assertEquals("bob", text(host, "perfil_amigo_name"));
		assertEquals("2 v\u00eddeos", text(host, "perfil_videos"));
		host.tap("perfil_btn_seguir");
		assertTrue(following(bob));
		host.tap("perfil_btn_seguir");
		assertFalse(following(bob));

		host.tap("btn_cancelar");
		host.tap("imgSearch");
		assertEquals(3, WouzeeData.getSearches(host.top()).size());
		// The first recent entry brings back "sunset", the first of the three queries, and reruns
		// it.
		host.tap("busqueda_user#0");
		assertEquals("sunset", text(host, "edittext_buscar"));
		assertEquals("sunset beach", text(host, "home_item_title"));
	}

	@Test
	public void aLongPressedRecentSearchIsDeleted() throws Exception {
		Host host = new Host();
		host.signUp("ana", "secreto1");
		host.tap("imgSearch");
		search(host, "sunset");
		search(host, "city");
		host.tap("btn_cancelar");
		host.tap("imgSearch");
		// Of the two stored queries, long-pressing the second entry and confirming deletes "city",
		// so only "sunset" is left in the store and in the list.
		host.longPress("busqueda_user#1");
		host.tap("busqueda_borrar");
		assertEquals(1, WouzeeData.getSearches(host.top()).size());
		assertEquals("sunset", WouzeeData.getSearches(host.top()).get(0).getSearch());
		assertEquals("sunset", text(host, "busqueda_user"));
	}

	@Test
	public void resultsComeTwentyAPage() throws Exception {
		Host host = new Host();
		Seed bob = new Seed("bob");
		for (int i = 1; i <= 21; i++) bob.video("clip " + i);
		for (int i = 1; i <= 21; i++) new Seed("fan" + i);
		host.signUp("ana", "secreto1");
		host.tap("imgSearch");
		search(host, "clip");
		// 21 seeded videos give a first page of 20, and scrolling loads the 21st.
		assertEquals(20, cells(host, "video_list"));
		host.scroll("video_list");
		assertEquals(21, cells(host, "video_list"));
		host.type("edittext_buscar", "fan");
		// With answers slowed and the query changed to "fan", the video list is scrolled to the
		// top and then to the end before the users tab is opened; that tab must still page 20,
		// then 21.
		Seed.slowAnswers();
		host.find("video_list").scrollTo(0, 0);
		host.find("video_list").scrollTo(0, 100000);
		host.tap("busqueda_users");
		ListView users = (ListView) host.find("user_list");
		assertEquals(20, users.getAdapter().getCount());
		host.scroll("user_list");
		assertEquals(21, users.getAdapter().getCount());
		// A one-letter query brings up many users; after the list is scrolled one pixel past its
		// first row, every visible row must show its follow button.
		search(host, "a");
		host.tap("busqueda_users");
		users.scrollListBy(users.getChildAt(0).getHeight() + 1); // the own row's view shows the next user
		for (int i = 0; i < users.getChildCount(); i++)
			assertEquals(View.VISIBLE, users.getChildAt(i).findViewById(R.id.perfil_btn_seguir).getVisibility());

		// webPath is set to the backend address with a trailing slash before one more search, and
		// the loading panel must end up hidden.
		DalrirexApplication.webPath = Host.backend.address() + "/";
		search(host, "clip");
		assertEquals(View.GONE, host.top().findViewById(R.id.loadingStartImgPanel).getVisibility());
	}

	private static void search(Host host, String text) {
		host.type("edittext_buscar", text);
		host.ime("edittext_buscar");
	}

	private static boolean following(Seed user) throws Exception {
		// Calls GET users/<id> with the credentials from Seed.me() and reads the boolean
		// "following" field of the answer.
		return Seed.call("GET", "users/" + user.id, me()).get("following").getAsBoolean();
	}
}
