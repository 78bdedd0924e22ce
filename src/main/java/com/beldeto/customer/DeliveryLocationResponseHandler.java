/*
 * Parses the courier location reply for DeliveryLocationActivity. It copies the name, phone and
 * avatar URL into the activity's fields, then the coordinates, and asks the activity to draw the
 * position. CallDeliveryClickListener later reads the phone that is stored here.
 * RefreshLocationTask can trigger the request repeatedly, and each reply overwrites the same
 * fields.
 */
package com.beldeto.customer;

import android.util.Log;
import android.widget.Toast;

import com.beldeto.manager.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class DeliveryLocationResponseHandler extends TextHttpResponseHandler {

    final DeliveryLocationActivity activity;

    DeliveryLocationResponseHandler(DeliveryLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.debugTag("获取配送员位置", responseString);
        try {
            JSONObject json = new JSONObject(responseString);
            // getInt throws when ResultCode is missing, which leads to the network error toast in
            // the catch block.
            int resultCode = json.getInt("ResultCode");
            if (resultCode >= 0) {
                // The name, phone and URL are assigned before the coordinates, so they stay
                // updated even if a coordinate then fails to parse.
                activity.name = json.optString("EmployeeName");
                activity.phone = json.optString("EmployeePhone");
                if (json.optString("HeadImageUrl").matches("https?://.*")) {
                    activity.url = json.optString("HeadImageUrl");
                } else {
                    activity.url = "http://www.delivery.example/" + json.optString("HeadImageUrl");
                }
                // Either missing coordinate throws, which skips showPosition and shows the network
                // error toast.
                activity.latitude = json.getDouble("Latitude");
                activity.longitude = json.getDouble("Longitude");

                Log.d("获取到的配送员的所在经纬度",
                        activity.latitude + "--" + activity.longitude);

                activity.showPosition(activity.latitude, activity.longitude);

            } else {
                // 不在配送状态
                Toast.makeText(activity, "当前订单不在配送状态", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Logger.debugTag("获取配送员所在经纬度错误信息", "failed");
    }
}
