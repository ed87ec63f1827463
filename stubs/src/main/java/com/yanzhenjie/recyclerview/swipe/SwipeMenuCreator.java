/*
 * Stand-in for the recyclerview-swipe library (com.yanzhenjie.recyclerview.swipe; the served build needs the support
 * library): only the members this app calls. Fills the menus of the rows of one view type.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
