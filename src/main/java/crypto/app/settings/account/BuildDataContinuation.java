package crypto.app.settings.account;

import j1.p.d;
import j1.p.l.a.c;
import j1.p.l.a.e;

@e(c = "crypto.app.settings.account.AccountSettingsFragment", f = "AccountSettingsFragment.kt", l = {154}, m = "buildData")
public final class BuildDataContinuation extends c {
    public int label;
    public Object result;
    public Object data;
    public final AccountSettingsFragment fragment;

    public BuildDataContinuation(AccountSettingsFragment fragment2, d continuation) {
        super(continuation);
        this.fragment = fragment2;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        // This keeps the resumed value and sets the top bit of label, then re-enters buildData
        // with this same object.
        this.label |= 0x80000000;
        return this.fragment.buildData(this);
    }
}
