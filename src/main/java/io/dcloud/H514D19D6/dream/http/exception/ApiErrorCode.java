/*
 * Integer API error codes grouped in an interface, separate from ExceptionHandle.ERROR, which
 * starts at 1000.
 */
package io.dcloud.H514D19D6.dream.http.exception;

public interface ApiErrorCode {
    /**
     * error
     */
    int ERROR_CLIENT_AUTHORIZED = 1;
    int ERROR_USER_AUTHORIZED = 2;
    int ERROR_REQUEST_PARAM = 3;
    int ERROR_PARAM_CHECK = 4;
    int ERROR_NO_INTERNET = 11;
    int ERROR_OTHER = 10;

}
