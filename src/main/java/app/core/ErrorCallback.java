/*
 * Callback interface with a single method that receives an Exception.
 */
package app.core;

public interface ErrorCallback {
    void onError(Exception exc);
}
