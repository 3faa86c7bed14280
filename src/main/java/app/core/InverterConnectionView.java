package app.core;

import android.content.Context;

/**
 * A screen that connects the phone to an inverter (its presenter reads the context from it).
 */
public interface InverterConnectionView {
    Context getContext();
}
