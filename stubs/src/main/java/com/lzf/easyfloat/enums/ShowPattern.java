/*
 * Stand-in for the EasyFloat library (not served here): only the members this app calls.
 * When a float shows: FOREGROUND shows it over the app's screens while the app is in front.
 */
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    FOREGROUND
}
