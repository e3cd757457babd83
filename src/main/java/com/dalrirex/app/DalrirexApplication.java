/*
 * Holds process-wide static state for the app and the logic of its own back stack. Screens are
 * recorded as DalrirexPantalla entries in the list kept by DataManager.sharedManager().
 * savePantalla pushes a new entry or replaces the last one, and the get methods read the last
 * entry as the active screen. goBack pops entries and then either reloads the screen it lands on
 * or finishes the current activity. It uses sessionOpened to skip login screens and
 * stopCameraVideoPantallaBeforeBack to halt capture or playback on the screen being left. onCreate
 * sets up the global ImageLoader, and the nested receiver forwards push messages to
 * GCMIntentService.
 */
package com.dalrirex.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TabWidget;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dalrirex.GCMIntentService;
import com.dalrirex.data.DataManager;
import com.dalrirex.db.DalrirexSQLiteHelper;
import com.dalrirex.obj.Categoria;
import com.dalrirex.obj.ViewHolder;
import com.dalrirex.util.Text;

import java.util.ArrayList;
import java.util.HashMap;

public class DalrirexApplication extends Application {
	
	public DalrirexPantalla pantallaToLoad;
	public static Context context;
	
	public static SQLiteDatabase dbWritable = null, dbReadable = null;
	public static ArrayList<Categoria> Categorias 	= new ArrayList<Categoria>();
	public static HashMap<Integer, ViewHolder> viewHolderList;
	
	public static DalrirexPantalla pantallaReferer		= null;
	public static ProgressDialog dialog;
	public static int sampleAudioRateInHz = 44100;
	public static String cameraOrientation = "landscape";
	/**
	 * Network policy read by checkCopiaLocal, either "WIFI" or "3G"; any other value makes that
	 * check return false.
	 */
	public static String copiaLocal 	= "WIFI";
	public static String language 		= "";
	public static String country 		= "";
	public static String ffmpeg_link	= "rtmp://";
	
	public static String urlDalrirexLink 	= "rtsp://media.streamapp.example:1935/origin";
	public static String webPath		= "http://api.streamapp.example/v1.0/";
	public static String REG_ID; 
	
	public static Boolean isFirstInApp  = true;
	public static long startTime= 0;
	public static Boolean recording = false;
	
	public static Boolean showMenuTabLifeStream = true;
	public static Boolean isShowingMenuTabLifeStream = false;
	public static String SENDER_ID = "YOUR_GCM_SENDER_ID";
		
