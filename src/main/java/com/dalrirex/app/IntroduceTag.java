/*
 * Asks for one text tag and returns it to the calling activity under the "tag" extra with
 * RESULT_OK; an empty field is ignored, and cancelling returns no data.
 */
package com.dalrirex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

public class IntroduceTag extends DalrirexActivity {
	
	EditText tag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.introduce_tag);
	    tag = (EditText) findViewById(R.id.tag);
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	    tag.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done submits only when the field is non-empty; the inherited boolSavePantalla is
				// returned as the handled flag either way.
				if(actionId==EditorInfo.IME_ACTION_DONE && tag.getText().toString().length()>0) {
					Intent returnIntent = new Intent();
					returnIntent.putExtra("tag", tag.getText().toString());
					setResult(RESULT_OK,returnIntent);
					finish();
				}
				return boolSavePantalla;
			}
		});
	}
	
	public void onOkPressed(View v) {
		if(tag.getText().toString().length()>0){
			Intent returnIntent = new Intent();
			returnIntent.putExtra("tag", tag.getText().toString());
			setResult(RESULT_OK,returnIntent);
			finish();
		}
	}
	public void onCancelPressed(View v) {
		// Closes without setResult, so the caller receives RESULT_CANCELED.
		finish();
	}
	
}
