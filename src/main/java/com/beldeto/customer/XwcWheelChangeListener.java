package com.beldeto.customer;

import android.os.Message;

import com.beldeto.views.OnWheelChangedListener;
import com.beldeto.views.WheelView;

/**
 * Turns a promotion wheel change into a price-rate message.
 */
class XwcWheelChangeListener implements OnWheelChangedListener {
    final XwcCartActivity activity;

    XwcWheelChangeListener(XwcCartActivity xwccartactivity) {
        activity = xwccartactivity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
        // newIndex is the new index into both arrays, so promoNames and promoIds must stay the same
        // length.
        activity.selectedPromoName = activity.promoNames[newIndex];
        activity.proId = activity.promoIds[newIndex];
        // the rate is the four characters before the last multiplier sign
        int rateEnd = activity.selectedPromoName.lastIndexOf("\u500d");
        // Example: a name ending in "0.95" followed by the sign gives 0.95. A missing sign (-1) or
        // fewer than four characters before it throws.
        double rate = Double.parseDouble(activity.selectedPromoName.substring(rateEnd - 4, rateEnd));
        Message message = new Message();
        // Message 8 makes the handler reprice the total with this rate.
        message.what = 8;
        message.obj = rate;
        activity.handler.sendMessage(message);
    }
}
