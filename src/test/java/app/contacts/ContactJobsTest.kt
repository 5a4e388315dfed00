package app.contacts

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.biokoda.biocoded.R
import app.contacts.search2.SearchQueryListener
import crypto.app.legacy.contacts.details.ContactDetailsFragment
import crypto.app.legacy.contacts.details.ContactEditFragmentNew
import crypto.app.legacy.contacts.favorites.ContactFavoritesFragment
import crypto.app.legacy.contacts.main.ContactsMainFragment
import crypto.app.legacy.contacts.search.ContactSearchFragment
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Contacts.DISPLAY_NAME_PRIMARY
import android.provider.ContactsContract.Contacts.HAS_PHONE_NUMBER
import android.provider.ContactsContract.Contacts.LOOKUP_KEY
import app.contact2.ContactEntity
import app.contacts.discovery.ContactDiscoveryViewModel
import app.contacts.discovery.LoadNotAccepted
import app.contacts.discovery.LoadPending
import app.contacts.discovery.LoadSuggestions
import app.contacts.discovery.onNegativeActionClick
import app.contacts.discovery.onPositiveActionClick
import app.core.ServiceProvider
import app.conference.model.ConferenceCallLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import stubs.server.StandInServer
import stubs.server.endProcess
import stubs.server.idleUntil
import stubs.server.openActivity
import stubs.server.signedIn

/** Section E jobs of alice, signed in against the server stand-in where bob also holds an account. */
@RunWith(RobolectricTestRunner::class)
class ContactJobsTest {
    private val server = StandInServer().apply {
        listOf("alice", "bob").forEach { store.createAccount(it, "secret") }
        start(0)
    }
    /**
     * Looked up on every access; the !! fails at once if the account is missing.
     */
    private val alice get() = server.store.account("alice")!!
    private val bob get() = server.store.account("bob")!!
    private val contacts get() = ServiceProvider.getContactsUseCase()

    /** alice signed in (the sign-in ends Ready). */
    @Before
    fun signIn() = signedIn(server)

    @After
    fun stop() {
        endProcess()
        server.stop()
    }

    /**
     * Null when the device holds no row for the id; the removal test waits on exactly that.
     */
    private fun contact(id: String): ContactEntity? = ServiceProvider.getSessionDao().getContactById(id)

    private fun sync() {
        // Set by the completion callback, and idleUntil keeps polling until it flips.
        var done = false
        contacts.syncContacts { done = true }
        idleUntil { done }
    }

    /** bob as an accepted contact of alice on the server, synced to the device. */
    private fun befriend() {
        // As in every other server-side edit here that the device must pick up, alice's own record
        // of bob gets a fresh change stamp.
        alice.contact("bob").apply { accepted = true; changed = server.store.stamp() }
        bob.contact("alice").accepted = true
        sync()
    }

