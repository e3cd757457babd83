package com.dalrirex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dalrirex.data.DataManager;
import com.dalrirex.host.Host;
import com.dalrirex.util.Utils;
import com.dalrirex.ws.request.EmitirVideoRequest;
import com.dalrirex.ws.request.UpdateUserRequest;
import com.dalrirex.ws.response.EmitirVideoResponse;
import com.dalrirex.ws.response.UpdateUserResponse;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareVideoTest {

	/** The text the app put in the intent it sent to the mail chooser. */
	static Intent sent(Host host) {
		// The mail share is wrapped in a chooser, and the real intent with subject and text sits
		// in its EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, host.outside.getAction());
		return host.outside.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void shareAVideoByMailWhatsAppTwitterAndFacebook() throws Exception {
		Host host = new Host();
		host.signUp("ana", "secreto1");
		// Emits a video through the request class so that Home has one to share; its returned url
		// must appear in every shared text.
		String url = new EmitirVideoRequest().execute("Gol", "", 2, -1, "1-1", EmitirVideoResponse.class).url;
		host.tap("tabsImage#0");
		host.tap("homeVideoShare");
		host.tap("btn_share_mail");
		assertEquals(Host.app().getString(R.string.share_subject), sent(host).getStringExtra(Intent.EXTRA_SUBJECT));
		// The mail text is the title, whitespace, then the url, for example "Gol" followed by the
		// link.
		assertTrue(sent(host).getStringExtra(Intent.EXTRA_TEXT).matches("Gol\\s+" + url));
		// The mail app answers OK, which gives the share toast and leaves the tabs screen on top.
		host.reply(Activity.RESULT_OK, null);
		assertEquals(Host.app().getString(R.string.share_video), ShadowToast.getTextOfLatestToast());
		assertTrue(host.top() instanceof DalrirexTabs);

		host.tap("homeVideoShare");
		host.tap("btn_share_whatsapp");
		// The device has no WhatsApp, so the tap ends in a toast and no intent.
		assertEquals(Host.app().getString(R.string.no_whatsapp), ShadowToast.getTextOfLatestToast());
		host.tap("btn_share_twitter");
		// Fetches the page the WebView was sent to and follows its redirects until one gives no
		// Location. The final address goes to the WebViewClient, which posts the tweet.
		host.followWeb();
		List<Map<String, Object>> tweets = Host.twitter.statuses;
		assertEquals("Gol @Wouzee  " + url, tweets.get(tweets.size() - 1).get("text"));
		assertTrue(host.top() instanceof DalrirexTabs);

		host.tap("homeVideoShare");
		host.tap("btn_share_facebook");
		assertEquals(Host.app().getString(R.string.share_video), ShadowToast.getTextOfLatestToast());
		assertTrue(LifestreamTest.logs("Facebook stand-in").contains("link=" + url + ", name=Gol, message=Gol @Wouzee  " + url));
	}

	@Test
	public void shareAChannelByMailAndFacebook() throws Exception {
		Host host = new Host();
		host.signUp("ana", "secreto1");
		host.tap("tabsImage#4");
		host.tap("imgShare");
		host.tap("btn_share_facebook");
		assertEquals(Host.app().getString(R.string.share_video), ShadowToast.getTextOfLatestToast());
		// Before the channel has a name, the Facebook text still ends with " by ana en Streamapp".
		assertTrue(LifestreamTest.logs("Facebook stand-in").contains(" by ana en Streamapp"));

		// Sets the channel name and a 20x10 banner through UpdateUserRequest, so the next visit to
		// the tab shares "Canal de Ana".
		String banner = Utils.imageTobase64(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
		new UpdateUserRequest().execute(DataManager.sharedManager().getSessionToken(), DataManager.sharedManager().getSessionUser().id,
				"", "Canal de Ana", "", "", "", banner, "", "", "", "", "", "", UpdateUserResponse.class);
		host.tap("tabsImage#4");
		host.tap("imgShare");
		host.tap("btn_share_mail");
		assertEquals("Descubre el canal Canal de Ana by ana en Streamapp", sent(host).getStringExtra(Intent.EXTRA_TEXT));
		// Even a cancelled answer from the mail app gives the share toast.
		host.reply(Activity.RESULT_CANCELED, null);
		assertEquals(Host.app().getString(R.string.share_video), ShadowToast.getTextOfLatestToast());

		host.tap("imgShare");
		host.tap("btn_share_facebook");
		assertTrue(LifestreamTest.logs("Facebook stand-in").contains(", name=Descubre el canal Canal de Ana, message=Descubre el canal Canal de Ana by ana en Streamapp"));
		assertTrue(host.top() instanceof DalrirexTabs);
	}
}
