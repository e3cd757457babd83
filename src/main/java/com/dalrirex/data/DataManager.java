/*
 * A process-wide singleton that caches session strings, the session user, video properties, the
 * device and a list of pantallas in memory, backed by the default SharedPreferences. Getters read
 * lazily: while a field is null they try to load it from preferences. Setters update the field and
 * write it through at once with a synchronous commit. Objects and lists are serialized with Gson
 * and wrapped under the key "object", which loadObject and loadList unwrap with org.json before
 * Gson parses the inner value. init must run, directly or through sharedManager, before any
 * setter, because every save helper reads the static prefs.
 */
package com.dalrirex.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dalrirex.app.PropiedadesVideo;
import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.app.DalrirexPantalla;
import com.dalrirex.obj.Device;
import com.dalrirex.obj.User;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataManager {
	/**
	 * TAG_OBJECT is the wrapper key that all save helpers write and all load helpers read, so
	 * changing it makes previously stored values unreadable.
	 */
	private final static String LOG_TAG = DataManager.class.getSimpleName(), //
			TAG_OBJECT = "object";
	/**
	 * Both are static; deleteAll replaces singleInstance but keeps prefs, so a later sharedManager
	 * call never needs a new context.
	 */
	private static DataManager singleInstance = null;
	private static SharedPreferences prefs;
	
	/**
	 * A null field means "not read yet", so a getter queries preferences again on every call until
	 * a stored value is found.
	 */
	private String sessionNameID, sessionID, sessionToken, autoplay;
	private Device device;
	private User sessionUser;
	private PropiedadesVideo propiedadesVideo;
	/**
	 * Starts empty on each new instance and is never reloaded here; each add or delete rewrites
	 * the whole list under "sp_pantallas".
	 */
	private Vector<DalrirexPantalla> pantallas;
	
	private DataManager () {
		device = new Device();		
		pantallas = new Vector<DalrirexPantalla>();
	}
	
	public Vector<DalrirexPantalla> getPantallas() {
		return pantallas;
	}

	public void addPantalla(DalrirexPantalla pantalla) {
		pantallas.add(pantalla);
		// A Vector is not an ArrayList, so this resolves to the Vector overload of saveList. The
		// type token makes Gson write it as a list of DalrirexPantalla.
		saveList("sp_pantallas", pantallas, new TypeToken<CopyOnWriteArrayList<DalrirexPantalla>>(){}.getType());
	}	
	/**
	 * Removes the most recently added entry (the highest index); the list must not be empty, since
	 * Vector.remove(-1) throws.
	 */
	public void deletePantalla() {
		pantallas.remove(pantallas.size() - 1);
		saveList("sp_pantallas", pantallas, new TypeToken<CopyOnWriteArrayList<DalrirexPantalla>>(){}.getType());
	}	

	public String getSessionNameID() {
		if (sessionNameID == null && prefs != null)
			sessionNameID = prefs.getString("sessionNameID", null);
		return sessionNameID;
	}
	/**
	 * Passing null stores "" through save's null branch, so the next getter call on a fresh
	 * instance returns "" rather than null.
	 */
	public void setSessionNameID(String sessionNameID) {
		this.sessionNameID = sessionNameID;
		save("sessionNameID", this.sessionNameID);
	}
	public String getSessionID() {
		if (sessionID == null && prefs != null)
			sessionID = prefs.getString("sessionID", null);
		return sessionID;
	}
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
		save("sessionID", this.sessionID);
	}
	public String getSessionToken() {
		if (sessionToken == null && prefs != null)
			sessionToken = prefs.getString("sessionToken", null);
		return sessionToken;
	}
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
		save("sessionToken", this.sessionToken);
	}
	/**
	 * loadObject returns null for an absent or malformed value, so the field stays null and each
	 * call retries the read.
	 */
	public User getSessionUser() {
		if (sessionUser == null && prefs != null)
			sessionUser = (User) loadObject("sessionUser", User.class);
		return sessionUser;
	}
	/**
	 * A null user is written as "", which loadObject treats as absent on the next read.
	 */
	public void setSessionUser(User sessionUser) {		
		this.sessionUser = sessionUser;
		saveObject("sessionUser", this.sessionUser);
	}

	public PropiedadesVideo getPropiedadesVideo() {
		if (propiedadesVideo == null && prefs != null)
			propiedadesVideo = (PropiedadesVideo) loadObject("propiedadesVideo", PropiedadesVideo.class);
		return propiedadesVideo;
	}

	public void setPropiedadesVideo(PropiedadesVideo propiedadesVideo) {
		this.propiedadesVideo = propiedadesVideo;
		saveObject("propiedadesVideo", this.propiedadesVideo);
	}
	
	public Device getDevice() {
		// The constructor always sets device, so it only loads from preferences after being set
		// to null.
		if (device == null && prefs != null)
			device = (Device) loadObject("device", Device.class);
		return device;
	}
	
	public void setDevice(Device device) {
		this.device = device;
		saveObject("device", this.device);
	}
	
	public String getAutoplay() {
		if (autoplay == null && prefs != null)
			autoplay = prefs.getString("autoplay", null);
		return autoplay;
	}
	
	public void setAutoplay(String autoplay) {
		this.autoplay = autoplay;
		save("autoplay", this.autoplay);
	}
	
	/**
	 * Idempotent and synchronized; it uses the application context, so the static prefs holds no
	 * reference to the caller's activity. Returns true once both statics are set.
	 */
	public static synchronized boolean init(Context context) {
		if (singleInstance == null) {
			singleInstance = new DataManager();
		}
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		}
		return (singleInstance != null) && (prefs != null);
	}
	
	/**
	 * When no instance exists and the application context is unset, it takes the context from the
	 * active fragment's activity before delegating to the synchronized init.
	 */
	public static DataManager sharedManager() {
		if (singleInstance == null) {
			if (DalrirexApplication.context == null)
				DalrirexApplication.context = DalrirexApplication.getActiveFragment().getActivity().getApplicationContext();
			DataManager.init(DalrirexApplication.context);
		}
		return singleInstance;
	}	
	
	/**
	 * Clears every key in the default preferences, including keys not written by this class, then
	 * swaps in a fresh instance; a caller still holding the old reference keeps its cached fields.
	 */
	public void deleteAll() {		
		prefs.edit().clear().commit();
		singleInstance = new DataManager();
	}
	
	/**
	 * For example, an object becomes {"object":{...Gson fields...}}. A null name or object writes
	 * "" but returns false.
	 */
	private boolean saveObject(String nombre, Object object) {
		boolean guardado = false;
		if (nombre == null || object == null) {
			save(nombre, "");
		}
		else {
			Gson gson = new Gson();
			JsonObject jo = new JsonObject();
			JsonElement je = gson.toJsonTree(object);
			jo.add(TAG_OBJECT, je);
			guardado = save(nombre, jo.toString());
		}
		return guardado;
	}
	
	/**
	 * Null arguments write nothing and return false; otherwise the list is stored as
	 * {"object":[...]}.
	 */
	private boolean saveList(String nombre, ArrayList<?> list, Type collectionType) {
		boolean guardado = false;
		if (nombre == null || list == null || collectionType == null) {
			
		}
		else {
			Gson gson = new Gson();
			JsonObject jo = new JsonObject();
			JsonElement je = gson.toJsonTree(list, collectionType);
			jo.add(TAG_OBJECT, je);
			guardado = save(nombre, jo.toString());
		}
		return guardado;
	}
	
	/**
	 * An absent key yields "", which JSONObject rejects; the exception is logged and null
	 * returned. A non-array value under "object" fails the same way.
	 */
	private ArrayList<?> loadList(String nombre, Type collectionType) {
		ArrayList<?> list = null;
		Gson gson = new Gson();
		String jsonLeido = prefs.getString(nombre, "");		
		try {
			JSONObject jsonR = new JSONObject(jsonLeido);
			JSONArray ja = jsonR.getJSONArray(TAG_OBJECT);
			list = gson.fromJson(ja.toString(), collectionType);
		}
		catch (JSONException e) {
			Log.e(LOG_TAG, String.format("loadList(%s)", nombre), e);
			list = null;
		}
		return list;
	}
	
	private boolean saveList(String nombre, Vector<?> list, Type collectionType) {
		boolean guardado = false;
		if (nombre == null || list == null || collectionType == null) {
			
		}
		else {
			Gson gson = new Gson();
			JsonObject jo = new JsonObject();
			JsonElement je = gson.toJsonTree(list, collectionType);
			jo.add(TAG_OBJECT, je);
			guardado = save(nombre, jo.toString());
		}
		return guardado;					
	}
	
	/**
	 * Uses get rather than getJSONArray, so any JSON value under "object" is accepted; catching
	 * Exception also turns Gson parse errors into a logged null.
	 */
	private Object loadObject(String nombre, Class<?> clazz) {
		Object obj = null;
		Gson gson = new Gson();
		String jsonLeido = prefs.getString(nombre, "");
		Log.v(LOG_TAG, "jsonerror "+jsonLeido);
		if(jsonLeido == null || jsonLeido.equalsIgnoreCase("")) {
			obj = null;
		}
		else {
			try {
				JSONObject jsonR = new JSONObject(jsonLeido);
				obj = gson.fromJson(jsonR.get(TAG_OBJECT).toString(), clazz);
			}
			catch (Exception e) {
				Log.e(LOG_TAG, String.format("loadObject(%s)", nombre), e);
	            obj = null;
			}
		}		
		return obj;
	}

	/**
	 * commit writes synchronously and reports success. The null branch writes "" but always
	 * returns false.
	 */
	private boolean save(String nombre, String cadena) {
		boolean guardado = false;
		if (nombre == null || cadena == null) {
			prefs.edit().putString(nombre, "").commit();
		}
		else {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(nombre, cadena);
			guardado = editor.commit();
		}
		return guardado;
	}
}
