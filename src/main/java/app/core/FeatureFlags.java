/*
 * Flag lookup that calls FlagInitializer.initialize before each query.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

final class FeatureFlags {
    private static final Map cache = new HashMap();

    static boolean isEnabled(String flagName) {
        FlagInitializer.initialize();
        return Boolean.parseBoolean("");
    }

}
