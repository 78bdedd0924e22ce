/*
 * Binds products into display-only rows with names, price, a quantity box, a remaining-stock label
 * and plus and minus buttons. getView fills each row and then attaches fresh cart listeners that
 * receive this adapter, the row holder, the stock figure read back from the label, and the
 * product. putRemainingStock merges stock counts used by later binds, and getTotalPrice sums count
 * times price over the list.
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

public class XwcProductAdapter extends BaseAdapter {
	Context context;
	public List<ProductData> products;
	SqliteHelper dbHelper;
	private List<Integer> selectedIds;
	private int mode=0;
	public static Map<Integer,Integer> stockCounts=new HashMap<Integer,Integer>();
	/**
	 * Product id to remaining count; ids missing here show 0 for a logged-in user.
	 */
	public Map<Integer,Integer> remainingStock=new HashMap<Integer,Integer>();
	public XwcProductAdapter(Context context,List<ProductData> products){
		this.context=context;
		this.products=products;
		this.dbHelper = new SqliteHelper(context);
	}
	
	public XwcProductAdapter(Context context,List<ProductData> products,int mode){
		this.context=context;
		this.products=products;
		this.mode=mode;
		this.dbHelper = new SqliteHelper(context);
	}
	
	public XwcProductAdapter(Context context,List<ProductData> products,List<Integer> selectedIds){
		this.context=context;
		this.products=products;
		this.selectedIds=selectedIds;
		this.dbHelper = new SqliteHelper(context);
	}
	
	public void setProducts(List<ProductData> products){
		this.products=products;
		notifyDataSetChanged();
	}
	 
	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_product, parent, false);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_item_product);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.tv_item_price);
			holder.stockView = (TextView) convertView
					.findViewById(R.id.tv_item_last);
			holder.decreaseButton = (ImageView) convertView
					.findViewById(R.id.tv_item_decrease);
			holder.countInput = (EditText) convertView
					.findViewById(R.id.tv_item_count);
			holder.increaseButton = (ImageView) convertView
					.findViewById(R.id.tv_item_increase);
			holder.englishNameView=(TextView) convertView
					.findViewById(R.id.tv_item_en_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProductData product = products.get(position);
		holder.nameView.setText(product.getProduct_name());
		holder.priceView.setText("￥" + product.getPrice());
		holder.countInput.setText(product.getCount() + "");
		holder.englishNameView.setText(product.geteName());
		
		// Real stock shows only when the login key exists and equals success; otherwise the label
		// reads a fixed 999.
		if(PrefsUtils.getPrefs(context).contains("login")&&PrefsUtils.getString(context, "login").equals("success")){
			if(remainingStock.containsKey(product.getProductId())){
				holder.stockView.setText("剩余"+remainingStock.get(product.getProductId())+"份");
			}else{
				holder.stockView.setText("剩余" + 0 + "份");
			}
		}else{
			holder.stockView.setText("余"+999+"份");
		}
		// take the remaining count back out of the stock label
		String str=holder.stockView.getText().toString();
		// For the label 剩余5份, indexOf 余 is 1 and lastIndexOf 份 is 3, so substring(2, 3) yields 5;
		// both label forms contain these markers.
		int start=str.indexOf("余");
		int end=str.lastIndexOf("份");
		str=str.substring(start+1, end);
		
		// Listeners are rebuilt on every bind so a recycled row acts on the product it now shows.
		holder.increaseButton.setOnClickListener(new CartIncreaseListener(this, holder, str, product));
		holder.decreaseButton.setOnClickListener(new CartDecreaseListener(this, holder, product));
		
		
		return convertView;
	}
	
	/**
	 * Prices are parsed from strings, so a non-numeric one throws NumberFormatException; count 2
	 * at 12.50 adds 25.0, and an empty list gives 0.
	 */
	public double getTotalPrice() {
		double sum = 0;
		if (products.size() > 0) {
			for (int i = 0; i < products.size(); i++) {
				int count=products.get(i).getCount();
				double price=Double.parseDouble(products.get(i).getPrice());
				sum += count*price;
			}
		}
		return sum;
	}
	
	
	public void putRemainingStock(Map<Integer,Integer> remainingStock){
		// Merges: new ids are added, existing ids take the new count, others keep their old value;
		// rows update on their next bind.
		this.remainingStock.putAll(remainingStock);
	}

	class ViewHolder {
		private TextView nameView;
		private TextView priceView;
		private TextView stockView;
		private ImageView decreaseButton;
		private ImageView increaseButton;
		EditText countInput;
		private TextView englishNameView;
	}

}
