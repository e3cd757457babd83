/*
 * Shows the camera preview and, while DalrirexApplication.recording is set, writes each preview
 * frame and the queued audio into FFmpeg recorders. init opens the camera, picks a preview size
 * and stores the chosen width and height in the shared video properties. It also registers this
 * view as the surface callback, so surfaceCreated and surfaceChanged run only after init; they
 * attach one reusable frame buffer, apply the size and frame rate, and start the preview. Each
 * recorded frame is timestamped against DalrirexApplication.startTime and preceded by the audio
 * queued so far. Flash, zoom and touch-to-focus all change the open camera's parameters, so they
 * need init first.
 */
package com.dalrirex.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.googlecode.javacv.FFmpegFrameRecorder;
import com.googlecode.javacv.FrameRecorder;
import com.googlecode.javacv.cpp.opencv_core;
import com.dalrirex.app.EditarFotoPerfil;
import com.dalrirex.app.Lifestream;
import com.dalrirex.app.PropiedadesVideo;
import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.data.DataManager;

import java.io.IOException;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Shows the camera preview and, while DalrirexApplication.recording is set, records each preview
 * frame together with the queued audio. Audio goes to recorder and, when set, recorder2; video
 * goes only to recorder.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private final String LOG_TAG = "CameraView";

	private SurfaceHolder mHolder;
	private Camera mCamera;
	private Context context;
	/**
	 * Both flags are null until init sets them, and startFlash and stopFlash unbox them, so those
	 * methods must run after init.
	 */
	private Boolean boolFlashSupported;
	private Boolean boolFlashTorchSupported;

	/**
	 * Sized once from the first chosen preview size, at two bytes per pixel, so 640x480 gives
	 * 614400 bytes; a later init keeps this first size.
	 */
	private opencv_core.IplImage yuvIplimage = null;
	private volatile FFmpegFrameRecorder recorder;
	/**
	 * recorder receives both video and audio, while recorder2 receives only audio and may be null.
	 */
	private volatile FFmpegFrameRecorder recorder2;


	private Boolean isPreviewOn = false;	

	/**
	 * Filled by the audio capture thread and drained by sendAudio; the constructor taking a queue
	 * replaces this default with the shared one.
	 */
	private LinkedBlockingQueue<ShortBuffer> audioBuffer = new LinkedBlockingQueue<ShortBuffer>();
	private long framesXsecond = 0; 
	private long lastFrame = 0; 

	public CameraView(Context pContext) {
		super(pContext);
		this.context = pContext;
	}

	public CameraView(Context parContext,
			AttributeSet parAttrs) {
		super(parContext, parAttrs);
		this.context = parContext;
	}

	public CameraView(Context parContext,
			AttributeSet parAttrs,
			int parDefStyle) {
		super(parContext, parAttrs, parDefStyle);
		this.context = parContext;
	}

	public CameraView(Context context, LinkedBlockingQueue<ShortBuffer> pAudioBuffer) {
		super(context);
		this.context = context;
		audioBuffer = pAudioBuffer;
	}

	public void setRecorder(FFmpegFrameRecorder pRecorder, FFmpegFrameRecorder pRecorder2){
		recorder = pRecorder;
		recorder2 = pRecorder2;
	}
	
	public void init(final Integer pCamId){
		Log.w("camera","camera view");
		// If opening fails, any camera still held is released and opening is tried once more; a
		// second failure is thrown to the caller.
		try {
			mCamera = Camera.open(pCamId.intValue());
		}catch (RuntimeException e) {
			if (mCamera != null) {
				stopPreview();
				mCamera.release();
				mCamera = null;
			}
			mCamera = Camera.open(pCamId.intValue());
		}

		Camera.Parameters parameters = mCamera.getParameters();
		List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
		
		// Guarantees video properties exist, with medium quality as the default, before their
		// width is read below.
		if ( DataManager.sharedManager().getPropiedadesVideo()==null) {
			DataManager.sharedManager().setPropiedadesVideo(new PropiedadesVideo(PropiedadesVideo.Calidad.MEDIA));
		}
		Camera.Size sizeChoosen=null;
		int newSize=0;
		
		// pick the widest preview size that does not exceed the configured width
		for (int i =0;i<previewSizes.size();i++){
			Camera.Size size = previewSizes.get(i);
			// With a configured width of 640 and sizes 1280x720, 640x480 and 320x240, 1280 is too
			// wide, 640 is chosen, and 320 is not wider than 640.
			if (DataManager.sharedManager().getPropiedadesVideo().cameraImageWidth>=size.width && size.width>newSize) {
				newSize=size.width;
				sizeChoosen=size;
			} 
		}
		
		// The supported frame-rate ranges are only logged here.
		List<int[]> frameRates =parameters.getSupportedPreviewFpsRange();  
		
		for (int[] rates : frameRates){
			Log.w("SUPPORTED FRAME RATE ------",rates[0]+"-"+rates[1]);
		}
		
		// The configured width is overwritten with a size the camera supports, so every later
		// reader of these properties uses a real preview size.
		DataManager.sharedManager().getPropiedadesVideo().cameraImageWidth=sizeChoosen.width;
		DataManager.sharedManager().getPropiedadesVideo().cameraImageHeight=sizeChoosen.height;;

		Log.i("--- FORMATO VIDEO ---",""+DataManager.sharedManager().getPropiedadesVideo().cameraImageWidth+"x"+DataManager.sharedManager().getPropiedadesVideo().cameraImageHeight);

		if (yuvIplimage == null) {
			yuvIplimage = opencv_core.IplImage.create(DataManager.sharedManager().getPropiedadesVideo().cameraImageWidth, DataManager.sharedManager().getPropiedadesVideo().cameraImageHeight, opencv_core.IPL_DEPTH_8U, 2);
			Log.i(LOG_TAG, "create yuvIplimage");
		}

		boolFlashSupported = false;
		boolFlashTorchSupported = false;
		// Android returns null here when the camera has no flash modes.
		List<String> listaSupportedFlashes = parameters.getSupportedFlashModes();
		if(listaSupportedFlashes != null){
			boolFlashSupported = true;
			if(parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)){
				boolFlashTorchSupported = true;
			}
		}

		// Parameters are applied only in portrait, where the preview and the picture rotation are
		// both turned by 90 degrees.
		if(DalrirexApplication.cameraOrientation.equals("portrait")) {
			parameters.set("orientation", "portrait");
			mCamera.setDisplayOrientation(90);
			parameters.setRotation(90);

			mCamera.setParameters(parameters);
		} 

		// Install a SurfaceHolder.Callback so we get notified when the
		// underlying surface is created and destroyed.
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A preview already running is stopped before the new surface is bound.
		try {
			stopPreview();
			if (mCamera != null) {
				mCamera.setPreviewDisplay(holder);
				mCamera.setPreviewCallbackWithBuffer(this);
				Camera.Parameters camParams = mCamera.getParameters();
				// The buffer must hold one whole frame: a 640x480 preview in a 12-bit format needs
				// 640*480*12/8 = 460800 bytes.
				int frameSize = DataManager.sharedManager().getPropiedadesVideo().cameraImageWidth*DataManager.sharedManager().getPropiedadesVideo().cameraImageHeight * ImageFormat.getBitsPerPixel(camParams.getPreviewFormat()) / 8;
				byte[] frameBuffer = new byte[frameSize];
				// Only one buffer exists, so the camera delivers the next frame only after
				// onPreviewFrame returns this buffer with addCallbackBuffer.
				mCamera.addCallbackBuffer(frameBuffer);
				mCamera.setPreviewCallbackWithBuffer(this);
			}
		} catch (IOException exception) {
			// After a failed bind the camera is released and mCamera becomes null, which turns the
			// later null-guarded calls into no-ops.
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

		// Applies the size chosen in init and the configured frame rate, then starts the preview,
		// which does nothing if it is already running.
		if (mCamera != null) {
			Log.v(LOG_TAG, "Setting imageWidth: " + DataManager.sharedManager().getPropiedadesVideo().cameraImageWidth + " imageHeight: " + DataManager.sharedManager().getPropiedadesVideo().cameraImageHeight + " frameRate: " + DataManager.sharedManager().getPropiedadesVideo().frameRate);
			Camera.Parameters camParams = mCamera.getParameters();
			camParams.setPreviewSize(DataManager.sharedManager().getPropiedadesVideo().cameraImageWidth, DataManager.sharedManager().getPropiedadesVideo().cameraImageHeight);
			Log.v(LOG_TAG, "Preview Framerate: " + camParams.getPreviewFrameRate());
			camParams.setPreviewFrameRate(DataManager.sharedManager().getPropiedadesVideo().frameRate);

			mCamera.setParameters(camParams);

			mCamera.getParameters().getPreviewSize();

			startPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Runtime exceptions during teardown are swallowed, so destroying the surface never
		// throws.
		try {
			mHolder.removeCallback(this);
			if (mCamera != null) {
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
				mCamera.release();
				mCamera = null;
			}
		} catch (RuntimeException e) {
			// ignored
		}
	}

	public void startPreview() {

		// isPreviewOn keeps a second call from starting the preview again.
		if (!isPreviewOn && mCamera != null) {
			isPreviewOn = true;
			mCamera.startPreview();
			lastFrame = System.nanoTime();

		}

	}

	public void stopPreview() {
		if (mCamera != null) {
			// This call stops camera preview
			isPreviewOn = false;
			mCamera.stopPreview();
			// This also clears the frame callback, which is why surfaceCreated registers it again.
			mCamera.setPreviewCallback(null);

		}
	}
	
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// When not recording, the buffer is handed straight back so the preview keeps delivering
		// frames.
		if (yuvIplimage != null && DalrirexApplication.recording) {
			yuvIplimage.getByteBuffer().put(data);

			// A frame taken 2500 ms after startTime gets the timestamp 2500000.
			try {
				// timestamp in microseconds since the recording started
				recorder.setTimestamp(1000 * (System.currentTimeMillis()-DalrirexApplication.startTime));
				// Queued audio is written before the frame so that samples captured up to now
				// precede it.
				sendAudio();
				recorder.record(yuvIplimage);
				camera.addCallbackBuffer(data);

			} catch (FrameRecorder.Exception e) {
				// On a recorder failure the context is cast to Lifestream, marked as failed and
				// asked to end the broadcast.
				Lifestream lifeStream = (Lifestream)context;
				lifeStream.isError=true;
				lifeStream.finalizarEmision(true);
				Log.v(LOG_TAG,e.getMessage());
				e.printStackTrace();
			}
		} else {
			camera.addCallbackBuffer(data);
		}
	}

	void sendAudio() {

		// Only the buffers queued when the method starts are written; buffers added meanwhile wait
		// for the next frame, and clearing recording stops the loop early.
		int sizeBuffer = audioBuffer.size();
		while (sizeBuffer > 0 && DalrirexApplication.recording) {

			try {
				ShortBuffer buffer =  audioBuffer.take();
				
				recorder.record(buffer);
				// The same buffer goes to both recorders.
				if(recorder2!=null) recorder2.record(buffer);

			} catch (FrameRecorder.Exception e) {
				e.printStackTrace();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			sizeBuffer--;
			Thread.yield();
		}
	}

	/**
	 * Calling this again does nothing once mCamera is null.
	 */
	public void stopCamera() {

		this.stopPreview();

		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}


	}

	public Camera getCamera(){
		return this.mCamera;
	}

	public SurfaceHolder getSurfaceHolder(){
		return this.mHolder;
	}

	/**
	 * Torch mode is preferred and FLASH_MODE_ON is the fallback; the result tells whether any
	 * flash mode was set.
	 */
	public Boolean startFlash() {

		Boolean flashStatus;

		if (boolFlashSupported) {
			Camera.Parameters parFlas = mCamera.getParameters();
			if (boolFlashTorchSupported) {
				parFlas.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			} else {
				parFlas.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
			}
			mCamera.setParameters(parFlas);
			flashStatus = true;
		} else {
			flashStatus = false;
		}
		return flashStatus;
	}


	public Boolean stopFlash() {

		Boolean flashStatus;

		if (boolFlashSupported) {
			Camera.Parameters parFlas = mCamera.getParameters();
			parFlas.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			mCamera.setParameters(parFlas);
			flashStatus = true;
		} else {
			flashStatus = false;
		}
		return flashStatus;
	}
	
	public void startMicro() {
		
	}
	
	public void stopMicro(){
		
	}

	public Boolean getBoolFlashSupported(){
		return boolFlashSupported;
	}

	public Boolean isZoomSupported(){
		Camera.Parameters params = mCamera.getParameters();
		if (params.isZoomSupported()) {
			return true;
		} else {
			return false;
		}
	}
	
	public int getMaxZoom(){
		Camera.Parameters params = mCamera.getParameters();
		return params.getMaxZoom();
	}

	/**
	 * The camera accepts zoom values from 0 up to getMaxZoom.
	 */
	public void setZoom(int zoom){
		Camera.Parameters params = mCamera.getParameters();
		params.setZoom(zoom);
		mCamera.setParameters(params);
	}
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a finger-down on API 14 or later is handled, but every touch event is reported as
		// consumed.
		if (mCamera != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH
				&& event.getAction() == MotionEvent.ACTION_DOWN) {

			float x = event.getX();
			float y = event.getY();

			float touchMajor = event.getTouchMajor();
			float touchMinor = event.getTouchMinor();

			Rect touchRect = new Rect((int)(x - touchMajor/2), (int)(y - touchMinor/2), (int)(x + touchMajor/2), (int)(y + touchMinor/2));

			// map view coordinates to the camera's -1000..1000 area space
			Rect focusArea = new Rect();
			// Integer math maps the view to -1000..1000: on a view 1080 wide, left 540 becomes
			// 540*2000/1080-1000 = 0.
			focusArea.set(touchRect.left * 2000/this.getWidth() - 1000, touchRect.top * 2000/this.getHeight() - 1000, touchRect.right * 2000/this.getWidth() - 1000, touchRect.bottom * 2000/this.getHeight() - 1000);
			// In portrait the display shows the sensor turned 90 degrees clockwise: the view's y runs
			// along the sensor's x, and its x against the sensor's y.
			if(DalrirexApplication.cameraOrientation.equals("portrait")) {
				// A rectangle with left -100, top -200, right 100, bottom 0 becomes left -200, top
				// -100, right 0, bottom 100.
				focusArea.set(focusArea.top, -focusArea.right, focusArea.bottom, -focusArea.left);
			}

			Camera.Parameters param = mCamera.getParameters();
			if( param.getMaxNumFocusAreas() > 0) {
				List<String> supportedFocusModes = param.getSupportedFocusModes();
				if(supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)){
					param.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
				}

				final List<Camera.Area> areas = new ArrayList<Camera.Area>();
				// A weight of 1000 is the largest that Camera.Area allows.
				areas.add(new Camera.Area(focusArea, 1000));                
				param.setFocusAreas(areas);

				if(param.getMaxNumMeteringAreas() > 0) {
					param.setMeteringAreas(areas);
				}

				// Parameters are applied only when the rectangle lies strictly inside -1000..1000,
				// so touches reaching the view's edge are skipped.
				if(focusArea.right<1000 && focusArea.left>-1000 && focusArea.top<1000 && focusArea.bottom>-1000){

					mCamera.setParameters(param);
					if (context instanceof Lifestream) ((Lifestream)context).touchFocus(new Point((int) x,(int) y));
					else if (context instanceof EditarFotoPerfil) ((EditarFotoPerfil)context).touchFocus(new Point((int) x,(int) y));

					// The focus result is ignored.
					mCamera.autoFocus(new Camera.AutoFocusCallback() {
						@Override
						public void onAutoFocus(boolean success, Camera camera) {
						}

					});
				}
			}


		}
		return true;
	}


}
