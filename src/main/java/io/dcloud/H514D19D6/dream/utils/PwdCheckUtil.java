package io.dcloud.H514D19D6.dream.utils;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * Game-account password fields: only visible ASCII characters, no spaces or Chinese.
 */
public class PwdCheckUtil {

    public void edInputSetFilters(EditText editText) {
        InputFilter ascii = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c > ' ' && c < 127) {
                    kept.append(c);
                }
            }
            return kept.length() == end - start ? null : kept;
        };
        editText.setFilters(new InputFilter[]{ascii});
    }
}
