/*
 * Represents the result of an operation as one of three Parcelable subclasses: Done with a success
 * flag, or Pending and Ignored, which have no fields and each keep a shared instance. Done writes
 * its flag as 1 or 0. Pending and Ignored write a constant 1, so their creators can hand back the
 * shared instance. The marker constructor is what each subclass calls to reach the base class.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Outcome implements Parcelable {

	public static final class Done extends Outcome {

		public final boolean success;

		public Done(boolean success) {
			super((DefaultConstructorMarker) null);
			this.success = success;
		}

		public String toString() {
			return "Done(success=" + this.success + ")";
		}

		public int hashCode() {
			// The hash is 1 for success and 0 otherwise, matching equals, which compares only the
			// flag.
			boolean result = this.success;
			return result ? 1 : 0;
		}

		public boolean equals(Object o) {
			if (this != o) {
				if (o instanceof Outcome.Done) {
					Outcome.Done other = (Outcome.Done) o;
					if (this.success == other.success) {
						return true;
					}
				}

				return false;
			} else {
				return true;
			}
		}
		
		
		public int describeContents() {
			return 0;
		}


		public void writeToParcel(Parcel in, int flags) {
			Intrinsics.checkNotNullParameter(in, "parcel");
			in.writeInt(this.success ? 1 : 0);
		}
		
		
		public static final class DoneCreator implements Parcelable.Creator {
			public final Object createFromParcel(Parcel in) {
				Intrinsics.checkNotNullParameter(in, "in");
				// Any nonzero int reads back as success, so both 1 and 5 give Done(true).
				return new Outcome.Done(in.readInt() != 0);
			}

			
			public final Object[] newArray(int size) {
				return new Done[size];
			}
		}
		
		public static final Parcelable.Creator CREATOR = new DoneCreator();
	}

	public static final class Pending extends Outcome {

		/**
		 * The instance that PendingCreator returns; Pending has no equals, so a separately
		 * constructed Pending differs from it by identity.
		 */
		public static final Pending instance = new Pending();

		public Pending() {
			super((DefaultConstructorMarker) null);
		}
		
		
		public int describeContents() {
			return 0;
		}

		
		public void writeToParcel(Parcel in, int flags) {
			Intrinsics.checkNotNullParameter(in, "parcel");
			// PendingCreator checks this 1; a 0 read back would yield null instead of the shared
			// instance.
			in.writeInt(1);
		}
		
		
		public static final class PendingCreator implements Parcelable.Creator {
			
			public final Object createFromParcel(Parcel in) {
				Intrinsics.checkNotNullParameter(in, "in");
				return in.readInt() != 0 ? Outcome.Pending.instance : null;
			}

			public final Object[] newArray(int size) {
				return new Pending[size];
			}
		}
		

		public static final Parcelable.Creator CREATOR = new PendingCreator();
	}

	public static final class Ignored extends Outcome {
		public static final Ignored instance = new Ignored();

		public static final Parcelable.Creator CREATOR = new IgnoredCreator();

		public Ignored() {
			super((DefaultConstructorMarker) null);
		}


		public int describeContents() {
			return 0;
		}


		public void writeToParcel(Parcel in, int flags) {
			Intrinsics.checkNotNullParameter(in, "parcel");
			in.writeInt(1);
		}


		public static final class IgnoredCreator implements Parcelable.Creator {

			public final Object createFromParcel(Parcel in) {
				Intrinsics.checkNotNullParameter(in, "in");
				// Mirrors PendingCreator: the constant 1 from writeToParcel maps back to the
				// shared instance.
				return in.readInt() != 0 ? Outcome.Ignored.instance : null;
			}

			public final Object[] newArray(int size) {
				return new Ignored[size];
			}
		}

	}

	/**
	 * The marker argument is ignored, so this behaves like the no-argument constructor.
	 */
	public Outcome(DefaultConstructorMarker marker) {

	}

	public Outcome() {

	}
}
