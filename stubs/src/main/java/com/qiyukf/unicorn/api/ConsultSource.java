// Stand-in for the Qiyu (qiyukf) Unicorn customer-service SDK (not served here): only the members this app calls.
package com.qiyukf.unicorn.api;

import com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions;

/** Where a consultation was started from: the page's uri and title plus a custom note. */
public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;
    public SessionLifeCycleOptions sessionLifeCycleOptions;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
