/*
 * Hosts a five-tab TabHost and turns each tab press into a screen change. Tabs that need a session
 * send signed-out users to the login activity (request 100), first saving the current screen as
 * the referer; signed-in users get a fragment chosen in loadTab and placed by the hosting
 * DalrirexTabs activity or by updateTab. The middle tab can instead open an animated three-button
 * menu (showButtons/HideButtons) for a live broadcast, a fast live broadcast or an upload. The
 * TabHost sits in a static field so those static helpers can reach it, which means they only work
 * after onCreateView has run. onPause, onActivityResult and onResume share onResult and
 * onResultCallback: a result queues a callback that the next onResume runs, while the first resume
 * opens the tab the activity asked for.
 */
package com.dalrirex.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.Toast;

import com.dalrirex.data.DataManager;
import com.dalrirex.db.WouzeeData;
import com.dalrirex.obj.AppLog;
import com.dalrirex.util.Database;
import com.dalrirex.util.Text;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Tab presses are handled by click listeners set on each tab indicator in onActivityCreated, not
 * by onTabChanged.
 */
public class DalrirexTabsFragment extends Fragment implements TabHost.OnTabChangeListener {


private static final String TAG = "FragmentTabs";

private View mRoot;
/**
 * Static so showButtons and HideButtons can find views without an instance; each onCreateView
 * overwrites it, so they act on the most recently inflated layout.
 */
private static TabHost mTabHost;
/**
 * When true, the next onResume skips opening the initial tab. onActivityCreated and onResume both
 * reset it to false.
 */
public Boolean boolReloadingFragment = false;

@Override
public void onAttach(Activity activity) {
        super.onAttach(activity);
}
 
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
		
        // Inflated with no parent; the TabHost must be looked up before setupTabs, which reads
        // mTabHost.
        mRoot = inflater.inflate(R.layout.dalrirex_tabs_fragment, null);
        mTabHost = (TabHost)mRoot.findViewById(android.R.id.tabhost);
        setupTabs();
        return mRoot;
}

