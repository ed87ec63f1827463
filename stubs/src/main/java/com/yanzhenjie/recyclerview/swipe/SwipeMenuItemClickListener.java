/*
 * Stand-in for the recyclerview-swipe library (com.yanzhenjie.recyclerview.swipe; the served build needs the support
 * library): only the members this app calls. Told which menu item of which row was clicked.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
