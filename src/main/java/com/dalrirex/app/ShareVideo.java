/*
 * Shows a share popup for one video and sends its title and URL through Facebook, Twitter,
 * WhatsApp or mail. onCreate reads the video fields from the launching intent and builds a
 * callback that shows a toast and closes the popup, which both publish methods hand to their
 * tasks. A Facebook or Twitter share without a stored login resumes in onActivityResult, guided by
 * shareTipo; the mail chooser returns under SHARE_REQUEST_CODE and closes the popup.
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

public class ShareVideo extends DalrirexActivity implements View.OnClickListener {

	private String video_title, video_url, video_description, video_category;
	/**
	 * Records the network of the last Facebook or Twitter press; while it is empty, any result
	 * other than the mail chooser's is ignored.
	 */
	private String shareTipo = "";
	
	private Callable<Object> shareSocialCallback;

	/**
	 * Request code for the mail chooser only; any other code is read as a social login result.
	 */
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
		
		// Forces the WhatsApp button visible whatever the layout sets.
		btnWhatsapp.setVisibility(android.view.View.VISIBLE);	
		btnWhatsapp.setOnClickListener(this);
		
		btnFacebook.setOnClickListener(this);
		btnTwitter.setOnClickListener(this);
		btnMail.setOnClickListener(this);
		
		// An extras bundle is required here; absent keys leave fields null, and a null video_url
		// makes Uri.parse throw later in the Facebook and Twitter shares.
		Bundle extras = getIntent().getExtras();
		this.video_title = extras.getString("video_title");
		this.video_url = extras.getString("video_url");
		this.video_description = extras.getString("video_description");
		this.video_category = extras.getString("video_category");
		
		this.shareSocialCallback = new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				Toast.makeText(ShareVideo.this, R.string.share_video, Toast.LENGTH_LONG).show();
				ShareVideo.this.finish();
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
				
				this.shareTipo = "FACEBOOK";
				
				if (boolFacebookLogged) {
					shareVideoOnFacebook();
					
				} else {
					
					// On a positive login this runs the same publish as the logged-in branch.
					loginFacebook.setCallbackPositiveLogin(new Callable<Object>() {
						@Override
						public Object call() {
							shareVideoOnFacebook();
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
					shareVideoOnTwitter();
				} else {
					// With no callback set here, the Twitter share continues in onActivityResult
					// once the login page returns a verifier.
					loginTwitter.connect(false);
				}
				
				break;
				
			case R.id.btn_share_whatsapp:
					Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);									
				whatsappIntent.setType("text/plain");
				// Produces the share_subject text, then a line starting with " - " and the title,
				// then the URL on its own line. It is sent as plain text, so the line breaks stay.
				String whatsapptxt = getString(R.string.share_subject) + " \n - " + video_title + "\n" + video_url;
				
				// Without the WhatsApp package only a toast shows and the popup stays open; this
				// share returns no result.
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
				
				// Title and URL go on two lines in the body, while the share_subject text goes in
				// the subject instead.
				String mailtxt = video_title + "\n" + video_url;
				Intent shareMailIntent = ShareCompat.IntentBuilder.from(this)
				.setText(mailtxt)
		        .setSubject(getString(R.string.share_subject))
		    	.setChooserTitle(R.string.share_title)
		    	.setType(getString(R.string.mime_text_plain))
		       .createChooserIntent();
		        
				// Started for a result so that returning from the chooser reaches onActivityResult
				// and closes the popup.
				startActivityForResult(shareMailIntent, SHARE_REQUEST_CODE);
				
				break;
				
			default:
				break;
		}	
		
	}
	
	public void shareVideoOnFacebook() {
		// Joins the title, the fixed handle text, the category and the URL with spaces, so title
		// "Gol", category "Deportes" and URL "u" give "Gol", the handle, then "Deportes u"; the
		// title and URL are also passed separately.
		String textoRRSS = video_title + " @Wouzee " + video_category + " " + Uri.parse(video_url).toString();
		new DoPublishStoryFacebookTask(this, video_title, textoRRSS, Uri.parse(video_url).toString(), this.shareSocialCallback);
	}
	
	public void shareVideoOnTwitter() {
		String textoRRSS = video_title + " @Wouzee " + video_category + " " + Uri.parse(video_url).toString();
		new DoPublishStoryTwitterTask(this, textoRRSS, this.shareSocialCallback);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch(requestCode) {
		case SHARE_REQUEST_CODE:
				// Reached for any result code from the mail chooser, so the popup closes whether
				// or not mail was sent.
				Toast.makeText(ShareVideo.this, R.string.share_video, Toast.LENGTH_LONG).show();
				ShareVideo.this.finish();
			break;
		default:
				if (Text.isEmpty(this.shareTipo)) {
					// Nothing
					
				} else if (this.shareTipo.equals("FACEBOOK")) {
					// The login result goes to the active Facebook session first, then the video
					// is published.
					Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
					shareVideoOnFacebook();
					
				} else if (this.shareTipo.equals("TWITTER") && data != null && data.getExtras() != null) {
					String oauthVerifier = (String) data.getExtras().get("oauth_verifier");
					
					if (!Text.isEmpty(oauthVerifier)) {
						// The verifier reaches LoginTwitter before the tweet is posted; an empty
						// verifier posts nothing.
						LoginTwitter.doAfterWebViewLogin(this, oauthVerifier, true, false);
						shareVideoOnTwitter();
					}
				}
			break;
		}
	}
	
	/**
	 * Returns true when the package manager finds the package name and false on
	 * NameNotFoundException; other exceptions propagate.
	 */
	private boolean appIsInstalled(String uri) {
		
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		} 
	
		return app_installed;
	}
}
