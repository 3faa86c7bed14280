// Stand-in for CameraX (androidx.camera:camera-core): the analysis use case. The stand-in
// camera (ProcessCameraProvider) hands its frames to the analyzer set here.
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {

    private Executor executor;
    private Analyzer analyzer;

    private ImageAnalysis() {
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /**
     * Delivers one frame to the analyzer on its executor; with no analyzer the frame is closed.
     */
    public void deliver(ImageProxy frame) {
        if (analyzer == null) {
            frame.close();
            return;
        }
        executor.execute(() -> analyzer.analyze(frame));
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
