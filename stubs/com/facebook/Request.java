// Stand-in for com.facebook.Request of the Facebook Android SDK 3.x, a sign-in service that is not
// rebuilt here; written from the app's callers. It answers the Graph calls the app makes for the
// one stand-in account, from the session's own state (its token and granted permissions):
//   me (GET): id, name, username, and email when "email" was granted;
//   me/friends (GET): the friends setting, when "user_friends" was granted;
//   me/feed (POST): a story with message or link, when "publish_actions" was granted;
//   fql (GET, q=SELECT perm,... FROM permissions ...): 1 or 0 for each permission named.
// Settings (Java system properties): facebook.standin.id, .name, .username, .email, .token (the
// account and the token its logins get), .friends ("id:name,id:name", default none) and .error
// (when set, every request answers a FacebookRequestError with that message).
// Async execution runs the callback posted to the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	static final String TOKEN = "standin-access-token";
	private static int stories;

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters != null ? parameters : new Bundle();
		this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			public void onCompleted(Response response) {
				if (callback != null)
					callback.onCompleted(response.getError() == null ? new GraphUser(response.getGraphObject().getInnerJSONObject()) : null, response);
			}
		});
	}

	public static void executeMeRequestAsync(Session session, GraphUserCallback callback) {
		newMeRequest(session, callback).executeAsync();
	}

	public static void executeBatchAsync(Request... requests) {
		for (Request request : requests)
			request.executeAsync();
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				executeAndWait();
			}
		});
	}

	public Response executeAndWait() {
		Response response;
		try {
			response = new Response(answer());
		} catch (JSONException e) {
			throw new FacebookException(e.toString());
		}
		if (callback != null)
			callback.onCompleted(response);
		return response;
	}

	static String setting(String name, String defaultValue) {
		return System.getProperty("facebook.standin." + name, defaultValue);
	}

	private JSONObject answer() throws JSONException {
		String error = setting("error", null);
		if (error != null)
			return error(1, "FacebookApiException", error);
		if (session == null || !session.isOpened())
			return error(190, "OAuthException", "An active access token must be used to query information about the current user.");
		if (!session.getAccessToken().equals(setting("token", TOKEN)))
			return error(190, "OAuthException", "Invalid OAuth access token.");
		String id = setting("id", "100000000000001");
		String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
		if (path.equals(id) || path.startsWith(id + "/"))
			path = "me" + path.substring(id.length());
		boolean get = httpMethod == HttpMethod.GET;
		if (get && path.equals("me")) {
			JSONObject me = new JSONObject().put("id", id).put("name", setting("name", "Stand-in User"))
					.put("username", setting("username", "standin.user"));
			return granted("email") ? me.put("email", setting("email", "standin@example.com")) : me;
		}
		if (get && path.equals("me/friends")) {
			JSONArray friends = new JSONArray();
			if (granted("user_friends"))
				for (String friend : setting("friends", "").split(","))
					if (friend.contains(":"))
						friends.put(new JSONObject().put("id", friend.substring(0, friend.indexOf(':'))).put("name", friend.substring(friend.indexOf(':') + 1)));
			return new JSONObject().put("data", friends);
		}
		if (httpMethod == HttpMethod.POST && path.equals("me/feed")) {
			if (!granted("publish_actions"))
				return error(200, "OAuthException", "(#200) The user hasn't authorized the application to perform this action");
			if (parameters.getString("message") == null && parameters.getString("link") == null)
				return error(100, "OAuthException", "(#100) Missing message or attachment");
			String storyId;
			synchronized (Request.class) {
				storyId = id + "_" + (++stories);
			}
			Log.i("Facebook stand-in", "story " + storyId + " posted: " + parameters);
			return new JSONObject().put("id", storyId);
		}
		if (get && path.equals("fql")) {
			Matcher query = Pattern.compile("(?i)\\s*SELECT\\s+(.+?)\\s+FROM\\s+permissions\\b.*").matcher(parameters.getString("q", ""));
			if (!query.matches())
				return error(601, "OAuthException", "(#601) Parser error: " + parameters.getString("q"));
			JSONObject row = new JSONObject();
			for (String permission : query.group(1).split(","))
				row.put(permission.trim(), granted(permission.trim()) ? 1 : 0);
			return new JSONObject().put("data", new JSONArray().put(row));
		}
		return error(2500, "OAuthException", "Unknown path components: /" + path);
	}

	private boolean granted(String permission) {
		return session.getPermissions().contains(permission);
	}

	private static JSONObject error(int code, String type, String message) throws JSONException {
		return new JSONObject().put("error", new JSONObject().put("message", message).put("type", type).put("code", code));
	}
}
