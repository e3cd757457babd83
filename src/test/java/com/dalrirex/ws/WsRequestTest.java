/*
 * Runs the app's web-service request classes against the backend and checks the responses their
 * callers get. It covers form bodies for each HTTP verb, error codes, owner-only edits,
 * social-login creation status and GET query building with paging. A local HTTP server is also
 * used to capture one login URL. Each test starts from a launched Splash screen, which sets up the
 * context the requests need.
 */
package com.dalrirex.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.app.Splash;
import com.dalrirex.data.DataManager;
import com.dalrirex.host.Host;
import com.dalrirex.ws.request.CreateUserRequest;
import com.dalrirex.ws.request.DeleteVideoRequest;
import com.dalrirex.ws.request.EditVideoRequest;
import com.dalrirex.ws.request.EmitirVideoRequest;
import com.dalrirex.ws.request.FollowUserRequest;
import com.dalrirex.ws.request.GetTimelineRequest;
import com.dalrirex.ws.request.GetUserFollowersRequest;
import com.dalrirex.ws.request.LoginFacebookRequest;
import com.dalrirex.ws.request.LoginRequest;
import com.dalrirex.ws.request.LoginTwitterRequest;
import com.dalrirex.ws.request.SearchUsersRequest;
import com.dalrirex.ws.request.SearchVideoRequest;
import com.dalrirex.ws.request.UpdateUserRequest;
import com.dalrirex.ws.response.CreateUserResponse;
import com.dalrirex.ws.response.DeleteVideoResponse;
import com.dalrirex.ws.response.EditVideoResponse;
import com.dalrirex.ws.response.EmitirVideoResponse;
import com.dalrirex.ws.response.FollowUserResponse;
import com.dalrirex.ws.response.GetTimelineResponse;
import com.dalrirex.ws.response.GetUserFollowersResponse;
import com.dalrirex.ws.response.LoginFacebookResponse;
import com.dalrirex.ws.response.LoginResponse;
import com.dalrirex.ws.response.LoginTwitterResponse;
import com.dalrirex.ws.response.SearchUsersResponse;
import com.dalrirex.ws.response.SearchVideoResponse;
import com.dalrirex.ws.response.UpdateUserResponse;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's requests against the backend stand-in: what they send and what reaches the caller. */
@RunWith(RobolectricTestRunner.class)
public class WsRequestTest {

	/**
	 * Runs before each test, so every request has the app's device data and context.
	 */
	@Before
	public void startApp() {
		new Host().launch(Splash.class, null); // the device and the context, as the app sets them
	}

	/**
	 * Registers a user with fixed device fields and password "secreto1"; only the name and email
	 * vary, and those decide the duplicate-error cases.
	 */
	private static CreateUserResponse register(String name, String email) {
		return new CreateUserRequest().execute("w", email, name, "secreto1", "dev", 1, 0, "v", "m", "21", "",
				CreateUserResponse.class);
	}

	/**
	 * Later requests take their token from the shared session, so switching this token switches
	 * the acting user.
	 */
	private static void signIn(CreateUserResponse r) {
		DataManager.sharedManager().setSessionToken(r.token);
	}

