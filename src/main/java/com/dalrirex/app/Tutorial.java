/*
 * Builds the tutorial pages and their indicators from the one image array in onCreate, so flipper
 * child i and indicator i refer to the same page. onTouchEvent reads swipes by comparing the X
 * coordinate at press and release. A swipe moves the flipper one page, swaps the skip label
 * between its two texts and redraws the indicators from the flipper's current child. Whether the
 * tutorial came from settings is read once from the intent and decides where the skip button
 * leads.
 */
package com.dalrirex.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * A six-page swipe tutorial with one page indicator per image. The skip button opens DalrirexTabs,
 * unless the tutorial was opened from settings, in which case it just closes.
 */
public class Tutorial extends DalrirexActivity {
	private float 				initialXPoint;
	private ViewFlipper 		mViewFlipper;
	private TextView 			txtEmpezar;
	private LinearLayout		btnSaltar;
	/**
	 * Set from the flipper's displayed child after each page change, and -1 before any.
	 */
	private Integer				inxHomeNodeActive 			= -1;
	private View[]          	arrHomeNodeCircle;
	int[] image = {R.drawable.tutorial_pantalla_1,
		           R.drawable.tutorial_pantalla_2,
		           R.drawable.tutorial_pantalla_3,
		           R.drawable.tutorial_pantalla_4, 
		           R.drawable.tutorial_pantalla_5, 
		           R.drawable.tutorial_pantalla_6};
	private Boolean				isFromSettings				= false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial);

		// Pantalla completa
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Obtiene si el tutorial se abre desde los ajustes
		Bundle b        = getIntent().getExtras();
		// Missing extras or a missing settings key both count as false, which sends the skip
		// button to DalrirexTabs.
		isFromSettings  = b != null ?  b.getBoolean("settings") : false;
		
		mViewFlipper = (ViewFlipper) this.findViewById(R.id.view_flipper);
		txtEmpezar   = (TextView) findViewById(R.id.txt_saltar);
		btnSaltar    = (LinearLayout) findViewById(R.id.layout_saltar);
		btnSaltar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if( isFromSettings == false ) {
					Intent i		= new Intent(Tutorial.this, DalrirexTabs.class);
					startActivity(i);
					finish();
				}
				else
					finish();
			}
		});

		ImageView imageView;
		for (int i = 0; i < image.length; i++) 
		{
			// Establece las vistas para el ViewFlipper
			imageView = new ImageView(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			// FIT_XY stretches each image to fill the screen regardless of its aspect ratio.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(params);
			imageView.setImageResource(image[i]);
			mViewFlipper.addView(imageView);
		}

		// Establece los indicadores de pagina
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout wrapperNodesPager 		= (LinearLayout) findViewById(R.id.panelHomeNodesPagerTutorial);
		View panelHomeNodePage;
		// Clears the panel so it holds only the indicators added below, one per image.
		wrapperNodesPager.removeAllViewsInLayout();
        arrHomeNodeCircle		= new View[image.length];
        for (int i = 0; i < image.length; i++) 
        {
          // Agrega el indicador de la pagina
          panelHomeNodePage = inflater.inflate(R.layout.view_perfil_node_page, wrapperNodesPager, false);
          // Only the first indicator starts active because the flipper opens on child 0.
          panelHomeNodePage.setBackgroundResource((i == 0 ? R.drawable.perfil_nodes_page_bg_active : R.drawable.perfil_nodes_page_bg));
          wrapperNodesPager.addView(panelHomeNodePage);          
          arrHomeNodeCircle[i]     = panelHomeNodePage;
        }
	    
	}

	public boolean onTouchEvent(MotionEvent touchevent) 
	{
		switch (touchevent.getAction()) 
		{
			// When user first touches the screen we get the x coordinate
		case MotionEvent.ACTION_DOWN: 
		{
			initialXPoint = touchevent.getX();
			break;
		}
		case MotionEvent.ACTION_UP: 
		{
			float finalx = touchevent.getX();

			//if Right to Left swipe on screen
			if (initialXPoint > finalx) {
				mViewFlipper.setInAnimation(this, R.anim.right_to_left_in);
				mViewFlipper.setOutAnimation(this, R.anim.left_to_right_out);
				// On the last page the forward swipe ends here, before the page changes and before
				// the indicators are redrawn.
				if (mViewFlipper.getDisplayedChild() == image.length - 1)
					break;
				mViewFlipper.showNext();
				// Reaching the last page switches the label to the empezar string.
				if(mViewFlipper.getDisplayedChild() == image.length - 1)
					txtEmpezar.setText(getResources().getString(R.string.empezar));
			} 
			else 
			{
				mViewFlipper.setInAnimation(this, R.anim.left_to_right_in);
				mViewFlipper.setOutAnimation(this, R.anim.right_to_left_out);
				// If no more View/Child to flip
				if (mViewFlipper.getDisplayedChild() == 0)
					break;
				// A step back never lands on the last page, so the label returns to the saltar
				// string.
				txtEmpezar.setText(getResources().getString(R.string.saltar));
				// If there is more View/Child to flip
				mViewFlipper.showPrevious();
			}

		    // Only the displayed child's indicator gets the active background, and every other one
		    // is reset.
		    inxHomeNodeActive     = mViewFlipper.getDisplayedChild();
	        for (int i = 0; i < arrHomeNodeCircle.length; i++) 
	        {
	          arrHomeNodeCircle[i].setBackgroundResource((i == inxHomeNodeActive ? R.drawable.perfil_nodes_page_bg_active : R.drawable.perfil_nodes_page_bg));
	        }
			break;
		}
		}
		// Returning false reports the event as not consumed by this activity.
		return false;
	}
}
