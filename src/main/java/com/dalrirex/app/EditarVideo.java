/*
 * Shows a form for editing one video's title, description, category, event, tags and thumbnail,
 * and saves or deletes the video through background web requests. onCreate binds the views, fills
 * the category list and starts GetEventosTask. When that task finishes it fills the event list and
 * finds the current event, then calls showData. showData reads the video's starting values from
 * the launching Intent and closes the loading dialog that showEventos opened. Save and delete each
 * run their own AsyncTask, report the outcome to the caller through setResult and finish on
 * success.
 */
package com.dalrirex.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.dalrirex.adapter.LifestreamCategoriasAdapter;
import com.dalrirex.adapter.LifestreamEventosAdapter;
import com.dalrirex.component.FlowLayout;
import com.dalrirex.data.DataManager;
import com.dalrirex.obj.Categoria;
import com.dalrirex.obj.Evento;
import com.dalrirex.util.Utils;
import com.dalrirex.ws.request.DeleteVideoRequest;
import com.dalrirex.ws.request.EditVideoRequest;
import com.dalrirex.ws.request.GetEventosRequest;
import com.dalrirex.ws.response.DeleteVideoResponse;
import com.dalrirex.ws.response.EditVideoResponse;
import com.dalrirex.ws.response.GetEventosResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class EditarVideo extends DalrirexActivity implements OnClickListener {
  /**
   * Request codes for the two child screens; onActivityResult tells the two results apart only by
   * these distinct values.
   */
  private final int INTRODUCE_TAG = 1;
  public final int CHANGE_FOTO_REQUEST_CODE = 2;

  private Button btnAceptar;
  private Button btnDelete;
  private Button btnCategoria;
  private Button btnEvento;
  private Button btnThumbnail;
  private ListView categoriasList;
  private ListView eventosList;
  private LinearLayout panelListaCategorias;
  private LinearLayout panelListaEventos;
  private EditText txtTitle;
  private EditText txtDescription;
  private ImageView imgThumbnail;
  private FlowLayout tagLayout;

  /**
   * The old_* values come from the Intent. The new_* ids stay -1 until the user picks from a list,
   * and -1 is what the save request then carries.
   */
  private Integer vid;
  private Integer old_event_id = -1, new_event_id = -1;
  private Integer old_category_id = -1, new_category_id = -1;
  /**
   * oldThumbnail is the URL shown at start, and newThumbnail is the file path returned by the
   * picture screen. encodeThumbnail stays "" unless a new picture was chosen, so an untouched
   * thumbnail is sent as an empty string.
   */
  private String description, title, oldThumbnail = "", newThumbnail = "";
  private String encodeThumbnail = "";
  /**
   * Holds both the tags received at start and the ones added later; the whole vector is sent on
   * save.
   */
  private Vector<String> tags = new Vector<String>();

  /**
   * Index into hmEventos of the video's current event, or -1 if it was not found among the loaded
   * events.
   */
  private Integer positionEvent = -1;
  /**
   * Category rows keyed by the category id as a string, so showData can look up a name by id.
   */
  private HashMap<String, HashMap<String, String>> hmList = new HashMap<String, HashMap<String, String>>();
  private ArrayList<HashMap<String, String>> hmEventos = new ArrayList<HashMap<String, String>>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Removemos el titulo de la aplicación
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.editar_video);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    LinearLayout addTag = (LinearLayout) findViewById(R.id.edit_add_tag);
    tagLayout = (FlowLayout) findViewById(R.id.layout_tags);
    categoriasList = (ListView) findViewById(R.id.categorias_list);
    btnCategoria = (Button) findViewById(R.id.edit_categoria);
    panelListaCategorias = (LinearLayout) findViewById(R.id.panelListaCategorias);
    eventosList = (ListView) findViewById(R.id.eventList);
    btnEvento = (Button) findViewById(R.id.btnSelectEvento);
    panelListaEventos = (LinearLayout) findViewById(R.id.panelListaEventos);
    txtTitle = (EditText) findViewById(R.id.edit_title);
    txtDescription = (EditText) findViewById(R.id.edit_desc);
    imgThumbnail = (ImageView) findViewById(R.id.thumbnail);
    btnAceptar = (Button) findViewById(R.id.btn_hecho);
    btnDelete = (Button) findViewById(R.id.edit_btn_delete);
    btnThumbnail = (Button) findViewById(R.id.edit_btn_image);

    addTag.setOnClickListener(this);
    btnCategoria.setOnClickListener(this);
    btnEvento.setOnClickListener(this);
    btnAceptar.setOnClickListener(this);
    btnDelete.setOnClickListener(this);
    btnThumbnail.setOnClickListener(this);

    categoriasList.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        panelListaCategorias.setVisibility(View.GONE);
        // The clicked position indexes DalrirexApplication.Categorias directly.
        btnCategoria.setText(DalrirexApplication.Categorias.get(position).name);
        new_category_id = DalrirexApplication.Categorias.get(position).id;
      }
    });

    eventosList.setOnItemClickListener(new OnItemClickListener() {
	      @Override
	      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    	HashMap<String, String> map = hmEventos.get(position);
	        panelListaEventos.setVisibility(View.GONE);
	        new_event_id = Integer.parseInt(map.get("id"));
	        btnEvento.setText(map.get("name"));
	      }
	    });
    
    // Categories come from memory and are ready at once, while events load asynchronously;
    // showData depends on both and is therefore run from the event task's callback.
    showCategorias(); // Muestra las categorias
    showEventos(); // Muestra los eventos
  }

  public void showCategorias() {
    // Obtenemos todas las categorias de la aplicación
    for (int i = 0; i < DalrirexApplication.Categorias.size(); i++) {
      Categoria categoria = DalrirexApplication.Categorias.get(i);
      HashMap<String, String> map = new HashMap<String, String>();
      map.put("id", categoria.id.toString());
      map.put("name", categoria.name);
      // A later category with the same id replaces the earlier entry, so the map holds one row per
      // id.
      hmList.put(categoria.id.toString(), map);
    }

    LifestreamCategoriasAdapter adapter = new LifestreamCategoriasAdapter(EditarVideo.this, hmList);
    categoriasList.setAdapter(adapter);

    // Returning true consumes the event, so the list's normal handling does not run. That is why
    // onTouchEvent is called by hand below, so each gesture reaches the list exactly once.
    categoriasList.setOnTouchListener(new OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
          case MotionEvent.ACTION_DOWN:
            // Disallow ScrollView to intercept touch events.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            break;

          case MotionEvent.ACTION_UP:
            // Allow ScrollView to intercept touch events.
            v.getParent().requestDisallowInterceptTouchEvent(false);
            break;
        }

        // Handle ListView touch events.
        v.onTouchEvent(event);
        return true;
      }
    });
  }

  /**
   * The dialog stays open across the network call and is closed in showData, so the form cannot be
   * used before its data is filled in.
   */
  public void showEventos() {
    progressDialog = new ProgressDialog(EditarVideo.this);
    progressDialog.setTitle(getString(R.string.cargando));
    progressDialog.setMessage(getString(R.string.cargando));
    progressDialog.show();

    new GetEventosTask().execute();
  }

  public void showData() {
    Bundle bundle = getIntent().getExtras();

    // Bundle.getInt returns 0 when the key is missing, so a caller that sends no vid makes the
    // request use 0.
    vid = bundle.getInt("vid");

    old_category_id = bundle.getInt("category_id");
    old_event_id = bundle.getInt("event_id", -1);

    // A category id of 0 is shown with the name of the first entry in DalrirexApplication.Categorias.
    if (old_category_id == 0)
      btnCategoria.setText(DalrirexApplication.Categorias.get(0).name);
    else
      btnCategoria.setText(hmList.get(old_category_id.toString()).get("name"));

    // positionEvent is set by GetEventosTask before this method runs; showData is called only
    // after the event list has been built.
    if (positionEvent == -1)
      btnEvento.setText(getString(R.string.elige_evento));
    else
      btnEvento.setText(hmEventos.get(positionEvent).get("name"));

    // Tags arrive as tagsCount plus keys tag0, tag1 and so on. For example, tagsCount 2 reads tag0
    // and tag1, each stored for saving and drawn as a label.
    for (int i = 0; i < bundle.getInt("tagsCount"); i++) {
      tags.add(bundle.getString("tag" + i));
      createTag(bundle.getString("tag" + i));
    }

    title = bundle.getString("title") != null ? bundle.getString("title") : "";
    oldThumbnail = bundle.getString("thumbnail") != null ? bundle.getString("thumbnail") : "";
    description = bundle.getString("description") == null ? "" : bundle.getString("description");

    UrlImageViewHelper.setUrlDrawable(imgThumbnail, oldThumbnail);

    txtTitle.setText(title);
    txtDescription.setText(description);

    progressDialog.dismiss();
  }

  /**
   * Finishes without calling setResult, so the caller receives the default RESULT_CANCELED and no
   * changes.
   */
  public void onBackPressed(View v) {
    finish();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.edit_btn_image:
        Intent intent = new Intent(this, EditarFotoPerfil.class);
        startActivityForResult(intent, CHANGE_FOTO_REQUEST_CODE);
        break;

      case R.id.edit_add_tag:
        Intent intent2 = new Intent(this, IntroduceTag.class);
        startActivityForResult(intent2, INTRODUCE_TAG);
        break;

      case R.id.edit_categoria:
        panelListaEventos.setVisibility(View.GONE);
        // Opening one list closes the other, so at most one panel is shown; a second tap on the
        // same button hides it.
        panelListaCategorias.setVisibility(panelListaCategorias.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
        break;

      case R.id.btnSelectEvento:
        panelListaCategorias.setVisibility(View.GONE);
        panelListaEventos.setVisibility(panelListaEventos.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
        break;

      case R.id.btn_hecho:

        // An empty title is sent to mean "not modified", so an unchanged title is sent as "". The
        // starting values stay, so a save tried again after a failure still sends the edits.
        String newTitle, newDescription;
        if (txtTitle.getText().toString().equals(title))
          newTitle = ""; // No seteamos el title, no fue modificado
        else
          newTitle = txtTitle.getText().toString();

        if (txtDescription.getText().toString().equals(description))
          newDescription = ""; // No seteamos la descripcion, no fue modificada
        else
          newDescription = txtDescription.getText().toString();

        // The dialog shown here is dismissed in EditVideoTask.onPostExecute, whether the save
        // succeeds or fails.
        progressDialog = ProgressDialog.show(this, "Wouzee", getString(R.string.actualizando_video));

        // The argument order here must match the casts in EditVideoTask.doInBackground: title,
        // description, event id, category id, base64 thumbnail, tags.
        new EditVideoTask().execute(newTitle, newDescription, new_event_id, new_category_id, encodeThumbnail, tags);
        break;

      case R.id.edit_btn_delete:
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater factory = LayoutInflater.from(this);

        final View dialogview = factory.inflate(R.layout.dialog_layout, null);

        TextView tv_message = (TextView) dialogview.findViewById(R.id.dialog_text);

        TextView tv_title = (TextView) dialogview.findViewById(R.id.dialog_title);

        builder.setView(dialogview);

        tv_message.setText(getResources().getString(R.string.eliminar_video));

        tv_title.setText("Wouzee");

        // The dialog cannot be dismissed by back or outside taps, so the user must answer yes or
        // no; only yes starts the delete.
        builder.setCancelable(false).setPositiveButton(getResources().getString(R.string.si), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
            progressDialog = ProgressDialog.show(EditarVideo.this,
                getResources().getString(R.string.eliminando_video),
                getResources().getString(R.string.espere));
            new DeleteVideoTask().execute();
          }
        }).setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
          }
        });
        AlertDialog alert = builder.create();
        alert.setView(dialogview, 0, 0, 0, 0);
        alert.show();
        break;
      default:
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Bundle extras = null;

    if (data != null)
      extras = data.getExtras();

    // Only RESULT_OK results with extras are used; a cancelled child screen leaves the tags and
    // thumbnail unchanged.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case INTRODUCE_TAG:
          if (extras != null) {
            createTag(data.getStringExtra("tag"));
            tags.add(data.getStringExtra("tag"));
          }
          break;
        case CHANGE_FOTO_REQUEST_CODE:
          if (extras != null) {
            newThumbnail = extras.getString("path");
            imgThumbnail.setImageBitmap(null);
            Options options = new BitmapFactory.Options();
            // Decodes at a quarter of the width and height, a sixteenth of the pixels. For
            // example, a 4000x3000 photo becomes 1000x750, and that smaller bitmap is both shown
            // and encoded.
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(newThumbnail, options);
            int orientacion = EditarFotoPerfil.getOrientation(bitmap, newThumbnail);
            // Only these three right-angle values trigger a rotation; any other value leaves the
            // bitmap as decoded.
            if (orientacion == 90 || orientacion == 180 || orientacion == 270) {
              bitmap = EditarFotoPerfil.rotateBitmap(bitmap, orientacion);
            }
            imgThumbnail.setImageBitmap(bitmap);
            // The base64 text of the rotated, downsampled bitmap is what the save request sends as
            // the new thumbnail.
            encodeThumbnail = Utils.imageTobase64(bitmap);
          }
          break;
      }
    }
  }

  /**
   * Adds a tag label just before the last child of tagLayout. That last child is taken out, the
   * label is added, and the child is put back, so it always stays at the end.
   */
  public void createTag(String tag) {
    LinearLayout parentLayout = (LinearLayout) tagLayout.getChildAt(tagLayout.getChildCount() - 1);
    tagLayout.removeView(parentLayout);
    LinearLayout linearLayout = new LinearLayout(this);
    linearLayout.setLayoutParams(parentLayout.getLayoutParams());
    // Definimos el Alto para el TextView y el Linear Layout
    int alto = parentLayout.getHeight();
    linearLayout.getLayoutParams().height = alto;
    linearLayout.getLayoutParams().width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

    linearLayout.setBackgroundResource(R.drawable.img_etiqueta_9patch);
    linearLayout.setPadding(25, 5, 20, 5);
    linearLayout.setGravity(Gravity.CENTER);

    // Create child in parent
    final TextView newchild = new TextView(this);
    newchild.setLayoutParams(linearLayout.getLayoutParams());
    newchild.getLayoutParams().height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
    newchild.getLayoutParams().width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
    newchild.setText(tag);
    newchild.setTextColor(Color.WHITE);
    newchild.setGravity(Gravity.CENTER);
    
    // Cambiamos el tamaño de texto dependiendo de la densidad de pixeles
    float pixeles = getResources().getDimension(R.dimen.lifestream_categoria_size) / getResources().getDisplayMetrics().density;
    newchild.setTextSize(pixeles);

    linearLayout.addView(newchild);
    tagLayout.addView(linearLayout);

    // Re-Add parent Layout
    tagLayout.addView(parentLayout);
  }

  private class GetEventosTask extends AsyncTask<Object, Integer, ArrayList<Evento>> {

    @Override
    protected ArrayList<Evento> doInBackground(Object... params) {
      GetEventosRequest request = new GetEventosRequest();
      // The events are fetched for the signed-in user, not for the video, so the list offers every
      // event of that user.
      GetEventosResponse response = request.execute(DataManager.sharedManager().getSessionUser().id, GetEventosResponse.class);
      // A null response becomes an empty list, so onPostExecute still builds the adapter and calls
      // showData, which closes the loading dialog.
      return response != null ? response.events : new ArrayList<Evento>();
    }

    @Override
    protected void onPostExecute(ArrayList<Evento> eventos) {
      Bundle bundle = getIntent().getExtras();
      // Ids are compared as strings. If several events share the matching id, the last one's index
      // is kept.
      old_event_id = bundle.getInt("event_id", -1);
      for (int i = 0 ; i < eventos.size(); i++) {
    	Evento eventoEditar = eventos.get(i);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", eventoEditar.id.toString());
        map.put("name", eventoEditar.title);
        hmEventos.add(map);
        
        if (old_event_id.toString().equals(eventoEditar.id.toString()))
          positionEvent = i;
      }
      
      LifestreamEventosAdapter adapter = new LifestreamEventosAdapter(EditarVideo.this, hmEventos);
      eventosList.setAdapter(adapter);

      // Called here, after hmEventos and positionEvent are filled, because showData reads both.
      showData();
      
      // Same touch handling as the category list: the scrolling parent is kept from stealing
      // gestures while a finger is down on the events list.
      eventosList.setOnTouchListener(new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
          int action = event.getAction();
          switch (action) {
            case MotionEvent.ACTION_DOWN:
              // Disallow ScrollView to intercept touch events.
              v.getParent().requestDisallowInterceptTouchEvent(true);
              break;

            case MotionEvent.ACTION_UP:
              // Allow ScrollView to intercept touch events.
              v.getParent().requestDisallowInterceptTouchEvent(false);
              break;
          }

          // Handle ListView touch events.
          v.onTouchEvent(event);
          return true;
        }
      });
    }
  }
  
  private class EditVideoTask extends
      AsyncTask<Object, Integer, EditVideoResponse> {

    @Override
    protected EditVideoResponse doInBackground(Object... params) {
      // The request runs on a background thread, and the cast types must follow the order used in
      // the execute call in onClick.
      EditVideoRequest editVideo = new EditVideoRequest();
      EditVideoResponse response = editVideo
          .execute(vid, (String) params[0],
              (String) params[1], (Integer) params[2],
              (Integer) params[3], (String) params[4],
              (Vector<String>) params[5], EditVideoResponse.class);

      return response;
    }

    @Override
    protected void onPostExecute(EditVideoResponse response) {

      progressDialog.dismiss();

      // Si actualizamos con éxito
      if (response != null && response.success.equals("true")) {
        Toast.makeText(EditarVideo.this, getString(R.string.video_actualizado), Toast.LENGTH_LONG).show();

        Intent intent = new Intent();
        // The caller gets the full text now in the fields, not the empty strings sent for
        // unchanged values.
        intent.putExtra("title", txtTitle.getText().toString());
        intent.putExtra("description", txtDescription.getText().toString());
        // Seteamos a 1 para indicar que se actualizó el video
        setResult(1, intent);
        finish();
      } else {
        Toast.makeText(EditarVideo.this,
            getString(R.string.error_actualizar),
            Toast.LENGTH_LONG).show();
      }
    }
  }

  private class DeleteVideoTask extends
      AsyncTask<Object, Integer, DeleteVideoResponse> {

    @Override
    protected DeleteVideoResponse doInBackground(Object... params) {
      DeleteVideoRequest deleteVideo = new DeleteVideoRequest();
      DeleteVideoResponse response = deleteVideo
          .execute(vid, DeleteVideoResponse.class);

      return response;
    }

    @Override
    protected void onPostExecute(DeleteVideoResponse response) {

      // Closes the dialog opened in the confirmation's yes handler before the outcome is shown.
      progressDialog.dismiss();

      // Si borramos con éxito
      if (response != null && response.success.equals("true")) {
        Toast.makeText(EditarVideo.this, getString(R.string.video_borrado), Toast.LENGTH_LONG).show();

        Intent i = new Intent();
        i.putExtra("delete", true);
        // Finishing here returns to the caller with the delete extra; on failure the screen stays
        // open and shows a message.
        setResult(RESULT_OK, i);
        finish();
      } else {
        Toast.makeText(EditarVideo.this, getString(R.string.video_no_borrado), Toast.LENGTH_LONG).show();
      }
    }
  }
}
