/*
 * Two callbacks for a listener: one when the connection drops, one when it returns.
 */
package io.dcloud.charroom.action;

public interface INetworkReconnection {
    /**
     * 网络断开
     */
    void onNetworkInterrupt();

    /**
     * 网络恢复
     */
    void onNetworkReconnection();
}
