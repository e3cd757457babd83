/*
 * Shows the confirma_datos layout without a title bar; the feature is requested before
 * setContentView, as Android requires.
 */
package com.dalrirex.app;

import android.os.Bundle;
import android.view.Window;

public class ConfirmLogin extends DalrirexActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.confirma_datos);
    }
}
