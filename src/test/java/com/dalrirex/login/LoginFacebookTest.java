/*
 * Signs in with Facebook for the first time, asking for email and username, against Host's
 * backend, checks that a taken email is refused, then restarts the app and checks the signed-in
 * session comes back.
 */
package com.dalrirex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.app.DalrirexTabs;
import com.dalrirex.app.IntroduceEmail;
import com.dalrirex.app.Splash;
import com.dalrirex.data.DataManager;
import com.dalrirex.db.WouzeeData;
import com.dalrirex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginFacebookTest {

	@Test
	public void aFirstFacebookSignInAsksForEmailAndUsernameThenSignsInAndIsRestoredAtTheNextStart() throws Exception {
		Host host = new Host();
		// An existing account, for the taken-email check below.
		Host.register("ana", "secreto1");
		host.launch(Splash.class, null);
		host.tap("layout_saltar");
		// The fourth view with id tabsImage.
		host.tap("tabsImage#4");
		host.tap("radioBtnLegal");
		DalrirexApplication.webPath = "http://127.0.0.1:1/"; // the backend out of reach: the wait ends
		host.tap("btnLoginFacebook");
		// After the failed wait no dialog may stay open on top.
		assertFalse(host.screen().split("\n")[0].endsWith("+ dialog"));
		// Back in reach, so the next tap completes the sign-in.
		DalrirexApplication.webPath = Host.backend.webPath();
		host.tap("btnLoginFacebook");
		assertEquals(IntroduceEmail.class, host.top().getClass());
		host.type("txtEmail", "ana@example.com");
		host.type("txtUsername", "face");
		host.tap("btn_aceptar");
		assertEquals("Ese e-mail ya está registrado.", ((TextView) host.find("dialog_text")).getText().toString());
		// Closes the error dialog and stays on IntroduceEmail.
		host.back();
		host.type("txtEmail", "face@example.com");
		host.tap("btn_aceptar");
		assertEquals(DalrirexTabs.class, host.top().getClass());
		assertEquals("face", DataManager.sharedManager().getSessionUser().username);
		assertEquals("standin-access-token", DataManager.sharedManager().getSessionUser().facebook_token);
		assertEquals("FACEBOOK", WouzeeData.getLastLog(Host.app()).tipo);

		// Kept to show that the restart signs in again: the same user comes back with a different
		// session token.
		String token = DataManager.sharedManager().getSessionToken();
		host.restart();
		assertEquals(DalrirexTabs.class, host.top().getClass());
		assertEquals("face", DataManager.sharedManager().getSessionUser().username);
		assertEquals(false, token.equals(DataManager.sharedManager().getSessionToken()));
	}
}
