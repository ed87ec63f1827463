package io.dcloud.H514D19D6.dream.activity.release.releasepopup.fuzzysearch;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * Pinyin of Chinese text (TinyPinyin): each Chinese character becomes its pinyin in lower case,
 * other characters stay as they are.
 */
public class PinyinUtil {

    public static String getPinYin(String text) {
        if (text == null) {
            return "";
        }
        return Pinyin.toPinyin(text, "").toLowerCase();
    }
}
