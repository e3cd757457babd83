/*
 * Builds the legal-terms activity directly with Robolectric and checks that it opens on the
 * conditions-of-use text, that the privacy and rights buttons swap the same TextView to their
 * strings, and that the back button finishes it.
 */
package com.dalrirex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CondicionesLegalesTest {

	@Test
	public void eachButtonShowsItsLegalTextAndBackCloses() {
		CondicionesLegales screen = Robolectric.buildActivity(CondicionesLegales.class).setup().get();
		TextView legal = (TextView) screen.findViewById(R.id.txtLegal);
		assertEquals(screen.getString(R.string.txtCondicionesUso), legal.getText().toString());

		// Both buttons write into the one txtLegal view, so the reference taken above stays valid
		// for each check.
		screen.findViewById(R.id.btn_privacidad).performClick();
		assertEquals(screen.getString(R.string.txtPrivacidad), legal.getText().toString());
		screen.findViewById(R.id.btn_derechos).performClick();
		assertEquals(screen.getString(R.string.txtDerechos), legal.getText().toString());

		screen.findViewById(R.id.btnAnterior).performClick();
		assertTrue(screen.isFinishing());
	}
}
