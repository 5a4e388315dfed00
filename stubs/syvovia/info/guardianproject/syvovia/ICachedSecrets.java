// Stand-in for the CacheWord-style secrets library used under the name
// info.guardianproject.syvovia (not served): secrets held in memory while unlocked.
package info.guardianproject.syvovia;

public interface ICachedSecrets {
    /** Wipes the secrets from memory. */
    void destroy();
}
