/*
 * Shows a list of name/id maps in a PopupWindow at the bottom of the activity's window. setData
 * fills the adapter, sets the title and opens the popup; tapping an item closes it and then passes
 * the adapter and position to the listener, which reads the chosen map from the adapter. The popup
 * is created once in the constructor and reused for each setData call.
 */
package com.beldeto.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldeto.customer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bottom popup list for picking a district or a building. Each item is a map with "id" and
 * "name"; setData fills the list and shows it, and a tap closes it and calls the listener.
 */
public class SelectAddressPop implements AdapterView.OnItemClickListener {

    private Activity activity;
    private PopupWindow popupWindow;
    private TextView titleView;
    private AddressSelectAdapter adapter;
    private AddressSelectListener listener;

    public interface AddressSelectListener {
        void onItemSelected(AddressSelectAdapter adapter, int position);
    }

    public SelectAddressPop(Activity activity) {
        this.activity = activity;
        // Inflated with no parent, since the PopupWindow takes the view as its content.
        View layout = LayoutInflater.from(activity).inflate(R.layout.pop_select_address, null);
        titleView = (TextView) layout.findViewById(R.id.tv_select_title);
        ListView listView = (ListView) layout.findViewById(R.id.lv_select_address);
        adapter = new AddressSelectAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The last argument makes the popup focusable, so it takes touches and the back key while
        // open.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Together with the background set below, a touch outside the popup closes it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popWindow_animation);
        // ARGB translucent black, as in ActionSheetPopup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    /**
     * Shows the given items; isBuilding only chooses the popup's title.
     */
    public void setData(List<Map<String, String>> data, boolean isBuilding) {
        // True gives the building title, false the district title.
        titleView.setText(isBuilding ? "选择楼宇" : "选择区域");
        // The adapter keeps the caller's list itself, so later changes to that list show only
        // after another setData.
        adapter.setData(data);
        // Anchored to the decor view so it opens along the bottom edge of the whole window.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void setOnSelectListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closed before the listener runs, so a listener that calls setData again reopens it with
        // the new items.
        popupWindow.dismiss();
        // The adapter is passed so the listener can read getItem(position), e.g. its "id" and
        // "name".
        listener.onItemSelected(adapter, position);
    }

    /**
     * Adapter over the maps; each row shows only the "name" value.
     */
    public static class AddressSelectAdapter extends BaseAdapter {
        private Context context;
        private List<Map<String, String>> items = new ArrayList<>();

        AddressSelectAdapter(Context context) {
            this.context = context;
        }

        /**
         * data must not be null, because getCount calls size() on it.
         */
        void setData(List<Map<String, String>> data) {
            items = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Map<String, String> getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids are not stable when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; styling is set only when a new TextView is made,
            // while the text is set every time.
            TextView nameView = (TextView) convertView;
            if (nameView == null) {
                nameView = new TextView(context);
                nameView.setPadding(40, 30, 40, 30);
                nameView.setTextSize(16);
                nameView.setTextColor(0xff212121);
            }
            nameView.setText(getItem(position).get("name"));
            return nameView;
        }
    }
}
