package app.core;

import android.graphics.Matrix;
import android.util.Size;

public final class PreviewTransform {

    final Matrix matrix;
    final Size size;

    /**
     * The given Matrix is stored by reference, so later changes to it show here.
     */
    public PreviewTransform(Matrix matrix, Size size) {
        this.matrix = matrix;
        this.size = size;
    }

}
