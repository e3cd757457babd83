package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Twitter's OAuth 1.0a and REST API 1.1 (a sign-in service, not rebuilt), answering
 * the calls the app makes through the real twitter4j 3.0.6: request token, the authorize page
 * (which signs in the one stand-in account and redirects to the app's callback with an
 * oauth_verifier), access token (a request token is exchanged once), users/show,
 * account/verify_credentials, statuses/update and direct_messages/new. It keeps its tokens,
 * verifiers, the account (screen name from the setting standin.twitter.name), and the statuses
 * and messages it receives in memory. OAuth signatures are not checked; tokens are.
 * twitter4j is pointed at it by configureTwitter4j(port), before twitter4j is first used.
 * Start: new TwitterServer().start(port), or java standin.TwitterServer PORT [NAME].
 */
public class TwitterServer extends StandInServer {

	/** The stand-in account's user id. */
	public static final long USER_ID = 1;

	public final String name;
	final Map<String, String> requestTokens = new HashMap<String, String>(), callbacks = new HashMap<String, String>(),
			verifiers = new HashMap<String, String>(), accessTokens = new HashMap<String, String>();
	public final List<Map<String, Object>> statuses = new ArrayList<Map<String, Object>>(),
			messages = new ArrayList<Map<String, Object>>();
	private final String created = date();

	public TwitterServer() {
		this(System.getProperty("standin.twitter.name", "standin_user"));
	}

	public TwitterServer(final String name) {
		this.name = name;
	}

	public static void main(final String[] args) throws IOException {
		final TwitterServer server = args.length > 1 ? new TwitterServer(args[1]) : new TwitterServer();
		server.start(Integer.parseInt(args[0]));
		System.out.println("Twitter stand-in: " + server.address() + " (@" + server.name + ")");
	}

	/**
	 * Sets the twitter4j.* system properties that send twitter4j to a stand-in on 127.0.0.1:port.
	 * twitter4j reads them for each new ConfigurationBuilder, and once for the configuration a
	 * RequestToken builds its authentication URL from, so call this before twitter4j is first used.
	 * setUseSSL(true) turns only Twitter's own default URLs into https, so these stay plain http.
	 */
	public static void configureTwitter4j(final int port) {
		final String root = "http://127.0.0.1:" + port + "/";
		System.setProperty("twitter4j.restBaseURL", root + "1.1/");
		System.setProperty("twitter4j.oauth.requestTokenURL", root + "oauth/request_token");
		System.setProperty("twitter4j.oauth.authorizationURL", root + "oauth/authorize");
		System.setProperty("twitter4j.oauth.authenticationURL", root + "oauth/authenticate");
		System.setProperty("twitter4j.oauth.accessTokenURL", root + "oauth/access_token");
	}

	@Override
	void answer(final HttpExchange ex, final String method, final String path, final Map<String, String> p)
			throws IOException {
		final String header = ex.getRequestHeaders().getFirst("Authorization");
		if (header != null) {
			final StringBuilder pairs = new StringBuilder();
			final Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header);
			while (m.find()) pairs.append('&').append(m.group(1)).append('=').append(m.group(2));
			p.putAll(form(pairs.toString()));
		}
		final String token = p.get("oauth_token");
		switch (path) {
		case "/oauth/request_token": {
			final String t = UUID.randomUUID().toString(), secret = UUID.randomUUID().toString();
			requestTokens.put(t, secret);
			callbacks.put(t, p.get("oauth_callback"));
			text(ex, 200, "oauth_token=" + t + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
			return;
		}
		case "/oauth/authorize":
		case "/oauth/authenticate": {
			if (!requestTokens.containsKey(token)) {
				text(ex, 401, "Invalid request token");
				return;
			}
			final String verifier = UUID.randomUUID().toString().substring(0, 8), back = callbacks.get(token);
			verifiers.put(token, verifier);
			if (back == null || back.equals("oob")) {
				send(ex, 200, "text/html; charset=UTF-8", ("<html><body>@" + name + " authorized the app. PIN: "
						+ verifier + "</body></html>").getBytes(StandardCharsets.UTF_8));
				return;
			}
			ex.getResponseHeaders().set("Location", back + (back.contains("?") ? "&" : "?") + "oauth_token="
					+ token + "&oauth_verifier=" + verifier);
			text(ex, 302, "");
			return;
		}
		case "/oauth/access_token": {
			final String verifier = verifiers.get(token);
			if (verifier == null || !verifier.equals(p.get("oauth_verifier"))) {
				text(ex, 401, "Invalid request token");
				return;
			}
			requestTokens.remove(token);
			verifiers.remove(token);
			callbacks.remove(token);
			// The account gets the same access token each time it authorizes the app.
			String t = USER_ID + "-" + UUID.randomUUID(), secret = UUID.randomUUID().toString();
			for (final Map.Entry<String, String> e : accessTokens.entrySet()) {
				t = e.getKey();
				secret = e.getValue();
			}
			accessTokens.put(t, secret);
			text(ex, 200, "oauth_token=" + t + "&oauth_token_secret=" + secret + "&user_id=" + USER_ID
					+ "&screen_name=" + name);
			return;
		}
		}
		if (!accessTokens.containsKey(token)) {
			error(ex, 401, 89, "Invalid or expired token.");
			return;
		}
		switch (path) {
		case "/1.1/account/verify_credentials.json":
			json(ex, 200, user());
			return;
		case "/1.1/users/show.json":
			if (String.valueOf(USER_ID).equals(p.get("user_id")) || name.equalsIgnoreCase(p.get("screen_name")))
				json(ex, 200, user());
			else
				error(ex, 404, 50, "User not found.");
			return;
		case "/1.1/statuses/update.json":
			if (p.get("status") == null || p.get("status").isEmpty()) {
				error(ex, 403, 170, "Missing required parameter: status.");
				return;
			}
			final Map<String, Object> status = map("id", (long) statuses.size() + 1, "id_str",
					String.valueOf(statuses.size() + 1), "text", p.get("status"), "created_at", date(), "user", user());
			statuses.add(status);
			json(ex, 200, status);
			return;
		case "/1.1/direct_messages/new.json":
			final long to;
			try {
				to = Long.parseLong(p.get("user_id"));
			} catch (final RuntimeException e) {
				error(ex, 404, 34, "Sorry, that page does not exist.");
				return;
			}
			final Map<String, Object> message = map("id", (long) messages.size() + 1, "id_str",
					String.valueOf(messages.size() + 1), "text", p.get("text"), "created_at", date(), "sender_id",
					USER_ID, "sender_screen_name", name, "recipient_id", to, "sender", user(), "recipient",
					to == USER_ID ? user() : map("id", to, "id_str", String.valueOf(to)));
			messages.add(message);
			json(ex, 200, message);
			return;
		}
		error(ex, 404, 34, "Sorry, that page does not exist.");
	}

	private Map<String, Object> user() {
		return map("id", USER_ID, "id_str", String.valueOf(USER_ID), "name", name, "screen_name", name,
				"created_at", created, "statuses_count", statuses.size());
	}

	private static void error(final HttpExchange ex, final int status, final int code, final String message)
			throws IOException {
		json(ex, status, map("errors", new Object[] { map("code", code, "message", message) }));
	}

	private static void text(final HttpExchange ex, final int status, final String body) throws IOException {
		send(ex, status, "text/plain; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static String date() {
		return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date());
	}
}
