package com.dalrirex.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalrirex.app.R;
import com.dalrirex.twitter.Constants_Settings;
import com.dalrirex.twitter.TweetHelper;

/**
 * Shows the Twitter authorisation page for the request token that LoginTwitter got, and returns
 * the oauth_verifier of the callback URL as the extra "oauth_verifier". Back, or a denied
 * authorisation, finishes with no Intent.
 */
public class TwitterWebView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter_webview);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.startsWith(Constants_Settings.TWITTER_CALLBACK)) return false;
				String oauthVerifier = Uri.parse(url).getQueryParameter("oauth_verifier");
				if (oauthVerifier != null) setResult(RESULT_OK, new Intent().putExtra("oauth_verifier", oauthVerifier));
				finish();
				return true;
			}
		});
		webView.loadUrl(new TweetHelper(this).get_AuthenticationURL());
	}
}