	@Test
	public void formBodiesOfPostPutPatchAndDeleteAndErrorCodesReachTheCaller() throws Exception {
		CreateUserResponse ana = register("ñandú", "ana@example.com");
		assertEquals("true", ana.success);
		assertEquals("ñandú", ana.user.username);
		// The same name in different case is rejected with 1024.
		assertEquals(1024, register("ÑANDÚ", "otra@example.com").error.code);
		// Reusing an existing email is rejected with 2002.
		assertEquals(2002, register("otra", "ana@example.com").error.code);

		// PATCH users/{uid}: the old password decides; the new one then signs in (POST, username).
		UpdateUserResponse wrong = new UpdateUserRequest().execute(ana.token, ana.user.id, "", "", "", "", "", "", "",
				"", "nueva123", "malo99", "", "", UpdateUserResponse.class);
		// A wrong old password ("malo99") leaves the password unchanged and returns 2006.
		assertEquals(2006, wrong.error.code);
		assertEquals("true", new UpdateUserRequest().execute(ana.token, ana.user.id, "", "", "", "", "", "", "", "",
				"nueva123", "secreto1", "", "", UpdateUserResponse.class).success);
		// Login by username with the new password returns the same user id, which shows the change
		// took effect.
		LoginResponse login = new LoginRequest().execute("w", "ñandú", "nueva123", "", LoginResponse.class);
		assertEquals(ana.user.id, login.user.id);

		// PUT users/{uid}/follow with the token in the body.
		CreateUserResponse bea = register("bea", "bea@example.com");
		signIn(bea);
		// Bea, now signed in, follows Ana; Ana's follower list then shows bea first.
		assertEquals("true", new FollowUserRequest().execute(ana.user.id, FollowUserResponse.class).success);
		GetUserFollowersResponse followers = new GetUserFollowersRequest().execute(ana.user.id, bea.token, 1, 10,
				GetUserFollowersResponse.class);
		assertEquals("bea", followers.users.get(0).user.username);

		// POST videos/live, PATCH videos/{vid} (title, tags), DELETE videos/{vid}: owner only.
		signIn(ana);
		EmitirVideoResponse live = new EmitirVideoRequest().execute("Directo", null, 1, -1, "s1", EmitirVideoResponse.class);
		// Edits the title and sets two tags; the search below must find the video by the new title
		// in lower case.
		assertEquals("true", new EditVideoRequest().execute(live.video.id, "Canción nueva", "", -1, 2, "",
				new Vector<String>(Arrays.asList("fútbol", "gol")), EditVideoResponse.class).success);
		SearchVideoResponse found = new SearchVideoRequest().execute("canción", 1, 20, SearchVideoResponse.class);
		assertEquals("Canción nueva", found.videos.get(0).title);
		assertEquals("fútbol", found.videos.get(0).tags.get(0).name);
		signIn(bea);
		// Bea is not the owner, so her delete fails.
		assertEquals("false", new DeleteVideoRequest().execute(live.video.id, DeleteVideoResponse.class).success);
		signIn(ana);
		// Ana's delete succeeds, and a search for the same title then returns no videos.
		assertEquals("true", new DeleteVideoRequest().execute(live.video.id, DeleteVideoResponse.class).success);
		assertEquals(0, new SearchVideoRequest().execute("canción", 1, 20, SearchVideoResponse.class).videos.size());

		// The login's password is not in the URL, which proxies and server logs keep.
		final String[] url = new String[1];
		// Port 0 lets the system choose a free port; the handler records the request URI and
		// answers 500 with no body.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> { url[0] = ex.getRequestURI().toString(); ex.sendResponseHeaders(500, -1); ex.close(); });
		server.start();
		// Points every following request at the local server, so the login URL can be inspected.
		DalrirexApplication.webPath = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		new LoginRequest().execute("w", "ana@example.com", "nueva123", "", LoginResponse.class);
		server.stop(0);
		// Whatever the login's response, the password "nueva123" must not appear in the recorded
		// URL.
		assertFalse(url[0], url[0].contains("nueva123"));
	}

	@Test
	public void socialLoginIsMarked201OnlyWhenItCreatesTheAccount() {
		LoginFacebookResponse first = new LoginFacebookRequest().execute("fb-1", "dev", 1, 0, "v", "m", "21", "",
				LoginFacebookResponse.class);
		// The first Facebook login with "fb-1" creates the account and is marked 201.
		assertEquals(Integer.valueOf(201), first.statusCode);
		LoginFacebookResponse again = new LoginFacebookRequest().execute("fb-1", "dev", 1, 0, "v", "m", "21", "",
				LoginFacebookResponse.class);
		// A repeat login with the same id has no status code and returns the same user.
		assertNull(again.statusCode);
		assertEquals(first.user.id, again.user.id);

		// Twitter login follows the same rule: 201 only the first time for "tw-1".
		assertEquals(Integer.valueOf(201), new LoginTwitterRequest().execute("tw-1", "sec", "dev", 1, 0, "v", "m", "21",
				"", LoginTwitterResponse.class).statusCode);
		assertNull(new LoginTwitterRequest().execute("tw-1", "sec", "dev", 1, 0, "v", "m", "21", "",
				LoginTwitterResponse.class).statusCode);
	}

	@Test
	public void getQuerySkipsNullValuesEncodesTheRestAndPagesFromOne() {
		// Signed out: the token is null and left out of the query.
		GetTimelineResponse anonymous = new GetTimelineRequest().execute(1, 20, GetTimelineResponse.class);
		// Signed out, the timeline still parses into a response with an empty list rather than
		// null.
		assertNotNull(anonymous);
		assertEquals(0, anonymous.timeline.size());

		register("josé luis", "j1@example.com");
		register("josé maría", "j2@example.com");
		signIn(register("otro & más", "j3@example.com"));
		// "josé ma" must match only "josé maría", so the space and the accented letters survive
		// encoding.
		assertEquals("josé maría", new SearchUsersRequest().execute("josé ma", 1, 20, SearchUsersResponse.class)
				.users.get(0).user.username);
		// The "&" must be encoded, or it would split the query and the search would not find "otro
		// & más".
		assertEquals("otro & más", new SearchUsersRequest().execute("& m", 1, 20, SearchUsersResponse.class)
				.users.get(0).user.username);

		// A null criteria in the middle of the query; pages of two, from counted from 1.
		SearchUsersResponse page1 = new SearchUsersRequest().execute(null, 1, 2, SearchUsersResponse.class);
		SearchUsersResponse page2 = new SearchUsersRequest().execute(null, 3, 2, SearchUsersResponse.class);
		assertEquals(Integer.valueOf(3), page1.count);
		assertEquals(2, page1.users.size());
		// In this run the newest registration comes first on page one, and the oldest is alone on
		// page two.
		assertEquals("otro & más", page1.users.get(0).user.username);
		assertEquals(1, page2.users.size());
		assertEquals("josé luis", page2.users.get(0).user.username);
	}
}
