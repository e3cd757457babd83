/*
 * Settings screen where the user edits the profile name, bio, avatar and banner, links or unlinks
 * Twitter and Facebook, picks video quality, the local-copy and autoplay network modes, and logs
 * out. onCreate routes clicks to onClick, installs watchers and toggle handlers through
 * setListeners, then showData fills the views from the launching intent's extras and keeps each
 * original value next to a "new_" working copy. Text watchers, onActivityResult (picked images,
 * social login results) and the link toggles update those copies. btnAccept blanks every copy
 * still equal to its original and starts UpdateUserTask, which sends the request off the main
 * thread and closes the screen with RESULT_OK on success. Quality, copy and autoplay choices take
 * effect at once and do not wait for accept.
 */
package com.dalrirex.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.facebook.Session;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.dalrirex.data.DataManager;
import com.dalrirex.db.WouzeeData;
import com.dalrirex.facebook.FacebookHelper;
import com.dalrirex.login.LoginFacebook;
import com.dalrirex.login.LoginTwitter;
import com.dalrirex.obj.AppLog;
import com.dalrirex.task.DoAfterLoginTwitterTask;
import com.dalrirex.twitter.Constants_Settings;
import com.dalrirex.twitter.Shar_Pref_Helper;
import com.dalrirex.twitter.TweetHelper;
import com.dalrirex.util.Database;
import com.dalrirex.util.Dialogs;
import com.dalrirex.util.Text;
import com.dalrirex.util.Utils;
import com.dalrirex.ws.request.UpdateUserRequest;
import com.dalrirex.ws.response.UpdateUserResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public class EditarPerfil extends DalrirexActivity implements View.OnClickListener {

	// Widgets
	private Button btnTutorial;
	private Button btnLogout;
	private Button btnVideoCalidadAlta;
	private Button btnVideoCalidadMedia;
	private Button btnVideoCalidadBaja;
	private Button btnCondicionesLegales;
	private ToggleButton toggleCopia;
	private ToggleButton toggleAutoplay;
	private ImageView imgAvatar;
	private ImageView imgBanner;
	private EditText etBio;
	private EditText etName;

	private ImageView toggleBtnTwitter;
	private ImageView toggleBtnFacebook;

	private TextView txtVinculadoTwitter;
	private TextView txtVinculadoFacebook;

	// Datos usuario
	private Integer uid;
	private String avatar;
	private String new_avatar;
	private String banner;
	private String new_banner;

	/**
	 * Request codes for EditarFotoPerfil; onActivityResult uses them to tell whether the picked
	 * image replaces the avatar or the banner, and treats any other code as a social login result.
	 */
	public final int CHANGE_FOTO_REQUEST_CODE = 10;
	public final int CHANGE_BANNER_REQUEST_CODE = 20;

	private String description;
	private String new_description;
	private String old_twitter_token;
	public String twitterToken;
	private String oldTwitterTokenSecret;
	public String twitterTokenSecret;
	private String facebook_token;
	private String new_facebook_token;
	private String channel_name;
	private String new_channelName;

	/**
	 * Hold the base64 of a newly picked image and stay "" until one is picked; UpdateUserTask
	 * sends these, not the image paths.
	 */
	private String encodeBanner = "";
	private String encodeAvatar = "";

	/**
	 * Set to "TWITTER" or "FACEBOOK" just before a login starts, so the default branch of
	 * onActivityResult knows which flow the returning result belongs to.
	 */
	private String loginTipo;

	/**
	 * Refreshed from the stored login state by showDataRRSS rather than kept in step by hand.
	 */
	private Boolean boolTwitterLogged;
	private Boolean boolFacebookLogged;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.editar_perfil);
		// Keeps the keyboard closed when the screen opens, even though it holds two edit fields.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		this.btnTutorial = (Button) findViewById(R.id.btnTutorial);
		this.btnLogout = (Button) findViewById(R.id.btnLogout);
		this.btnVideoCalidadAlta = (Button) findViewById(R.id.btnVideoCalidadAlta);
		this.btnVideoCalidadMedia = (Button) findViewById(R.id.btnVideoCalidadMedia);
		this.btnVideoCalidadBaja = (Button) findViewById(R.id.btnVideoCalidadBaja);
		this.btnCondicionesLegales = (Button) findViewById(R.id.condiciones_legales);
		this.toggleBtnTwitter = (ImageView) findViewById(R.id.panelToggleBtnTwitter);
		this.toggleBtnFacebook = (ImageView) findViewById(R.id.panelToggleBtnFacebook);
		this.txtVinculadoTwitter = (TextView) findViewById(R.id.txtVinculadoTwitter);
		this.txtVinculadoFacebook = (TextView) findViewById(R.id.txtVinculadoFacebook);
		this.toggleCopia = (ToggleButton) findViewById(R.id.toggle);
		this.toggleAutoplay = (ToggleButton) findViewById(R.id.toggleAutoPLay);
		this.imgAvatar = (ImageView) findViewById(R.id.imageuser);
		this.imgBanner = (ImageView) findViewById(R.id.imagebanner);
		this.etBio = (EditText) findViewById(R.id.et_bio);
		this.etName = (EditText) findViewById(R.id.et_name);

		RelativeLayout layoutAvatar = (RelativeLayout) findViewById(R.id.layout_foto);
		RelativeLayout layoutBanner = (RelativeLayout) findViewById(R.id.layout_banner);
		RelativeLayout layoutPass = (RelativeLayout) findViewById(R.id.layout_pass);

		this.btnVideoCalidadAlta.setOnClickListener(this);
		this.btnVideoCalidadMedia.setOnClickListener(this);
		this.btnVideoCalidadBaja.setOnClickListener(this);
		this.btnCondicionesLegales.setOnClickListener(this);
		this.toggleBtnTwitter.setOnClickListener(this);
		this.toggleBtnFacebook.setOnClickListener(this);
		layoutAvatar.setOnClickListener(this);
		layoutBanner.setOnClickListener(this);
		layoutPass.setOnClickListener(this);
		this.btnLogout.setOnClickListener(this);
		this.btnTutorial.setOnClickListener(this);
		// The watchers are added before showData calls setText, so the first afterTextChanged
		// already copies the original bio and name into the working fields.
		setListeners();

		showData();
		selectBotonByCalidad();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTutorial: {
			Intent intent = new Intent(this, Tutorial.class);
			intent.putExtra("settings", true);
			this.startActivity(intent);
		}
			break;
		case R.id.btnLogout: {
			// logica de cerrar sesion
			DataManager.sharedManager().setSessionNameID(null);
			DataManager.sharedManager().setSessionUser(null);
			DataManager.sharedManager().setSessionID(null);
			DataManager.sharedManager().setSessionToken(null);
			DataManager.sharedManager().getSessionToken();
			DataManager.sharedManager().getSessionUser();
			
			SQLiteDatabase dbwritable = DalrirexApplication
					.getDbWritable(getApplicationContext());
			dbwritable.execSQL("DELETE FROM APPLOG");

			TweetHelper tweet = new TweetHelper(this);
			tweet.Logoff();

			LoginFacebook loginFacebook = new LoginFacebook(this,
					LoginFacebook.FACEBOOK_ACTION_READ);
			loginFacebook.disconnect();
			FacebookHelper facebookHelper = new FacebookHelper(this);
			facebookHelper.Logoff();
			
			Intent i = new Intent(this, DalrirexTabs.class);			
			startActivity(i);
			finish();
		}
			break;
		case R.id.condiciones_legales: {
			Intent i = new Intent(this, CondicionesLegales.class);
			startActivity(i);
		}
			break;
		case R.id.btnVideoCalidadAlta: {
			// The three quality cases share one pattern: change the existing properties object and
			// pass it back through the setter, or create a new one with that quality when none
			// exists yet. Only the high-quality case also shows an alert.
			if (DataManager.sharedManager().getPropiedadesVideo() != null) {
				DataManager.sharedManager().getPropiedadesVideo()
						.setCalidad(PropiedadesVideo.Calidad.ALTA);
				DataManager.sharedManager().setPropiedadesVideo(
						DataManager.sharedManager().getPropiedadesVideo());
			} else {
				DataManager
						.sharedManager()
						.setPropiedadesVideo(
								new PropiedadesVideo(
										PropiedadesVideo.Calidad.ALTA));
			}
			selectBotonByCalidad();
			
			Dialog alertDialog;
			alertDialog = Dialogs.newAlertDialog(this, "Wouzee",
					getString(R.string.calidad_alta),
					getString(R.string.aceptar));
			alertDialog.show();
		}
			break;
		case R.id.btnVideoCalidadMedia: {
			if (DataManager.sharedManager().getPropiedadesVideo() != null) {
				DataManager.sharedManager().getPropiedadesVideo()
						.setCalidad(PropiedadesVideo.Calidad.MEDIA);
				DataManager.sharedManager().setPropiedadesVideo(
						DataManager.sharedManager().getPropiedadesVideo());
			} else {
				DataManager
						.sharedManager()
						.setPropiedadesVideo(
								new PropiedadesVideo(
										PropiedadesVideo.Calidad.MEDIA));
			}
			selectBotonByCalidad();
		}
			break;
		case R.id.btnVideoCalidadBaja: {
			if (DataManager.sharedManager().getPropiedadesVideo() != null) {
				DataManager.sharedManager().getPropiedadesVideo()
						.setCalidad(PropiedadesVideo.Calidad.BAJA);
				DataManager.sharedManager().setPropiedadesVideo(
						DataManager.sharedManager().getPropiedadesVideo());
			} else {
				DataManager.sharedManager().setPropiedadesVideo(
						new PropiedadesVideo(PropiedadesVideo.Calidad.BAJA));
			}
			selectBotonByCalidad();
		}
			break;
		case R.id.panelToggleBtnTwitter: {

			LoginTwitter twitter = new LoginTwitter(this);
			TweetHelper tweet = new TweetHelper(this);
			// Link state is read fresh from TweetHelper on each tap, so a tap while linked unlinks
			// and a tap while unlinked starts the login.
			Boolean boolTwitterLogged = tweet.verify_logindata();
			if (boolTwitterLogged) {
				tweet.Logoff();
				boolTwitterLogged = false;
				showDataRRSS();
			} else {
				// This progress dialog is closed in the callback built by onActivityResult once
				// the Twitter login result comes back.
				progressDialog = ProgressDialog
						.show(this, "Wouzee",
								getResources().getString(R.string.cargando));
				loginTipo = "TWITTER";
				twitter.connect(false);
			}
		}
			break;

		case R.id.panelToggleBtnFacebook: {
			LoginFacebook faceBook = new LoginFacebook(this,
					LoginFacebook.FACEBOOK_ACTION_READ);
			FacebookHelper face = new FacebookHelper(this);
			// The Facebook case works like Twitter, but its success callback is registered before
			// connect: it marks the account linked and copies the active session's access token
			// into new_facebook_token for the next save.
			boolFacebookLogged = face.verify_logindata();
			if (boolFacebookLogged) {
				face.Logoff();
				faceBook.disconnect();
				boolFacebookLogged = false;
				showDataRRSS();
			} else {
				loginTipo = "FACEBOOK";
				faceBook.setCallbackPositiveLogin(new Callable<Object>() {

					@Override
					public Object call() {
						boolFacebookLogged = true;
						new_facebook_token = Session.getActiveSession()
								.getAccessToken();
						showDataRRSS();
						return null;
					}
				});
				faceBook.connect(false);
			}
		}
			break;

		case R.id.layout_foto: {
			Intent i = new Intent(this, EditarFotoPerfil.class);
			startActivityForResult(i, CHANGE_FOTO_REQUEST_CODE);
		}
			break;

		case R.id.layout_banner: {
			Intent i = new Intent(this, EditarFotoPerfil.class);
			startActivityForResult(i, CHANGE_BANNER_REQUEST_CODE);
		}
			break;

		case R.id.layout_pass: {
			Intent in = new Intent(this, EditarPassword.class);
			startActivity(in);
		}
			break;
		default:
			break;
		}
	}

	public void setListeners() {
		this.etBio.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				new_description = s.toString();
			}
		});

		this.etName.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				new_channelName = s.toString();
			}
		});

		this.toggleCopia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting the state the toggle already has changes nothing; the branch below reads
				// it to choose the mode.
				toggleCopia.setChecked(toggleCopia.isChecked());
				// The choice is kept both in the shared DalrirexApplication field and in the last
				// AppLog row, which is saved back to the database.
				AppLog estado = WouzeeData.getLastLog(EditarPerfil.this);

				// Checked means "WIFI", unchecked means "3G"; showData reverses this mapping when
				// the screen opens.
				if (toggleCopia.isChecked()) {
					DalrirexApplication.copiaLocal = "WIFI";
					estado.setCopiaLocal("WIFI");
				} else {
					DalrirexApplication.copiaLocal = "3G";
					estado.setCopiaLocal("3G");
				}

				Database.saveData(DalrirexApplication.getDbWritable(DalrirexApplication.context), estado);

			}
		});

		this.toggleAutoplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleAutoplay.setChecked(toggleAutoplay.isChecked());
				// Checked stores "WIFI" and unchecked stores "ALWAYS" in DataManager at once.
				if (toggleAutoplay.isChecked()) {
					DataManager.sharedManager().setAutoplay("WIFI");
				} else {
					DataManager.sharedManager().setAutoplay("ALWAYS");
				}
			}
		});
	}

	public void showData() {
		// A missing copy mode becomes "WIFI", so only an explicit "3G" shows the toggle off.
		if (DalrirexApplication.copiaLocal == null) {
			DalrirexApplication.copiaLocal = "WIFI";
		}
		if (DalrirexApplication.copiaLocal.equals("3G")) {
			this.toggleCopia.setChecked(false);
		} else {
			this.toggleCopia.setChecked(true);
		}

		// Only an explicit "ALWAYS" shows autoplay off; null or any other value shows it on.
		if (DataManager.sharedManager().getAutoplay() != null
				&& DataManager.sharedManager().getAutoplay().equals("ALWAYS")) {
			this.toggleAutoplay.setChecked(false);
		} else {
			this.toggleAutoplay.setChecked(true);
		}

		// The extras bundle must be present. A missing "uid" reads as 0, and each missing string
		// extra becomes "", so the equals checks in btnAccept never meet a null original.
		Bundle bundle = this.getIntent().getExtras();
		this.uid = bundle.getInt("uid");
		this.description = (bundle.getString("bio") != null) ? bundle
				.getString("bio") : "";
		this.new_description = this.description;

		this.avatar = (bundle.getString("avatar") != null) ? bundle
				.getString("avatar") : "";
		this.new_avatar = this.avatar;

		this.banner = (bundle.getString("banner") != null) ? bundle
				.getString("banner") : "";
		this.new_banner = this.banner;

		this.channel_name = (bundle.getString("name") != null) ? bundle
				.getString("name") : "";
		this.new_channelName = this.channel_name;

		this.old_twitter_token = (bundle.getString("twitter_token") != null) ? bundle
				.getString("twitter_token") : "";
		// The Twitter tokens start equal to their originals and change only when a new link
		// completes in onActivityResult.
		this.twitterToken = this.old_twitter_token;

		this.oldTwitterTokenSecret = (bundle
				.getString("twitter_token_secret") != null) ? bundle
				.getString("twitter_token_secret") : "";
		this.twitterTokenSecret = this.oldTwitterTokenSecret;

		this.facebook_token = (bundle.getString("facebook_token") != null) ? bundle
				.getString("facebook_token") : "";
		this.new_facebook_token = this.facebook_token;

		// Pongo los datos
		this.etBio.setText(this.description);
		this.etName.setText(this.channel_name);

		// The app logo shows until the URL loads; the last argument is the helper's cache duration
		// in milliseconds, here 60 seconds.
		UrlImageViewHelper.setUrlDrawable(this.imgAvatar, this.avatar,
				R.drawable.logo_wouzee, 60000L);
		UrlImageViewHelper.setUrlDrawable(this.imgBanner, this.banner,
				R.drawable.logo_wouzee, 60000L);

		this.showDataRRSS();
	}

	/**
	 * Re-run after every link or unlink so both toggle images and their captions match the stored
	 * login state: a linked account gets the selected image and black "linked" text, an unlinked
	 * one the plain image and light grey "link account" text.
	 */
	public void showDataRRSS() {
		TweetHelper tweet = new TweetHelper(this);
		this.boolTwitterLogged = tweet.verify_logindata();
		FacebookHelper face = new FacebookHelper(this);
		this.boolFacebookLogged = face.verify_logindata();

		this.toggleBtnTwitter
				.setImageResource(this.boolTwitterLogged ? R.drawable.btn_prelifestream_twitter_selec
						: R.drawable.btn_prelifestream_twitter_unselec);
		this.txtVinculadoTwitter
				.setTextColor(this.boolTwitterLogged ? Color.BLACK
						: Color.LTGRAY);
		this.txtVinculadoTwitter
				.setText(this.boolTwitterLogged ? getString(R.string.cuenta_vinculada)
						: getString(R.string.vincular_cuenta));

		this.toggleBtnFacebook
				.setImageResource(this.boolFacebookLogged ? R.drawable.btn_prelifestream_facebook_selec
						: R.drawable.btn_prelifestream_facebook_unselec);
		this.txtVinculadoFacebook
				.setTextColor(this.boolFacebookLogged ? Color.BLACK
						: Color.LTGRAY);
		this.txtVinculadoFacebook
				.setText(this.boolFacebookLogged ? getString(R.string.cuenta_vinculada)
						: getString(R.string.vincular_cuenta));
	}

	/**
	 * Exactly one of the three flags ends up true, and that button gets the highlighted look.
	 */
	private void selectBotonByCalidad() {
		int whiteColor = Color.parseColor("#FFFFFF");
		int blackColor = Color.parseColor("#000000");

		Boolean be_selected_calidad_alta = false;
		Boolean be_selected_calidad_media = false;
		Boolean be_selected_calidad_baja = false;

		// Before the first click there are no video properties yet; the camera then uses MEDIA.
		PropiedadesVideo propiedades = DataManager.sharedManager().getPropiedadesVideo();
		switch (propiedades != null ? propiedades.getCalidad() : PropiedadesVideo.Calidad.MEDIA) {
		case ALTA:
			be_selected_calidad_alta = true;
			break;
		case BAJA:
			be_selected_calidad_baja = true;
			break;
		case MEDIA:
			be_selected_calidad_media = true;
			break;
		}
		/** ** botón Calidad alta *** */
		if (be_selected_calidad_alta) {
			btnVideoCalidadAlta
					.setBackgroundResource(R.drawable.btn_video_calidad_alta);
		} else {
			// 0x00FFFFFF has zero alpha, so the unselected button background is fully transparent.
			btnVideoCalidadAlta.setBackgroundColor(0x00FFFFFF);
		}
		btnVideoCalidadAlta.setTextColor(be_selected_calidad_alta ? whiteColor
				: blackColor);

		/** ** botón Calidad media *** */
		btnVideoCalidadMedia.setBackgroundColor(be_selected_calidad_media ? getResources()
				.getColor(R.color.greenWouzee) : 0x00FFFFFF);
		btnVideoCalidadMedia.setTextColor(be_selected_calidad_media ? Color.WHITE
				: Color.BLACK);

		/** ** botón Calidad baja *** */
		if (be_selected_calidad_baja) {
			btnVideoCalidadBaja
					.setBackgroundResource(R.drawable.btn_video_calidad_baja);
		} else {
			btnVideoCalidadBaja.setBackgroundColor(0x00FFFFFF);
		}
		btnVideoCalidadBaja.setTextColor(be_selected_calidad_baja ? whiteColor
				: blackColor);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle extras = null;
		if (data != null)
			extras = data.getExtras();

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Each side is divided by 4, so a 2000x1600 photo decodes as 500x400.
		options.inSampleSize = 4; // 1/4 as we don't need it that large
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		Bitmap bm;
		Bitmap originalImage;

		switch (requestCode) {
		case CHANGE_FOTO_REQUEST_CODE:
			if (extras != null) {
				this.new_avatar = extras.getString("path");
				this.imgAvatar.setImageBitmap(null);
				originalImage = BitmapFactory.decodeFile(this.new_avatar,
						options);
				// The scaled image is re-encoded as PNG and decoded again; PNG is lossless, so the
				// quality value 50 has no effect.
				originalImage.compress(Bitmap.CompressFormat.PNG, 50, stream);

				ByteArrayInputStream bis = new ByteArrayInputStream(
						stream.toByteArray());
				bm = BitmapFactory.decodeStream(bis);
				// Only 90, 180 and 270 trigger a rotation; any other value leaves the bitmap as
				// decoded.
				int orientacion = EditarFotoPerfil.getOrientation(bm, this.new_avatar);
				if (orientacion == 90 || orientacion == 180
						|| orientacion == 270) {
					bm = EditarFotoPerfil.rotateBitmap(bm, orientacion);
				}
				this.imgAvatar.setImageBitmap(bm);
				// The base64 of the shown, possibly rotated bitmap is what the next save uploads
				// as the avatar.
				this.encodeAvatar = Utils.imageTobase64(bm);
			}
			break;

		case CHANGE_BANNER_REQUEST_CODE:
			if (extras != null) {
				// Same steps as the avatar case, writing the banner view and encodeBanner instead.
				this.new_banner = extras.getString("path");
				this.imgBanner.setImageBitmap(null);
				originalImage = BitmapFactory.decodeFile(this.new_banner,
						options);
				originalImage.compress(Bitmap.CompressFormat.PNG, 50, stream);
				ByteArrayInputStream bis = new ByteArrayInputStream(
						stream.toByteArray());
				bm = BitmapFactory.decodeStream(bis);
				int orientacion = EditarFotoPerfil.getOrientation(bm, this.new_banner);
				if (orientacion == 90 || orientacion == 180
						|| orientacion == 270) {
					bm = EditarFotoPerfil.rotateBitmap(bm, orientacion);
				}
				this.imgBanner.setImageBitmap(bm);
				this.encodeBanner = Utils.imageTobase64(bm);
			}
			break;

		// Any other request code is treated as the return from a social login, chosen by
		// loginTipo; with loginTipo empty the result is ignored.
		default:
			if (!Text.isEmpty(loginTipo)) {
				if (loginTipo.equals("FACEBOOK")) {
					// Handing the result to the active Facebook session lets it finish the login
					// before its access token is read.
					Session.getActiveSession().onActivityResult(this,
							requestCode, resultCode, data);
					this.new_facebook_token = Session.getActiveSession()
							.getAccessToken();
					this.showDataRRSS();
				} else if (loginTipo.equals("TWITTER")) {
					if (data != null) {
						if (data.getExtras() != null) {

							// The verifier from the Twitter sign-in result is passed with a
							// callback that reads the access token and secret from shared
							// preferences, closes the progress dialog and refreshes the link
							// display.
							String verifier = (String) data.getExtras().get(
									"oauth_verifier");
							DoAfterLoginTwitterTask loginTwitterTask = new DoAfterLoginTwitterTask(
									this, verifier, new Callable<Object>() {

										@Override
										public Object call() {
											// The new link's tokens go to the server with the next save.
											Shar_Pref_Helper prefs = new Shar_Pref_Helper(Constants_Settings.SHARED_PREF_NAME, EditarPerfil.this);
											twitterToken = prefs.Get_stringfrom_shprf(Constants_Settings.TW_ACCTOKEN);
											twitterTokenSecret = prefs.Get_stringfrom_shprf(Constants_Settings.TW_ACCTOKEN_SECRET);
											if (progressDialog != null) {
												progressDialog.dismiss();
											}
											showDataRRSS();
											onResume();
											return null;
										}
									}, false);
						}
					}
					this.onResume();
				}
			}
			break;
		}

		// Runs after every branch, including ones that never wrote to the stream.
		try {
			stream.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Sends the profile update off the main thread and reports the outcome on it; it reads the
	 * activity's fields directly, so btnAccept must finish blanking them before execute.
	 */
	private class UpdateUserTask extends AsyncTask<Object, Integer, UpdateUserResponse> {

		@Override
		protected UpdateUserResponse doInBackground(Object... params) {
			// Email, username, password, old password and push token are always sent as "".
			String sessionToken = DataManager.sharedManager().getSessionToken();
			String email = "";
			String username = "";
			String pushToken = "";
			String password = "";
			String passwordOld = "";
			UpdateUserRequest update = new UpdateUserRequest();
			// Argument order follows the request's execute signature; the name, bio, images and
			// social tokens come from the working fields as btnAccept left them.
			UpdateUserResponse response = update.execute(sessionToken, uid,
					email, new_channelName, username, new_description,
					encodeAvatar, encodeBanner, new_facebook_token,
					twitterToken, password, passwordOld, pushToken,
					twitterTokenSecret, UpdateUserResponse.class);
			return response;
		}

		@Override
		protected void onPostExecute(UpdateUserResponse result) {
			// This dialog was opened by btnAccept just before the task started.
			progressDialog.dismiss();
			// Success needs a response whose success field is the string "true"; then the screen
			// closes with RESULT_OK.
			if (result != null && result.success.equals("true")) {
				Toast.makeText(EditarPerfil.this,
						getString(R.string.perfil_actualizado), Toast.LENGTH_LONG)
						.show();
				EditarPerfil.this.setResult(Activity.RESULT_OK);
				EditarPerfil.this.finish();
			} else {
				// Error code 2006 gets a password-mismatch dialog; a null response or any other
				// error shows a generic failure toast and keeps the screen open.
				if (result != null && result.error.code == 2006){
					Dialog alertDialog;
					alertDialog = Dialogs.newAlertDialog(
							EditarPerfil.this, "Wouzee", getString(R.string.contrasenia_not_equal), "OK");
					alertDialog.show();
				}else 
					Toast.makeText(EditarPerfil.this,
							getString(R.string.error_actualizar), Toast.LENGTH_LONG).show();				
			}
		}
	};

	/**
	 * Each working value equal to its original is replaced by "", so the request carries text only
	 * for what the user changed. For example, if the bio went from "hi" to "hello" and the name
	 * stayed "demo", the bio is sent as "hello" and the name as "".
	 */
	public void btnAccept(View v) {
		progressDialog = ProgressDialog.show(this, "Wouzee",
				this.getString(R.string.actualizando_perfil));

		if (this.new_avatar.equals(this.avatar))
			this.new_avatar = "";

		if (this.new_banner.equals(this.banner))
			this.new_banner = "";

		if (this.new_description.equals(this.description))
			this.new_description = "";

		if (this.new_facebook_token.equals(this.facebook_token))
			this.new_facebook_token = "";

		if (this.twitterToken.equals(this.old_twitter_token))
			this.twitterToken = "";

		if (this.twitterTokenSecret.equals(this.oldTwitterTokenSecret))
			this.twitterTokenSecret = "";

		if (this.new_channelName.equals(this.channel_name))
			this.new_channelName = "";

		new UpdateUserTask().execute();
	}

	/**
	 * Takes a View so it can serve as a click handler; it closes the screen without saving
	 * anything.
	 */
	public void onBackPressed(View v) {
		this.finish();
	}
}
