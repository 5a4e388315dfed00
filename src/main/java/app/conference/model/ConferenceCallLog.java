/*
 * Immutable value object for one conference call record that can be passed through Android
 * Parcels. equals and hashCode compare and combine all eight fields, and toString prints each of
 * them. writeToParcel and Creator.createFromParcel must handle the fields in the same order: three
 * strings, four ints, then the report.
 */
package app.conference.model;

import android.os.Parcel;
import android.os.Parcelable;

import crypto.app.proto.ConferenceCallReport;

import kotlin.jvm.internal.Intrinsics;

public final class ConferenceCallLog implements Parcelable {
   public final String conferenceId;
   public final String conferenceUsers;
   public final String conferenceName;
   public final int startEpoch;
   public final int duration;
   public final int hangupEpoch;
   public final int type;
   public final ConferenceCallReport callReport;
   /**
    * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
    */
   public static final Parcelable.Creator CREATOR = new Creator();

   @Override
   public int describeContents() {
      return 0;
   }

   /**
    * Equal only to another ConferenceCallLog with every field equal; null strings and reports
    * compare equal to null.
    */
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ConferenceCallLog) {
            ConferenceCallLog that = (ConferenceCallLog)other;
            if (Intrinsics.areEqual(this.conferenceId, that.conferenceId) && Intrinsics.areEqual(this.conferenceUsers, that.conferenceUsers) && Intrinsics.areEqual(this.conferenceName, that.conferenceName) && this.startEpoch == that.startEpoch && this.duration == that.duration && this.hangupEpoch == that.hangupEpoch && this.type == that.type && Intrinsics.areEqual(this.callReport, that.callReport)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   /**
    * Each field is added and the sum multiplied by 31 in declaration order, with null counted as
    * 0.
    */
   public int hashCode() {
      String id = this.conferenceId;
      int result = (id != null ? id.hashCode() : 0) * 31;
      String users = this.conferenceUsers;
      result = (result + (users != null ? users.hashCode() : 0)) * 31;
      String name = this.conferenceName;
      // Worked case: with all three strings null and all four ints 0, result stays 0 through every
      // step, and a null report adds 0, so the hash is 0.
      result = (((((result + (name != null ? name.hashCode() : 0)) * 31 + this.startEpoch) * 31 + this.duration) * 31 + this.hangupEpoch) * 31 + this.type) * 31;
      ConferenceCallReport report = this.callReport;
      return result + (report != null ? report.hashCode() : 0);
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("ConferenceCallLogModel(conferenceId=");
      builder.append(this.conferenceId);
      builder.append(", conferenceUsers=");
      builder.append(this.conferenceUsers);
      builder.append(", conferenceName=");
      builder.append(this.conferenceName);
      builder.append(", startEpoch=");
      builder.append(this.startEpoch);
      builder.append(", duration=");
      builder.append(this.duration);
      builder.append(", hangupEpoch=");
      builder.append(this.hangupEpoch);
      builder.append(", type=");
      builder.append(this.type);
      builder.append(", callReport=");
      builder.append(this.callReport);
      builder.append(")");
      return builder.toString();
   }

   /**
    * Field order here is the wire format; createFromParcel reads in this same order.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.conferenceId);
      parcel.writeString(this.conferenceUsers);
      parcel.writeString(this.conferenceName);
      parcel.writeInt(this.startEpoch);
      parcel.writeInt(this.duration);
      parcel.writeInt(this.hangupEpoch);
      parcel.writeInt(this.type);
      parcel.writeParcelable(this.callReport, flags);
   }

   public ConferenceCallLog(String conferenceId, String conferenceUsers, String conferenceName, int startEpoch, int duration, int hangupEpoch, int type, ConferenceCallReport callReport) {
      super();
      this.conferenceId = conferenceId;
      this.conferenceUsers = conferenceUsers;
      this.conferenceName = conferenceName;
      this.startEpoch = startEpoch;
      this.duration = duration;
      this.hangupEpoch = hangupEpoch;
      this.type = type;
      this.callReport = callReport;
   }

   public static final class Creator implements android.os.Parcelable.Creator {
      public final Object createFromParcel(Parcel in) {
         // The class loader of ConferenceCallLog is passed so the nested report Parcelable can be
         // resolved.
         return new ConferenceCallLog(in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), (ConferenceCallReport)in.readParcelable(ConferenceCallLog.class.getClassLoader()));
      }

      public final Object[] newArray(int size) {
         return new ConferenceCallLog[size];
      }
   }
}
