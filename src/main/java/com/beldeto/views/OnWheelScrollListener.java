package com.beldeto.views;

/**
 * Told when the wheel starts moving and when it has come to rest on an item.
 */
public interface OnWheelScrollListener {

    /**
     * Sent once when movement begins, not again until onScrollEnd.
     */
    void onScrollStart(WheelView wheel);

    /**
     * Sent once when the wheel stops.
     */
    void onScrollEnd(WheelView wheel);
}
