/*
 * Shows a product list in which each row has a name, an English name, a price, a remaining-stock
 * label and plus and minus buttons around an editable count. getView writes the stock label, then
 * parses the number back out of it and gives it to ProductIncreaseListener as the upper limit;
 * ProductDecreaseListener gets no limit. Both listeners change the product's count, save it
 * through db and broadcast getTotal. Remaining stock is supplied through putRemainingStock and is
 * shown only to a logged-in user.
 */
package com.beldeto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldeto.customer.R;
import com.beldeto.db.SqliteHelper;
import com.beldeto.entity.ProductData;
import com.beldeto.manager.PrefsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductAdapter extends BaseAdapter
{
	Context context;
	public static Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
	public List<ProductData> products;
	/**
	 * Package-visible so the listeners can save counts through it; each constructor opens its own
	 * helper.
	 */
	SqliteHelper db;
	private List<Integer> selectedIds;
	private Map<Integer, Integer> remainingStock = new HashMap<Integer, Integer>();
	private int mode;

	public ProductAdapter(Context context, List<ProductData> products, List<Integer> selectedIds)
	{
		this.context = context;
		this.products = products;
		this.selectedIds = selectedIds;
		db = new SqliteHelper(context);
	}

	public ProductAdapter(Context context, List<ProductData> products)
	{
		this.context = context;
		this.products = products;
		db = new SqliteHelper(context);
	}

	public ProductAdapter(Context context, List<ProductData> products, int mode)
	{
		this.context = context;
		this.products = products;
		this.mode = mode;
		db = new SqliteHelper(context);
	}

	public void setProducts(List<ProductData> products)
	{
		// The list is stored as given, not copied, and the rows are redrawn at once.
		this.products = products;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return products.size();
	}

	@Override
	public Object getItem(int position)
	{
		return products.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public boolean isEnabled(int position)
	{
		// Rows cannot be selected as a whole; only the buttons and the count field inside a row
		// respond.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ProductViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ProductViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
			holder.productNameText = (TextView) convertView.findViewById(R.id.tv_item_product);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_item_price);
			holder.remainingText = (TextView) convertView.findViewById(R.id.tv_item_last);
			holder.decreaseButton = (ImageView) convertView.findViewById(R.id.tv_item_decrease);
			holder.countEdit = (EditText) convertView.findViewById(R.id.tv_item_count);
			holder.increaseButton = (ImageView) convertView.findViewById(R.id.tv_item_increase);
			holder.enNameText = (TextView) convertView.findViewById(R.id.tv_item_en_name);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ProductViewHolder) convertView.getTag();
		}

		ProductData product = products.get(position);
		holder.productNameText.setText(product.getProduct_name());
		holder.priceText.setText("￥" + product.getPrice());
		holder.countEdit.setText(product.getCount() + "");
		holder.enNameText.setText(product.geteName());

		// 显示不同的库存
		if (!PrefsUtils.getPrefs(context).contains("login")
			|| !PrefsUtils.getString(context, "login").equals("success"))
			holder.remainingText.setText("余999份");
		else
		{
			// A logged-in user sees the value from remainingStock, or 0 when the product id has no
			// entry. A limit of 0 stops the plus button at any count.
			if (remainingStock.containsKey(product.getProductId()))
				holder.remainingText.setText("剩余" + remainingStock.get(product.getProductId()) + "份");
			else
				holder.remainingText.setText("剩余0份");
		}

		// 从库存文字中取出数字
		String temp = holder.remainingText.getText().toString();
		// The label here says 剩余, which also contains 余. For "剩余5份", indexOf gives 1 and
		// lastIndexOf gives 3, so substring(2, 3) yields "5"; for "余999份" it yields "999".
		final String count_zc = temp.substring(temp.indexOf("余") + 1, temp.lastIndexOf("份"));

		// The listeners are rebuilt on each bind so a recycled row refers to its current product
		// and stock limit.
		holder.increaseButton.setOnClickListener(new ProductIncreaseListener(this, holder, count_zc, product));
		holder.decreaseButton.setOnClickListener(new ProductDecreaseListener(this, holder, product));
		return convertView;
	}

	class ProductViewHolder
	{
		private TextView productNameText;
		private ImageView decreaseButton;
		EditText countEdit;
		private TextView priceText;
		private TextView remainingText;
		private ImageView increaseButton;
		private TextView enNameText;
	}

	/**
	 * Sums count times price over all products. For example, a price of "12.5" with a count of 2
	 * adds 25.0. An empty list gives 0.0, and a price that is not a number makes parseDouble
	 * throw.
	 */
	public double getTotal()
	{
		double d = 0;
		if (products.size() > 0)
		{
			for (int i = 0; i < products.size(); i++)
				d += products.get(i).getCount() * Double.parseDouble(products.get(i).getPrice());
		}

		return d;
	}

	/**
	 * Merges into the existing map, so entries from earlier calls stay unless the same id comes
	 * again. Rows already drawn only change after a redraw.
	 */
	public void putRemainingStock(Map<Integer, Integer> remainingStock)
	{
		this.remainingStock.putAll(remainingStock);
	}

}
