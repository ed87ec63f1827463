/*
 * Callback contract for a play screen, extending IStatisticsView with one error callback and four
 * status callbacks.
 */
package io.dcloud.charroom.interfaces;

public  interface  IBasePlayView extends IStatisticsView {
    void error(String msg, int type);

    void showplaym(int type);

    void noplaym();

    void onusermFuccess(Long aLong);

    void playSuccess();
}
