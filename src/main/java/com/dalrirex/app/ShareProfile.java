/*
 * Shows a share popup for a channel profile and sends one sentence built from the channel and user
 * names through Facebook, Twitter, WhatsApp or mail. onCreate reads the names from the launching
 * intent and builds a callback that shows a toast and closes the popup; both publish methods hand
 * that callback to their tasks. When no stored login exists, the social login result comes back
 * through onActivityResult, where shareTipo from the last button press decides how to read it.
 */
package com.dalrirex.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.Session;
import com.dalrirex.facebook.FacebookHelper;
import com.dalrirex.login.LoginFacebook;
import com.dalrirex.login.LoginTwitter;
import com.dalrirex.task.DoPublishStoryFacebookTask;
import com.dalrirex.task.DoPublishStoryTwitterTask;
import com.dalrirex.twitter.TweetHelper;
import com.dalrirex.util.Text;

import java.util.concurrent.Callable;

public class ShareProfile extends DalrirexActivity implements View.OnClickListener {
	
	/**
	 * Empty until Facebook or Twitter is pressed; while it is empty, onActivityResult ignores
	 * every result except the mail chooser's.
	 */
	private String shareTipo = "";
	
	private String user_name;
	private String user_canal;
	private String user_banner;
	
	/**
	 * Passed to both publish tasks; when called it shows the share_video toast and finishes the
	 * popup.
	 */
	private Callable<Object> shareSocialCallback;
	
	final private int SHARE_REQUEST_CODE = 5;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popup_share);

		Button btnFacebook = (Button) findViewById(R.id.btn_share_facebook);
		Button btnTwitter = (Button) findViewById(R.id.btn_share_twitter);
		Button btnWhatsapp = (Button) findViewById(R.id.btn_share_whatsapp);
		Button btnMail = (Button) findViewById(R.id.btn_share_mail);
		
		/// WhatsApp activated
		btnWhatsapp.setOnClickListener(this);
		
		btnFacebook.setOnClickListener(this);
		btnTwitter.setOnClickListener(this);
		btnMail.setOnClickListener(this);
		
		// The launching intent must carry an extras bundle or this line throws; a missing key
		// leaves its field null, which prints as "null" in the shared text.
		Bundle extras = getIntent().getExtras();
		this.user_name = extras.getString("user_name");
		this.user_canal = extras.getString("user_canal");
		this.user_banner = extras.getString("user_banner");
		
		this.shareSocialCallback = new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				Toast.makeText(ShareProfile.this, R.string.share_video, Toast.LENGTH_LONG).show();
				ShareProfile.this.finish();
				return null;
			}
		};
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
			case R.id.btn_share_facebook:
					LoginFacebook loginFacebook = new LoginFacebook(this, LoginFacebook.FACEBOOK_ACTION_READ);
					FacebookHelper facebookHelper = new FacebookHelper(this);
					Boolean boolFacebookLogged = facebookHelper.verify_logindata();
					
					// Set before the login check so that a login screen returning through
					// onActivityResult is read as Facebook.
					this.shareTipo = "FACEBOOK";
					
					if (boolFacebookLogged) {
						shareProfileOnFacebook();
					} else {
					
						// On a positive login this callback runs the same publish as the logged-in
						// branch.
						loginFacebook.setCallbackPositiveLogin(new Callable<Object>() {
							@Override
							public Object call() {
								shareProfileOnFacebook();
								return null;
							}
						});
						
						loginFacebook.connect(false);
					}
					break;
		
			case R.id.btn_share_twitter:
					LoginTwitter loginTwitter = new LoginTwitter(this);
					TweetHelper twitterHelper = new TweetHelper(this);
					Boolean boolTwitterLogged = twitterHelper.verify_logindata();
					
					this.shareTipo = "TWITTER";
					
					if (boolTwitterLogged) {
						shareProfileOnTwitter();
					} else {
						// No callback is set here; the verifier comes back in onActivityResult,
						// which then posts the tweet.
						loginTwitter.connect(false);
					}
					break;
					
			case R.id.btn_share_whatsapp:
				Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);									
				whatsappIntent.setType("text/plain");
				// Sent as plain text, so names with "&" or "<" stay as typed.
				String whatsapptxt = getString(R.string.discover_channel) + user_canal + String.format(" by %s", user_name) + getString(R.string.in_wouzee);								
				// The intent targets the WhatsApp package, so without that app only a toast shows
				// and the popup stays open.
				if(appIsInstalled("com.whatsapp")){
					whatsappIntent.setPackage("com.whatsapp");																		
					whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, whatsapptxt);
			        startActivity(Intent.createChooser(whatsappIntent, getString(R.string.share_title)));
				}
				else{
					Toast.makeText(this, getString(R.string.no_whatsapp), Toast.LENGTH_LONG).show();
				}
				break;
		
			case R.id.btn_share_mail:
				String mailtxt = getString(R.string.discover_channel) + user_canal + String.format(" by %s", user_name) + getString(R.string.in_wouzee);
				Intent shareMailIntent = ShareCompat.IntentBuilder.from(this)
				.setText(mailtxt)
		    	.setChooserTitle(R.string.share_title)
		    	.setType(getString(R.string.mime_text_plain))
		       .createChooserIntent();
		        
				// Started for a result, unlike the WhatsApp share, so coming back from the mail
				// chooser reaches onActivityResult under SHARE_REQUEST_CODE.
				startActivityForResult(shareMailIntent, SHARE_REQUEST_CODE);
					break;
		}
	}
	
	public void shareProfileOnFacebook() {
		String textoRRSS = getString(R.string.discover_channel) + user_canal + String.format(" by %s", user_name) + getString(R.string.in_wouzee);
		// Uri.parse throws on a null user_banner, so Facebook sharing needs that extra; the task
		// gets the discover_channel title with the channel, the sentence, the banner and the
		// closing callback.
		new DoPublishStoryFacebookTask(this, getString(R.string.discover_channel)+user_canal, textoRRSS, Uri.parse(user_banner).toString(), this.shareSocialCallback);
	}
	
	public void shareProfileOnTwitter() {
		String textoRRSS = getString(R.string.discover_channel) + user_canal + String.format(" by %s", user_name) + getString(R.string.in_wouzee);
		new DoPublishStoryTwitterTask(this, textoRRSS, this.shareSocialCallback);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch(requestCode) {
		// Any result code from the chooser lands here, so the toast shows and the popup closes
		// whether or not mail was sent.
		case SHARE_REQUEST_CODE:
				Toast.makeText(ShareProfile.this, R.string.share_video, Toast.LENGTH_LONG).show();
				ShareProfile.this.finish();
		
				break;
		
		default:			
				if (Text.isEmpty(this.shareTipo)) {
					// Nothing
			
				} else if (this.shareTipo.equals("FACEBOOK")) {
					// Hands the login result to the active Facebook session before publishing.
					Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
					shareProfileOnFacebook();
				
				} else if (this.shareTipo.equals("TWITTER") && data != null && data.getExtras() != null) {
					String oauthVerifier = (String) data.getExtras().get("oauth_verifier");
				
					if (!Text.isEmpty(oauthVerifier)) {
						// The verifier goes to LoginTwitter before the tweet is posted; an empty
						// verifier posts nothing.
						LoginTwitter.doAfterWebViewLogin(this, oauthVerifier, true, false);
						shareProfileOnTwitter();
					}
				}
		}
	}
	
	/**
	 * Returns true when the package manager finds the package name and false on
	 * NameNotFoundException; the argument is a package name.
	 */
	private boolean appIsInstalled(String uri) {
		
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		} 
			
		return app_installed;
	}
}
