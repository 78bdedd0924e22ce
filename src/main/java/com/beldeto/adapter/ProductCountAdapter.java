/*
 * Builds the same product rows as ProductAdapter. The stock number parsed from each row's label
 * goes to ProductCountIncreaseListener, while DecreaseCountListener and ConfirmCountListener get
 * the row's holder and product. showCountDialog builds a new dialog each time, fills it with a
 * count and wires its confirm, cancel, plus and minus controls to listeners that share the
 * dialog's edit field. The stock limit in the dialog is parsed from the row label in the same way.
 */
package com.beldeto.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldeto.customer.R;
import com.beldeto.db.SqliteHelper;
import com.beldeto.entity.ProductData;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.manager.ScreenUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Product list like ProductAdapter, but it saves through update and tapping the count
 * field opens a dialog for entering the count.
 */
public class ProductCountAdapter extends BaseAdapter
{
	Context context;
	public static Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
	public List<ProductData> products;
	SqliteHelper db;
	private List<Integer> selectedIds;
	private Map<Integer, Integer> remainingStock = new HashMap<Integer, Integer>();
	private int mode;
	/**
	 * Content view of the latest dialog. createCountDialog sets it and showCountDialog reads it,
	 * so createCountDialog has to run first.
	 */
	private View dialogView;
	/**
	 * new Handler() binds to the Looper of the thread that builds the adapter, so that thread must
	 * have one.
	 */
	Handler handler = new Handler();

	public ProductCountAdapter(Context context, List<ProductData> products, List<Integer> selectedIds)
	{
		this.context = context;
		this.products = products;
		this.selectedIds = selectedIds;
		db = new SqliteHelper(context);
	}

	public ProductCountAdapter(Context context, List<ProductData> products)
	{
		this.context = context;
		this.products = products;
		db = new SqliteHelper(context);
	}

	public ProductCountAdapter(Context context, List<ProductData> products, int mode)
	{
		this.context = context;
		this.products = products;
		this.mode = mode;
		db = new SqliteHelper(context);
	}

	/**
	 * Keeps the caller's map itself, so putRemainingStock writes into that map. This constructor
	 * creates no SqliteHelper, so db stays null.
	 */
	public ProductCountAdapter(Context context, List<ProductData> products, Map<Integer, Integer> remainingStock)
	{
		this.context = context;
		this.products = products;
		this.remainingStock = remainingStock;
	}

	public void setProducts(List<ProductData> products)
	{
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
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ProductCountViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ProductCountViewHolder();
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
			holder = (ProductCountViewHolder) convertView.getTag();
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
			if (remainingStock.containsKey(product.getProductId()))
				holder.remainingText.setText("余" + remainingStock.get(product.getProductId()) + "份");
			else
				holder.remainingText.setText("余0份");
		}

		// 从库存文字中取出数字
		String temp = holder.remainingText.getText().toString();
		// The label starts with 余 here, so indexOf gives 0. For "余12份", lastIndexOf gives 3 and
		// substring(1, 3) yields "12".
		final String count_zc = temp.substring(temp.indexOf("余") + 1, temp.lastIndexOf("份"));

		holder.increaseButton.setOnClickListener(new ProductCountIncreaseListener(this, holder, count_zc, product));
		holder.decreaseButton.setOnClickListener(new DecreaseCountListener(this, holder, product));
		// Tapping the count field goes to ConfirmCountListener instead of editing the field in
		// place.
		holder.countEdit.setOnClickListener(new ConfirmCountListener(this, holder, product));
		return convertView;
	}

	class ProductCountViewHolder
	{
		private TextView productNameText;
		private ImageView decreaseButton;
		EditText countEdit;
		private TextView priceText;
		TextView remainingText;
		private ImageView increaseButton;
		private TextView enNameText;
	}

	public double getTotal()
	{
		// Sums count times parsed price over all rows; an empty list gives 0.0.
		double d = 0;
		if (products.size() > 0)
		{
			for (int i = 0; i < products.size(); i++)
				d += products.get(i).getCount() * Double.parseDouble(products.get(i).getPrice());
		}

		return d;
	}

	public void putRemainingStock(Map<Integer, Integer> remainingStock)
	{
		this.remainingStock.putAll(remainingStock);
	}

	/**
	 * count is the text put into the dialog field, remainingText supplies the stock limit, and
	 * product and countEdit receive the confirmed value through SaveStockCountListener.
	 */
	final void showCountDialog(String count, TextView remainingText, ProductData product, EditText countEdit)
	{
		final Dialog loginDialog = createCountDialog();
		final TextView confirmButton = (TextView) dialogView.findViewById(R.id.btn_cart_sure);
		final EditText countEditText = (EditText) dialogView.findViewById(R.id.ed_dialog_count);

		countEditText.setText(count);
		// The cursor is placed after the prefilled count, and select-all on focus lets typed text
		// replace the count.
		countEditText.setSelection(count.length());
		countEditText.setSelectAllOnFocus(true);

		// The listener is set before show so it is already in place when the dialog first appears.
		loginDialog.setOnShowListener(new ShowKeyboardOnShowListener(this, countEditText));

		loginDialog.show();

		final ImageView decreaseCount = (ImageView) dialogView.findViewById(R.id.im_dialog_decrease);
		final ImageView increaseCount = (ImageView) dialogView.findViewById(R.id.im_dialog_increase);

		String temp = remainingText.getText().toString();
		// The stock limit is parsed again from the row's label when the dialog opens. For "余7份"
		// this gives "7".
		final String count_zc = temp.substring(temp.indexOf("余") + 1, temp.lastIndexOf("份"));

		confirmButton.setOnClickListener(new SaveStockCountListener(this, countEditText, count_zc, product, countEdit, loginDialog));

		// 取消
		TextView cancelButton = (TextView) dialogView.findViewById(R.id.btn_cart_cancle);
		cancelButton.setOnClickListener(new DismissDialogListener(this, loginDialog));

		// The dialog's minus and plus act only on the dialog field; plus is bounded by the same
		// stock string as confirm.
		decreaseCount.setOnClickListener(new DecrementCountListener(this, countEditText));

		increaseCount.setOnClickListener(new IncrementCountListener(this, countEditText, count_zc));
	}

	private Dialog createCountDialog()
	{
		final Dialog loginDialog = new Dialog(context, R.style.action_sheet);
		// A new dialog and a new content view are made on every call, and dialogView is
		// overwritten, so it always refers to the latest dialog.
		dialogView = View.inflate(context, R.layout.dialog_count, null);
		loginDialog.setContentView(dialogView);
		// Touches outside the dialog do not close it.
		loginDialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = loginDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Width is the screen width less 50 dp: on a 1080 px screen at 3x density that is 1080 −
		// 150 = 930 px. Height is a fixed 140 dp.
		lp.width = ScreenUtil.getScreenWidth(context) - ScreenUtil.dpToPx(context, 50);
		lp.height = ScreenUtil.dpToPx(context, 140);
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.action_sheet_animation);

		return loginDialog;
	}

	boolean hasText(EditText editText)
	{
		// True when the field holds any text, including whitespace only; an empty field gives
		// false.
		return !"".equals(editText.getText().toString());
	}

}
