package io.dcloud.H514D19D6.dream.utils;

/**
 * HTML entities back to text.
 */
public class HtmlUtil {

    public static String htmlDecode(String html) {
        if (html == null) {
            return "";
        }
        return html.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }
}
