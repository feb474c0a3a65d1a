/*
 * Builds view animations from Android's tween and frame-animation classes, and either starts them
 * on the View passed in or returns them for the caller to attach. The class holds no state besides
 * its lazily created shared instance, so every call builds a fresh Animation object and calls on
 * different views don't interfere. Most methods hard-code durations, offsets and pivots. Raw float
 * pivots and translate values are pixel coordinates in the view's own space, while the slide
 * methods use fractions of the parent's size. Methods that take a Context use it only to load
 * stock interpolators or drawables.
 */
package com.minotro.smartkid.data;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Silences deprecation warnings for calls such as Resources.getDrawable(int), which StarAnimation
 * makes once per frame.
 */
@SuppressWarnings("deprecation")
public class AnimationManagerNam {
	/**
	 * Public and mutable, so any code can read or replace the shared instance directly instead of
	 * going through getInstance.
	 */
	public static AnimationManagerNam instance;

	/**
	 * Creates the instance on the first call and returns the same one afterwards; no method reads
	 * instance fields, so any instance behaves identically.
	 */
	public static AnimationManagerNam getInstance() {
		if (instance == null) {
			instance = new AnimationManagerNam();
		}
		return instance;
	}
	/**
	 * Alpha goes from 0 (transparent) to 1 over 1000 ms; a repeat count of 2 plays it three times,
	 * 3000 ms in all, and fill-after keeps the view opaque when it ends.
	 */
	public void FadeInAnimation(View v){
        Animation anim_fadein = new AlphaAnimation( 0, 1);
        anim_fadein.setDuration(1000);
		anim_fadein.setFillAfter(true);                
		anim_fadein.setRepeatMode(Animation.INFINITE);
		anim_fadein.setRepeatCount(2);
		v.startAnimation(anim_fadein);
	}
	/**
	 * REVERSE with an infinite count ping-pongs alpha 0→1→0, so one full blink takes 1200 ms and
	 * repeats until the view's animation is cleared or replaced.
	 */
	public void BlinkAnimation(View v){
        Animation anim_blink = new AlphaAnimation( 0, 1);         
        anim_blink.setDuration(600);
		anim_blink.setFillAfter(true);                
		anim_blink.setRepeatMode(Animation.REVERSE);
		anim_blink.setRepeatCount(Animation.INFINITE);   
		v.startAnimation(anim_blink);
	}
	/**
	 * Only Y is scaled, from 0 to 1, with the default pivot at the top edge, so the view opens
	 * downward from its top; the bounce interpolator makes the growth rebound a few times near the
	 * end.
	 */
	public void BounceAnimation(View v, Context context){
        Animation anim_bounce = new ScaleAnimation(1, 1,0 ,1 );         
        anim_bounce.setDuration(500);
		anim_bounce.setFillAfter(true);                
		anim_bounce.setInterpolator(context, android.R.anim.bounce_interpolator);  
		v.startAnimation(anim_bounce);
	}
	public void FlipAnimation(View v, Context context){
		// Passing true makes the children share the set's interpolator rather than each using its
		// own.
		AnimationSet myAnimation = new AnimationSet(true);      
        Animation anim_scale = new ScaleAnimation( 1, 1,1,0,0,100);        
        anim_scale.setInterpolator(context, android.R.anim.linear_interpolator);
        anim_scale.setFillAfter(false);
        anim_scale.setDuration(200);        
        // Meanwhile the view moves down from 1 px to 100 px over 300 ms; the set lasts as long as
        // its longest child, 300 ms.
        Animation anim_translate =new TranslateAnimation( 0, 0,1,100);
        anim_translate.setDuration(300);
        myAnimation.addAnimation(anim_scale);
        myAnimation.addAnimation(anim_translate);
		v.startAnimation(myAnimation);
	}
	/**
	 * Slides 75 px right in 800 ms at constant speed, and fill-after holds it there; the view's
	 * layout position and touch area don't move.
	 */
	public void MoveAnimation(View v, Context context){
        Animation anim_translate =new TranslateAnimation( 0, 75,0,0);
        anim_translate.setDuration(800);
        anim_translate.setFillAfter(true);
		anim_translate.setInterpolator(context, android.R.anim.linear_interpolator);
		v.startAnimation(anim_translate);
	}
	/**
	 * Pivot (50, 50) is in pixels from the view's top-left corner, so it is the centre only for a
	 * 100 px square view. The cycle interpolator maps progress through a sine, so the angle swings
	 * back and forth instead of turning steadily, and the infinite count keeps it going until
	 * cleared.
	 */
	public void RotateAnimation(View v, Context context){
        Animation anim_rotate = new RotateAnimation( 0, 360,50,50);                    
		anim_rotate.setDuration(600);
        anim_rotate.setRepeatMode(Animation.RESTART );
        anim_rotate.setRepeatCount(Animation.INFINITE); 
        anim_rotate.setInterpolator(context, android.R.anim.cycle_interpolator);
		v.startAnimation(anim_rotate);
	}
	/**
	 * Mirror of FadeInAnimation: alpha 1 to 0 in 1000 ms, three runs, left transparent at the end;
	 * the view still takes up its layout space.
	 */
	public void FadeOutAnimation(View v){
		Animation anim_fadeout = new AlphaAnimation( 1, 0);
		anim_fadeout.setDuration(1000);
		anim_fadeout.setFillAfter(true);                
		anim_fadeout.setRepeatMode(Animation.INFINITE);
		anim_fadeout.setRepeatCount(2);
		v.startAnimation(anim_fadeout);
	}
	/**
	 * Same as FadeOutAnimation, but each run lasts 3000 ms, making 9000 ms over the three runs.
	 */
	public void FadeOutAnimation3000(View v){
		Animation anim_fadeout = new AlphaAnimation( 1, 0);
		anim_fadeout.setDuration(3000);
		anim_fadeout.setFillAfter(true);                
		anim_fadeout.setRepeatMode(Animation.INFINITE);
		anim_fadeout.setRepeatCount(2);
		v.startAnimation(anim_fadeout);
	}
	/**
	 * Offsets are pixels relative to the view's laid-out position. REVERSE with an infinite count
	 * ping-pongs between the two points every 1000 ms; for example, fromX 0 and toX 20 move the
	 * view 20 px right in one second and back in the next, until the animation is cleared.
	 */
	public void TranslateAnimation(View v,float fromX,float toX,float fromY,float toY){

		Animation anim_translate =new TranslateAnimation( fromX, toX, fromY, toY);
		anim_translate.setFillAfter(true);                
		anim_translate.setRepeatMode(Animation.REVERSE);
		anim_translate.setRepeatCount(Animation.INFINITE);
		anim_translate.setDuration(1000);
		v.startAnimation(anim_translate);
	}
	/**
	 * Y scale from 0 to 1 with the default top-edge pivot reveals the view downward over 1000 ms;
	 * fill-after holds it at full size.
	 */
	public void SlideDownAnimation(View v){
        Animation anim_slideDown =
        		new ScaleAnimation(1,1,0,1);
		anim_slideDown.setDuration(1000);
		anim_slideDown.setFillAfter(true);  
		v.startAnimation(anim_slideDown);
	}
	/**
	 * Builds the same top-edge reveal with a 2000 ms duration but does not start it; the caller
	 * attaches it, for example with View.startAnimation, and may change its settings first.
	 */
	public Animation SlideDownAnimation12000(){
        Animation anim_slideDown =
        		new ScaleAnimation(1,1,0,1);
        anim_slideDown.setDuration(2000);
		anim_slideDown.setFillAfter(true);  
		return anim_slideDown;
	}
	/**
	 * 3000 ms variant of SlideDownAnimation, started immediately on the given view.
	 */
	public void SlideDownAnimation3000(View v){
        Animation anim_slideDown =
        		new ScaleAnimation(1,1,0,1);
		anim_slideDown.setDuration(3000);
		anim_slideDown.setFillAfter(true);  
		v.startAnimation(anim_slideDown);
	}
	/**
	 * Y scale from 1 to 0 about the top edge collapses the view upward in 500 ms; fill-after keeps
	 * it drawn at zero height, though its layout space remains.
	 */
	public void SlideUpAnimation(View v){
        Animation anim_slideUp =
        		new ScaleAnimation(1,1,1,0);
		anim_slideUp.setDuration(500);
		anim_slideUp.setFillAfter(true);  
		v.startAnimation(anim_slideUp);
	}
	/**
	 * Grows the view to four times its size about pixel (50, 50) over 4000 ms, while a 500 ms full
	 * turn runs about the same point; both children ask for three repeats.
	 */
	public void ScaleRotateAnimation(View v, Context context){
		AnimationSet myAnimation = new AnimationSet(true);      
        Animation anim_scale = new ScaleAnimation( 1, 4,1,4,50,50);
        anim_scale.setDuration(4000);
        anim_scale.setFillAfter(true);    
        anim_scale.setRepeatCount(3);
        anim_scale.setInterpolator(context, android.R.anim.linear_interpolator);
        Animation anim_rotate = new RotateAnimation( 0, 360,50,50);             
        anim_rotate.setRepeatCount(3);
        anim_rotate.setDuration(500);        
        anim_rotate.setInterpolator(context, android.R.anim.linear_interpolator);
        myAnimation.addAnimation(anim_scale);
        myAnimation.addAnimation(anim_rotate);
        v.startAnimation(myAnimation);
	}
	/**
	 * Combines a 500 ms move of 150 px (75*2) to the right with a 500 ms full turn about pixel
	 * (50, 50).
	 */
	public void ScaleMoveAnimation(View v, Context context){
		AnimationSet myAnimation = new AnimationSet(true);      
        Animation anim_translate =new TranslateAnimation( 0, 75*2,0,0);
        anim_translate.setDuration(500);
        anim_translate.setFillAfter(true);
        anim_translate.setInterpolator(context, android.R.anim.linear_interpolator);
        Animation anim_rotate = new RotateAnimation( 0, 360,50,50);             
        anim_rotate.setRepeatCount(3);
        anim_rotate.setDuration(500);
        anim_rotate.setInterpolator(context, android.R.anim.linear_interpolator);
        myAnimation.addAnimation(anim_translate);
        myAnimation.addAnimation(anim_rotate);
        v.startAnimation(myAnimation);
	}
	/**
	 * Triples width and height about pixel (50, 50) in 1000 ms and keeps the enlarged look. Points
	 * farther from the pivot move farther; for example, a corner at (100, 100) ends at 50 + 3 × 50
	 * = (200, 200).
	 */
	public void ZoomInAnimation(View v){
        Animation anim_scale = new ScaleAnimation( 1, 3,1,3,50,50);
        anim_scale.setDuration(1000);
        anim_scale.setFillAfter(true);    
        v.startAnimation(anim_scale);
	}
	/**
	 * Starts drawn at double size and settles to normal over 500 ms about pixel (50, 50), easing
	 * in and out.
	 */
	public void ScaleDownAnimation(View v, Context context){
		Animation anim_scale_down = new ScaleAnimation( 2, 1,2,1,50,50);
        anim_scale_down.setFillAfter(true);  
        anim_scale_down.setDuration(500);
        anim_scale_down.setInterpolator(context, android.R.anim.accelerate_decelerate_interpolator);
		v.startAnimation(anim_scale_down);
	}
	/**
	 * Starts at half size and returns to normal in 150 ms about pixel (50, 50), easing in and out.
	 */
	public void ScaleUpAnimation(View v, Context context){
		Animation anim_scale_down = new ScaleAnimation( (float) 0.5, 1,(float) 0.5, 1,50,50);
        anim_scale_down.setFillAfter(true);  
        anim_scale_down.setDuration(150);
        anim_scale_down.setInterpolator(context, android.R.anim.accelerate_decelerate_interpolator);
		v.startAnimation(anim_scale_down);
	}
	/**
	 * Halves the view about pixel (50, 50) over 1000 ms and holds it there; a corner at (100, 100)
	 * ends drawn at 50 + 0.5 × 50 = (75, 75).
	 */
	public void ZoomOutAnimation(View v){
        Animation anim_scale = new ScaleAnimation(1, (float) 0.5,1 ,(float) 0.5, 50,50);
        anim_scale.setDuration(1000);
        anim_scale.setFillAfter(true); 
        v.startAnimation(anim_scale);
	}
	
