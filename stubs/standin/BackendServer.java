/*
 * Serves an in-memory video-sharing REST API over HTTP. answer first serves stored files under
 * /files/ and an HTML page for a listed video under /v/{id}, then hands paths under /v1.0/ to
 * route, which picks a handler by method and path segments. Users, session tokens, videos and
 * files live in maps, and all three kinds of record draw ids from one counter. The token parameter
 * picks the calling user. A Fail becomes a JSON error whose code is also the HTTP status if it is
 * 400 to 599, else the status is 400. Upload parts must come in order from 1, and the last one
 * lists the video.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend REST API (the server behind DalrirexApplication.webPath), written
 * from the app's ws/request and ws/response classes and their callers. It keeps users, sessions,
 * videos (uploaded parts joined into a file it serves), likes, plays, reports, follows, categories
 * and events in memory and computes every answer from them. Point the app at webPath(). Files it
 * stores are served under /files/, a video's share page under /v/{id}.
 * Start: new BackendServer().start(port), or java standin.BackendServer PORT.
 */
public class BackendServer extends StandInServer {

	static final String BASE = "/v1.0/";
	/** The categories a fresh server has, ids 1..N: English and Spanish names. */
	static final String[][] CATEGORIES = { { "Music", "M\u00fasica" }, { "Sports", "Deportes" },
			{ "News", "Noticias" }, { "Humour", "Humor" }, { "Other", "Otros" } };
	/** The events a fresh server has, ids 1..N, that users can attach videos to. */
	static final String[] EVENTS = { "Final de copa", "Concierto", "Liga" };

	/** host:port/application of the live media server, as the app pushes to rtmp://live_server. */
	public String liveServer = "127.0.0.1:1935/live";

	static class User {
		int id;
		String username, email, password, avatar, banner, description, channelName, created,
				facebookToken, twitterToken, twitterSecret, pushToken;
		final Set<Integer> following = new LinkedHashSet<Integer>();
	}

	static class Video {
		int id, owner, category = CATEGORIES.length, plays, parts;
		Integer event;
		long started;
		String title = "", description = "", thumbnail, video, duration, ext, created;
		boolean listed;
		List<String> tags = new ArrayList<String>();
		final Set<Integer> likes = new HashSet<Integer>(), reports = new HashSet<Integer>();
		ByteArrayOutputStream upload = new ByteArrayOutputStream();
	}

	/** An answer {"success":false,"error":{"code":code,"message":...}}. */
	static class Fail extends RuntimeException {
		final int code;

		Fail(final int code, final String message) {
			super(message);
			this.code = code;
		}
	}

	final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	final Map<String, Integer> tokens = new HashMap<String, Integer>();
	final Map<Integer, Video> videos = new LinkedHashMap<Integer, Video>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private int ids;
	private boolean spanish;

	public static void main(final String[] args) throws IOException {
		final BackendServer server = new BackendServer();
		server.start(Integer.parseInt(args[0]));
		System.out.println("Backend stand-in: " + server.webPath());
	}

	/** The value for DalrirexApplication.webPath. */
	public String webPath() {
		return address() + BASE;
	}

