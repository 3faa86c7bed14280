/*
 * An IOException that carries an integer error code and a sub-code; the message is always
 * "Connection error", so callers tell failures apart through getCode and getSubCode.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.exception;

import java.io.IOException;

public class ApiConnectionException extends IOException {

    private final int code;
    private final int subCode;

    public int getSubCode() {
        return subCode;
    }

    public int getCode() {
        return code;
    }

    public ApiConnectionException(int code) {
        super("Connection error");
        this.code = code;
        // The one-argument form leaves the sub-code at 0.
        this.subCode = 0;
    }

    public ApiConnectionException(int code, int subCode) {
        super("Connection error");
        this.code = code;
        this.subCode = subCode;
    }


}
