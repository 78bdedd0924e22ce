/*
 * Handles the reply to the order lookup started by PayOrderClickListener and decides whether the
 * user may go on to pay. It reaches the adapter's context and shared loadingDialog through the
 * listener, and both callbacks dismiss that dialog before anything else. When ResultCode is zero
 * or more and Data.StatusId is 100 or 101, SelectPayWayActivity opens with the Order as an extra;
 * any other status, a negative code, a failed request or unparsable JSON ends in a toast.
 */
package com.beldeto.adapter;

import android.content.Intent;
import android.widget.Toast;

import com.beldeto.customer.SelectPayWayActivity;
import com.beldeto.manager.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

//返回两个正常  100  101
class OrderStatusResponseHandler extends TextHttpResponseHandler{
    final PayOrderClickListener payListener;

    OrderStatusResponseHandler(PayOrderClickListener payOrderClickListener)
    {
        this.payListener = payOrderClickListener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        // PayOrderClickListener creates and shows this dialog before sending the request, so the
        // field is set by the time a reply arrives.
        payListener.adapter.loadingDialog.dismiss();

        Logger.debugTag("查看订单详情的订单支付状态", response);
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("ResultCode") >= 0) {

                JSONObject data = json.getJSONObject("Data");
                int order_status = data.getInt("StatusId");
                if (order_status == 100 || order_status == 101) {
                    Intent intent = new Intent(payListener.adapter.context, SelectPayWayActivity.class);
                    // The activity receives the Order under the key "order"; putExtra with it
                    // compiles only because Order is Serializable or Parcelable.
                    intent.putExtra("order", payListener.order);
                    payListener.adapter.context.startActivity(intent);
                } else {
                    // Example: StatusId 102 lands here with a long toast saying the payment time
                    // has passed and the order must be placed again.
                    Toast.makeText(payListener.adapter.context, "该订单超过支付时间，请重新下单", Toast.LENGTH_LONG).show();
                    return;
                }
            } else {
                Toast.makeText(payListener.adapter.context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(payListener.adapter.context, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        payListener.adapter.loadingDialog.dismiss();
        Toast.makeText(payListener.adapter.context, "网络异常", Toast.LENGTH_SHORT).show();
    }
}
