/*
 * Turns numbered messages from the cart screen into UI updates by reading and writing the
 * activity's fields directly. Message 0 fills the contact and address lines. Message 10 loads
 * promotions into the time wheel and shows the discounted total, and message 8 reshows the total
 * for a rate carried in the message. Message 1 loads dispatch dates into the date wheel and
 * rebuilds the product list for the current date, and message 12 rebuilds the list for the date it
 * carries. Any other code is ignored.
 */
package com.beldeto.customer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.beldeto.adapter.ProductAdapter;
import com.beldeto.entity.Address;
import com.beldeto.manager.Logger;
import com.beldeto.manager.PrefsHelper;
import com.beldeto.views.WheelAdapter;

class ZcMessageHandler extends Handler {
    final ZcCartActivity activity;

    ZcMessageHandler(ZcCartActivity zccartactivity) {
        activity = zccartactivity;
    }

    @Override
    public void handleMessage(Message message) {
        String text;
        switch (message.what) {
            default:
                return;

            case 0:
                // A contact stored under linkperson takes priority over the server list, and then
                // every field is read from preferences. The key spelled deatialAddress must match
                // the key used where the address is saved.
                if (PrefsHelper.getPrefs(activity).contains("linkperson")) {
                    String linkPerson = PrefsHelper.getStringOrEmpty(activity, "linkperson");
                    String phone = PrefsHelper.getStringOrEmpty(activity, "phone");
                    String city = PrefsHelper.getStringOrEmpty(activity, "city");
                    String district = PrefsHelper.getStringOrEmpty(activity, "district");
                    String building = PrefsHelper.getStringOrEmpty(activity, "building");
                    String detailAddress = PrefsHelper.getStringOrEmpty(activity, "deatialAddress");
                    Log.e("66666===", "" + linkPerson);
                    activity.nameAndPhoneView.setText(linkPerson + "  " + phone);
                    activity.addressView.setText(city + "  " + district + "  " + building + "  " + detailAddress);
                    return;
                }
                // Without a stored contact the first address in the activity's list is shown, so
                // this message must only be sent once that list has at least one entry.
                Address address = activity.addresses.get(0);
                activity.nameAndPhoneView.setText(address.getLinkPerson() + "  " + address.getPhone());
                activity.addressView.setText(address.getCity() + "  " + address.getDistrict() + "  " + address.getBuilding() + "  " + address.getDetailAddress());
                return;

            case 10:
                activity.timeWheel.setAdapter(new WheelAdapter(activity.promoNames));
                // The current item is read after the new adapter is set, so selectedPromoId
                // matches the promotion shown; promoIds must be at least as long as promoNames.
                activity.selectedPromoId = activity.promoIds[activity.timeWheel.getCurrentItem()];
                double total = activity.calculateTotal();
                double rate = activity.getSelectedPromoRate();
                // Example: calculateTotal returning 300.0 at rate 0.85 shows 255, formatted by
                // priceFormat after the fixed label.
                text = activity.priceFormat.format(total * rate);
                activity.totalFeeView.setText("\u5408\u8BA1:  \uFFE5" + text);
                return;

            case 8:
                // obj must be a Double, as the wheel change listener sends; any other type throws
                // ClassCastException here.
                double messageRate = ((Double) message.obj).doubleValue();
                double messageTotal = activity.calculateTotal();
                text = activity.priceFormat.format(messageTotal * messageRate);
                activity.totalFeeView.setText("\u5408\u8BA1:  \uFFE5" + text);
                return;

            case 1:
                activity.dateWheel.setAdapter(new WheelAdapter(activity.dispatchDates));
                // The two wheels' current items pick the dispatch date and the promotion end time,
                // so endTimes must be at least as long as promoNames.
                activity.currentDispatchDate = activity.dispatchDates[activity.dateWheel.getCurrentItem()];
                activity.selectedEndTime = activity.endTimes[activity.timeWheel.getCurrentItem()];
                activity.stocks = activity.getStocksForDate(activity.currentDispatchDate);
                activity.stockMap = activity.buildStockMap(activity.stocks);
                // A new adapter is built instead of updating the old one, so the list redraws with
                // the stock for the chosen date.
                activity.cartAdapter = new ProductAdapter(activity, activity.cartProducts);
                activity.cartAdapter.putRemainingStock(activity.stockMap);
                activity.productList.setAdapter(activity.cartAdapter);
                return;

            case 12:
                // Code 12 carries the date chosen in the scroll listener and falls through to the
                // rebuild below the switch; every other case returns first, so text is always set
                // when that code runs.
                text = (String) message.obj;
                break;
        }
        activity.stocks = activity.getStocksForDate(text);
        Logger.errorTag("date", "" + activity.stocks.size());
        activity.stockMap = activity.buildStockMap(activity.stocks);
        activity.cartAdapter = new ProductAdapter(activity, activity.cartProducts);
        activity.cartAdapter.putRemainingStock(activity.stockMap);
        activity.productList.setAdapter(activity.cartAdapter);
    }
}
