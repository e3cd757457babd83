package com.dalrirex.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CondicionesLegalesTest {

	@Test
	public void legalLayoutHoldsItsViewsUnderTheIdsOfR() {
		Context context = RuntimeEnvironment.getApplication();
		View root = LayoutInflater.from(context).inflate(R.layout.condiciones_legales, null);
		TextView legal = (TextView) root.findViewById(R.id.txtLegal);
		legal.setText(R.string.txtPrivacidad);
		assertEquals(context.getString(R.string.txtPrivacidad), legal.getText().toString());
		root.findViewById(R.id.btn_derechos).performClick();
	}
}
