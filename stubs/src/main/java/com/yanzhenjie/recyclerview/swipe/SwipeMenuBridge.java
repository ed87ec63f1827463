/*
 * Stand-in for the recyclerview-swipe library (com.yanzhenjie.recyclerview.swipe; the served build needs the support
 * library): only the members this app calls. Describes a menu click: the side, the row's adapter position and the
 * item's index in the menu; closeMenu slides the row back.
 */
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {

    private final SwipeMenuRecyclerView mRecyclerView;
    private final int mDirection;
    private final int mAdapterPosition;
    private final int mPosition;

    SwipeMenuBridge(SwipeMenuRecyclerView recyclerView, int direction, int adapterPosition, int position) {
        mRecyclerView = recyclerView;
        mDirection = direction;
        mAdapterPosition = adapterPosition;
        mPosition = position;
    }

    /** {@link SwipeMenuRecyclerView#RIGHT_DIRECTION}: the menu on the right side of the row. */
    public int getDirection() {
        return mDirection;
    }

    public int getAdapterPosition() {
        return mAdapterPosition;
    }

    /** Index of the clicked item in its menu. */
    public int getPosition() {
        return mPosition;
    }

    public void closeMenu() {
        mRecyclerView.closeMenu();
    }
}
