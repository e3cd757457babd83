/*
 * Draws a white outline rectangle around the last touch point whenever haveTouch is set;
 * setHaveTouch stores the flag and the point but does not trigger a redraw itself.
 */
package com.dalrirex.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

public class DrawingView extends View {

	boolean haveFace;
	// Drawing tool
	Paint drawingPaint;

	boolean haveTouch;
	Point touchArea;

	public DrawingView(Context context) {
		super(context);
		haveFace = false;
		drawingPaint = new Paint();
		drawingPaint.setColor(Color.GREEN);
		drawingPaint.setStyle(Paint.Style.STROKE);
		drawingPaint.setStrokeWidth(2);

		setWillNotDraw(false);

		haveTouch = false;

	}

	public void setHaveTouch(boolean t, Point tArea){
		haveTouch = t;
		touchArea = tArea;

	}

	@Override
	protected void onDraw(Canvas canvas){
		if(haveTouch)  {
			drawingPaint.setColor(Color.WHITE);
			// The rectangle spans 100 pixels left and right of the touch and runs from 50 above it
			// to 100 below; white replaces the green set in the constructor.
			canvas.drawRect(touchArea.x-100, touchArea.y+100 , touchArea.x+100, touchArea.y-50, drawingPaint);

		}
	}
}
