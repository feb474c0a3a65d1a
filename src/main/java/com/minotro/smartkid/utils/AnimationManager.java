/*
 * Builds Android view animations (alpha, scale, translate, rotate and sets of them) and either
 * starts them at once on the given View or returns them for the caller to start or hand to a
 * ViewFlipper. Instance methods are reached through the shared object from getInstance, while
 * static ones are called on the class directly. No method keeps state between calls, so every call
 * builds fresh Animation objects. A few static methods act on other screens when they finish: they
 * call start on static fields of MainActivity or reset MemoryMatchActivity.hintting. These are
 * view animations, so they change only how a view is drawn, not its layout bounds or touch area.
 */
package com.minotro.smartkid.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.minotro.smartkid.activity.MainActivity;
import com.minotro.smartkid.activity.MemoryMatchActivity;
import com.minotro.smartkid.data.Device;

//contains animations
public class AnimationManager {

    /**
     * Holds the shared object. It stays null until the first getInstance call, and because it is
     * public, any code can replace it.
     */
    public static AnimationManager instance;

    /**
     * Creates the object on the first call and returns that same object on every later call.
     */
    public static AnimationManager getInstance() {
        if (instance == null) {
            instance = new AnimationManager();
        }
        return instance;
    }

    /**
     * Fades the view in from fully transparent to opaque over 1000 ms. setRepeatCount(2) asks for
     * two extra passes, so the fade runs three times, 3000 ms in all, and fillAfter keeps the view
     * opaque afterwards.
     */
    public void FadeInAnimation(View v) {
        Animation anim_fadein = new AlphaAnimation(0.0f, 1.0f);
        anim_fadein.setDuration(1000);
        anim_fadein.setFillAfter(true); // stay after animation
        anim_fadein.setRepeatMode(Animation.INFINITE);
        anim_fadein.setRepeatCount(2);

        // //start animation
        v.startAnimation(anim_fadein);
    }

    /**
     * Pulses the view's opacity forever. REVERSE makes passes alternate between 0 to 1 and 1 to 0,
     * so one full blink takes 2 * 600 = 1200 ms. INFINITE repeats keep it going until the view's
     * animation is cleared or replaced by another startAnimation call.
     */
    public void BlinkAnimation(View v) {
        Animation anim_blink = new AlphaAnimation(0.0f, 1.0f);
        anim_blink.setDuration(600);
        anim_blink.setFillAfter(true); // stay after animation
        anim_blink.setRepeatMode(Animation.REVERSE);
        anim_blink.setRepeatCount(Animation.INFINITE);

        // //start animation
        v.startAnimation(anim_blink);
    }

    /**
     * Grows the view vertically from zero height to full height over 500 ms while its width stays
     * at 1. No pivot is given, so the scale is anchored at the view's top-left and the view
     * unrolls downward from its top edge. The system bounce interpolator makes the bottom edge
     * bounce against its final position before settling.
     */
    public void BounceAnimation(View v, Context context) {
        Animation anim_bounce = new ScaleAnimation(1.0f, 1.0f, 0f, 1.0f);
        anim_bounce.setDuration(500);
        anim_bounce.setFillAfter(true);
        anim_bounce.setInterpolator(context, android.R.anim.bounce_interpolator);
        // //start animation
        v.startAnimation(anim_bounce);
    }

