/*
 * Supplies the text that one marquee item displays.
 */
package io.dcloud.H514D19D6.dream.listener;

public interface IMarqueeItem {

    /**
     * @return 获取需要展示的内容
     */
    CharSequence marqueeMessage();
}
