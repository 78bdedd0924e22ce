package com.beldeto.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView for the product screen; it adds nothing to ScrollView.
 */
public class ScrollViewExtend extends ScrollView {
    /**
     * Two-argument constructor, as used when the view is inflated from XML.
     */
    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
