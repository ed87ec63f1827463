// Stand-in for the NetEase IM SDK (not usable here: the served 3.2.0 lacks what the code calls): only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

/** What a non-text message carries (image, audio, or one of the app's custom attachments). */
public interface MsgAttachment {
}
