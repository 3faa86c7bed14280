package app.core;

/**
 * Listener set on a {@link FrameSource}.
 */
interface FrameListener {
}
