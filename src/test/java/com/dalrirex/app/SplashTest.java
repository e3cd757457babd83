package com.dalrirex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dalrirex.data.DataManager;
import com.sun.net.httpserver.HttpServer;
import com.dalrirex.host.Host;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/** Points the app at a backend whose first answers to the categories are errors; counts the asks. */
	private static AtomicInteger categoriesFailing(final int failures) throws Exception {
		final AtomicInteger asks = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// The count goes up before the answer is chosen. With failures = 2, asks 1 and 2 get
			// 500 and ask 3 gets the list.
			boolean fail = asks.incrementAndGet() <= failures;
			byte[] body = (fail ? "{}" : "{\"categories\":[{\"id\":1,\"name\":\"Music\"}]}").getBytes("UTF-8");
			ex.sendResponseHeaders(fail ? 500 : 200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		DalrirexApplication.webPath = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		return asks;
	}

	@Test
	public void asksForTheCategoriesUpToThreeTimesThenOpensTheTutorialWhenNoLoginIsSaved() throws Exception {
		Host host = new Host();
		AtomicInteger asks = categoriesFailing(2);
		host.launch(Splash.class, null);
		// Two failures then success give exactly three asks. The stored category is read back, and
		// with no saved login the tutorial opens.
		assertEquals(3, asks.get());
		assertEquals("Music", DalrirexApplication.Categorias.get(0).name);
		assertEquals(Tutorial.class, host.top().getClass());
	}

	@Test
	public void showsItsErrorPanelWhenThreeAsksBringNoCategories() throws Exception {
		Host host = new Host();
		AtomicInteger asks = categoriesFailing(3);
		host.launch(Splash.class, null);
		// Three failures stop the asking at three, and the splash stays on top showing its error
		// text.
		assertEquals(3, asks.get());
		assertEquals(Splash.class, host.top().getClass());
		assertTrue(host.screen().contains("#txtError \"Ha habido un problema al obtener los datos del servidor.\""));
	}

	@Test
	public void restoresTheLastEmailLoginAtTheNextStart() throws Exception {
		Host host = new Host();
		host.signUp("ana", "secreto1");
		String token = DataManager.sharedManager().getSessionToken();
		// restart resets the static state but keeps the database and preferences, so the splash
		// signs in again with the saved login. That yields the same user under a new token.
		host.restart();
		assertEquals(DalrirexTabs.class, host.top().getClass());
		assertEquals("ana", DataManager.sharedManager().getSessionUser().username);
		assertNotEquals(token, DataManager.sharedManager().getSessionToken());
	}
}
