package com.beldeto.views;

/**
 * Told each time the wheel's current item changes.
 */
public interface OnWheelChangedListener {

    /**
     * Indexes are adapter positions. This is called only when they differ.
     */
    void onChanged(WheelView wheel, int oldIndex, int newIndex);
}
