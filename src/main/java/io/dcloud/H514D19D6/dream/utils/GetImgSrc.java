package io.dcloud.H514D19D6.dream.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The image addresses of an HTML text.
 */
public class GetImgSrc {

    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*['\"]?([^'\"\\s>]+)", Pattern.CASE_INSENSITIVE);

    /** The src of every img tag, in order. */
    public static List<String> getImgSrc(String html) {
        List<String> srcs = new ArrayList<>();
        if (html == null) {
            return srcs;
        }
        Matcher m = IMG_SRC.matcher(html);
        while (m.find()) {
            srcs.add(m.group(1));
        }
        return srcs;
    }
}
