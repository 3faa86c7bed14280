package app.core;

import androidx.work.Constraints;
import androidx.work.ListenableWorker;
import androidx.work.impl.model.WorkSpec;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The base class for a unit of work, identified by an id, described by a spec and grouped by tags.
 *
 */

public abstract class WorkRequest {

    private UUID mId;
    private WorkSpec mWorkSpec;
    private Set<String> mTags;

    /**
     * Values are stored as passed, without copying.
     */
    protected WorkRequest(UUID id,
                          WorkSpec workSpec,
                          Set<String> tags) {
        mId = id;
        mWorkSpec = workSpec;
        mTags = tags;
    }

    /**
     * @return String representation of {@link UUID} for the WorkRequest.
     */
    public String getId() {
        return mId.toString();
    }

    /**
     * @return The tags used to identify this request.
     */
    public Set<String> getTags() {
        return mTags;
    }

    /**
     * @return The {@link WorkSpec} for this WorkRequest.
     */
    public WorkSpec getSpec() {
        return mWorkSpec;
    }

    /**
     * Adds common methods for {@link WorkRequest.Builder} classes.
     *
     * @param <B> The type extending this builder
     * @param <W> The type of the work request being built
     */
    public abstract static class Builder<B extends Builder<?, ?>, W extends WorkRequest> {
        UUID mId;
        WorkSpec mWorkSpec;
        Set<String> mTags;

        boolean mBackoffCriteriaSet = false;

        Class<? extends ListenableWorker> mWorkerClass;

        /**
         * Package-private constructor; a {@link Builder} cannot be subclassed outside of this
         * package.
         *
         * @param workerClass The {@link ListenableWorker} class that should be used to process the
         *                    {@link WorkRequest}
         */
        Builder(Class<? extends ListenableWorker> workerClass) {
            // The spec stores the same id as a string, so both must be set together.
            mId = UUID.randomUUID();
            mWorkerClass = workerClass;
            mWorkSpec = new WorkSpec(mId.toString(), mWorkerClass.getName());
            mTags = new HashSet<>();
            // Every request is tagged with its worker class name, so it can be found by that name.
            addTag(workerClass.getName());
        }

        /**
         * Returns the concrete builder type so chained calls keep it.
         */
        abstract B self();

        /**
         * Add a tag for logically grouping requests.
         *
         * @param tag A tag for the WorkRequest
         * @return The current {@link WorkRequest.Builder}
         */
        public final B addTag(String tag) {
            mTags.add(tag);
            return self();
        }

        /**
         * Builds a {@link WorkRequest} based on this {@link WorkRequest.Builder}.
         *
         * @return A new {@link WorkRequest}
         */
        public final W build() {
            // The request is built before validation. If validation throws, the builder keeps its
            // current id and spec.
            W returnValue = buildWork();

            Constraints constraints = mWorkSpec.constraints;
            boolean hasUnsupportedConstraints = constraints.requiresBatteryNotLow()
                    || constraints.requiresCharging()
                    || constraints.requiresDeviceIdle()
                    || constraints.hasContentUriTriggers();

            // Check for unsupported constraints on expedited requests.
            if (mWorkSpec.expedited) {
                // Expedited work accepts only network and storage constraints. Battery, charging,
                // idle and content-URI triggers are rejected.
                if (hasUnsupportedConstraints) {
                    throw new IllegalArgumentException(
                            "Expedited jobs only support network and storage constraints");
                }
                // Any positive initial delay is rejected; zero is allowed.
                if (mWorkSpec.initialDelay > 0L) {
                    throw new IllegalArgumentException("Expedited jobs cannot be delayed");
                }
            }

            // The next request gets a new id and its own copy of the spec.
            mId = UUID.randomUUID();
            // Copying the spec stops later builder changes from altering the request just
            // returned.
            mWorkSpec = new WorkSpec(mWorkSpec);
            mWorkSpec.id = mId.toString();

            return returnValue;
        }

        /**
         * @return The current {@link WorkRequest}
         */
        abstract W buildWork();
    }
}