    /** Every text the view shows, depth first. */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun contactListShowsSyncedContact() {
        befriend()
        val activity = openActivity(AppCompatActivity::class.java)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ContactsMainFragment()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.contactsRecyclerView)!!
        // A null adapter counts as 0, so this waits until at least one row exists.
        idleUntil { list.adapter?.itemCount ?: 0 > 0 }
        // A RecyclerView creates its item views only when it is laid out, so without this pass
        // texts(list) would find no names.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertTrue(texts(list).toString(), "bob" in texts(list))
    }

    @Test
    fun searchShowsOnlyMatchingContacts() {
        // carol accepts alice here and alice accepts carol on the next line, so befriend's sync
        // brings carol to the device along with bob.
        server.store.createAccount("carol", "secret").contact("alice").accepted = true
        alice.contact("carol").apply { accepted = true; changed = server.store.stamp() }
        befriend()
        val activity = openActivity(AppCompatActivity::class.java)
        val search = ContactSearchFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, search).commitNow()
        // The query goes straight through the listener, with no search view involved.
        SearchQueryListener(search).onQueryTextChange("bob")
        val list = activity.findViewById<RecyclerView>(R.id.contactsRecyclerView)!!
        // Results arrive asynchronously, so every poll lays the list out again to bind new rows.
        // The wait ends only when bob is shown and carol is not.
        idleUntil { list.measure(0, 0); list.layout(0, 0, 1000, 2000); texts(list).let { "bob" in it && "carol" !in it } }
        assertTrue(texts(list).toString(), "bob" in texts(list) && "carol" !in texts(list))
    }

    @Test
    fun historyListsOnlyTheContactsCalls() {
        // Two call logs, one for "bob" and one for "carol". The history for "bob" must hold
        // exactly the one entry, even with no contact synced.
        runBlocking {
            ServiceProvider.getCallRepository().addOrIgnore(ConferenceCallLog("conf-1", "bob", "Bob", 1000, 0, 0, 2, null))
            ServiceProvider.getCallRepository().addOrIgnore(ConferenceCallLog("conf-2", "carol", "Carol", 2000, 0, 0, 2, null))
            // a call row shows the caller's name in its number field
            assertEquals(listOf("Bob"), contacts.getContactHistory("bob").map { it.number })
        }
    }

    /** The contact details screen of bob, its toolbar action [action] chosen and confirmed. */
    private fun confirmOnDetailsScreen(action: Int) {
        val activity = openActivity(AppCompatActivity::class.java)
        val details = ContactDetailsFragment().apply { arguments = bundleOf("cryptoId" to "bob") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, details).commitNow()
        // Gives the fragment's view a NavController, because Navigation.findNavController fails on
        // a view that has none.
        Navigation.setViewNavController(details.requireView(), NavController(activity))
        val name = activity.findViewById<TextView>(R.id.contactName)!!
        // The toolbar action is taken only after the contact's data has loaded into the name
        // field.
        idleUntil { name.text == "bob" }
        assertEquals("bob", name.text.toString())
        // The action must open a MaterialDialog; its positive button is then pressed as the
        // confirmation.
        activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(action, 0)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
    }

    @Test
    fun renameOnEditScreenIsSentAndStored() {
        befriend()
        val activity = openActivity(AppCompatActivity::class.java)
        val edit = ContactEditFragmentNew().apply { arguments = bundleOf("cryptoId" to "bob") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, edit).commitNow()
        Navigation.setViewNavController(edit.requireView(), NavController(activity))
        // Typing waits until the view model holds bob's data.
        idleUntil { edit.getViewModel().contactData.value != null }
        activity.findViewById<EditText>(R.id.contactEditNameET)!!.setText("Bobby")
        activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_confirm_alias, 0)
        // The device row is awaited first; the server record is then checked for the same name.
        idleUntil { contact("bob")?.displayName == "Bobby" }
        assertEquals("Bobby", alice.contacts["bob"]!!.displayName)
        assertEquals("Bobby", contact("bob")!!.displayName)
    }

    @Test
    fun blockFromDetailsScreenReachesServerAndDevice() {
        befriend()
        confirmOnDetailsScreen(R.id.action_block)
        idleUntil { contact("bob")?.isBlocked == true }
        assertTrue(alice.contacts["bob"]!!.blocked && contact("bob")!!.isBlocked)
    }

    @Test
    fun removeFromDetailsScreenReachesServerAndDevice() {
        befriend()
        confirmOnDetailsScreen(R.id.action_remove)
        // The server is awaited before the device, so the removal is known to have reached the
        // server.
        idleUntil { alice.contacts["bob"]!!.removed }
        idleUntil("dropped on this device") { contact("bob") == null }   // the app syncs after its own removal
    }

    @Test
    fun inviteByAddressIsSentAndSyncedAsNotYetAccepted() {
        var result: Any? = null
        // Any non-null result counts as done. The wait also needs bob's row on the device, which
        // the invite's sync writes.
        contacts.inviteUnresolved("bob") { result = it }
        idleUntil { result != null && contact("bob") != null }
        assertTrue(bob.contacts["alice"]!!.invitedMe)
        assertEquals(false, contact("bob")!!.isAccepted)
    }

    @Test
    fun receivedInviteIsListedAndAccepted() {
        // The invite comes from bob: his record shows that he invited alice, and alice's record
        // shows that she was invited.
        bob.contact("alice").invitedByMe = true
        alice.contact("bob").apply { invitedMe = true; changed = server.store.stamp() }
        sync()
        val vm = ContactDiscoveryViewModel(RuntimeEnvironment.getApplication())
        // LoadPending runs on the main dispatcher, so the idleUntil below, which advances the main
        // looper, is what lets it finish.
        GlobalScope.launch(Dispatchers.Main) { LoadPending(vm, null).invoke(this) }
        idleUntil { !vm.invites.value.isNullOrEmpty() }
        assertEquals(listOf("bob"), vm.invites.value!!.map { it.cryptoContact.cryptoId })
        // Both server records are checked straight after runBlocking returns, with no further
        // waiting.
        runBlocking { vm.onPositiveActionClick(vm.invites.value!!.single()) }
        assertTrue(alice.contacts["bob"]!!.accepted && bob.contacts["alice"]!!.accepted)
    }

    @Test
    fun sentInviteIsListedAndCancelled() {
        var result: Any? = null
        contacts.inviteUnresolved("bob") { result = it }
        idleUntil { result != null && contact("bob") != null }
        val vm = ContactDiscoveryViewModel(RuntimeEnvironment.getApplication())
        GlobalScope.launch(Dispatchers.Main) { LoadNotAccepted(vm, null).invoke(this) }
        idleUntil { !vm.sentInvites.value.isNullOrEmpty() }
        assertEquals(listOf("bob"), vm.sentInvites.value!!.map { it.cryptoContact.cryptoId })
        // Cancelling the sent invite clears the invite flag on bob's record of alice.
        runBlocking { vm.onNegativeActionClick(vm.sentInvites.value!!.single()) }
        assertFalse(bob.contacts["alice"]!!.invitedMe)
    }

    /** The phone's address book: Bob and Carol, each with an e-mail address only. */
    class AddressBook : ContentProvider() {
        /**
         * Two rows whose display names get an upper-case first letter: "bob" becomes "Bob" and
         * "carol" becomes "Carol". Neither has a phone number.
         */
        private val rows = listOf("bob", "carol").map { mapOf(LOOKUP_KEY to it, DISPLAY_NAME_PRIMARY to it.replaceFirstChar(Char::uppercase), HAS_PHONE_NUMBER to 0, Email.ADDRESS to "$it@example.org") }
        /**
         * Phone queries get an empty cursor. A selection starting with the e-mail lookup key
         * column returns only the row whose key equals the first argument; any other selection
         * returns both rows. Columns follow the projection, and a column the row lacks comes back
         * null.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) = MatrixCursor(projection).apply {
            if (uri.path != Phone.CONTENT_URI.path) rows.filter { selection?.startsWith(Email.LOOKUP_KEY) != true || it[LOOKUP_KEY] == args!![0] }.forEach { row -> addRow(projection!!.map { row[it] }) }
        }
        /**
         * Writes are ignored: inserts return null and deletes and updates report 0 rows.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun addressBookPersonOnTheServerIsSuggestedAndInvited() {
        // Only bob's alias matches an address-book e-mail, and carol has no server account here,
        // which is why exactly one suggestion is expected below.
        bob.aliases.add("bob@example.org")
        // Registered under the contacts authority, so the app's address-book queries reach
        // AddressBook.
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // the server's permission (DeviceInfo.contact_synchronization_available), which no sign-in step stores yet
        ServiceProvider.getPrefsHelper().settingsPrefs.edit().putBoolean("contactDiscoveryAllowed", true).commit()
        ServiceProvider.getPrefsHelper().setContactDiscoveryEnabled(true)
        var done = false
        ServiceProvider.getContactDiscoveryUseCase().checkForBiocodedContacts(0, true) { done = true }
        idleUntil { done }
        val vm = ContactDiscoveryViewModel(app)
        // Runs the same way as LoadPending above, on the main dispatcher, driven by idleUntil.
        GlobalScope.launch(Dispatchers.Main) { LoadSuggestions(vm, null).invoke(this) }
        idleUntil { !vm.suggestions.value.isNullOrEmpty() }
        // single() fails if carol, or anyone else, is suggested too.
        val suggestion = vm.suggestions.value!!.single()
        // "Bob" is the capitalized display name from AddressBook, not the server account id.
        assertEquals("Bob", suggestion.cryptoContact.displayName)
        runBlocking { vm.onPositiveActionClick(suggestion) }
        assertTrue(bob.contacts["alice"]!!.invitedMe)
        idleUntil("invited on this device") { contact("bob") != null }   // the app syncs after its own invite
        assertFalse(contact("bob")!!.isAccepted)
    }

    /** bob marked favourite on his details screen stays one after a sync that rewrites his row. */
    @Test
    fun favouriteIsShownOnFavouritesScreen() {
        befriend()
        val details = openActivity(AppCompatActivity::class.java)
        val fragment = ContactDetailsFragment().apply { arguments = bundleOf("cryptoId" to "bob") }
        details.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val star = details.findViewById<View>(R.id.contactFavorite)!!
        // The star counts as ready once it has a click listener, so the click is not lost.
        idleUntil("star shown") { star.hasOnClickListeners() }
        star.performClick()
        idleUntil("favourite") { contact("bob")?.isFavorite == true }
        // The rename plus a fresh stamp makes the next sync rewrite bob's row on the device.
        alice.contacts["bob"]!!.apply { displayName = "Bobby"; changed = server.store.stamp() }
        sync()
        // Confirms the rewrite arrived before the favourites screen is checked, so "Bobby" listed
        // there shows that the favourite flag survived it.
        assertEquals("Bobby", contact("bob")!!.displayName)
        val activity = openActivity(AppCompatActivity::class.java)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ContactFavoritesFragment()).commitNow()
        val root = activity.findViewById<View>(android.R.id.content)!!
        // Each poll lays the whole content out again, so rows bound after loading are included.
        idleUntil { root.measure(0, 0); root.layout(0, 0, 1000, 2000); "Bobby" in texts(root) }
        assertTrue(texts(root).toString(), "Bobby" in texts(root))
    }
}
