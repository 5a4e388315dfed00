/*
 * Callbacks for a broadcast starting, stopping, and receiving named events or typed messages, each
 * with a Bundle.
 */
package app.fenlerix;

import android.os.Bundle;

public interface BroadcastListener {
	public void onStart();
	
	public void onStop();
	
	public void onEvent(String event, Bundle data);
	
	public void onMessage(String type, Bundle data);
}
