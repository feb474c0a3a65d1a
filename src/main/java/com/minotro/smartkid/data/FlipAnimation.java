/*
 * Turns a view pair over like a card in 700 ms. initialize records the view's centre and makes the
 * Camera, and each frame rotates about the Y axis through that centre. reverse() swaps the views
 * and the direction, so it must run before the animation starts.
 */
package com.minotro.smartkid.data;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a card over around its vertical axis: fromView shows for the first half, and at the
 * middle it is hidden and toView shown in its place.
 */
public class FlipAnimation extends Animation {
	private Camera camera;
	private View fromView;
	private View toView;
	private float centerX;
	private float centerY;
	private boolean forward = true;

	public FlipAnimation(View fromView, View toView) {
		this.fromView = fromView;
		this.toView = toView;
		setDuration(700);
		setFillAfter(false);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	/**
	 * startOffset is the delay in milliseconds before the turn starts.
	 */
	public FlipAnimation(View fromView, View toView, int startOffset) {
		this(fromView, toView);
		setStartOffset(startOffset);
	}

	/**
	 * Turns the other way: toView is the side that shows now.
	 */
	public void reverse() {
		forward = false;
		View switchView = toView;
		toView = fromView;
		fromView = switchView;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// Integer halves: a view 101 px wide turns about x = 50.
		centerX = width / 2;
		centerY = height / 2;
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The angle restarts at the midpoint. With forward true, t = 0.25 gives 45, then -45
		// degrees. At t = 0.75 it gives 135 - 180 = -45, then 45 degrees. So the front turns to
		// edge-on and the back comes from edge-on to flat.
		float degrees = 180.0f * interpolatedTime;
		if (interpolatedTime >= 0.5f) {
			degrees -= 180.0f;
			fromView.setVisibility(View.GONE);
			toView.setVisibility(View.VISIBLE);
		}
		if (forward) {
			degrees = -degrees;
		}
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Moves the centre to the origin before the rotation and back after it, so the card turns
		// about its own middle.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