public static TabHost getTabHost(){
	return mTabHost;
}
 
 
@Override
public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained instance keeps onResult, onResultCallback and the other fields across
        // configuration changes.
        setRetainInstance(true);
   
   // The instructions overlay closes on tap and takes the pop-up menu down with it.
   final RelativeLayout instrucciones = (RelativeLayout) getTabHost().findViewById(R.id.instrucciones);
   instrucciones.setOnClickListener(new View.OnClickListener() {
	   @Override
	   public void onClick(View v) {
		   instrucciones.setVisibility(RelativeLayout.GONE);
		   DalrirexTabsFragment.HideButtons(getActivity());
	   }
   });
   // Fast live works only with an open session. The progress dialog goes into a static on
   // DalrirexApplication so onActivityResult request 6 can dismiss it.
   final ImageView videoFast = (ImageView) getTabHost().findViewById(R.id.tabsImageFast);
   videoFast.setOnClickListener(new View.OnClickListener() {
	   @Override
	   public void onClick(View v){
		   
		   DalrirexTabsFragment.HideButtons(getActivity());
		   if(DalrirexApplication.sessionOpened())
			{
				//GoTo Lifestream@
				//Reiniciar Lifestream
				DalrirexApplication.dialog = ProgressDialog.show(getActivity(), "Wouzee",
		                  DalrirexApplication.context.getResources().getString(R.string.cargando)); 
				    		
				Handler handle = new Handler();
			
				// The Handler is bound to the main looper here, so the Runnable runs on the UI
				// thread 400 ms after the tap.
				handle.postDelayed(new Runnable(){

					public void run() {
	
					Intent i;
					String fechaFinal;
					// The title ends with the current time as hours:minutes day-month-year.
					SimpleDateFormat formatoFechaFinal = new SimpleDateFormat("HH:mm dd-MM-yyyy");
					Date d = new Date(System.currentTimeMillis());
					fechaFinal = formatoFechaFinal.format(d);
					i = new Intent(getActivity(), Lifestream.class);
					i.putExtra("liveFire", true);
					// Takes the first category, so DalrirexApplication.Categorias must be non-empty
					// here.
					i.putExtra("video_categoria_id", DalrirexApplication.Categorias.get(0).id);
					i.putExtra("video_categoria", DalrirexApplication.Categorias.get(0).name);
					i.putExtra("video_titulo", "#LiveFire by " + DataManager.sharedManager().getSessionUser().username + " " + fechaFinal);
					i.putExtra("video_publish_facebook", "0");
					i.putExtra("video_publish_twitter", "0");
					i.putExtra("video_publish_text", "");
					// Request 6 comes back to onActivityResult, which opens EditarLiveFire with
					// the result's extras.
					startActivityForResult(i, 6);
					}
	
				},400);
			}
	   }
   });
   // On the PreLifestream screen this starts the stream directly, unless a social login is in
   // progress. On any other screen it saves the current screen as referer and loads the livestream
   // tab.
   final ImageView video = (ImageView) getTabHost().findViewById(R.id.tabsImageEmitir);
   video.setOnClickListener(new View.OnClickListener() {
	   @Override
	   public void onClick(View v) {
		   DalrirexTabsFragment.HideButtons(getActivity());
		   
		   if(DalrirexApplication.sessionOpened() && DalrirexApplication.getActiveFragment() != null
				   && DalrirexApplication.getActiveFragment().getClass().equals(PreLifestream.class))
		   {
			   // The current screen is the last entry of the screen list, so this assumes the list
			   // is not empty.
			   DalrirexPantalla pantallaActual = DataManager.sharedManager().getPantallas().get(DataManager.sharedManager().getPantallas().size() - 1);
			   PreLifestream prelifestream = (PreLifestream) pantallaActual.fragment;
			   if(!prelifestream.logingSocial){
				   prelifestream.goToLifestream();
			   }
		   }else{
			   DalrirexPantalla pantallaActual = DataManager.sharedManager().getPantallas().get(DataManager.sharedManager().getPantallas().size() - 1);
			   // The referer is a copy of the current screen tagged with DalrirexTabs as its
			   // activity; onActivityResult request 100 reloads it after login.
			   DalrirexApplication.pantallaReferer = new DalrirexPantalla(DalrirexTabs.class, pantallaActual.tabId, pantallaActual.placeHolder, pantallaActual.fragment, pantallaActual.extras );
			   loadTab(R.id.tab_livestream);
		   }
	   }
	});  
  final ImageView subirVideo = (ImageView) getTabHost().findViewById(R.id.tabsImageSubirVideo);
   subirVideo.setOnClickListener(new View.OnClickListener() {
	   @Override
	   public void onClick(View v) {
		   DalrirexTabsFragment.HideButtons(getActivity());
		   Intent i = new Intent(getActivity(), SubirVideoSelect.class);
		   // Started through this fragment, so the result of request 3 comes back to its
		   // onActivityResult.
		   startActivityForResult(i, 3);
	   }
	});
   // The listener registered here has an empty body. Setting click listeners on the indicator
   // views replaces TabWidget's own tab-switching listener, so the selected tab only changes
   // through setCurrentTab in updateTab and onResume.
   mTabHost.setOnTabChangedListener(this);
   int numberOfTabs = mTabHost.getTabWidget().getChildCount();
	//Recorremos el array de los tabs, y asignamos el click            
   for (int t = 0 ; t< numberOfTabs; t++){
	   // The loop index is copied into a final local so the anonymous listener can capture it.
	   final int iTabActual = t;
       //Si se hace clic en el tab especificado             
       mTabHost.getTabWidget().getChildAt(t).setOnClickListener(new View.OnClickListener() {                    
          @Override                    
          public void onClick(View v) {
        	  // A playing Player is stopped before any navigation.
        	  if(DalrirexApplication.getActiveFragment() != null){
        		  if(DalrirexApplication.getActiveFragment().getClass().equals(Player.class))
        		  {
					   Player videoDetalle = (Player) DalrirexApplication.getActiveFragment();
        			   videoDetalle.stopPlayer();
        		  }
        	  }
        	  DalrirexApplication.hideSoftKeyboard(getActivity());
        	  // Only logged. Because automatic switching is replaced, this is the tab that was
        	  // current before the click.
        	  String tabId = getTabHost().getCurrentTabTag();
          	  Log.d(TAG, "onTabChanged(): tabId=" + tabId);
              // Indexes follow the addTab order in setupTabs: 0 home, 1 notifications, 2
              // livestream, 3 discover, 4 profile.
              switch(iTabActual){
              	case 0:
              			  {
                    		  // Signed out: save the current screen as referer (only if the screen
                    		  // list is not empty) and start login with request 100. Signed in:
                    		  // close the pop-up menu and load the tab.
                    		  if(!DalrirexApplication.sessionOpened())
                    		  {
                    			  if(DataManager.sharedManager().getPantallas().size() > 0){
                    				  DalrirexPantalla pantallaActual = DataManager.sharedManager().getPantallas().get(DataManager.sharedManager().getPantallas().size() - 1);
                    				  DalrirexApplication.pantallaReferer = new DalrirexPantalla(DalrirexTabs.class, pantallaActual.tabId, pantallaActual.placeHolder, pantallaActual.fragment, pantallaActual.extras );
                    			  }
                    			  Intent i = new Intent(getActivity(), InicioSesion.class);
                    			  startActivityForResult(i, 100);
                    		  }else{
                    			  DalrirexTabsFragment.HideButtons(getActivity());
                    			  loadTab(R.id.tab_inicio);
                    		  }
              				  }
              	break;
              	case 1:
              	  {
              		  if(!DalrirexApplication.sessionOpened())
          			  {
                		if(DataManager.sharedManager().getPantallas().size() > 0){
                			DalrirexPantalla pantallaActual = DataManager.sharedManager().getPantallas().get(DataManager.sharedManager().getPantallas().size() - 1);
           				   	DalrirexApplication.pantallaReferer = new DalrirexPantalla(DalrirexTabs.class, pantallaActual.tabId, pantallaActual.placeHolder, pantallaActual.fragment, pantallaActual.extras );
                		}
          				  Intent i = new Intent(getActivity(), InicioSesion.class);
          				  startActivityForResult(i, 100);
          				  }
          			  	  else{
                		  			DalrirexTabsFragment.HideButtons(getActivity());
                		  			loadTab(R.id.tab_centro_noti);
                		  }
            				  }
              	break;
              	case 2:
              		{
              			// With a session and an active fragment, the livestream tab either starts
              			// the stream (on the PreLifestream screen) or toggles the pop-up menu.
              			// Otherwise it saves the referer and calls loadTab, which itself redirects
              			// to login when the token check fails.
              			if(DalrirexApplication.sessionOpened() && DalrirexApplication.getActiveFragment() != null){
            					   DalrirexPantalla pantallaActual = DataManager.sharedManager().getPantallas().get(DataManager.sharedManager().getPantallas().size() - 1);
            					   if(pantallaActual.tabId.equals(DalrirexTabs.TAB_PRELIVESTREAM)){
            				
            						   PreLifestream prelifestream = (PreLifestream) pantallaActual.fragment;
            						   
            						   if(!prelifestream.logingSocial){
            							   prelifestream.goToLifestream();
            						   }
            					   }else{
            						   // Toggle: showMenuTabLifeStream true and menu hidden shows
            						   // it; menu already showing hides it; showMenuTabLifeStream
            						   // false always hides.
            						   if(DalrirexApplication.showMenuTabLifeStream && !DalrirexApplication.isShowingMenuTabLifeStream){
            							   DalrirexTabsFragment.showButtons(getActivity());
            						   }else{
            							   DalrirexTabsFragment.HideButtons(getActivity());
            						   }   
            				  }
            				}
            				else {
        						  if(DataManager.sharedManager().getPantallas().size() > 0){
        							  DalrirexPantalla pantallaActual = DataManager.sharedManager().getPantallas().get(DataManager.sharedManager().getPantallas().size() - 1);
        						   	DalrirexApplication.pantallaReferer = new DalrirexPantalla(DalrirexTabs.class, pantallaActual.tabId, pantallaActual.placeHolder, pantallaActual.fragment, pantallaActual.extras );
        						  }
        						  DalrirexTabsFragment.HideButtons(getActivity());
        						  loadTab(R.id.tab_livestream);
        					  }
              		}
              	break;
              	
              	case 3:
                	   {
                		   if(!DalrirexApplication.sessionOpened())
              			  {
                		   	if(DataManager.sharedManager().getPantallas().size() > 0){
                		   			DalrirexPantalla pantallaActual = DataManager.sharedManager().getPantallas().get(DataManager.sharedManager().getPantallas().size() - 1);
               				   		DalrirexApplication.pantallaReferer = new DalrirexPantalla(DalrirexTabs.class, pantallaActual.tabId, pantallaActual.placeHolder, pantallaActual.fragment, pantallaActual.extras );
                		   	}
              				  Intent i = new Intent(getActivity(), InicioSesion.class);
              				  startActivityForResult(i, 100);
              				  }
                		   		else
              					{
                		   			DalrirexTabsFragment.HideButtons(getActivity());
                		   			loadTab(R.id.tab_discover);
              					}
              				  }
              	break;
              	
              	case 4:
                	   {
                		   if(!DalrirexApplication.sessionOpened())
              			  {
                		   	if(DataManager.sharedManager().getPantallas().size() > 0){
                		   			DalrirexPantalla pantallaActual = DataManager.sharedManager().getPantallas().get(DataManager.sharedManager().getPantallas().size() - 1);
               				   		DalrirexApplication.pantallaReferer = new DalrirexPantalla(DalrirexTabs.class, pantallaActual.tabId, pantallaActual.placeHolder, pantallaActual.fragment, pantallaActual.extras );
                		   	}
              				  Intent i = new Intent(getActivity(), InicioSesion.class);
              				  startActivityForResult(i, 100);
              				  }
                		   		else
                		   		{
                		   			DalrirexTabsFragment.HideButtons(getActivity());
                		   			loadTab(R.id.tab_perfil);
                		   		}
              				  }
              	break;
              	default:
              		break;
              }
          }             
       });        
	}
   boolReloadingFragment = false;
}
    
