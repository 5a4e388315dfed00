/*
 * Callback that receives a delay value with an active flag.
 */
package app.auth.session;

public interface DelayListener {
   void onDelayChanged(int delay, boolean active);
}
