/*
 * Reports a result as data plus message, or an error message.
 */
package io.dcloud.H514D19D6.dream.listener;

public interface ResultListener{
    void complete(String data,String message);
    void error(String message);
}
