/*
 * Stand-in for the Android-PickerView library (not served here): only the members this app calls.
 * Told the chosen positions when the picker's confirm button is pressed.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /** Positions in the first, second and third column; v is the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
