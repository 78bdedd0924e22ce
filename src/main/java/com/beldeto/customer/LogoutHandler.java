/*
 * Handles the reply to a logout request from the archive screen. On every outcome the loading
 * dialog closes and the login screen opens, so the user reaches login whatever the server answers.
 */
package com.beldeto.customer;

import android.widget.Toast;

import com.beldeto.manager.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LogoutHandler extends TextHttpResponseHandler {
   final ArchiveActivity activity;

   LogoutHandler(ArchiveActivity archiveactivity) {
      activity = archiveactivity;
   }

   @Override
   public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
      activity.loadingDialog.dismiss();
      Logger.debugTag("\u9000\u51fa\u767b\u5f55", "error");
      activity.openLogin();
      Toast.makeText(activity, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, String response) {
      activity.loadingDialog.dismiss();
      Logger.debugTag("\u9000\u51fa\u767b\u5f55", response);

      try {
         // A non-negative ResultCode opens login with no toast. A negative code, or a body that is
         // not JSON or has no ResultCode, also opens login but shows the same toast as a network
         // failure.
         if(new JSONObject(response).getInt("ResultCode") >= 0) {
            activity.openLogin();
            return;
         }

         activity.openLogin();
         Toast.makeText(activity, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
      } catch (JSONException jsonexception) {
         jsonexception.printStackTrace();
         activity.openLogin();
         Toast.makeText(activity, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
      }
   }
}
