/*
 * Inflates its overlay layout into itself, so the layout's views become children of this
 * ConstraintLayout. The constructor then looks up five video data views by id and casts each one
 * to TextView. If any of those ids belongs to a view of another type, the cast throws during
 * construction.
 */
package crypto.app.conference.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.biokoda.biocoded.R;

public final class ConferenceVideoDataOverlayView extends ConstraintLayout {
   public ConferenceVideoDataOverlayView(Context context, AttributeSet attrs) {
      super(context, attrs);
      View view = View.inflate(this.getContext(), R.layout.crypto_conference_video_data_overlay_view, this);
      View found = view.findViewById(R.id.tv_video_data_1);
      TextView data1 = (TextView) found;
      found = view.findViewById(R.id.tv_video_data_2);
      TextView data2 = (TextView) found;
      found = view.findViewById(R.id.tv_video_data_3);
      TextView data3 = (TextView) found;
      found = view.findViewById(R.id.tv_video_data_4);
      TextView data4 = (TextView) found;
      found = view.findViewById(R.id.tv_video_data_5);
      TextView data5 = (TextView) found;
   }
}
