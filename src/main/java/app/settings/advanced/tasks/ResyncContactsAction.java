package app.settings.advanced.tasks;

import app.settings.adapter.RefreshItem;

import crypto.app.settings.advanced.DevelopmentSettingsFragment;

import j1.m;
import j1.s.b.k;

/**
 * Marks the resync row as no longer running and redraws that row. A null row throws.
 */
public final class ResyncContactsAction extends j1.s.b.l implements j1.s.a.a {
  public final DevelopmentSettingsFragment fragment;

    public ResyncContactsAction(DevelopmentSettingsFragment developmentSettingsFragment) {
        super(0);
        this.fragment = developmentSettingsFragment;
    }

    @Override
    public final Object d() {
        RefreshItem refreshItem = this.fragment.resyncContactsItem;
        if (refreshItem != null) {
            refreshItem.running = false;
            d1.v.a.b<d1.v.a.i> adapter = this.fragment.adapter;
            adapter.n(adapter.F(refreshItem));
            return m.a;
        }
        k.m("resyncContacts");
        throw null;
    }
}
