/*
 * Defines the app's SQLite schema of five tables through SQLiteOpenHelper. onCreate and onUpgrade
 * both run the same CREATE TABLE IF NOT EXISTS statements, so an existing table is kept unchanged
 * when the version rises. clearTables drops every table, and createTables must follow it before
 * any query runs.
 */
package com.dalrirex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Vector;

/**
 * Opens database "DALRIREX_DB" at version 1 and creates all tables idempotently.
 */
public class DalrirexSQLiteHelper extends SQLiteOpenHelper {
	private Context contexto;
	private String sqlCreateTablaSESSION = "CREATE TABLE IF NOT EXISTS APPSESSION (id INTEGER PRIMARY KEY AUTOINCREMENT, session_token TEXT, session_name TEXT, user_uid TEXT, created_at TEXT)";
	/**
	 * count defaults to 10 whenever an insert omits it; APPLOG uses the same default.
	 */
	private String sqlCreateTablaLOGINCACHE = "CREATE TABLE IF NOT EXISTS APPLOGINCACHE (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, password TEXT, session_id TEXT, count INTEGER default 10, created_at TEXT)";
	private String sqlCreateTablaUSER = "CREATE TABLE IF NOT EXISTS USER (id INTEGER PRIMARY KEY, email TEXT, slug TEXT, username TEXT, avatar TEXT, created_at TEXT, active INTEGER, user_type TEXT, facebook_token TEXT, twitter_token TEXT, account_type TEXT, updated_at TEXT)";		
	private String sqlCreateTablaLOG = "CREATE TABLE IF NOT EXISTS APPLOG (id INTEGER PRIMARY KEY AUTOINCREMENT, tipo TEXT, session_id TEXT, copia_local TEXT, count INTEGER default 10)";
	/**
	 * The search text itself is the key, so inserting the same string twice conflicts instead of
	 * adding a second row.
	 */
	private String sqlCreateTablaSearches = "CREATE TABLE IF NOT EXISTS SEARCHES (search TEXT PRIMARY KEY)";
	
	public DalrirexSQLiteHelper(Context contexto, String nombre, SQLiteDatabase.CursorFactory factory, int version) {
		super(contexto, nombre, factory, version);
		this.contexto = contexto;
	}
	public DalrirexSQLiteHelper(Context contexto) {
		this(contexto, "DALRIREX_DB", null, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	/**
	 * Since every statement skips existing tables, a column added to these strings reaches an
	 * installed database only after clearTables and createTables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) {		
		createTables(db);
	}
	
	/**
	 * Drops the tables in list order and leaves the database with no tables until createTables
	 * runs.
	 */
	public void clearTables(SQLiteDatabase db) {
		Vector<String> v  = new Vector<String>();
		v.add("APPSESSION");
		v.add("USER");
		v.add("APPLOGINCACHE");
		v.add("APPLOG");
		v.add("SEARCHES");
		
		for (int i = 0; i < v.size(); i++) {
			String query = "DROP TABLE IF EXISTS " + v.get(i);
			db.execSQL(query);
		}
	}
	/**
	 * Runs each CREATE and logs its SQL; IF NOT EXISTS makes repeated calls harmless.
	 */
	public void createTables(SQLiteDatabase db) {
		db.execSQL(sqlCreateTablaSESSION);
		Log.i("SQL Helper", sqlCreateTablaSESSION);
		db.execSQL(sqlCreateTablaUSER);
		Log.i("SQL Helper", sqlCreateTablaUSER);
		db.execSQL(sqlCreateTablaLOGINCACHE);
		Log.i("SQL Helper", sqlCreateTablaLOGINCACHE);
		db.execSQL(sqlCreateTablaLOG);
		Log.i("SQL Helper", sqlCreateTablaLOG);		
		db.execSQL(sqlCreateTablaSearches);
		Log.i("SQL Helper", sqlCreateTablaSearches);
	}
}
