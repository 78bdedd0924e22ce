package com.beldeto.customer;

import android.util.Log;
import android.widget.Toast;

import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.ay;

import org.apache.http.Header;

/**
 * Request callbacks for submitting an edited address.
 */
class UpdateAddressHandler extends ay {
    final UpDateAddressActivity activity;

    UpdateAddressHandler(UpDateAddressActivity updateaddressActivity) {
        activity = updateaddressActivity;
    }

    @Override
    public void a() {
        // Creates a new dialog here so the other two overrides always have one to stop.
        super.a();
        activity.loadingDialog = new LoadingDialog(activity);
        activity.loadingDialog.startLoading("\u6B63\u5728\u63D0\u4EA4");
    }

    @Override
    public void a(int i, Header[] aheader, String s, Throwable throwable) {
        // The dialog is stopped first on both paths so it never stays up after the reply.
        activity.loadingDialog.stopLoading();
        Log.d("error", String.valueOf(s));
        Toast.makeText(activity, "\u7f51\u7edc\u5f02\u5e38", 0).show();
    }

    @Override
    public void a(int i, Header[] aheader, String s) {
        activity.loadingDialog.stopLoading();
        Log.e("test", s);
        Toast.makeText(activity, "\u4FEE\u6539\u6210\u529F", 0).show();
        // The screen closes only in this override; in the other one the user stays and can resend.
        activity.finish();
    }
}
