/*
 * Stand-in for the SVGAPlayer library (com.opensource.svgaplayer, not served here): only the
 * members this app calls. Told how an SVGAImageView's animation runs.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    /** The animation stopped: it ran its loops out or was stopped. */
    void onFinished();

    /** One loop ended and the next begins. */
    void onRepeat();

    void onStep(int frame, double percentage);
}
