package com.dalrirex.app;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrirex.data.DataManager;
import com.dalrirex.host.Host;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.Base64;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.LockSupport;

/** Other users and their videos, follows and likes, sent to the backend stand-in as the app sends them. */
class Seed {

	final String token;
	final int id;

	/** Registers a user with a session of its own. */
	Seed(String name) throws Exception {
		JsonObject r = call("POST", "users", null, "username", name, "email", name + "@example.com", "password", "secreto1");
		token = r.get("token").getAsString();
		id = r.getAsJsonObject("user").get("id").getAsInt();
	}

	private Seed(String token, int id) {
		this.token = token;
		this.id = id;
	}

	/** The user signed in on the app. */
	static Seed app() {
		return new Seed(me(), DataManager.sharedManager().getSessionUser().id);
	}

	/** Uploads a one-part video of 65 s, as the app's upload sends it; returns its id. */
	int video(String title, String... tags) throws Exception {
		ByteBuffer mp4 = ByteBuffer.allocate(40);
		mp4.putInt(40).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(65000);
		String file = "data:video/mp4;base64," + Base64.getEncoder().encodeToString(mp4.array());
		return call("POST", "videos", token, "title", title, "description", "about " + title, "part", "1", "total_parts", "1",
				"tags", new Gson().toJson(tags), "file", file).getAsJsonObject("video").get("id").getAsInt();
	}

	/** PUT users/{uid}/follow, videos/{vid}/like and the like. */
	void put(String path) throws Exception {
		call("PUT", path, token);
	}

	/**
	 * The backend stand-in answers nothing, as over a slow network, until the app has done all it
	 * can without the answers and the host waits on them (the next step's settle).
	 */
	static void slowAnswers() throws InterruptedException {
		Thread app = Thread.currentThread();
		CountDownLatch held = new CountDownLatch(1);
		Thread holder = new Thread(() -> {
			synchronized (Host.backend) {
				held.countDown();
				while (app.getState() != Thread.State.TIMED_WAITING) LockSupport.parkNanos(1000000);
			}
		});
		holder.setDaemon(true);
		holder.start();
		held.await();
	}

	/** The cells shown by a multi-column list: its pull header, then a row of columns. */
	static int cells(Host host, String id) {
		ViewGroup columns = (ViewGroup) ((ViewGroup) ((ViewGroup) host.find(id)).getChildAt(0)).getChildAt(1);
		int n = 0;
		for (int i = 0; i < columns.getChildCount(); i++) n += ((ViewGroup) columns.getChildAt(i)).getChildCount();
		return n;
	}

	/** The text of a view on screen. */
	static String text(Host host, String id) {
		return ((TextView) host.find(id)).getText().toString();
	}

	/** The session token of the user signed in on the app. */
	static String me() {
		return DataManager.sharedManager().getSessionToken();
	}

	/** A request as the app sends it: the token and form in the body, or in the query of a GET. */
	static JsonObject call(String method, String path, String token, String... form) throws Exception {
		StringBuilder body = new StringBuilder(token == null ? "" : "token=" + token);
		for (int i = 0; i < form.length; i += 2)
			body.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
		boolean get = method.equals("GET");
		HttpURLConnection c = (HttpURLConnection) new URL(Host.backend.webPath() + path + (get ? "?" + body : "")).openConnection();
		c.setRequestMethod(method);
		if (!get) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
			OutputStream out = c.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
		}
		Scanner in = new Scanner(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(), "UTF-8").useDelimiter("\\A");
		return JsonParser.parseString(in.next()).getAsJsonObject();
	}
}
