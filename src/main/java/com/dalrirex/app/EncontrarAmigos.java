/*
 * Shows a paged list of recommended users and offers ways to invite others by Facebook, Twitter,
 * WhatsApp or mail. Pages come from GetAmigosRecomendadosTask, started on resume and again when
 * scrolling stops at the bottom. The fields start, firstLoad, searching and boolCargarMas carry
 * paging state between the UI thread and each task's onPostExecute. Each page's users are appended
 * to hmList as string maps, and the visible list is rebuilt from an adapter. The social panels
 * first check stored login data; loginTipo records which network was chosen so onActivityResult
 * can route the login result.
 */
package com.dalrirex.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.dalrirex.adapter.EncontrarAmigosAdapter;
import com.dalrirex.component.MyScrollView;
import com.dalrirex.data.DataManager;
import com.dalrirex.facebook.FacebookHelper;
import com.dalrirex.login.LoginFacebook;
import com.dalrirex.login.LoginTwitter;
import com.dalrirex.obj.User;
import com.dalrirex.task.DoAfterLoginTwitterTask;
import com.dalrirex.task.DoPublishStoryTwitterTask;
import com.dalrirex.twitter.TweetHelper;
import com.dalrirex.util.Text;
import com.dalrirex.ws.request.GetUsersRecommendedRequest;
import com.dalrirex.ws.request.UpdateUserRequest;
import com.dalrirex.ws.response.GetUsersRecommendedResponse;
import com.dalrirex.ws.response.UpdateUserResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * One onClick handler serves every button and panel, dispatching on the view id.
 */
public class EncontrarAmigos extends DalrirexFragment implements View.OnClickListener {
	
	/**
	 * lista holds the recommended-user rows; listaRRSS and panelRRSS are swapped with it when
	 * entering or leaving mail mode in onClick.
	 */
	private LinearLayout lista,listaRRSS, panelRRSS;
	private RelativeLayout loadingImgPanel;
	/**
	 * Holds users from every page loaded so far; it is recreated only while firstLoad is true, so
	 * later pages append to it.
	 */
	private ArrayList<HashMap<String, String>> hmList;
	/**
	 * start is the 1-based position of the next user to request and grows by one per user
	 * received. A page of 20 from start 1 leaves it at 21 for the next request.
	 */
	private int start = 1;
	private int limit = 20;
	private Long cursor=-1l;
	private Boolean firstLoad=true;
	/**
	 * Prevents two page loads from running at once. initUpdateList sets it, and onPostExecute
	 * clears it on both the success and the failure path.
	 */
	private Boolean searching= false;
	/**
	 * Turns false after an empty page, which stops scroll-triggered loads.
	 */
	private Boolean boolCargarMas=true;
	private GetAmigosRecomendadosTask getAmigosRecomendadosTask;
	private MyScrollView scroll;
	private LinearLayout scrollLayout;
	/**
	 * Shows the thank-you toast and is handed to the Twitter publishing task.
	 */
	private Callable<Object> shareSocialCallback;
	public String twitterToken;
	public String twitterTokenSecret;
	
	public static int FACEBOOK_ACTION_READ=1;
	
	/**
	 * Stays empty until the Facebook or Twitter panel is tapped; while empty, onActivityResult
	 * ignores results.
	 */
	String loginTipo = "";
	public String typeOfFriends = "RECOMENDADOS";
	
