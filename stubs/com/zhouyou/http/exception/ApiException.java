/* Stand-in for RxEasyHttp's ApiException (com.zhouyou:rxeasyhttp is not served): a failed request (network,
   HTTP status, unreadable reply, or an envelope that is not ok) with its code. */
package com.zhouyou.http.exception;

public class ApiException extends Exception {
    /** Codes for failures that carry no server code. */
    public static final int UNKNOWN = 1;
    public static final int PARSE_ERROR = 2;
    public static final int NETWORD_ERROR = 3;

    /**
     * Readable only via toString here; RxEasyHttp's ApiException has getCode().
     */
    private final int code;

    public ApiException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    @Override
    public String toString() {
        return "ApiException{code=" + code + ", message=" + getMessage() + "}";
    }
}
