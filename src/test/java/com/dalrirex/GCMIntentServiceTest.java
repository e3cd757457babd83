/*
 * Drives the app through a Host to check push notifications: a push with a type, an id and a text
 * shows a notification whose title and text match, and opening it leads to the tab screen with
 * Perfil as the active fragment, showing that user. The first test pushes while the tabs are in
 * front; the second first leaves them with two taps on the first tab, back and button1, so the
 * notification has to bring the app back to the profile.
 */
package com.dalrirex;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.widget.TextView;

import com.dalrirex.app.DalrirexTabs;
import com.dalrirex.app.Perfil;
import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.app.Splash;
import com.dalrirex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	/** The notification shown with this title and text. */
	private static Notification shown(Host host, String title) {
		for (Notification n : host.notifications())
			if (title.equals(n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getString(Notification.EXTRA_TEXT))) return n;
		throw new AssertionError("no notification " + title);
	}

	@Test
	public void aPushShowsTheNotificationOfItsTypeAndTappingItOpensTheFollowersProfile() throws Exception {
		Host host = new Host();
		int bob = Host.register("bob", "secreto1");
		host.signUp("ana", "secreto1");
		host.tap("tabsImage#0");
		host.push(1, bob, "bob te sigue");
		shown(host, "Tienes un nuevo seguidor: bob te sigue");
		host.openNotification(0);
		assertEquals(DalrirexTabs.class, host.top().getClass());
		assertEquals(Perfil.class, DalrirexApplication.getActiveFragment().getClass());
		assertEquals("bob", ((TextView) host.find("perfil_alias")).getText().toString());

		// With type 3 the id is not a user: it must come back as the "vid" extra of the
		// notification's content intent, 7 here.
		host.push(3, 7, "a ana le gusta tu vídeo");
		Notification favourite = shown(host, "Han marcado tu vídeo como favorito: a ana le gusta tu vídeo");
		assertEquals(7, shadowOf(favourite.contentIntent).getSavedIntent().getIntExtra("vid", 0));
	}

	@Test
	public void outsideTheAppTheNotificationStartsTheAppAtTheProfile() throws Exception {
		Host host = new Host();
		int bob = Host.register("bob", "secreto1");
		host.signUp("ana", "secreto1");
		host.tap("tabsImage#0");
		host.tap("tabsImage#0");
		host.back();
		host.tap("button1");
		host.push(1, bob, "bob te sigue");
		host.openNotification(0);
		assertEquals(DalrirexTabs.class, host.top().getClass());
		assertEquals("bob", ((TextView) host.find("perfil_alias")).getText().toString());
	}
}
