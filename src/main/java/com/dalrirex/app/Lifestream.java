/*
 * Runs one live broadcast from the camera. onResume first checks Facebook publish permission when
 * posting there was asked for, then starts a countdown that calls startRec; StartRecTask registers
 * the broadcast with the web service, and on success the two FFmpeg recorders from initRecorder
 * start together with the audio thread. One recorder streams to the server and the other writes a
 * local mp4. A 50 ms timer then refreshes the elapsed time and, for normal accounts, ends the
 * broadcast at LIMIT_VIDEO. Each stop path cancels that timer before stopRecording, guarded by the
 * static DalrirexApplication.recording flag, and isExitApp tells later callbacks that the user has
 * left.
 */
package com.dalrirex.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.googlecode.javacv.FFmpegFrameRecorder;
import com.googlecode.javacv.FrameRecorder;
import com.dalrirex.camera.AudioRecordRunnable;
import com.dalrirex.camera.CameraView;
import com.dalrirex.camera.DrawingView;
import com.dalrirex.component.VerticalSeekBar;
import com.dalrirex.data.DataManager;
import com.dalrirex.task.DoPublishStoryFacebookTask;
import com.dalrirex.task.DoPublishStoryTwitterTask;
import com.dalrirex.util.Text;
import com.dalrirex.ws.request.EmitirVideoRequest;
import com.dalrirex.ws.response.EmitirVideoResponse;

import java.nio.ShortBuffer;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity de emisón de Lifestream
 * 
 */
public class Lifestream extends DalrirexActivity implements View.OnClickListener, Animation.AnimationListener {

    private final String LOG_TAG = "CameraView";
    /**
     * This class only ever writes this flag, clearing it in stopRecording together with the
     * runnable's own flag.
     */
    volatile boolean runAudioThread = true;
    /**
     * The same queue is given to every CameraView built here and to the AudioRecordRunnable, so a
     * preview rebuilt after a lens change or a resume keeps feeding the same audio queue.
     */
    private final LinkedBlockingQueue<ShortBuffer> audioBuffer = new LinkedBlockingQueue<ShortBuffer>();
    /**
     * Replaced on a lens change and on a resume that finds no open camera; null until the first
     * onResume.
     */
    private CameraView cameraView;
    
    private LinearLayout                panelCameraWrapper;// Contenedor de la "caja" preview de la camara
    private RelativeLayout                panelParent;// Panel Principal
    private Button btnInitLifestream; // Botón para iniciar/terminar la emisión.
    private Button btnMicro; // activa/desactiva el microfono.
    private Button btnFlash; //tiene el view y listener para activar/desactivar el flash, cambia la imagen del boton segun este activo o no
    private Button btnCameraSecondary; //tiene el view y listener para cambiar al lente secundario, cambia la imagen del boton segun este activo o no
    
    /**
     * Only logged in this class, when the after-stream button is pressed.
     */
    public String videoURI;
    /**
     * Set by onBackPressed and onUserLeaveHint; StartRecTask and onResume check it so that a task
     * finishing after the user has left tears everything down instead of starting the broadcast.
     */
    public Boolean isExitApp;
    /**
     * True only once Facebook has confirmed publish_actions; StartRecTask posts the story to
     * Facebook only when this flag and the user's own choice are both true.
     */
    boolean publishPermissions = false; 
    
    /**
     * Measured against DalrirexApplication.startTime: with 59000 the bar turns red once 10000 ms
     * or less remain (49 s elapsed) and the broadcast ends at 59 s.
     */
    public static final int LIMIT_VIDEO=59000;// Duración máxima de emisión (ms) para cuentas normales
    private ImageButton btnVerVideo;    
    
    private DrawingView drawingView;
    private VerticalSeekBar zoomBar;
    private RelativeLayout panelZoom;

    Animation animBlink;    
    
    private TextView txtTimeLifestream;
    private TextView txtAfterStream;
    private RelativeLayout panelStream;
    private LinearLayout panelAfterStream;
    private LinearLayout panelCountdown;
    private LinearLayout panelProcessStream;
    private ProgressBar pb_limitVideo;
    private TextView txtCountDown;
    /**
     * Counts down from 4 in scheduleTimerCountdown, so the digits shown are 3, 2, 1 and finally 0.
     */
    private Integer countdown;
    private Timer timerCountdown;
    private TimerTask timerTaskCountdown;
    private Timer timerStreaming;
    private TimerTask timerTaskStreaming;
    private Timer timerVideoProcess;
    private TimerTask timerTaskVideoProcess;
    /**
     * Taken just before stopRecording so that finalizarEmision can measure how long stopping the
     * recorders took.
     */
    private long startTimeProcessVideo;
    
    /**
     * Works only when the current lens reports flash support; otherwise the click does nothing and
     * cameraFlashActive stays as it was.
     */
    private void onFlashClick() {
    	if(cameraView.getBoolFlashSupported()){
    		if(cameraFlashActive){
    			cameraView.stopFlash();
    			cameraFlashActive = false;
    			btnFlash.setBackgroundResource(R.drawable.btn_lifestream_flash);
    		}else{
    			cameraView.startFlash();
    			cameraFlashActive = true;
    			btnFlash.setBackgroundResource(R.drawable.btn_lifestream_flash_selected);
    		}
    	}
    }

    /**
     * Starts true in onCreate; false means this activity has muted the device microphone.
     */
    public Boolean cameraMicroActive;
    
