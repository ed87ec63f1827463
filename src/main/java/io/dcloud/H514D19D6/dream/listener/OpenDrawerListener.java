/*
 * Callback with one method for opening a drawer.
 */
package io.dcloud.H514D19D6.dream.listener;

/**
 * 将fragment抽屉开关提取到基类中去管理
 */

public interface OpenDrawerListener {
    void openDrawer();
}
