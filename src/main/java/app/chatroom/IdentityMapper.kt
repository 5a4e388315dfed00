/*
 * A function object that returns its CryptoId argument unchanged, as a no-op mapping.
 */
package app.chatroom

object IdentityMapper : (CryptoId) -> CryptoId {
    override fun invoke(it: CryptoId) = it
}
