/*
 * Enumerates two policies for a work request: run it as non-expedited work or drop it.
 */
package app.core;

public enum WorkRequestPolicy {
        RUN_AS_NON_EXPEDITED_WORK_REQUEST,
        DROP_WORK_REQUEST;
}