	@Override
	void answer(final HttpExchange ex, final String method, final String path, final Map<String, String> p)
			throws IOException {
		if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
			final String ext = path.substring(path.lastIndexOf('.') + 1);
			send(ex, 200, ext.equals("jpg") ? "image/jpeg" : ext.equals("png") ? "image/png"
					: ext.equals("3gp") ? "video/3gpp" : "video/" + ext, files.get(path.substring(7)));
			return;
		}
		final Video shown = path.startsWith("/v/") ? videos.get(number(path.substring(3), 0)) : null;
		if (shown != null && shown.listed) {
			final String t = shown.title.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
			send(ex, 200, "text/html; charset=UTF-8", ("<html><head><title>" + t + "</title></head><body><h1>"
					+ t + "</h1><video controls src=\"" + shown.video + "\"></video></body></html>")
					.getBytes(StandardCharsets.UTF_8));
			return;
		}
		spanish = "es".equals(p.get("language"));
		Map<String, Object> r;
		int status = 200;
		try {
			if (!path.startsWith(BASE)) throw new Fail(404, "Not found");
			r = route(method, path.substring(BASE.length()).split("/"), p, tokens.get(p.get("token")));
			if (r.containsKey("statusCode")) status = 201;
		} catch (final Fail f) {
			r = map("success", false, "error", map("code", f.code, "message", f.getMessage()));
			status = f.code >= 400 && f.code < 600 ? f.code : 400;
		}
		json(ex, status, r);
	}

	private Map<String, Object> route(final String m, final String[] s, final Map<String, String> p,
			final Integer me) {
		final int n = s.length;
		if (n == 1 && s[0].equals("categories")) {
			final List<Object> list = new ArrayList<Object>();
			for (int i = 1; i <= CATEGORIES.length; i++) list.add(map("id", i, "name", category(i)));
			return map("categories", list);
		}
		if (s[0].equals("users")) {
			if (n == 1 && m.equals("POST")) return register(p);
			if (n == 1) return users(usersWhere(u -> has(p, u.username + " " + u.channelName)), p, me);
			if (s[1].equals("login")) return login(p);
			if (n == 3 && s[2].equals("events")) { // the same events for every user
				final List<Object> list = new ArrayList<Object>();
				for (int i = 1; i <= EVENTS.length; i++) list.add(map("id", i, "title", EVENTS[i - 1]));
				return map("success", true, "count", list.size(), "events", page(list, p));
			}
			final User u = users.get(number(s[1], 0));
			if (u == null) throw new Fail(404, "No such user");
			if (n == 2 && m.equals("PATCH")) return update(u, p, me);
			if (n == 2) return map("success", true, "user", json(u, me), "following", follows(me, u.id),
					"follower", follows(u.id, me));
			if (n == 4 && s[2].equals("friends")) {
				if (s[3].equals("twitter")) p.put("num", p.get("count"));
				final List<Object> friends = new ArrayList<Object>();
				for (final User f : page(usersWhere(f -> f != u && (s[3].equals("twitter")
						? f.twitterToken : f.facebookToken) != null), p))
					friends.add(map("id", f.id, "username", f.username, "avatar", f.avatar));
				return map("success", true, "count", friends.size(), "friends", friends,
						"next_cursor", 0, "previous_cursor", 0);
			}
			switch (n == 3 ? s[2] : "") {
			case "follow":
			case "unfollow":
				if (me(me) == u.id) throw new Fail(400, "You cannot follow yourself");
				if (s[2].equals("follow")) users.get(me).following.add(u.id);
				else users.get(me).following.remove(u.id);
				return map("success", true);
			case "followers":
				return users(usersWhere(f -> f.following.contains(u.id)), p, me);
			case "followings":
				return users(usersWhere(f -> u.following.contains(f.id)), p, me);
			case "recommended":
				final List<User> list = usersWhere(f -> f != u && !u.following.contains(f.id));
				Collections.sort(list, (a, b) -> followers(b) - followers(a));
				return users(list, p, me);
			case "timeline":
				return videos("timeline", videosWhere(v -> v.owner == u.id || u.following.contains(v.owner)), p, me);
			case "videos":
				return videos("videos", videosWhere(v -> v.owner == u.id), p, me);
			case "starred":
				return videos("videos", videosWhere(v -> v.likes.contains(u.id)), p, me);
			}
		}
		if (s[0].equals("videos")) {
			if (n == 1 && m.equals("POST")) return upload(null, p, me);
			if (n == 1) return videos("videos", videosWhere(v -> has(p, v.title + " " + v.description + " "
					+ String.join(" ", v.tags) + " " + users.get(v.owner).username)), p, me);
			if (s[1].equals("wouzeeTimeline")) return videos("timeline", videosWhere(v -> true), p, me);
			if (s[1].equals("live")) {
				final Video v = video(me(me), p);
				v.video = "rtmp://" + liveServer + "/mp4:" + p.get("stream_point");
				v.listed = true;
				return map("success", true, "video", json(v, me), "url", address() + "/v/" + v.id);
			}
			final Video v = videos.get(number(s[1], 0));
			if (v == null || !v.listed && !p.containsKey("part")) throw new Fail(404, "No such video");
			if (n == 2 && m.equals("PATCH") && p.containsKey("part")) return upload(v, p, me);
			if (n == 2 && m.equals("PATCH")) {
				own(v, me);
				set(v, p);
				if (v.duration == null && v.video.startsWith("rtmp:")) // a live video is edited once it ends
					v.duration = String.valueOf(System.currentTimeMillis() - v.started);
				return map("success", true);
			}
			if (n == 2 && m.equals("DELETE")) {
				own(v, me);
				videos.remove(v.id);
				drop(v.thumbnail);
				drop(v.video);
				return map("success", true);
			}
			switch (n == 3 ? s[2] : "") {
			case "like":
				v.likes.add(me(me));
				return map("success", true);
			case "unlike":
				v.likes.remove(me(me));
				return map("success", true);
			case "play":
				v.plays++;
				return map("success", true);
			case "report":
				v.reports.add(me(me));
				return map("success", true);
			case "related":
				return videos("videos", videosWhere(o -> o != v && (o.category == v.category || o.owner == v.owner)), p, me);
			}
		}
		throw new Fail(404, "Not found");
	}

	private Map<String, Object> login(final Map<String, String> p) {
		final String type = p.get("type"), token = p.get("oauth_token");
		final boolean fb = "fb".equals(type);
		User u;
		boolean created = false;
		if (fb || "tw".equals(type)) {
			if (empty(token)) throw new Fail(403, "No social token");
			u = first(usersWhere(x -> token.equals(fb ? x.facebookToken : x.twitterToken)));
			if (u == null) {
				u = user(null, null, null);
				u.username = "user" + u.id;
				created = true;
				if (fb) u.facebookToken = token;
				else u.twitterToken = token;
			}
			if (!fb && !empty(p.get("twitter_token_secret"))) u.twitterSecret = p.get("twitter_token_secret");
		} else {
			final String name = p.containsKey("email") ? p.get("email") : p.get("username");
			u = first(usersWhere(x -> name != null && (name.equalsIgnoreCase(x.email) || name.equalsIgnoreCase(x.username))));
			if (u == null || u.password == null || !u.password.equals(p.get("password")))
				throw new Fail(401, "Wrong user or password");
		}
		if (!empty(p.get("push_token"))) u.pushToken = p.get("push_token");
		final Map<String, Object> r = session(u);
		if (created) r.put("statusCode", 201);
		return r;
	}

	private Map<String, Object> register(final Map<String, String> p) {
		final String email = p.get("email"), name = p.get("username"), password = p.get("password");
		if (empty(email) || empty(name) || name.length() > 20)
			throw new Fail(400, "An email and a username of up to 20 characters are needed");
		if (password == null || password.length() < 6 || password.length() > 20)
			throw new Fail(400, "The password needs 6 to 20 characters");
		if (taken(name, null, true)) throw new Fail(1024, "Username already exists");
		if (taken(email, null, false)) throw new Fail(2002, "Email already exists");
		final User u = user(name, email, password);
		if (!empty(p.get("push_token"))) u.pushToken = p.get("push_token");
		return session(u);
	}

	private Map<String, Object> update(final User u, final Map<String, String> p, final Integer me) {
		if (me(me) != u.id) throw new Fail(403, "Not your profile");
		final String email = p.get("email"), name = p.get("username"), password = p.get("password");
		if (!empty(email) && taken(email, u, false)) throw new Fail(2002, "Email already exists");
		if (!empty(name) && name.length() > 20) throw new Fail(400, "The username has more than 20 characters");
		if (!empty(name) && taken(name, u, true)) throw new Fail(2003, "Username already exists");
		if (!empty(password) && u.password != null && !u.password.equals(p.get("password_old")))
			throw new Fail(2006, "The current password is wrong");
		if (!empty(password) && (password.length() < 6 || password.length() > 20))
			throw new Fail(400, "The password needs 6 to 20 characters");
		if (!empty(email)) u.email = email;
		if (!empty(name)) u.username = name;
		if (!empty(password)) u.password = password;
		if (!empty(p.get("channel_name"))) u.channelName = p.get("channel_name");
		if (!empty(p.get("description"))) u.description = p.get("description");
		if (!empty(p.get("avatar"))) {
			drop(u.avatar);
			u.avatar = store(p.get("avatar"), null);
		}
		if (!empty(p.get("banner"))) {
			drop(u.banner);
			u.banner = store(p.get("banner"), null);
		}
		if (!empty(p.get("facebook_token"))) u.facebookToken = p.get("facebook_token");
		if (!empty(p.get("twitter_token"))) u.twitterToken = p.get("twitter_token");
		if (!empty(p.get("twitter_token_secret"))) u.twitterSecret = p.get("twitter_token_secret");
		if (!empty(p.get("push_token"))) u.pushToken = p.get("push_token");
		return map("success", true, "user", json(u, me));
	}

	/** Part 1 (v null) creates the video; the part that completes it joins the parts into its file. */
	private Map<String, Object> upload(Video v, final Map<String, String> p, final Integer me) {
		final int part = number(p.get("part"), 0), total = number(p.get("total_parts"), 0);
		final String file = p.get("file");
		if (v == null && part == 1 && total >= 1 && file != null) v = video(me(me), p);
		else if (v != null) own(v, me);
		if (v == null || v.listed || part != v.parts + 1 || part > total || file == null)
			throw new Fail(400, "Unexpected part " + part + " of " + total);
		if (v.ext == null) {
			final Matcher x = Pattern.compile("^data:video/([a-zA-Z0-9]+)").matcher(file);
			v.ext = x.find() ? x.group(1).toLowerCase(Locale.US) : "mp4";
		}
		v.upload.writeBytes(decode(file));
		v.parts = part;
		if (part == total) {
			final byte[] b = v.upload.toByteArray();
			v.upload = null;
			v.video = address() + "/files/video" + v.id + "." + v.ext;
			files.put("video" + v.id + "." + v.ext, b);
			v.duration = String.valueOf(duration(b));
			v.listed = true;
		}
		return map("success", true, "video", json(v, me));
	}

	/** The duration in ms that an MP4/3GP file's mvhd box gives, or 0. */
	private static long duration(final byte[] b) {
		for (int i = 0; i + 32 <= b.length; i++) {
			if (b[i] == 'm' && b[i + 1] == 'v' && b[i + 2] == 'h' && b[i + 3] == 'd') {
				final ByteBuffer box = ByteBuffer.wrap(b);
				final boolean v1 = b[i + 4] == 1;
				final long scale = box.getInt(i + (v1 ? 24 : 16)) & 0xffffffffL;
				final long d = v1 ? box.getLong(i + 28) : box.getInt(i + 20) & 0xffffffffL;
				return scale == 0 ? 0 : d * 1000 / scale;
			}
		}
		return 0;
	}

	private User user(final String name, final String email, final String password) {
		final User u = new User();
		u.id = ++ids;
		u.username = name;
		u.email = email;
		u.password = password;
		u.created = now();
		users.put(u.id, u);
		return u;
	}

	private Video video(final int owner, final Map<String, String> p) {
		final Video v = new Video();
		v.id = ++ids;
		v.owner = owner;
		v.created = now();
		v.started = System.currentTimeMillis();
		set(v, p);
		videos.put(v.id, v);
		return v;
	}

	/** Sets the video fields that p carries; category 0 or unknown is the last category. */
	private void set(final Video v, final Map<String, String> p) {
		if (!empty(p.get("title"))) v.title = p.get("title");
		if (!empty(p.get("description"))) v.description = p.get("description");
		final int category = number(p.get("category_id"), -1), event = number(p.get("event_id"), -1);
		if (category != -1) v.category = category >= 1 && category <= CATEGORIES.length ? category : CATEGORIES.length;
		if (event != -1) v.event = event >= 1 && event <= EVENTS.length ? event : null;
		if (!empty(p.get("thumbnail"))) {
			drop(v.thumbnail);
			v.thumbnail = store(p.get("thumbnail"), null);
		}
		if (!empty(p.get("tags"))) {
			v.tags = new ArrayList<String>();
			for (final String t : p.get("tags").replaceAll("^\\s*\\[|\\]\\s*$", "").split("\",\""))
				if (!t.replace("\"", "").trim().isEmpty()) v.tags.add(t.replaceAll("^\"|\"$", "").trim());
		}
	}

	private Map<String, Object> session(final User u) {
		final String token = UUID.randomUUID().toString();
		tokens.put(token, u.id);
		return map("success", true, "token", token, "live_server", liveServer, "user", json(u, u.id));
	}

	private Map<String, Object> json(final User u, final Integer me) {
		final Map<String, Object> m = map("id", u.id, "username", u.username, "avatar", u.avatar, "banner",
				u.banner, "description", u.description, "channel_name", u.channelName, "account_type", "normal",
				"created_at", u.created, "following", follows(me, u.id), "count", map("videos",
						videosWhere(v -> v.owner == u.id).size(), "followers", followers(u), "followings",
						u.following.size()));
		if (me != null && me == u.id) {
			m.put("email", u.email);
			m.put("facebook_token", u.facebookToken);
			m.put("twitter_token", u.twitterToken);
		}
		return m;
	}

	private Map<String, Object> json(final Video v, final Integer me) {
		final User o = users.get(v.owner);
		final List<Object> tags = new ArrayList<Object>();
		for (final String t : v.tags) tags.add(map("name", t));
		final Map<String, Object> m = map("id", v.id, "title", v.title, "description", v.description,
				"followers", v.likes.size(), "plays", v.plays, "duration", v.duration, "thumbnail", v.thumbnail,
				"video", v.video, "url", address() + "/v/" + v.id, "starred", v.likes.contains(me), "like",
				v.likes.contains(me), "created_at", v.created, "user", map("id", o.id, "username", o.username,
						"avatar", o.avatar, "following", follows(me, o.id)),
				"category", map("id", v.category, "name", category(v.category)), "tags", tags);
		if (v.event != null) m.put("event", map("id", v.event, "title", EVENTS[v.event - 1]));
		return m;
	}

	private Map<String, Object> users(final List<User> all, final Map<String, String> p, final Integer me) {
		final List<Object> list = new ArrayList<Object>();
		for (final User u : page(all, p)) list.add(map("user", json(u, me), "following", follows(me, u.id)));
		return map("success", true, "count", all.size(), "users", list);
	}

	private Map<String, Object> videos(final String key, final List<Video> all, final Map<String, String> p,
			final Integer me) {
		final List<Object> list = new ArrayList<Object>();
		for (final Video v : page(all, p)) list.add(json(v, me));
		return map("success", true, "count", all.size(), key, list);
	}

	/** Items from..from+num-1, from counted from 1 (0 reads as 1), num 20 if absent. */
	private static <T> List<T> page(final List<T> all, final Map<String, String> p) {
		final int from = Math.min(Math.max(number(p.get("from"), 1), 1) - 1, all.size());
		return all.subList(from, (int) Math.min((long) from + Math.max(number(p.get("num"), 20), 0), all.size()));
	}

	/** Users, newest first. */
	private List<User> usersWhere(final Predicate<User> test) {
		final List<User> list = new ArrayList<User>();
		for (final User u : users.values()) if (test.test(u)) list.add(0, u);
		return list;
	}

	/** Listed videos (complete uploads and live broadcasts), newest first. */
	private List<Video> videosWhere(final Predicate<Video> test) {
		final List<Video> list = new ArrayList<Video>();
		for (final Video v : videos.values()) if (v.listed && test.test(v)) list.add(0, v);
		return list;
	}

	/** Whether text holds every word of the criteria sent, ignoring case. */
	private static boolean has(final Map<String, String> p, final String text) {
		final String criteria = p.get("criteria") == null ? "" : p.get("criteria");
		for (final String w : criteria.toLowerCase(Locale.ROOT).trim().split("\\s+"))
			if (!text.toLowerCase(Locale.ROOT).contains(w)) return false;
		return true;
	}

	private boolean taken(final String value, final User except, final boolean username) {
		return !usersWhere(x -> x != except && value.equalsIgnoreCase(username ? x.username : x.email)).isEmpty();
	}

	private boolean follows(final Integer a, final Integer b) {
		return a != null && b != null && users.containsKey(a) && users.get(a).following.contains(b);
	}

	private int followers(final User u) {
		return usersWhere(f -> f.following.contains(u.id)).size();
	}

	private String category(final int id) {
		return CATEGORIES[id - 1][spanish ? 1 : 0];
	}

	private static int me(final Integer me) {
		if (me == null) throw new Fail(401, "Invalid token");
		return me;
	}

	private static void own(final Video v, final Integer me) {
		if (me(me) != v.owner) throw new Fail(403, "Not your video");
	}

	/** Stores base64 data (with or without a data: prefix) as a file; returns its URL. */
	private String store(final String data, String ext) {
		final byte[] b = decode(data);
		if (ext == null) ext = b.length > 1 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8 ? "jpg" : "png";
		final String name = "file" + (++ids) + "." + ext;
		files.put(name, b);
		return address() + "/files/" + name;
	}

	private void drop(final String url) {
		if (url != null && url.startsWith(address() + "/files/")) files.remove(url.substring(address().length() + 7));
	}

	private static byte[] decode(final String data) {
		final int i = data.indexOf("base64,");
		return Base64.getMimeDecoder().decode(data.substring(i < 0 ? 0 : i + 7));
	}

	private static <T> T first(final List<T> list) {
		return list.isEmpty() ? null : list.get(0);
	}

	private static boolean empty(final String s) {
		return s == null || s.isEmpty();
	}

	private static int number(final String s, final int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (final RuntimeException e) {
			return otherwise;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
