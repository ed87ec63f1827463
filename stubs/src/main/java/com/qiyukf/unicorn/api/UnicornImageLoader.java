// Stand-in for the Qiyu (qiyukf) Unicorn customer-service SDK (not served here): only the members this app calls.
// The image loader the app hands to Unicorn.init; the stand-in chat screen shows no images, so it asks nothing of it.
package com.qiyukf.unicorn.api;

public interface UnicornImageLoader {
}