    private void onMicroClick() {
    	AudioManager mgr = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
    	
    	// setMicrophoneMute acts on the whole device, not only this app, so leaving the broadcast
    	// unmutes. Recording keeps running while muted.
    	if(cameraMicroActive){
    		mgr.setMicrophoneMute(true);
    		mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
    		btnMicro.setBackgroundResource(R.drawable.btn_lifestream_audio);
    		cameraMicroActive = false;
    	}else{
    		btnMicro.setBackgroundResource(R.drawable.btn_lifestream_audio_selected);
    		mgr.setMicrophoneMute(false);
    		mgr.setStreamMute(AudioManager.STREAM_SYSTEM, false);
    		cameraMicroActive = true;
    	}    	
    }

    /**
     * Both start false in onCreate, matching the back lens (id 0) opened with the flash off.
     */
    private Boolean cameraFlashActive;
    private Boolean cameraSecondaryActive;
    
    /*
     * Cambia el lente activo de la cámara entre el frontal y trasero
     */
    private void onCameraSecondaryClick() {
    	// Check for the camera
    	if(checkCameraHardware(this)){
	    	// Get the number of cameras
	    	Integer nCams = Camera.getNumberOfCameras();
	    	
	    	// Check for more than one camera
	    	 if (nCams > 1 &&
	    	      getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
	    		 // The preview is rebuilt only while a camera is open: the old view is stopped and
	    		 // removed, and a new one on the same audio queue takes its place and opens the
	    		 // other lens id according to the flag.
	    		 if(cameraView!=null && audioBuffer!=null && cameraView.getCamera()!=null){
	    			 stopCamera(); 
	    			 cameraView = new CameraView(this, audioBuffer);
	    			 panelCameraWrapper.addView(cameraView,
	    	            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	    			 
	    			 if(cameraSecondaryActive){
	    				 cameraView.init(0);
	    				 cameraSecondaryActive = false;
	    				 btnCameraSecondary.setBackgroundResource(R.drawable.btn_lifestream_change_view);
	    			 }else{
	    				 cameraView.init(1);
	    				 cameraSecondaryActive = true;
	    				 btnCameraSecondary.setBackgroundResource(R.drawable.btn_lifestream_change_view_selected);
	    			 }
	    			 // Hands over the current recorders so that a broadcast in progress goes on
	    			 // with frames from the new lens; before initRecorder has run, both are null.
	    			 cameraView.setRecorder(recorder,recorder2);
	    		 }	    		 
	    	 }
    	}
    }
    
    // Record
    private AudioRecordRunnable audioRecordRunnable;
    private Thread audioThread;
    /**
     * Built in initRecorder and nulled in stopRecording; recorder streams to the server and
     * recorder2 writes the local mp4 copy.
     */
    private volatile FFmpegFrameRecorder recorder;
    private volatile FFmpegFrameRecorder recorder2;
    
    /**
     * Built in StartRecTask from the user id, a dash and the current epoch milliseconds; it names
     * both the server stream path and the local mp4 file.
     */
    private String stream;
    /**
     * Set when the broadcast could not start or continue; it switches the after-stream panel to
     * the connection-error texts and makes btnVerVideo return the EMITIR action.
     */
    public boolean isError = false;
    
    private String video_categoria;
    private String video_titulo;
    private Integer video_categoria_id;
    /**
     * From the liveFire extra; when true, the after-stream button shows the see-video text and
     * returns the video details.
     */
    private Boolean isLiveFire = false;
    private String video_evento_desc;
    private Integer video_evento_id;
    private Boolean bool_video_publish_facebook;
    private Boolean bool_video_publish_twitter; 
    private String video_publish_text;
    /**
     * Video id from the service response, or 0 when the response had no video; returned to the
     * caller by btnVerVideo.
     */
    private Integer vid;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	boolSavePantalla = false;
    	isExitApp = false;
        super.onCreate(savedInstanceState);
        DalrirexApplication.cameraOrientation = "landscape"; 
        setContentView(R.layout.lifestream);
        
        // Check session.
        checkSessionLogin();
        
        animBlink = AnimationUtils.loadAnimation(this, R.anim.focus_blink);
    	animBlink.setAnimationListener(this);
    	drawingView = new DrawingView(this);
    	
    	// The launching intent must carry extras; a missing bundle or a missing publish flag
    	// string ends in a NullPointerException here.
    	Bundle extras = getIntent().getExtras();
        isLiveFire      = extras.getBoolean("liveFire");
    	video_categoria = extras.getString("video_categoria");
    	video_titulo = extras.getString("video_titulo");
    	video_categoria_id = extras.getInt("video_categoria_id");
    	// -1 stands for no event when the caller gave none.
    	video_evento_id = extras.getInt("video_evento_id", -1);
    	video_evento_desc = extras.getString("video_evento_desc");
    	// Publishing is turned on only by the exact string "1".
    	bool_video_publish_facebook = extras.getString("video_publish_facebook").equals("1");
    	bool_video_publish_twitter = extras.getString("video_publish_twitter").equals("1");
    	video_publish_text = extras.getString("video_publish_text");
    	
    	btnInitLifestream = (Button) findViewById(R.id.btnInitLifestream);
        btnMicro          = (Button)findViewById(R.id.btnMicro);
        btnFlash          = (Button)findViewById(R.id.btnFlash);
        btnCameraSecondary= (Button)findViewById(R.id.btnCameraSecondary);
        pb_limitVideo     = (ProgressBar)findViewById(R.id.limitVideo);
        txtCountDown = (TextView) findViewById(R.id.txtCountDown);
        txtTimeLifestream = (TextView)findViewById(R.id.txtTimeLifestream);
        txtAfterStream    =(TextView)findViewById(R.id.button_text);
        panelStream=(RelativeLayout)findViewById(R.id.panelStream);
        panelParent       =(RelativeLayout)findViewById(R.id.parent_layout);
        panelAfterStream  =(LinearLayout)findViewById(R.id.panelAfterStream);
        panelCameraWrapper=(LinearLayout)findViewById(R.id.panelCameraWrapper);
        panelProcessStream=(LinearLayout)findViewById(R.id.panelProcessStream);
        btnVerVideo       = (ImageButton) findViewById(R.id.btnVerVideo);
        zoomBar           = (VerticalSeekBar)findViewById(R.id.zoom_seek_bar);
        panelZoom         = (RelativeLayout) findViewById(R.id.panelZoom);
        panelCountdown    = (LinearLayout) findViewById(R.id.panelCountDown);
        
        btnInitLifestream.setOnClickListener(this);
        btnMicro.setOnClickListener(this);
        btnFlash.setOnClickListener(this);
        btnCameraSecondary.setOnClickListener(this);
        btnVerVideo.setOnClickListener(this);
        
       
        // Estados de las opciones de la camara.
        cameraMicroActive = true;
        cameraFlashActive =false;
        cameraSecondaryActive = false;
        
        //Cerar popUp
        if(DalrirexApplication.dialog!=null){
        	DalrirexApplication.dialog.dismiss();
        }
        
    	// Only normal accounts get the visible limit bar, filled to LIMIT_VIDEO and drained by
    	// updateTimeStreaming as time passes.
    	if(DataManager.sharedManager().getSessionUser().account_type.equals("normal")){	
	        pb_limitVideo.setVisibility(ProgressBar.VISIBLE);
	        pb_limitVideo.setMax(LIMIT_VIDEO);
	        pb_limitVideo.setProgress(LIMIT_VIDEO);
        }
        
    	// Clears any device-wide mute left over from earlier, so each broadcast starts with the
    	// microphone on, which matches cameraMicroActive being true.
    	AudioManager mgr = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		mgr.setStreamMute(AudioManager.STREAM_SYSTEM, false);
		mgr.setMicrophoneMute(false);
		
        zoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
	       public void onStopTrackingTouch(SeekBar seekBar) {
	       }
		
	       public void onStartTrackingTouch(SeekBar seekBar) {
	       }
		
	       public void onProgressChanged(SeekBar seekBar, int progress,
		       boolean fromUser) {
	    	   // The bar's progress is passed straight to the camera as the zoom level; onResume
	    	   // sets the bar's maximum to the camera's getMaxZoom.
	    	   cameraView.setZoom(progress);
	       }
	    });
        
        // The listener returns false, so it consumes nothing and the panel's normal touch handling
        // still runs.
        panelZoom.setOnTouchListener(new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
	        return false;
	    }
        });
        
        
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera whenever the activity pauses; onResume then finds no open camera and
        // builds a new preview.
        stopCamera();
    }
   
    // Cuando se desminimiza o se vuelve a la aplicacion 
    @Override
    protected void onResume() {
    	
        super.onResume();
                
        // Stays disabled until StartRecTask has started the recorders, since this button can only
        // stop a running broadcast.
        btnInitLifestream.setEnabled(false);
        
        nodoVideo = null;
        // No open camera means this is the first resume or a return after onPause or leaving; an
        // open camera only has its preview callback cleared.
        if (cameraView==null||cameraView.getCamera()==null){
	        if(isExitApp){
	        	// Once the user has left, a resume does not restart anything: the error panel is
	        	// shown and the countdown is skipped.
	        	isError = true;
	        	setScreenLocked(false);
	        	
				panelStream.setVisibility(View.GONE);
				panelAfterStream.setVisibility(View.VISIBLE);
				
				TextView titulo = (TextView)findViewById(R.id.panelAfterStream_text_titulo);
				TextView texto = (TextView)findViewById(R.id.panelAfterStream_text);
				titulo.setText(getResources().getString(R.string.error_conexion));				
				texto.setText(getResources().getString(R.string.error_emitiendo));				
				return;
	        }else{
		        isExitApp = false;
		        // Create camera preview
		        //El contenedor panelCameraWrapper contendra la "caja" preview de la camara
		        cameraView = new CameraView(this, audioBuffer);
		        panelCameraWrapper.addView(cameraView,
		            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		        // Opens lens 0 whatever cameraSecondaryActive says, and only if the device reports
		        // a camera.
		        initCamera();
		        // A broadcast running across a pause goes on through the new preview.
		        cameraView.setRecorder(recorder, recorder2);
			        
		        // The zoom bar is shown and its range set only when the camera supports zoom.
		        if(cameraView.isZoomSupported())
		        {
		        	zoomBar.setVisibility(SeekBar.VISIBLE);
		            zoomBar.setMaximum(cameraView.getMaxZoom());
		        }
		        else
		        {
		        	zoomBar.setVisibility(SeekBar.INVISIBLE);
		        }
	        }	
        } else {
        	// La camara esta abierta, no vuelve a crear e CamaraView
        	cameraView.getCamera().setPreviewCallback(null);
        }
        // A broadcast is counted down once: a resume after that starts none again.
        if(timerCountdown!=null) return;
        // When Facebook posting was asked for and a cached session is open, the countdown waits
        // for the permission check; without an open session it starts at once and the Facebook
        // post is later skipped, since publishPermissions stays false.
        if(bool_video_publish_facebook){
	        // Validar Session Facebook
	    	Session session = Session.openActiveSessionFromCache(this);
	        if(session==null || !session.isOpened()){
	        	panelStream.setVisibility(View.VISIBLE);
	            scheduleTimerCountdown();
	        }else{
	        	asyncQueryIfHasPublishPermissions();
	        }
        }else{
        	panelStream.setVisibility(View.VISIBLE);
            scheduleTimerCountdown();
        }
    }
    
    // Valida si el usuario contiene permisos de publicación para FB
    public void asyncQueryIfHasPublishPermissions() {
        // FQL asks for the publish_actions permission of the logged-in user; the answer is
        // expected as data[0].publish_actions, where 1 means granted.
        String fqlQuery = "SELECT publish_actions FROM permissions WHERE uid = me()";
        Bundle params = new Bundle();
        params.putString("q", fqlQuery);
        Session session = Session.getActiveSession();
        Request request = new Request(session,
                "/fql", params, HttpMethod.GET,
                new Request.Callback() {

        	public void onCompleted(Response response) {
        		// This callback will be called asynchronously when the json
                // string from the server is available.
                // Parsing the json string to query the relevant data...
                JSONObject innerJSONObject = response.getGraphObject().getInnerJSONObject();
                try {
                	JSONObject permissionsObject = innerJSONObject.getJSONArray("data").getJSONObject(0);
                	int is_publish = permissionsObject.getInt("publish_actions");
                	// On success the countdown starts from here. Without the permission, it asks
                	// for it, and the countdown starts once the request is answered.
                	if(is_publish == 1){
                		publishPermissions = true;
                    	// Sin error en permisos.
                		panelStream.setVisibility(View.VISIBLE);
                        scheduleTimerCountdown();
                	}else{
                		// Sin permisos
                		requestFaceBookPublishPermissions();
                	}
                	 
                } catch (JSONException e) {
                    Log.e("FacebookIntegration", "JSON error " + e.getMessage());
                    // Without a readable answer the broadcast starts with no permission confirmed.
                    panelStream.setVisibility(View.VISIBLE);
                    scheduleTimerCountdown();
                }

                // Request errors are only logged, after the parse above has already decided
                // whether the countdown starts.
                FacebookRequestError error = response.getError();
                if (error != null) {
                    Log.e("FacebookIntegration", "FacebookRequestError " + error.getErrorMessage());
                }
                Log.i("FacebookIntegration", "asyncQueryIfHasPublishPermissions response: " + publishPermissions);
        	}
        });
        // Sent in the background; nothing happens on screen until the callback schedules the
        // countdown.
        Request.executeBatchAsync(request);
    }
    
    // Solicta permisos de Facebook
    private void requestFaceBookPublishPermissions() {
        
    	// The permission request is made on the session restored from the cache, the same one the
    	// onResume check found open.
    	Session session = Session.openActiveSessionFromCache(this);

        Session.NewPermissionsRequest newPermissionsRequest = new Session
            .NewPermissionsRequest(this, Arrays.asList("publish_actions")).setCallback(new Session.StatusCallback() {
                public void call(Session session, SessionState state, Exception exception) {
                    // Whatever the user answers, publishPermissions follows the permissions
                    // actually granted and the countdown starts, so a refusal only drops the
                    // Facebook post.
                    publishPermissions = session.getPermissions().contains("publish_actions");
                    panelStream.setVisibility(View.VISIBLE);
                    scheduleTimerCountdown();
                }
            });
        session.requestNewPublishPermissions(newPermissionsRequest);
    }
    
    /**
     * Opens the back lens (id 0) on the current preview, and only when the device reports a
     * camera.
     */
    private void initCamera(){
    	boolean hasCamara = checkCameraHardware(this);
    	Log.v("Lifestream - has camera",hasCamara?"Si":"no");
        if(hasCamara){
        	if(cameraView!=null)
        		cameraView.init(0);
        }
    }

    private void updateTimeStreaming(){
		
    	// Elapsed broadcast time in ms since the recorders started; for example 75000 ms formats
    	// as 01:15 below.
    	Long diffTime = System.currentTimeMillis() - DalrirexApplication.startTime;
  	      
  	    Calendar cal = Calendar.getInstance();
  	    cal.setTimeInMillis(diffTime);

  	    // The UTC zone keeps the local offset out of the mm:ss text; minutes wrap after 59, so
  	    // this field shows at most 59:59.
  	    SimpleDateFormat formateo = new SimpleDateFormat("mm:ss");
  	    formateo.setTimeZone(TimeZone.getTimeZone("UTC"));
  	    txtTimeLifestream.setText(formateo.format(cal.getTime()));
  	      
    	// Remaining ms drain the bar; after 20000 ms it is set to 39000 of 59000.
    	pb_limitVideo.setProgress(LIMIT_VIDEO - Math.round(diffTime));
    	  	      
        if(DataManager.sharedManager().getSessionUser().account_type.equals("normal")){	        
	        // The red, animated bar starts when 10000 ms or less remain, and the animation is
	        // started only if none is already running on the bar.
	        if ((LIMIT_VIDEO - Math.round(diffTime))<= (LIMIT_VIDEO-49000)) {
	        		pb_limitVideo.setProgressDrawable(getResources().getDrawable(R.drawable.lifestream_progressbar_red));
	        		Animation animation = AnimationUtils.loadAnimation(this, R.anim.lifestream_progressbar);
	    	        if (pb_limitVideo.getAnimation() == null || !pb_limitVideo.getAnimation().isInitialized()) {
	    	        	pb_limitVideo.startAnimation(animation);
	    	        }
	        }
        
	        // At or past 59000 ms the broadcast ends as a normal, error-free stop; only normal
	        // accounts have this limit.
	        if (LIMIT_VIDEO<= Math.round(diffTime)) {
	        	finalizarEmision(false);
	        }
        }
    }

    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            return true;
        } else {
            return false;
        }
    }
    
   
    /**
     * Called when the countdown reaches zero; nothing starts once the user has left or the
     * activity is finishing.
     */
    public void startRec() {

		if(isExitApp||isFinishing()){
			// La activity se está cerrando: no se inicia la emisión
		}else{
		    // Keeps the screen on for the whole broadcast; stopRecording and the failure paths
		    // turn this off again.
		    setScreenLocked(true);
			progressDialog = ProgressDialog.show(Lifestream.this, "Streamora", "Iniciando emisión...");
	    	new StartRecTask().execute();
		}
    }
    
    /**
     * This needs initRecorder to have run, or audioRecordRunnable is null. Every caller except the
     * success path checks DalrirexApplication.recording first.
     */
    public void stopRecording() {
    	// Both run flags are cleared before the recorders are stopped, so the audio loop stops
    	// handing samples to them.
    	audioRecordRunnable.runAudioThread = false;
    	runAudioThread = false;

    	// Clearing the recording flag first makes a second call skip this block even though
    	// recorder is nulled only at its end.
    	if (recorder != null && DalrirexApplication.recording) {
    		DalrirexApplication.recording = false;
    	      Log.v(LOG_TAG,"Finishing recording, calling stop and release on recorder");
    	      // A failing stop still leaves the release and the local copy to be done.
    	      try {
    	    	  recorder.stop();
    	      } catch (FrameRecorder.Exception e) {
    				e.printStackTrace();
    	      }
    	      try {
    	    	  recorder.release();
    	    	  // The local file recorder is stopped after the stream, and it is not touched
    	    	  // when releasing the stream recorder fails.
    	    	  if(recorder2!=null){
    	    		  recorder2.stop();
          	    	  recorder2.release();
          	    	  recorder2 = null;
    	    	  }
    	      } catch (FrameRecorder.Exception e) {
    				e.printStackTrace();
    	      }
    	
    	      recorder = null;
    	}
    	// Lets the screen sleep again even when nothing was recording.
    	setScreenLocked(false);
    }

    /**
     * The isError parameter hides the field: it chooses the error texts only on the immediate path
     * below, while the delayed path in scheduleTimerVideoProcess reads the field.
     */
    public void finalizarEmision(Boolean isError) {
    	// The streaming timer is stopped first, or its 50 ms ticks would keep calling
    	// updateTimeStreaming, and past the limit this method, while the stop runs. It must
    	// already have been scheduled, which all callers guarantee by checking
    	// DalrirexApplication.recording.
    	timerStreaming.cancel();
    	
    	panelStream.setVisibility(View.VISIBLE);
    	
    	panelProcessStream.bringToFront();
    	panelProcessStream.setVisibility(View.VISIBLE);
    	
    	// The processing panel stays up about five seconds in all: if the stop took 1200 ms,
    	// SECOND is 1 and the panel is swapped after another 4000 ms; a stop of 5 s or more swaps
    	// it at once.
    	startTimeProcessVideo  = System.currentTimeMillis();
    	stopRecording();
    	
    	Long diffTime = System.currentTimeMillis() - startTimeProcessVideo;
    	
    	Calendar cal = Calendar.getInstance();
    	cal.setTimeInMillis(diffTime);
    	
    	// Only the seconds field of the elapsed time is read; zones offset by whole minutes leave
    	// that field unchanged.
    	int seconds = cal.get(Calendar.SECOND);
    	if(seconds<5){
    		scheduleTimerVideoProcess(seconds);
    	}else{
    		panelProcessStream.setVisibility(View.GONE);
    		panelAfterStream.setVisibility(View.VISIBLE);
    		if(isLiveFire){
    			txtAfterStream.setText(getResources().getString(R.string.ver_video)); 	
    			
    		}
    		panelAfterStream.bringToFront();
    		if(isError){
    			TextView titulo = (TextView)findViewById(R.id.panelAfterStream_text_titulo);
				TextView texto = (TextView)findViewById(R.id.panelAfterStream_text);
				titulo.setText(getResources().getString(R.string.error_conexion));				
				texto.setText(getResources().getString(R.string.error_emitiendo));	
    		}
    	}
    }
    
    // Registra la emisión en el servicio e inicia la grabación
    private class StartRecTask extends AsyncTask<Object, Integer, EmitirVideoResponse> {

		@Override
		protected EmitirVideoResponse doInBackground(Object... params) {
			
			// Runs off the UI thread, so the web service call below does not block the screen.
			Calendar calendar = Calendar.getInstance();
	    	Timestamp currentTimestamp = new Timestamp(calendar.getTime().getTime());
	    	
	    	// ws request.
	    	EmitirVideoRequest nodeRequest = new EmitirVideoRequest();
	    	// The same name is used by initRecorder for both the server path and the local file,
	    	// so it has to be set before onPostExecute calls initRecorder.
	    	stream = DataManager.sharedManager().getSessionUser().id+"-"+currentTimestamp.getTime();
	    	
	    	// The service receives the title, text, category, event and stream name; the response
	    	// carries the public URL used in the social posts.
	    	EmitirVideoResponse response = nodeRequest.execute(video_titulo, video_publish_text, video_categoria_id, video_evento_id, stream, EmitirVideoResponse.class);
	    	
			return response;
		}
		
		@Override
		protected void onPostExecute(EmitirVideoResponse response) {
			
			// The user left while the request ran: everything is torn down and the recorders are
			// never created.
			if(isExitApp){
				progressDialog.dismiss();
	        	setScreenLocked(false);
		        if(DalrirexApplication.recording){
		        	timerStreaming.cancel();
		        	stopRecording();
		        }
		        stopCamera();
			}else{
				// The recorders are built before the response is checked; with a null response
				// they are never started, and the dialog closes with the stop button still
				// disabled.
				initRecorder();
				progressDialog.dismiss();
				if(response!=null){
	    			try {
	    				nodoVideo = response;
	    				vid = (nodoVideo.video!=null)?nodoVideo.video.id:0;
	    				// An empty text falls back to the default broadcast text, which is also
	    				// what the social posts use.
	    				if(Text.isEmpty(video_publish_text)){
	    					video_publish_text = getResources().getString(R.string.prelifestream_texto_emision);
	    				}
	    				
	    				// The post text is the user's text, the Streamora mention, the category
	    				// and the public URL, separated by spaces.
	    				if(bool_video_publish_facebook &&  publishPermissions){
	    					String textoRRSS = video_publish_text +" @Streamora "+video_categoria+" "+Uri.parse( response.url ) .toString();
	    					
	    					new DoPublishStoryFacebookTask(Lifestream.this,video_titulo,textoRRSS,Uri.parse( response.url ) .toString(),null);
	    				}
	    				
	    				if(bool_video_publish_twitter){
	    					String textoRRSS = video_publish_text +" @Streamora "+video_categoria+" "+Uri.parse( response.url ) .toString();
	    					new DoPublishStoryTwitterTask(Lifestream.this,textoRRSS,null);
	    				}
	    				// The recorders start before startTime and the recording flag are set, so
	    				// the elapsed time and every stop path only see a broadcast that has
	    				// really started.
	    				recorder.start();
	    				if(recorder2!=null){
		    				  recorder2.start();
		    			}
	    				DalrirexApplication.startTime = System.currentTimeMillis();
	    				DalrirexApplication.recording = true;
	    				// The audio thread, created by initRecorder, starts only here, after both
	    				// recorders are running.
	    				audioThread.start();
	    	    		
	    				LinearLayout panelTop = (LinearLayout) findViewById(R.id.panelTop);
	    				panelTop.setVisibility(View.GONE);
	    				RelativeLayout panelReloj = (RelativeLayout) findViewById(R.id.panelReloj);
	    				panelReloj.setVisibility(View.VISIBLE);
	    				
	    				// The clock and the limit check begin 1 s from now and then run every 50
	    				// ms.
	    				scheduleTimerStreaming();
	    				
	    				btnInitLifestream.setEnabled(true);
	    			} catch (FrameRecorder.Exception e) {
	    				e.printStackTrace();
	    				// No broadcast: the screen may sleep, and the after-stream panel tells of
	    				// the error at once.
	    				isError = true;
	    				setScreenLocked(false);
	    				// With 5 seconds the processing delay is (5 - 5) * 1000 = 0, so the error
	    				// panel shows at once.
	    				scheduleTimerVideoProcess(5);
	    			}
	    		}
			}
		}
	}
   

  
    @Override
    public void onClick(View v) {

        switch (v.getId()) {    
	        case R.id.btnCameraSecondary:
	                 onCameraSecondaryClick();
	             break;
	         case R.id.btnMicro:
	                 onMicroClick();
	         	break;
	         case R.id.btnFlash:
	                 onFlashClick();
	         	break;
        	// Tears down any broadcast and the camera, then returns the EMITIR action to the
        	// caller.
        	case R.id.btnAnterior:  
        		
	        	setScreenLocked(false);
	        	if(DalrirexApplication.recording){
	        		timerStreaming.cancel();
	        		stopRecording();
	        	}
	        	stopCamera();
	        	Intent resultData = new Intent();
	    		resultData.putExtra("action", "EMITIR");
	    		setResult(RESULT_OK,resultData);
	        	this.finish();         	
        		break;
            case R.id.btnVerVideo:
            	
                // Live-fire broadcasts and normal ones both return the same video details; only an
                // error returns the EMITIR action instead.
                if(isLiveFire){
                	Intent resultDataReturn = new Intent();
            		resultDataReturn.putExtra("video_title", this.video_titulo);
                    resultDataReturn.putExtra("vid", this.vid);
                    resultDataReturn.putExtra("video_description", "");
                    resultDataReturn.putExtra("video_categoria_id", video_categoria_id);
                    resultDataReturn.putExtra("video_categoria", video_categoria);
                    resultDataReturn.putExtra("video_evento_id", video_evento_id);
                    resultDataReturn.putExtra("video_evento_desc", video_evento_desc);
                    setResult(RESULT_OK,resultDataReturn);
                    this.finish();
                } else if(isError){
                	Intent i = new Intent();
                    i.putExtra("action", "EMITIR");
                    setResult(RESULT_OK,i);
                    this.finish();
                } else{
                	if(videoURI!=null){
                		Log.v("Lifestream ruta video",videoURI);
                	}
                	Intent r = new Intent();
                	r.putExtra("video_title", this.video_titulo);
                    r.putExtra("vid", this.vid);
                    r.putExtra("video_description", "");
                    r.putExtra("video_categoria_id", video_categoria_id);
                    r.putExtra("video_categoria", video_categoria);
                    r.putExtra("video_evento_id", video_evento_id);
                    r.putExtra("video_evento_desc", video_evento_desc);
                    setResult(RESULT_OK,r);
                    this.finish();
                }
            break;
            // This button only stops a broadcast; starting is done by the countdown, and the
            // button is enabled only once recording has begun.
            case R.id.btnInitLifestream:
		    	if(DalrirexApplication.recording){
		    		finalizarEmision(false);
		    	}
            break;
            default:
        }
    }

    @Override
    public void onBackPressed() {
    	// Unlike btnAnterior, no result is set here; isExitApp makes a StartRecTask still running
    	// tear down instead of starting the broadcast.
    	setScreenLocked(false);
        if(DalrirexApplication.recording){
        	timerStreaming.cancel();
        	stopRecording();
        }
        isExitApp = true;
        stopCamera();
        finish();
    }
    
    private void initRecorder() {
        Log.w(LOG_TAG,"init recorder");
   		    
        Log.i(LOG_TAG, "ffmpeg_url: " + DalrirexApplication.ffmpeg_link+"/mp4:"+stream);
        // Streams FLV to the server at ffmpeg_link followed by /mp4: and the stream name, with one
        // audio channel and the frame size, frame rate and bitrate from the stored video
        // properties.
        recorder = new FFmpegFrameRecorder(DalrirexApplication.ffmpeg_link+"/mp4:"+stream, DataManager.sharedManager().getPropiedadesVideo().cameraImageWidth, DataManager.sharedManager().getPropiedadesVideo().cameraImageHeight, 1);
        recorder.setFormat("flv");
        recorder.setVideoCodec(28);//avcodec.AV_CODEC_ID_H264
        recorder.setAudioCodec(86018);//avcodec.AV_CODEC_ID_AAC
        recorder.setSampleRate(DalrirexApplication.sampleAudioRateInHz);
        recorder.setFrameRate(DataManager.sharedManager().getPropiedadesVideo().frameRate);
        recorder.setVideoBitrate(DataManager.sharedManager().getPropiedadesVideo().videoBitRate);
        recorder.setPixelFormat(0);
        recorder.setVideoOption("profile","baseline");
        recorder.setVideoOption("preset","ultrafast");
        recorder.setVideoOption("tune", "");

        // Writes the same encoding into an mp4 named after the stream in the app's external Movies
        // folder.
        recorder2 =  new FFmpegFrameRecorder(getExternalFilesDir(Environment.DIRECTORY_MOVIES)+"/"+stream+".mp4", DataManager.sharedManager().getPropiedadesVideo().cameraImageWidth, DataManager.sharedManager().getPropiedadesVideo().cameraImageHeight, 1);
        recorder2.setFormat("mp4");
        recorder2.setVideoCodec(28);//avcodec.AV_CODEC_ID_H264
        recorder2.setAudioCodec(86018);//avcodec.AV_CODEC_ID_AAC
        recorder2.setSampleRate(DalrirexApplication.sampleAudioRateInHz);
        recorder2.setFrameRate(DataManager.sharedManager().getPropiedadesVideo().frameRate);
        recorder2.setVideoBitrate(DataManager.sharedManager().getPropiedadesVideo().videoBitRate);
        recorder2.setPixelFormat(0);
        recorder2.setVideoOption("profile","baseline");
        recorder2.setVideoOption("preset","ultrafast");
        recorder2.setVideoOption("tune", "");
        
        // The current preview gets both recorders so that its frames go to the stream and to the
        // file.
        cameraView.setRecorder(recorder,recorder2);
        
        Log.i(LOG_TAG, "recorder initialize success");

        // The audio runnable is given only the streaming recorder; its thread is created here but
        // started in onPostExecute.
        audioRecordRunnable = new AudioRecordRunnable(recorder,audioBuffer);
        audioThread = new Thread(audioRecordRunnable);   
    }
    

    public void stopCamera()
    {
    	  // Safe to call more than once: a second call stops the same view again and removes a
    	  // view that is no longer attached.
    	  if(cameraView!=null)
          {
    		  cameraView.stopCamera();
    		  // Removes the view without asking for a layout pass.
    		  panelCameraWrapper.removeViewInLayout(cameraView);
          }
    }

    
    @Override
    public void onUserLeaveHint()
    {
    	super.onUserLeaveHint();
      
        // Same teardown as the back button, plus undoing a mute, because setMicrophoneMute affects
        // the whole device.
        isExitApp = true;
        setScreenLocked(false);
        if(DalrirexApplication.recording){
        	timerStreaming.cancel();
        	stopRecording();
        }
        stopCamera();
        if(!cameraMicroActive) onMicroClick();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// A mute still set here is undone, since this activity owns it.
    	if(!cameraMicroActive) onMicroClick();
    }
    
    //Wake Lock del dispositivo. Establece true para que no se bloquee
   	public void setScreenLocked(Boolean value){
   		// FLAG_KEEP_SCREEN_ON holds only while this window is visible.
   		if(value){
   			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
   		}else{
   			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
   		}
   	}
    
    /*
     * Nivel de  calidad de emisión
     * Entero de 0 a 4 (círculos llenos);
     */
    public void setCalidadEmision(int calidadNivel){
    	View imgCalidad1 = findViewById(R.id.calidadCircle1);
    	View imgCalidad2 = findViewById(R.id.calidadCircle2);
    	View imgCalidad3 = findViewById(R.id.calidadCircle3);
    	View imgCalidad4 = findViewById(R.id.calidadCircle4);
    	
    	// A level of 2 fills circles 1 and 2 and empties 3 and 4; 0 or less empties all of them,
    	// and 4 or more fills all.
    	imgCalidad1.setBackgroundResource((calidadNivel>=1)?R.drawable.lifestream_calidad_emision_circle:R.drawable.lifestream_calidad_emision_circle_empty);
    	imgCalidad2.setBackgroundResource((calidadNivel>=2)?R.drawable.lifestream_calidad_emision_circle:R.drawable.lifestream_calidad_emision_circle_empty);
    	imgCalidad3.setBackgroundResource((calidadNivel>=3)?R.drawable.lifestream_calidad_emision_circle:R.drawable.lifestream_calidad_emision_circle_empty);
    	imgCalidad4.setBackgroundResource((calidadNivel>=4)?R.drawable.lifestream_calidad_emision_circle:R.drawable.lifestream_calidad_emision_circle_empty);
    }
    
    private EmitirVideoResponse nodoVideo;
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


    public void   touchFocus(Point focusPoint) {
    	
    	// A blink still running is cancelled and its marker removed, so only one focus marker is
    	// ever shown.
    	if(!animBlink.hasEnded()){
    		animBlink.cancel(); 
    		panelParent.removeView(drawingView);
    		drawingView = null;
    	}
    	panelParent.removeView(drawingView);
    	
    	// A new view each time lets the blink animation start again from the beginning at the new
    	// point.
    	drawingView = new DrawingView(this);
  		
  		drawingView.setHaveTouch(true, focusPoint);
  		drawingView.setWillNotDraw(false);
        panelParent.requestLayout();
        panelParent.setWillNotDraw(false);
        
        panelParent.addView(drawingView);
        drawingView.invalidate();
    	drawingView.startAnimation(animBlink);  	
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // Removes the marker when its blink ends; other animations using this listener are
        // ignored.
        if (animation == animBlink) {
        	panelParent.removeView(drawingView);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
   
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
   
    }
    
    /**
     * The delay is (5 - seconds) * 1000 ms, e.g. 3000 ms for seconds = 2; the runnable cancels the
     * timer on its first run, which ends the 1 ms repeat.
     */
    public void scheduleTimerVideoProcess(int seconds) {
    	// A daemon timer, so its thread does not keep the process alive; the UI work is posted to
    	// the main thread.
    	timerVideoProcess = new Timer(true);
    	timerTaskVideoProcess = new TimerTask() {
	      @Override
	      public void run() {
        	  runOnUiThread(new Runnable() {
	        		 public void run() {
	        			 timerVideoProcess.cancel();
	        			 
	        			 panelProcessStream.setVisibility(View.GONE);
	        	
	        			 if(isLiveFire){
	        				 txtAfterStream.setText(getResources().getString(R.string.ver_video)); 
	        		 		
	        			 }
	        			 
	        			 panelAfterStream.bringToFront();
	        			 panelAfterStream.setVisibility(View.VISIBLE);
	        			 if(isError){
	        	    			TextView titulo = (TextView)findViewById(R.id.panelAfterStream_text_titulo);
	        					TextView texto = (TextView)findViewById(R.id.panelAfterStream_text);
	        					titulo.setText(getResources().getString(R.string.error_conexion));				
	        					texto.setText(getResources().getString(R.string.error_emitiendo));										
	        				}
	        		 }
        	  });
	      }
	    };
    
	    /**
	     * Calls the TimerTask and set the schedule, delay and period
	     */
	    timerVideoProcess.schedule(timerTaskVideoProcess, ( (5-seconds) * 1000), 1);
    }
    
    
    /**
     * Each call makes a new timer that replaces the field, so the stop paths can cancel only the
     * latest one.
     */
    public void scheduleTimerStreaming() {
    	timerStreaming = new Timer(true);
    	timerTaskStreaming = new TimerTask() {
	      @Override
	      public void run() {
        	  runOnUiThread(new Runnable() {
         		 public void run() {
         			 // Runs on the UI thread because it updates views and may call
         			 // finalizarEmision.
         			 updateTimeStreaming();
         		 }
        	  });
	      }
	    };
    
	    /**
	     * Calls the TimerTask and set the schedule, delay and period
	     */
	    timerStreaming.schedule(timerTaskStreaming, (1*1000), 50);
    }
    
    public void scheduleTimerCountdown() {
    	// Starts at 4 with ticks at 1000, 2500, 4000 and 5500 ms showing 3, 2, 1 and 0; startRec
    	// runs on the last tick, about 5.5 s after scheduling.
    	countdown = 4;
    	panelCountdown.setVisibility(View.VISIBLE);
    	timerCountdown = new Timer(true);
    	timerTaskCountdown = new TimerTask() {
	      @Override
	      public void run() {
        	  runOnUiThread(new Runnable() {
	        		 public void run() {
	        			 // Runs on the UI thread, so the counter and the text change together with
	        			 // no other thread touching them.
	        			 countdown--;
	        			 txtCountDown.setText(countdown.toString());
	        			 if(countdown<1){
	        				 countdown = 4;
	        				 // The timer is cancelled but kept in the field, which is what stops
	        				 // onResume from counting down again.
	        				 timerCountdown.cancel();
	        				 panelCountdown.setVisibility(View.INVISIBLE);
	        				 txtCountDown.setText(countdown.toString());
    	            			startRec();
	        			 }
	        		 }
        	  });
	      }
	    };
    
	    /**
	     * Calls the TimerTask and set the schedule, delay and period
	     */
	    timerCountdown.schedule(timerTaskCountdown, (1*1000), 1500);
    }
}
