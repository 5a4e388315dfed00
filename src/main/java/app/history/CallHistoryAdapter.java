/*
 * Shows a list of call history entries in a RecyclerView, one row per entry, and reports taps on
 * eligible rows. onCreateViewHolder inflates a row, wraps it in a HistoryViewHolder and attaches a
 * HistoryItemClickListener once. onBindViewHolder fills the row from the entry at that index and
 * records the index in the holder. At tap time the click listener reads that recorded index, the
 * adapter's items list and callClickListener, so the holder's position field is what links binding
 * to clicks.
 */
package app.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.biokoda.biocoded.R;

import app.data.model.CallEntry;
import app.core.FileUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class CallHistoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Kept as the list passed in, not copied; the click listener indexes into it at tap time, so
     * changes to it should be followed by a notify call to keep rows and clicks in step.
     */
    public final ArrayList<CallEntry> items;
    /**
     * May be null; HistoryItemClickListener checks it before invoking it with the entry's text.
     */
    public final Function1<String, Unit> callClickListener;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        HistoryViewHolder holder = (HistoryViewHolder)viewHolder;
        Intrinsics.checkNotNullParameter(holder, "viewHolder");
        CallEntry history = this.items.get(i);
        // A null entry leaves every view of the recycled row as it was last bound.
        if (history != null) {
            // Recorded so HistoryItemClickListener can find this row's entry; a holder that was
            // never bound keeps -1.
            holder.position = i;
            // The enum name is only a fallback title: ordinals 0 to 3 below replace it with a
            // localized string, so just other ordinals keep the raw name.
            holder.titleText.setText((CharSequence)(history.type != null ? history.type.name() : null));
            holder.timeStampText.setText(FileUtils.formatTimestamp(history.timestamp, this.context));
            // Reset to the gray default on every bind because rows are recycled; without it a row
            // reused after a message entry would keep the message badge.
            ImageView typeBadge = holder.typeBadge;
            if (typeBadge != null) {
                typeBadge.setImageResource(R.drawable.crypto_ic_call_answer_gray_blank_vector);
            }

            if (history.type != null) {
                // Ordinal 0 is incoming, 1 outgoing, 2 missed and 3 message; each case sets icon
                // and title together, and only the message case changes the badge.
                int ordinal = history.type.ordinal();
                if (ordinal == 0) {
                    holder.typeIcon.setImageResource(R.drawable.crypto_ic_call_incoming);
                    holder.titleText.setText(R.string.crypto_history_type_incoming);
                } else if (ordinal == 1) {
                    holder.typeIcon.setImageResource(R.drawable.crypto_ic_history_outgoig);
                    holder.titleText.setText(R.string.crypto_history_type_outgoing);
                } else if (ordinal == 2) {
                    holder.typeIcon.setImageResource(R.drawable.crypto_ic_call_missed);
                    holder.titleText.setText(R.string.crypto_history_type_missed);
                } else if (ordinal == 3) {
                    holder.typeIcon.setImageResource(R.drawable.crypto_ic_messages_vector);
                    holder.titleText.setText(R.string.crypto_history_type_message);
                    ImageView badge = holder.typeBadge;
                    if (badge != null) {
                        badge.setImageResource(R.drawable.crypto_ic_contact_history_message_gray_vector);
                    }
                }
            }

            // displayName must be non-null, or the check below throws.
            String subTitle = history.displayName;
            Intrinsics.checkNotNullExpressionValue(subTitle, "history.mSubTitle");
            // A non-empty displayName wins; otherwise a non-null text shows 00:00; otherwise the
            // line stays blank. For example displayName "" with text "x" shows 00:00.
            String content = "";
            if (subTitle.length() > 0) {
                content = history.displayName;
                Intrinsics.checkNotNullExpressionValue(content, "history.mSubTitle");
            } else if (history.text != null) {
                content = "00:00";
            }

            // The chart icon appears just for read entries, the same flag the click listener
            // requires before firing.
            if (history.read) {
                holder.chartIcon.setVisibility(View.VISIBLE);
            } else {
                holder.chartIcon.setVisibility(View.GONE);
            }

            holder.contentText.setText(content);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.crypto_contact_history_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(view…y_item, viewGroup, false)");
        HistoryViewHolder vh = new HistoryViewHolder(view);
        // Created once per holder; it reads holder.position when tapped, so a recycled view
        // reports the row it currently shows.
        view.setOnClickListener(new HistoryItemClickListener(this, vh));
        return vh;
    }

    public CallHistoryAdapter(Context ctx, ArrayList<CallEntry> items, Function1<? super String, Unit> callClickListener) {
        super();
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // ctx and items must be non-null; callClickListener is not checked here.
        Intrinsics.checkNotNullParameter(items, "mItems");
        this.context = ctx;
        this.items = items;
        this.callClickListener = (Function1<String, Unit>) callClickListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * -1 marks a holder not yet bound; HistoryItemClickListener ignores taps while it is -1.
         */
        public int position = -1;
        public ImageView typeIcon;
        public ImageView chartIcon;
        public TextView titleText;
        public TextView contentText;
        public TextView timeStampText;
        public ImageView typeBadge;

        public HistoryViewHolder(View v) {
            super(v);
            Intrinsics.checkNotNullParameter(v, "v");
            View view = v.findViewById(R.id.historyItemImage);
            Intrinsics.checkNotNullExpressionValue(view, "v.findViewById(R.id.historyItemImage)");
            this.typeIcon = (ImageView)view;
            view = v.findViewById(R.id.historyItemChart);
            Intrinsics.checkNotNullExpressionValue(view, "v.findViewById(R.id.historyItemChart)");
            this.chartIcon = (ImageView)view;
            view = v.findViewById(R.id.historyItemTitle);
            Intrinsics.checkNotNullExpressionValue(view, "v.findViewById(R.id.historyItemTitle)");
            this.titleText = (TextView)view;
            view = v.findViewById(R.id.historyItemContent);
            Intrinsics.checkNotNullExpressionValue(view, "v.findViewById(R.id.historyItemContent)");
            this.contentText = (TextView)view;
            view = v.findViewById(R.id.historyItemTimeStamp);
            Intrinsics.checkNotNullExpressionValue(view, "v.findViewById(R.id.historyItemTimeStamp)");
            this.timeStampText = (TextView)view;
            // The only view looked up without a non-null check, so it can be null;
            // onBindViewHolder tests it before each use.
            this.typeBadge = (ImageView)v.findViewById(R.id.crypto_history_item_type);
        }
    }
}
