/*
 * Builds a drag shadow of a fixed width and height. It draws the given view into the shadow canvas
 * and puts the touch point at the centre, so a 100×60 shadow is held at (50, 30).
 */
package com.minotro.smartkid.data;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

public class CustomDragShadowBuilder extends View.DragShadowBuilder {
    
	private Point sizePoint = null;
	View v;
	private int _width, _height;
	
	public CustomDragShadowBuilder(View v, int width, int height) {   
	    sizePoint = new Point(width, height);
	    this.v = v;
	    _width = width;
	    _height = height;
	}
	
	@Override
	public void onProvideShadowMetrics (Point size, Point touch){
		size.set(sizePoint.x, sizePoint.y); 
		touch.set(_width/2, _height/2); 
	}
	
	@Override
	public void onDrawShadow(Canvas canvas){ 

		//Draw the view into the canvas
		v.draw(canvas);
	}
}
