/*
 * Presenter contract on IBasePresenter declaring five no-argument void calls for login, logout and
 * related chat-session setup.
 */
package io.dcloud.charroom.interfaces;

public  interface  IChatInitPresenter extends IBasePresenter{

    void login();

    void logout();

    void outlineStatus();

    void reloginstatic();

    void initApi();

}
