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
    public void onChanged(WheelView wheelview, int i, int j) {
        // j is the new index into both arrays, so promoNames and promoIds must stay the same
        // length.
        activity.remark = activity.promoNames[j];
        activity.proId = activity.promoIds[j];
        // the rate is the four characters before the last multiplier sign
        i = activity.remark.lastIndexOf("\u500d");
        // Example: a name ending in "0.95" followed by the sign gives 0.95. A missing sign (-1) or
        // fewer than four characters before it throws.
        double d = Double.parseDouble(activity.remark.substring(i - 4, i));
        Message message = new Message();
        // Message 8 makes the handler reprice the total with this rate.
        message.what = 8;
        message.obj = Double.valueOf(d);
        activity.handler.sendMessage(message);
    }
}
