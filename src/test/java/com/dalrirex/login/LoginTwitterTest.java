/*
 * Drives the app from the splash screen through the Twitter sign-in web page, then the email and
 * username form, to the tabbed screen, and checks the stored access token, the session user and
 * the last log entry. It then logs off Twitter and restarts the app. A second pass through the web
 * page must land straight on the tabs as the same user.
 */
package com.dalrirex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dalrirex.app.DalrirexTabs;
import com.dalrirex.app.IntroduceEmail;
import com.dalrirex.app.Splash;
import com.dalrirex.data.DataManager;
import com.dalrirex.db.WouzeeData;
import com.dalrirex.host.Host;
import com.dalrirex.twitter.Constants_Settings;
import com.dalrirex.twitter.Shar_Pref_Helper;
import com.dalrirex.twitter.TweetHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTwitterTest {

	@Test
	public void signsInThroughTheTwitterPageAndAgainAtAStartWhoseTokensAreGone() throws Exception {
		Host host = new Host();
		host.launch(Splash.class, null);
		host.tap("layout_saltar");
		host.tap("tabsImage#4");
		host.tap("radioBtnLegal");
		host.tap("btnLoginTwitter");
		assertEquals(TwitterWebView.class, host.top().getClass());
		String page = shadowOf((WebView) host.find("webview")).getLastLoadedUrl();
		// The loaded page must carry the request token that TweetHelper holds, so the page and the
		// helper work on the same OAuth request.
		assertTrue(page, page.contains("oauth_token=" + TweetHelper.mRequestToken.getToken()));

		host.followWeb(); // the page's callback hands the verifier back for the access token
		String accessToken = new Shar_Pref_Helper(Constants_Settings.SHARED_PREF_NAME, Host.app()).Get_stringfrom_shprf(Constants_Settings.TW_ACCTOKEN);
		// The access token is read back from the shared preferences file the Twitter helper uses,
		// and it must begin with "1-".
		assertTrue(accessToken, accessToken.startsWith("1-"));
		assertEquals(IntroduceEmail.class, host.top().getClass());
		host.type("txtEmail", "tw@example.com");
		host.type("txtUsername", "tuitera");
		host.tap("btn_aceptar");
		assertEquals(DalrirexTabs.class, host.top().getClass());
		assertEquals("tuitera", DataManager.sharedManager().getSessionUser().username);
		// The session user keeps the same token that was saved to preferences.
		assertEquals(accessToken, DataManager.sharedManager().getSessionUser().twitter_token);
		assertEquals("TWITTER", WouzeeData.getLastLog(Host.app()).tipo);

		// Logging off clears the Twitter tokens, so the restart must open the web page again.
		// Because the username is already registered, the email form is skipped this time.
		new TweetHelper(Host.app()).Logoff();
		host.restart();
		assertEquals(TwitterWebView.class, host.top().getClass());
		host.followWeb();
		assertEquals(DalrirexTabs.class, host.top().getClass());
		assertEquals("tuitera", DataManager.sharedManager().getSessionUser().username);
	}
}
