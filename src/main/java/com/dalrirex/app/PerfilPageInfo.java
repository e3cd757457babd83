/*
 * Fragment that shows a user's profile header from the bundle passed as its arguments. It inflates
 * its layout in onCreateView and looks up the alias, description, name, follow icon and avatar
 * views once in onActivityCreated. It fills them in onResume, so the values are written again each
 * time the fragment resumes.
 */
package com.dalrirex.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.dalrirex.component.ImageViewRounded;

public class PerfilPageInfo extends Fragment {
    Bundle extras;
    TextView alias, info, name;
    ImageView isFollowYou;
    ImageViewRounded image;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.perfil_page_info, container, false);
    }
    
    @Override
    public void onActivityCreated(Bundle state) {
      super.onActivityCreated(state);
      
      // Arguments must be set before the fragment is shown, because onResume reads them without a
      // null check.
      extras = getArguments();
      
      // These lookups go through the activity, not its own view, so the ids resolve against the whole
      // window and the first match wins.
      alias = (TextView) getActivity().findViewById(R.id.perfil_alias);
      info = (TextView) getActivity().findViewById(R.id.perfil_descripcion);
      isFollowYou = (ImageView) getActivity().findViewById(R.id.user_follow);
      name = (TextView) getActivity().findViewById(R.id.perfil_name);
      image = (ImageViewRounded) getActivity().findViewById(R.id.perfil_image);
    }
    
    @Override
    public void onResume() {
      super.onResume();
      
      alias.setText(extras.getString("userName"));
      
      info.setText(extras.getString("info") != null ? extras.getString("info") : "");
      name.setText(extras.getString("slug"));
      
      // A missing follower flag reads as false. INVISIBLE hides the icon but keeps its space in
      // the layout.
      if (extras.getBoolean("follower") == true) {
        isFollowYou.setVisibility(View.VISIBLE);
      } else {
        isFollowYou.setVisibility(View.INVISIBLE);
      }
      
      // Without an image URL the avatar is left as it is. With one, the logo drawable is the
      // default while the remote image is loaded.
      if (extras.getString("user_image") != null) {
        UrlImageViewHelper.setUrlDrawable(image, extras.getString("user_image"), R.drawable.logo_wouzee, 60000L);
      }
    }
}
