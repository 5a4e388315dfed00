/*
 * Parcelable states of a bandwidth test: RunningState and ErrorState are singletons with no data,
 * while DoneState carries the download and upload speeds. Each subclass has its own CREATOR, so
 * the states can travel in a Bundle, as BandwidthDataHandler does for the result dialog.
 */
package app.settings.advanced.tasks;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public abstract class BandwidthTestData implements Parcelable {

    public BandwidthTestData() {
    }

    public static final class RunningState extends BandwidthTestData {
        /**
         * Shared instance used for the running state.
         */
        public static final RunningState INSTANCE = new RunningState();

        public static final Creator CREATOR = new RunningStateCreator();

        public RunningState() {
            super();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, final int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The state has no fields, so only a marker int of 1 is written; the creator below
            // turns any nonzero marker back into INSTANCE.
            parcel.writeInt((int) 1);
        }

        public static final class RunningStateCreator implements Creator {
            @Override
            public final RunningState createFromParcel(final Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                boolean z = in.readInt() != 0;
                // A zero marker gives null, which writeToParcel never writes. A read therefore
                // returns the same INSTANCE, so identity comparison still works after a round
                // trip.
                return z ? RunningState.INSTANCE : null;
            }

            @Override
            public final RunningState[] newArray(final int size) {
                return new RunningState[size];
            }
        }
    }

    public static final class DoneState extends BandwidthTestData {
        public static final Creator CREATOR = new DoneStateCreator();
        public final int downloadSpeed;
        public final int uploadSpeed;

        public static final class DoneStateCreator implements Creator {
            @Override
            public final DoneState createFromParcel(final Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                // Java evaluates arguments left to right, so the first int read becomes
                // downloadSpeed and the second uploadSpeed, matching the order in writeToParcel.
                return new DoneState(in.readInt(), in.readInt());
            }

            @Override
            public final DoneState[] newArray(final int size) {
                return new DoneState[size];
            }
        }

        public DoneState(final int downloadSpeed, final int uploadSpeed) {
            super();
            this.downloadSpeed = downloadSpeed;
            this.uploadSpeed = uploadSpeed;
        }

        @Override
        public boolean equals(Object obj) {
            // Two states are equal when they are the same object or when both speeds match.
            if (this != obj) {
                if (!(obj instanceof DoneState)) {
                    return false;
                }
                final DoneState doneState = (DoneState) obj;
                if (downloadSpeed != doneState.downloadSpeed || uploadSpeed != doneState.uploadSpeed) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: a download of 100 and an upload of 20 give 100 * 31 + 20 = 3120.
            return (downloadSpeed * 31) + uploadSpeed;
        }

        @Override
        public String toString() {
            // Example output: Done(downloadSpeed=100, uploadSpeed=20).
            return new StringBuilder("Done(downloadSpeed=").append(downloadSpeed).append(", uploadSpeed=").append(uploadSpeed).append(")").toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel parcel, final int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // This order must match DoneStateCreator, which reads downloadSpeed first.
            parcel.writeInt(downloadSpeed);
            parcel.writeInt(uploadSpeed);
        }
    }

    public static final class ErrorState extends BandwidthTestData {
        public static final ErrorState INSTANCE = new ErrorState();

        public static final Creator CREATOR = new ErrorStateCreator();

        public ErrorState() {
            super();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, final int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Uses the same marker scheme as RunningState: 1 is written, and any nonzero read
            // returns ErrorState.INSTANCE.
            parcel.writeInt((int) 1);
        }

        public static final class ErrorStateCreator implements Creator {
            @Override
            // from android.os.Parcelable$Creator
            public final ErrorState createFromParcel(final Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                boolean z = in.readInt() != 0;
                return z ? ErrorState.INSTANCE : null;
            }

            @Override
            // from android.os.Parcelable$Creator
            public final ErrorState[] newArray(final int size) {
                return new ErrorState[size];
            }
        }
    }
}
