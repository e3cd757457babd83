/*
 * Lets the user edit an existing video's title, category, event and social-network text over a
 * live camera preview, then sends the changes to the server. onCreate reads the current values
 * from the launching Intent's extras. It fills the category list from the application-wide list
 * and starts a background fetch of the user's events. Picking a row in either list stores its id
 * and description in fields that goToLifestream validates and EditVideoTask sends. The Facebook
 * and Twitter toggles start a login and set logingSocial and loginTipo, which onActivityResult
 * uses to route the returned result. The camera view is created in onResume, stopped in onPause,
 * and rebuilt after a Twitter login returns.
 */
package com.dalrirex.app;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.dalrirex.adapter.LifestreamCategoriasAdapter;
import com.dalrirex.adapter.LifestreamEventosAdapter;
import com.dalrirex.camera.CameraView;
import com.dalrirex.component.MultiLineEditTextActionDone;
import com.dalrirex.data.DataManager;
import com.dalrirex.login.LoginFacebook;
import com.dalrirex.login.LoginTwitter;
import com.dalrirex.obj.Categoria;
import com.dalrirex.obj.Evento;
import com.dalrirex.task.DoAfterLoginTwitterTask;
import com.dalrirex.twitter.TweetHelper;
import com.dalrirex.util.Dialogs;
import com.dalrirex.util.Numbers;
import com.dalrirex.util.Text;
import com.dalrirex.ws.request.EditVideoRequest;
import com.dalrirex.ws.request.GetEventosRequest;
import com.dalrirex.ws.response.EditVideoResponse;
import com.dalrirex.ws.response.GetEventosResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class EditarLiveFire extends DalrirexActivity implements OnClickListener {
	private EditText txtTituloVideo;
    /**
     * Text appended to the social post; onCreate caps its length so the character counter can
     * reach at most 140.
     */
    private MultiLineEditTextActionDone txtRRSS;
    private CameraView cameraView;
    private ListView categoryList;
    private ListView eventList;
    private Button btnOk;
    private ImageView panelToggleBtnFacebook;
	private ImageView panelToggleBtnTwitter;
    /**
     * Shows initialLength plus the current length of txtRRSS, updated on every text change.
     */
    private TextView caracteres;
    private TextView txtVinculadoTwitter;
    private TextView txtVinculadoFacebook;
    private String categoria_desc;
    private String evento_desc;
    /**
     * Id of the video being edited, read from the "vid" extra and sent unchanged by EditVideoTask.
     */
    private int vid;
    
    /**
     * Category rows keyed by id string, each map holding "id" and "name"; a repeated id replaces
     * the earlier entry.
     */
    private HashMap<String,HashMap<String, String>> hmCategoryList = new HashMap<>(); 
    /**
     * Event rows in the order the server returned them; the event click listener reads rows by
     * list position, so this order is the order the adapter shows.
     */
    private ArrayList<HashMap<String,String>> hmEventList = new ArrayList<>();
    /**
     * Publish flags flipped by the Facebook and Twitter buttons; onResume repaints the toggle
     * images and labels from them.
     */
    private Boolean boolPublishFacebook = false;
    private Boolean boolPublishTwitter = false;
    /**
     * Ids of the chosen category and event; Bundle.getInt fills them with 0 when the extra is
     * absent.
     */
    private Integer categoria_id;
    private Integer evento_id;
    private LinearLayout panelCameraWrapper;
    private LinearLayout panelListaCategorias;
    private LinearLayout panelListaEvento;
    private Button btnSelectCategoria;
    private Button btnSelectEvento;
    /**
     * Characters reserved for the fixed parts of the post, computed once in onCreate.
     */
    private int initialLength = 0;
    /**
     * True only between starting a Facebook or Twitter login in onClick and handling its result in
     * onActivityResult; every click and every onResume clears it.
     */
    public Boolean logingSocial;
    /**
     * Either "FACEBOOK" or "TWITTER", telling onActivityResult which service should receive the
     * result.
     */
    private String loginTipo;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editar_live_fire);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    
		this.logingSocial =false;
	    LinearLayout btnAnterior = (LinearLayout) findViewById(R.id.btn_back);
        this.panelToggleBtnFacebook = (ImageView) findViewById(R.id.panelToggleBtnFacebook);
		this.panelToggleBtnTwitter = (ImageView) findViewById(R.id.panelToggleBtnTwitter);
		this.txtTituloVideo = (EditText) findViewById(R.id.txtTituloVideo);
        this.txtRRSS = (MultiLineEditTextActionDone) findViewById(R.id.txtRRSS);
        this.caracteres = (TextView) findViewById(R.id.prelifestream_caracteres);
        this.btnOk = (Button) findViewById(R.id.btnOK);
        this.categoryList = (ListView) findViewById(R.id.categoryList); 
        this.eventList = (ListView) findViewById(R.id.eventList); 
        
        // Reserved length is "@Vidapp " (8 characters) plus 28, the web path length and any text
        // already in txtRRSS; with a 20-character web path and an empty box that is 8 + 28 + 20 +
        // 0 = 56.
        this.initialLength = "@Vidapp ".length() + 28 + DalrirexApplication.webPath.length() + this.txtRRSS.getText().toString().length();
        
        this.caracteres.setText(String.valueOf(this.initialLength));
        InputFilter[] fArray = new InputFilter[1];
        // The filter allows 140 minus the reserved length, so in the example above 84 characters
        // can be typed and the counter tops out at 140.
        fArray[0] = new InputFilter.LengthFilter(140 - this.initialLength);
        this.txtRRSS.setFilters(fArray);
        
        this.panelToggleBtnFacebook.setOnClickListener(this);
        this.panelToggleBtnTwitter.setOnClickListener(this);
        btnAnterior.setOnClickListener(this);
	    this.btnOk.setOnClickListener(this);
        
	    this.btnSelectCategoria = (Button) findViewById(R.id.btnSelectCategoria);
	    this.btnSelectCategoria.setOnClickListener(this);
	    this.panelListaCategorias = (LinearLayout) findViewById(R.id.panelListaCategorias);
	    
	    this.btnSelectEvento = (Button) findViewById(R.id.btnSelectEvento);
	    this.btnSelectEvento.setOnClickListener(this);
	    this.panelListaEvento = (LinearLayout) findViewById(R.id.panelListaEventos);
	    
        panelCameraWrapper = (LinearLayout)findViewById(R.id.panelCameraWrapper);
        
	    txtVinculadoTwitter = (TextView) this.findViewById(R.id.txtVinculadoTwitter);
	    txtVinculadoFacebook = (TextView) this.findViewById(R.id.txtVinculadoFacebook);
	    
	    // Current values of the video come from the launching Intent; getString gives null and
	    // getInt gives 0 for any key that is absent.
	    Bundle parametros = this.getIntent().getExtras();
	    this.txtTituloVideo.setText(parametros.getString("video_titulo"));
	    this.categoria_desc = parametros.getString("video_categoria");
	    this.categoria_id = parametros.getInt("video_categoria_id");
	    this.evento_desc = parametros.getString("video_evento");
	    this.evento_id = parametros.getInt("video_evento_id");
	    this.vid = parametros.getInt("vid");
	    this.btnSelectCategoria.setText(this.categoria_desc);
	    this.btnSelectEvento.setText(this.evento_desc);
	    // Categories fill at once from the application list, while the event list stays empty
	    // until GetEventosTask finishes.
	    this.showCategorias();
	    this.showEventos();
        
        /*Listeners*/
        this.txtRRSS.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence txt, int arg1, int arg2, int arg3) { 
				// Recomputed from the whole field length on each change rather than from the
				// change offsets.
				caracteres.setText(String.valueOf(initialLength + txtRRSS.length()));
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) 
			{ }
			
			@Override
			public void afterTextChanged(Editable arg0) { }
		});
        
        this.categoryList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Hides the panel and stores the picked category, looked up in
				// DalrirexApplication.Categorias by the clicked position.
				panelListaCategorias.setVisibility(View.GONE);
				btnSelectCategoria.setText(DalrirexApplication.Categorias.get(position).name);
				categoria_desc = DalrirexApplication.Categorias.get(position).name;
				categoria_id = DalrirexApplication.Categorias.get(position).id;
            }
   	    }); 
        
        this.eventList.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {
                        // The clicked position indexes hmEventList directly, and the row's "id"
                        // string is parsed back to an int for evento_id.
                        HashMap<String, String> event = hmEventList.get(position);
                        panelListaEvento.setVisibility(View.GONE);
                        evento_desc = event.get("name");
                        evento_id = Integer.parseInt(event.get("id"));
                        btnSelectEvento.setText(event.get("name"));
                }
            });
        
	}
	@Override
    public void onPause() {
       super.onPause();
	   // Releases the camera whenever the screen leaves the foreground; onResume creates a new
	   // preview when needed.
	   this.stopCamera();
    }	
    
    @Override
    public void onResume() {
       super.onResume();
       // Android delivers onActivityResult before onResume, so a pending social-login result has
       // already been handled when the flag is cleared here.
       this.logingSocial =false;
       DalrirexApplication.cameraOrientation = "portrait";  
       // An existing view with an open camera is kept and only has its preview callback cleared;
       // otherwise a fresh CameraView fills panelCameraWrapper and is started.
       if (cameraView!=null && cameraView.getCamera()!=null){
    	   cameraView.getCamera().setPreviewCallback(null);
       }else{
    	   cameraView = new CameraView(EditarLiveFire.this);
           panelCameraWrapper.addView(cameraView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
           this.initCamera();
       }
       // Repaints both toggles from the flags, since a login screen may have been shown in
       // between.
       this.panelToggleBtnFacebook.setImageResource(this.boolPublishFacebook ? R.drawable.btn_prelifestream_facebook_selec : R.drawable.btn_prelifestream_facebook_unselec);
       this.panelToggleBtnTwitter.setImageResource(this.boolPublishTwitter ? R.drawable.btn_prelifestream_twitter_selec : R.drawable.btn_prelifestream_twitter_unselec);
       this.txtVinculadoTwitter.setTextColor(this.boolPublishTwitter ? Color.WHITE : Color.GRAY);
       this.txtVinculadoFacebook.setTextColor(this.boolPublishFacebook ? Color.WHITE : Color.GRAY);
    }
    public void showCategorias() {
		    Categoria categoria;
	
			// Turns each application category into an id/name map for the adapter.
			for (int i = 0; i < DalrirexApplication.Categorias.size(); i++) {
				categoria = DalrirexApplication.Categorias.get(i);
	
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", categoria.id.toString());
				map.put("name", categoria.name);
	
				hmCategoryList.put(categoria.id.toString(), map);
			}
			
			LifestreamCategoriasAdapter adapter = new LifestreamCategoriasAdapter(this,hmCategoryList);
			categoryList.setAdapter(adapter);
			// On press the parent is told not to intercept touches and on release it may again, so
			// the drag goes to the list; the event is passed to the list itself and always
			// reported as consumed.
			categoryList.setOnTouchListener(new OnTouchListener() {

        	    public boolean onTouch(View v, MotionEvent event)
                {
                    final int action = event.getAction();
                    switch ( action ) {
                        case MotionEvent.ACTION_DOWN: v.getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:   v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }

                    v.onTouchEvent(event);
                    return true;
                }
        	});
		}
    public void showEventos() {
        // A new task on each call; its results are appended to hmEventList without clearing it.
        GetEventosTask getEventosTask = new GetEventosTask(); 
        getEventosTask.execute();
    }
    	
    private void initCamera() {
    	boolean isCameraAvailable = this.checkCameraHardware(this);
       	
    	// Camera 0 is started only when the device reports the camera feature.
    	if (isCameraAvailable) cameraView.init(0);
    }
    
    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
            return true;
        else
            return false;
    }

	@Override
	public void onClick(View v) {
		// Any click cancels a pending social-login state; the social toggles below set it again.
		this.logingSocial =false;
		switch (v.getId()) {
			case R.id.btnOK:
				this.goToLifestream();
                break;
			case R.id.btnSelectCategoria:
				this.panelListaEvento.setVisibility(View.GONE);
				// Opening one picker always hides the other; the clicked one toggles between shown
				// and hidden.
				this.panelListaCategorias.setVisibility(this.panelListaCategorias.getVisibility()==View.GONE ? View.VISIBLE : View.GONE);
                break;
			case R.id.btnSelectEvento:
				this.panelListaCategorias.setVisibility(View.GONE);
				this.panelListaEvento.setVisibility(this.panelListaEvento.getVisibility()==View.GONE ? View.VISIBLE : View.GONE);
		        break;
            case R.id.panelToggleBtnFacebook:
            	// Turning a toggle off just clears the flag and greys it; turning it on marks it
            	// selected at once and starts the login, recording which service so
            	// onActivityResult can hand it the result.
            	if(boolPublishFacebook) {
            		boolPublishFacebook = false;
            		panelToggleBtnFacebook.setImageResource(R.drawable.btn_prelifestream_facebook_unselec);
            		this.txtVinculadoFacebook.setTextColor(Color.GRAY);
            	}  else {
            		logingSocial =true;
            		loginTipo="FACEBOOK";
            		boolPublishFacebook = true;
            		panelToggleBtnFacebook.setImageResource(R.drawable.btn_prelifestream_facebook_selec);
            		this.txtVinculadoFacebook.setTextColor(Color.WHITE);
                    
            		LoginFacebook loginFacebook = new LoginFacebook(this, LoginFacebook.FACEBOOK_ACTION_READ);
            		loginFacebook.connect(false);
            		
            	}
            	
                break;
            case R.id.panelToggleBtnTwitter:
            	if(boolPublishTwitter) {
            		boolPublishTwitter = false;
            		panelToggleBtnTwitter.setImageResource(R.drawable.btn_prelifestream_twitter_unselec);
            		this.txtVinculadoTwitter.setTextColor(Color.GRAY);
            	} else {
            		logingSocial =true;
            		loginTipo="TWITTER";
            		boolPublishTwitter = true;
            		panelToggleBtnTwitter.setImageResource(R.drawable.btn_prelifestream_twitter_selec);
            		this.txtVinculadoTwitter.setTextColor(Color.WHITE);
            		
                    LoginTwitter loginTwitter = new LoginTwitter(this);
            		loginTwitter.connect(false);
            		 
            	}
            	
                break;
			case R.id.btn_back:
				DalrirexApplication.goBack();
            break;
			default:
				break;
        }
    }
	
	public void goToLifestream() {
	  // Category id, category description and title must all be non-empty, checked through
	  // Numbers.isEmpty and Text.isEmpty, before the length check runs.
	  if (Numbers.isEmpty(this.categoria_id) || Text.isEmpty(this.categoria_desc) || Text.isEmpty(this.txtTituloVideo.getText().toString())) { 
		  Dialog alertDialog = Dialogs.newAlertDialog(this, "Vidapp", getString(R.string.oblig_categ_titulo), "OK");
		  alertDialog.show();
	  } else {
		  // Final length is "@Vidapp " (8) plus the category description, 1, 27, the web path and
		  // the typed text; a 5-character category, 20-character web path and 50 typed characters
		  // give 8 + 5 + 1 + 27 + 20 + 50 = 111, within 140, so the edit is sent.
		  Integer textRRSSFinalLength = "@Vidapp ".length() + categoria_desc.length() + 1 + 27 +  DalrirexApplication.webPath.length() + txtRRSS.getText().toString().length();
    	  if (textRRSSFinalLength > 140){
    		  Dialog alertDialog = Dialogs.newAlertDialog(this, "Vidapp", getString(R.string.texto_large), "OK"); 
    		  alertDialog.show();
    	  } else {
    		  new EditVideoTask().execute();  		  
    	  }
	  }
    }
    
    public void stopCamera() {
		// Stops and detaches the preview if one exists; the field keeps its reference.
		if (cameraView != null) {  
			this.cameraView.stopCamera();
			this.panelCameraWrapper.removeViewInLayout(cameraView);
		}
	}
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// Only a result arriving while a social login is pending goes to Facebook or Twitter; the
    	// request-code switch below runs for every result.
    	if(logingSocial && !Text.isEmpty(this.loginTipo)){
			if(loginTipo.equals("FACEBOOK")){
				// Facebook results go to the active Session so it can complete the login.
				Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
				logingSocial=false;
			}else if(loginTipo.equals("TWITTER")){
				// Twitter result extras carry an "oauth_verifier", passed to
				// DoAfterLoginTwitterTask with a callback that repaints the Twitter toggle and
				// label from TweetHelper.verify_logindata.
				if (data != null && data.getExtras() != null) {
	        	    String oauth_verifier = (String) data.getExtras().get("oauth_verifier");
	        	    DoAfterLoginTwitterTask doLoginTwitterTask=new DoAfterLoginTwitterTask(this, oauth_verifier, new Callable<Object>(){			
							@Override
							public Object call() {
								TweetHelper twitterHelper = new TweetHelper(EditarLiveFire.this);
							       
							       panelToggleBtnTwitter.setImageResource(twitterHelper.verify_logindata() ? R.drawable.btn_prelifestream_twitter_selec : R.drawable.btn_prelifestream_twitter_unselec);
							       
							       txtVinculadoTwitter.setTextColor(twitterHelper.verify_logindata() ? Color.WHITE : Color.GRAY);
								return null;
							}															                           
		 		                           
		 		       },false);		
			       }
			        // After any Twitter result the preview is rebuilt: an old view is detached
			        // from its parent, then a new CameraView is added and started with camera 0.
			        if (cameraView != null && cameraView.getParent() != null){
				        ((LinearLayout)cameraView.getParent()).removeViewInLayout(cameraView);
			        }		        
			        cameraView = new CameraView(this);
			        this.panelCameraWrapper.addView(cameraView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			        cameraView.init(0);				
					logingSocial=false;
				}
			}
    	
    	// Request code 6 with RESULT_OK makes the tab bar with id android.R.id.tabs visible.
    	switch(requestCode) {
    		case 6:
    			switch(resultCode){
    				case RESULT_OK:
    					TabWidget tabWidget = (TabWidget)findViewById(android.R.id.tabs);
        	    		tabWidget.setVisibility(View.VISIBLE);
    				break;
    			
    			}
    		break;
    	}
    }
    
    /**
     * Returns the current preview view, which is null until the first onResume.
     */
    public CameraView getCameraView() {
  		return this.cameraView;
  	}
    
    /**
     * Sends the edited fields to the server off the main thread and closes the screen on success.
     */
    private class EditVideoTask extends AsyncTask<Object, Integer, EditVideoResponse> {
		@Override
        protected EditVideoResponse doInBackground(Object... object) {
			EditVideoRequest editVideo = new EditVideoRequest(); 
            // Arguments are the video id, title, social text, event id and category id, followed
            // by an empty string and null.
            EditVideoResponse editVideoResponse = editVideo.execute(vid,
            														txtTituloVideo.getText().toString(),
            														txtRRSS.getText().toString(),
            														evento_id,
            														categoria_id,
            														"",
            														null,
            														EditVideoResponse.class);
            return editVideoResponse;
        }
        
        @Override
        protected void onPostExecute(EditVideoResponse response) {
        	// Success needs a non-null response whose success field is the string "true"; anything
        	// else, a null response included, shows the error toast and keeps the screen open.
        	if(response !=null && response.success.equals("true")) {
        		stopCamera();
        		Toast.makeText(EditarLiveFire.this, getString(R.string.video_actualizado), Toast.LENGTH_LONG).show();
        		EditarLiveFire.this.finish();
        	} else {
        		Toast.makeText(EditarLiveFire.this, getString(R.string.error_actualizar), Toast.LENGTH_LONG).show();
        	}
        }
    }
    
    /**
     * Loads the session user's events in the background and binds them to the event list.
     */
    private class GetEventosTask extends AsyncTask<Object, Integer, ArrayList<Evento>> {
        
        @Override
        protected ArrayList<Evento> doInBackground(Object... object) {
            GetEventosRequest getEventosRequest = new GetEventosRequest();
            GetEventosResponse response = getEventosRequest.execute(DataManager.sharedManager().getSessionUser().id, GetEventosResponse.class); 
            // A null response becomes an empty list, so onPostExecute still builds and attaches an
            // adapter.
            if (response!=null) return response.events;
            else return new ArrayList<Evento>();
        }
        
        @Override
        protected void onPostExecute(ArrayList<Evento> events) {
        	Evento evento;
        	
			// Events are appended in server order, matching the positions the event click listener
			// reads.
			for (int i = 0; i < events.size(); i++) {
				evento = events.get(i);
				
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", evento.id.toString());
				map.put("name", evento.title);
	
				hmEventList.add(map);
			}
			
			LifestreamEventosAdapter adapter = new LifestreamEventosAdapter(EditarLiveFire.this,hmEventList);
			eventList.setAdapter(adapter);
			// Same touch handling as the category list, so the event list also keeps the drag.
			eventList.setOnTouchListener(new OnTouchListener() {

        	    public boolean onTouch(View v, MotionEvent event)
                {
                    final int action = event.getAction();
                    switch ( action ) {
                        case MotionEvent.ACTION_DOWN: v.getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:   v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }

                    v.onTouchEvent(event);
                    return true;
                }
        	});
        }
    }
}
