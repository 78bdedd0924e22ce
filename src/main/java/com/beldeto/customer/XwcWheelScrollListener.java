/*
 * When the cart's date wheel stops scrolling, the date under its current item becomes the selected
 * date and is sent to the activity's handler as message 12.
 */
package com.beldeto.customer;

import android.os.Message;

import com.beldeto.views.OnWheelScrollListener;
import com.beldeto.views.WheelView;

class XwcWheelScrollListener implements OnWheelScrollListener {
    final XwcCartActivity activity;

    XwcWheelScrollListener(XwcCartActivity xwccartactivity) {
        activity = xwccartactivity;
    }

    @Override
    public void onScrollEnd(WheelView wheelview) {
        // getCurrentItem must stay within dispatchDates, so the wheel has to be backed by an
        // adapter built from that array.
        activity.selectedDate = activity.dispatchDates[wheelview.getCurrentItem()];
        Message message = new Message();
        message.what = 12;
        message.obj = activity.selectedDate;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onScrollStart(WheelView wheelview) {
    }
}
