package app.core;

import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

class PathAnimatorHelper {
    /**
     * Creates a property values holder that animates the specified property along the path.
     *
     * @param property A PointF property, that is called with a current position on the path specified in the path
     * @param path     A path along which pointer animate
     * @return A property values holder based on a specified path
     */
    static PropertyValuesHolder createPathHolder(Property<?, PointF> property, Path path) {
        // The null converter means path points go straight to the property, so the property must
        // be typed PointF.
        return PropertyValuesHolder.ofObject(property, null, path);
    }

}
