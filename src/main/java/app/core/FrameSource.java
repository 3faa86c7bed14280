/*
 * Declares an integer id and a settable FrameListener for a frame producer.
 */
package app.core;

interface FrameSource {
    int getId();

    void setListener(FrameListener listener);
}
