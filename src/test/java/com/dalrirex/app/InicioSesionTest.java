/*
 * Checks sign-up through the Host. A valid form reaches DalrirexTabs with a session, a login log
 * and cached credentials. Each invalid form shows its own dialog text while the user stays on
 * InicioSesion. The refusal helper fills one form, reads the dialog and dismisses it.
 */
package com.dalrirex.app;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dalrirex.data.DataManager;
import com.dalrirex.db.WouzeeData;
import com.dalrirex.host.Host;
import com.dalrirex.obj.AppLog;
import com.dalrirex.obj.AppLoginCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InicioSesionTest {

	@Test
	public void registersAndSignsInWithEmailUsernameAndPassword() {
		Host host = new Host();
		host.signUp("ana", "secreto1");
		assertEquals(DalrirexTabs.class, host.top().getClass());
		assertEquals("Te has registrado correctamente.", ShadowToast.getTextOfLatestToast());
		assertEquals("ana", DataManager.sharedManager().getSessionUser().username);

		// Sign-up records a log of type EMAIL tied to the session token, with the credentials
		// cached under that session.
		AppLog log = WouzeeData.getLastLog(Host.app());
		assertEquals("EMAIL", log.tipo);
		assertEquals(10, log.getCount());
		assertEquals(DataManager.sharedManager().getSessionToken(), log.session_id);
		AppLoginCache cache = WouzeeData.getLastLoginEmail(Host.app(), log.session_id);
		assertEquals("ana@example.com", cache.getUsername());
		assertEquals("secreto1", cache.getPassword());
	}

	private static String refusal(Host host, String user, String password, String email, boolean legal) {
		host.type("txtUsuario", user);
		host.type("txtPassword", password);
		host.type("txtEmail", email);
		// The radio button stays checked once tapped, since the same screen stays open. After the
		// second call, cases that pass false still get past the terms check.
		if (legal) host.tap("radioBtnLegal");
		host.tap("btnOK");
		String text = ((TextView) host.find("dialog_text")).getText().toString();
		host.back();
		assertEquals(InicioSesion.class, host.top().getClass());
		return text;
	}

	@Test
	public void refusesUnacceptedTermsMissingFieldsAndATakenUsernameOrEmail() throws Exception {
		Host host = new Host();
		// Registered on the backend before launch so that the same username and email are already
		// taken.
		Host.register("ana", "secreto1");
		host.launch(Splash.class, null);
		// Skips the splash; the fifth tab then leads to InicioSesion for a signed-out user.
		host.tap("layout_saltar");
		host.tap("tabsImage#4");
		assertEquals("Debes aceptar las condiciones legales.", refusal(host, "eva", "secreto2", "eva@example.com", false));
		assertEquals("Introduce un nombre de usuario.", refusal(host, "", "secreto2", "eva@example.com", true));
		assertEquals("La contraseña debe tener al menos 6 caracteres.", refusal(host, "eva", "corta", "eva@example.com", false));
		assertEquals("Introduce tu e-mail.", refusal(host, "eva", "secreto2", "", false));
		assertEquals("Ese nombre de usuario ya existe.", refusal(host, "ana", "secreto2", "eva@example.com", false));
		assertEquals("Ese e-mail ya está registrado.", refusal(host, "eva", "secreto2", "ana@example.com", false));
		// None of the refused attempts leaves a session.
		assertEquals(null, DataManager.sharedManager().getSessionUser());
	}
}
