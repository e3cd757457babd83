/*
 * Lets the user pick a device video from the MediaStore, give it a title, description and
 * category, and hand it to SubirVideo for upload. onCreate wires the views and listeners and fills
 * the category list. onResume loads the first gallery page once, and scrolling to the end of the
 * grid loads further pages of 16 into hmVideoList, which backs the grid adapter. Tapping a cell
 * marks the selection. The OK button then builds a thumbnail and the intent extras, starts the
 * upload screen for request code 2 and blocks this window's input until onActivityResult either
 * finishes with RESULT_OK or shows an error dialog.
 */
package com.dalrirex.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrirex.adapter.SubirVideoAdapter;
import com.dalrirex.adapter.SubirVideoCategoriasAdapter;
import com.dalrirex.obj.Categoria;
import com.dalrirex.util.Dialogs;
import com.dalrirex.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class SubirVideoSelect extends DalrirexActivity implements View.OnClickListener{

  private EditText                        txtTitle;
  private EditText                        txtDesc;
  private ListView                        categoriasList;
  private TextView                        btnOk;
  private Button                          btnCategoria;
  private SubirVideoAdapter               adapter;
  private LinearLayout                    panelListaCategorias;
  /**
   * Holds the selected row's map from hmVideoList, and stays null until a grid cell is tapped,
   * which the OK button checks.
   */
  private HashMap<String, String>         video_selected;
  private final int                       INTRODUCE_TAG = 1;
  private TextView                        empty;

  Cursor                                  cursor;
  CursorLoader                            cursorLoader;
  private GridView                        videoGallery_list;
  private LinearLayout                    videoGallery_loading;
  private TextView                        text_first_loading;

  /**
   * Guards loadData against running again while a page is being read.
   */
  private Boolean                         videoGallery_searching;
  /**
   * Holds the cursor position of the next page to read, and advances by videoGallery_limit after
   * each page that yields rows.
   */
  private int                             videoGallery_start;
  private int                             videoGallery_limit;
  private Boolean                         videoGallery_firstLoad  = true;
  private Vector<String>                  tags                    = new Vector<String>();
  String                                  targetPath              = Environment.getExternalStorageDirectory().getAbsolutePath();
  private ArrayList<HashMap<String, String>>  hmList              = new ArrayList<HashMap<String,String>>();
  private ArrayList<HashMap<String, String>>  hmVideoList         = new ArrayList<HashMap<String,String>>();
  private boolean                         isFirstLoad             = true;

  /**
   * Stays 0 when no category is picked, and is then sent as the upload's category.
   */
  private int                             id_category             = 0;

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.subir_video_select);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    categoriasList        = (ListView)findViewById(R.id.categorias_list_upload);
    btnCategoria          = (Button)findViewById(R.id.upload_categoria);
    panelListaCategorias  = (LinearLayout)findViewById(R.id.panelListaCategorias);
    videoGallery_list     = (GridView)findViewById(R.id.videoGallery_list);
    videoGallery_loading  = (LinearLayout)findViewById(R.id.videoGallery_loading);
    text_first_loading    = (TextView)findViewById(R.id.text_first_loading);
    empty                 = (TextView)findViewById(R.id.text_empty);
    btnOk                 = (TextView)findViewById(R.id.btn_OK);
    txtTitle              = (EditText)findViewById(R.id.upload_title);
    txtDesc               = (EditText)findViewById(R.id.upload_desc);

    // Funcion boton
    btnCategoria.setOnClickListener(this);
    btnOk.setOnClickListener(this);


    videoGallery_searching    = false;
    videoGallery_start        = 0;
    videoGallery_limit        = 16;
    videoGallery_firstLoad    = true;

    categoriasList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The clicked position indexes DalrirexApplication.Categorias directly. This works only
          // while the list rows are built from that list in the same order, as showCategorias
          // does.
          Categoria categoria = DalrirexApplication.Categorias.get(position);
        panelListaCategorias.setVisibility(View.GONE);
        btnCategoria.setText(categoria.name);
        id_category = categoria.id;
      }
    });

    videoGallery_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Log.d("Refresco", "Posicion " + position + " seleccionada");
        // Clears the flag on every other row so only the tapped row is marked "1", then the
        // adapter is refreshed to redraw the marks.
        for(int i = 0; i < hmVideoList.size(); i++) {
          HashMap<String, String>   item = hmVideoList.get(i);
          item.put("selected", ((i == position) ? "1" : "0"));
        }
        adapter.notifyDataSetChanged();

        // Actualiza el selected
        video_selected = hmVideoList.get(position);
      }
    });

    // Carga mas videos cuando llega al final del scroll
    videoGallery_list.setOnScrollListener(new AbsListView.OnScrollListener() {
      public void onScrollStateChanged(AbsListView view, int scrollState) {};
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads when the last visible row reaches the end of what is loaded. Example: with
        // firstVisibleItem 8, visibleItemCount 8 and 16 items, 8 + 8 >= 16 triggers the next page.
        if( ((firstVisibleItem + visibleItemCount) >= totalItemCount) && !videoGallery_searching ) {
          updateVideoGallery();
        }
      }
    });

    // Muestra las categorias de video
    showCategorias();
  }

  public void updateVideoGallery() {
    loadData();
  }

  /**
   * Reads one page of videoGallery_limit rows from the MediaStore cursor starting at
   * videoGallery_start and appends them to hmVideoList. It creates the grid adapter on the first
   * call and refreshes it afterwards. The CursorLoader is built only on the first load, but each
   * call runs loadInBackground directly on the calling thread, so every page comes from a fresh
   * cursor that is closed at the end.
   */
  public void loadData() {
    if(!videoGallery_searching) {
      videoGallery_searching = true;
      String[] mediaColumns = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.VideoColumns.TITLE, MediaStore.Images.Media.MIME_TYPE };
      BitmapFactory.Options bmo = new BitmapFactory.Options();
      bmo.inSampleSize          = 4;

      if(videoGallery_firstLoad) {
        hmList    = new ArrayList<HashMap<String, String>>();
        cursorLoader = new CursorLoader(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, null);
      }

      cursor = cursorLoader.loadInBackground();
      int cursorInitAt  = videoGallery_start;
      // Example: with start 16 and limit 16 the page covers rows 16 through 31.
      int cursorLastAt  = videoGallery_start + videoGallery_limit - 1;
      int current       = cursorInitAt;

      // Once start passes the row count this block is skipped and videoGallery_searching is left
      // true, so no later scroll loads anything more. Example: with 20 videos the second call
      // reads rows 16 to 19 and moves start to 32, and the third call stops here.
      if( videoGallery_start <= 0 || videoGallery_start < cursor.getCount()) {
        videoGallery_loading.setVisibility(View.VISIBLE);

        // moveToPosition fails on an empty cursor, and the empty-state text is shown instead of
        // rows.
        if (cursor.moveToPosition(cursorInitAt)) {
          empty.setVisibility(View.GONE);

          do {
            int id              = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            String path         = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            String title        = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE));

            HashMap<String, String> item  = new HashMap<String, String>();
            item.put("id", String.valueOf(id));
            item.put("path", path);
            item.put("title", title);
            item.put("thumb", "");
            item.put("selected", "0");

            hmVideoList.add(item);

        current++;
      } while (current <= cursorLastAt && cursor.moveToNext());
          // Advances by the full limit even for a short final page, so the next call finds start
          // at or past the count.
          videoGallery_start += videoGallery_limit;
    }
    else
      empty.setVisibility(View.VISIBLE);

        // Actualiza el adaptador
        if( videoGallery_firstLoad ) {
        // Later pages are appended to the same hmVideoList and shown through notifyDataSetChanged.
        adapter               = new SubirVideoAdapter(this, hmVideoList);
        videoGallery_list.setAdapter(adapter);
        videoGallery_firstLoad = false;
            text_first_loading.setVisibility(View.GONE);
      }
      else {
        adapter.notifyDataSetChanged();
      }

      videoGallery_searching  = false;
      videoGallery_loading.setVisibility(View.GONE);
    }
      cursor.close();
  }
  }

  /**
   * Builds one id-and-name row per entry of DalrirexApplication.Categorias, in list order, which
   * the category click handler depends on.
   */
  public void showCategorias() {
	Categoria categoria;
    HashMap<String, String> item;

    for(int i = 0; i < DalrirexApplication.Categorias.size(); i++) {
      categoria  = DalrirexApplication.Categorias.get(i);
      item        = new HashMap<String, String>();
      item.put("id", categoria.id.toString());
      item.put("name", categoria.name);
    hmList.add(item);
    }
    // Establece el adaptador
    SubirVideoCategoriasAdapter adapter = new SubirVideoCategoriasAdapter(this, hmList);
    categoriasList.setAdapter(adapter);
    // Asks the parent not to intercept touches from press to release so the category list can
    // scroll inside a scrolling parent. It then passes each event to the list itself and reports
    // it consumed.
    categoriasList.setOnTouchListener(new View.OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {
            // Disallow ScrollView to intercept touch events.
            int action = event.getAction();
            switch ( action ) {
              case MotionEvent.ACTION_DOWN:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;

              case MotionEvent.ACTION_UP:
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
   * Takes a View so a layout can bind it as a click handler. It is an overload and does not
   * replace the system back callback, which already finishes the screen in DalrirexActivity.
   */
  public void onBackPressed(View v) {
    finish();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Only the first resume loads the gallery; without this, later resumes, such as returning from
    // the upload screen, would load another page.
    if( isFirstLoad == true ) {
      updateVideoGallery();
      isFirstLoad = false;
  }
  }

  public void onClick(View v) {
    switch( v.getId() ) {
      case R.id.btn_OK:
        // An upload needs a selected video; without one only an alert is shown.
        if( video_selected == null )
        {
          Dialog alertDialog = Dialogs.newAlertDialog(this, "Wouzee", getString(R.string.selecciona_video), "OK");
          alertDialog.show();
        }
        else
        {
          // Obtiene el bitmap de miniatura
          ContentResolver crThumb     = getContentResolver();
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inSampleSize        = 4;
          // Fetches the MICRO_KIND thumbnail for the chosen video's MediaStore id.
          Bitmap curThumb             = MediaStore.Video.Thumbnails.getThumbnail(crThumb, Integer.parseInt(video_selected.get("id")), 
            MediaStore.Video.Thumbnails.MICRO_KIND, options);
          String thumb                = Utils.getThumbnailURI(this, curThumb);

          // Lanza el activity de subida del video
          Bundle extras = new Bundle();
          // These keys match the ones SubirVideo reads in onCreate.
          extras.putString("video_title",       txtTitle.getText().toString());
          extras.putString("video_description", txtDesc.getText().toString());
          extras.putString("video_thumbnail",   thumb);
          extras.putString("video_file_uri",    video_selected.get("path"));
          extras.putInt("id_category",          id_category);
          // Blocks focus and touches on this window while the upload screen runs, and
          // onActivityResult clears the same flags.
          getWindow().addFlags(
              WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
              | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
              | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
          );

          // Abre la siguiente actividad
          Intent i = new Intent(this, SubirVideo.class);
          i.putExtras(extras);
          // Request code 2 is the only one onActivityResult handles.
          startActivityForResult(i, 2);
        }
        break;
      case R.id.upload_categoria:
        panelListaCategorias.setVisibility(panelListaCategorias.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        break;
      default:
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Any result for code 2 restores input to this window first.
    if(requestCode == 2)
    {
      getWindow().clearFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
      );

      // A successful upload closes this screen too and passes RESULT_OK on. Any other result keeps
      // it open with an error dialog so the user can try again.
      if(resultCode == Activity.RESULT_OK)
      {
        setResult(Activity.RESULT_OK);
        finish();
      }
      else
      {
        Dialog alertDialog = Dialogs.newAlertDialog(this, "Wouzee", getString(R.string.error_actualizar), "Aceptar");
        alertDialog.show();
      }
    }
  }
}
