package io.dcloud.H514D19D6.dream.activity.release.releasepopup.fuzzysearch;

import java.util.List;

/**
 * 校对给定约束是否与item满足要求。实现此接口，指定使能模糊控制的item及其模糊索引
 */
public interface IFuzzySearchItem {

    /**
     * EditText中输入的值或插入的其他别名,用于对照，implements里 return this.toString()，一般是您的Model
     * 多模块树、数组树等等，相同layout的item可能需要不同的内容对照；其他模式就直接实现返回this.toString()
     */
    String getSourceKey();

    /**
     * 用来做模糊查询的key，此key主要用于拼英、汉字全匹配等,返回内容根据RuleType匹配
     */
    List<String> getFuzzyKey();

    /**
     * 用来做模糊查询的key，此key主要用于拼英、汉字全匹配等,返回内容根据RuleType匹配
     */
    List<String> getAliasKeys();

    /**
     * 用来做模糊查询的key，此key主要用于拼英、汉字全匹配等,返回内容根据RuleType匹配
     */
     List<String> getFullPinYin() ;
}
