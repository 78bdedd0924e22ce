/*
 * Pay-button handler for an order row: it shows a loading dialog, checks connectivity, and
 * requests the order's current state so OrderStatusResponseHandler can decide whether payment may
 * go ahead.
 */
package com.beldeto.adapter;

import android.view.View;
import android.widget.Toast;

import com.beldeto.entity.Order;
import com.beldeto.manager.NetUtils;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.RequestParams;

class PayOrderClickListener
        implements View.OnClickListener {
    final OrderListAdapter adapter;
    final Order order;

    PayOrderClickListener(OrderListAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        // The dialog goes on the adapter field before the request because
        // OrderStatusResponseHandler dismisses it through this listener's adapter.
        this.adapter.loadingDialog = new LoadingDialog(this.adapter.context);
        this.adapter.loadingDialog.show("正在加载");
        // With no connection the dialog is closed again at once and no request is sent.
        if (!NetUtils.isNetworkConnected(this.adapter.context)) {
            Toast.makeText(this.adapter.context, "网络异常", Toast.LENGTH_SHORT).show();
            this.adapter.loadingDialog.dismiss();
            return;
        }
        // The order id is the last path segment; the empty RequestParams add no query values.
        String url = "http://www.shop.example:8003/oauth/Order/" + order.getOrderId();
        RequestParams params = new RequestParams();
        HttpUtils.get(this.adapter.context, url, params, new OrderStatusResponseHandler(this));

    }
}
