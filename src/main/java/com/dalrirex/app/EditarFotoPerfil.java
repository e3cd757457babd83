/*
 * Lets the user take a profile photo with a live camera preview or pick one from the gallery, and
 * hands the image's file path back to the calling activity in the "path" extra. The preview is a
 * CameraView placed inside panelCameraWrapper: onResume builds it, while onPause, the back key,
 * leaving the app and camera switching tear it down through stopCamera. A capture runs through
 * jpegCallback, which decodes, turns and saves a JPEG, registers it with MediaStore and stores its
 * path in filename for the accept button. The stop flag couples capture and preview, because after
 * a shot the next tap on the capture button or the preview restarts the preview instead of
 * shooting again.
 */
package com.dalrirex.app;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalrirex.camera.CameraView;
import com.dalrirex.camera.DrawingView;
import com.dalrirex.util.Text;
import com.dalrirex.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Also listens to the focus blink animation so the touch-focus overlay can be removed once the
 * blink ends.
 */
public class EditarFotoPerfil extends DalrirexActivity implements View.OnClickListener, Animation.AnimationListener {

    private Button btn_aceptar, btn_cancelar;
    private LinearLayout cam;
    private CameraView cameraView;
    /**
     * Request code for the gallery picker; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int RESULT_LOAD_IMAGE = 2;
    private ImageButton btnFlash;
    private ImageButton btnFoto;
    private ImageView btnGaleria;
    private ImageButton btnCameraSecondary;
    /**
     * Mirrors whether the torch is on; it drives the flash button's icon and is reset whenever the
     * camera is switched.
     */
    private Boolean cameraFlashActive;
    /**
     * True while the front camera is in use; the flash button is ignored then, and captures get an
     * extra 180 degree turn.
     */
    private Boolean cameraSecondaryActive;

    boolean publishPermissions = false;
    /**
     * Set by jpegCallback once a picture is taken, marking the preview as frozen until a tap
     * restarts it.
     */
    boolean stop = false;

    private RelativeLayout panelParent;
    private LinearLayout panelCameraWrapper;

    public boolean isError = false;
    public Boolean isExitApp;
    /**
     * Full path of the last saved capture; it stays null if no capture succeeded, and the accept
     * button then returns RESULT_CANCELED.
     */
    private String filename;
    Bitmap rotatedBmp;
    private Animation animBlink;
    private DrawingView drawingView;

    public String videoURI;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolSavePantalla = false;
        isExitApp = false;
        super.onCreate(savedInstanceState);

        // Set portrait orientation
        DalrirexApplication.cameraOrientation = "portrait";

        setContentView(R.layout.editar_foto_perfil);

        // Must run after setContentView, because it looks up the gallery button view to show the
        // newest gallery image on it.
        lastImg();
        animBlink = AnimationUtils.loadAnimation(this, R.anim.focus_blink);
        animBlink.setAnimationListener(this);

        cam = (LinearLayout) findViewById(R.id.cam);
        drawingView = new DrawingView(this);


        btn_aceptar = (Button) findViewById(R.id.btn_aceptar);
        btn_cancelar = (Button) findViewById(R.id.btn_cancelar);


        panelParent = (RelativeLayout) findViewById(R.id.parent_layout);
        btnGaleria = (ImageView)  findViewById(R.id.btnGaleria);
        btnFlash = (ImageButton)  findViewById(R.id.btnFlash);
        btnCameraSecondary = (ImageButton)  findViewById(R.id.btnCameraSecondary);
        btnFoto = (ImageButton)	findViewById(R.id.btn_foto);
        panelCameraWrapper = (LinearLayout)	findViewById(R.id.panelCameraWrapper);

        btnFoto.setOnClickListener(this);
        panelCameraWrapper.setOnClickListener(this);
        btnFlash.setOnClickListener(this);
        btnCameraSecondary.setOnClickListener(this);
        btnGaleria.setOnClickListener(this);

        btn_aceptar.setOnClickListener(this);
        btn_cancelar.setOnClickListener(this);

        cam.setOnClickListener(this);

