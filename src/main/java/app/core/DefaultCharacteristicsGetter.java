/*
 * Passes camera characteristic lookups straight through to the platform's CameraCharacteristics
 * object.
 */
package app.core;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Reads camera characteristics straight from the platform object.
 */
class DefaultCharacteristicsGetter implements CameraCharacteristicsReader.CharacteristicGetter {
    protected final CameraCharacteristics characteristics;

    DefaultCharacteristicsGetter(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    @Override
    public <T> T get(CameraCharacteristics.Key<T> key) {
        // The result is whatever the platform returns, including null for a key the camera doesn't
        // report.
        return characteristics.get(key);
    }
}
