package com.dalrirex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
		for (int tab = 0; tab < 5; tab++) {
			host.tap("tabsImage#" + tab);
			assertEquals(InicioSesion.class, host.top().getClass());
			host.back();
			assertEquals(DalrirexTabs.class, host.top().getClass());
			assertEquals(Discover.class, shown());
		}
	}

	@Test
	public void theTabsLoadTheirScreensAndBackWalksTheHistoryThenAsksBeforeLeaving() throws Exception {
		Host host = new Host();
		host.signUp("ana", "secreto1");
		host.tap("tabsImage#0"); // the first Home with an empty timeline sends the user to Discover
		assertEquals(Discover.class, shown());
		host.tap("tabsImage#0");
		assertEquals(Home.class, shown());
		host.tap("tabsImage#1");
		assertEquals(Busqueda.class, shown());
		host.tap("tabsImage#3");
		assertEquals(Discover.class, shown());
		host.tap("tabsImage#4");
		assertEquals(Perfil.class, shown());

		host.back();
		assertEquals(Discover.class, shown());
		host.back();
		assertEquals(Busqueda.class, shown());
		host.back();
		assertEquals(Home.class, shown());
		host.back();
		assertTrue(host.screen().contains("\"¿Quieres salir de la aplicación?\""));
		host.tap("button2");
		assertEquals(Home.class, shown());
		assertFalse(host.ended);
		host.back();
		host.tap("button1");
		assertTrue(host.ended);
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
