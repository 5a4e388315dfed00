/*
 * Holds one Intent, taken from the constructor's second argument.
 */
package app.conference.model;

import android.content.Intent;

public class ConferenceIntentHolder {
   public Intent intent;

   public ConferenceIntentHolder(Intent source, Intent intent) {
      this.intent = intent;
   }
}
