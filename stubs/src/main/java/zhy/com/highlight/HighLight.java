/*
 * Stand-in for the HighLight guide overlay library (zhy.com.highlight, not served here): only the
 * members this app calls. The app only declares a field of this type and never builds a guide, so
 * the class has no members.
 */
package zhy.com.highlight;

public class HighLight {
}
