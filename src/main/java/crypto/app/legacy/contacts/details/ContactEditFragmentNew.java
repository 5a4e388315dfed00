/*
 * Lets the user change a contact's display name. onCreate copies the cryptoId navigation argument
 * into ContactDetailsViewModel, onLoggedIn asks that view model to load the contact, and
 * onActivityCreated observes contactData to fill the name field, its hint and the avatar.
 * onCreateView binds the toolbar with a confirm menu, plus remove and block buttons that open
 * dialogs through ContactEditClickListener. Confirming caps the name at 50 characters, falls back
 * to the contact's first and last name when the name is empty, launches a rename through
 * ContactsUseCase and navigates up.
 */
package crypto.app.legacy.contacts.details;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.settings.CoroutineUtils;
import app.core.FileUtils;
import app.core.ServiceProvider;
import app.contacts.usecase.ContactsUseCase;
import app.contacts.usecase.RenameContactCoroutine;
import app.contacts.details.ContactDetailsViewModel;
import app.contacts.details.ContactEditFragmentArgs;
import app.contact.CryptoContact;
import app.contact2.ContactEntity;
import app.contact.ContactWithCircles;
import app.ui.base.BaseFragment;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.navigation.NavArgsLazy;

import com.biokoda.biocoded.R;
import com.google.android.material.imageview.ShapeableImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.Arrays;

import app.ui.helpers.UiHelpers;
import androidx.fragment.app.FragmentActivity;
import kotlin.Lazy;
import kotlin.text.StringsKt;

public final class ContactEditFragmentNew extends BaseFragment {

    public static final int DEFAULT_FLAG = 0;
    public Toolbar toolbar;

    public TextView titleView;

    public TextView removeButton;

    public TextView blockButton;

    public ShapeableImageView contactImage;

    public EditText displayNameInput;

    /**
     * Root layout view; onViewCreated makes a tap on it clear focus and hide the keyboard.
     */
    public View rootView;

    /**
     * Created lazily with the store from ViewModelStoreProvider, the factory from
     * ViewModelFactoryProvider and this fragment's default creation extras. It is first read in
     * onCreate.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ContactDetailsViewModel.class), new ViewModelStoreProvider(this), this::getDefaultViewModelCreationExtras,
            new ViewModelFactoryProvider(this));
    /**
     * Parses the Bundle from ContactEditArgumentsProvider into ContactEditFragmentArgs on first
     * getValue, which happens in onCreate.
     */
    public final NavArgsLazy navArgs = new NavArgsLazy(Reflection.getOrCreateKotlinClass(ContactEditFragmentArgs.class),
            new ContactEditArgumentsProvider(this));

    @Override
    public void onAction(String str, Intent intent) {
    }

    @Override
    public void onTeardown() {

    }

    @Override
    public IntentFilter createIntentFilter() {
        return null;
    }

