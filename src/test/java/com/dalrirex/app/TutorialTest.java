/*
 * Tests the tutorial's pages and its skip control. Opened from the splash with no saved login, it
 * has six pages, and skip leads to the tabs. Opened with the "settings" extra, skip only closes
 * it.
 */
package com.dalrirex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalrirex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	@Test
	public void swipesThroughSixPagesAndSkipOpensTheTabs() {
		Host host = new Host();
		host.launch(Splash.class, null);
		ViewFlipper pages = (ViewFlipper) host.find("view_flipper");
		assertEquals(6, pages.getChildCount());
		// Six left swipes from page 0 stop at the last page (index 5), whose control reads
		// Empezar. One right swipe goes back to index 4 and Saltar.
		for (int i = 0; i < 6; i++) host.swipe(-200);
		assertEquals(5, pages.getDisplayedChild());
		assertEquals("Empezar", ((TextView) host.find("txt_saltar")).getText().toString());
		host.swipe(200);
		assertEquals(4, pages.getDisplayedChild());
		assertEquals("Saltar", ((TextView) host.find("txt_saltar")).getText().toString());
		host.tap("layout_saltar");
		assertEquals(DalrirexTabs.class, host.top().getClass());
	}

	@Test
	public void skipOnlyClosesTheTutorialOpenedFromTheSettings() {
		Host host = new Host();
		host.launch(Tutorial.class, new Intent(Host.app(), Tutorial.class).putExtra("settings", true));
		host.tap("layout_saltar");
		// The tutorial was the only activity, so when it finishes the host marks the app as ended.
		assertTrue(host.ended);
	}
}
