/*
 * Sets up the screen shown before a live stream starts: a camera preview, a category list, an
 * event list, a title, a social text with a character counter, and Facebook and Twitter publish
 * toggles. onActivityCreated finds the views in the activity, fills the category list from
 * DalrirexApplication.Categorias and starts GetEventosTask to fetch the session user's events in
 * the background. onResume builds the camera view when none holds a camera, and onPause stops it.
 * goToLifestream checks the inputs and the text length, then starts Lifestream with request code
 * 6. onActivityResult either passes a login result on, picked by logingSocial and loginTipo, or,
 * after Lifestream returns OK, sets onReturn so the next onResume loads the Home tab.
 */
package com.dalrirex.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.facebook.Session;
import com.dalrirex.adapter.LifestreamCategoriasAdapter;
import com.dalrirex.adapter.LifestreamEventosAdapter;
import com.dalrirex.camera.CameraView;
import com.dalrirex.component.MultiLineEditTextActionDone;
import com.dalrirex.data.DataManager;
import com.dalrirex.facebook.FacebookHelper;
import com.dalrirex.login.LoginFacebook;
import com.dalrirex.login.LoginTwitter;
import com.dalrirex.obj.Categoria;
import com.dalrirex.obj.Evento;
import com.dalrirex.task.DoAfterLoginTwitterTask;
import com.dalrirex.twitter.TweetHelper;
import com.dalrirex.util.Dialogs;
import com.dalrirex.util.Numbers;
import com.dalrirex.util.Text;
import com.dalrirex.ws.request.GetEventosRequest;
import com.dalrirex.ws.response.GetEventosResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class PreLifestream extends DalrirexFragment implements OnClickListener {

	private CameraView cameraView;
	private ListView categoryList;
	private ListView eventList;
	private LinearLayout panelCameraWrapper;
	private LinearLayout panelVinculadoWrapper;
	/**
	 * Keyed by the category id as a string; each value is a map with "id" and "name", built by
	 * showCategorias and handed to LifestreamCategoriasAdapter.
	 */
	private HashMap<String, HashMap<String, String>> hmCategoryList = new HashMap<String, HashMap<String, String>>();
	/**
	 * One map per event, with "id" and "name", in the order the server returned them, so an index
	 * here matches a row position in eventList.
	 */
	private ArrayList<HashMap<String, String>> hmEventList = new ArrayList<HashMap<String, String>>();
	/**
	 * Null until a category is picked; goToLifestream will not continue while it is empty.
	 */
	private Integer categoria_id;
	private String categoria_desc;
	/**
	 * -1 means no event was picked; it goes into the intent as is, with evento_desc left null.
	 */
	private Integer evento_id = -1;
	private String evento_desc;
	private ImageView panelToggleBtnFacebook;
	private ImageView panelToggleBtnTwitter;
	private Button btnSelectCategoria;
	private Button btnSelectEvento;
	private LinearLayout panelListaCategorias;
	private LinearLayout panelListaEventos;
	private EditText txtTituloVideo;
	private MultiLineEditTextActionDone txtRRSS;
	/**
	 * Set by onActivityResult when Lifestream returns OK; the next onResume clears it and loads
	 * the Home tab instead of restarting the camera.
	 */
	private Boolean onReturn = false;
	private Bundle onReturnData = null;
	private TextView caracteres;
	/**
	 * The two publish flags change only through the toggles and onResume's redraw, and are sent to
	 * Lifestream as "1" or "0".
	 */
	private Boolean boolPublishFacebook = false;
	private Boolean boolPublishTwitter = false;
	private Boolean boolLogeadoFacebook = false;
	private Boolean boolLogeadoTwitter = false;
	// auth de login social
	public Boolean logingSocial;
	/**
	 * "FACEBOOK" or "TWITTER"; chooses which login path onActivityResult takes.
	 */
	private String loginTipo;
	// Vinculados
	private TextView txtVinculadoTwitter;
	private TextView txtVinculadoFacebook;
	// Controles para coordinar el textbox Tags y texto
	private int initialLength = 0;

	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Views are not looked up here but in onActivityCreated through the activity, so they must be
	 * in the activity's hierarchy by then. Each new view resets the chosen category and the login
	 * flag.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.prelifestream, container, false);

		categoria_id = null;
		logingSocial = false;
		return v;
	}

	/**
	 * Stops the camera and takes its view out of the wrapper while the fragment is not shown.
	 */
	public void onPause() {
		super.onPause();

		stopCamera();
	}

	public void onResume() {
		super.onResume();
	
		// When returning from another activity, onActivityResult runs before onResume, so any
		// pending login result has already been handled when the flag is cleared here.
		logingSocial = false;

		DalrirexApplication.cameraOrientation = "portrait";
		DalrirexTabs activity = ((DalrirexTabs) getActivity());
		// Returning from Lifestream with OK: the flag is consumed and Home is loaded; the camera
		// is not restarted.
		if (onReturn) {
			onReturn = false;
			((DalrirexTabs) getActivity()).loadFragment(DalrirexTabs.TAB_HOME,
					R.id.tab_inicio, Home.class, null);
		} else {
			// A camera view that still holds a camera keeps it and only loses its preview
			// callback; otherwise a new CameraView fills the wrapper and initCamera starts it.
			if (cameraView != null && cameraView.getCamera() != null) {
				cameraView.getCamera().setPreviewCallback(null);
			} else {
				activity.isExitApp = false;
				cameraView = new CameraView(getActivity());
				panelCameraWrapper.addView(cameraView, new ViewGroup.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.MATCH_PARENT));
				initCamera();
			}

			FacebookHelper facebookHelper = new FacebookHelper(getActivity());
			TweetHelper twitterHelper = new TweetHelper(getActivity());
			boolLogeadoFacebook = facebookHelper.verify_logindata();
			boolLogeadoTwitter = twitterHelper.verify_logindata();

			// The toggle images and labels follow the publish flags, not the login state just read
			// into the two helper fields.
			panelToggleBtnFacebook.setImageResource((boolPublishFacebook) ? R.drawable.btn_prelifestream_facebook_selec : R.drawable.btn_prelifestream_facebook_unselec);
			panelToggleBtnTwitter.setImageResource((boolPublishTwitter) ? R.drawable.btn_prelifestream_twitter_selec : R.drawable.btn_prelifestream_twitter_unselec);

			txtVinculadoTwitter.setTextColor((boolPublishTwitter)? Color.WHITE  : Color.GRAY);
			txtVinculadoFacebook.setTextColor((!boolPublishFacebook)? Color.GRAY : Color.WHITE);
		}
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LinearLayout btnAnterior = (LinearLayout) getActivity().findViewById(R.id.btn_back_prelife);

		panelToggleBtnFacebook = (ImageView) getActivity().findViewById(R.id.panelToggleBtnFacebook);
		panelToggleBtnTwitter = (ImageView) getActivity().findViewById(R.id.panelToggleBtnTwitter);

		txtTituloVideo = (EditText) getActivity().findViewById(
				R.id.txtTituloVideo);
		txtRRSS = (MultiLineEditTextActionDone) getActivity().findViewById(
				R.id.txtRRSS);
		caracteres = (TextView) getActivity().findViewById(
				R.id.prelifestream_caracteres);
		categoryList = (ListView) getActivity()
				.findViewById(R.id.categoryList);
		eventList = (ListView) getActivity().findViewById(R.id.eventList);

		// Calcular el total incial
		this.initialLength = "@Wouzee ".length() + 28 + DalrirexApplication.webPath.length() + this.txtRRSS.getText().toString().length();
		this.caracteres.setText( String.valueOf(this.initialLength) );
		
		// Restringir la cantidad maxima de caracteres
		InputFilter[] fArray = new InputFilter[1];
		// The text box may take only what is left of 140 characters. Example: "@Wouzee " is 8
		// characters, so with a 20-character webPath and an empty box, initialLength is 8 + 28 +
		// 20 = 56 and the filter allows 84.
		fArray[0] = new InputFilter.LengthFilter(140 - this.initialLength);
		txtRRSS.setFilters(fArray);
		
		this.panelToggleBtnFacebook.setOnClickListener(this);
		this.panelToggleBtnTwitter.setOnClickListener(this);
		btnAnterior.setOnClickListener(this);
		this.btnSelectCategoria = (Button) getActivity().findViewById(
				R.id.btnSelectCategoria);
		this.btnSelectCategoria.setOnClickListener(this);
		this.panelListaCategorias = (LinearLayout) getActivity().findViewById(
				R.id.panelListaCategorias);
		this.btnSelectEvento = (Button) getActivity().findViewById(
				R.id.btnSelectEvento);
		this.btnSelectEvento.setOnClickListener(this);
		this.panelListaEventos = (LinearLayout) getActivity().findViewById(
				R.id.panelListaEventos);

		this.panelCameraWrapper = (LinearLayout) getActivity().findViewById(
				R.id.panelCameraWrapper);

		// Obtener cajas de texto persona social.
		this.txtVinculadoTwitter =  (TextView) getActivity().findViewById(R.id.txtVinculadoTwitter);
		this.txtVinculadoFacebook = (TextView) getActivity().findViewById(R.id.txtVinculadoFacebook);

		// Records a new PreLifestream, with its tab name and tab id, as the referer screen in
		// DalrirexApplication.
		DalrirexApplication.pantallaReferer = new DalrirexPantalla(DalrirexTabs.class,
				DalrirexTabs.TAB_PRELIVESTREAM, R.id.tab_livestream,
				new PreLifestream(), null);
		// Categories fill at once from memory, but events arrive only when GetEventosTask
		// finishes, so the event list is empty until then.
		this.showCategorias();
		this.showEventos();

		// Agregando Escuchador para cambiar el Input del Texto.
		this.txtRRSS.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Runs on every edit, showing initialLength plus the box's current length.
				PreLifestream.this.caracteres
						.setText(String.valueOf(PreLifestream.this.initialLength
								+ PreLifestream.this.txtRRSS.length()));
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {

			}
		});

		this.eventList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// The clicked position indexes hmEventList directly, which matches because the
				// adapter is built from this same list. The "id" string came from
				// evento.id.toString(), so parseInt turns it back into the number.
				HashMap<String, String> map = hmEventList
						.get(position);
				panelListaEventos.setVisibility(View.GONE);
				evento_desc = map.get("name");
				evento_id = Integer.parseInt(map.get("id"));
				btnSelectEvento.setText(map.get("name"));

			}
		});

		this.categoryList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// The name and id are read straight from DalrirexApplication.Categorias at the
				// clicked position, so the adapter's row order must match that list.
				HashMap<String, String> map = hmCategoryList
						.get(String.valueOf(position + 1));
				// Hides the list once a choice is made, the same as the event list does.
				panelListaCategorias.setVisibility(View.GONE);

				btnSelectCategoria
						.setText(DalrirexApplication.Categorias.get(position).name);
				categoria_desc = DalrirexApplication.Categorias.get(position).name;
				categoria_id = DalrirexApplication.Categorias.get(position).id;
			}
		});

	}

	/**
	 * Fills hmCategoryList from DalrirexApplication.Categorias and sets it on categoryList. Two
	 * categories with the same id leave only the later one in the map.
	 */
	public void showCategorias() {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		
		for (int i = 0; i < DalrirexApplication.Categorias.size(); i++) {
			Categoria categoria = DalrirexApplication.Categorias.get(i);
			HashMap<String, String> map = new HashMap<String, String>();

			map.put("id", categoria.id.toString());
			map.put("name", categoria.name);
			hmCategoryList.put(categoria.id.toString(), map);
		}

		LifestreamCategoriasAdapter adapter = new LifestreamCategoriasAdapter(
				getActivity(), hmCategoryList);
		this.categoryList.setAdapter(adapter);
		this.categoryList.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On press, the parent is told not to steal the touch, so this list can scroll
				// inside a scrolling parent; on release, the parent gets it back. The event is
				// then passed to the list itself and the listener returns true.
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_UP:
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}

				v.onTouchEvent(event);
				return true;
			}
		});
	}

	/**
	 * Fetches the session user's events off the UI thread, then rebuilds hmEventList and the event
	 * list's adapter on the UI thread.
	 */
	private class GetEventosTask extends
			AsyncTask<Object, Integer, ArrayList<Evento>> {

		@Override
		protected ArrayList<Evento> doInBackground(Object... params) {
			GetEventosRequest request = new GetEventosRequest();
			GetEventosResponse response = request.execute(
					DataManager.sharedManager().getSessionUser().id,
					GetEventosResponse.class);
			// A null response becomes an empty list, so onPostExecute still builds an empty
			// adapter.
			return response != null ? response.events
					: new ArrayList<Evento>();
		}

		protected void onPostExecute(ArrayList<Evento> eventos) {
			// Covers a response whose events field is null.
			if (eventos == null) {
				eventos = new ArrayList<Evento>();
			}
			
			// A view created again on this fragment loads the events again, so the list starts empty.
			PreLifestream.this.hmEventList.clear();
			for (int i = 0; i < eventos.size(); i++) {
				Evento evento = eventos.get(i);

				HashMap<String, String> map = new HashMap<String, String>();

				map.put("id", evento.id.toString());
				map.put("name", evento.title);

				PreLifestream.this.hmEventList.add(map);
			}

			LifestreamEventosAdapter adapter = new LifestreamEventosAdapter(
					PreLifestream.this.getActivity(), PreLifestream.this.hmEventList);
			PreLifestream.this.eventList.setAdapter(adapter);
			
			// Forzar el scrollable
			PreLifestream.this.eventList.setOnTouchListener(new OnTouchListener() {
				
				// Same touch handling as the category list, so the event list scrolls inside its
				// parent too.
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action = event.getAction();
					switch (action) {
					case MotionEvent.ACTION_DOWN:
						v.getParent().requestDisallowInterceptTouchEvent(true);
						break;
					case MotionEvent.ACTION_UP:
						v.getParent().requestDisallowInterceptTouchEvent(false);
					}

					v.onTouchEvent(event);
					return true;
				}
			});
		}
		
	}

	/**
	 * Starts a new fetch each time it is called; the list updates only when the task ends.
	 */
	public void showEventos() {
		new GetEventosTask().execute();
	}

	/**
	 * Without the camera feature, the view is added but never initialised.
	 */
	private void initCamera() {
		boolean hasCamera = checkCameraHardware(getActivity());
		if (hasCamera) {
			cameraView.init(0);
		}
	}

	private boolean checkCameraHardware(Context context) {
		if (context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		// Every click clears the login flag; only the toggle branches that start a login set it
		// again.
		logingSocial = false;
		switch (v.getId()) {

		case R.id.btnSelectCategoria:

			// Opening one list always closes the other; a second click on the same button hides
			// its list.
			this.panelListaEventos.setVisibility(View.GONE);
			this.panelListaCategorias
					.setVisibility((this.panelListaCategorias.getVisibility() != View.GONE) ? View.GONE
							: View.VISIBLE);
			break;

		case R.id.btnSelectEvento:
			this.panelListaCategorias.setVisibility(View.GONE);
			this.panelListaEventos
					.setVisibility((this.panelListaEventos.getVisibility() != View.GONE) ? View.GONE
							: View.VISIBLE);

			break;

		case R.id.panelToggleBtnFacebook:

			// Turning Facebook on sets the flag, image and label at once, before the login
			// finishes; the login outcome is not checked here.
			if (this.boolPublishFacebook == true) {

				// Apagado
				this.boolPublishFacebook = false;
				this.panelToggleBtnFacebook.setImageResource(R.drawable.btn_prelifestream_facebook_unselec);
				this.txtVinculadoFacebook.setTextColor(Color.GRAY);

			} else {

				logingSocial = true;
				loginTipo = "FACEBOOK";

				// Prendido
				this.boolPublishFacebook = true;
				this.panelToggleBtnFacebook.setImageResource(R.drawable.btn_prelifestream_facebook_selec);
				this.txtVinculadoFacebook.setTextColor(Color.WHITE);
				
				LoginFacebook loginFacebook = new LoginFacebook(getActivity(),
						LoginFacebook.FACEBOOK_ACTION_READ);
				loginFacebook.connect(false);

			}

			break;

		case R.id.panelToggleBtnTwitter:

			// Turning Twitter on works the same way; the login result comes back through
			// onActivityResult with an oauth_verifier.
			if (this.boolPublishTwitter == true) {

				// Apagado
				this.boolPublishTwitter = false;
				this.panelToggleBtnTwitter.setImageResource(R.drawable.btn_prelifestream_twitter_unselec);
				this.txtVinculadoTwitter.setTextColor(Color.GRAY);
				
			} else {

				logingSocial = true;
				loginTipo = "TWITTER";
				// Prendido
				this.boolPublishTwitter = true;
				this.panelToggleBtnTwitter.setImageResource(R.drawable.btn_prelifestream_twitter_selec);
				this.txtVinculadoTwitter.setTextColor(Color.WHITE);
				
				LoginTwitter loginTwitter = new LoginTwitter(getActivity());
				loginTwitter.connect(false);


			}

			break;

		case R.id.btn_back_prelife:

			// Regresar al fragmeto anterior a la cola.
			DalrirexApplication.goBack();
			break;

		}
	}

	public void goToLifestream() {
		// A category id, a category name and a non-empty title are all required; otherwise an
		// alert is shown and nothing starts.
		if (Numbers.isEmpty(categoria_id) || (Text.isEmpty(categoria_desc)) || (Text.isEmpty(txtTituloVideo.getText().toString()))) {
			Dialog alertDialog = Dialogs.newAlertDialog(getActivity(),
					"Wouzee", getString(R.string.oblig_categ_titulo), "OK");
			alertDialog.show();
			return;
		}
		
		// Longitud final del texto publicado en redes sociales
		Integer tam = "@Wouzee ".length() + this.categoria_desc.length() + 1 + 27
				+ DalrirexApplication.webPath.length() + txtRRSS.getText().toString().length();
	
		// Example: a 6-character category, a 20-character webPath and a 50-character text give 8 +
		// 6 + 1 + 27 + 20 + 50 = 112, which is within 140 and passes.
		if (tam > 140) {
			Dialog alertDialog = Dialogs.newAlertDialog(getActivity(),
					"Wouzee", getString(R.string.texto_large), "OK");
			alertDialog.show();
			return;
		} 

		// Apagar la camara.
		this.stopCamera();
		Intent i = new Intent(getActivity(), Lifestream.class);

		// If no event was picked, video_evento_id is -1 and video_evento is null.
		i.putExtra("video_categoria_id", this.categoria_id);
		i.putExtra("video_categoria", this.categoria_desc);
		i.putExtra("video_evento_id", this.evento_id);
		i.putExtra("video_evento", this.evento_desc);
		i.putExtra("video_titulo", txtTituloVideo.getText().toString());
		i.putExtra("video_publish_facebook",
				(this.boolPublishFacebook) ? "1" : "0");
		i.putExtra("video_publish_twitter",
				(this.boolPublishTwitter) ? "1" : "0");
		i.putExtra("video_publish_text", txtRRSS.getText().toString());

		// Request code 6 is the one onActivityResult checks for.
		startActivityForResult(i, 6);

	}

	/**
	 * Does nothing if no camera view was ever made. The view is taken out of the wrapper without a
	 * layout request, and the field keeps the stopped view.
	 */
	public void stopCamera() {
		if (cameraView != null) {
			cameraView.stopCamera();
			panelCameraWrapper.removeViewInLayout(cameraView);
		}

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Login results are handled only when a toggle started a login and recorded its type.
		if (logingSocial && !Text.isEmpty(loginTipo)) {

			if (loginTipo.equals("FACEBOOK")) {

				// The Facebook result goes to the active Session, which finishes the login there.
				Session.getActiveSession().onActivityResult(getActivity(),
						requestCode, resultCode, data);
				logingSocial = false;

			} else if (loginTipo.equals("TWITTER")) {

				// The callback redraws the Twitter toggle from the stored login data, not from
				// boolPublishTwitter, so a failed login shows as off while the flag stays on.
				if (data != null && data.getExtras() != null) {

					String oauth_verifier = (String) data.getExtras().get(
							"oauth_verifier");
					
					new DoAfterLoginTwitterTask(this.getActivity(), oauth_verifier, new Callable<Object>() {

						@Override
						public Object call() {
							TweetHelper twitterHelper = new TweetHelper(PreLifestream.this.getActivity());
							PreLifestream.this.panelToggleBtnTwitter.setImageResource(
									(twitterHelper.verify_logindata()) ? R.drawable.btn_prelifestream_twitter_selec : R.drawable.btn_prelifestream_twitter_unselec);

							PreLifestream.this.txtVinculadoTwitter.setTextColor( twitterHelper.verify_logindata() ? Color.WHITE : Color.GRAY );
							return null;
						}
					}, false);
				}
				
				// After a Twitter login, the old camera view is detached from its parent and a new
				// one is built, added and started, without the hardware check in initCamera.
				if (cameraView != null && cameraView.getParent() != null) {
					((LinearLayout) cameraView.getParent())
							.removeViewInLayout(cameraView);
				}

				// Re-crear el objeto camara
				this.cameraView = new CameraView(this.getActivity());
				
				PreLifestream.this.panelCameraWrapper
				.addView(PreLifestream.this.cameraView,
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
				
				
				cameraView.init(0);
				logingSocial = false;
			}
		}

		// The login branch above does not return, so a result can also fall through to this
		// request-code check.
		switch (requestCode) {
		case 6:
			switch (resultCode) {
			// On success, the tab bar is shown again and onReturn sends the next onResume to Home.
			// The code expects data to be non-null here.
			case Activity.RESULT_OK:
				Bundle extras = data.getExtras();

				TabWidget tabWidget = (TabWidget) getActivity().findViewById(
						android.R.id.tabs);
				tabWidget.setVisibility(View.VISIBLE);

				onReturn = true;
				onReturnData = extras;

				break;
			}
		}
	}

	/**
	 * Null until onResume first builds the view.
	 */
	public CameraView getCameraView() {
		return this.cameraView;
	}

}
