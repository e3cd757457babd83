/*
 * Checks the tab screen. Without a session every one of the five tabs opens the sign-in screen,
 * and back returns to the tabs with Discover still active. With a session the centre tab toggles
 * the live menu and its instructions, and the menu's entries open the video upload screen and the
 * live-broadcast setup.
 */
package com.dalrirex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.dalrirex.db.WouzeeData;
import com.dalrirex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DalrirexTabsTest {

	private static Class<?> shown() {
		return DalrirexApplication.getActiveFragment().getClass();
	}

	@Test
	public void withoutASessionEachTabOpensTheSignInScreen() {
		Host host = new Host();
		host.launch(Splash.class, null);
		host.tap("layout_saltar");
		assertEquals(Discover.class, shown());
		// For each tab from 0 to 4, Discover must still be the active fragment after back, so a
		// refused tab never replaces it.
		for (int tab = 0; tab < 5; tab++) {
			host.tap("tabsImage#" + tab);
			assertEquals(InicioSesion.class, host.top().getClass());
			host.back();
			assertEquals(DalrirexTabs.class, host.top().getClass());
			assertEquals(Discover.class, shown());
		}
	}

	@Test
	public void theCentreTabTogglesTheLiveMenuWithItsInstructions() {
		Host host = new Host();
		host.signUp("ana", "secreto1");
		host.tap("tabsImage#2");
		assertEquals(View.VISIBLE, host.find("tablifestreammenu").getVisibility());
		assertEquals(View.VISIBLE, host.find("instrucciones").getVisibility());
		assertEquals(9, WouzeeData.getLastLog(Host.app()).getCount());
		host.tap("tabsImage#2");
		// A second tap on the centre tab removes the menu from the screen instead of showing it
		// again.
		assertFalse(host.screen().contains("#tablifestreammenu"));

		host.tap("tabsImage#2");
		assertEquals(8, WouzeeData.getLastLog(Host.app()).getCount());
		host.tap("tabsImageSubirVideo");
		assertEquals(SubirVideoSelect.class, host.top().getClass());
		host.back();
		host.tap("tabsImage#2");
		host.tap("tabsImageEmitir");
		assertEquals(PreLifestream.class, shown());
	}
}
