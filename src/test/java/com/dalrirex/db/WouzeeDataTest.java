/*
 * Tests the reads in WouzeeData on rows written with Database.saveData: saved searches, app logs,
 * and the email login cache matched to a log by session id. new Host() only provides a fresh app
 * process and context for the database.
 */
package com.dalrirex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.host.Host;
import com.dalrirex.obj.AppLog;
import com.dalrirex.obj.AppLoginCache;
import com.dalrirex.obj.Searches;
import com.dalrirex.util.Database;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WouzeeDataTest {

	private static List<String> searches(Context app) {
		List<String> texts = new ArrayList<String>();
		for (Searches s : WouzeeData.getSearches(app)) texts.add(s.search);
		return texts;
	}

	@Test
	public void savedSearchesAreReadBackOnceEachUntilDeleted() {
		new Host();
		Context app = Host.app();
		SQLiteDatabase db = DalrirexApplication.getDbWritable(app);
		// "it's" has an apostrophe, which the delete below must match. "playa" is saved twice so
		// the check can show it is read back once.
		for (String text : new String[] { "it's", "playa", "playa" }) {
			Searches s = new Searches();
			s.search = text;
			assertTrue(Database.saveData(db, s));
		}
		List<String> texts = searches(app);
		assertEquals(2, texts.size());
		assertTrue(texts.contains("it's") && texts.contains("playa"));
		WouzeeData.deleteSearch(app, "it's");
		assertEquals("[playa]", searches(app).toString());
	}

	private static AppLog log(String tipo, String session, int count) {
		AppLog log = new AppLog();
		log.setTipo(tipo);
		log.setSession_id(session);
		log.setCopiaLocal("3G");
		log.setCount(count);
		return log;
	}

	@Test
	public void theLastLogIsTheNewestRowAndItsLoginCacheIsFoundByItsSession() {
		new Host();
		Context app = Host.app();
		SQLiteDatabase db = DalrirexApplication.getDbWritable(app);
		// With no APPLOG rows yet, getLastLog gives null.
		assertNull(WouzeeData.getLastLog(app));
		Database.saveData(db, log("FACEBOOK", "s1", 3));
		Database.saveData(db, log("EMAIL", "s2", 10));
		AppLoginCache cache = new AppLoginCache();
		cache.setUsername("ana@example.com");
		cache.setPassword("secreto1");
		cache.setSession_id("s2");
		Database.saveData(db, cache);

		AppLog last = WouzeeData.getLastLog(app);
		// The newest row wins: the EMAIL log saved second, with every field read back.
		assertEquals("EMAIL s2 3G 10", last.tipo + " " + last.session_id + " " + last.getCopiaLocal() + " " + last.getCount());
		assertEquals("secreto1", WouzeeData.getLastLoginEmail(app, last.session_id).getPassword());
		// Session s1 has no login cache row, so the lookup gives null.
		assertNull(WouzeeData.getLastLoginEmail(app, "s1"));

		last.setCount(9); // a row read back and saved again replaces itself
		Database.saveData(db, last);
		assertEquals(9, WouzeeData.getLastLog(app).getCount());
		// Once the newest row is deleted by id, the earlier FACEBOOK row becomes the last log.
		db.delete("APPLOG", "id=?", new String[] { String.valueOf(last.id) });
		assertEquals("FACEBOOK", WouzeeData.getLastLog(app).tipo);
	}
}
