package io.dcloud.charroom.interfaces;

/**
 * Base of the chat room presenters: release drops the view and ends the running requests.
 */
public interface IBasePresenter {

    void release();
}
