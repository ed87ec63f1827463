/*
 * Decides whether a typed query matches a list item by trying three case-insensitive substring
 * tests in turn: against each Chinese-character string, against all full-pinyin syllables joined
 * together, then against a string built from the first letter of each syllable. accept returns
 * true at the first test that matches, so a later test runs only when the earlier ones fail. Each
 * helper returns false for a null or empty list.
 */
package io.dcloud.H514D19D6.dream.activity.release.releasepopup.fuzzysearch;

import android.text.TextUtils;

import java.util.List;

/**
 *  模糊查找规则支持 
 */
public class DefaultFuzzySearchRule implements IFuzzySearchRule {

    public DefaultFuzzySearchRule() {
    }

    @Override
    public boolean accept(CharSequence constraint, List<String> itemChars, List<String> itemPinYinList, List<String> itemFullPinYin) {

        //模糊查询规则内置三种，完全匹配中文、完成匹配全拼、首字母匹配，我们在实际的使用中，一般是优先匹配中文，再匹配拼音（全+首）。但拼音的查询顺序无所谓
        //模糊匹配过程中，可能有些查询不需要全拼、首字母拼检索，或者两者一起检索时，可以自己修改DefaultFuzzySearchRule的拼音匹配顺序、组合、规则，或者自己实现

        if (compareToFullChar(constraint, itemChars)) return true;      //完整的中文匹配
        // Reached only when no character string contains the query. For example, "zhongg" fails
        // against "中国" but matches the joined pinyin "zhongguo".
        if (compareToFullPinYin(constraint, itemFullPinYin)) return true;               //完整的拼音匹配
        if (compareToInitials(constraint, itemPinYinList)) return true; //首字母匹配
        return false;
    }

    //中文
    private boolean compareToFullChar(CharSequence constraint, List<String> itemChars) {
        if (itemChars == null || itemChars.isEmpty()) return false;
        for (String s : itemChars) {
            // Both sides are lower-cased, and one matching element is enough. An empty query is
            // contained in any element, so it matches.
            if (s.toLowerCase().contains(constraint.toString().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    //全拼匹配
    private boolean compareToFullPinYin(CharSequence constraint, List<String> itemFullPinYin) {
        if (itemFullPinYin == null || itemFullPinYin.isEmpty()) return false;

        // Stays null while every element is null or empty, so the method then returns false
        // instead of testing an empty string.
        StringBuilder targetPinyin = null;
        for (String single : itemFullPinYin) {
            if (!TextUtils.isEmpty(single)) {
                if (targetPinyin == null) {
                    targetPinyin = new StringBuilder(single);
                } else {
                    targetPinyin.append(single);
                }
            }
        }
        return targetPinyin != null && targetPinyin.toString().toLowerCase().contains(constraint.toString().toLowerCase());
    }

    //首字母匹配
    private boolean compareToInitials(CharSequence constraint, List<String> itemPinyinList) {
        if (itemPinyinList == null || itemPinyinList.isEmpty()) return false;

        StringBuilder targetPinyin = null;
        for (String single : itemPinyinList) {
            if (!TextUtils.isEmpty(single)) {
                if (targetPinyin == null) {
                    // Takes only the first letter of each non-empty syllable. For example,
                    // ["Zhong","guo"] builds "Zg", which lower-cased contains the query "zg".
                    targetPinyin = new StringBuilder(single.substring(0, 1));
                } else {
                    targetPinyin.append(single.substring(0, 1));
                }
            }
        }
        // Because this is a substring test, the query "g" also matches "zg".
        return targetPinyin != null && targetPinyin.toString().toLowerCase().contains(constraint.toString().toLowerCase());
    }
}
