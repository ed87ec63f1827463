package io.dcloud.H514D19D6.dream.http.exception;

/**
 * A failure of the app's own request handling, with one of the ApiErrorCode codes.
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
