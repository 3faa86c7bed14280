/*
 * Declares four float getters for tilt, zoom, bearing and pan.
 */
package app.core;

public interface OrientationValues {
    float getTilt();
    float getZoom();
    float getBearing();
    float getPanX();
}
