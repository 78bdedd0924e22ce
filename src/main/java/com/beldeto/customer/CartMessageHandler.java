/*
 * Applies cart screen UI updates that arrive as messages, switching on msg.what and reading and
 * writing the cart activity's fields directly. The no-argument Handler constructor binds it to the
 * Looper of the thread that creates it. Case 0 fills the name and address views. Cases 1 and 12
 * rebuild the product list adapter from the stock for a dispatch date. Cases 8 and 10 recompute
 * the displayed total. Case 11 only resets the date wheel. Any other code is ignored.
 */
package com.beldeto.customer;

import android.os.Handler;
import android.os.Message;

import com.beldeto.adapter.ProductCountAdapter;
import com.beldeto.entity.Address;
import com.beldeto.manager.Logger;
import com.beldeto.manager.PrefsHelper;
import com.beldeto.views.WheelAdapter;

class CartMessageHandler extends Handler {
    final CartActivity cartActivity;

    CartMessageHandler(CartActivity activity) {
        this.cartActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The presence of the "linkperson" key alone decides that the saved address is
                // shown; the other keys are read whatever their state.
                if (PrefsHelper.getPrefs(this.cartActivity).contains("linkperson")) {
                    String linkPerson = PrefsHelper.getStringOrEmpty(this.cartActivity, "linkperson");
                    String phone = PrefsHelper.getStringOrEmpty(this.cartActivity, "phone");
                    String city = PrefsHelper.getStringOrEmpty(this.cartActivity, "city");
                    String district = PrefsHelper.getStringOrEmpty(this.cartActivity, "district");
                    String building = PrefsHelper.getStringOrEmpty(this.cartActivity, "building");
                    String deatialAddress = PrefsHelper.getStringOrEmpty(this.cartActivity, "deatialAddress");
                    Logger.errorTag("66666===", linkPerson + "");
                    this.cartActivity.namePhoneView.setText(linkPerson + "  " + phone);
                    this.cartActivity.addressView.setText(city + "  " + district + "  " + building + "  " + deatialAddress);
                    return;
                }
                // This line runs only when no saved address exists. addressList must then hold at
                // least one entry, or get(0) throws IndexOutOfBoundsException.
                Address address = this.cartActivity.addressList.get(0);
                this.cartActivity.namePhoneView.setText(address.getLinkPerson() + "  " + address.getPhone());
                this.cartActivity.addressView.setText(address.getCity() + "  " + address.getDistrict() + "  " + address.getBuilding() + "  " + address.getDetailAddress());
                return;
            case 1:
                // Resets the date wheel, then uses the current index of each wheel to pick the
                // dispatch date and the end time. timePicker's current index must be within
                // endTimes.
                this.cartActivity.dateWheel.setAdapter(new WheelAdapter<String>(this.cartActivity.dispatchDates));
                this.cartActivity.currentDisDate = this.cartActivity.dispatchDates[this.cartActivity.dateWheel.getCurrentItem()];
                this.cartActivity.selectedEndTime = this.cartActivity.endTimes[this.cartActivity.timePicker.getCurrentItem()];
                // The chosen date's stock is turned into a lookup map, and a newly built adapter
                // receives it to show remaining stock per cart product. The adapter is replaced,
                // not updated.
                this.cartActivity.stockList = this.cartActivity.getStocksForDate(this.cartActivity.currentDisDate);
                this.cartActivity.stockMap = this.cartActivity.buildStockMap(this.cartActivity.stockList);
                this.cartActivity.cartAdapter = new ProductCountAdapter(this.cartActivity, this.cartActivity.cartProducts);
                this.cartActivity.cartAdapter.putRemainingStock(this.cartActivity.stockMap);
                this.cartActivity.productList.setAdapter(this.cartActivity.cartAdapter);
                return;
            case 8:
                // msg.obj must be a non-null Double, or the cast or unboxing throws. For example,
                // a rate of 0.9 with getTotalFee() returning 100 passes 90.0 to priceFormat.
                double rate = ((Double) msg.obj).doubleValue();
                String totalFee = this.cartActivity.priceFormat.format(rate * this.cartActivity.getTotalFee());
                this.cartActivity.totalFeeView.setText("合计:  ￥" + totalFee);
                return;
            case 10:
                // The timePicker wheel serves promotions here. Its one current index picks
                // promoId, start time and end time, so promoNames, promoIds, startTimes and
                // endTimes must line up by index.
                this.cartActivity.timePicker.setAdapter(new WheelAdapter<String>(this.cartActivity.promoNames));
                this.cartActivity.promoId = this.cartActivity.promoIds[this.cartActivity.timePicker.getCurrentItem()];
                // The rate comes from getSelectedRate, not from the message as in case 8.
                String fee = this.cartActivity.priceFormat.format(this.cartActivity.getTotalFee() * this.cartActivity.getSelectedRate());
                this.cartActivity.selectedStartTime = this.cartActivity.startTimes[this.cartActivity.timePicker.getCurrentItem()];
                this.cartActivity.selectedEndTime = this.cartActivity.endTimes[this.cartActivity.timePicker.getCurrentItem()];
                this.cartActivity.totalFeeView.setText("合计:  ￥" + fee);
                return;
            case 11:
                // Only the date wheel and currentDisDate change; the stock and product list stay
                // as they were.
                this.cartActivity.dateWheel.setAdapter(new WheelAdapter<String>(this.cartActivity.dispatchDates));
                this.cartActivity.currentDisDate = this.cartActivity.dispatchDates[this.cartActivity.dateWheel.getCurrentItem()];
                Logger.errorTag("currentDisDate", this.cartActivity.currentDisDate);
                return;
            case 12:
                // msg.obj must be a String date. Unlike case 1, the date comes from the message,
                // not the wheel, and currentDisDate is left unchanged.
                String date = (String) msg.obj;
                this.cartActivity.stockList = this.cartActivity.getStocksForDate(date);
                Logger.errorTag("date", this.cartActivity.stockList.size() + "");
                this.cartActivity.stockMap = this.cartActivity.buildStockMap(this.cartActivity.stockList);
                this.cartActivity.cartAdapter = new ProductCountAdapter(this.cartActivity, this.cartActivity.cartProducts);
                this.cartActivity.cartAdapter.putRemainingStock(this.cartActivity.stockMap);
                this.cartActivity.productList.setAdapter(this.cartActivity.cartAdapter);
                return;
            default:
                return;
        }
    }
}