	/**
	 * Horizontally, the view starts one full parent width to the left and reaches its own position
	 * in 300 ms, accelerating.
	 */
	public void inMoveLeftAnimation(View v){
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
				-100, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f            
				);
		inFromLeft.setDuration(300);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		v.startAnimation(inFromLeft);
	}
	/**
	 * RELATIVE_TO_PARENT values are fractions of the parent's size: -1.0 starts the view a full
	 * parent width left of its position and 0.0 ends exactly on it. It slides in over 300 ms, and
	 * AccelerateInterpolator makes it speed up toward the end.
	 */
	public void  inFromLeftAnimation(View v){
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f            
				);
		inFromLeft.setDuration(300);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		v.startAnimation(inFromLeft);
	}
	/**
	 * Moves from its own position to one parent width to the right; without fill-after, the view
	 * is drawn in place again when it ends unless it is hidden.
	 */
	public void   outToRightAnimation(View v){
		Animation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f            
				);
		outtoRight.setDuration(300);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		v.startAnimation(outtoRight);
	}
	/**
	 * Starts one parent width to the right and slides in to its position in 300 ms.
	 */
	public void   inFromRightAnimation(View v){
		Animation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f            
				);
		inFromRight.setDuration(300);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		v.startAnimation(inFromRight);
	}
	/**
	 * Vertical counterpart of inFromLeftAnimation: starts one parent height above its position and
	 * drops in over 300 ms.
	 */
	public void   inFromTopAnimation(View v){
		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f            
				);
		outtoLeft.setDuration(300);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		v.startAnimation(outtoLeft);
	}
	/**
	 * Slides down by one parent height from its position; with no fill-after, the view shows again
	 * in its place when it ends.
	 */
	public void   outToBottomAnimation(View v){
		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f            
				);
		outtoLeft.setDuration(300);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		v.startAnimation(outtoLeft);
	}
	/**
	 * Starts one parent height below its position and rises into place in 300 ms.
	 */
	public void   inFromBottomAnimation(View v){
		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f            
				);
		outtoLeft.setDuration(300);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		v.startAnimation(outtoLeft);
	}
	/**
	 * Slides up by one parent height from its position in 300 ms, then is drawn in place again.
	 */
	public void outToTopAnimation(View v){
		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f            
				);
		outtoLeft.setDuration(300);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		v.startAnimation(outtoLeft);
	}
	/**
	 * Slides left by one parent width from its position in 300 ms, then is drawn in place again.
	 */
	public void outToLeftAnimation(View v){
		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f            
				);
		outtoLeft.setDuration(300);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		v.startAnimation(outtoLeft);
	}
	/**
	 * Fades in while growing from 30% to full size about pixel (50, 100), with both children
	 * lasting 500 ms; with no fill set, the view simply keeps its normal look afterwards.
	 */
	public void growFromBottomAnimation(View v, Context context){
		AnimationSet myAnimation = new AnimationSet(true);    
		Animation anim_scale = new ScaleAnimation(0.3f, 1,0.3f,1,50,100);
		anim_scale.setDuration(500);
		Animation anim_alpha = new AlphaAnimation( 0, 1);    
		anim_alpha.setInterpolator(context, android.R.anim.decelerate_interpolator);
		anim_alpha.setDuration(500);
		myAnimation.addAnimation(anim_alpha);
		myAnimation.addAnimation(anim_scale);
		v.startAnimation(myAnimation);
	}
	/**
	 * Builds the same set as growFromBottomAnimation, with the same 500 ms children, and returns
	 * it unstarted for the caller to attach.
	 */
	public Animation growFromBottomAnimation4000(Context context){
		AnimationSet myAnimation = new AnimationSet(true);    
		Animation anim_scale = new ScaleAnimation(0.3f, 1,0.3f,1,50,100);
		anim_scale.setDuration(500);
		Animation anim_alpha = new AlphaAnimation( 0, 1);    
		anim_alpha.setInterpolator(context, android.R.anim.decelerate_interpolator);
		anim_alpha.setDuration(500);
		myAnimation.addAnimation(anim_alpha);
		myAnimation.addAnimation(anim_scale);
		return myAnimation;
	}
	
	/**
	 * Same grow-and-fade pattern about pixel (0, 50), on the left edge, over 1000 ms.
	 */
	public void growFromBottomTopRightAnimation(View v, Context context){
		AnimationSet myAnimation = new AnimationSet(true);    
		Animation anim_scale = new ScaleAnimation(0.3f, 1,0.3f,1,0,50);
		anim_scale.setDuration(1000);
		Animation anim_alpha = new AlphaAnimation( 0, 1);    
		anim_alpha.setInterpolator(context, android.R.anim.decelerate_interpolator);
		anim_alpha.setDuration(1000);
		myAnimation.addAnimation(anim_alpha);
		myAnimation.addAnimation(anim_scale);
		v.startAnimation(myAnimation);
	}
	/**
	 * Same grow-and-fade pattern about pixel (100, 50), over 500 ms.
	 */
	public void growFromBottomTopLeftAnimation(View v, Context context){
		AnimationSet myAnimation = new AnimationSet(true);    
		Animation anim_scale = new ScaleAnimation(0.3f, 1,0.3f,1,100,50);
		anim_scale.setDuration(500);
		Animation anim_alpha = new AlphaAnimation( 0, 1);    
		anim_alpha.setInterpolator(context, android.R.anim.decelerate_interpolator);
		anim_alpha.setDuration(500);
		myAnimation.addAnimation(anim_alpha);
		myAnimation.addAnimation(anim_scale);
		v.startAnimation(myAnimation);
	}
	public void growFromMiddleAnimation(View v, Context context){
		AnimationSet myAnimation = new AnimationSet(true);    
		Animation anim_scale = new ScaleAnimation(1,1,0, 1);
		anim_scale.setStartOffset(200);
		anim_scale.setDuration(200);   
		anim_scale.setInterpolator(context, android.R.anim.linear_interpolator);
        anim_scale.setFillAfter(false);
		Animation anim_translate =new TranslateAnimation(0,0,50, 0);
		anim_translate.setDuration(200);
		anim_translate.setStartOffset(200);
		myAnimation.addAnimation(anim_translate);
		myAnimation.addAnimation(anim_scale);
		v.startAnimation(myAnimation);
	}
	/**
	 * Grow-and-fade about pixel (50, 0) on the top edge, over 500 ms.
	 */
	public void growFromTopAnimation(View v, Context context){
		AnimationSet myAnimation = new AnimationSet(true);    
		Animation anim_scale = new ScaleAnimation(0.3f, 1,0.3f,1,50,0);
		anim_scale.setDuration(500);
		Animation anim_alpha = new AlphaAnimation( 0, 1);    
		anim_alpha.setInterpolator(context, android.R.anim.decelerate_interpolator);
		anim_alpha.setDuration(500);
		myAnimation.addAnimation(anim_alpha);
		myAnimation.addAnimation(anim_scale);
		v.startAnimation(myAnimation);
	}
	/**
	 * Grow-and-fade about the top-left corner (0, 0), so the view expands toward the bottom right
	 * over 500 ms.
	 */
	public void growFromTopLeftToBottomRightAnimation(View v, Context context){
		AnimationSet myAnimation = new AnimationSet(true);    
		Animation anim_scale = new ScaleAnimation(0.3f, 1,0.3f,1,0,0);
		anim_scale.setDuration(500);
		Animation anim_alpha = new AlphaAnimation( 0, 1);    
		anim_alpha.setInterpolator(context, android.R.anim.decelerate_interpolator);
		anim_alpha.setDuration(500);
		myAnimation.addAnimation(anim_alpha);
		myAnimation.addAnimation(anim_scale);
		v.startAnimation(myAnimation);
	}
	/**
	 * Fades in over 1000 ms while moving from 300 px above its place to 50 px above it; with no
	 * fill-after, it is then drawn back at its layout position, a 50 px jump.
	 */
	public void pushDownInAnimation(View v){
		AnimationSet myAnimation = new AnimationSet(true);    
		Animation anim_alpha = new AlphaAnimation( 0,1);
		anim_alpha.setDuration(1000);
		Animation anim_translate = new TranslateAnimation( 0,0,-300,-50);
		anim_translate.setDuration(1000);
		myAnimation.addAnimation(anim_translate);
		myAnimation.addAnimation(anim_alpha);
		v.startAnimation(myAnimation);
	}
	
	/**
	 * Unstarted variant: the move from 100 px above to its place lasts 3000 ms while the fade-in
	 * lasts 2000 ms, so the view is fully opaque for the last second of the slide.
	 */
	public Animation pushDownInAnimation1(){
		AnimationSet myAnimation = new AnimationSet(true);    
		Animation anim_alpha = new AlphaAnimation( 0,1);
		anim_alpha.setDuration(2000);
		Animation anim_translate = new TranslateAnimation( 0,0,-100,0);
		anim_translate.setDuration(3000);
		myAnimation.addAnimation(anim_translate);
		myAnimation.addAnimation(anim_alpha);
		return myAnimation;
	} 
	

	/**
	 * Fades out while sinking 100 px over 2000 ms; with no fill-after, the view reappears at full
	 * opacity in its place when it ends unless hidden.
	 */
	public void pushDownOutAnimation(View v){
		AnimationSet myAnimation = new AnimationSet(true);    
		Animation anim_alpha = new AlphaAnimation( 1,0);
		anim_alpha.setDuration(2000);
		Animation anim_translate = new TranslateAnimation( 0,0,0,100);
		anim_translate.setDuration(2000);
		myAnimation.addAnimation(anim_translate);
		myAnimation.addAnimation(anim_alpha);
		v.startAnimation(myAnimation);
	} 

	/**
	 * Quick 200 ms rise from 100 px below its place, with a fade-in of the same length.
	 */
	public void pushUpInAddChannelAnimation(View v){
		AnimationSet myAnimation = new AnimationSet(true);    
		Animation anim_alpha = new AlphaAnimation( 0,1);
		anim_alpha.setDuration(200);
		Animation anim_translate = new TranslateAnimation( 0,0,100,0);
		anim_translate.setDuration(200);
		myAnimation.addAnimation(anim_translate);
		myAnimation.addAnimation(anim_alpha);
		v.startAnimation(myAnimation);
	}
	/**
	 * Mirror of pushDownOutAnimation, moving 100 px up instead of down while fading out over 2000
	 * ms.
	 */
	public void pushUpOutAnimation(View v){
		AnimationSet myAnimation = new AnimationSet(true);    
		Animation anim_alpha = new AlphaAnimation( 1,0);
		anim_alpha.setDuration(2000);
		Animation anim_translate = new TranslateAnimation( 0,0,0,-100);
		anim_translate.setDuration(2000);
		myAnimation.addAnimation(anim_translate);
		myAnimation.addAnimation(anim_alpha);
		v.startAnimation(myAnimation);
	}
	/**
	 * One full turn about the view's top-left corner in 1000 ms; a start offset of 0 begins it at
	 * once.
	 */
	public void rotateCornerAnimation(View v){
		Animation anim_rotate = new RotateAnimation( 0, 360,0,0);                    
		anim_rotate.setDuration(1000);
		anim_rotate.setStartOffset(0);
		v.startAnimation(anim_rotate);
	}
	/**
	 * Shrinks to 30% about pixel (50, 0) on the top edge while fading out on an accelerating
	 * curve, with both children lasting 500 ms; with no fill-after, the view is drawn normally
	 * again afterwards.
	 */
	public void shrinkFromBottomAnimation(View v, Context context){
		AnimationSet myAnimation = new AnimationSet(true);    
		Animation anim_scale = new ScaleAnimation(1,0.3f,1,0.3f,50,0);
		anim_scale.setDuration(500);
		Animation anim_alpha = new AlphaAnimation( 1,0);    
		anim_alpha.setInterpolator(context, android.R.anim.accelerate_interpolator);
		anim_alpha.setDuration(500);
		myAnimation.addAnimation(anim_alpha);
		myAnimation.addAnimation(anim_scale);
		v.startAnimation(myAnimation);
	}	
	/**
	 * Same shrink-and-fade pattern about pixel (100, 0).
	 */
	public void shrinkFromBottomLeftToTopRightAnimation(View v, Context context){
		AnimationSet myAnimation = new AnimationSet(true);    
		Animation anim_scale = new ScaleAnimation(1,0.3f,1,0.3f,100,0);
		anim_scale.setDuration(500);
		Animation anim_alpha = new AlphaAnimation( 1,0);    
		anim_alpha.setInterpolator(context, android.R.anim.accelerate_interpolator);
		anim_alpha.setDuration(500);
		myAnimation.addAnimation(anim_alpha);
		myAnimation.addAnimation(anim_scale);
		v.startAnimation(myAnimation);
	}
	/**
	 * Same shrink-and-fade pattern about the top-left corner (0, 0).
	 */
	public void shrinkFromBottomRightToTopLeftAnimation(View v, Context context){
		AnimationSet myAnimation = new AnimationSet(true);    
		Animation anim_scale = new ScaleAnimation(1,0.3f,1,0.3f,0,0);
		anim_scale.setDuration(500);
		Animation anim_alpha = new AlphaAnimation( 1,0);    
		anim_alpha.setInterpolator(context, android.R.anim.accelerate_interpolator);
		anim_alpha.setDuration(500);
		myAnimation.addAnimation(anim_alpha);
		myAnimation.addAnimation(anim_scale);
		v.startAnimation(myAnimation);
	}
	/**
	 * Same shrink-and-fade pattern about pixel (50, 100).
	 */
	public void shrinkFromTop(View v, Context context){
		AnimationSet myAnimation = new AnimationSet(true);    
		Animation anim_scale = new ScaleAnimation(1,0.3f,1,0.3f,50,100); 
		anim_scale.setDuration(500);
		Animation anim_alpha = new AlphaAnimation( 1,0);    
		anim_alpha.setInterpolator(context, android.R.anim.accelerate_interpolator);
		anim_alpha.setDuration(500);
		myAnimation.addAnimation(anim_alpha);
		myAnimation.addAnimation(anim_scale);
		v.startAnimation(myAnimation);
	}
	/**
	 * Same shrink-and-fade pattern about pixel (100, 100).
	 */
	public void shrinkFromTopLeftToBottomRightAnimation(View v, Context context){
		AnimationSet myAnimation = new AnimationSet(true);    
		Animation anim_scale = new ScaleAnimation(1,0.3f,1,0.3f,100,100); 
		anim_scale.setDuration(500);
		Animation anim_alpha = new AlphaAnimation( 1,0);    
		anim_alpha.setInterpolator(context, android.R.anim.accelerate_interpolator);
		anim_alpha.setDuration(500);
		myAnimation.addAnimation(anim_alpha);
		myAnimation.addAnimation(anim_scale);
		v.startAnimation(myAnimation);
	}
	/**
	 * Same shrink-and-fade pattern about pixel (0, 100).
	 */
	public void shrinkFromTopRightToBottomLeftAnimation(View v, Context context){
		AnimationSet myAnimation = new AnimationSet(true);    
		Animation anim_scale = new ScaleAnimation(1,0.3f,1,0.3f,0,100); 
		anim_scale.setDuration(500);
		Animation anim_alpha = new AlphaAnimation( 1,0);    
		anim_alpha.setInterpolator(context, android.R.anim.accelerate_interpolator);
		anim_alpha.setDuration(500);
		myAnimation.addAnimation(anim_alpha);
		myAnimation.addAnimation(anim_scale);
		v.startAnimation(myAnimation);
	}
	public void shrinkToMiddleAnimation(View v, Context context){
		AnimationSet myAnimation = new AnimationSet(true);    
		Animation anim_scale = new ScaleAnimation(1,1,1,0);
		anim_scale.setDuration(200);   
		anim_scale.setInterpolator(context, android.R.anim.linear_interpolator);
        anim_scale.setFillAfter(false);
		Animation anim_translate =new TranslateAnimation(0,0,0,50);
		anim_translate.setDuration(200);
		myAnimation.addAnimation(anim_translate);
		myAnimation.addAnimation(anim_scale);
		v.startAnimation(myAnimation);
	}
	/**
	 * Moves along X toward +10 px through the cycle interpolator, so the offset oscillates around
	 * the start position; a repeat count of 1 runs the 700 ms shake twice, 1400 ms in all.
	 */
	public void shakeAnimation(View v, Context context){
		 	Animation anim_translate =new TranslateAnimation(0,10, 0,0);
		 	anim_translate.setDuration(700);
			anim_translate.setInterpolator(context, android.R.anim.cycle_interpolator);
			anim_translate.setRepeatCount(1);
		    v.startAnimation(anim_translate);
	}
	/**
	 * Vertical version of shakeAnimation: the Y offset runs through the same oscillation toward
	 * -10 px.
	 */
	public void shakeAnimationPortrait(View v, Context context){
	 	Animation anim_translate =new TranslateAnimation(0,0, -10,0);
	 	anim_translate.setDuration(700);
		anim_translate.setInterpolator(context, android.R.anim.cycle_interpolator);
		anim_translate.setRepeatCount(1);
	    v.startAnimation(anim_translate);
	}
	/**
	 * Same shake as shakeAnimation, returned unstarted so the caller can attach it or add a
	 * listener first.
	 */
	public Animation shakeAnimation1(Context context){
	 	Animation anim_translate =new TranslateAnimation(0,10, 0,0);
	 	anim_translate.setDuration(700);
		anim_translate.setInterpolator(context, android.R.anim.cycle_interpolator);
		anim_translate.setRepeatCount(1);
	    return anim_translate;
	}


	
	/**
	 * Builds a frame animation from the 25 given drawable resources in parameter order, showing
	 * each for 200 ms, so one pass lasts 5000 ms. Every id is resolved immediately through the
	 * Context's resources, so an unknown id throws Resources.NotFoundException here. The drawable
	 * is returned without being attached or started; the caller sets it on a view and calls
	 * start().
	 */
	public AnimationDrawable StarAnimation(View v, Context context,int img1,int img2, 
			int img3,int img4, int img5, int img6, int img7, int img8, int img9
			, int img10, int img11, int img12
			, int img13, int img14, int img15
			, int img16, int img17, int img18
			, int img19, int img20, int img21
			, int img22, int img23, int img24
			, int img25 )
			
	{
	    AnimationDrawable animation = new AnimationDrawable();
        animation.addFrame(context.getResources().getDrawable(img1),200);
        animation.addFrame(context.getResources().getDrawable(img2),200);
        animation.addFrame(context.getResources().getDrawable(img3),200);
        animation.addFrame(context.getResources().getDrawable(img4),200);
        animation.addFrame(context.getResources().getDrawable(img5),200);
    	animation.addFrame(context.getResources().getDrawable(img6),200);
        animation.addFrame(context.getResources().getDrawable(img7),200);
        animation.addFrame(context.getResources().getDrawable(img8),200);
        animation.addFrame(context.getResources().getDrawable(img9),200);
        animation.addFrame(context.getResources().getDrawable(img10),200);
        animation.addFrame(context.getResources().getDrawable(img11),200);
        animation.addFrame(context.getResources().getDrawable(img12),200);
        animation.addFrame(context.getResources().getDrawable(img13),200);
        animation.addFrame(context.getResources().getDrawable(img14),200);
        animation.addFrame(context.getResources().getDrawable(img15),200);
    	animation.addFrame(context.getResources().getDrawable(img16),200);
        animation.addFrame(context.getResources().getDrawable(img17),200);
        animation.addFrame(context.getResources().getDrawable(img18),200);
        animation.addFrame(context.getResources().getDrawable(img19),200);
        animation.addFrame(context.getResources().getDrawable(img20),200);
        animation.addFrame(context.getResources().getDrawable(img21),200);
        animation.addFrame(context.getResources().getDrawable(img22),200);
        animation.addFrame(context.getResources().getDrawable(img23),200);
        animation.addFrame(context.getResources().getDrawable(img24),200);
        animation.addFrame(context.getResources().getDrawable(img25),200);
        // One-shot mode stops on the last frame after a single pass instead of looping.
        animation.setOneShot(true);	
   	   
		return animation;
	}
	

	
}
