package io.dcloud.H514D19D6.dream.activity.release.releasepopup.fuzzysearch;

import java.util.List;

/**
 * Parameter order matters: the second list feeds the initials check and the third the full-pinyin
 * check. Swapping them changes which rule sees which data.
 */
public interface IFuzzySearchRule {

    /**
     * @param constraint  用户输入的要匹配的目标对象,例如:"zhongguo"、"中国"
     * @param fullCharList full chars list,完全匹配列表,例如 "中国"
     * @param pinyinList   pin yin list,首字母匹配列表,例如 "zg"
     * @param fullPinyin   full pin yin,拼音全匹配列表，例如 "zhongguo"
     * @return return true if success
     * 1、主要是根据constraint和每一项content的key自行定义匹配规则，系统提供了三种匹配方式：全匹配、拼音匹配、首字母匹配
     * 2、系统的自带的规则的顺序或组合可能满足不了某些功能需求，因此，暴露了该接口，如果自带的规则有遗漏或不满足，可以实现该接口，自定义匹配规则
     */
    boolean accept(CharSequence constraint, List<String> fullCharList, List<String> pinyinList, List<String> fullPinyin);

}