/**
 * A session counts as valid only when the token is non-empty and a session user exists. Home loads
 * without that check; the other four tabs go to login (request 100) when it fails.
 */
public  void loadTab(int tab){
	Boolean tokenOk = false;
	if (!Text.isEmpty(DataManager.sharedManager().getSessionToken())) {
  		if(DataManager.sharedManager().getSessionUser() != null){
  			tokenOk = true;
  		}
  	}
  	// May be null when the fragment is detached. Only the home branch checks for null; the other
  	// branches cast getActivity() again.
  	DalrirexTabs dalrirexTabs = (DalrirexTabs) getActivity();
  	Intent i;
	switch(tab){
		case R.id.tab_inicio:
			
			
	      	Fragment newFragment = null;
	      	if(dalrirexTabs != null){
	      		// A pending id from the activity opens Home with "id" (and "type" when positive).
	      		// Both are reset to -1 so a later load of the home tab does not repeat the jump.
	      		if(dalrirexTabs.id > 0){
	      			//Pantalla por id
		      		newFragment = new Home();
			        Bundle extras = new Bundle();
			        extras.putInt("id", dalrirexTabs.id);
			        dalrirexTabs.id = -1;
			        if(dalrirexTabs.type > 0){
			        	extras.putInt("type", dalrirexTabs.type);
			        	dalrirexTabs.type = -1;
			        }
			        newFragment.setArguments(extras);
	      		}
	      		// A pending video id replaces any fragment built just above. Example: id=5 and
	      		// vid=9 give Home with only vid=9 in its arguments, while id is still cleared.
	      		if(dalrirexTabs.vid > 0){
	      			//video id
	      		    newFragment = new Home();
				    Bundle extras = new Bundle();
				    extras.putInt("vid", dalrirexTabs.vid);
				    newFragment.setArguments(extras);
				    dalrirexTabs.vid = -1;
	      		}
	      	}
		    // Without pending ids, home gets a fresh Home with no arguments.
		    if(newFragment == null){
		    	updateTab(DalrirexTabs.TAB_HOME, R.id.tab_inicio, new Home());
		    }
		    else{
		    	updateTab(DalrirexTabs.TAB_HOME, R.id.tab_inicio, newFragment);
		    }
		break;
		case R.id.tab_centro_noti:
			  // Notifications, livestream, discover and profile share one pattern: login on a
			  // failed token check, otherwise the activity's loadFragment with that tab's tag,
			  // placeholder and fragment class.
			  if(!tokenOk){
				  i = new Intent(getActivity(), InicioSesion.class);
				  startActivityForResult(i, 100);
			  }
			  else{
				  ((DalrirexTabs) getActivity()).loadFragment(DalrirexTabs.TAB_CENTRO_NOTI, R.id.tab_centro_noti, Busqueda.class, null);
			  }
	    	  
	    	
		break;
		case R.id.tab_livestream:
			  if(!tokenOk){
				  i = new Intent(getActivity(), InicioSesion.class);
				  startActivityForResult(i, 100);
			  }
			  else{
				  ((DalrirexTabs) getActivity()).loadFragment(DalrirexTabs.TAB_PRELIVESTREAM, R.id.tab_livestream, PreLifestream.class, null);
			  }
		break;
		case R.id.tab_discover:
			
			  if(!tokenOk){
				  i = new Intent(getActivity(), InicioSesion.class);
				  startActivityForResult(i, 100);
			  }
			  else{
				  ((DalrirexTabs) getActivity()).loadFragment(DalrirexTabs.TAB_DISCOVER, R.id.tab_discover, Discover.class, null);
			  }
			break;
			
		case R.id.tab_perfil:
			
			  if(!tokenOk){ 
				  i = new Intent(getActivity(), InicioSesion.class);
				  startActivityForResult(i, 100);
			  }
			  else{
				  ((DalrirexTabs) getActivity()).loadFragment(DalrirexTabs.TAB_PERFIL, R.id.tab_perfil, Perfil.class, null);
			  }
			break;
	}
}

