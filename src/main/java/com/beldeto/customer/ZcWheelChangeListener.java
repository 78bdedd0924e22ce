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
    public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
        // newIndex indexes promoNames, promoIds and endTimes, so the three arrays must have equal length.
        activity.selectedPromoName = activity.promoNames[newIndex];
        activity.selectedPromoId = activity.promoIds[newIndex];
        activity.selectedEndTime = activity.endTimes[newIndex];
        // the rate is the four characters before the last multiplier sign
        int rateEnd = activity.selectedPromoName.lastIndexOf("\u500d");
        // Example: "0.95" before the sign gives 0.95. If there is no sign, or fewer than four
        // characters before it, an exception is thrown.
        double rate = Double.parseDouble(activity.selectedPromoName.substring(rateEnd - 4, rateEnd));
        Message message = new Message();
        // Code 8 makes the handler reprice the total at this rate.
        message.what = 8;
        message.obj = rate;
        activity.handler.sendMessage(message);
    }
}
