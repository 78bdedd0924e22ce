package com.beldeto.customer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.beldeto.adapter.ProductAdapter;
import com.beldeto.entity.Address;
import com.beldeto.manager.Logger;
import com.beldeto.manager.PrefsHelper;
import com.beldeto.views.WheelAdapter;

/**
 * Main-thread updates for the Zc cart screen, keyed by message.what.
 */
class ZcMessageHandler extends Handler {
    final ZcCartActivity activity;

    ZcMessageHandler(ZcCartActivity zccartactivity) {
        activity = zccartactivity;
    }

    /**
     * Codes: 0 address, 10 promotion wheel, 8 rate, 1 date wheel, 12 stock for a date. Other codes
     * are ignored.
     */
    @Override
    public void handleMessage(Message message) {
        String text;
        switch (message.what) {
            default:
                return;

            case 0: // '\0'
                // A saved address in preferences wins. Missing keys become empty text.
                if (PrefsHelper.getPrefs(activity).contains("linkperson")) {
                    String linkPerson = PrefsHelper.getStringOrEmpty(activity, "linkperson");
                    String s = PrefsHelper.getStringOrEmpty(activity, "phone");
                    String s1 = PrefsHelper.getStringOrEmpty(activity, "city");
                    String s2 = PrefsHelper.getStringOrEmpty(activity, "district");
                    String s3 = PrefsHelper.getStringOrEmpty(activity, "building");
                    String s4 = PrefsHelper.getStringOrEmpty(activity, "deatialAddress");
                    Log.e("66666===", (new StringBuilder()).append("").append(linkPerson).toString());
                    activity.nameAndPhoneView.setText((new StringBuilder()).append(linkPerson).append("  ").append(s).toString());
                    activity.addressView.setText((new StringBuilder()).append(s1).append("  ").append(s2).append("  ").append(s3).append("  ").append(s4).toString());
                    return;
                }
                // Otherwise the first fetched address is used, so the list must hold at least one
                // entry.
                Address address = (Address) activity.addresses.get(0);
                activity.nameAndPhoneView.setText((new StringBuilder()).append(address.getLinkPerson()).append("  ").append(address.getPhone()).toString());
                activity.addressView.setText((new StringBuilder()).append(address.getCity()).append("  ").append(address.getDistrict()).append("  ").append(address.getBuilding()).append("  ").append(address.getDetailAddress()).toString());
                return;

            case 10: // '\n'
                activity.timeWheel.setAdapter(new WheelAdapter(activity.promoNames));
                // The promotion id follows the wheel's current item, keeping it consistent with
                // the rate used below.
                activity.selectedPromoId = activity.promoIds[activity.timeWheel.getCurrentItem()];
                double d = activity.calculateTotal();
                double d1 = activity.getSelectedPromoRate();
                // Example: 120.0 times 0.95 shows 114.0, in whatever form priceFormat produces.
                text = activity.priceFormat.format(d * d1);
                activity.totalFeeView.setText((new StringBuilder()).append("\u5408\u8BA1:  \uFFE5").append(text).toString());
                return;

            case 8: // '\b'
                // The rate arrives with the message, so the wheel position is not read again.
                double d2 = ((Double) message.obj).doubleValue();
                double d4 = activity.calculateTotal();
                text = activity.priceFormat.format(d4 * d2);
                activity.totalFeeView.setText((new StringBuilder()).append("\u5408\u8BA1:  \uFFE5").append(text).toString());
                return;

            case 1: // '\001'
                activity.dateWheel.setAdapter(new WheelAdapter(activity.dispatchDates));
                // Date and endTimes entry are read right after setting the adapter, so they match
                // the visible wheels.
                activity.currentDispatchDate = activity.dispatchDates[activity.dateWheel.getCurrentItem()];
                activity.selectedEndTime = activity.endTimes[activity.timeWheel.getCurrentItem()];
                activity.stocks = activity.getStocksForDate(activity.currentDispatchDate);
                activity.stockMap = activity.buildStockMap(activity.stocks);
                // A fresh adapter drops stock counts from the previously chosen date.
                activity.cartAdapter = new ProductAdapter(activity, activity.cartProducts);
                activity.cartAdapter.putRemainingStock(activity.stockMap);
                activity.productList.setAdapter(activity.cartAdapter);
                return;

            case 12: // '\f'
                text = (String) message.obj;
                // Only this case falls through to the shared reload below; the others return.
                break;
        }
        // The same stock reload as code 1, but for the date sent by the scroll listener.
        activity.stocks = activity.getStocksForDate(text);
        Logger.errorTag("date", (new StringBuilder()).append("").append(activity.stocks.size()).toString());
        activity.stockMap = activity.buildStockMap(activity.stocks);
        activity.cartAdapter = new ProductAdapter(activity, activity.cartProducts);
        activity.cartAdapter.putRemainingStock(activity.stockMap);
        activity.productList.setAdapter(activity.cartAdapter);
    }
}
