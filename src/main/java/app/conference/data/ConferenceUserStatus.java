/*
 * Four status constants, with no fields or methods beyond those every enum has.
 */
package app.conference.data;

public enum ConferenceUserStatus
{
    ACTIVE,
    INACTIVE,
    MIC_REQUEST_AVAILABLE,
    MIC_REQUEST_UNAVAILABLE,
}
