/*
 * Stand-in for the recyclerview-swipe library (com.yanzhenjie.recyclerview.swipe; the served build needs the support
 * library): only the members this app calls. The menu items of one side of a row, in order.
 */
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    final List<SwipeMenuItem> mItems = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    int width() {
        int width = 0;
        for (SwipeMenuItem item : mItems) {
            width += item.mWidth;
        }
        return width;
    }
}
