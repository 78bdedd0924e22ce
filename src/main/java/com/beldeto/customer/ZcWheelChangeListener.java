package com.beldeto.customer;

import android.os.Message;

import com.beldeto.views.OnWheelChangedListener;
import com.beldeto.views.WheelView;

/**
 * Zc version of the promotion wheel listener.
 */
class ZcWheelChangeListener implements OnWheelChangedListener {
    final ZcCartActivity activity;

    ZcWheelChangeListener(ZcCartActivity zccartactivity) {
        activity = zccartactivity;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j) {
        // j indexes promoNames, promoIds and endTimes, so the three arrays must have equal length.
        activity.pendingMessage = activity.promoNames[j];
        activity.selectedPromoId = activity.promoIds[j];
        activity.dispatchStation = activity.endTimes[j];
        // the rate is the four characters before the last multiplier sign
        i = activity.pendingMessage.lastIndexOf("\u500d");
        // Example: "0.95" before the sign gives 0.95. If there is no sign, or fewer than four
        // characters before it, an exception is thrown.
        double d = Double.parseDouble(activity.pendingMessage.substring(i - 4, i));
        Message message = new Message();
        // Code 8 makes the handler reprice the total at this rate.
        message.what = 8;
        message.obj = Double.valueOf(d);
        activity.handler.sendMessage(message);
    }
}
