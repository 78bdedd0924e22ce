/*
 * On click, shows a loading dialog and asks the order API for the current order's state, using its
 * order id in the request path. The reply goes to PayStatusResponseHandler, which gets back to
 * this listener's activity to reach the dialog and the order.
 */
package com.beldeto.customer;

import android.view.View;
import android.widget.Toast;

import com.beldeto.utils.HttpUtils;
import com.beldeto.manager.NetUtils;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.RequestParams;

/**
 *  立即支付,查看订单支付状态
 * */
class PayStatusClickListener implements View.OnClickListener
{
    final OrderDetailActivity activity;

    PayStatusClickListener(OrderDetailActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View view)
    {
        this.activity.loadingDialog = new LoadingDialog(this.activity);
        this.activity.loadingDialog.show("正在加载");
        // Without a network the dialog is closed again and no request is sent.
        if (!NetUtils.isNetworkConnected(this.activity)) {
            Toast.makeText(this.activity, "网络异常", Toast.LENGTH_SHORT).show();
            this.activity.loadingDialog.dismiss();
            return;
        }
        HttpUtils.get(this.activity, "http://api.shop.example:8003/oauth/Order/" + this.activity.order.getOrderId(), new RequestParams(), new PayStatusResponseHandler(this));
    }
}
