package com.elvolio.supermarket.utils;

import java.util.List;

/** Picks, of the items around a list's middle, the one whose centre lies closest to it. */
public class CenterItemUtils {

    /** An item's adapter position and its centre's distance from the list's centre. */
    public static class CenterViewItem {
        public int position;
        public int offset;

        public CenterViewItem(int position, int offset) {
            this.position = position;
            this.offset = offset;
        }
    }

    /** The item with the smallest offset (the first of equals); items must not be empty. */
    public static CenterViewItem getMinDifferItem(List<CenterViewItem> items) {
        CenterViewItem min = items.get(0);
        for (CenterViewItem item : items) {
            if (item.offset < min.offset) {
                min = item;
            }
        }
        return min;
    }
}
