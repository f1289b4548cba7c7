/*
 * Stand-in for xUtils 2 (com.lidroid.xutils): a failed request, with the HTTP status when there is one.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    /**
     * Here the code only goes into the message; xUtils also has getExceptionCode().
     */
    public HttpException(int exceptionCode, String message) {
        super(exceptionCode + " " + message);
    }
}
