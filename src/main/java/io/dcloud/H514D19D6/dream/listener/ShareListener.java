/*
 * Callback receiving a share type as a string.
 */
package io.dcloud.H514D19D6.dream.listener;

public interface ShareListener {
    void share(String type);

}
