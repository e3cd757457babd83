/*
 * Tests two small screens built directly with Robolectric. IntroduceTag returns the typed tag as
 * its result through the OK button or the keyboard's done action, and returns none on cancel.
 * ConfirmLogin closes from its button.
 */
package com.dalrirex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroduceTagTest {

	/**
	 * Each case builds a new screen, since one that has sent its result is finishing.
	 */
	private static IntroduceTag typed(String tag) {
		IntroduceTag screen = Robolectric.buildActivity(IntroduceTag.class).setup().get();
		((EditText) screen.findViewById(R.id.tag)).setText(tag);
		return screen;
	}

	@Test
	public void theTypedTagGoesBackByOkOrTheKeyboardAndCancelSendsNone() {
		IntroduceTag screen = typed("");
		screen.findViewById(R.id.btn_aceptar).performClick();
		// An empty tag is not accepted: the screen stays open.
		assertFalse(screen.isFinishing());
		((EditText) screen.findViewById(R.id.tag)).setText("playa");
		screen.findViewById(R.id.btn_aceptar).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("playa", shadowOf(screen).getResultIntent().getStringExtra("tag"));

		screen = typed("atardecer");
		((EditText) screen.findViewById(R.id.tag)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		// The keyboard's done action returns the tag just as the OK button does.
		assertEquals("atardecer", shadowOf(screen).getResultIntent().getStringExtra("tag"));

		screen = typed("mar");
		screen.findViewById(R.id.btn_cancelar).performClick();
		assertTrue(screen.isFinishing());
		// Cancel finishes without the tag, with RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
	}

	@Test
	public void confirmLoginOpensAndItsButtonClosesIt() {
		ConfirmLogin screen = Robolectric.buildActivity(ConfirmLogin.class).setup().get();
		screen.findViewById(R.id.btn_cancelar).performClick();
		assertTrue(screen.isFinishing());
	}
}
