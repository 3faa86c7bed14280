/*
 * Reads camera characteristics through a getter chosen once by API level:
 * Api28CharacteristicsGetter from Android P (API 28) up, DefaultCharacteristicsGetter below.
 * Non-null values are memoized per key in a HashMap. getValue reads sensor orientation straight
 * through and consults the cache for every other key.
 */
package app.core;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class CameraCharacteristicsReader {
    public interface CharacteristicGetter {
        <T> T get(CameraCharacteristics.Key<T> key);
    }

    private final Map<CameraCharacteristics.Key<?>, Object> cache;
    private final CharacteristicGetter delegate;

    public static CameraCharacteristicsReader of(CameraCharacteristics cameraCharacteristics) {
        return new CameraCharacteristicsReader(cameraCharacteristics);
    }

    private CameraCharacteristicsReader(CameraCharacteristics cameraCharacteristics) {
        this.cache = new HashMap<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.delegate = new Api28CharacteristicsGetter(cameraCharacteristics);
        } else {
            this.delegate = new DefaultCharacteristicsGetter(cameraCharacteristics);
        }
    }

    private boolean isSensorOrientation(CameraCharacteristics.Key<?> key) {
        return key.equals(CameraCharacteristics.SENSOR_ORIENTATION);
    }

    public <T> T getValue(CameraCharacteristics.Key<T> key) {
        // Sensor orientation is always read directly, without caching.
        if (isSensorOrientation(key)) {
            return this.delegate.get(key);
        }
        // Locking on this guards the HashMap, which is not thread-safe, so the check and the
        // insert happen together. A null result is not stored, so a key with no value reaches the
        // delegate on every call.
        synchronized (this) {
            T cachedValue = (T) this.cache.get(key);
            if (cachedValue != null) {
                return cachedValue;
            }
            T value = this.delegate.get(key);
            if (value != null) {
                this.cache.put(key, value);
            }
            return value;
        }
    }
}
