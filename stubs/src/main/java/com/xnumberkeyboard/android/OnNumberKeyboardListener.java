/*
 * Stand-in for the XNumberKeyboard library (com.xnumberkeyboard.android, not served here): only
 * the members this app calls. Told each key pressed on an XNumberKeyboardView.
 */
package com.xnumberkeyboard.android;

public interface OnNumberKeyboardListener {

    /**
     * keyCode is the digit for digit keys, XNumberKeyboardView.KEYCODE_DELETE (-12) for delete and
     * XNumberKeyboardView.KEYCODE_CONFIRM (-100) for confirm; insertText is the key's text.
     */
    void onNumberKey(int keyCode, String insertText);
}
