package com.beldeto.views;

/**
 * Wheel adapter over an array; each item shows as its toString().
 */
public class WheelAdapter<T> implements WheelViewAdapter {

    private T[] items;

    public WheelAdapter(T[] items) {
        this.items = items;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < items.length) {
            // Outside the array, the result is null, and WheelView skips null rows. Every element
            // must be non-null, because toString() is called on it.
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    /**
     * The length of the longest item text.
     */
    @Override
    public int getMaxTextLength() {
        // An empty array gives 0. WheelView sizes its width from this value.
        int max = 0;
        for (T item : items) {
            max = Math.max(max, item.toString().length());
        }
        return max;
    }
}
