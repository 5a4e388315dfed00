/*
 * Mutable holder for a send and a receive delay count, both starting at zero.
 */
package crypto.app.legacy.conference;

import androidx.annotation.Keep;

@Keep
public class BcavVideoDelays {
    public int send = 0;
    public int recv = 0;
}
