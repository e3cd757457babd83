/*
 * Checks the profile settings screen end to end. editTheProfile changes the name, bio, avatar and
 * banner, links Twitter and Facebook, sets quality and autoplay options and saves; it then reads
 * the profile back from the web service, compares it with the local tokens and settings, unlinks
 * both accounts, logs out and checks what a restart keeps. passwordChangeChecks runs six refused
 * password changes, each expecting its own message, before one that is accepted and saved with the
 * last login.
 */
package com.dalrirex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;

import com.dalrirex.data.DataManager;
import com.dalrirex.db.WouzeeData;
import com.dalrirex.host.Host;
import com.dalrirex.obj.User;
import com.dalrirex.twitter.Constants_Settings;
import com.dalrirex.twitter.Shar_Pref_Helper;
import com.dalrirex.twitter.TweetHelper;
import com.facebook.Session;
import com.dalrirex.ws.request.GetUserProfileRequest;
import com.dalrirex.ws.response.GetUserProfileResponse;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditarPerfilTest {

	/** A picture on the device, in its media store. */
	static Uri devicePicture(Host host) throws Exception {
		// Writes a 40 x 30 PNG into the public Pictures folder and adds it to the host's media
		// store, returning its content URI for a gallery pick.
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		File file = new File(dir, "foto.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return host.media.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file);
	}

	@Test
	public void editTheProfile() throws Exception {
		Host host = new Host();
		host.signUp("ana", "secreto1");
		Uri picture = devicePicture(host);
		host.tap("tabsImage#4");
		host.tap("btn_settings");
		assertEquals(Color.WHITE, ((Button) host.find("btnVideoCalidadMedia")).getCurrentTextColor());
		host.type("et_name", "Canal de Ana");
		host.type("et_bio", "Emito cada día");
		host.tap("layout_foto");
		host.tap("btnGaleria");
		assertEquals(Intent.ACTION_PICK, host.outside.getAction());
		// A first pick of media id 99 still leaves EditarFotoPerfil on top, and a second gallery
		// pick then hands over the picture devicePicture added.
		host.reply(Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 99)));
		assertTrue(host.top() instanceof EditarFotoPerfil);
		host.tap("btnGaleria");
		host.reply(Activity.RESULT_OK, new Intent().setData(picture));
		host.tap("layout_banner");
		host.tap("btn_foto");
		host.tap("btn_aceptar");
		host.tap("panelToggleBtnTwitter");
		host.followWeb();
		host.tap("panelToggleBtnFacebook");
		assertEquals(Host.app().getString(R.string.cuenta_vinculada), LifestreamTest.text(host, "txtVinculadoTwitter"));
		assertEquals(Host.app().getString(R.string.cuenta_vinculada), LifestreamTest.text(host, "txtVinculadoFacebook"));
		host.tap("btnVideoCalidadAlta");
		// Choosing high quality opens a dialog whose text must contain the calidad_alta string;
		// back is pressed before the remaining toggles are tapped.
		assertTrue(LifestreamTest.dialog(host).contains(Host.app().getString(R.string.calidad_alta)));
		host.back();
		host.tap("toggle");
		host.tap("toggleAutoPLay");
		host.tap("btn_aceptar");

		assertEquals(Host.app().getString(R.string.perfil_actualizado), ShadowToast.getTextOfLatestToast());
		assertEquals("Canal de Ana", LifestreamTest.text(host, "perfil_name"));
		// The profile is fetched fresh from the web service with the session user's id and token,
		// so the saved fields are checked as the service returns them.
		User user = new GetUserProfileRequest().execute(DataManager.sharedManager().getSessionUser().id, DataManager.sharedManager().getSessionToken(), GetUserProfileResponse.class).user;
		assertEquals("Emito cada día", user.description);
		assertTrue(user.avatar.endsWith(".png") && user.banner.endsWith(".png"));
		// The service's twitter_token must equal the access token in the Twitter preference file,
		// and facebook_token the active Facebook session's token.
		assertEquals(new Shar_Pref_Helper(Constants_Settings.SHARED_PREF_NAME, host.top()).Get_stringfrom_shprf(Constants_Settings.TW_ACCTOKEN), user.twitter_token);
		assertEquals(Session.getActiveSession().getAccessToken(), user.facebook_token);
		// The stored video properties, the local-copy value in the last log record and the
		// autoplay setting are then compared with fixed values.
		PropiedadesVideo quality = DataManager.sharedManager().getPropiedadesVideo();
		assertEquals(640, quality.cameraImageWidth);
		assertEquals(300000, quality.videoBitRate);
		assertEquals("3G", WouzeeData.getLastLog(host.top()).getCopiaLocal());
		assertEquals("WIFI", DataManager.sharedManager().getAutoplay());

		host.tap("btn_settings");
		host.tap("panelToggleBtnTwitter");
		host.tap("panelToggleBtnFacebook");
		assertEquals(Host.app().getString(R.string.vincular_cuenta), LifestreamTest.text(host, "txtVinculadoTwitter"));
		assertEquals(Host.app().getString(R.string.vincular_cuenta), LifestreamTest.text(host, "txtVinculadoFacebook"));
		// Logout is checked across the app's session flag, DataManager's session token, the local
		// database's last log record and the Twitter login data.
		host.tap("btnLogout");
		assertTrue(host.top() instanceof DalrirexTabs);
		assertFalse(DalrirexApplication.sessionOpened());
		assertEquals("", DataManager.sharedManager().getSessionToken());
		assertEquals(null, WouzeeData.getLastLog(host.top()));
		assertFalse(new TweetHelper(host.top()).verify_logindata());
		// After a restart the camera width still reads 640, so the video properties are kept past
		// the logout.
		host.restart();
		assertEquals(640, DataManager.sharedManager().getPropiedadesVideo().cameraImageWidth);
	}

	/** Types the three password fields and taps accept. */
	static void password(Host host, String current, String fresh, String repeat) {
		host.type("et_actual", current);
		host.type("et_nueva", fresh);
		host.type("et_repite_nueva", repeat);
		host.tap("btn_aceptar");
	}

	@Test
	public void passwordChangeChecks() throws Exception {
		Host host = new Host();
		host.signUp("ana", "secreto1");
		host.tap("tabsImage#4");
		host.tap("btn_settings");
		host.tap("layout_pass");
		// Each row holds the current, new and repeated password plus the name of the string the
		// refusal must show: nothing typed, no new password, a repeat that differs, a new password
		// equal to the current one, the five-letter "corta", and a current password other than the
		// one signed up with.
		String[][] refused = { { "", "", "", "intr_contrasenia" }, { "secreto1", "", "", "intr_nueva_contrasenia" },
				{ "secreto1", "nueva12", "nueva13", "no_coincide" }, { "secreto1", "secreto1", "secreto1", "coincide" },
				{ "secreto1", "corta", "corta", "contrasenia_invalid" }, { "otra123", "nueva12", "nueva12", "contrasenia_not_equal" } };
		for (String[] attempt : refused) {
			password(host, attempt[0], attempt[1], attempt[2]);
			// The string is looked up by name in the app's package, and the row's name is the
			// assertion message, so a failure says which case was not refused.
			String message = Host.app().getString(Host.app().getResources().getIdentifier(attempt[3], "string", Host.app().getPackageName()));
			assertTrue(attempt[3], LifestreamTest.dialog(host).contains(message));
			// Back is pressed after each refusal before the next attempt is typed.
			host.back();
		}
		password(host, "secreto1", "nueva12", "nueva12");
		assertEquals(Host.app().getString(R.string.contrasenia_actualizada), ShadowToast.getTextOfLatestToast());
		assertTrue(host.top() instanceof EditarPerfil);
		// The accepted password must be saved in the last-login record for the current session,
		// read through WouzeeData.
		assertEquals("nueva12", WouzeeData.getLastLoginEmail(host.top(), WouzeeData.getLastLog(host.top()).session_id).password);
	}
}
