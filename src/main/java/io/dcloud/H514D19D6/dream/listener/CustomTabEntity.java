/*
 * Title plus selected and unselected icon values for one tab.
 */
package io.dcloud.H514D19D6.dream.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
