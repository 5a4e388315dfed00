/*
 * Holds a contact as an immutable, parcelable value and derives its display data on demand.
 * Instances come from a stored ContactEntity, from a bare crypto id and name, or from a Parcel,
 * and every path ends in the thirteen-argument constructor. That constructor wires seven Lazy
 * holders, which read its arguments and the global NativeBridge user data. loadAvatar shows the
 * photo through Glide when one is set and falls back to a generated oval placeholder. The
 * Companion decides which name a stored contact is shown under.
 */
package app.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import app.auth.session.NativeBridge;
import app.camera.logo.NameColorMapper;
import app.contact2.ContactEntity;
import app.core.FileUtils;
import app.settings.CoroutineUtils;
import app.ui.drag.AvatarPlaceholder;

import kotlin.text.StringsKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class CryptoContact implements Parcelable {
   public static final Companion companion = new Companion(null);
   public static final Creator<CryptoContact> CREATOR = new CryptoContactCreator();
   public final String cryptoId;
   public final String displayName;
   public final String firstName;
   public final String lastName;
   public final boolean isAccepted;
   public final boolean isPending;
   public final boolean isBlocked;
   public final boolean isFavorite;
   public final boolean isEditable;
   public final long syncedAt;
   public final boolean nameInConflict;
   public final boolean inAddressBook;
   public final String photoUri;
   public final Lazy placeholderDrawable$delegate;
   public final Lazy initials$delegate;
   public final Lazy avatarColor$delegate;
   public final Lazy localPart$delegate;
   public final Lazy isPublicDomain$delegate;
   public final Lazy isSelf$delegate;
   public final Lazy domain$delegate;

   /**
    * The display name comes from Companion.getDisplayName, and null first and last names become
    * empty strings. inAddressBook is always true, and the conflict flag goes through
    * nameInConflictOf.
    */
   public CryptoContact(ContactEntity e) {
      this(
         e.cryptoId,
         companion.getDisplayName(e),
         e.firstName != null ? e.firstName : "",
         e.lastName != null ? e.lastName : "",
         e.isAccepted,
         e.isPending,
         e.isBlocked,
         e.isFavorite,
         e.isContactEditable,
         e.syncedAt,
         nameInConflictOf(e),
         true,
         e.photoUri
      );
   }

   /**
    * In a debug build the flag is forced to false whatever the entity says; otherwise the stored
    * flag is kept.
    */
   private static final boolean nameInConflictOf(ContactEntity entity) {
      return NativeBridge.baseBuildConfig.isDebug() ? false : entity.nameInConflict;
   }

   /**
    * Passes a null third argument, syncedAt 0L and mask 8, so syncedAt ends up 0.
    */
   public CryptoContact(String cryptoId, String displayName) {
      this(cryptoId, displayName, null, 0L, 8);
   }

   /**
    * The name a stored contact is shown under. Crypto ids that share a key are in name conflict.
    */
   public static final String getKey(ContactEntity entity) {
      // Delegates to Companion.getDisplayName and so follows its fallback order: stored display
      // name, then the joined first and last names, then the crypto id.
      return companion.getDisplayName(entity);
   }

   // Bit 8 of defaultsMask makes syncedAt fall back to 0; the third argument is not used.
   public CryptoContact(String cryptoId, String displayName, String unused, long syncedAt, int defaultsMask) {
      // The expression (defaultsMask & 8) tests the bit with value 8: with mask 8 a syncedAt of
      // 1234 becomes 0, and with mask 0 it stays 1234. Names become empty strings and every flag
      // is false. The photo URI is looked up in ContactPhotoCache by crypto id.
      this(
         cryptoId,
         displayName,
         "",
         "",
         false,
         false,
         false,
         false,
         false,
         (defaultsMask & 8) != 0 ? 0L : syncedAt,
         false,
         false,
         ContactPhotoCache.INSTANCE.getPhotoUri(cryptoId)
      );
   }

   public CryptoContact(
      String cryptoId,
      String displayName,
      String firstName,
      String lastName,
      boolean isAccepted,
      boolean isPending,
      boolean isBlocked,
      boolean isFavorite,
      boolean isEditable,
      long syncedAt,
      boolean nameInConflict,
      boolean inAddressBook,
      String photoUri
   ) {
      super();
      this.cryptoId = cryptoId;
      this.displayName = displayName;
      this.firstName = firstName;
      this.lastName = lastName;
      this.isAccepted = isAccepted;
      this.isPending = isPending;
      this.isBlocked = isBlocked;
      this.isFavorite = isFavorite;
      this.isEditable = isEditable;
      this.syncedAt = syncedAt;
      this.nameInConflict = nameInConflict;
      this.inAddressBook = inAddressBook;
      this.photoUri = photoUri;
      // Each derived value is wrapped in a kotlin Lazy holder and read through getValue in the
      // getters below. The lambdas capture the constructor arguments directly. The placeholder
      // reads the initials and avatar color, so the first use of the placeholder pulls in both of
      // them.
      this.placeholderDrawable$delegate = CoroutineUtils.lazy((Function0<? extends Object>)(new Function0<AvatarPlaceholder>() {
         @Override
         public AvatarPlaceholder invoke() {
            return FileUtils.createOvalAvatar(CryptoContact.this.getInitials(), CryptoContact.this.getAvatarColor());
         }
      }));
      this.initials$delegate = CoroutineUtils.lazy((Function0<? extends Object>)(new Function0<String>() {
         @Override
         public String invoke() {
            return FileUtils.firstLetterUpper(displayName);
         }
      }));
      this.avatarColor$delegate = CoroutineUtils.lazy((Function0<? extends Object>)(new Function0<Integer>() {
         @Override
         public Integer invoke() {
            return NameColorMapper.INSTANCE.colorFor(displayName);
         }
      }));
      this.localPart$delegate = CoroutineUtils.lazy((Function0<? extends Object>)(new Function0<String>() {
         @Override
         public String invoke() {
            // The id is cut only when it lies in the public domain. Ids in any other domain come
            // back whole, domain included.
            String localPart = cryptoId;
            boolean publicDomain = isPublicDomain();
            if (publicDomain) {
               // Drop everything from the last '@' on.
               int index = StringsKt.indexOf(localPart, "@", 0, false);
               if (index != -1) {
                  localPart = localPart.substring(0, index);
               }
            }

            return localPart;
         }
      }));
      this.isPublicDomain$delegate = CoroutineUtils.lazy((Function0<? extends Object>)(new Function0<Boolean>() {
         @Override
         public Boolean invoke() {
            // This is a case-sensitive suffix test against the public domain read from
            // NativeBridge. Companion.endsWithPublicDomain applies the same test when building
            // names for entities.
            String publicDomain = NativeBridge.baseUserData.getPublicDomain();
            return StringsKt.endsWith(cryptoId, publicDomain, false);
         }
      }));
      this.isSelf$delegate = CoroutineUtils.lazy((Function0<? extends Object>)(new Function0<Boolean>() {
         @Override
         public Boolean invoke() {
            // isSelf is true only when the crypto id equals the string that
            // NativeBridge.baseUserData.getOsVersion() returns.
            return Intrinsics.areEqual(cryptoId, NativeBridge.baseUserData.getOsVersion());
         }
      }));
      this.domain$delegate = CoroutineUtils.lazy((Function0<? extends Object>)(new Function0<String>() {
         @Override
         public String invoke() {
            String domain = cryptoId;
            // Keep only what follows the last '@'.
            int index = StringsKt.indexOf(domain, "@", 0, false);
            if (index != -1) {
               domain = domain.substring(index + 1, domain.length());
            }

            return domain;
         }
      }));
   }

   /**
    * Glide is used only when photoUri is non-null and non-empty; otherwise the placeholder
    * drawable is set on the view directly.
    */
   public final void loadAvatar(ImageView view) {
      if (this.photoUri != null && this.photoUri.length() != 0) {
         RequestBuilder request = Glide.with(view.getContext()).load(this.photoUri);
         // The placeholder is set on the request before into(view) is called.
         request.placeholder((AvatarPlaceholder)this.placeholderDrawable$delegate.getValue());
         request.into(view);
      } else {
         view.setImageDrawable((AvatarPlaceholder)this.placeholderDrawable$delegate.getValue());
      }
   }

   public final int getAvatarColor() {
      return (Integer)this.avatarColor$delegate.getValue();
   }

   public final String getInitials() {
      return (String)this.initials$delegate.getValue();
   }

   public final String getLocalPart() {
      return (String)this.localPart$delegate.getValue();
   }

   /** The contact's user id, the crypto id (the map screen asks for the locations of these ids). */
   public final String getContactId() {
      return this.cryptoId;
   }

   public final boolean isPublicDomain() {
      return (Boolean)this.isPublicDomain$delegate.getValue();
   }

   public final boolean isSelf() {
      return (Boolean)this.isSelf$delegate.getValue();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   /**
    * Writes the thirteen data fields in a fixed order, with booleans as 1 or 0 ints.
    * CryptoContactCreator must read them in exactly this order and with these types, or every
    * later value lands in the wrong field.
    */
   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.cryptoId);
      parcel.writeString(this.displayName);
      parcel.writeString(this.firstName);
      parcel.writeString(this.lastName);
      parcel.writeInt(this.isAccepted ? 1 : 0);
      parcel.writeInt(this.isPending ? 1 : 0);
      parcel.writeInt(this.isBlocked ? 1 : 0);
      parcel.writeInt(this.isFavorite ? 1 : 0);
      parcel.writeInt(this.isEditable ? 1 : 0);
      parcel.writeLong(this.syncedAt);
      parcel.writeInt(this.nameInConflict ? 1 : 0);
      parcel.writeInt(this.inAddressBook ? 1 : 0);
      parcel.writeString(this.photoUri);
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof CryptoContact) {
            CryptoContact contact = (CryptoContact)other;
            // Compares all thirteen data fields. The Lazy holder fields are left out, so their
            // state never affects equality.
            if (Intrinsics.areEqual(this.cryptoId, contact.cryptoId)
               && Intrinsics.areEqual(this.displayName, contact.displayName)
               && Intrinsics.areEqual(this.firstName, contact.firstName)
               && Intrinsics.areEqual(this.lastName, contact.lastName)
               && this.isAccepted == contact.isAccepted
               && this.isPending == contact.isPending
               && this.isBlocked == contact.isBlocked
               && this.isFavorite == contact.isFavorite
               && this.isEditable == contact.isEditable
               && this.syncedAt == contact.syncedAt
               && this.nameInConflict == contact.nameInConflict
               && this.inAddressBook == contact.inAddressBook
               && Intrinsics.areEqual(this.photoUri, contact.photoUri)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public int hashCode() {
      // Folds the same fields, in the same order as equals, as result * 31 + fieldHash. Booleans
      // add 1 or 0, and syncedAt uses Long.hashCode.
      int result = this.cryptoId != null ? this.cryptoId.hashCode() : 0;
      result = result * 31 + (this.displayName != null ? this.displayName.hashCode() : 0);
      result = result * 31 + (this.firstName != null ? this.firstName.hashCode() : 0);
      result = result * 31 + (this.lastName != null ? this.lastName.hashCode() : 0);
      result = result * 31 + (this.isAccepted ? 1 : 0);
      result = result * 31 + (this.isPending ? 1 : 0);
      result = result * 31 + (this.isBlocked ? 1 : 0);
      result = result * 31 + (this.isFavorite ? 1 : 0);
      result = result * 31 + (this.isEditable ? 1 : 0);
      result = result * 31 + Long.hashCode(this.syncedAt);
      result = result * 31 + (this.nameInConflict ? 1 : 0);
      result = result * 31 + (this.inAddressBook ? 1 : 0);
      result = result * 31 + (this.photoUri != null ? this.photoUri.hashCode() : 0);
      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("CryptoContact(cryptoId=").append(this.cryptoId).append(", displayName=").append(this.displayName).append(", firstName=")
         .append(this.firstName)
         .append(", lastName=")
         .append(this.lastName)
         .append(", isAccepted=")
         .append(this.isAccepted)
         .append(", isPending=")
         .append(this.isPending)
         .append(", isBlocked=")
         .append(this.isBlocked)
         .append(", isFavorite=")
         .append(this.isFavorite)
         .append(", isEditable=")
         .append(this.isEditable)
         .append(", syncedAt=")
         .append(this.syncedAt)
         .append(", nameInConflict=")
         .append(this.nameInConflict)
         .append(", inAddressBook=")
         .append(this.inAddressBook)
         .append(", photoUri=")
         .append(this.photoUri);
      builder.append(")");
      return builder.toString();
   }

   public static final class CryptoContactCreator implements Creator<CryptoContact> {
      @Override
      public final CryptoContact createFromParcel(Parcel parcel) {
         // Reads the fields in writeToParcel's order: four strings, five ints as booleans
         // (non-zero is true), the long, two more booleans, then the photo URI. The Lazy holders
         // are not parcelled; the constructor rebuilds them.
         return new CryptoContact(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readLong(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString());
      }

      @Override
      public final CryptoContact[] newArray(int size) {
         return new CryptoContact[size];
      }
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker constructorMarker) {
      }

      /**
       * Returns the first usable name among three. A stored displayName is used only if it is
       * non-null and non-empty. Next come the trimmed first and last names. Last is the crypto id,
       * cut at its first '@' only when it ends with the public domain. For example, a null display
       * name, first name " A " and a null last name give "A".
       */
      public final String getDisplayName(ContactEntity entity) {
         CharSequence storedName = entity.displayName;
         String displayName;
         if (storedName != null && storedName.length() > 0) {
            displayName = entity.displayName;
         } else {
            displayName = joinNames(entity.firstName, entity.lastName);
            if (displayName.length() == 0) {
               String cryptoId = entity.cryptoId;
               displayName = stripDomain(cryptoId, this.endsWithPublicDomain(cryptoId));
            }
         }

         return displayName;
      }

      public final boolean endsWithPublicDomain(String cryptoId) {
         String publicDomain = NativeBridge.baseUserData.getPublicDomain();
         return StringsKt.endsWith(cryptoId, publicDomain, false);
      }

      public final String stripDomain(String cryptoId, boolean inPublicDomain) {
         String stripped = cryptoId;
         if (inPublicDomain) {
            int index = StringsKt.indexOf(cryptoId, "@", 0, false);
            if (index != -1) {
               stripped = cryptoId.substring(0, index);
            }
         }

         return stripped;
      }

      /**
       * Trims each part, joins them with one space, then trims again so a missing part leaves no
       * stray space. For example, "A" and null become "A " and then "A". Two nulls give an empty
       * string, which getDisplayName treats as no name.
       */
      public final String joinNames(String firstName, String lastName) {
         String first = firstName != null ? StringsKt.trim(firstName).toString() : "";
         String last = lastName != null ? StringsKt.trim(lastName).toString() : "";
         String joined = String.format("%s %s", first, last);
         return StringsKt.trim(joined).toString();
      }
   }
}