    /**
     * Flattens the view and slides it down at the same time. The scale squeezes the height from
     * full to zero about a pivot 100 px below the top over 200 ms, while the translate moves the
     * view from 1 px to 100 px down over 300 ms.
     */
    public void FlipAnimation(View v, Context context) {

        // Children of the set start together, and the set lasts as long as its longest child, here
        // 300 ms.
        AnimationSet myAnimation = new AnimationSet(true);

        // //scale animation
        Animation anim_scale = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0f, 0, 100);
        anim_scale.setInterpolator(context, android.R.anim.linear_interpolator);
        anim_scale.setFillAfter(false);
        anim_scale.setDuration(200);
        Animation anim_translate = new TranslateAnimation(0, 0, 1, 100);
        anim_translate.setDuration(300);
        // //start animation
        myAnimation.addAnimation(anim_scale);
        myAnimation.addAnimation(anim_translate);
        v.startAnimation(myAnimation);
    }

    /**
     * Slides the view 75 px to the right over 800 ms at a constant rate. fillAfter keeps it drawn
     * there, though its layout position and touch area stay where they were.
     */
    public void MoveAnimation(View v, Context context) {
        Animation anim_translate = new TranslateAnimation(0, 75, 0, 0);
        anim_translate.setDuration(800);
        anim_translate.setFillAfter(true);
        anim_translate.setInterpolator(context, android.R.anim.linear_interpolator);
        // //start animation
        v.startAnimation(anim_translate);

    }

    /**
     * Spins the view about a point 50 px right and 50 px down from its top-left corner, which is
     * the centre only for a 100 x 100 px view. The cycle interpolator maps each 600 ms pass to a
     * value that rises, falls below zero and returns, so the angle (360 times that value) swings
     * forward and back instead of turning steadily. INFINITE with RESTART repeats this until the
     * animation is cleared. The new expression names the android RotateAnimation class, not this
     * method.
     */
    public void RotateAnimation(View v, Context context) {
        Animation anim_rotate = new RotateAnimation(0, 360, 50, 50);
        anim_rotate.setDuration(600);
        anim_rotate.setRepeatMode(Animation.RESTART);
        anim_rotate.setRepeatCount(Animation.INFINITE);
        anim_rotate.setInterpolator(context, android.R.anim.cycle_interpolator);
        // //start animation
        v.startAnimation(anim_rotate);
    }

    /**
     * Opposite of FadeInAnimation: the view goes from opaque to transparent over 1000 ms, three
     * passes in all. fillAfter keeps it invisible afterwards, even though it still takes its
     * layout space and still receives touches.
     */
    public void FadeOutAnimation(View v) {
        Animation anim_fadeout = new AlphaAnimation(1.0f, 0.0f);
        anim_fadeout.setDuration(1000);
        anim_fadeout.setFillAfter(true); // stay after animation
        anim_fadeout.setRepeatMode(Animation.INFINITE);
        anim_fadeout.setRepeatCount(2);
        v.startAnimation(anim_fadeout);
    }

    /**
     * Same fade-out with a 3000 ms pass, so the three passes take 9000 ms before the view stays
     * transparent.
     */
    public void FadeOutAnimation3000(View v) {
        Animation anim_fadeout = new AlphaAnimation(1.0f, 0.0f);
        anim_fadeout.setDuration(3000);
        anim_fadeout.setFillAfter(true); // stay after animation
        anim_fadeout.setRepeatMode(Animation.INFINITE);
        anim_fadeout.setRepeatCount(2);
        v.startAnimation(anim_fadeout);
    }

    /**
     * Moves the view by pixel deltas from (fromX, fromY) to (toX, toY) over 15000 ms and keeps it
     * at the end point. When the move ends, the listener calls start on
     * MainActivity.cloudCountDown1, chaining the two. TranslateAnimation2 and TranslateAnimation3
     * follow the same pattern: 25000 ms with cloudCountDown2, and 20000 ms with cloudCountDown.
     */
    public static void TranslateAnimation1(final View v, float fromX, float toX, float fromY, float toY) {
        Animation anim_translate = new TranslateAnimation(fromX, toX, fromY, toY);
        anim_translate.setFillAfter(true);
        anim_translate.setDuration(15000);
        v.startAnimation(anim_translate);

        // The listener is set after startAnimation. It still catches the end, because the
        // animation only begins running on a later frame drawn on this same thread.
        anim_translate.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs once, after the full 15000 ms. MainActivity.cloudCountDown1 must be
                // assigned by then, or this call throws NullPointerException.
                MainActivity.cloudCountDown1.start();

            }
        });

    }

    /**
     * Same as TranslateAnimation1, but it lasts 25000 ms and starts MainActivity.cloudCountDown2
     * when it completes.
     */
    public static void TranslateAnimation2(final View v, float fromX, float toX, float fromY, float toY) {
        Animation anim_translate = new TranslateAnimation(fromX, toX, fromY, toY);
        anim_translate.setFillAfter(true);
        anim_translate.setDuration(25000);
        v.startAnimation(anim_translate);

        anim_translate.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // MainActivity.cloudCountDown2 must already be assigned when the 25000 ms move
                // finishes.
                MainActivity.cloudCountDown2.start();

            }
        });

    }

    /**
     * Same as TranslateAnimation1, but it lasts 20000 ms, and the end callback starts
     * MainActivity.cloudCountDown, the field without a number suffix.
     */
    public static void TranslateAnimation3(final View v, float fromX, float toX, float fromY, float toY) {
        Animation anim_translate = new TranslateAnimation(fromX, toX, fromY, toY);
        anim_translate.setFillAfter(true);
        anim_translate.setDuration(20000);
        v.startAnimation(anim_translate);

        anim_translate.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // MainActivity.cloudCountDown must already be assigned when the 20000 ms move
                // finishes.
                MainActivity.cloudCountDown.start();

            }
        });

    }

    /**
     * Unrolls the view downward from its top edge. The height scales from 0 to full about the
     * default top-left pivot over 1000 ms, the width is unchanged, and fillAfter holds the final
     * full size.
     */
    public void SlideDownAnimation(View v) {
        Animation anim_slideDown = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
        anim_slideDown.setDuration(1000);
        anim_slideDown.setFillAfter(true); // stay after animation
        // //start animation
        v.startAnimation(anim_slideDown);
    }

    /**
     * Builds the same top-anchored unroll with a 2000 ms duration and returns it unstarted. The
     * caller must start it on a view or set it on a container.
     */
    public Animation SlideDownAnimation12000() {
        Animation anim_slideDown = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
        anim_slideDown.setDuration(2000);
        anim_slideDown.setFillAfter(true); // stay after animation
        return anim_slideDown;
    }

    /**
     * Same unroll over 3000 ms, started at once.
     */
    public void SlideDownAnimation3000(View v) {
        Animation anim_slideDown = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
        anim_slideDown.setDuration(3000);
        anim_slideDown.setFillAfter(true); // stay after animation
        // //start animation
        v.startAnimation(anim_slideDown);
    }

    /**
     * Reverse of the unroll: the height collapses from full to 0 toward the top edge over 500 ms.
     * fillAfter leaves the view drawn with zero height while it still keeps its layout space.
     */
    public void SlideUpAnimation(View v) {
        Animation anim_slideUp = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
        anim_slideUp.setDuration(500);
        anim_slideUp.setFillAfter(true);
        v.startAnimation(anim_slideUp);
    }

    /**
     * Grows the view to four times its size while spinning it, both about the point 50 px right
     * and 50 px down from the top-left. With that pivot, a point at x = 150 ends at 50 + (150 -
     * 50) * 4 = 450 px. The scale is set to four 4000 ms passes (16000 ms) and the rotation to
     * four 500 ms turns (2000 ms), so the spinning stops long before the growth does.
     */
    public void ScaleRotateAnimation(View v, Context context) {
        AnimationSet myAnimation = new AnimationSet(true);

        Animation anim_scale = new ScaleAnimation(1f, 4f, 1f, 4.0f, 50, 50);
        anim_scale.setDuration(4000);
        anim_scale.setFillAfter(true);
        anim_scale.setRepeatCount(3);
        anim_scale.setInterpolator(context, android.R.anim.linear_interpolator);

        Animation anim_rotate = new RotateAnimation(0, 360, 50, 50);
        anim_rotate.setRepeatCount(3);
        anim_rotate.setDuration(500);
        anim_rotate.setInterpolator(context, android.R.anim.linear_interpolator);

        myAnimation.addAnimation(anim_scale);
        myAnimation.addAnimation(anim_rotate);
        v.startAnimation(myAnimation);
    }

    /**
     * Slides the view 150 px right in 500 ms while spinning it about (50, 50) px. The rotation
     * repeats three times, giving four 500 ms turns, so the spin continues for 1500 ms after the
     * slide has ended.
     */
    public void ScaleMoveAnimation(View v, Context context) {
        AnimationSet myAnimation = new AnimationSet(true);

        Animation anim_translate = new TranslateAnimation(0, 150, 0, 0);
        anim_translate.setDuration(500);
        anim_translate.setFillAfter(true);
        anim_translate.setInterpolator(context, android.R.anim.linear_interpolator);

        Animation anim_rotate = new RotateAnimation(0, 360, 50, 50);
        anim_rotate.setRepeatCount(3);
        anim_rotate.setDuration(500);
        anim_rotate.setInterpolator(context, android.R.anim.linear_interpolator);

        myAnimation.addAnimation(anim_translate);
        myAnimation.addAnimation(anim_rotate);
        v.startAnimation(myAnimation);
    }

    /**
     * Triples the view's size over 1000 ms about the point (50, 50) px and holds it there. That
     * point stays fixed, so a view wider than 100 px grows farther right than left. For example,
     * on a 200 px wide view the left edge moves from 0 to 50 - 50 * 3 = -100 and the right edge
     * from 200 to 50 + 150 * 3 = 500.
     */
    public void ZoomInAnimation(View v) {
        Animation anim_scale = new ScaleAnimation(1f, 3.0f, 1f, 3.0f, 50, 50);
        anim_scale.setDuration(1000);
        anim_scale.setFillAfter(true);
        v.startAnimation(anim_scale);
    }

    /**
     * Starts the view drawn at double size and shrinks it back to normal over 500 ms about (50,
     * 50) px, easing in and out.
     */
    public void ScaleDownAnimation(View v, Context context) {
        Animation anim_scale_down = new ScaleAnimation(2f, 1f, 2f, 1f, 50, 50);
        anim_scale_down.setFillAfter(true);
        anim_scale_down.setDuration(500);
        anim_scale_down.setInterpolator(context, android.R.anim.accelerate_decelerate_interpolator);
        v.startAnimation(anim_scale_down);
    }

    /**
     * Starts the view at half size and grows it to normal in 150 ms about (50, 50) px, a quick pop
     * into place.
     */
    public void ScaleUpAnimation(View v, Context context) {
        Animation anim_scale_down = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, 50, 50);
        anim_scale_down.setFillAfter(true);
        anim_scale_down.setDuration(150);
        anim_scale_down.setInterpolator(context, android.R.anim.accelerate_decelerate_interpolator);
        v.startAnimation(anim_scale_down);
    }

    /**
     * Halves the view over 1000 ms toward (50, 50) px and keeps it at half size.
     */
    public void ZoomOutAnimation(View v) {
        Animation anim_scale = new ScaleAnimation(1f, 0.5f, 1f, 0.5f, 50, 50);
        anim_scale.setDuration(1000);
        anim_scale.setFillAfter(true);
        v.startAnimation(anim_scale);
    }

    /**
     * Makes a brief pulse: the view scales from 1 to 1.1 about (50, 50) px in 500 ms passes.
     * REVERSE with five repeats gives six passes (out, back, out, back, out, back), so after 3000
     * ms it ends at normal size. Once all six passes are done, the listener resets
     * MemoryMatchActivity.hintting to 0.
     */
    public static void ZoomOutAnimation1(final View v) {
        Animation anim_zoomout = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, 50, 50);
        anim_zoomout.setDuration(500);
        anim_zoomout.setRepeatMode(Animation.REVERSE);
        anim_zoomout.setRepeatCount(5);
        v.startAnimation(anim_zoomout);

        anim_zoomout.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MemoryMatchActivity.hintting = 0;
            }
        });
    }

    /**
     * Slides the view in from one full width to its left over 300 ms, speeding up as it goes, with
     * no vertical movement.
     */
    public void inMoveLeftAnimation(final View v) {
        // the fromY type -100 is not a known type, so the raw value 0 is used
        Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                -100, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        inFromLeft.setDuration(300);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        v.startAnimation(inFromLeft);
    }

    /**
     * Slides the view in from one width to its left. RELATIVE_TO_SELF with -1.0 means minus the
     * view's own width, so a 300 px wide view starts at x offset -300 and reaches 0 in 300 ms,
     * accelerating.
     */
    public void inFromLeftAnimation(View v) {
        Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        inFromLeft.setDuration(300);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        v.startAnimation(inFromLeft);
    }

    /**
     * Slides the view out to the right by its own width in 300 ms. There is no fillAfter, so the
     * view is drawn back in place after the end unless the caller hides it first.
     */
    public void outToRightAnimation(View v) {
        Animation outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, +1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        outtoRight.setDuration(300);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        v.startAnimation(outtoRight);
    }

    /**
     * Enters from one own width to the right and ends at the view's own place, using the same 300
     * ms accelerating motion.
     */
    public void inFromRightAnimation(View v) {
        Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, +1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        inFromRight.setDuration(300);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        v.startAnimation(inFromRight);
    }

    /**
     * Enters from one own height above its place over 300 ms.
     */
    public void inFromTopAnimation(View v) {
        Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, +0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        outtoLeft.setDuration(300);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        v.startAnimation(outtoLeft);
    }

    /**
     * Leaves downward by its own height in 300 ms. Like the other exit slides here, it has no
     * fillAfter.
     */
    public void outToBottomAnimation(View v) {
        Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, +0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, +1.0f);
        outtoLeft.setDuration(300);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        v.startAnimation(outtoLeft);
    }

    /**
     * Enters from one own height below its place over 300 ms.
     */
    public void inFromBottomAnimation(View v) {
        Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, +0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, +1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        outtoLeft.setDuration(300);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        v.startAnimation(outtoLeft);
    }

    /**
     * Leaves upward by its own height in 300 ms.
     */
    public void outToTopAnimation(View v) {
        Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, +0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        outtoLeft.setDuration(300);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        v.startAnimation(outtoLeft);
    }

    /**
     * Leaves to the left by its own width in 300 ms.
     */
    public void outToLeftAnimation(View v) {
        Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        outtoLeft.setDuration(300);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        v.startAnimation(outtoLeft);
    }

    /**
     * Fades the view in while growing it from 30 percent to full size about the point 50 px right
     * and 100 px down from the top-left, both over 500 ms. On a 100 x 100 px view that pivot is
     * the bottom centre, so the view appears to rise out of its bottom edge.
     */
    public void growFromBottomAnimation(View v, Context context) {
        AnimationSet myAnimation = new AnimationSet(true);

        Animation anim_scale = new ScaleAnimation(0.3f, 1f, 0.3f, 1f, 50, 100);
        anim_scale.setDuration(500);
        Animation anim_alpha = new AlphaAnimation(0.0f, 1.0f);
        anim_alpha.setInterpolator(context, android.R.anim.decelerate_interpolator);
        anim_alpha.setDuration(500);
        myAnimation.addAnimation(anim_alpha);
        myAnimation.addAnimation(anim_scale);
        v.startAnimation(myAnimation);

    }

    /**
     * Builds the same 500 ms fade-and-grow set about (50, 100) px and returns it unstarted for the
     * caller to apply.
     */
    public Animation growFromBottomAnimation4000(Context context) {
        AnimationSet myAnimation = new AnimationSet(true);

        Animation anim_scale = new ScaleAnimation(0.3f, 1f, 0.3f, 1f, 50, 100);
        anim_scale.setDuration(500);
        Animation anim_alpha = new AlphaAnimation(0.0f, 1.0f);
        anim_alpha.setInterpolator(context, android.R.anim.decelerate_interpolator);
        anim_alpha.setDuration(500);
        myAnimation.addAnimation(anim_alpha);
        myAnimation.addAnimation(anim_scale);
        return myAnimation;
    }

    /**
     * Fade-and-grow over 1000 ms about (0, 50) px, the left middle of a 100 px square view, so the
     * growth spreads rightward.
     */
    public void growFromBottomTopRightAnimation(View v, Context context) {
        AnimationSet myAnimation = new AnimationSet(true);

        Animation anim_scale = new ScaleAnimation(0.3f, 1f, 0.3f, 1f, 0, 50);
        anim_scale.setDuration(1000);
        Animation anim_alpha = new AlphaAnimation(0.0f, 1.0f);
        anim_alpha.setInterpolator(context, android.R.anim.decelerate_interpolator);
        anim_alpha.setDuration(1000);
        myAnimation.addAnimation(anim_alpha);
        myAnimation.addAnimation(anim_scale);
        v.startAnimation(myAnimation);

    }

    /**
     * Fade-and-grow over 500 ms about (100, 50) px, the right middle of a 100 px square view, so
     * the growth spreads leftward.
     */
    public void growFromBottomTopLeftAnimation(View v, Context context) {
        AnimationSet myAnimation = new AnimationSet(true);

        Animation anim_scale = new ScaleAnimation(0.3f, 1f, 0.3f, 1f, 100, 50);
        anim_scale.setDuration(500);
        Animation anim_alpha = new AlphaAnimation(0.0f, 1.0f);
        anim_alpha.setInterpolator(context, android.R.anim.decelerate_interpolator);
        anim_alpha.setDuration(500);
        myAnimation.addAnimation(anim_alpha);
        myAnimation.addAnimation(anim_scale);
        v.startAnimation(myAnimation);

    }

    /**
     * Reverse of shrinkToMiddleAnimation. After a 200 ms delay, both children run for 200 ms: the
     * height unrolls from 0 at the top edge while the view moves from 50 px below its place up to
     * it. The motion therefore spans 200 to 400 ms after start.
     */
    public void growFromMiddleAnimation(View v, Context context) {
        AnimationSet myAnimation = new AnimationSet(true);

        Animation anim_scale = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
        anim_scale.setStartOffset(200);
        anim_scale.setDuration(200);
        anim_scale.setInterpolator(context, android.R.anim.linear_interpolator);
        anim_scale.setFillAfter(false);

        Animation anim_translate = new TranslateAnimation(0, 0, 50, 0);
        anim_translate.setDuration(200);
        anim_translate.setStartOffset(200);

        myAnimation.addAnimation(anim_translate);
        myAnimation.addAnimation(anim_scale);
        v.startAnimation(myAnimation);
    }

    /**
     * Fade-and-grow over 500 ms about (50, 0) px, the top centre of a 100 px square view, so the
     * view spreads downward from the top.
     */
    public void growFromTopAnimation(View v, Context context) {
        AnimationSet myAnimation = new AnimationSet(true);

        Animation anim_scale = new ScaleAnimation(0.3f, 1f, 0.3f, 1f, 50, 0);
        anim_scale.setDuration(500);
        Animation anim_alpha = new AlphaAnimation(0.0f, 1.0f);
        anim_alpha.setInterpolator(context, android.R.anim.decelerate_interpolator);
        anim_alpha.setDuration(500);
        myAnimation.addAnimation(anim_alpha);
        myAnimation.addAnimation(anim_scale);
        v.startAnimation(myAnimation);
    }

    /**
     * Fade-and-grow over 500 ms about the top-left corner (0, 0), so the view spreads toward the
     * bottom right whatever its size.
     */
    public void growFromTopLeftToBottomRightAnimation(View v, Context context) {
        AnimationSet myAnimation = new AnimationSet(true);

        Animation anim_scale = new ScaleAnimation(0.3f, 1f, 0.3f, 1f, 0, 0);
        anim_scale.setDuration(500);
        Animation anim_alpha = new AlphaAnimation(0.0f, 1.0f);
        anim_alpha.setInterpolator(context, android.R.anim.decelerate_interpolator);
        anim_alpha.setDuration(500);
        myAnimation.addAnimation(anim_alpha);
        myAnimation.addAnimation(anim_scale);
        v.startAnimation(myAnimation);
    }

    /**
     * Drops the view from 300 px above to 50 px above its place while fading it in, both over 1000
     * ms. Nothing fills after, so the view is then drawn at its real layout position, 50 px lower
     * than where the slide stopped.
     */
    public void pushDownInAnimation(View v) {
        AnimationSet myAnimation = new AnimationSet(true);

        Animation anim_alpha = new AlphaAnimation(0.0f, 1.0f);
        anim_alpha.setDuration(1000);
        Animation anim_translate = new TranslateAnimation(0, 0, -300, -50);
        anim_translate.setDuration(1000);

        myAnimation.addAnimation(anim_translate);
        myAnimation.addAnimation(anim_alpha);
        v.startAnimation(myAnimation);
    }

    /**
     * Returns an unstarted set that slides the view from 100 px above into place over 3000 ms
     * while fading it in over the first 2000 ms. The view is therefore fully opaque for the last
     * second of the slide.
     */
    public Animation pushDownInAnimation1() {
        AnimationSet myAnimation = new AnimationSet(true);

        Animation anim_alpha = new AlphaAnimation(0.0f, 1.0f);
        anim_alpha.setDuration(2000);
        Animation anim_translate = new TranslateAnimation(0, 0, -100, 0);
        anim_translate.setDuration(3000);

        myAnimation.addAnimation(anim_translate);
        myAnimation.addAnimation(anim_alpha);
        return myAnimation;
    }

    /**
     * Slides the view 100 px down while fading it out, both over 2000 ms. There is no fillAfter,
     * so the view shows again at its place afterwards unless the caller hides it.
     */
    public void pushDownOutAnimation(View v) {
        AnimationSet myAnimation = new AnimationSet(true);

        Animation anim_alpha = new AlphaAnimation(1.0f, 0.0f);
        anim_alpha.setDuration(2000);
        Animation anim_translate = new TranslateAnimation(0, 0, 0, 100);
        anim_translate.setDuration(2000);

        myAnimation.addAnimation(anim_translate);
        myAnimation.addAnimation(anim_alpha);
        v.startAnimation(myAnimation);
    }

    /**
     * Raises the view from 100 px below into place while fading it in, both in 200 ms.
     */
    public void pushUpInAddChannelAnimation(View v) {
        AnimationSet myAnimation = new AnimationSet(true);

        Animation anim_alpha = new AlphaAnimation(0.0f, 1.0f);
        anim_alpha.setDuration(200);
        Animation anim_translate = new TranslateAnimation(0, 0, 100, 0);
        anim_translate.setDuration(200);

        myAnimation.addAnimation(anim_translate);
        myAnimation.addAnimation(anim_alpha);
        v.startAnimation(myAnimation);
    }

    /**
     * Slides the view 100 px up while fading it out over 2000 ms, the upward twin of
     * pushDownOutAnimation.
     */
    public void pushUpOutAnimation(View v) {
        AnimationSet myAnimation = new AnimationSet(true);

        Animation anim_alpha = new AlphaAnimation(1.0f, 0.0f);
        anim_alpha.setDuration(2000);
        Animation anim_translate = new TranslateAnimation(0, 0, 0, -100);
        anim_translate.setDuration(2000);

        myAnimation.addAnimation(anim_translate);
        myAnimation.addAnimation(anim_alpha);
        v.startAnimation(myAnimation);
    }

    /**
     * Makes one full turn in 1000 ms about the top-left corner (0, 0), so the view swings around
     * that corner rather than its centre. A start offset of 0 means no delay.
     */
    public void rotateCornerAnimation(View v) {
        Animation anim_rotate = new RotateAnimation(0, 360, 0, 0);
        anim_rotate.setDuration(1000);
        anim_rotate.setStartOffset(0);
        v.startAnimation(anim_rotate);
    }

    /**
     * Fades the view out while shrinking it to 30 percent about (50, 0) px, both over 500 ms,
     * pulling toward the top centre of a 100 px square view. The other shrink methods differ only
     * in pivot: (100, 0), (0, 0), (50, 100), (100, 100) and (0, 100) px.
     */
    public void shrinkFromBottomAnimation(View v, Context context) {
        AnimationSet myAnimation = new AnimationSet(true);

        Animation anim_scale = new ScaleAnimation(1.0f, 0.3f, 1f, 0.3f, 50, 0);
        anim_scale.setDuration(500);
        Animation anim_alpha = new AlphaAnimation(1.0f, 0.0f);
        anim_alpha.setInterpolator(context, android.R.anim.accelerate_interpolator);
        anim_alpha.setDuration(500);
        myAnimation.addAnimation(anim_alpha);
        myAnimation.addAnimation(anim_scale);
        v.startAnimation(myAnimation);
    }

    /**
     * Pivot (100, 0) px: the view shrinks toward the top right of a 100 px square view.
     */
    public void shrinkFromBottomLeftToTopRightAnimation(View v, Context context) {
        AnimationSet myAnimation = new AnimationSet(true);

        Animation anim_scale = new ScaleAnimation(1.0f, 0.3f, 1f, 0.3f, 100, 0);
        anim_scale.setDuration(500);
        Animation anim_alpha = new AlphaAnimation(1.0f, 0.0f);
        anim_alpha.setInterpolator(context, android.R.anim.accelerate_interpolator);
        anim_alpha.setDuration(500);
        myAnimation.addAnimation(anim_alpha);
        myAnimation.addAnimation(anim_scale);
        v.startAnimation(myAnimation);
    }

    /**
     * Pivot (0, 0): the view shrinks toward its top-left corner whatever its size.
     */
    public void shrinkFromBottomRightToTopLeftAnimation(View v, Context context) {
        AnimationSet myAnimation = new AnimationSet(true);

        Animation anim_scale = new ScaleAnimation(1.0f, 0.3f, 1f, 0.3f, 0, 0);
        anim_scale.setDuration(500);
        Animation anim_alpha = new AlphaAnimation(1.0f, 0.0f);
        anim_alpha.setInterpolator(context, android.R.anim.accelerate_interpolator);
        anim_alpha.setDuration(500);
        myAnimation.addAnimation(anim_alpha);
        myAnimation.addAnimation(anim_scale);
        v.startAnimation(myAnimation);
    }

    /**
     * Pivot (50, 100) px: the view shrinks toward the bottom centre of a 100 px square view.
     */
    public void shrinkFromTop(View v, Context context) {
        AnimationSet myAnimation = new AnimationSet(true);

        Animation anim_scale = new ScaleAnimation(1.0f, 0.3f, 1f, 0.3f, 50, 100);
        anim_scale.setDuration(500);
        Animation anim_alpha = new AlphaAnimation(1.0f, 0.0f);
        anim_alpha.setInterpolator(context, android.R.anim.accelerate_interpolator);
        anim_alpha.setDuration(500);
        myAnimation.addAnimation(anim_alpha);
        myAnimation.addAnimation(anim_scale);
        v.startAnimation(myAnimation);
    }

    /**
     * Pivot (100, 100) px: the view shrinks toward the bottom right of a 100 px square view.
     */
    public void shrinkFromTopLeftToBottomRightAnimation(View v, Context context) {
        AnimationSet myAnimation = new AnimationSet(true);

        Animation anim_scale = new ScaleAnimation(1.0f, 0.3f, 1f, 0.3f, 100, 100);
        anim_scale.setDuration(500);
        Animation anim_alpha = new AlphaAnimation(1.0f, 0.0f);
        anim_alpha.setInterpolator(context, android.R.anim.accelerate_interpolator);
        anim_alpha.setDuration(500);
        myAnimation.addAnimation(anim_alpha);
        myAnimation.addAnimation(anim_scale);
        v.startAnimation(myAnimation);
    }

    /**
     * Pivot (0, 100) px: the view shrinks toward the bottom left of a 100 px square view.
     */
    public void shrinkFromTopRightToBottomLeftAnimation(View v, Context context) {
        AnimationSet myAnimation = new AnimationSet(true);

        Animation anim_scale = new ScaleAnimation(1.0f, 0.3f, 1f, 0.3f, 0, 100);
        anim_scale.setDuration(500);
        Animation anim_alpha = new AlphaAnimation(1.0f, 0.0f);
        anim_alpha.setInterpolator(context, android.R.anim.accelerate_interpolator);
        anim_alpha.setDuration(500);
        myAnimation.addAnimation(anim_alpha);
        myAnimation.addAnimation(anim_scale);
        v.startAnimation(myAnimation);
    }

    /**
     * Flattens the view's height from full to 0 toward its top edge while moving it 50 px down,
     * both over 200 ms. The set has no fillAfter, so the view reappears at full size afterwards
     * unless the caller hides it.
     */
    public void shrinkToMiddleAnimation(View v, Context context) {
        AnimationSet myAnimation = new AnimationSet(true);

        Animation anim_scale = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
        anim_scale.setDuration(200);
        anim_scale.setInterpolator(context, android.R.anim.linear_interpolator);
        anim_scale.setFillAfter(false);

        Animation anim_translate = new TranslateAnimation(0, 0, 0, 50);
        anim_translate.setDuration(200);

        myAnimation.addAnimation(anim_translate);
        myAnimation.addAnimation(anim_scale);
        v.startAnimation(myAnimation);
    }

    /**
     * Shakes the view sideways. The cycle interpolator turns the 0 to 10 px target into an offset
     * of 10 * f, with f swinging between 1 and -1. The view moves up to 10 px right and 10 px left
     * and is back at 0 at the end of each 700 ms pass. One repeat gives two shakes, 1400 ms in
     * all.
     */
    public void shakeAnimation(View v, Context context) {
        Animation anim_translate = new TranslateAnimation(0, 10, 0, 0);
        anim_translate.setDuration(700);
        anim_translate.setInterpolator(context, android.R.anim.cycle_interpolator);
        anim_translate.setRepeatCount(1);
        v.startAnimation(anim_translate);
    }

    /**
     * Shakes the view vertically: the offset is -10 + 10 * f. As f swings from 0 to 1 to -1 and
     * back, the view goes from 10 px above its place down to its place, up to 20 px above, and
     * back to 10 px above. It then snaps to its place when the two 700 ms passes end.
     */
    public void shakeAnimationPortrait(View v, Context context) {
        Animation anim_translate = new TranslateAnimation(0, 0, -10, 0);
        anim_translate.setDuration(700);
        anim_translate.setInterpolator(context, android.R.anim.cycle_interpolator);
        anim_translate.setRepeatCount(1);
        v.startAnimation(anim_translate);
    }

    /**
     * Returns the same horizontal shake unstarted, so a caller can attach a listener or start it
     * later.
     */
    public Animation shakeAnimation1(Context context) {
        Animation anim_translate = new TranslateAnimation(0, 10, 0, 0);
        anim_translate.setDuration(700);
        anim_translate.setInterpolator(context, android.R.anim.cycle_interpolator);
        anim_translate.setRepeatCount(1);
        return anim_translate;

    }

    /**
     * Builds a frame-by-frame drawable from the 25 resource ids in order, each frame shown for 200
     * ms, so one play-through lasts 25 * 200 = 5000 ms. setOneShot(true) stops it on the last
     * frame instead of looping. It is returned unstarted, so the caller has to attach it, for
     * example as a background, and call start. Every id must name a drawable resource, or
     * getDrawable throws.
     */
    public AnimationDrawable StarAnimation(final View v, Context context, int img1, int img2, int img3,
                                           int img4, final int img5, final int img6, final int img7, final int img8, final int img9, final int img10,
                                           final int img11, final int img12, final int img13, final int img14, final int img15, final int img16,
                                           final int img17, final int img18, final int img19, final int img20, final int img21, final int img22,
                                           final int img23, final int img24, final int img25) {
        AnimationDrawable animation = new AnimationDrawable();
        animation.addFrame(context.getResources().getDrawable(img1), 200);
        animation.addFrame(context.getResources().getDrawable(img2), 200);
        animation.addFrame(context.getResources().getDrawable(img3), 200);
        animation.addFrame(context.getResources().getDrawable(img4), 200);
        animation.addFrame(context.getResources().getDrawable(img5), 200);
        animation.addFrame(context.getResources().getDrawable(img6), 200);
        animation.addFrame(context.getResources().getDrawable(img7), 200);
        animation.addFrame(context.getResources().getDrawable(img8), 200);
        animation.addFrame(context.getResources().getDrawable(img9), 200);
        animation.addFrame(context.getResources().getDrawable(img10), 200);
        animation.addFrame(context.getResources().getDrawable(img11), 200);
        animation.addFrame(context.getResources().getDrawable(img12), 200);
        animation.addFrame(context.getResources().getDrawable(img13), 200);
        animation.addFrame(context.getResources().getDrawable(img14), 200);
        animation.addFrame(context.getResources().getDrawable(img15), 200);
        animation.addFrame(context.getResources().getDrawable(img16), 200);
        animation.addFrame(context.getResources().getDrawable(img17), 200);
        animation.addFrame(context.getResources().getDrawable(img18), 200);
        animation.addFrame(context.getResources().getDrawable(img19), 200);
        animation.addFrame(context.getResources().getDrawable(img20), 200);
        animation.addFrame(context.getResources().getDrawable(img21), 200);
        animation.addFrame(context.getResources().getDrawable(img22), 200);
        animation.addFrame(context.getResources().getDrawable(img23), 200);
        animation.addFrame(context.getResources().getDrawable(img24), 200);
        animation.addFrame(context.getResources().getDrawable(img25), 200);

        animation.setOneShot(true);
        return animation;
    }

    /**
     * Returns an unstarted slide from one own height below into place. It lasts the caller's
     * duration in milliseconds and accelerates toward the end.
     */
    public static Animation inFromBottomAnimation(int duration) {
        Animation inFromBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, +1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        inFromBottom.setDuration(duration);
        inFromBottom.setInterpolator(new AccelerateInterpolator());
        return inFromBottom;
    }

    /**
     * Private factories for the ViewFlipper helpers below. Each call builds a new Animation, so a
     * listener set on one result does not touch any other.
     */
    private static Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        inFromLeft.setDuration(300);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    private static Animation outToRightAnimation() {
        Animation outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, +1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        outtoRight.setDuration(300);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    private static Animation inFromRightAnimation() {
        Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, +1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        inFromRight.setDuration(300);
        inFromRight.setInterpolator(new AccelerateInterpolator());

        return inFromRight;
    }

    private static Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        outtoLeft.setDuration(300);
        outtoLeft.setInterpolator(new AccelerateInterpolator());

        return outtoLeft;
    }

    /**
     * Sets the flipper so the next child shown slides in from the left while the outgoing one
     * slides out to the right, each over 300 ms. The animations play on the next showNext or
     * showPrevious call, not here.
     */
    public static void left2rightAnim(ViewFlipper vf) {
        vf.setInAnimation(inFromLeftAnimation());
        vf.setOutAnimation(outToRightAnimation());
    }

    /**
     * Same pairing, but the listener is attached only to the incoming slide, so its callbacks
     * follow the new child, not the leaving one.
     */
    public static void left2rightAnim(ViewFlipper vf, AnimationListener animationListener) {
        Animation test = inFromLeftAnimation();
        test.setAnimationListener(animationListener);
        vf.setInAnimation(test);
        vf.setOutAnimation(outToRightAnimation());
    }

    /**
     * Mirror of left2rightAnim: the incoming child enters from the right and the outgoing one
     * leaves to the left.
     */
    public static void right2leftAnim(ViewFlipper vf) {
        vf.setInAnimation(inFromRightAnimation());
        vf.setOutAnimation(outToLeftAnimation());
    }

    /**
     * Same as right2leftAnim, with the listener on the incoming slide only.
     */
    public static void right2leftAnim(ViewFlipper vf, AnimationListener animationListener) {
        Animation test = inFromRightAnimation();
        test.setAnimationListener(animationListener);
        vf.setInAnimation(test);
        vf.setOutAnimation(outToLeftAnimation());
    }

    /**
     * Drops the view from Device.height pixels above its place down to it in 1000 ms. The static
     * field is read at call time; if it is 0, the view does not move.
     */
    public static void fallingView(View v) {

        Animation anim_translate = new TranslateAnimation(0, 0, -Device.height, 0);
        anim_translate.setDuration(1000);

        v.startAnimation(anim_translate);

    }

    /**
     * Drops the view from Device.height pixels above over 2000 ms while rotating it from 180 to 30
     * degrees about (50, 50) px. The rotation is set to 600 ms, so it ends long before the fall
     * does.
     */
    public static void fallingViewandRotate(View v, Context context) {
        AnimationSet myAnimation = new AnimationSet(true);

        Animation anim_translate = new TranslateAnimation(0, 0, -Device.height, 0);
        anim_translate.setDuration(2000);

        Animation anim_rotate = new RotateAnimation(180, 30, 50, 50);
        anim_rotate.setDuration(600);
        anim_rotate.setInterpolator(context, android.R.anim.cycle_interpolator);

        myAnimation.addAnimation(anim_translate);
        myAnimation.addAnimation(anim_rotate);
        v.startAnimation(myAnimation);

    }
}