        cameraFlashActive = false;
        cameraSecondaryActive = false;

    }

    @Override
    public void onPause() {
        super.onPause();
        stopCamera();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // A new CameraView is built and attached only when there is none or it holds no camera;
        // otherwise the existing one is kept and only its preview callback is cleared.
        if (cameraView != null && cameraView.getCamera() != null) {
            cameraView.getCamera().setPreviewCallback(null);

        } else {
            isExitApp = false;
            cameraView = new CameraView(this);

            panelCameraWrapper.addView(cameraView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            initCamera();


        }

    }

    /**
     * Opens the back camera when the device reports camera hardware; with no camera the preview
     * view stays empty.
     */
    private void initCamera() {

        boolean hasCamera = checkCameraHardware(this);

        Log.v("Lifestream - has camera", (hasCamera ? "Si" : "no"));

        if (hasCamera) {
            if (cameraView != null) {
                cameraView.init(Camera.CameraInfo.CAMERA_FACING_BACK);
            }
        }

    }

    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    public void lastImg(){
        System.gc();
        ImageView img;
        String[] projection= {MediaStore.Images.Media._ID,MediaStore.Images.Media.DATA,MediaStore.Images.Media.BUCKET_DISPLAY_NAME,MediaStore.Images.Media.DATE_TAKEN,MediaStore.Images.Media.MIME_TYPE};
        // Sorted by DATE_TAKEN descending, so the first row is the newest image; column 1 is DATA,
        // the file path, following the projection order.
        Cursor c=  getContentResolver().query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI,projection, null,null,MediaStore.Images.Media.DATE_TAKEN+" DESC");



        //cargo la ultima img tomada de la galeria
        if(c.moveToFirst())
        {
            img=(ImageView)findViewById(R.id.btnGaleria);
            String imageLocation = c.getString(1);
            File imageFile = new File(imageLocation);
            if(imageFile.exists())
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 4 decodes a quarter of each dimension, so a 4000x3000 photo
                // becomes a 1000x750 thumbnail.
                options.inSampleSize = 4;
                Bitmap bm = BitmapFactory.decodeFile(imageLocation,options);

                int orientacion;
                orientacion = getOrientation(bm,imageLocation);
                // getOrientation returns -1 for images that need no turn or have unreadable EXIF
                // data, so only real EXIF rotations are applied.
                if(orientacion == 90 || orientacion == 180 || orientacion == 270){
                    bm = rotateBitmap(bm, orientacion);
                }

                img.setImageBitmap(bm);
            }
        }
        c.close();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_cancelar:
                stopCamera();
                setResult(RESULT_CANCELED);
                finish();
                break;

            // This returns the path of the last capture in the "path" extra. Without a saved
            // capture, the caller gets RESULT_CANCELED.
            case R.id.btn_aceptar:
                stopCamera();
                if (!Text.isEmpty(filename)) {
                    Intent intent = new Intent();
                    intent.putExtra("path", filename);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else{
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;

            case R.id.cam:
                // A tap on the preview restarts it after a capture froze it; otherwise it does
                // nothing.
                if (stop) {
                    cameraView.getCamera().startPreview();
                    stop = false;
                }
                break;

            case R.id.btnCameraSecondary:
                onCameraSecondaryClick();
                // The new CameraView starts with the torch off, so the flash icon and flag are
                // reset to match.
                btnFlash.setBackgroundResource(R.drawable.btn_lifestream_flash);
                stop=false;
                cameraFlashActive = false;
                break;

            case R.id.btnFlash:
                // Flash is only toggled on the back camera.
                if (!cameraSecondaryActive) {
                    onFlashClick();
                }
                break;

            //button galeria
            case R.id.btnGaleria:
                Intent i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
                break;

            //button capturar
            case R.id.btn_foto:
                // The capture button doubles as retake: with the preview frozen it restarts the
                // preview instead of taking another picture.
                if (stop) {
                    cameraView.getCamera().startPreview();
                    stop = false;
                }
                else
                {
                    cameraView.getCamera().takePicture(shutterCallback, rawCallback, jpegCallback);
                }
                break;


            default:
                break;
        }

    }


    @Override
    public void onBackPressed() {
        setScreenLocked(false);
        stopCamera();
        finish();
    }

    private void onFlashClick() {
        if (panelCameraWrapper.isClickable()) {
            Log.d("Click", "Si");
        }
        Log.d("Click", "No");
        // Cameras without flash support leave the button and state unchanged; otherwise each tap
        // flips the torch and swaps the icon.
        if (cameraView.getBoolFlashSupported()) {
            if (cameraFlashActive) {

                cameraView.stopFlash();
                cameraFlashActive = false;
                btnFlash.setBackgroundResource(R.drawable.btn_lifestream_flash);

            } else {

                cameraView.startFlash();
                cameraFlashActive = true;
                btnFlash.setBackgroundResource(R.drawable.btn_lifestream_flash_selected);

            }
        }
    }

    private void onCameraSecondaryClick() {
        if (checkCameraHardware(this)) {

            Integer nCams = Camera.getNumberOfCameras();
            // Switching needs more than one camera, a front-camera feature and a live camera; the
            // old view is stopped and removed before a new one is added, so the wrapper holds one
            // preview at a time.
            if (nCams>1 && getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT) && cameraView.getCamera()!= null) {

                stopCamera();
                cameraView = new CameraView(this);
                panelCameraWrapper.addView(cameraView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                // Toggles between back and front camera and updates the switch button's icon to
                // show which is active.
                if (cameraSecondaryActive) {

                    cameraView.init(Camera.CameraInfo.CAMERA_FACING_BACK);

                    cameraSecondaryActive = false;
                    btnCameraSecondary.setBackgroundResource(R.drawable.btn_lifestream_change_view);


                } else {

                    cameraView.init(Camera.CameraInfo.CAMERA_FACING_FRONT);

                    cameraSecondaryActive = true;
                    btnCameraSecondary.setBackgroundResource(R.drawable.btn_lifestream_change_view_selected);

                }
            }
        }
    }

    public void stopCamera() {
        if (cameraView != null) {
            cameraView.stopCamera();
            // removeViewInLayout detaches the preview without requesting a new layout pass.
            panelCameraWrapper.removeViewInLayout(cameraView);
        }
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();

        // Marks that the user left via home or another app, rather than through accept, cancel or
        // back.
        isExitApp = true;
        setScreenLocked(false);
        stopCamera();
    }

    public void setScreenLocked(Boolean locked) {
        // True keeps the screen on; false lets it turn off again.
        if (locked) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an accepted gallery pick with data is handled; a cancelled pick leaves this screen
        // open with the camera as it was.
        if (requestCode == RESULT_LOAD_IMAGE &&
                resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();

            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Move to first row. A pick with no row or no path leaves this screen open.
            if (!cursor.moveToFirst() || cursor.getColumnIndex(filePathColumn[0]) < 0) {
                cursor.close();
                return;
            }

            // The chosen image's DATA path is returned in the same "path" extra the accept button
            // uses.
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String imgDecodableString = cursor.getString(columnIndex);
            cursor.close();

            Intent intent = new Intent();
            intent.putExtra("path", imgDecodableString);
            setResult(RESULT_OK, intent);

            finish();
        }

    }

    public void touchFocus(Point tfocusRect) {

        // A blink still running from an earlier touch is cancelled and its overlay dropped, so
        // only one focus marker is ever shown.
        if(animBlink.hasEnded()==false)
        {
            animBlink.cancel();
            panelParent.removeView(drawingView);
            drawingView = null;
        }
        panelParent.removeView(drawingView);


        // A fresh overlay marks the touched point, is added over the layout and blinks;
        // onAnimationEnd removes it when the blink finishes.
        drawingView = new DrawingView(this);

        drawingView.setHaveTouch(true, tfocusRect);
        drawingView.setWillNotDraw(false);



        panelParent.requestLayout();
        panelParent.setWillNotDraw(false);
        panelParent.addView(drawingView);
        drawingView.invalidate();
        drawingView.startAnimation(animBlink);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the focus blink owns an overlay, so other animations are ignored.
        if(animation == animBlink)
            panelParent.removeView(drawingView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        public void onShutter() {
            Log.d("", "onShutter'd");
        }
    };

    Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
            Log.d("", "onPictureTaken - raw");
        }
    };


    Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
            //decode the data obtained by the camera into a Bitmap
            System.gc();
            // The camera halts its preview after a picture, so the flag is set first to make the
            // next tap restart it.
            stop=true;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoded at a quarter of each dimension, so a 3264x2448 frame becomes 816x612 before
            // saving.
            options.inSampleSize = 4;
            Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length,options);
            Log.i("", "Bitmap obtained: " + bmp);


            int width = bmp.getWidth();
            int height = bmp.getHeight();


            Matrix matrix = new Matrix();

            // Front-camera shots get a 180 degree turn; back-camera shots pass through with an
            // identity matrix.
            if (cameraSecondaryActive)
                matrix.postRotate(180);


            File dir = getDir();
            // mkdirs also creates the public Pictures directory when the device has none yet.
            if(!dir.exists())
                dir.mkdirs();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            Date now = new Date();
            // The name uses the capture time down to the second, fourteen digits, so two captures
            // in the same second share one file name.
            String fileName = String.format("Picture_%s.jpg",formatter.format(now));
            filename = dir.getPath() + File.separator + fileName;

            // Applies the front-camera turn, with filtering, to produce the bitmap that gets
            // saved.
            rotatedBmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);

            Log.i("", "Rotated Bitmap obtained: " + rotatedBmp);
            try {

                FileOutputStream outStream = new FileOutputStream(filename);

                //llegado a este punto me aseguro que la foto salga siempre vertical y no horizontal.
                fixOrientation(rotatedBmp).compress(Bitmap.CompressFormat.JPEG, 100, outStream);


                outStream.write(data);
                outStream.close();
                stop=true;

                Uri uri = Uri.parse(filename);
                // Shows the new capture on the gallery button, and registering it makes it the
                // newest MediaStore image for the next lastImg call.
                btnGaleria.setImageURI(uri);
                File file = new File(filename);

                addImageGallery(file);

                // Drops the field's reference so the large bitmap can be collected.
                rotatedBmp = null;

            } catch (FileNotFoundException e) {
                Log.e("", "Cannot find file: " + e);
                // On a write failure the path is cleared, so accepting afterwards returns
                // RESULT_CANCELED instead of a broken file.
                filename = null;
            } catch (IOException e) {
                Log.e("", "Error in input stream: "+ e);
                filename = null;
            }


        }
    };

    private File getDir() {
        // Captures go to a fixed subfolder of the device's public Pictures directory.
        File fileStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(fileStorage, "Wouzee");
    }



    private void addImageGallery(File file) {
        // Inserts a MediaStore row with the file path and JPEG MIME type so the photo appears in
        // the gallery.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath() );
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /* Photo */

    public static Bitmap rotateBitmap(Bitmap bitmap, float angle) {
        // Turns the whole bitmap about its origin without filtering; for 90 or 270 degrees width
        // and height swap, so 1000x750 becomes 750x1000.
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        return rotatedBitmap;
    }

    public static int getOrientation(Bitmap bitmap, String mediaPath){
        int orientation = -1;
        try {
            ExifInterface exif = new ExifInterface(mediaPath);

            // A missing orientation tag reads as ORIENTATION_NORMAL, which falls through to -1
            // like any other value but the three rotations.
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.d("orientation", orientation + "");
            if(orientation == ExifInterface.ORIENTATION_ROTATE_90){
                return  90;
            }
            if(orientation == ExifInterface.ORIENTATION_ROTATE_180){
                return  180;
            }
            if(orientation == ExifInterface.ORIENTATION_ROTATE_270){
                return  270 ;
            }


        } catch (Exception e) {

        }
        // Reached for a normal or unknown orientation and for any exception while reading the
        // file, so callers treat -1 as no rotation.
        return -1;
    }

    public Bitmap fixOrientation(Bitmap mBitmap) {


        // Only landscape bitmaps are turned, 90 degrees clockwise, so 816x612 becomes 612x816;
        // portrait and square bitmaps are returned as they are.
        if (mBitmap.getWidth() > mBitmap.getHeight()) {
            Matrix matrix = new Matrix();
            Log.d("", "Cambio");
            matrix.postRotate(90);

            mBitmap = Bitmap.createBitmap(mBitmap, 0,0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);

        }

        return mBitmap;
    }
}
