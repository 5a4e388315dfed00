/*
 * A shared, stateless FastAdapter click listener for lists whose rows should not respond to taps.
 */
package app.chat.group.info;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.listeners.OnClickListener;

// Consumes item clicks without reacting to them
public final class ItemClickNoOp<Item extends IItem<Object, RecyclerView.ViewHolder>> implements OnClickListener {
    public static final ItemClickNoOp INSTANCE = new ItemClickNoOp<>();

    @Override
    public boolean onClick(View view, IAdapter iAdapter, IItem iItem, int i) {
        // Returning true marks the click as handled, so FastAdapter does not pass it on.
        return true;
    }
}
