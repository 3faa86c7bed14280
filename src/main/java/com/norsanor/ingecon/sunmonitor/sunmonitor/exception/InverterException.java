/*
 * A checked exception with an empty message and an integer code, read back through getCode.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.exception;

public class InverterException extends Exception {
    private final Integer code;

    public InverterException(int code) {
        super("");
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
