package com.beldeto.views;

/**
 * Wheel adapter.
 */
public interface WheelViewAdapter {

    /**
     * Returns the text shown for the item at index.
     */
    String getItem(int index);

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * The longest item text length this adapter reports for its items.
     */
    int getMaxTextLength();
}
