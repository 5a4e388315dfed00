/*
 * Supplies four static intro pages to a pager, one layout per position. getItemViewType returns a
 * layout resource id as the view type, and onCreateViewHolder inflates that same id, so the two
 * methods must stay in step. Binding adds no data, because each page is fully described by its
 * layout.
 */
package app.auth.intro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.biokoda.biocoded.R;

import kotlin.jvm.internal.Intrinsics;
import android.view.LayoutInflater;

public final class IntroPagerAdapter extends RecyclerView.Adapter {

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public PageHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int i) {
        // Positions 0 to 3 map to welcome, calls, messages and advanced. Any other position falls
        // back to the welcome layout.
        if (i == 0) {
            return R.layout.crypto_auth_intro_welcome;
        }
        if (i == 1) {
            return R.layout.crypto_auth_intro_calls;
        }
        if (i == 2) {
            return R.layout.crypto_auth_intro_messages;
        }
        if (i != 3) {
            return R.layout.crypto_auth_intro_welcome;
        }
        return R.layout.crypto_auth_intro_advanced;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = viewGroup.getContext();
        return new PageHolder(LayoutInflater.from(context).inflate(i, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter((PageHolder) holder, "holder");
    }
}
