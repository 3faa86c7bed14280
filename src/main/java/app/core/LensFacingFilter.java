/*
 * Keeps only cameras whose lens-facing value equals the one given at construction, returning a new
 * list in the input's order.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

/** Filters available cameras according to the lens facing. */
public class LensFacingFilter implements CameraFilter {

    private int mLensFacing;

    public LensFacingFilter(int lensFacing) {
        this.mLensFacing = lensFacing;
    }

    public int getLensFacing() {
        return mLensFacing;
    }

    @NonNull
    @Override
    public List<CameraInfo> filter(@NonNull List<CameraInfo> cameraInfoList) {
        List<CameraInfo> filteredCameras = new ArrayList<>();
        for (CameraInfo cameraInfo : cameraInfoList) {
            // Every entry must be a CameraInfoInternal; one that is not throws
            // IllegalArgumentException and aborts the whole call.
            Preconditions.checkArgument(cameraInfo instanceof CameraInfoInternal,
                    "The camera info doesn't contain internal implementation.");
            Integer lensFacing = ((CameraInfoInternal) cameraInfo).getLensFacingInternal();
            // A camera reporting null lens facing is dropped, never matched.
            if (lensFacing != null && lensFacing == mLensFacing) {
                filteredCameras.add(cameraInfo);
            }
        }
        return filteredCameras;
    }
}
