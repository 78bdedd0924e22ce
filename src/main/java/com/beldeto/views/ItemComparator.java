/*
 * Orders VerticalViewPager.ItemInfo entries by ascending position. Arguments of any other type
 * throw ClassCastException.
 */
package com.beldeto.views;

import java.util.Comparator;

final class ItemComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByPosition((VerticalViewPager.ItemInfo) lhs, (VerticalViewPager.ItemInfo) rhs);
    }

    public int compareByPosition(VerticalViewPager.ItemInfo lhs, VerticalViewPager.ItemInfo rhs) {
        // For example, 2 - 5 = -3, so position 2 sorts first.
        return lhs.position - rhs.position;

    }

}
