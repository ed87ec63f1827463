/*
 * One callback, tryLogin, that an implementer runs to attempt the login again.
 */
package io.dcloud.charroom.action;

/**
 * im重新登陆接口
 */
public interface ILoginAction {
    void tryLogin();
}
