/*
 * Uploads a chosen video file in fixed-size Base64 chunks while showing a percentage bar. onCreate
 * reads the title, description, thumbnail path, file path and category from the launching intent
 * and starts UploadVideoTask at once. The task sends the first chunk with a POST, takes the new
 * video's id from that reply and sends every later chunk with a PATCH to that id. onPostExecute
 * then ends the screen with RESULT_OK or RESULT_CANCELED for the caller.
 */
package com.dalrirex.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrirex.util.Utils;
import com.dalrirex.ws.request.SubirVideoRequest;
import com.dalrirex.ws.response.SubirVideoResponse;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class SubirVideo extends DalrirexActivity implements View.OnClickListener{

  private View      viewProgress;
  private String    video_title;
  private String    video_description;
  private String    video_thumbnail;
  private String    video_uri;
  /**
   * The id_category extra overwrites this in onCreate, and Bundle.getInt yields 0 when the key is
   * missing.
   */
  private Integer   category_id = 4;
  private Integer   event_id    = 0;

  private TextView      txtPorcentaje;
  private LinearLayout  panelPorcentaje;

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.subir_video);

    // The window takes neither focus nor touches, so input passes through to whatever lies behind
    // it while the upload runs.
    getWindow().addFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

    txtPorcentaje   = (TextView)findViewById(R.id.txtPorcentaje);
    viewProgress    = findViewById(R.id.viewProgress);
    panelPorcentaje = (LinearLayout)findViewById(R.id.panelPorcentaje);

    // Obtiene los datos del intent
    Bundle extras     = getIntent().getExtras();
    video_title       = extras.getString("video_title");
    video_description = extras.getString("video_description");
    video_thumbnail   = extras.getString("video_thumbnail");
    video_uri         = extras.getString("video_file_uri");
    category_id       = extras.getInt("id_category");

    // Sube el video
    new UploadVideoTask().execute();
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  /**
   * The background task calls this after each chunk, so the view updates are posted to the UI
   * thread. Example: with 3 parts, part 2 gives 200 / 3 = 66% in integer math and a bar weight of
   * about 0.667 against the panel's weight sum of 1.0.
   */
  public void OnUploadPart(Integer totalParts, Integer part) {
    final Integer   _totalParts = totalParts;
    final Integer   _part       = part;

    runOnUiThread(new Runnable() {
      public void run() {
        int   percent     = ((_part * 100) / _totalParts);
        float weightPart  = (1.0f / _totalParts) * _part;

        txtPorcentaje.setText(String.valueOf(percent) + "%");
        viewProgress.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, weightPart));
      }
    });
  }

  /**
   * Fills a new array of the given length from the stream's current position, so successive calls
   * walk the file in order. An IOException is printed and the array is returned as it stands.
   */
  public byte[]	inputStreamToBytes(InputStream is, Integer offset, Integer length) {
    byte[]	bytes	= new byte[length];

    try{
      is.read(bytes, 0, length);
    } catch(IOException e) {
      e.printStackTrace();
    }
    return bytes;
  }

  private class UploadVideoTask extends AsyncTask<Object, Integer, SubirVideoResponse>{

    @Override
    protected SubirVideoResponse doInBackground(Object... params) {
      // A sample size of 4 decodes the thumbnail at a quarter of its width and height, before it
      // is re-encoded as PNG and turned into Base64.
      BitmapFactory.Options bmo = new BitmapFactory.Options();
      bmo.inSampleSize          = 4;

      ByteArrayOutputStream stream_thumbnail = new ByteArrayOutputStream();
      Bitmap bm           = BitmapFactory.decodeFile(video_thumbnail, bmo);
      bm.compress(Bitmap.CompressFormat.PNG, 100, stream_thumbnail);
      ByteArrayInputStream	inputStream	  = new ByteArrayInputStream(stream_thumbnail.toByteArray());
      Bitmap bitmap_thumbnail             = BitmapFactory.decodeStream(inputStream);
      String videoThumbnail               = Utils.imageTobase64(bitmap_thumbnail);

      SubirVideoRequest request   = new SubirVideoRequest();
      File file                   = new File(video_uri);
      String extension			      = Utils.getFileExtension(video_uri);
      long videoLength            = file.length();
      Integer partSize            = 20000;
      Integer isReadOffset        = 0;
      // Example: a 50000-byte file gives ceil(2.5) = 3 parts of 20000, 20000 and 10000 bytes. An
      // empty file gives 0 parts, so the loop never runs and the null response cancels the screen.
      Integer totalParts          = (int) Math.ceil((double) videoLength / partSize);
      SubirVideoResponse response = null;
      Integer videoId             = 0;

      panelPorcentaje.setWeightSum(1.0f);

      InputStream is              = null;
      try {
        is              = new BufferedInputStream(new FileInputStream(file));

        for(Integer part = 1; part <= totalParts; part++) {
          // Only the last chunk can be shorter: it shrinks to the bytes left between the offset
          // and the file length.
          if( (isReadOffset + partSize) > videoLength )
            partSize = (int) (videoLength - isReadOffset);

          byte[] bytesPart		      = inputStreamToBytes(is, isReadOffset, partSize);
          isReadOffset                += partSize;
          String videoPartEncoded     = Base64.encodeToString(bytesPart, Base64.DEFAULT);

          // The first chunk creates the video by POST, and its reply supplies the id that every
          // later PATCH targets. Each chunk carries the same data-URI prefix and the same
          // thumbnail.
          if( part == 1 ) {
            videoPartEncoded	= "data:video/" + extension + ";base64," + videoPartEncoded;
            response = request.executePost(video_title, video_description, event_id, category_id, videoPartEncoded, videoThumbnail, part, totalParts, SubirVideoResponse.class);
          }
          else {
            videoPartEncoded		= "data:video/" + extension + ";base64," + videoPartEncoded;
            response = request.executePatch(videoId, video_title, video_description, event_id, category_id, videoPartEncoded, videoThumbnail, part, totalParts, SubirVideoResponse.class);
          }

          // Progress is shown before the reply is checked, so a failing part still advances the
          // bar.
          OnUploadPart(totalParts, part);

          // Si hubo error en la subida del video
          if( response == null )
            break;
          else if( !response.success.equals("true") )
            break;

          // Si no se ha obtenido el ID del video todavia
          if( part == 1 )
            videoId = response.video.id;
        }
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      }

      // Cerrar stream de InputStream
      try {
        if( is != null )
          is.close();
      } catch (IOException e) {
        e.printStackTrace();
      }

      return response;
    }

    protected void onPostExecute(SubirVideoResponse response) {
      // Either way the screen finishes, and SubirVideoSelect reads the result code in
      // onActivityResult. On success the thumbnail file passed in by the caller is deleted first.
      if(response != null && response.success.equals("true"))
      {
        // Borra el thumbnail propio del video
        File f = new File(video_thumbnail);
        if(f.exists())
          f.delete();
        setResult(Activity.RESULT_OK);
        finish();
      }
      else
      {
        setResult(Activity.RESULT_CANCELED);
        finish();
      }
    }
  }

  public void onClick(View v) {
  }
}
