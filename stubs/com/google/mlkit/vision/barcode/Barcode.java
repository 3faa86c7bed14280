// Stand-in for ML Kit barcode scanning (com.google.mlkit.vision.barcode.Barcode): one detected code.
package com.google.mlkit.vision.barcode;

public class Barcode {
    /**
     * 0 in this stub, whereas ML Kit's FORMAT_ALL_FORMATS is 0xFFFF.
     */
    public static final int FORMAT_ALL_FORMATS = 0;
    public static final int FORMAT_QR_CODE = 256;

    private final int format;
    private final String rawValue;

    public Barcode(int format, String rawValue) {
        this.format = format;
        this.rawValue = rawValue;
    }

    public int getFormat() {
        return format;
    }

    public String getRawValue() {
        return rawValue;
    }
}
