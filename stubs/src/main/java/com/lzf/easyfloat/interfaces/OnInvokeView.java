/*
 * Stand-in for the EasyFloat library (not served here): only the members this app calls.
 * Handed the float's view once it is inflated, to bind it.
 */
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
