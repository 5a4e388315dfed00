/*
 * Parcelable pairing an int index with a CryptoContact owner. equals and hashCode look only at
 * owner. Two refs with different indexes but equal owners are therefore equal and collide as keys
 * in sets or maps, and two null owners count as equal.
 */
package app.chat.message2;

import android.os.Parcel;
import android.os.Parcelable;

import app.contact.CryptoContact;

public class MessageRef implements Parcelable {
	public int index;
	
	public CryptoContact owner;
	
	public MessageRef(int index, CryptoContact owner) {
		this.index = index;
		this.owner = owner;
	}
	
	public MessageRef(Parcel in) {
		index = in.readInt();
		owner = in.readParcelable(CryptoContact.class.getClassLoader());
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Exact class comparison, so a subclass instance never equals a MessageRef.
		if (o == null || MessageRef.class != o.getClass()) return false;

		MessageRef that = (MessageRef) o;

		return owner != null ? owner.equals(that.owner) : that.owner == null;

	}

	@Override
	public int hashCode() {
		// Matches equals: a null owner hashes to 0.
		return owner != null ? owner.hashCode() : 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		dest.writeParcelable(owner, flags);
	}

	/** The Constant CREATOR. */
	public static final Parcelable.Creator<MessageRef> CREATOR = new Parcelable.Creator<MessageRef>() {

		@Override
		public MessageRef createFromParcel(Parcel in) {
			return new MessageRef(in);
		}

		@Override
		public MessageRef[] newArray(int size) {
			return new MessageRef[size];
		}
	};
}
