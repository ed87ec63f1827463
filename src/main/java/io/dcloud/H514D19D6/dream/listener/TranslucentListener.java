package io.dcloud.H514D19D6.dream.listener;

/**
 * 自定义 view 动画透明度监听，为解决listview，recyleview等中 item等隐藏显示
 */
public interface TranslucentListener {
    void onTranslucent(int translucent);
}
