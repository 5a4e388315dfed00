// Stand-in for CameraX (androidx.camera, not served at any version here; a camera is a device).
package androidx.camera.core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Hands camera frames (YUV_420_888, about 10 a second) to its Analyzer while running; a new
 * frame is made only after the last one was closed. */
public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private static final ScheduledExecutorService FRAME_CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "camerax-standin-frames");
        thread.setDaemon(true);
        return thread;
    });

    private Analyzer analyzer;
    private Executor analyzerExecutor;
    private ScheduledFuture<?> clock;
    private boolean frameOut;

    private ImageAnalysis(Builder builder) {
        super(builder.targetRotation);
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        synchronized (this) {
            this.analyzer = analyzer;
            this.analyzerExecutor = executor;
        }
        updateClock();
    }

    public void clearAnalyzer() {
        synchronized (this) {
            analyzer = null;
            analyzerExecutor = null;
        }
        updateClock();
    }

    @Override
    void onActiveChanged(boolean active) {
        updateClock();
    }

    private synchronized void updateClock() {
        boolean run = isActive() && analyzer != null;
        if (run && clock == null) {
            clock = FRAME_CLOCK.scheduleWithFixedDelay(this::nextFrame, 0, 100, TimeUnit.MILLISECONDS);
        } else if (!run && clock != null) {
            clock.cancel(false);
            clock = null;
        }
    }

    private void nextFrame() {
        Analyzer target;
        Executor executor;
        synchronized (this) {
            if (frameOut || analyzer == null) {
                return;
            }
            frameOut = true;
            target = analyzer;
            executor = analyzerExecutor;
        }
        ImageProxy image = StandInCameraFrames.yuvImage(() -> {
            synchronized (ImageAnalysis.this) {
                frameOut = false;
            }
        });
        try {
            executor.execute(() -> target.analyze(image));
        } catch (RuntimeException e) {
            image.close();
        }
    }

    public static final class Builder {
        private int targetRotation;

        /**
         * The ratio is ignored in this stub, unlike CameraX, which uses it to choose the analysis
         * output size.
         */
        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            this.targetRotation = rotation;
            return this;
        }

        /**
         * The strategy is ignored in this stub, which always waits for the last frame to be closed
         * before making another, while CameraX applies whichever strategy is given.
         */
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(this);
        }
    }
}
