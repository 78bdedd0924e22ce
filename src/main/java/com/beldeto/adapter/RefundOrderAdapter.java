/*
 * Turns refund records into display-only list rows showing refund number, linked order, order
 * time, amount and a colour-coded status. getView inflates or reuses a row, and bindView fills it
 * from the record at that position; the adapter holds the caller's list itself, not a copy.
 */
package com.beldeto.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldeto.customer.R;
import com.beldeto.entity.RefundOrder;

import java.text.DecimalFormat;
import java.util.List;

public class RefundOrderAdapter extends BaseAdapter {
	private Context context;
	private List<RefundOrder> refundOrders;
	/**
	 * Always two decimals and at least one integer digit: 5 prints as 5.00, 0.5 as 0.50.
	 */
	private DecimalFormat priceFormat=new DecimalFormat("#####0.00");
	
	public RefundOrderAdapter(Context context,List<RefundOrder> refundOrders){
		this.context=context;
		this.refundOrders=refundOrders;
	}
	@Override
	public int getCount() {
		return refundOrders.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Every position reports disabled, so rows ignore clicks and selection.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Inflation and findViewById run only for a new row; a recycled row gets its views back
		// from the holder stored in its tag.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.refund_list_item, null);
			holder.refundIdView=(TextView)convertView.findViewById(R.id.tv_refund_id);
			holder.statusView=(TextView)convertView.findViewById(R.id.tv_refund_status);
			holder.orderIdView=(TextView)convertView.findViewById(R.id.tv_order_id);
			holder.timeView=(TextView)convertView.findViewById(R.id.tv_order_time);
			holder.cashView=(TextView)convertView.findViewById(R.id.tv_refund_cash);
			holder.reasonView=(TextView)convertView.findViewById(R.id.tv_reason);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		bindView(holder, refundOrders.get(position));
		return convertView;
	}

	private void bindView(ViewHolder holder,RefundOrder refundOrder) {
		int refundId=refundOrder.getId();
		int orderId=refundOrder.getOrderId();
		boolean isReady=refundOrder.isReady();
		boolean isRefund=refundOrder.isRefund();
		String status=refundOrder.getRefundStatus();
		String orderTime=refundOrder.getOrderTime();
		double refundCash=refundOrder.getCash();
		// Ready but not refunded is a failure, shown in dark grey with refundStatus as the reason;
		// refunded is green; any other record is pending, in red.
		if(isReady&&!isRefund){
			// Reason visibility is set in every branch because a recycled row keeps the state left
			// by its previous record.
			holder.reasonView.setVisibility(View.VISIBLE);
			holder.statusView.setText("退款失败");
			holder.statusView.setTextColor(Color.parseColor("#212121"));
			holder.reasonView.setText("退款失败原因："+status);
		}else if(isRefund){
			holder.statusView.setText("已退款");
			holder.statusView.setTextColor(Color.GREEN);
			holder.reasonView.setVisibility(View.GONE);
		}else if(!isRefund){
			holder.statusView.setText("待退款");
			holder.statusView.setTextColor(Color.RED);
			holder.reasonView.setVisibility(View.GONE);
		}
		
		// orderTime needs at least 16 characters or substring throws; characters 0–9 and 11–15 are
		// kept, so a yyyy-MM-dd HH:mm:ss value shows as the date plus hour and minute.
		String time=orderTime.substring(0, 10);
		String hms=orderTime.substring(11, 16);
		
		holder.refundIdView.setText("退款编号："+refundId);
		holder.orderIdView.setText("关联订单："+orderId);
		holder.timeView.setText("订单时间："+time+"  "+hms);
		holder.cashView.setText("退款金额：￥"+priceFormat.format(refundCash));
	}
	
	static class ViewHolder{
		private TextView refundIdView;
		private TextView statusView;
		private TextView orderIdView;
		private TextView timeView;
		private TextView cashView;
		private TextView reasonView;
	}

}