	@Override
    public void onAttach(Activity activity) {
           super.onAttach(activity);
    }
	public EncontrarAmigos(){
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.encontrar_amigos, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up through the activity, so they must already be in the activity's view
		// hierarchy, which holds once onCreateView has run.
		LinearLayout btnSearch = (LinearLayout)getActivity().findViewById(R.id.btn_search_friends);
		Button btnBack = (Button)getActivity().findViewById(R.id.btn_cancelar);
		RelativeLayout panelFacebook = (RelativeLayout)getActivity().findViewById(R.id.panel_facebook);
		RelativeLayout panelTwitter = (RelativeLayout)getActivity().findViewById(R.id.panel_twitter);
		RelativeLayout panelWhatsapp = (RelativeLayout)getActivity().findViewById(R.id.panel_whatsapp);
		RelativeLayout panelMail = (RelativeLayout)getActivity().findViewById(R.id.panel_mail);
		lista = (LinearLayout)getActivity().findViewById(R.id.amigos_list);
		listaRRSS = (LinearLayout)getActivity().findViewById(R.id.listRRSS);
		panelRRSS = (LinearLayout)getActivity().findViewById(R.id.panel_rrss);
		loadingImgPanel = (RelativeLayout)getActivity().findViewById(R.id.loadingFindImgPanel);
		scroll = (MyScrollView)getActivity().findViewById(R.id.scrollEncontrar);
		scrollLayout = (LinearLayout)getActivity().findViewById(R.id.scroll_layout);

		//Eventos
		btnSearch.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		panelFacebook.setOnClickListener(this);
		panelTwitter.setOnClickListener(this);
		panelMail.setOnClickListener(this);
		panelWhatsapp.setOnClickListener(this);
		
		
		//Scroll 
		scroll.setOnTouchListener(new View.OnTouchListener() {
			// Returning false leaves normal scrolling to the scroll view; lifting the finger
			// starts MyScrollView's scroller task.
			public boolean onTouch(View v, MotionEvent event) { 
				if(event.getAction() == MotionEvent.ACTION_UP) {
				   scroll.startScrollerTask();
				}
				return false;
			}
		});
		
		scroll.setOnScrollStoppedListener(new MyScrollView.OnScrollStoppedListener() {
			@Override
			public void onScrollStopped(){
				if (!searching) {
					// The bottom is reached when content height is at most scrollY plus viewport
					// height. For example, with content 2000, viewport 800 and scrollY 1200, 2000
					// <= 2000, so the next page loads.
					if ((scroll.getChildAt(0).getMeasuredHeight() <= (scroll.getScrollY() + scroll.getHeight()))&& boolCargarMas) {
						initUpdateList();
					}
				} else {
					// While a load is running, boolCargarMas is re-armed instead of starting
					// another load.
					boolCargarMas = true;
				}
			}
		});
		
		shareSocialCallback = new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				Toast.makeText(getActivity(), R.string.share_thanks, Toast.LENGTH_LONG).show();
				return null;
			}
		};
	}
	
	public void initUpdateList() {
		if (!searching) {
			searching = true;
			// Removing before adding keeps exactly one loading panel at the end of scrollLayout.
			// addView throws if the view still has a parent.
			scrollLayout.removeView(loadingImgPanel);
			scrollLayout.addView(loadingImgPanel);
			getAmigosRecomendadosTask = new GetAmigosRecomendadosTask();
			getAmigosRecomendadosTask.execute();
		}
	}
	
	@Override
    public void onResume() {
		super.onResume();
		typeOfFriends = "RECOMENDADOS";
		// firstLoad stays false after the first page, so a later resume requests the page at the
		// current start and appends it instead of reloading.
		this.initUpdateList();
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search_friends:
			((DalrirexTabs)getActivity()).loadFragment(DalrirexTabs.TAB_HOME, R.id.tab_inicio, Busqueda.class, null);
			break;
		case R.id.btn_cancelar:
			// A GONE social panel means mail mode is showing; in that case the recommended list is
			// restored, otherwise the button navigates back.
			if(panelRRSS.getVisibility() == View.GONE){
				typeOfFriends = "RECOMENDADOS";
				panelRRSS.setVisibility(View.VISIBLE);	
				lista.setVisibility(View.VISIBLE);	
				listaRRSS.setVisibility(View.GONE);
				listaRRSS.removeAllViews();
				lista.removeAllViews();
				// Paging is reset, a page still loading is dropped and searching is forced off so
				// that initUpdateList rebuilds the list from the first user.
				this.start=1;
				this.firstLoad=true;
				this.searching=false;
				// cancel(false) lets a running request finish, but a cancelled AsyncTask skips
				// onPostExecute, so the stale page is not added.
				if (getAmigosRecomendadosTask != null) getAmigosRecomendadosTask.cancel(false);
				this.initUpdateList();
			}else{
				DalrirexApplication.goBack();
			}
			break;
		case R.id.panel_facebook:
			LoginFacebook loginFacebook = new LoginFacebook(getActivity(),LoginFacebook.FACEBOOK_ACTION_READ);
			FacebookHelper facebookHelper = new FacebookHelper(getActivity());
			//Verificamos si tenemos algun dato guardado.
			Boolean boolFacebookLogged = facebookHelper.verify_logindata();
			loginTipo = "FACEBOOK";
			// With stored data, the invite dialog opens at once. Otherwise a successful login
			// passes the token to UpdateUserTask, whose onPostExecute opens the dialog.
			if(boolFacebookLogged){
				//Si ya tenemos datos guardados
				inviteFacebookFriends();
			}else{
				loginFacebook.setCallbackPositiveLogin(new Callable<Object>() {
					@Override
					public Object call() {
						// The first parameter, true, selects the Facebook branch of
						// UpdateUserTask; the second is the session's access token.
						new UpdateUserTask().execute(true, Session.getActiveSession().getAccessToken());
						return null;
					}
				});
				 loginFacebook.connect(false);
			}
			break;
		case R.id.panel_twitter:
			LoginTwitter loginTwitter = new LoginTwitter(getActivity());
			TweetHelper twitterHelper = new TweetHelper(getActivity());
			//Verificamos si tenemos algun dato guardado.
			Boolean boolTwitterLogged = twitterHelper.verify_logindata();
			loginTipo = "TWITTER";
			if(boolTwitterLogged){
				shareWouzeeOnTwitter();
			}else{
				loginTwitter.connect(false);
			}	
			break;
		case R.id.panel_whatsapp:
			Intent waIntent = new Intent(Intent.ACTION_SEND);
        	waIntent.setType("text/plain");
        	String text = getString(R.string.share_text_to_share);
			// The share intent is aimed at WhatsApp only when that package is installed; otherwise
			// a toast is shown.
			if(appIsInstalled("com.whatsapp")){
				waIntent.setPackage("com.whatsapp");
				waIntent.putExtra(Intent.EXTRA_TEXT, text);
				startActivity(Intent.createChooser(waIntent, getString(R.string.share_title)));
            }else{
            	Toast.makeText(getActivity(), getString(R.string.no_whatsapp), Toast.LENGTH_LONG).show(); //No está instalado
            }
			break;
		case R.id.panel_mail:
			// Mail mode hides the social panels and the recommended list and shows listaRRSS with
			// the loading panel. start is reset to 1, while firstLoad keeps its value.
			start = 1;
			panelRRSS.setVisibility(View.GONE);	
			lista.setVisibility(View.GONE);	
			listaRRSS.setVisibility(View.VISIBLE);
			loadingImgPanel.setVisibility(View.VISIBLE);
			lista.removeAllViews();
			break;
		default:
			break;
		}
	}
	
	private boolean appIsInstalled(String uri){
	    PackageManager pm = getActivity().getPackageManager();
	    boolean app_installed = false;
	    try {
	        // getPackageInfo throws NameNotFoundException when the package is absent, which is the
	        // only way this method returns false.
	        pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
	        app_installed = true;
	    }
	    catch (PackageManager.NameNotFoundException e) {
	        app_installed = false;  
	    }
	    return app_installed;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(!Text.isEmpty(loginTipo)){
			if(loginTipo.equals("FACEBOOK")){
				// The login result is forwarded to the active Facebook session so the SDK can
				// finish handling it.
				Session.getActiveSession().onActivityResult(getActivity(), requestCode, resultCode, data);
			}else if(loginTipo.equals("TWITTER")){
				// The oauth_verifier extra is read only when the result intent carries extras. The
				// callback given to the task posts the share text.
				if (data!=null && data.getExtras() != null) {
					final String oauth_verifier =(String) data.getExtras().get("oauth_verifier");
					new DoAfterLoginTwitterTask(getActivity(), oauth_verifier, new Callable<Object>() {
						public Object call(){
							shareWouzeeOnTwitter();
							return null;
						}
					}, false, this);
				}
			}
		}
	}
	
	/**
	*
	* Enviar invitacion por Facebook
	*/
	public void inviteFacebookFriends(){
		Session session = Session.getActiveSession();
		// Falls back to a cached session; if none exists either, no dialog is shown.
		if (session == null) {
			session = Session.openActiveSessionFromCache(getActivity());
		}
		if (session != null){
			Bundle params = new Bundle();
			params.putString("message", "Te invito a probar Wouzee");
			params.putString("title", getString(R.string.invite_friends));
			params.putString("app_id", getString(R.string.facebook_app_id));
		
			WebDialog  requestsDialog = (new WebDialog.RequestsDialogBuilder(getActivity(), Session.getActiveSession(), params)).setOnCompleteListener(new WebDialog.OnCompleteListener() {
				@Override
				public void onComplete(Bundle values, FacebookException error) {
					// Errors are only logged. A non-null "request" id in the result means the
					// invite was sent; without one, it counts as cancelled.
					if (error != null) {
						Log.e("FACEBOOK EXCEPTION",error.toString());
					} else if (values != null) {
						String requestId = values.getString("request");
						if (requestId != null) {
							Toast.makeText(getActivity(), R.string.share_thanks, Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(getActivity().getApplicationContext(), "Request cancelled", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}).build();
			requestsDialog.show();
		}
	}
	
	public void shareWouzeeOnTwitter(){
		String textoRRSS = getString(R.string.share_text_to_share);
		new DoPublishStoryTwitterTask(getActivity(), textoRRSS, shareSocialCallback);
	}
	
	private class GetAmigosRecomendadosTask extends  AsyncTask<Object,Integer,GetUsersRecommendedResponse> {
		@Override
		protected GetUsersRecommendedResponse doInBackground(Object... params) {
			// Do Task in Background
			GetUsersRecommendedRequest request = new GetUsersRecommendedRequest();
			// start and limit are read on the background thread, when the task runs.
			GetUsersRecommendedResponse response = request.execute(DataManager.sharedManager().getSessionUser().id, DataManager.sharedManager().getSessionToken(), start, limit,  GetUsersRecommendedResponse.class);
			return response;
		}
		@Override
		protected void onPostExecute(GetUsersRecommendedResponse response) {
				// On failure, start, firstLoad and boolCargarMas are left unchanged, so the next
				// bottom-of-scroll retries the same page.
				if ((response == null) || (response.error != null)) {
					searching = false;
					scrollLayout.removeView(loadingImgPanel);
					return;
				}
			int i;
			if (firstLoad) {
				hmList = new ArrayList<HashMap<String, String>>();
			}
			for(i=0; i<response.users.size();i++) {
				HashMap<String, String> hm = new HashMap<String, String>();
				User user = response.users.get(i).user;
				hm.put("uid", user.id.toString());
				hm.put("userName", user.username);	
				hm.put("avatar", user.avatar);
				hm.put("numVideos", user.count.videos.toString());
				// A missing following value is stored as "false".
				hm.put("following", ((response.users.get(i).following != null)?response.users.get(i).following.toString():"false"));
				hm.put("creationDate",user.created_at);
				hmList.add(hm);
				start++;
			}
			
			// The whole list is rebuilt on each page: after three pages of 20, all 60 rows are
			// created again from hmList.
			lista.removeAllViews();
			final EncontrarAmigosAdapter adapter = new EncontrarAmigosAdapter(getActivity(), hmList, EncontrarAmigos.this, "");
				for (int j = 0; j < adapter.getCount(); j++) {
			    	View item = adapter.getView(j, null, null);
			    	lista.addView(item);
				}
			firstLoad = false;
			searching = false;
			// An empty page sets boolCargarMas to false, which stops further scroll loads.
			if (response.users.size()>0)
				boolCargarMas = true;
			else
				boolCargarMas = false;
			scrollLayout.removeView(loadingImgPanel);
		}
	} 
	
	private class UpdateUserTask extends  AsyncTask<Object,Integer,UpdateUserResponse> {
		
		/**
		 * Overwritten from params[0] in doInBackground and read in onPostExecute to choose the
		 * follow-up action.
		 */
		Boolean facebook = true;
	
		@Override
		protected UpdateUserResponse doInBackground(Object... params) {
			// Actualizamos nuestro token de twitter o facebook.
			
			UpdateUserRequest updateUser = new UpdateUserRequest();
			facebook = (Boolean)params[0];
			UpdateUserResponse response;
			// For Facebook the token goes into one argument slot. The Twitter branch reads
			// params[1] and params[2] into other slots, so it needs three parameters.
			if(facebook)
				response = updateUser.execute( DataManager.sharedManager().getSessionToken(), DataManager.sharedManager().getSessionUser().id, "", "", "", "", "", "",(String) params[1], "", "", "", "", "",  UpdateUserResponse.class);
			else
				response = updateUser.execute( DataManager.sharedManager().getSessionToken(),DataManager.sharedManager().getSessionUser().id, "", "", "", "", "", "","", (String) params[1], "", "", "", (String) params[2],  UpdateUserResponse.class);
			
			return response;
		}
		@Override
		protected void onPostExecute(UpdateUserResponse response) {
				// success is compared with the string "true"; a null response or any other value
				// shows the error toast.
				if ((response != null) && (response.success.equals("true"))) {
					if(facebook){
						inviteFacebookFriends();
					}else{
						shareWouzeeOnTwitter();
					}
				} else {
					Toast.makeText(getActivity(), getString(R.string.error_actualizar), Toast.LENGTH_LONG).show();					
				}
		}
	} 
	
}
