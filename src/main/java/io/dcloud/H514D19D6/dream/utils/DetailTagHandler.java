package io.dcloud.H514D19D6.dream.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Html.fromHtml's handler for the list tags of help-centre texts: each &lt;li&gt; starts a new line
 * with a bullet.
 */
public class DetailTagHandler implements Html.TagHandler {

    private final Context context;

    public DetailTagHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("li".equalsIgnoreCase(tag) && opening) {
            if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                output.append('\n');
            }
            output.append("• ");
        } else if (("ul".equalsIgnoreCase(tag) || "ol".equalsIgnoreCase(tag)) && !opening) {
            output.append('\n');
        }
    }
}
