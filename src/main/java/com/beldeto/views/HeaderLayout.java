/*
 * Builds a horizontal bar in code: fixed-width back and close labels on either side, with the
 * title taking all remaining width through its weight. The bar listens to both side labels and
 * forwards them to one HeaderClickListener; the title has no click listener, so onClick only sees
 * the two sides. The visibility setters let a screen hide either side.
 */
package com.beldeto.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar: back on the left, the title, and a close button on the right.
 */
public class HeaderLayout extends LinearLayout implements View.OnClickListener {
    private TextView leftView;
    private TextView titleView;
    private TextView rightView;
    private HeaderClickListener listener;

    public interface HeaderClickListener {
        void onHeaderLeftClick();

        void onHeaderRightClick();
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.rgb(251, 140, 0));
        // Weight 0 makes a label wrap its text; only the title, with weight 1, stretches.
        leftView = addText(context, "返回", 0);
        titleView = addText(context, "", 1);
        // Centres the title within the stretched space between the two labels, not across the
        // whole bar.
        titleView.setGravity(Gravity.CENTER);
        rightView = addText(context, "关闭", 0);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    /**
     * Views are added in call order, so the constructor's order fixes their left-to-right
     * placement.
     */
    private TextView addText(Context context, String text, float weight) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setPadding(24, 24, 24, 24);
        // A weighted view gets width 0 so the weight alone sets its share of the leftover space;
        // e.g. the title gets whatever the two labels leave.
        addView(view, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnHeaderClickListener(HeaderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a View visibility constant; GONE lets the title widen into the freed space, shifting
     * its centre, while INVISIBLE keeps the space.
     */
    public void setLeftVisibility(int visibility) {
        leftView.setVisibility(visibility);
    }

    public void setRightVisibility(int visibility) {
        rightView.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks on either label do nothing.
        if (listener == null)
            return;
        // Any view that is not the back label is taken as the close label.
        if (v == leftView)
            listener.onHeaderLeftClick();
        else
            listener.onHeaderRightClick();
    }
}
