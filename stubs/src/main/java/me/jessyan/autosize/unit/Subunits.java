/*
 * Stand-in for the AndroidAutoSize library (me.jessyan.autosize, not served here): only the
 * members this app calls. The extra unit that is scaled to the design width: NONE or MM.
 */
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE,
    MM
}
