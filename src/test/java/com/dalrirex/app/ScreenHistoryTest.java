/*
 * Checks the screen history that DataManager keeps for the tabs, driving the app only through the
 * Host's taps and Back. history() reads the simple class name of each entry's fragment in order,
 * and shown() returns the active fragment after asserting it is resumed. The first test fills the
 * history to six entries and then walks it back until the root asks before leaving. The second
 * test opens a related video and deletes from the editor.
 */
package com.dalrirex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.dalrirex.data.DataManager;
import com.dalrirex.host.Host;
import com.dalrirex.ws.request.SubirVideoRequest;
import com.dalrirex.ws.response.SubirVideoResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screen history of the tabs: what is pushed, the cap, the same screen again, Back, results. */
@RunWith(RobolectricTestRunner.class)
public class ScreenHistoryTest {

	private static List<String> history() {
		List<String> names = new ArrayList<String>();
		for (DalrirexPantalla p : DataManager.sharedManager().getPantallas())
			names.add(p.fragment.getClass().getSimpleName());
		return names;
	}

	/** The last entry holds the screen on show. */
	private static Fragment shown() {
		Fragment f = DalrirexApplication.getActiveFragment();
		// Fails the step if the fragment recorded as active is not also resumed, so a recorded but
		// hidden fragment cannot pass as the one on show.
		assertTrue(f.isResumed());
		return f;
	}

	@Test
	public void tabsArePushedUpToSixBackReturnsAndTheRootAsksBeforeLeaving() {
		Host host = new Host();
		host.signUp("ana", "secreto1");
		host.tap("tabsImage#0"); // Home sends a new user with an empty timeline to Discover, once
		assertEquals(Arrays.asList("Home", "Discover"), history());
		for (String tab : new String[] { "tabsImage#4", "tabsImage#1", "tabsImage#4", "tabsImage#3" })
			host.tap(tab);
		assertEquals(Arrays.asList("Home", "Discover", "Perfil", "Busqueda", "Perfil", "Discover"), history());
		host.tap("tabsImage#4");
		// With six entries, a new tab drops the oldest entry after Home, so the root stays first.
		// Here Discover at index 1 goes: [Home, Discover, Perfil, Busqueda, Perfil, Discover] plus
		// Perfil gives [Home, Perfil, Busqueda, Perfil, Discover, Perfil].
		assertEquals(Arrays.asList("Home", "Perfil", "Busqueda", "Perfil", "Discover", "Perfil"), history());
		Fragment perfil = shown();
		host.tap("tabsImage#4");
		// Tapping the tab already on show keeps the count at six but still replaces the fragment
		// with a new instance.
		assertEquals(6, history().size());
		assertNotSame(perfil, shown());

		// Back removes only the last entry, and the screen before it is shown again with its own
		// views.
		host.back();
		assertEquals(Arrays.asList("Home", "Perfil", "Busqueda", "Perfil", "Discover"), history());
		assertTrue(host.screen().contains("#swipeDiscover"));
		assertTrue(shown() instanceof Discover);
		for (int i = 0; i < 4; i++) host.back();
		assertEquals(Arrays.asList("Home"), history());
		// Back on the lone root opens the leave dialog instead of finishing. Its button1 ends the
		// app and empties the history.
		host.back();
		assertTrue(host.screen().contains(host.top().getString(R.string.salir)));
		host.tap("button1");
		assertTrue(host.ended);
		assertEquals(0, history().size());
	}

	@Test
	public void theRelatedVideoReplacesThePlayerAndTheEditResultReachesIt() {
		Host host = new Host();
		host.signUp("ana", "secreto1");
		for (String title : new String[] { "Uno", "Dos" })
			new SubirVideoRequest().executePost(title, "", -1, 1, "AAAA", "", 1, 1, SubirVideoResponse.class);
		host.tap("tabsImage#0");
		host.tap("btn_ver_video"); // the newest, Dos
		Fragment first = shown();
		host.tap("video_relacionado_title"); // Uno
		// The related video takes the Player's place rather than pushing a second Player, so the
		// history stays at two entries.
		assertEquals(Arrays.asList("Home", "Player"), history());
		assertNotSame(first, shown());
		assertTrue(host.screen().contains("#player_title \"Uno\""));

		// EditarVideo is started by the activity; its result goes to the Player through the history.
		host.tap("btn_edit_video");
		host.tap("edit_btn_delete");
		host.tap("button1");
		// Deleting the video closes the Player as well, which leaves Home with its play button
		// showing.
		assertEquals(Arrays.asList("Home"), history());
		assertTrue(host.screen().contains("#btn_ver_video"));
	}
}