	@Override
    public void onCreate() {
     super.onCreate();
     
     // Initialising ImageLoader in Application.onCreate means it is ready before any activity uses
     // it; the configuration is built with default settings from the application context.
     ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).build(); 
     ImageLoader.getInstance().init(config);
     }
	
	/**
	 * Opens the database on the first call and caches it in the static field; later calls return
	 * the cached handle and ignore contexto. The writable and readable handles each come from
	 * their own helper instance.
	 */
	public static SQLiteDatabase getDbWritable(Context contexto) {
		if( dbWritable == null ) {
			DalrirexSQLiteHelper sqliteHelper = new DalrirexSQLiteHelper(contexto);
			dbWritable = sqliteHelper.getWritableDatabase();
		}
		return dbWritable;
	}
	public static SQLiteDatabase getDbReadable(Context contexto) {
		if( dbReadable == null ) {
			DalrirexSQLiteHelper sqliteHelper = new DalrirexSQLiteHelper(contexto);
			dbReadable = sqliteHelper.getReadableDatabase();
		}
		return dbReadable;
	}
	/**
	 * Hides the keyboard through the window token of the focused view; when nothing has focus
	 * there is no token, so the call is skipped.
	 */
	public static void hideSoftKeyboard(Activity activity) {
	   InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
	   View  view = activity.getCurrentFocus();
	   if( view != null ) {
		   inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	   }
	}
	
	/**
	 * The last history entry is the screen on view; with an empty history get(-1) throws
	 * IndexOutOfBoundsException, so callers need at least one saved screen.
	 */
	public static int getActivePlaceHolder() {
		DalrirexPantalla ultimaPantalla = DataManager.sharedManager().getPantallas().get(
																				DataManager.sharedManager().getPantallas().size() - 1 );
		return ultimaPantalla.placeHolder;
	}
	
	/**
	 * Unlike getActivePlaceHolder, an empty history yields null instead of throwing.
	 */
	public static Fragment getActiveFragment() {
		Fragment activeFragment = null;
		DalrirexPantalla ultimaPantalla = null;
		if( DataManager.sharedManager().getPantallas().size() > 0 ) {
			ultimaPantalla = DataManager.sharedManager().getPantallas().get(
																			DataManager.sharedManager().getPantallas().size() - 1 );
			activeFragment = ultimaPantalla.fragment;
		}
		return activeFragment;
	}
	
	/**
	 * Home resets the history so it becomes the root entry. A screen is pushed only when the
	 * history is empty or the last entry holds a different fragment class, so reopening the same
	 * class is not stacked: its entry then takes the new instance, the one on screen.
	 */
	public static void savePantalla(Class activityClass, String tabId, int placeHolder, Fragment fragment) {						
		// Clearing before the lookup below leaves ultimaPantalla null, so Home is always added as
		// the first entry.
		if( fragment.getClass().equals(Home.class) ) {//Limpiamos
			DataManager.sharedManager().getPantallas().clear();
		}
		
		DalrirexPantalla ultimaPantalla = null;
		
		if( DataManager.sharedManager().getPantallas().size() > 0 ) {
			ultimaPantalla = DataManager.sharedManager().getPantallas().get(
																			DataManager.sharedManager().getPantallas().size() - 1 );
		}
		
		Class fragmentClass = fragment.getClass();
		// If the last entry's fragment is null, control falls to the else branch and that entry is
		// overwritten rather than pushed on.
		if( ultimaPantalla == null || (ultimaPantalla.fragment != null && !ultimaPantalla.fragment.getClass().equals(fragmentClass)) ) {
			// Caps the history. With six or more entries, the oldest entry after the root at index
			// 0 is dropped before the push, so a push never grows the list past six. For example,
			// pushing F onto [Home, A, B, C, D, E] gives [Home, B, C, D, E, F].
			if( DataManager.sharedManager().getPantallas().size() > 5 ) {
				DataManager.sharedManager().getPantallas().remove(1);
			}
			DataManager.sharedManager().getPantallas().add(
					new DalrirexPantalla(activityClass, tabId, placeHolder, fragment, fragment.getArguments())
					);
		} else {
			DataManager.sharedManager().getPantallas().set(DataManager.sharedManager().getPantallas().size() - 1,
					new DalrirexPantalla(activityClass, tabId, placeHolder, fragment, fragment.getArguments()));
		}
	}
	
	
	/**
	 * On a root screen (the Home tab, Splash, InicioSesion, or Discover with no session) it asks
	 * the user to confirm leaving the app. Otherwise it pops back to the previous screen, skipping
	 * login screens while a session is open, and then shows that screen again or finishes the
	 * current activity.
	 */
	public static void goBack() {
		if( DataManager.sharedManager().getPantallas().size() > 0 ) {
			final DalrirexPantalla ultimaPantalla = DataManager.sharedManager().getPantallas().get(
																						DataManager.sharedManager().getPantallas().size() - 1 );
			if( (ultimaPantalla.activityClass.equals(DalrirexTabs.class) 
					  && ultimaPantalla.fragment.getClass().equals(Home.class))
				|| ultimaPantalla.activityClass.equals(Splash.class) 
				|| ultimaPantalla.activityClass.equals(InicioSesion.class)
				|| (ultimaPantalla.fragment.getClass().equals(Discover.class) && !sessionOpened())
				){
			
				// The dialog is built on the activity of the last fragment, so that fragment must
				// be attached.
				AlertDialog.Builder builder = new AlertDialog.Builder(ultimaPantalla.fragment.getActivity());
				LayoutInflater inflater = LayoutInflater.from(ultimaPantalla.fragment.getActivity());
		        View dialogview = inflater.inflate(R.layout.dialog_layout, null);
		        TextView tv_message = (TextView)dialogview.findViewById(R.id.dialog_text);
		        TextView tv_title = (TextView)dialogview.findViewById(R.id.dialog_title);
		        builder.setView(dialogview);
		        tv_message.setText(context.getResources().getString(R.string.salir));
		        tv_title.setText("Streamapp");
				builder.setCancelable(false)
						.setPositiveButton(context.getResources().getString(R.string.si), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Yes empties the history and then finishes the current activity.
								DataManager.sharedManager().getPantallas().clear();
								ultimaPantalla.getActivity().finish();
							}
						}).setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();												
			} else {
				// penultimaPantalla starts as the last entry. Each loop pass removes the entry at
				// countPantallas and looks at the entry that is now last. For example, with a
				// session open and history [Home, A, Login, B], B is removed and Login is found,
				// so the loop goes on, removes Login and stops at A.
				int countPantallas = DataManager.sharedManager().getPantallas().size() - 1;
				DalrirexPantalla penultimaPantalla = DataManager.sharedManager().getPantallas().get( countPantallas );
				Boolean isActivityLoginRegister = false;
				//Va restando las pantallas hasta que encuentra la primera pantalla de navegación valida
				do {
					if( penultimaPantalla != null ) {
						DataManager.sharedManager().getPantallas().remove(countPantallas);				
						penultimaPantalla = ( DataManager.sharedManager().getPantallas().size() > 0?
																								DataManager.sharedManager().getPantallas().get(countPantallas - 1):
																									 null);
						if ( penultimaPantalla != null ) {
							Class fragmentPantalla = penultimaPantalla.fragment.getClass();
							if(fragmentPantalla != null) {
								isActivityLoginRegister = (fragmentPantalla.equals(LoginEmailForm.class) || 
						    			   fragmentPantalla.equals(InicioSesion.class));
							
							} else {
								isActivityLoginRegister = false;
							}
						} else {
							isActivityLoginRegister = false;
						}
					}
									
					countPantallas = countPantallas - 1;
				} while( isActivityLoginRegister && sessionOpened());
							
				if( penultimaPantalla != null ) {
					// The target's own entry is removed as well, so in the example the history
					// becomes [Home] before A is shown again.
					DataManager.sharedManager().getPantallas().remove( DataManager.sharedManager().getPantallas().size() - 1);
					// Stops the camera or player of the screen being left, even when the current
					// activity is finished next.
					stopCameraVideoPantallaBeforeBack(ultimaPantalla);
					
					// When both screens share an activity, the tabs activity reloads the target in
					// place and any other activity does nothing more here. When the activities
					// differ, the current one is finished.
					if( ultimaPantalla.activityClass.equals(penultimaPantalla.activityClass) ) {
						if( ultimaPantalla.activityClass.equals(DalrirexTabs.class) ) {
							DalrirexTabs tabActivity = (DalrirexTabs)penultimaPantalla.getActivity();
							// The livestream tab is reloaded through the tabs fragment rather than
							// from the stored fragment class and extras.
							switch (penultimaPantalla.placeHolder) {
								case R.id.tab_livestream:
									DalrirexTabsFragment tabsFragment = (DalrirexTabsFragment) tabActivity.getSupportFragmentManager()
																							.findFragmentById(R.id.tabs_fragment);
									tabsFragment.loadTab(R.id.tab_livestream);
									break;
								default:
									tabActivity.loadFragment(penultimaPantalla.tabId, penultimaPantalla.placeHolder, 
															 penultimaPantalla.fragment.getClass(), penultimaPantalla.extras);
								break;
							}
							TabWidget tabWidget = (TabWidget) tabActivity.findViewById(android.R.id.tabs);
							tabWidget.setVisibility(View.VISIBLE);
						}
					} else {
						ultimaPantalla.getActivity().finish();
					}
				} else {
					// No earlier screen is left in the history, so the current activity is
					// finished.
					ultimaPantalla.getActivity().finish();
				}
				System.out.println("BACK");
			}
		}
	}

	/**
	 * Classes are matched exactly with equals, so a subclass of PreLifestream, Player or
	 * EditarLiveFire is not stopped. The EditarLiveFire cast goes through the fragment's activity,
	 * which must be attached.
	 */
	public static void stopCameraVideoPantallaBeforeBack(DalrirexPantalla pantalla) {
		if( pantalla.activityClass.equals(DalrirexTabs.class) ) {
			if( pantalla.fragment.getClass().equals(PreLifestream.class) ) {
				((PreLifestream)pantalla.fragment).stopCamera();
			}
			
			if( pantalla.fragment.getClass().equals(Player.class) ) {
				((Player)pantalla.fragment).stopPlayer();
			}
		}
		if( pantalla.activityClass.equals(EditarLiveFire.class) ) {
			((EditarLiveFire)pantalla.getActivity()).stopCamera();
		}
	}
	
	/**
	 * True only when the session token is non-empty per Text.isEmpty and a session user is set.
	 */
	public static Boolean sessionOpened() {
		Boolean opened = false;		
		
		if( !Text.isEmpty(DataManager.sharedManager().getSessionToken()) &&
			DataManager.sharedManager().getSessionUser() != null ) {			
			opened = true;
		}
		return opened;
	}
	
	/**
	 * Requires a non-empty history whose last fragment is attached to an activity. "WIFI" accepts
	 * Wi-Fi only, while "3G" accepts either network.
	 */
	public static Boolean checkCopiaLocal() {
		DalrirexPantalla ultimaPantalla = DataManager.sharedManager().getPantallas().get(
																					DataManager.sharedManager().getPantallas().size() - 1 );
		ConnectivityManager connManager = (ConnectivityManager) ultimaPantalla.fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		Boolean connectionAllowed;
		// mobile gets a null check because getNetworkInfo returns null for a network type the
		// device lacks. For example, with copiaLocal set to "3G", Wi-Fi down and mobile
		// connecting, the third branch returns true.
		if( (copiaLocal.equals("WIFI") && wifi.isConnectedOrConnecting()) ) {
 			connectionAllowed = true;
		}else if( (copiaLocal.equals("WIFI") && !wifi.isConnectedOrConnecting()) ) {
			connectionAllowed = false;
		}else if( (copiaLocal.equals("3G") && ( (mobile != null && mobile.isConnectedOrConnecting()) || wifi.isConnectedOrConnecting() ) ) ) {
			connectionAllowed = true;
		}else {
			connectionAllowed = false;
		}
		
		return connectionAllowed;
	}
	
	public static class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
	    // Estas líneas inician un servicio en el mismo contexto mientras mantiene el dispositivo despierto
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        // Redirects the received intent to GCMIntentService in this package and starts it as a
	        // wakeful service, so a wake lock is held while it starts; RESULT_OK is then set as
	        // the broadcast's result code.
	        ComponentName comp = new ComponentName(context.getPackageName(), GCMIntentService.class.getName());
	        // Iniciamos el servicio para que el dispositivo se mantenga despierto
	        startWakefulService(context, (intent.setComponent(comp)));
	        setResultCode(Activity.RESULT_OK);
	    }
	}
	
}
