/*
 * Creates an ImageWriter for a Surface with a given maximum image count and format.
 */
package app.core;

import android.media.ImageWriter;
import android.view.Surface;

final class ImageWriterHelper {
    static ImageWriter create(Surface surface, int maxImages, int format) {
        return ImageWriter.newInstance(surface, maxImages, format);
    }
}