/**
 * The order of addTab calls fixes the tab indexes 0 to 4 that every switch in this class relies
 * on.
 */
private void setupTabs() {
	
    mTabHost.setup(); // you must call this before adding your tabs!
    mTabHost.addTab(newTab(DalrirexTabs.TAB_HOME, R.drawable.selector_menu_img_home, R.string.tab_inicio, R.id.tab_inicio));
    mTabHost.addTab(newTab(DalrirexTabs.TAB_CENTRO_NOTI, R.drawable.selector_menu_img_centro_noti, R.string.tab_center, R.id.tab_centro_noti));
    mTabHost.addTab(newTab(DalrirexTabs.TAB_PRELIVESTREAM, R.drawable.rec_tab_lifestream, R.string.tab_lifestream, R.id.tab_livestream));
    mTabHost.addTab(newTab(DalrirexTabs.TAB_DISCOVER, R.drawable.selector_menu_img_discover, R.string.tab_discover, R.id.tab_discover));
    mTabHost.addTab(newTab(DalrirexTabs.TAB_PERFIL, R.drawable.selector_menu_img_perfil, R.string.tab_perfil, R.id.tab_perfil));
   
}

/**
 * Each tab gets its own inflated indicator. tabContentId must be a view id inside
 * dalrirex_tabs_fragment.
 */
