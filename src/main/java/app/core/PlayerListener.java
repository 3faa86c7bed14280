/*
 * Declares thirteen no-argument callbacks for playback lifecycle and state events.
 */
package app.core;

public interface PlayerListener {
    void onPause();
    void onStop();
    void onBuffer();
    void onStart();
    void onResume();
    void onError();
    void onRelease();
    void onFinish();
    void onMute();

    void onLoad();
    void onReset();
    void onPrepare();
    void onSeek();

}
