/*
 * Shows a list of delivery addresses, one row per Address, with the contact name and phone on the
 * first line and the city, district, building and detail address joined by spaces on the second.
 * getView reuses recycled rows through a view holder stored as the row's tag, then hands each row
 * to bindAddress. bindAddress greys out the row whose index equals selectedPosition.
 * setSelectedPosition does not redraw the list, so notifyDataSetChanged must follow it for the
 * highlight to move.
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
import com.beldeto.entity.Address;

import java.util.List;

public class AddressAdapter extends BaseAdapter
{
	private Context context;
	private List<Address> addresses;
	/**
	 * Index of the greyed-out row; it starts at 0, so the first row is highlighted until another
	 * index is set.
	 */
	private int selectedPosition = 0;

	public AddressAdapter(Context context, List<Address> addresses)
	{
		this.context = context;
		this.addresses = addresses;
	}

	@Override
	public int getCount()
	{
		return addresses.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		AddressViewHolder holder = null;
		if (convertView == null)
		{
			holder = new AddressViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.address_list_item, null);
			holder.namePhoneText = (TextView) convertView.findViewById(R.id.tv_name_phone);
			holder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
			// The holder is kept as the row's tag so the else branch can get the same TextViews
			// back without calling findViewById again.
			convertView.setTag(holder);
		}
		else
		{
			holder = (AddressViewHolder) convertView.getTag();
		}

		bindAddress(holder, addresses.get(position), position);

		return convertView;
	}

	private void bindAddress(AddressViewHolder holder, Address address, int position)
	{
		// The values are joined with string concatenation, so a null field shows as the text
		// "null" rather than failing.
		holder.namePhoneText.setText(address.getLinkPerson() + "-" + address.getPhone());
		holder.addressText.setText(address.getCity() + " " + address.getDistrict() + " " + address.getBuilding() + " "
			+ address.getDetailAddress());

		// Both branches set a colour because rows are recycled: a view that last showed the
		// selected row would otherwise stay grey at its new position.
		if (selectedPosition == position)
		{
			holder.namePhoneText.setTextColor(Color.rgb(186, 186, 186));
			holder.addressText.setTextColor(Color.rgb(186, 186, 186));
		}
		else
		{
			holder.namePhoneText.setTextColor(Color.rgb(51, 51, 51));
			holder.addressText.setTextColor(Color.rgb(51, 51, 51));
		}
	}

	public void setSelectedPosition(int position)
	{
		selectedPosition = position;
	}

	static class AddressViewHolder
	{
		private TextView namePhoneText;
		private TextView addressText;
	}
}