private TabHost.TabSpec newTab(String tag, int drawableIcon, int labelId, int tabContentId) {
    Log.d(TAG, "buildTab(): tag=" + tag);
   
    // Each tab gets its own indicator inflated from tabs_bg; only its icon is set.
    final View indicator = LayoutInflater
            .from(mTabHost.getContext())
            .inflate(R.layout.tabs_bg, null);
    ImageView img = (ImageView) indicator.findViewById(R.id.tabsImage);
    img.setImageResource(drawableIcon);
    TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag);
    tabSpec.setIndicator(indicator);
    tabSpec.setContent(tabContentId);
    return tabSpec;
}

/**
 * Records the requested screen as pantallaToLoad on the application, selects the matching tab,
 * then swaps the fragment into the placeholder. The fragment's arguments are stored as they are,
 * so a new Home() records null extras.
 */
public void updateTab(String tabId, int placeholder,
                      Fragment fragment) {
        ((DalrirexApplication)getActivity().getApplicationContext())
                .pantallaToLoad =
                        new DalrirexPantalla(getActivity().getClass(),
                                tabId, placeholder, fragment,
                                fragment.getArguments());
        // Placeholder ids map to the same indexes as setupTabs; an id not listed leaves the
        // selected tab unchanged.
        switch(placeholder){
			case R.id.tab_inicio:
				mTabHost.setCurrentTab(0);
			break;
			case R.id.tab_centro_noti:
				mTabHost.setCurrentTab(1);
			break;
			case R.id.tab_livestream:
				mTabHost.setCurrentTab(2);
			break;
			case R.id.tab_discover:
				mTabHost.setCurrentTab(3);
			break;
			case R.id.tab_perfil:
				mTabHost.setCurrentTab(4);
			break;
		}

        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The active fragment is removed explicitly, in addition to whatever replace removes from
        // the placeholder.
        if(DalrirexApplication.getActiveFragment() != null){
        	fragmentTransaction.remove(DalrirexApplication.getActiveFragment());
        }
        // On the back stack, so Back reverses the swap.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(placeholder, fragment);
        // Commits even after the activity has saved its state; such a transaction can be lost if
        // that state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
}

