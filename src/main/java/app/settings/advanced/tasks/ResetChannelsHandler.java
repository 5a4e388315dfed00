package app.settings.advanced.tasks;

import app.settings.CoroutineUtils;

import crypto.app.settings.advanced.AdvancedSettingsFragment;

/*
 * Handles reset channels task.
 */
public final class ResetChannelsHandler extends j1.s.b.j implements j1.s.a.a<j1.m> {

    public ResetChannelsHandler(final AdvancedSettingsFragment fragment) {
        super(0, fragment, AdvancedSettingsFragment.class, "onResetChannels", "onResetChannels()V", 0);
    }

    @Override
    public j1.m d() {
        final AdvancedSettingsFragment fragment = (AdvancedSettingsFragment) this.g_3;
        // The reset is launched from the fragment. This call returns without waiting for the reset
        // to finish.
        CoroutineUtils.launch(c1.r.t.a(fragment), null, null, new ResetChannelsTask(fragment, null), 3, null);
        return j1.m.a;
    }
}
