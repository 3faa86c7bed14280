package app.core;

/**
 * Told how one of the tasks a {@link TaskCombiner} waits for ended.
 */
interface TaskListener {
    void onSuccess(Object result);

    void onFailure(Exception failure);

    void onCanceled();
}
