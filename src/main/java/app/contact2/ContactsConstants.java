package app.contact2;

/**
 * Declares no members and no constructor, so the default public constructor applies.
 */
public final class ContactsConstants {
}
