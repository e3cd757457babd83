/*
 * Shows legal texts in one scrolling text view. Each of the four buttons swaps in its string
 * resource and scrolls back to the top, so a newly chosen text never opens partway down, and the
 * back arrow closes the activity. The terms of use are shown first.
 */
package com.dalrirex.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

public class CondicionesLegales extends DalrirexActivity implements View.OnClickListener {

	private Button btnCondiciones;
	private Button btnPrivacidad;
	private Button btnComunidad;
	private Button btnDerechos;
	private TextView txtLegal;
	private ScrollView scrollViewContent;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.condiciones_legales);

		ImageView btnAnterior = (ImageView)findViewById(R.id.btnAnterior);
		btnAnterior.setOnClickListener(this);

		btnCondiciones = (Button) findViewById(R.id.btn_condicionesUso);
		btnPrivacidad = (Button) findViewById(R.id.btn_privacidad);
		btnComunidad = (Button) findViewById(R.id.btn_comunidad);
		btnDerechos = (Button) findViewById(R.id.btn_derechos);

		txtLegal = (TextView) findViewById(R.id.txtLegal);
		scrollViewContent = (ScrollView) findViewById(R.id.legal_scroll);

		btnCondiciones.setOnClickListener(this);
		btnPrivacidad.setOnClickListener(this);
		btnComunidad.setOnClickListener(this);
		btnDerechos.setOnClickListener(this);

		txtLegal.setText(R.string.txtCondicionesUso);
	}


	@Override
	protected void onResume(){
		super.onResume();
	}

	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.btnAnterior:
			finish();
			break;
		case R.id.btn_condicionesUso:
			// Resetting the scroll first stops the new text from opening at the previous text's
			// scroll position.
			scrollViewContent.scrollTo(0, 0);
			txtLegal.setText(R.string.txtCondicionesUso);
			break;
		case R.id.btn_privacidad:
			scrollViewContent.scrollTo(0, 0);
			txtLegal.setText(R.string.txtPrivacidad);
			break;
		case R.id.btn_comunidad:
			scrollViewContent.scrollTo(0, 0);
			txtLegal.setText(R.string.txtComunidad);
			break;
		case R.id.btn_derechos:
			scrollViewContent.scrollTo(0, 0);
			txtLegal.setText(R.string.txtDerechos);
			break;
		}
	} 
}
