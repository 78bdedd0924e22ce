/*
 * Renders each Order as a list row with id, status, total and order time, plus up to four product
 * thumbnails loaded through the shared image loader. getView reuses rows through a holder stored
 * in the row tag and calls bindOrder, which resets every part of the row because a recycled row
 * may carry another order's state. Orders whose status text marks them unpaid get a visible pay
 * button wired to PayOrderClickListener, which uses this adapter's context and loadingDialog
 * fields while it checks the order's payment status.
 */
package com.beldeto.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldeto.customer.R;
import com.beldeto.entity.Order;
import com.beldeto.entity.Product;
import com.beldeto.manager.ImageLoaderHelper;
import com.beldeto.manager.ScreenUtil;
import com.beldeto.views.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    /**
     * Shared with PayOrderClickListener, which creates and shows it, and
     * OrderStatusResponseHandler, which dismisses it; it stays null until the first pay click.
     */
    LoadingDialog loadingDialog;
    /**
     * At least one digit before the point and exactly two after: 12.5 formats as "12.50", 0 as
     * "0.00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#####0.00");
    /**
     * Both come from ImageLoaderHelper and are reused for every thumbnail, so all rows share one
     * loader and one set of display options.
     */
    private ImageLoader imageLoader = ImageLoaderHelper.getImageLoader();
    private DisplayImageOptions imageOptions = ImageLoaderHelper.getRoundedOptions();
    Context context;
    private List<Order> orders;

    public OrderListAdapter(Context context, List<Order> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return this.orders.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if(convertView == null) {
            holder = new OrderViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_order, null);
            holder.productImagesContainer = (LinearLayout)convertView.findViewById(R.id.ll_product_images);
            holder.orderIdView = (TextView)convertView.findViewById(R.id.tv_order_id);
            holder.statusView = (TextView)convertView.findViewById(R.id.tv_order_status);
            holder.payButton = (TextView)convertView.findViewById(R.id.tv_pay);
            holder.totalView = (TextView)convertView.findViewById(R.id.tv_total_amount);
            holder.timeView = (TextView)convertView.findViewById(R.id.tv_order_time);
            holder.moreView = (LinearLayout)convertView.findViewById(R.id.ll_more);
            convertView.setTag(holder);
        } else {
            holder = (OrderListAdapter.OrderViewHolder)convertView.getTag();
        }

        Order order = this.orders.get(position);
        this.bindOrder(holder, order);
        return convertView;
    }

    private void bindOrder(OrderListAdapter.OrderViewHolder holder, Order order) {
        List details = order.getOrderDetailList();
        holder.orderIdView.setText(order.getOrderId() + "");
        holder.statusView.setText(order.getStatus());
        // Example: unit count 3 and total 12.5 give "共3份=12.50元".
        holder.totalView.setText("共" + order.getUnitCount() + "份=" + this.priceFormat.format(order.getTotal()) + "元");
        String orderTime = order.getOrderTime();
        // Expects the date in characters 0 to 9 and hour:minute in 11 to 15; a string shorter than
        // 16 characters throws StringIndexOutOfBoundsException. Dashes in the date then become
        // slashes, so yyyy-MM-dd shows as yyyy/MM/dd.
        String date = orderTime.substring(0, 10);
        String time = orderTime.substring(11, 16);
        date = date.replace("-", "/");
        holder.timeView.setText(date + " " + time);
        // Only this exact status text gets the pay button; both branches set visibility and
        // gravity because a recycled row keeps whatever the previous order set.
        if("待付款".equals(order.getStatus())) {
            holder.statusView.setGravity(Gravity.LEFT);
            holder.payButton.setVisibility(View.VISIBLE);
            // A new listener per bind ties the button to this row's Order; a reused listener would
            // pay for the order the row showed before.
            holder.payButton.setOnClickListener(new PayOrderClickListener(this, order));
        } else {
            holder.payButton.setVisibility(View.GONE);
            holder.statusView.setGravity(Gravity.CENTER);
        }

        // Clearing first is needed because a recycled row still holds the previous order's
        // thumbnails, which would otherwise pile up.
        holder.productImagesContainer.removeAllViews();

        ImageView imageView;
        LinearLayout.LayoutParams params;
        String imageUrl;
        // at most four product images are shown; the rest is hinted by the "more" view
        for(int index = 0; index < details.size(); ++index) {
            if(index < 4) {
                imageView = new ImageView(this.context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each thumbnail is 50dp square with 8dp left and right margins, converted to
                // pixels for the current screen density.
                params = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(this.context, 50.0F), ScreenUtil.dpToPx(this.context, 50.0F));
                params.setMargins(ScreenUtil.dpToPx(this.context, 8.0F), 0, ScreenUtil.dpToPx(this.context, 8.0F), 0);
                imageView.setLayoutParams(params);
                holder.productImagesContainer.addView(imageView);
                // Each detail is cast to Product, so the order's detail list must hold Product
                // objects or a ClassCastException follows; the relative image path is appended to
                // the fixed site root.
                imageUrl = "http://www.shop.example/" + ((Product)details.get(index)).getProductImageUrl();
                this.imageLoader.displayImage(imageUrl, imageView, this.imageOptions);
            }
        }

        // Example: six products show four thumbnails and the more view; exactly four show four
        // thumbnails with the more view INVISIBLE, which unlike GONE keeps its layout space.
        if(details.size() > 4) {
            holder.moreView.setVisibility(View.VISIBLE);
        } else {
            holder.moreView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Static, so a holder keeps no reference to the adapter; the enclosing adapter can still reach
     * the private fields.
     */
    static class OrderViewHolder {
        private LinearLayout productImagesContainer;
        private LinearLayout moreView;
        private TextView orderIdView;
        private TextView payButton;
        private TextView statusView;
        private TextView totalView;
        private TextView timeView;

        OrderViewHolder() {
        }
    }
}
