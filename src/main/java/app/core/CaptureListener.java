package app.core;

/**
 * Told what a code scanner (ControlSurface) saw: a code, or nothing before its timeout.
 */
public interface CaptureListener {
    void onCodeScanned(String code);

    /** @param count scans (codes and timeouts) since the last reset */
    void onScanTimeout(int count);
}
