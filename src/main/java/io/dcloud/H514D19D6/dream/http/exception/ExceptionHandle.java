/*
 * Turns any Throwable from a request into a ResponeThrowable carrying an int code and a display
 * message. handleException tests the type in a fixed order: xUtils HttpException, ServerException,
 * JSON or parse errors, ConnectException, SSLHandshakeException, ApiException, then anything else.
 * Server and API exceptions keep their own code and message; the other kinds get a code from ERROR
 * and a fixed message. The original exception is kept as the cause.
 */
package io.dcloud.H514D19D6.dream.http.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.xutils.ex.HttpException;

/**
 * des:对异常的处理是所有操作的入口都有的,所以此类算比较关键
 */
public class ExceptionHandle {

    /**
     * HTTP status codes named for the switch below; all of them lead to the same result.
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * Never returns null; a null or unmatched input fails every instanceof test and ends as
     * UNKNOWN.
     */
    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ex = new ResponeThrowable(e, ERROR.HTTP_ERROR);
            // Every status, listed or not, reaches the same branch, so 401 and 500 both yield
            // HTTP_ERROR with the network-error message.
            switch (httpException.getCode()) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                default:
                    ex.message = "网络错误";  //均视为网络错误
                    break;

            }
            return ex;
        } else if (e instanceof ServerException) { //服务器返回的错误
            // Server errors pass their own code and message through unchanged.
            ServerException resultException = (ServerException) e;
            ex = new ResponeThrowable(resultException, resultException.getCode());
            ex.message = resultException.getMessage();
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Gson, org.json and android.net parse failures all map to PARSE_ERROR.
            ex = new ResponeThrowable(e, ERROR.PARSE_ERROR);
            ex.message = "解析错误";            //均视为解析错误
            return ex;
        } else if (e instanceof ConnectException) {
            // Only ConnectException matches here; other IOExceptions, such as a socket timeout,
            // end as UNKNOWN.
            ex = new ResponeThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = "连接失败";  //均视为网络错误
            return ex;
        } else if (e instanceof javax.net.ssl.SSLHandshakeException) {
            ex = new ResponeThrowable(e, ERROR.SSL_ERROR);
            ex.message = "证书验证失败";
            return ex;
        } else if (e instanceof ApiException) {
            // Tested after ServerException, so a type that is both would take the ServerException
            // branch.
            ex = new ResponeThrowable(e, ((ApiException) e).getCode());
            ex.message = e.getMessage();
            return ex;
        } else {
            ex = new ResponeThrowable(e, ERROR.UNKNOWN);
            ex.message = "未知错误ExceptionHandle";          //未知错误
            return ex;
        }
    }


    /**
     * Codes start at 1000, apart from the small ApiErrorCode values; SSL_ERROR is UNKNOWN + 5 =
     * 1005, leaving 1004 unassigned.
     */
    public class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = UNKNOWN + 1;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = UNKNOWN + 2;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = UNKNOWN + 3;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = UNKNOWN + 5;
    }


    /**
     * handleException fills code and message; this message field is separate from the message
     * Throwable itself holds.
     */
    public static class ResponeThrowable extends Exception {

        public int code;
        public String message;
        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }



    protected void onPermissionError(ApiException e) {

    }

    protected void onResultError(ApiException e) {
    }


    protected void onError(ApiException e) {
    }
}
