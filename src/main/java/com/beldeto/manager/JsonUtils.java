/*
 * Parses server replies into JSONObject and reads their ResultCode and ResultMessage fields,
 * turning JSON errors into fallback values after printing the stack trace.
 */
package com.beldeto.manager;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static JSONObject parseJsonObject(String httpRes) {
        // Stays null when httpRes is not valid JSON.
        JSONObject jsonObject=null;

        try {
            jsonObject = new JSONObject(httpRes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    public static int getResultCode(JSONObject jsonObject) {
        // -9999 comes back when ResultCode is missing or not a number; jsonObject must be
        // non-null, so check parseJsonObject's result first.
        int resultCode=-9999;
        try {
            resultCode=jsonObject.getInt("ResultCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultCode;
    }

    public static String getResultMessage(JSONObject jsonObject) {
        String resultMessage=null;
        try {
            resultMessage=jsonObject.getString("ResultMessage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultMessage;
    }
}
