/*
 * Turns touch gestures into WheelView scrolling. A down during scrolling halts the scroller, a
 * drag moves the wheel by the finger distance, and a fling starts the shared scroller and hands
 * off to the wheel's message loop. The listener writes owner fields directly, notably
 * lastScrollOffset, which WheelScrollHandler uses as the baseline for its deltas.
 */
package com.beldeto.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

    final WheelView owner;

    WheelGestureListener(WheelView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (owner.isScrolling) {
            // Stops both the running animation and any pending poll messages.
            owner.scroller.forceFinished(true);
            owner.clearMessages();
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        owner.startScrolling();
        // distanceY is positive when the finger moves up, so it is negated to move the wheel with
        // the finger.
        owner.scrollByPixels((int) -distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Absolute pixel offset: item 3 with 50 px items and an offset of -10 gives 140. This is
        // the fling start and the handler's delta baseline.
        owner.lastScrollOffset = owner.currentItem * owner.getItemHeight() + owner.scrollOffset;
        // A cyclic wheel gets an effectively unbounded range both ways; otherwise the range is 0
        // to count times item height.
        int maxY = owner.cyclic ? Integer.MAX_VALUE : owner.adapter.getItemsCount() * owner.getItemHeight();
        int minY = owner.cyclic ? -maxY : 0;
        // The velocity is negated like the drag distance and halved to damp the fling.
        owner.scroller.fling(0, owner.lastScrollOffset, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
        // MESSAGE_SCROLL makes the handler justify once the fling ends.
        owner.setNextMessage(WheelView.MESSAGE_SCROLL);
        return true;
    }

}
