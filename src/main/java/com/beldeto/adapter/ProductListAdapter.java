/*
 * Lists the products of one order, each row showing name, unit price times count, and either the
 * product image or a comment icon depending on the mode given at construction. Tapping the comment
 * icon calls checkCommented, which asks the server whether this order's product was already
 * commented; CommentStatusResponseHandler then calls openCommentProduct or openCommentList. That
 * handler also uses this adapter's context and loadingDialog fields, which is why they are
 * package-visible. orderId is fixed per adapter and goes into both the request and the comment
 * screen.
 */
package com.beldeto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldeto.customer.CommentListActivity;
import com.beldeto.customer.CommentProductActivity;
import com.beldeto.customer.R;
import com.beldeto.entity.Product;
import com.beldeto.manager.ImageLoaderHelper;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class ProductListAdapter extends BaseAdapter
{
  /**
   * The order whose products are listed; sent with every is-commented request and passed on to
   * CommentProductActivity.
   */
  private int orderId;
  /**
   * Selects the row style in bindProduct; only 999 is tested, and any other value shows product
   * images.
   */
  private int mode;
  private List<Product> products;
  private DecimalFormat priceFormat = new DecimalFormat("#####0.00");
  Context context;
  private ImageLoader imageLoader = ImageLoaderHelper.getImageLoader();
  private DisplayImageOptions imageOptions = ImageLoaderHelper.getRoundedOptions();

    /**
     * Created and shown in CommentStatusResponseHandler.onStart and dismissed by the same handler
     * when the reply or failure arrives.
     */
    LoadingDialog loadingDialog;

  public ProductListAdapter(Context context, List<Product> products, int orderId, int mode)
  {
    this.context = context;
    this.products = products;
    this.orderId = orderId;
    this.mode = mode;
  }

  @Override
  public int getCount()
  {
    return this.products.size();
  }

  @Override
  public Object getItem(int position)
  {
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {

      ProductListAdapter.ProductViewHolder holder;
      // Holder lookups happen only on first inflation; recycled rows reuse the holder from their
      // tag.
      if(convertView == null) {
          holder = new ProductListAdapter.ProductViewHolder();
          convertView = LayoutInflater.from(this.context).inflate(R.layout.item_product_detail, null);
          holder.productImageView = (ImageView)convertView.findViewById(R.id.iv_product_img);
          holder.commentIconView = (ImageView)convertView.findViewById(R.id.iv_comment);
          holder.nameView = (TextView)convertView.findViewById(R.id.tv_product_name);
          holder.priceView = (TextView)convertView.findViewById(R.id.tv_price_count);
          convertView.setTag(holder);
      } else {
          holder = (ProductListAdapter.ProductViewHolder)convertView.getTag();
      }

      Product product = this.products.get(position);
    this.bindProduct(holder, product);
      return convertView;
  }

  private void bindProduct(ProductViewHolder viewHolder, Product product)
  {
    viewHolder.nameView.setText(product.getProductName());
    // Example: price 8 and count 2 give "￥8.00×2".
    viewHolder.priceView.setText("￥" + this.priceFormat.format(product.getPrice()) + "×" + product.getCount());

    // mode 999 shows the comment icon instead of the product image
    if (this.mode == 999)
    {
      // Both visibilities are set here and in the other branch because a recycled row keeps its
      // previous ones; the click listener is replaced on each bind so it refers to this row's
      // product.
      viewHolder.productImageView.setVisibility(View.GONE);
      viewHolder.commentIconView.setVisibility(View.VISIBLE);
      viewHolder.commentIconView.setOnClickListener(new CommentClickListener(this, product));
    }
    else
    {
      viewHolder.productImageView.setVisibility(View.VISIBLE);
      viewHolder.commentIconView.setVisibility(View.GONE);
      // The relative image path is prefixed with the fixed site root before loading.
      String str = "http://www.shop.example/" + product.getProductImageUrl();
      this.imageLoader.displayImage(str, viewHolder.productImageView, this.imageOptions);
    }
  }

  /**
   * Called by CommentStatusResponseHandler when CommentStatus is not 0; only the product id is
   * passed.
   */
  final void openCommentList(int productId)
  {
    Intent intent = new Intent(this.context, CommentListActivity.class);
    intent.putExtra("productId", productId);
    this.context.startActivity(intent);
  }

  /**
   * Called when CommentStatus is 0; both ids are passed so the comment screen knows which order
   * the product belongs to.
   */
  final void openCommentProduct(int productId)
  {
    Intent intent = new Intent(this.context, CommentProductActivity.class);
    intent.putExtra("productId", productId);
    intent.putExtra("orderId", this.orderId);
    this.context.startActivity(intent);
  }

  /**
   * The query is built by concatenation, e.g. orderId 12 and productId 5 give
   * "?orderId=12&productId=5"; the result is handled in CommentStatusResponseHandler.
   */
  final void checkCommented(int productId)
  {
    String str = "http://www.shop.example:8003/oauth/Comment/IsCommented?orderId=" + this.orderId + "&productId=" + productId;
    RequestParams params = new RequestParams();
    HttpUtils.get(this.context, str, params, new CommentStatusResponseHandler(this, productId));
  }

  class ProductViewHolder
  {
    ImageView commentIconView;
    TextView nameView;
    ImageView productImageView;
    TextView priceView;

    ProductViewHolder()
    {
    }
  }
}
