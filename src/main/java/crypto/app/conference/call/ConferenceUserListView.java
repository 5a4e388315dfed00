/*
 * Custom view for a list of conference users. The constructor inflates a contacts-list layout into
 * itself and keeps its RecyclerView and empty-state views. It fills the empty-state texts with the
 * no-search-results strings, hides the empty-state image and sets up a one-column grid without
 * change animations. The users list, the Groupie adapter and the list of UserAdapter sections
 * start out empty.
 */
package crypto.app.conference.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.conference.call.SingleSpanSizeLookup;
import app.conference.data.ConferenceListUser;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.biokoda.biocoded.R;

import com.xwray.groupie.Section;
import com.xwray.groupie.GroupieViewHolder;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.Group;

public final class ConferenceUserListView extends ConstraintLayout {
    /**
     * Final reference: the list's contents may change, but the field keeps pointing at the same
     * ArrayList.
     */
    public final ArrayList<ConferenceListUser> users;
    public GroupAdapter<GroupieViewHolder> adapter;
    public ArrayList<UserAdapter> userAdapters;
    public TextView emptySubtextView;
    public View emptyView;
    public ImageView emptyViewImage;
    public RecyclerView recyclerContacts;
    public TextView emptyViewText;

    /**
     * A Groupie Section built from one Group. As an inner class, each instance holds a reference
     * to its enclosing list view.
     */
    public final class UserAdapter extends Section {
        public UserAdapter(Group group) {
            super(group);
        }
    }

    public ConferenceUserListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.users = new ArrayList<>();
        this.adapter = new GroupAdapter<>();
        this.userAdapters = new ArrayList<>();
        // Runs after the field initializers above, none of which use context.
        Intrinsics.checkNotNullParameter(context, "context");
        View inflate = ConstraintLayout.inflate(getContext(), R.layout.crypto_view_contacts_list, this);
        View findViewById = inflate.findViewById(R.id.recyclerContacts);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.recyclerContacts)");
        this.recyclerContacts = (RecyclerView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.emptyView);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.emptyView)");
        this.emptyView = findViewById2;
        View findViewById3 = inflate.findViewById(R.id.emptyViewImage);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.emptyViewImage)");
        this.emptyViewImage = (ImageView) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.emptyViewText);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.emptyViewText)");
        this.emptyViewText = (TextView) findViewById4;
        View findViewById5 = inflate.findViewById(R.id.emptySubtextView);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.emptySubtextView)");
        this.emptySubtextView = (TextView) findViewById5;
        ImageView imageView = this.emptyViewImage;
        // Each field was just assigned a view checked non-null above, so these property checks
        // pass on this path.
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyViewImage");
            throw null;
        }
        // INVISIBLE rather than GONE, so the image keeps its space in the layout while hidden.
        imageView.setVisibility(View.INVISIBLE);
        TextView textView2 = this.emptyViewText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyViewText");
            throw null;
        }
        textView2.setText(getResources().getString(R.string.crypto_no_contacts_search));
        TextView textView3 = this.emptySubtextView;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptySubtextView");
            throw null;
        }
        textView3.setText(getResources().getString(R.string.crypto_no_contacts_search_subtext));
        // A spanCount of 1 lays rows out as a single column; SingleSpanSizeLookup supplies each
        // item's span size.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        gridLayoutManager.setSpanSizeLookup(new SingleSpanSizeLookup());
        RecyclerView recyclerView = this.recyclerContacts;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerContacts");
            throw null;
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        RecyclerView recyclerView2 = this.recyclerContacts;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerContacts");
            throw null;
        }
        // getItemAnimator() may return null or an animator that isn't a SimpleItemAnimator; the
        // instanceof check skips both cases.
        RecyclerView.ItemAnimator itemAnimator = recyclerView2.getItemAnimator();
        // Turn off change animations so updated rows don't flicker
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }
}
