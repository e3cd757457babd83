/*
 * Builds dialogs from the app's own layouts, putting the message and title into the layout's text
 * views and replacing a null or empty title with a fixed default. showToast and showAlertDialog
 * display at once. The new… methods return the dialog unshown, so the caller must call show() and
 * later dismiss it where needed.
 */
package com.dalrirex.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrirex.app.R;
import com.dalrirex.app.DalrirexApplication;

public class Dialogs {

	/**
	 * show toast message
	 * 
	 * @param context
	 *            context
	 * @param msg
	 *            message
	 */
	public static void showToast(final Context context, final String msg) {
		Toast toast;
		// A long-duration toast placed in the center of the screen with no offset.
		toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * show Alert Dialog
	 * 
	 * @param context
	 *            context
	 * @param msg
	 *            message
	 */
	public static void showAlertDialog(final Context context, String title,
			final String msg, Boolean cancelable) {
		// The layout is inflated with the application context held in DalrirexApplication, while
		// the builder uses the context passed in.
		LayoutInflater lf = LayoutInflater.from(DalrirexApplication.context);
        View alertDialogLayout = lf.inflate(R.layout.dialog_layout, null);
        TextView textView = (TextView) alertDialogLayout.findViewById(R.id.dialog_text);
        TextView titleView = (TextView) alertDialogLayout.findViewById(R.id.dialog_title);
        //initializing MyDialog ui with builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
       
         builder.setView(alertDialogLayout);
        
        //updating the layout
        textView.setText(msg);
        // Text.isEmpty treats both null and "" as empty, so either one falls back to the fixed
        // default title.
        title = Text.isEmpty(title) ? "Wouzee" : title;
        titleView.setText(title);
        
		AlertDialog alertDialog = builder.create();
		
		// The OK button is added whenever cancelable is non-null, whether it is true or false. Its
		// listener does nothing, so tapping it only closes the dialog.
		if (null != cancelable) {
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
				}
			});
		}
		// Shown at once and not returned, so the caller cannot dismiss it in code.
		alertDialog.show();
	}

	/**
	 * show Progress Dialog
	 * 
	 * @param context
	 *            context
	 * @param msg
	 *            message
	 */
	public static AlertDialog newProgressDialog(final Context context, String title,
			final String msg, Boolean cancelable) {
		LayoutInflater lf = LayoutInflater.from(DalrirexApplication.context);
        // The progress layout is read through the same dialog_text and dialog_title ids as the
        // plain dialog layout.
        View alertDialogLayout = lf.inflate(R.layout.dialog_progress_layout, null);
        
        //initializing MyDialog ui with builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        
        //Encuentra el Layout propio del dialogo
        TextView textView = (TextView) alertDialogLayout.findViewById(R.id.dialog_text);
        TextView titleView = (TextView) alertDialogLayout.findViewById(R.id.dialog_title);
        builder.setView(alertDialogLayout);
        
        //updating the layout
        textView.setText(msg);
        title = Text.isEmpty(title) ? "Wouzee" : title;
        titleView.setText(title);
        
        final AlertDialog alertDialog = builder.create();
        // Always non-cancelable, whatever the cancelable argument is. Back presses and outside
        // touches do not close it, so the caller must dismiss it.
        alertDialog.setCancelable(false);
        return alertDialog;
    }
	public static Dialog newAlertDialog(final Context context, String title,
			final String msg, String button) {
		// Unlike showAlertDialog, this inflates with the context passed in.
		LayoutInflater lf = LayoutInflater.from(context);
        View alertDialogLayout = lf.inflate(R.layout.dialog_layout, null);
        TextView textView = (TextView) alertDialogLayout.findViewById(R.id.dialog_text);
        TextView titleView = (TextView) alertDialogLayout.findViewById(R.id.dialog_title);
        //initializing MyDialog ui with builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
       
        builder.setView(alertDialogLayout);
        
        //updating the layout
        textView.setText(msg);
        title = Text.isEmpty(title) ? "Wouzee" : title;
        titleView.setText(title);
        
		// The single button takes the caller's label and has an empty listener, so pressing it
		// just dismisses the dialog.
		builder.setPositiveButton(button,
                new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
					}
				});
		AlertDialog alertDialog = builder.create();
		return alertDialog;
	}
	public static Dialog newConfirmDialog(final Context context, String title, final String msg, 
			DialogInterface.OnClickListener dialogClickListenerSI,
			DialogInterface.OnClickListener dialogClickListenerNO) {
		LayoutInflater lf = LayoutInflater.from(context);
        View alertDialogLayout = lf.inflate(R.layout.dialog_layout, null);
        
        //initializing MyDialog ui with builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        
        //Encuentra el Layout propio del dialogo
        TextView textView = (TextView) alertDialogLayout.findViewById(R.id.dialog_text);
        TextView titleView = (TextView) alertDialogLayout.findViewById(R.id.dialog_title);
        
       
        builder.setView(alertDialogLayout);
        
        //updating the layout
        textView.setText(msg);
        title = Text.isEmpty(title) ? "Wouzee" : title;
        titleView.setText(title);
        
        
		 // Not cancelable, so the dialog closes only through one of its two buttons. Their clicks
		 // go to the caller's listeners for the affirmative and the negative choice.
		 builder.setCancelable(false)
	       .setPositiveButton("Sí", dialogClickListenerSI)
	       .setNegativeButton("No", dialogClickListenerNO);
	       AlertDialog confirmDialog = builder.create();
	       return confirmDialog;
	}
	
}
