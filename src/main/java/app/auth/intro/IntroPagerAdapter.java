package app.auth.intro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.biokoda.biocoded.R;

import j1.s.b.k;

/**
 * Adapter for the four static onboarding slides. The view type returned for a position is itself
 * the layout resource that gets inflated.
 */
public final class IntroPagerAdapter extends RecyclerView.e {

    public static final class PageHolder extends RecyclerView.b0 {
        public PageHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int f() {
        return 4;
    }

    @Override
    public int l(int i) {
        if (i == 0) {
            return R.layout.crypto_auth_intro_welcome;
        }
        if (i == 1) {
            return R.layout.crypto_auth_intro_calls;
        }
        if (i == 2) {
            return R.layout.crypto_auth_intro_messages;
        }
        // Positions outside 0..3 fall back to the welcome layout instead of failing.
        if (i != 3) {
            return R.layout.crypto_auth_intro_welcome;
        }
        return R.layout.crypto_auth_intro_advanced;
    }

    @Override
    public RecyclerView.b0 u(ViewGroup viewGroup, int i) {
        k.g(viewGroup, "parent");
        Context context = viewGroup.getContext();
        // The viewType is a layout id from l(), so it is inflated directly, not attached to the
        // parent.
        return new PageHolder(d1.c.a.a.a.e0(context, i, viewGroup, false, "LayoutInflater.from(cont…(viewType, parent, false)"));
    }

    @Override
    public void s(RecyclerView.b0 holder, int i) {
        // Slides carry no data, so binding sets nothing.
        k.g((PageHolder) holder, "holder");
    }
}
