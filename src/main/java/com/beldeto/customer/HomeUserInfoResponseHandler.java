/*
 * Fetches the user info for HomeActivity. It passes the raw body to activity.parseUserInfo and
 * leaves all parsing and UI updates to that method. A failure is only logged, so the header stays
 * as it was.
 */
package com.beldeto.customer;

import com.beldeto.manager.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class HomeUserInfoResponseHandler extends TextHttpResponseHandler {

    final HomeActivity activity;

    HomeUserInfoResponseHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.errorTag("userInfo==", responseString);
        activity.parseUserInfo(responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Logger.errorTag("userInfo2==", "error");
    }
}
