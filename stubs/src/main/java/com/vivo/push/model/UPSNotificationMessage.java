// Stand-in for the vivo push SDK (com.vivo.push, not served here): only the members this app calls.
package com.vivo.push.model;

/** A notification message: its title and content. */
public class UPSNotificationMessage {
    private final String title;
    private final String content;

    public UPSNotificationMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "UPSNotificationMessage{title='" + title + "', content='" + content + "'}";
    }
}
