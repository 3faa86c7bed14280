package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.ApiConnectionException;

/**
 * Turns a request failure into the error code the screens show: the code of an
 * ApiConnectionException, 1003 when there is no connection, 1000 for any other failure.
 */
public class ErrorMapper {

    private ErrorMapper() {
    }

    public static int toErrorCode(Throwable error) {
        if (error instanceof ApiConnectionException) {
            return ((ApiConnectionException) error).getCode();
        }
        if (!SsidUtils.isConnected()) {
            return 1003;
        }
        return 1000;
    }
}