/**
 * Set by onPause and onActivityResult and cleared by onResume. Example: on first launch it is
 * false, so onResume opens the initial tab; after returning from any other activity it is true, so
 * onResume only runs a queued callback.
 */
private Boolean onResult = false;
/**
 * Work queued by onActivityResult. Android delivers the result before onResume, so it runs once
 * the fragment has resumed.
 */
private Callable<Object> onResultCallback = null;
@Override
public void onPause() {
	super.onPause();
	// Marks that the next resume is a return, not the first start.
	onResult = true;
	if(DalrirexApplication.getActiveFragment() != null){
		   if(DalrirexApplication.getActiveFragment().getClass().equals(Player.class))
		   {
			   Player videoDetalle = (Player) DalrirexApplication.getActiveFragment();
			   videoDetalle.stopPlayer();
		   } 
	   } 
}

@Override
public void onResume() {
	super.onResume();
	
	// First resume: open the tab requested by the activity (dalrirexTabs.tab, a tab resource id),
	// else Home. Later resumes only run a pending result callback.
	if(!boolReloadingFragment && !onResult){
		
		DalrirexTabs dalrirexTabs = (DalrirexTabs) getActivity();
		if(dalrirexTabs != null &&  dalrirexTabs.tab > 0){
			switch(dalrirexTabs.tab){
				case R.id.tab_inicio:
					mTabHost.setCurrentTab(0);
				break;
				case R.id.tab_centro_noti:
					mTabHost.setCurrentTab(1);
				break;
				case R.id.tab_livestream:
					mTabHost.setCurrentTab(2);
				break;
				case R.id.tab_discover:
					mTabHost.setCurrentTab(3);
				break;
				case R.id.tab_perfil:
					mTabHost.setCurrentTab(4);
				break;
			}
			// For the home tab, loadTab passes through updateTab, which selects the same tab
			// again.
			this.loadTab(dalrirexTabs.tab);
			
		}else{
			this.loadTab(R.id.tab_inicio);
		}
	}else if(onResult && onResultCallback != null){
		try {
			onResultCallback.call();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// Cleared so a callback runs once and a later resume without a new result does nothing.
	boolReloadingFragment = false;
	onResult = false;
	onResultCallback = null;
}

/**
 * Left empty; tab handling lives in the indicator click listeners.
 */
@Override
public void onTabChanged(String tabId) {
}
 
 @Override
 public void onActivityResult(int requestCode, int resultCode, Intent data) {
         // Se supone que tenemos el resultado en código de retorno
   	 	 onResult = true;
         switch (requestCode) {
         case 100:
        	 
        	 // Login result by default reopens the referer screen. resultCode 1 replaces that with
        	 // Home; resultCode 2 starts login again with request 1, which has no case below and
        	 // so only sets onResult.
        	 onResultCallback = new Callable<Object>() {
        		 // Reads the referer saved before login was started.
        		 public Object call()  {
        			 ((DalrirexTabs) getActivity()).loadFragment(DalrirexApplication.pantallaReferer.tabId, DalrirexApplication.pantallaReferer.placeHolder, DalrirexApplication.pantallaReferer.fragment.getClass(), DalrirexApplication.pantallaReferer.extras);
        			
        			 return null;
        		 }
        	   	};
        	
                 switch (resultCode) {
                 case 1:
                		 onResultCallback = new Callable<Object>() {
                    		 public Object call()  {
                    			 ((DalrirexTabs) getActivity()).loadFragment(DalrirexTabs.TAB_HOME, R.id.tab_inicio, Home.class, null);
                    			 return null;
                    		 }
                    	   	};
                         break;
                 case 2:
                		 onResultCallback = new Callable<Object>() {
                    		 public Object call()  {
                    			 Intent i = new Intent(getActivity(), InicioSesion.class);
 				        		  startActivityForResult(i, 1);
                    			 return null;
                    		 }
                    	   	};
                         break;
                 }
                 break;
         // Runs at once, not deferred, and ignores resultCode: it loads Home and shows the upload
         // toast.
         case 3:
        	 ((DalrirexTabs) getActivity()).loadFragment(DalrirexTabs.TAB_HOME, R.id.tab_inicio, Home.class, null);
        	 Toast.makeText(getActivity(), "El vídeo se ha subido correctamente", Toast.LENGTH_LONG).show();
        	 break;
         // Runs only when the result has data. It dismisses the dialog from the fast-live button
         // and passes the returned video to EditarLiveFire; the title is read from the
         // "video_title" key.
         case 6:
        	 if(data != null){
        		if(DalrirexApplication.dialog != null){
             		DalrirexApplication.dialog.dismiss();
             	}
        		Bundle bundle = data.getExtras();
        		Intent i = new Intent(getActivity(), EditarLiveFire.class);
        		i.putExtra("vid",bundle.getInt("vid"));
        		i.putExtra("video_categoria_id", bundle.getInt("video_categoria_id"));
				i.putExtra("video_categoria", bundle.getString("video_categoria"));
				i.putExtra("video_titulo", bundle.getString("video_title"));
				i.putExtra("video_publish_facebook", "0");
				i.putExtra("video_publish_twitter", "0");
				i.putExtra("video_publish_text", "");
				startActivity(i);
        	 }
        	 break;
         }
 }

/**
 * Static and reliant on mTabHost, so it works only after this fragment's view exists.
 */
public static void showButtons(Activity activity){
	 
	 final RelativeLayout layout = (RelativeLayout) getTabHost().findViewById(R.id.tablifestreammenu);
	 final ImageView video = (ImageView) getTabHost().findViewById(R.id.tabsImageEmitir);
	 final ImageView videoFast = (ImageView) getTabHost().findViewById(R.id.tabsImageFast);
	 final ImageView subirVideo = (ImageView) getTabHost().findViewById(R.id.tabsImageSubirVideo);
     final Animation animationCenterIn = AnimationUtils.loadAnimation(activity, R.anim.center_button_anim_in);
     final Animation animationLeftIn = AnimationUtils.loadAnimation(activity, R.anim.left_button_anim_in);
     final Animation animationRightIn = AnimationUtils.loadAnimation(activity, R.anim.right_button_anim_in);
     
     
     // Made visible before the animations start so the buttons can be seen moving in.
     layout.setVisibility(RelativeLayout.VISIBLE);
      
     // Only the centre animation has a listener; when it ends the menu is raised above its
     // siblings.
     animationCenterIn.setAnimationListener(new Animation.AnimationListener()  {
			@Override
			public void onAnimationEnd(Animation arg0) {
				
				layout.bringToFront();
				layout.getParent().bringChildToFront(layout);
				
				
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
      });
     
     video.startAnimation(animationCenterIn);
     videoFast.startAnimation(animationLeftIn);
     subirVideo.startAnimation(animationRightIn);
     
     // The livestream tab reads this flag to decide whether its next tap shows or hides the menu.
     DalrirexApplication.isShowingMenuTabLifeStream = true;
     
     // Instructions show only while the last stored log's count is positive. Each showing lowers
     // it by one and saves it, so a count of 3 gives three more showings.
     final AppLog log = WouzeeData.getLastLog(activity);
     if(log != null && log.getCount() > 0){
    	 //mostrar Instrucciones
    	 RelativeLayout instrucciones = (RelativeLayout) getTabHost().findViewById(R.id.instrucciones);
    	 instrucciones.setVisibility(RelativeLayout.VISIBLE);   	  
    	 instrucciones.bringToFront();
		 // Raised again after the instructions so the menu stays above them.
		 layout.bringToFront();
		 
		 log.setCount(log.getCount() - 1);
		 Database.saveData(DalrirexApplication.getDbWritable(DalrirexApplication.context), log);
	    
     }
}

/**
 * Starts the exit animations at once. The menu layout becomes GONE only when the centre animation
 * ends.
 */
public static void HideButtons(Activity activity){
	final ImageView video = (ImageView) getTabHost().findViewById(R.id.tabsImageEmitir);
	final ImageView videoFast = (ImageView) getTabHost().findViewById(R.id.tabsImageFast);
	final ImageView subirVideo = (ImageView) getTabHost().findViewById(R.id.tabsImageSubirVideo);
	final Animation animationCenterOut = AnimationUtils.loadAnimation(activity, R.anim.center_button_anim_out);
    final Animation animationLeftOut = AnimationUtils.loadAnimation(activity, R.anim.left_button_anim_out);
    final Animation animationRightOut = AnimationUtils.loadAnimation(activity, R.anim.right_button_anim_out);
    // Looked up on the activity, not the TabHost; the tab bar is brought back in front of the menu
    // right away.
    TabWidget tabs = (TabWidget)activity.findViewById(android.R.id.tabs);
    tabs.getParent().bringChildToFront(tabs);
    animationCenterOut.setAnimationListener(new Animation.AnimationListener()  {
		@Override
		public void onAnimationEnd(Animation arg0) {
			final RelativeLayout layout = (RelativeLayout) getTabHost().findViewById(R.id.tablifestreammenu);
			layout.setVisibility(RelativeLayout.GONE);
		}
		@Override
		public void onAnimationRepeat(Animation arg0) {
			
		}
		@Override
		public void onAnimationStart(Animation arg0) {
			
		}
     });
     
     video.startAnimation(animationCenterOut);
     videoFast.startAnimation(animationLeftOut);
     subirVideo.startAnimation(animationRightOut);
     
     // Cleared at once, before the exit animation ends, so a quick second tap on the livestream
     // tab shows the menu again.
     DalrirexApplication.isShowingMenuTabLifeStream = false;
     
     // Instructions are hidden immediately, with no animation.
     RelativeLayout instrucciones = (RelativeLayout) getTabHost().findViewById(R.id.instrucciones);
     instrucciones.setVisibility(RelativeLayout.GONE);
} 
}
