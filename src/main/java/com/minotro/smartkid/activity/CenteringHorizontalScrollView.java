/*
 * Turns a horizontal scroll view of ImageView children into a snapping carousel whose centred item
 * is drawn at Device.width/3 and whose neighbours are drawn at Device.width/5. onTouch lets the
 * view scroll natively during a drag while trading size between the active item and the item being
 * dragged toward. On release it steps mActiveItem by one, publishes the result in
 * Global.idCenterGame and calls scrollToActiveItem, which resizes the item and its neighbours and
 * then smooth-scrolls the item to the centre. Stepping from 10 forward or from 2 back sets a flag,
 * so scrollToActiveItem re-centres on 2 or 10 to wrap around. The first child must be a
 * LinearLayout holding only ImageViews.
 */
package com.minotro.smartkid.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minotro.smartkid.data.Device;
import com.minotro.smartkid.data.Global;
import com.minotro.vietkids.R;

public class CenteringHorizontalScrollView extends HorizontalScrollView implements View.OnTouchListener {
	
	private Context mContext;
	private int mItemWidth;
	int mFirstX = 0;
	int mFirstY;
	/**
	 * Divides mItemWidth to give the release threshold: 100 / 10 = 10 px.
	 */
	private static final int SWIPE_PAGE_ON_FACTOR = 10;
	/**
	 * Reference x for the release test: it is set on DOWN, then replaced by the x of the gesture's
	 * first MOVE.
	 */
	private float mPrevScrollX;
	/**
	 * True until the first MOVE of a gesture; UP sets it back to true for the next gesture.
	 */
	private boolean mStart = true;
    private int mActiveItem = 2; // get vi tri the trung tam
    /**
     * Set on UP when a step lands on 11 or 1; scrollToActiveItem consumes the flag and re-centres
     * on 2 or 10.
     */
    private int jumpnext = 0;
    private int jumpback = 0;
    private int tag = -1;
	public CenteringHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Fixed at 100 and read only for the swipe threshold, never for layout.
        mItemWidth = 100;
        setOnTouchListener(this);
    }
	
		
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handle = false;
		// This check runs on every touch event, so when the setting is 0 the swipe sound also
		// plays on each MOVE.
		if(Global.currentSoundButton == 0)
			MainActivity.playSoundButton(R.raw.fencing_swipe_single);
		View target;
		ImageView targetChild;
		LinearLayout.LayoutParams layoutParams;
		LinearLayout.LayoutParams flparams=null;
		int padding;
		// Extra room a small item has in a slot compared with the active one; half goes to each
		// side, so every slot stays about width/3 wide.
		int fPadding = (Device.width / 3 - Device.width / 5);
		
		// Items two slots from the active one are forced back to small size on every event,
		// because scrollToActiveItem only resizes the active item and its direct neighbours.
		if(this.getLinearLayout().getChildAt(mActiveItem+2)!=null)
		{
			target = this.getLinearLayout().getChildAt(mActiveItem+2);
	        targetChild = (ImageView) target;
			layoutParams = new LinearLayout.LayoutParams(Device.width/5, Device.width/5);
	        padding = fPadding/2;
	        layoutParams.setMargins(padding,(Device.height-Device.width/5)/2, padding, 0);
	        targetChild.setLayoutParams(layoutParams);
		}
        
		if(this.getLinearLayout().getChildAt(mActiveItem-2)!=null)
		{
			target = this.getLinearLayout().getChildAt(mActiveItem-2);
	        targetChild = (ImageView) target;
			layoutParams = new LinearLayout.LayoutParams(Device.width/5, Device.width/5);
	        padding = fPadding/2;
	        layoutParams.setMargins(padding,(Device.height-Device.width/5)/2, padding, 0);
	        targetChild.setLayoutParams(layoutParams);
		}
		// Only UP returns true. DOWN and MOVE still reach the scroll view so it follows the
		// finger, while consuming UP stops its own release handling and leaves the final position
		// to scrollToActiveItem.
		switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
        	mFirstX = (int)event.getRawX();
            mFirstY = (int)event.getRawY();
            mPrevScrollX = mFirstX;
    		break;
    	}
        case MotionEvent.ACTION_UP: {
        	handle = true;
        	mStart = true;
        	// With mItemWidth 100 this is 10, so a first MOVE at x=500 and a release at x=485 step
        	// forward, but a release at x=495 does not.
        	final int minFactor = mItemWidth / SWIPE_PAGE_ON_FACTOR;
        	int currentX = (int)event.getRawX();
        	tag = mActiveItem;
        	// mPrevScrollX is the x of this gesture's first MOVE (or of its DOWN). Only a release
        	// past the threshold steps one item; a tap keeps the active item.
        	if(mPrevScrollX-currentX > minFactor) {
        		// The view has been scrolled to the left and needs to scroll to the active item to the right
        		if(mActiveItem+1==11)
        			jumpnext=1;
        		// The step stops at the second-to-last child. From 10, jumpnext is already set, so
        		// the move to 11 is followed by a jump to 2.
        		if(mActiveItem < getMaxItemCount()-1) {
        			mActiveItem ++;
        		}
        		// Holds the pre-wrap index for a moment; setCurrentItemAndCenter overwrites it
        		// when a wrap follows.
        		Global.idCenterGame = mActiveItem;
        	}
        	else if(currentX-mPrevScrollX > minFactor && mActiveItem > 0) {
        		// The view has been scrolled to the right and needs to scroll to the item to the left
        		if(mActiveItem-1==1)
        			jumpback=1;
        		// From 2 the index becomes 1 with jumpback set, then scrollToActiveItem goes on to
        		// 10. From 1 the index goes straight to 9.
        		if(mActiveItem>1)
        			mActiveItem --;
        		else
        			mActiveItem = 9;
        			
        	Global.idCenterGame = mActiveItem;
        	}
        	// This also runs on a tap below the threshold, which re-snaps the current item to the
        	// centre.
        	scrollToActiveItem();
        	break;
        }
        case MotionEvent.ACTION_MOVE: {
            int currentX = (int)event.getRawX();
            // A positive value means the finger moved left, toward the next item.
            int hschange = mFirstX - currentX;
            if (hschange > 0){
				// Scales the drag by screen width: at width 750 a 40 px drag gives temp 40, and at
				// width 1500 it gives 80.
				int temp = Math.abs(hschange)*Device.width/750;
				// Resizing stops once the active item would shrink to small size. At width 750
				// that limit is 250 - 150 = 100.
				if(temp<(Device.width / 3 - Device.width / 5))
				{
					//Thu nho
					target = this.getLinearLayout().getChildAt(mActiveItem);
		            targetChild = (ImageView) target;
					flparams = new LinearLayout.LayoutParams(Device.width/3-temp, Device.width/3-temp);
					// Equals temp/2. At width 750 and temp 40, the active item is 210 wide with 20
					// on each side, still a 250 slot.
					padding = (Device.width/3-Device.width/3+temp)/2;
					flparams.setMargins(padding,(Device.height-Device.width/3+temp)/2, padding, 0);
					targetChild.setLayoutParams(flparams);
					
					//Phong to
					if(this.getLinearLayout().getChildAt(mActiveItem+1)!=null)
					{
						target = this.getLinearLayout().getChildAt(mActiveItem+1);
		                targetChild = (ImageView) target;
		                // The next item grows by the same temp. At width 750 and temp 40 it is 190
		                // wide with (100-40)/2 = 30 per side, also a 250 slot.
		                layoutParams = new LinearLayout.LayoutParams(Device.width/5+temp, Device.width/5+temp);
		                padding = (fPadding-temp)/2;
		                layoutParams.setMargins(padding,(Device.height-Device.width/5-temp)/2, padding, 0);
		                targetChild.setLayoutParams(layoutParams);
					}
				}
            }else{
            	// The mirror case for a rightward drag grows the previous item instead, with the
            	// same size arithmetic.
            	int temp = Math.abs(hschange)*Device.width/750;
            	if(temp<(Device.width / 3 - Device.width / 5))
            	{
            		//Thu nho
					target = this.getLinearLayout().getChildAt(mActiveItem);
		            targetChild = (ImageView) target;
					flparams = new LinearLayout.LayoutParams(Device.width/3-temp, Device.width/3-temp);
					padding = (Device.width/3-Device.width/3+temp)/2;
					flparams.setMargins(padding,(Device.height-Device.width/3+temp)/2, padding, 0);
					targetChild.setLayoutParams(flparams);
	
					//Phong to
					target = this.getLinearLayout().getChildAt(mActiveItem-1);
		            targetChild = (ImageView) target;
					layoutParams = new LinearLayout.LayoutParams(Device.width/5+temp, Device.width/5+temp);
		            padding = (fPadding-temp)/2;
		            layoutParams.setMargins(padding,(Device.height-Device.width/5-temp)/2, padding, 0);
		            targetChild.setLayoutParams(layoutParams);
            	}
            }
            // Records only the first MOVE's x, so a drag that reverses is judged from where
            // movement began.
            if (mStart) {
            	mPrevScrollX = currentX;
            	mStart = false;
        	}
        	break;
        }
        }

        
        return handle;	
	}
	/**
	 * Get number of elements in the horizontal linear layout
	 */
	private int getMaxItemCount() {
		// Casts the first child, so the view needs a LinearLayout as its only content.
		return ((LinearLayout) this.getChildAt(0)).getChildCount();
	}
	
	/**
	 * Get the linear layout of horizontal scrollview
	 */
	private LinearLayout getLinearLayout() {
		return (LinearLayout) this.getChildAt(0);
	}
	
	/**
	 * Snap to the current visible item in the center
	 */
	public void centerCurrentItem() {
        int currentX = getScrollX();
        int max = getMaxItemCount();

        if(max == 0) {
                return;
        }
        int currentItem = -1;
       
        // find out which frame is viewed right now
        LinearLayout container = this.getLinearLayout();
        View child = null;
        // Walks to the first child whose left edge is at or past the scroll offset. If none
        // qualifies the index ends at max, which scrollToActiveItem later clamps to max - 1.
        do {
                currentItem++;
                child = container.getChildAt(currentItem);
        }while(currentItem < max && child.getLeft() < currentX);
        
        if(mActiveItem != currentItem) {
                // Re-center if the item has changed
                mActiveItem = currentItem;
                // An index of 0 is treated as 2, the starting item.
                if(mActiveItem==0)
                	mActiveItem=2;
                scrollToActiveItem();
        }
	
	}
	
	
	View targetLeft;
	View targetRight;
	View targetView;
	ImageView leftImage;
	ImageView rightImage;

	/**
	 * Smooth slide to the current active item
	 */
	public void scrollToActiveItem() {
        int maxItemCount = getMaxItemCount();
        if(maxItemCount == 0) {
                return;
        }
        
        int activeItem = mActiveItem;
        // Clamps to the range 0 to max - 1, so out-of-range values from callers or the wrap logic
        // pick the nearest end item.
        activeItem = Math.min(maxItemCount - 1, activeItem);
        activeItem = Math.max(0, activeItem);
        int temp;
        mActiveItem = activeItem;
        // Clears any animation left on the previously centred item before another child takes its
        // place.
        if(targetView!=null)
        {
        	targetView.clearAnimation();
        	targetView = null;
        }
        targetView = this.getLinearLayout().getChildAt(activeItem);
        ImageView tImage = (ImageView) targetView;
        // The active item gets full size with no side margins, and its top margin centres it
        // vertically within Device.height.
        LinearLayout.LayoutParams flparams = new LinearLayout.LayoutParams(Device.width/3, Device.width/3);
        flparams.setMargins(0,(Device.height-Device.width/3)/2, 0, 0);
        tImage.setLayoutParams(flparams);
        //Trai
        if(activeItem-1>=0)
        {
        	targetLeft = this.getLinearLayout().getChildAt(activeItem-1);
        	leftImage = (ImageView)targetLeft;
	        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Device.width/5,Device.width/5);
	        // Side margins that keep each small neighbour's slot as wide as the active item's.
	        temp = (Device.width/3-Device.width/5)/2;
	        layoutParams.setMargins(temp,(Device.height-Device.width/5)/2, temp, 0);
	        leftImage.setLayoutParams(layoutParams);
        
        }
        //Phai
        if(activeItem+1<maxItemCount)
        {
        	targetRight = this.getLinearLayout().getChildAt(activeItem+1);
        	rightImage = (ImageView) targetRight;
        	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Device.width/5,Device.width/5);
	        temp = (Device.width/3-Device.width/5)/2;
	        layoutParams.setMargins(temp,(Device.height-Device.width/5)/2, temp, 0);
	        rightImage.setLayoutParams(layoutParams);
        }
        
        // center active item in view
        int targetLeft = targetView.getLeft();
        int targetWidth = targetView.getRight() - targetLeft;
        int internalWidth = getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int targetScroll = targetLeft - (internalWidth - targetWidth)/2;
        super.smoothScrollTo(targetScroll, 0);
        // Re-centres right after the scroll toward 11 or 1. The later smoothScrollTo replaces the
        // first, so the view ends on 2 or 10 and Global.idCenterGame matches.
        if(jumpnext==1){
        	jumpnext=0;
        	mActiveItem=2;
        	setCurrentItemAndCenter(mActiveItem);
        }
        if(jumpback==1){
        	jumpback=0;
        	mActiveItem=10;
        	setCurrentItemAndCenter(mActiveItem);
        }
	}

	/**
	 * Sets the index and publishes it before scrolling, so listeners reading Global.idCenterGame
	 * see the requested item even if clamping changes mActiveItem.
	 */
	public void setCurrentItemAndCenter(int currentItem) {
		mActiveItem = currentItem;
		Global.idCenterGame = mActiveItem;
		scrollToActiveItem();
	}
	
}
