/*
 * Loads the address list for SelectAddressActivity. onStart creates and shows the activity's
 * loading dialog, and both result callbacks dismiss it. With a non-negative ResultCode, each
 * element of the Data array becomes an Address through fastjson and is added to the activity's
 * addresses. The first address then becomes the selection, and the adapter is either built on
 * first use or told to refresh. A negative code or malformed JSON ends in a toast.
 */
package com.beldeto.customer;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beldeto.adapter.AddressAdapter;
import com.beldeto.entity.Address;
import com.beldeto.manager.Logger;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddressListHandler extends TextHttpResponseHandler {

    final SelectAddressActivity activity;

    AddressListHandler(SelectAddressActivity selectaddressactivity) {
        activity = selectaddressactivity;
    }

    // request failed
    @Override
    public void onFailure(int statusCode, Header headers[], String response, Throwable throwable) {
        activity.loadingDialog.dismiss();
        Logger.debugTag("获取地址列表", "failed");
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
        Logger.debugTag("获取地址列表", response);
        try {
            JSONObject jsonobject = new JSONObject(response);
            int resultCode = jsonobject.getInt("ResultCode");
            if (resultCode >= 0) {
                // getJSONArray throws JSONException if Data is missing or is not an array, which
                // leads to the toast in the catch below.
                JSONArray jsonarray = jsonobject.getJSONArray("Data");
                for (int k = 0; k < jsonarray.length(); k++) {
                    JSONObject itemObject = jsonarray.getJSONObject(k);
                    // Each item is serialised back to text so that fastjson can map it onto the
                    // Address fields.
                    Address address = JSON.parseObject(itemObject.toString(), com.beldeto.entity.Address.class);
                    activity.addresses.add(address);
                }

                // When there are no addresses, selectedAddress and the adapter stay as they were.
                if (activity.addresses.size() > 0) {
                    activity.selectedAddress = activity.addresses.get(0);
                    if (activity.addressAdapter == null) {
                        activity.addressAdapter = new AddressAdapter(activity, activity.addresses);
                        activity.addressListView.setAdapter(activity.addressAdapter);
                    } else {
                        // An adapter that already exists is set back to highlight row 0, which
                        // matches selectedAddress, and is then redrawn.
                        activity.addressAdapter.setSelectedPosition(0);
                        activity.addressAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                Toast.makeText(activity, "\u65E0\u6CD5\u83B7\u53D6\u5730\u5740\u5217\u8868", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
        }
    }
}
