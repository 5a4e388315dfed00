package app.conference.call;

import android.content.Context;
import android.widget.Toast;

import crypto.app.conference.ConferenceCallService;

public final class MicPermissionCallbacks implements d1.k.a.a.b {
    public final ConferenceCallFragment fragment;

    public MicPermissionCallbacks(ConferenceCallFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void a(d1.k.a.a.c cVar, String... strArr) {
        cVar.a();
    }

    @Override
    public void b(d1.k.a.a.e eVar) {
        // When eVar.a() is false the call is not answered: a long toast (1 is Toast.LENGTH_LONG)
        // is shown and no service is started.
        if (!eVar.a()) {
            Toast.makeText(this.fragment.requireContext(), "Missing microphone permission!", 1).show();
            return;
        }
        // requireContext throws if the fragment is no longer attached.
        Context requireContext = this.fragment.requireContext();
        Context requireContext2 = this.fragment.requireContext();
        requireContext.startService(ConferenceCallService.createAnswerIntent(requireContext2));
    }
}
