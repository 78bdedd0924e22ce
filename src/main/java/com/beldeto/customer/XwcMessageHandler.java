package com.beldeto.customer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.beldeto.adapter.XwcProductAdapter;
import com.beldeto.entity.Address;
import com.beldeto.manager.Logger;
import com.beldeto.manager.PrefsHelper;
import com.beldeto.views.WheelAdapter;

/**
 * Runs the Xwc cart screen updates on the main thread, keyed by message.what.
 */
class XwcMessageHandler extends Handler {
    final XwcCartActivity activity;

    XwcMessageHandler(XwcCartActivity xwccartactivity) {
        activity = xwccartactivity;
    }

    /**
     * Codes: 0 shows the address, 10 loads the promotion wheel, 8 applies a rate, 1 loads the date
     * wheel, 12 reloads stock for a date. Other codes are ignored.
     */
    @Override
    public void handleMessage(Message message) {
        String text;
        switch (message.what) {
            default:
                return;

            case 0: // '\0'
                // An address saved in preferences takes priority. Missing keys show as empty text,
                // not null.
                if (PrefsHelper.getPrefs(activity).contains("linkperson")) {
                    String linkPerson = PrefsHelper.getStringOrEmpty(activity, "linkperson");
                    String s = PrefsHelper.getStringOrEmpty(activity, "phone");
                    String s1 = PrefsHelper.getStringOrEmpty(activity, "city");
                    String s2 = PrefsHelper.getStringOrEmpty(activity, "district");
                    String s3 = PrefsHelper.getStringOrEmpty(activity, "building");
                    String s4 = PrefsHelper.getStringOrEmpty(activity, "deatialAddress");
                    Log.e("66666===", (new StringBuilder()).append("").append(linkPerson).toString());
                    activity.namePhoneText.setText((new StringBuilder()).append(linkPerson).append("  ").append(s).toString());
                    activity.addressText.setText((new StringBuilder()).append(s1).append("  ").append(s2).append("  ").append(s3).append("  ").append(s4).toString());
                    return;
                }
                // Without a saved address, the first fetched address is shown; the list must not
                // be empty here.
                Address address = (Address) activity.addresses.get(0);
                activity.namePhoneText.setText((new StringBuilder()).append(address.getLinkPerson()).append("  ").append(address.getPhone()).toString());
                activity.addressText.setText((new StringBuilder()).append(address.getCity()).append("  ").append(address.getDistrict()).append("  ").append(address.getBuilding()).append("  ").append(address.getDetailAddress()).toString());
                return;

            case 10: // '\n'
                activity.timeWheel.setAdapter(new WheelAdapter(activity.promoNames));
                // The wheel's current item picks the promotion, so proId matches the rate used
                // below.
                activity.proId = activity.promoIds[activity.timeWheel.getCurrentItem()];
                double d = activity.getTotalPrice();
                double d1 = activity.getSelectedPromoRate();
                // Example: a total of 120.0 at a rate of 0.95 displays 114.0, in whatever form
                // priceFormat gives.
                text = activity.priceFormat.format(d * d1);
                activity.totalFeeText.setText((new StringBuilder()).append("\u5408\u8BA1:  \uFFE5").append(text).toString());
                return;

            case 8: // '\b'
                // The rate comes from the wheel listener, so this does not depend on the current
                // wheel position.
                double d2 = ((Double) message.obj).doubleValue();
                double d4 = activity.getTotalPrice();
                text = activity.priceFormat.format(d4 * d2);
                activity.totalFeeText.setText((new StringBuilder()).append("\u5408\u8BA1:  \uFFE5").append(text).toString());
                return;

            case 1: // '\001'
                activity.dateWheel.setAdapter(new WheelAdapter(activity.dispatchDates));
                // Date and time slot are taken from the wheels right after the adapter is set, so
                // they match what is displayed.
                activity.selectedDate = activity.dispatchDates[activity.dateWheel.getCurrentItem()];
                activity.selectedEndTime = activity.promoEndTimes[activity.timeWheel.getCurrentItem()];
                activity.stocks = activity.getStocksByDate(activity.selectedDate);
                activity.stockMap = activity.buildStockMap(activity.stocks);
                // A new adapter is built instead of updating the old one, so counts from the
                // previous date never remain.
                activity.cartAdapter = new XwcProductAdapter(activity, activity.cartProducts);
                activity.cartAdapter.putRemainingStock(activity.stockMap);
                activity.productList.setAdapter(activity.cartAdapter);
                return;

            case 12: // '\f'
                text = (String) message.obj;
                // Only code 12 breaks out of the switch; every other case returns before the
                // shared reload.
                break;
        }
        // This repeats the stock part of code 1 for the date sent by the scroll listener.
        activity.stocks = activity.getStocksByDate(text);
        Logger.errorTag("date", (new StringBuilder()).append("").append(activity.stocks.size()).toString());
        activity.stockMap = activity.buildStockMap(activity.stocks);
        activity.cartAdapter = new XwcProductAdapter(activity, activity.cartProducts);
        activity.cartAdapter.putRemainingStock(activity.stockMap);
        activity.productList.setAdapter(activity.cartAdapter);
    }
}
