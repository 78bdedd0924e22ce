/*
 * Handles the reply to a request for an SMS verification code on RegisterActivity. A non-negative
 * ResultCode starts the activity's countdown timer and confirms the send. Codes -100 and -4 get
 * their own toasts, for a phone number already registered and for sending too often. Other
 * negative codes give a generic failure, and malformed JSON or a failed request give an error
 * toast.
 */
package com.beldeto.customer;

import android.widget.Toast;

import com.beldeto.manager.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  获取短信验证码回调
 * */
class SmsCodeResponseHandler extends TextHttpResponseHandler
{
    final RegisterActivity activity;

    SmsCodeResponseHandler(RegisterActivity activity)
    {
    	this.activity=activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable error)
    {
        Logger.debugTag("获取短信验证码EEROR", "failed");
        Toast.makeText(this.activity, "服务器异常", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response)
    {
        Logger.debugTag("获取短信验证码", response);
        try
        {
            JSONObject json = new JSONObject(response);
            int resultCode = json.getInt("ResultCode");
            if (resultCode >= 0) {
            	// The countdown starts only after the server accepts the request, so a rejected or
            	// failed request leaves the timer idle.
            	this.activity.countDownTimer.start();
            	Toast.makeText(this.activity, "发送请求成功", Toast.LENGTH_SHORT).show();
            }else{
            	if(resultCode==-100){
            		Toast.makeText(this.activity, "该手机号已被注册", Toast.LENGTH_SHORT).show();
            	}else if(resultCode==-4){
            		Toast.makeText(this.activity, "发送过于频繁，请稍后再试", Toast.LENGTH_SHORT).show();
            	}else{
            		Toast.makeText(this.activity, "发送请求失败", Toast.LENGTH_SHORT).show();
            	}
            }
        }
        catch (JSONException jsonException)
        {
          jsonException.printStackTrace();
          Toast.makeText(this.activity, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }
}
