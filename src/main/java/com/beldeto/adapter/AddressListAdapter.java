/*
 * Feeds a list of Address entities into list rows: each row shows the contact name and phone on
 * one line and the joined address on another. getView reuses rows through a holder kept in the
 * row's tag, rebinds the text and attaches fresh delete and update listeners that carry the row's
 * Address and open separate screens. Rows report themselves as disabled, so only the delete and
 * update views inside a row respond to taps.
 */
package com.beldeto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldeto.customer.R;
import com.beldeto.entity.Address;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {
    Context context;
    /**
     * Holds the caller's list by reference; getCount and getView read it directly, so changes to
     * that list appear after notifyDataSetChanged.
     */
    private List<Address> addresses;

    public AddressListAdapter(Context context, List<Address> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return this.addresses.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    /**
     * Returning false for every position makes whole rows unclickable in the list; taps reach only
     * the delete and update views inside each row.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressListAdapter.AddressViewHolder holder;
        // A recycled row already carries its holder in the tag, so the findViewById lookups run
        // only when a row is first inflated.
        if(convertView == null) {
            holder = new AddressListAdapter.AddressViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.edit_address_list_item, null);
            holder.nameAndPhoneView = (TextView)convertView.findViewById(R.id.tv_name_phone);
            holder.addressView = (TextView)convertView.findViewById(R.id.tv_address);
            holder.deleteView = (TextView)convertView.findViewById(R.id.tv_edit_delete);
            holder.updateView = (TextView)convertView.findViewById(R.id.tv_edit_update);
            convertView.setTag(holder);
        } else {
            holder = (AddressListAdapter.AddressViewHolder)convertView.getTag();
        }

        Address address = this.addresses.get(position);
        this.bindAddress(holder, address);
        // New listeners are set on every bind because a recycled row may have shown another
        // Address before, and the old listener would act on that entry.
        holder.deleteView.setOnClickListener(new DeleteAddressClickListener(this, address));
        holder.updateView.setOnClickListener(new UpdateAddressClickListener(this, address));
        return convertView;
    }

    private void bindAddress(AddressListAdapter.AddressViewHolder holder, Address address) {
        // Example: link person "A" and phone "123" give "A-123".
        holder.nameAndPhoneView.setText(address.getLinkPerson() + "-" + address.getPhone());
        // City, district, building and detail are joined by single spaces; a null part appears as
        // the text "null".
        holder.addressView.setText(address.getCity() + " " + address.getDistrict() + " " + address.getBuilding() + " " + address.getDetailAddress());
    }

    class AddressViewHolder {
        private TextView nameAndPhoneView;
        private TextView addressView;
        private TextView deleteView;
        private TextView updateView;

    }
}
