/*
 * Static read and delete helpers over the tables created by DalrirexSQLiteHelper. Each one gets
 * the database from DalrirexApplication.getDbReadable, runs a query and maps each cursor row to a
 * model object with Database.getObjectByCursor, closing the cursor before returning.
 */
package com.dalrirex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.obj.AppLog;
import com.dalrirex.obj.AppLoginCache;
import com.dalrirex.obj.Searches;
import com.dalrirex.util.Database;

import java.util.Vector;

public class WouzeeData {
					
	/**
	 * With AUTOINCREMENT ids, the highest id is the newest row; an empty table returns null.
	 */
	public static AppLog getLastLog(Context context) {
		AppLog log = null;
		SQLiteDatabase db = DalrirexApplication.getDbReadable(context);
		String tabla = "APPLOG";
		String sql = "SELECT * FROM " + tabla + " ORDER BY id DESC LIMIT 1";

		Cursor c = db.rawQuery(sql, null);

		if (c.moveToFirst()) {
			log = (AppLog) Database.getObjectByCursor(db, AppLog.class, c);
		}

		c.close();
		return log;
	};
	
	/**
	 * Only the first matching row is returned. String.valueOf turns a null session_id into the
	 * text "null", which matches only rows storing that literal.
	 */
	public static AppLoginCache getLastLoginEmail(Context context, String session_id) {
		AppLoginCache log = null;
		SQLiteDatabase db = DalrirexApplication.getDbReadable(context);
		String tabla = "APPLOGINCACHE";
		String sql = "SELECT * FROM " + tabla + " WHERE session_id = ?";

		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(session_id) });

		if (c.moveToFirst()) {
			log = (AppLoginCache) Database.getObjectByCursor(db, AppLoginCache.class, c);
		}

		c.close();
		return log;
	};
	
	/**
	 * Returns an empty vector when there are no rows; without ORDER BY, the row order is not
	 * guaranteed.
	 */
	public static Vector<Searches> getSearches(Context context) {
		Searches s;
		Vector<Searches> list = new Vector<Searches>();
		SQLiteDatabase db = DalrirexApplication.getDbReadable(context);
		String tabla = "SEARCHES";
		String sql = "SELECT * FROM " + tabla;

		Cursor c = db.rawQuery(sql, null);

		if (c.moveToFirst()) {
			do {
				s = (Searches) Database.getObjectByCursor(db, Searches.class, c);
				list.add(s);
			}			
			while (c.moveToNext());			
		}

		c.close();
		return list;
	};
	
	/**
	 * Deletes by the primary-key text, so at most one row is removed; a missing value deletes
	 * nothing.
	 */
	public static void deleteSearch(Context context, String id) {
		SQLiteDatabase db = DalrirexApplication.getDbReadable(context);
		db.delete("SEARCHES", "search=?", new String[] { String.valueOf(id) });
	}
}
