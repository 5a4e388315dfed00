package app.base.core.activity

import app.contacts.usecase.ContactsUseCase
import app.link.BaseCryptoActivity

/**
 * Receives the result of an invite link (opened from outside the app) and shows it in the
 * activity, the way BaseFragment.forwardInvite does for a fragment.
 */
class InviteLinkCallback(private val activity: BaseCryptoActivity) : (ContactsUseCase.InviteResult) -> Unit {
    override fun invoke(result: ContactsUseCase.InviteResult) {
        activity.showInviteResult(result)
    }
}
