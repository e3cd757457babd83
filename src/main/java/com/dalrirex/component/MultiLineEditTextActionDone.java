package com.dalrirex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * Multi-line text field whose keyboard shows a Done key instead of a new-line key; Done closes
 * the keyboard.
 */
public class MultiLineEditTextActionDone extends EditText {

	public MultiLineEditTextActionDone(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection connection = super.onCreateInputConnection(outAttrs);
		// A multi-line field asks the keyboard for no action key; Done replaces that request.
		outAttrs.imeOptions = (outAttrs.imeOptions & ~(EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_MASK_ACTION))
				| EditorInfo.IME_ACTION_DONE;
		return connection;
	}
}
