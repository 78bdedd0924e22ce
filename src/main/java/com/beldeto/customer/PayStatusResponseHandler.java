/*
 * Handles the order-state reply requested by PayStatusClickListener and reaches
 * OrderDetailActivity through that listener's activity field. Both callbacks dismiss the dialog
 * the listener showed. On success the StatusId in Data is stored on the activity. Status 100 or
 * 101 opens SelectPayWayActivity with the order; any other status shows a toast saying the payment
 * time has passed. A negative ResultCode, a missing Data or StatusId, or bad JSON all show the
 * network error toast.
 */
package com.beldeto.customer;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看订单状态回调
 * */
class PayStatusResponseHandler extends TextHttpResponseHandler
{
    final PayStatusClickListener listener;

    PayStatusResponseHandler(PayStatusClickListener clickListener) { 
    	super();
    	this.listener=clickListener;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable error)
    {
        this.listener.activity.loadingDialog.dismiss();
        Toast.makeText(this.listener.activity, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response)
    {
        this.listener.activity.loadingDialog.dismiss();
        Log.d("查看订单详情的订单支付状态", response);
        try {
        	Intent intent;
            JSONObject jsonObject=new JSONObject(response);
            int i=jsonObject.getInt("ResultCode");
            if(i>=0){
            	JSONObject dataObject = jsonObject.getJSONObject("Data");
                // Saved on the activity before the check, so it holds the latest status even when
                // payment is refused.
                this.listener.activity.statusId=dataObject.getInt("StatusId");
                if ((this.listener.activity.statusId == 100) || (this.listener.activity.statusId == 101))
                {
                  intent = new Intent(this.listener.activity, SelectPayWayActivity.class);
                  intent.putExtra("order", this.listener.activity.order);
                  this.listener.activity.startActivity(intent);
                }
                else {
                  Toast.makeText(this.listener.activity, "该订单超过支付时间，请重新下单", Toast.LENGTH_LONG).show();
                }
            }else{
            	Toast.makeText(this.listener.activity, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
        catch (JSONException jsonException)
        {
          jsonException.printStackTrace();
          Toast.makeText(this.listener.activity, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }
}
