/*
 * Marker interface with no methods, implemented by ProximityScreenActivity.
 */
package app.link;

public interface ProximityCallbacks {

}
