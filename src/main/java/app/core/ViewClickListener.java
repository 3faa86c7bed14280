/*
 * Listener with a single method that is called with the View that was clicked.
 */
package app.core;

import android.view.View;

public interface ViewClickListener {
    void onClick(View view);
}
