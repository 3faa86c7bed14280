package app.core;

/**
 * Answer to a permission rationale dialog: go on to the request, or give up.
 */
public interface PermissionRationaleCallback {
    void onProceed();

    void cancel();
}
