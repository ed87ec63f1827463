/*
 * Stand-in for the SVGAPlayer library (com.opensource.svgaplayer, not served here): only the
 * members this app calls. A decoded animation. The stand-in does not render SVGA content, so an
 * entity only knows where it came from and a plain length: FRAMES frames at FPS frames a second.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    static final int FPS = 20;
    static final int FRAMES = 40;

    final String source;

    SVGAVideoEntity(String source) {
        this.source = source;
    }

    int getFrames() {
        return FRAMES;
    }

    int getFPS() {
        return FPS;
    }
}
