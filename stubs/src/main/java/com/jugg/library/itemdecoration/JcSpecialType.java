/*
 * Stand-in for the jugg itemdecoration library (not served here): only the members this app calls.
 * Items of one view type that get fixed offsets instead of the grid spacing.
 */
package com.jugg.library.itemdecoration;

public class JcSpecialType {

    final int viewType;
    final int left;
    final int top;
    final int right;
    final int bottom;

    public JcSpecialType(int viewType, int left, int top, int right, int bottom) {
        this.viewType = viewType;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
