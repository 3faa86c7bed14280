package app.core;

/**
 * A row's check box changed.
 */
public interface CheckCallback {

    void onChecked(int position, boolean checked);
}
