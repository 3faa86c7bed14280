// Stand-in for ML Kit vision-common (com.google.mlkit.vision.common.InputImage): the image handed
// to a detector. Keeps the grey levels (the Y plane of a YUV camera image) for the scanner stand-in.
package com.google.mlkit.vision.common;

import android.media.Image;

import java.nio.ByteBuffer;

public final class InputImage {

    private final byte[] luminance;
    private final int dataWidth;
    private final int width;
    private final int height;
    private final int rotationDegrees;

    private InputImage(byte[] luminance, int dataWidth, int width, int height, int rotationDegrees) {
        this.luminance = luminance;
        this.dataWidth = dataWidth;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }

    /** Reads the first (luminance) plane of a YUV camera image. */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        return new InputImage(data, plane.getRowStride(), image.getWidth(), image.getHeight(), rotationDegrees);
    }

    public byte[] getLuminance() {
        return luminance;
    }

    /** Bytes per row of the luminance data. */
    public int getDataWidth() {
        return dataWidth;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