    /**
     * Every access goes through the same Lazy, so all callers get one instance.
     */
    public final ContactDetailsViewModel getViewModel() {
        return (ContactDetailsViewModel) this.viewModel.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching to the container; the returned view is attached by the
        // fragment machinery.
        View inflate = layoutInflater.inflate(R.layout.crypto_fragment_edit_contact, viewGroup, false);

        // Each view checked with checkNotNullExpressionValue must exist in the layout, or the
        // check fails here. The remove and block buttons below are optional.
        View findViewById = inflate.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.toolbar)");
        this.toolbar = (Toolbar) findViewById;
        View findViewById2 = inflate.findViewById(R.id.toolbar_title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.toolbar_title)");
        this.titleView = (TextView) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.rootView);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.rootView)");
        this.rootView = findViewById3;
        View findViewById4 = inflate.findViewById(R.id.crypto_contact_edit_image);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.crypto_contact_edit_image)");
        this.contactImage = (ShapeableImageView) findViewById4;
        View findViewById5 = inflate.findViewById(R.id.contactEditNameET);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.contactEditNameET)");

        this.displayNameInput = (EditText) findViewById5;
        // menuItemListener is a field set when the instance is built, so it already holds its
        // listener by the time it is passed to the toolbar below.
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(getResources().getString(R.string.crypto_contact_change_display_name));
            Toolbar toolbar2 = this.toolbar;
            if (toolbar2 != null) {
                toolbar2.setNavigationOnClickListener(new ContactEditClickListener(0 , this));
                Toolbar toolbar3 = this.toolbar;
                if (toolbar3 != null) {
                    toolbar3.inflateMenu(R.menu.crypto_confirm_changes);
                    Toolbar toolbar4 = this.toolbar;
                    if (toolbar4 != null) {
                        toolbar4.setOnMenuItemClickListener(this.menuItemListener);
                        // The remove and block buttons are each wired only if the layout contains
                        // them.
                        TextView textView2 = (TextView) inflate.findViewById(R.id.crypto_btn_remove);
                        this.removeButton = textView2;
                        if (textView2 != null) {
                            textView2.setOnClickListener(new ContactEditClickListener(1, this));
                        }
                        TextView textView3 = (TextView) inflate.findViewById(R.id.crypto_btn_block);
                        this.blockButton = textView3;
                        if (textView3 != null) {
                            textView3.setOnClickListener(new ContactEditClickListener(2,  this));
                        }
                        return inflate;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
        throw null;
    }

    /**
     * Only action_confirm_alias is handled. Every click, that one included, returns false, so none
     * is reported as consumed.
     */
    public Toolbar.OnMenuItemClickListener menuItemListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public final boolean onMenuItemClick(MenuItem menuItem) {
            Intrinsics.checkNotNullParameter(menuItem, "menuItem");
            if (menuItem.getItemId() == R.id.action_confirm_alias) {
                EditText editText = ContactEditFragmentNew.this.displayNameInput;
                if (editText != null) {
                    String text = editText.getText().toString();
                    ContactDetailsViewModel viewModel = ContactEditFragmentNew.this.getViewModel();
                    int length = text.length();

                    // Caps the name at 50 characters, the same limit the input field gets in
                    // onViewCreated. For example, a 60-character string keeps only its first 50.
                    if (length > 50) {
                        String substring = text.substring(0, 50);
                        Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                        text = substring;
                    }
                    // flag is false only for an empty name, which triggers the fallback name
                    // below.
                    boolean flag = text.length() > 0;
                    Intrinsics.checkNotNullParameter(text, "name");
                    // The rename needs the loaded contact. If contactData has no value or
                    // toAvailable returns null, nothing is saved, but the screen still closes.
                    ContactWithCircles contactData = viewModel.contactData.getValue();
                    if (contactData != null) {
                        CryptoContact contact = contactData.toAvailable();
                        if (contact != null) {
                            // The fallback joins the trimmed first and last names with one space
                            // and then trims the whole result, so a missing part leaves no stray
                            // space. For example, first name " Sam " and a null last name give
                            // "Sam " and then "Sam".
                            if (!flag) {
                                String firstName = contact.firstName;
                                String lastName = contact.lastName;
                                String trimmedFirstName = "";
                                String trimmedLastName = "";
                                if (firstName != null) {
                                    trimmedFirstName = StringsKt.trim(firstName).toString();
                                }
                                if (lastName != null) {
                                    trimmedLastName = StringsKt.trim(lastName).toString();
                                }
                                String format = String.format("%s %s", Arrays.copyOf(new Object[]{trimmedFirstName, trimmedLastName}, 2));
                                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                                text = StringsKt.trim(format).toString();
                            }
                            ContactsUseCase contactsUseCase = ServiceProvider.getContactsUseCase();
                            String cryptoUserId = contact.cryptoId;
                            Intrinsics.checkNotNullParameter(cryptoUserId, "cryptoUserId");
                            Intrinsics.checkNotNullParameter(text, "name");
                            // The rename is keyed by the contact's cryptoId and launched in the
                            // scope from contactsUseCase.getClient(), not the fragment's own
                            // scope. Navigation does not wait for it.
                            CoroutineUtils.launch(contactsUseCase.getClient(), null, null, new RenameContactCoroutine(contactsUseCase, cryptoUserId, text, null), 3, null);
                        }
                    }
                    // Leaves the screen right after the confirm tap, whether or not a rename was
                    // launched.
                    NavController wrap = NavHostFragment.findNavController(ContactEditFragmentNew.this);
                    wrap.navigateUp();

                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mContactDisplayName");
                    throw null;
                }
            }
            return false;
        }
    }
            ;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getViewModel().contactData.observe(getViewLifecycleOwner(), new Observer() {
                    @Override
                    public void onChanged(Object it) {
                        ContactWithCircles it2 = (ContactWithCircles) it;
                        // A null value leaves every view untouched.
                        if (it2 == null) {
                            return;
                        }

                        CryptoContact result = it2.toAvailable();

                        // With no display name, only a hint is shown. Otherwise the hint shows the
                        // trimmed first and last name, joined as in the confirm handler, and the
                        // field holds the current display name for editing.
                        if (TextUtils.isEmpty(result.displayName)) {
                            EditText editText = ContactEditFragmentNew.this.displayNameInput;
                            if (editText != null) {
                                editText.setHint(ContactEditFragmentNew.this.getResources().getString(R.string.crypto_contact_display_name));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mContactDisplayName");
                                throw null;
                            }
                        } else {
                            EditText editText2 = ContactEditFragmentNew.this.displayNameInput;
                            if (editText2 != null) {
                                String firstName = result.firstName;
                                String lastName = result.lastName;
                                String trimmedFirstName = "";
                                String trimmedLastName = "";
                                if (firstName != null) {
                                    trimmedFirstName = StringsKt.trim(firstName).toString();
                                }
                                if (lastName != null) {
                                    trimmedLastName = StringsKt.trim(lastName).toString();
                                }
                                String format = String.format("%s %s", Arrays.copyOf(new Object[]{trimmedFirstName, trimmedLastName}, 2));
                                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                                editText2.setHint(StringsKt.trim(format).toString());
                                EditText editText3 = ContactEditFragmentNew.this.displayNameInput;
                                if (editText3 != null) {
                                    editText3.setText(result.displayName);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mContactDisplayName");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mContactDisplayName");
                                throw null;
                            }
                        }
                        // The avatar is loaded in both branches.
                        ShapeableImageView shapeableImageView = ContactEditFragmentNew.this.contactImage;
                        if (shapeableImageView != null) {
                            result.loadAvatar(shapeableImageView);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mContactImage");
                            throw null;
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Hands any focused view of the activity to UiHelpers.clearFocusAndHideKeyboard before the
        // base teardown. Nothing happens when there is no activity or nothing has focus.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                UiHelpers.clearFocusAndHideKeyboard(currentFocus, currentFocus, "view", activity, currentFocus);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");

        EditText editText = this.displayNameInput;
        if (editText != null) {
            // FileUtils.setMaxLength caps typing at 50 characters, the same length the confirm
            // handler truncates to.
            FileUtils.setMaxLength(editText, 50);
            View view2 = this.rootView;
            if (view2 != null) {
                // A tap on empty space of the root view clears focus the same way onDestroyView
                // does.
                view2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        FragmentActivity activity = ContactEditFragmentNew.this.getActivity();
                        if (activity != null) {
                            View currentFocus = activity.getCurrentFocus();
                            if (currentFocus != null) {
                                UiHelpers.clearFocusAndHideKeyboard(currentFocus, currentFocus, "view", activity, currentFocus);
                            }
                        }
                    }
                }
                        );
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mContactDisplayName");
        throw null;
    }

    @Override
    public void onLoggedIn() {
        // contactId is set in onCreate from the cryptoId argument; when it is null, the contact
        // load is skipped.
        String contactId = getViewModel().contactId;
        if (contactId != null) {
            getViewModel().getContact(contactId);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Logs the screen under the class's simple name, then copies the cryptoId argument into
        // the view model so onLoggedIn can load it. This first read also creates the view model
        // and parses navArgs.
        FileUtils.logScreenShown(ContactEditFragmentNew.class.getSimpleName());
        getViewModel().contactId = ((ContactEditFragmentArgs) this.navArgs.getValue()).cryptoId;
    }
}
