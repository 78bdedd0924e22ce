/*
 * Handles the reply to a request for a city's service districts and fills the owning
 * AddAddressActivity with it. onStart creates and shows a loading dialog on the activity, and
 * onSuccess and onFailure both dismiss that same dialog, so onStart must run first. On success the
 * Items array replaces the activity's districts list. The first district and its first building
 * then preselect the district view, the building view and stationId. Any non-negative ResultCode
 * counts as success; a negative code or malformed JSON shows a network error toast.
 */
package com.beldeto.customer;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beldeto.entity.District;
import com.beldeto.manager.Logger;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取指定城市ID服务区域回调
 * */
class AddAddressDistrictHandler extends TextHttpResponseHandler
{
    final AddAddressActivity activity;

    AddAddressDistrictHandler(AddAddressActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable error)
    {
        this.activity.loadingDialog.dismiss();
        Logger.debugTag("获取服务地址", "failed");
        Toast.makeText(this.activity, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // A new dialog is made for each request and stored on the activity, because the callbacks
        // reach it only through activity.loadingDialog.
        this.activity.loadingDialog = new LoadingDialog(this.activity);
        this.activity.loadingDialog.show("正在加载");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response)
    {
        this.activity.loadingDialog.dismiss();
        Logger.debugTag("获取指定城市服务区域列表", response);
        try
        {
            JSONObject resultObject = new JSONObject(response);
            int resultCode = resultObject.getInt("ResultCode");
            if (resultCode >= 0)
            {
                JSONArray itemArray = resultObject.getJSONArray("Items");
                // Cleared before adding, so a repeated request replaces the list instead of
                // appending to it. If parsing throws partway, the list keeps only the items added
                // so far.
                this.activity.districts.clear();
                for (int j = 0; j < itemArray.length(); j++)
                {
                    JSONObject itemObject = itemArray.getJSONObject(j);
                    District district = JSON.parseObject(itemObject.toString(), District.class);
                    this.activity.districts.add(district);
                }
                // With no districts returned, the district and building views keep whatever they
                // showed before.
                if (this.activity.districts.size() > 0)
                {
                    this.activity.districtView.setText(this.activity.districts.get(0).getName());
                    if (this.activity.districts.get(0).getBuildings().size() > 0)
                    {
                        this.activity.buildingView.setClickable(true);
                        this.activity.buildingView.setText(this.activity.districts.get(0).getBuildings().get(0).getBuildingName());
                        // The preselected building's stationId is what the activity keeps as the
                        // chosen station.
                        this.activity.stationId = this.activity.districts.get(0).getBuildings().get(0).getStationId();
                    }
                    else
                    {
                        this.activity.buildingView.setText("该区域下暂无配送站");
                        // With no buildings in the first district, stationId falls back to the
                        // activity's invalid marker and the building view stops taking clicks.
                        this.activity.stationId = AddAddressActivity.invalidStationId;
                        this.activity.buildingView.setClickable(false);
                    }
                }
            }
            else
            {
                Toast.makeText(this.activity, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
        catch (JSONException jsonException)
        {
            jsonException.printStackTrace();
            Toast.makeText(this.activity, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }
}
