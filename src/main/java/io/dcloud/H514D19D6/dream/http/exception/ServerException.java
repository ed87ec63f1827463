package io.dcloud.H514D19D6.dream.http.exception;

/**
 * A reply the server answered with a failure code: the code and message of its envelope.
 */
public class ServerException extends RuntimeException {

    private final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
