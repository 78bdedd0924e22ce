/*
 * Fetches a city's service districts for UpDateAddressActivity, fills the activity's districts
 * list and finds the entry that matches the address being edited. onStart creates and shows the
 * activity's loading dialog, and both outcomes dismiss it. A negative ResultCode leaves the list
 * untouched, and it shows a toast, as malformed JSON also does.
 */
package com.beldeto.customer;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beldeto.entity.District;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DistrictListHandler extends TextHttpResponseHandler {

    final UpDateAddressActivity activity;

    DistrictListHandler(UpDateAddressActivity updateaddressactivity) {
        activity = updateaddressactivity;
    }

    // request failed
    @Override
    public void onFailure(int statusCode, Header headers[], String response, Throwable throwable) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
    }

    // request started
    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog = new LoadingDialog(activity);
        activity.loadingDialog.show("\u6B63\u5728\u52A0\u8F7D");
    }

    // request succeeded
    @Override
    public void onSuccess(int statusCode, Header headers[], String response) {
        activity.loadingDialog.dismiss();
        Log.d("获取指定城市服务区域列表", response);
        try {
            JSONObject jsonobject = new JSONObject(response);
            int resultCode = jsonobject.getInt("ResultCode");
            if (resultCode >= 0) {
                JSONArray jsonarray = jsonobject.getJSONArray("Items");
                // The list is cleared only after Items has been read, so a reply without an Items
                // array keeps the previous districts.
                activity.districts.clear();
                for (int k = 0; k < jsonarray.length(); k++) {
                    JSONObject itemObject = jsonarray.getJSONObject(k);
                    District district = JSON.parseObject(itemObject.toString(), com.beldeto.entity.District.class);
                    activity.districts.add(district);
                    // The stored district name is trimmed before the comparison. If several names
                    // match, the last index wins; if none matches, selectedDistrictIndex keeps its
                    // earlier value.
                    if (activity.address.getDistrict().trim().equals(district.getName()))
                        activity.selectedDistrictIndex = k;
                }
            } else {
                Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
        }
    }
}
