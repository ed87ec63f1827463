/*
 * Single-method callback that receives a boolean online flag.
 */
package io.dcloud.charroom.interfaces;

/**
 * 助理在线
 */
public  interface IZcuserisOnline {
    void online(boolean b);
}
