/*
 * A checked exception that carries only a message supplied by the caller.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.exception;

public class CalendarReportException extends Exception {
    public CalendarReportException(String error) {
        super(error);
    }
}
