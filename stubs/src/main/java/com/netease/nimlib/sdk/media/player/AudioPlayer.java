// Stand-in for the NetEase IM SDK (not usable here: the served 3.2.0 lacks what the code calls): only the members this app calls.
package com.netease.nimlib.sdk.media.player;

/** Player for audio messages. The app only declares a field of this type and never calls it. */
public class AudioPlayer {
}
