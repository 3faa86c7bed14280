package app.core;

import com.google.android.gms.common.Feature;

/**
 * Pairs a priority with per-method feature checks; subclasses supply both checks.
 */
public abstract class FeatureCheckTask extends com.google.android.gms.common.api.internal.x {

    /**
     * Create a new FeatureCheckTask
     *
     * @param priority value passed on to the base class
     */
    public FeatureCheckTask(int priority) {
        // The priority is only passed on; this class never reads it.
        super(priority);
    }

    /**
     * Checks whether or not this task is applicable to the method supplied.
     *
     * @param unusedMethod the method to check
     */
    public abstract boolean matches(com.google.android.gms.common.api.internal.m<?> unusedMethod);

    /**
     * Returns the features required for the method supplied.
     *
     * @param unusedMethod the method we are checking features for
     */
    public abstract Feature[] getRequiredFeatures(com.google.android.gms.common.api.internal.m<?> unusedMethod);
}
