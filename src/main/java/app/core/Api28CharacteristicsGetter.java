package app.core;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Reads camera characteristics on API 28 and later.
 */
class Api28CharacteristicsGetter extends DefaultCharacteristicsGetter {
    Api28CharacteristicsGetter(CameraCharacteristics characteristics) {
        super(characteristics);
    }
}
