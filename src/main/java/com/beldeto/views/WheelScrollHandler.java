/*
 * Animates WheelView by polling its scroller every 16 ms and feeding each frame's change into
 * scrollByPixels, until the scroller finishes.
 */
package com.beldeto.views;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {

    final WheelView owner;

    WheelScrollHandler(WheelView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.scroller.computeScrollOffset();
        int currY = owner.scroller.getCurrY();
        // Last minus current keeps the sign opposite to the scroller: last 140 and current 120
        // give a delta of 20.
        int delta = owner.lastScrollOffset - currY;
        owner.lastScrollOffset = currY;
        if (delta != 0) {
            owner.scrollByPixels(delta);
        }
        // Within one pixel of the target, the scroller is forced to finish so that polling ends.
        if (Math.abs(currY - owner.scroller.getFinalY()) < 1) {
            currY = owner.scroller.getFinalY();
            owner.scroller.forceFinished(true);
        }
        // Polls again while the scroller runs. When it ends, MESSAGE_SCROLL justifies and any other
        // message stops scrolling.
        if (!owner.scroller.isFinished()) {
            owner.handler.sendEmptyMessageDelayed(msg.what, 16);
        } else if(msg.what == WheelView.MESSAGE_SCROLL) {
            owner.justify();
        } else {
            owner.stopScrolling();
        }
    }
}
