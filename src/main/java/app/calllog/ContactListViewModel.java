/*
 * View model holding the current contact list as observable live data; it starts with no value
 * set.
 */
package app.calllog;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.contact.CryptoContact;

import java.util.List;

public final class ContactListViewModel extends ViewModel {
    public final MutableLiveData<List<CryptoContact>> contacts = new MutableLiveData<>();
}
