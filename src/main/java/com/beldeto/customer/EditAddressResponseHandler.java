/*
 * Loads the address list for EditAddressActivity and binds it to the list view. onStart shows a
 * fresh loading dialog. Both outcomes dismiss that dialog, so onStart must run before either
 * callback. Each item in Data is turned back into text and mapped to an Address with fastjson. The
 * items are appended to activity.addresses, which is shared with the adapter.
 */
package com.beldeto.customer;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beldeto.adapter.AddressListAdapter;
import com.beldeto.entity.Address;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EditAddressResponseHandler extends TextHttpResponseHandler {

    final EditAddressActivity activity;

    EditAddressResponseHandler(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new dialog is built for every request and replaces the activity's reference, so the
        // callbacks dismiss the one belonging to this request.
        activity.loadingDialog = new LoadingDialog(activity);
        activity.loadingDialog.show("正在加载");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        activity.loadingDialog.dismiss();
        Log.d("获取地址列表", responseString);
        try {
            JSONObject json = new JSONObject(responseString);
            int resultCode = json.getInt("ResultCode");
            if (resultCode >= 0) {
                JSONArray jsonArray = json.getJSONArray("Data");
                // Items are appended without clearing activity.addresses first. An empty Data
                // array adds nothing, but the adapter is still created.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    Address address = JSON.parseObject(item.toString(), Address.class);
                    activity.addresses.add(address);
                }
                // The adapter is created once and holds the same list object. Later loads only
                // need notifyDataSetChanged to show the appended items.
                if (activity.adapter == null) {
                    activity.adapter = new AddressListAdapter(activity, activity.addresses);
                    activity.addressList.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
    }
}
