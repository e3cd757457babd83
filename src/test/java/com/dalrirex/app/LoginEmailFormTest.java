/*
 * Tests the sign-in form reached from the signed-out profile tab. Sign-in by email or by username
 * lands on DalrirexTabs with a session. Empty fields or a wrong password keep the form open with a
 * dialog and no session. openForm registers the account on the backend before launching, so each
 * test starts signed out with a known account.
 */
package com.dalrirex.app;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dalrirex.data.DataManager;
import com.dalrirex.db.WouzeeData;
import com.dalrirex.host.Host;
import com.dalrirex.obj.AppLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginEmailFormTest {

	private static Host openForm() throws Exception {
		Host host = new Host();
		Host.register("ana", "secreto1");
		host.launch(Splash.class, null);
		host.tap("layout_saltar");
		host.tap("tabsImage#4");
		host.tap("btnIniciarSesion_layout");
		return host;
	}

	@Test
	public void signsInWithTheEmail() throws Exception {
		Host host = openForm();
		host.type("txtUsuario", "ana@example.com");
		host.type("txtPassword", "secreto1");
		host.tap("btnIniciarSesion");
		assertEquals(DalrirexTabs.class, host.top().getClass());
		assertEquals("ana", DataManager.sharedManager().getSessionUser().username);
		// A sign-in by email is logged as EMAIL, with the email cached as the username.
		AppLog log = WouzeeData.getLastLog(Host.app());
		assertEquals("EMAIL", log.tipo);
		assertEquals("ana@example.com", WouzeeData.getLastLoginEmail(Host.app(), log.session_id).getUsername());
	}

	@Test
	public void showsAWrongPasswordOrEmptyFieldsAndSignsInWithTheUsername() throws Exception {
		Host host = openForm();
		host.tap("btnIniciarSesion");
		assertEquals("Introduce tu usuario y tu contraseña.", ((TextView) host.find("dialog_text")).getText().toString());
		host.back();
		host.type("txtUsuario", "ana");
		host.type("txtPassword", "secreto2");
		host.tap("btnIniciarSesion");
		assertEquals("Wrong user or password", ((TextView) host.find("dialog_text")).getText().toString());
		host.back();
		assertEquals(LoginEmailForm.class, host.top().getClass());
		assertEquals(null, DataManager.sharedManager().getSessionUser());

		// The username typed before the failed attempt is still in the field, so only the password
		// is retyped.
		host.type("txtPassword", "secreto1");
		host.tap("btnIniciarSesion");
		assertEquals(DalrirexTabs.class, host.top().getClass());
		assertEquals("ana", DataManager.sharedManager().getSessionUser().username);
	}
}
