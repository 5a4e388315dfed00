/*
 * A closed set of messages, each carrying the data for one kind of change: a list of active
 * conference indexes, a channel number, a destroyed or newly available surface by index together
 * with a size callback, a frame rate, or the field-less Idle singleton.
 */
package app.conference.video;

import android.graphics.SurfaceTexture;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class RendererEvent {
    public RendererEvent() {
    }

    /**
     * This overload ignores its argument; each subclass calls it with null.
     */
    public RendererEvent(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Idle extends RendererEvent {
        /**
         * Idle has no fields, so one shared instance serves every use.
         */
        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super(null);
        }
    }

    public static final class ActiveIndexesChanged extends RendererEvent {
        public final List<Integer> activeConfIndexes;

        public ActiveIndexesChanged(List<Integer> list) {
            super(null);
            // The list must not be null; it is stored as given.
            Intrinsics.checkNotNullParameter(list, "activeConfIndexes");
            this.activeConfIndexes = list;
        }
    }

    public static final class ChannelChanged extends RendererEvent {
        public final int channel;

        public ChannelChanged(int channel) {
            super(null);
            this.channel = channel;
        }
    }

    public static final class SurfaceDestroyed extends RendererEvent {
        public final int index;

        public SurfaceDestroyed(int index) {
            super(null);
            this.index = index;
        }
    }

    public static final class SurfaceAvailable extends RendererEvent {
        public final int index;
        public final SurfaceTexture surfaceTexture;
        /**
         * Takes a width and height pair of Integers. The constructor's cast only narrows the
         * generic type, which is not checked at runtime.
         */
        public final Function2<Integer, Integer, Unit> onSizeChanged;

        public SurfaceAvailable(int index, SurfaceTexture surfaceTexture, Function2<? super Integer, ? super Integer, Unit> onSizeChanged) {
            super(null);
            Intrinsics.checkNotNullParameter(surfaceTexture, "surfaceTexture");
            Intrinsics.checkNotNullParameter(onSizeChanged, "onSizeChanged");
            this.index = index;
            this.surfaceTexture = surfaceTexture;
            this.onSizeChanged = (Function2<Integer, Integer, Unit>) onSizeChanged;
        }
    }

    public static final class FrameRateChanged extends RendererEvent {
        public final int rate;

        public FrameRateChanged(int rate) {
            super(null);
            this.rate = rate;
        }
    }
}
