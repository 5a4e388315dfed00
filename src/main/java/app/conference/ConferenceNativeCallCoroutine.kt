/*
 * Consumes call actions from a channel and gives the conference call the first chance to handle
 * each one. Only an unhandled Connect is acted on here: it creates the native call, starts the
 * WebSocket receive loop if it is not already running, and replaces the call-data observer. Other
 * unhandled actions are dropped.
 */
package app.conference

import crypto.app.legacy.BiocodedNative

import app.auth.session.NativeBridge

import app.core.ServiceProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

import timber.log.Timber

internal class ConferenceNativeCallCoroutine(
    private val conferenceCall: ConferenceCall,
    private val flow: ReceiveChannel<ConferenceCall.CallAction>
) {
    suspend fun invokeSuspend() {
        // The loop suspends on the channel and ends only when the channel is closed or the
        // coroutine is cancelled.
        for (intent in flow) {
            val handled = conferenceCall.handleCall(intent)

            if (!handled) {
                when (intent) {
                    is ConferenceCall.CallAction.Connect -> {
                        // The Connect's server, IDs, addresses and session go straight to the
                        // native layer, and the mic beep setting defaults to true when the
                        // preference is absent.
                        BiocodedNative.confCreateCall(
                            intent.server,
                            intent.conferenceId,
                            intent.conferenceIndex,
                            intent.isCaller,
                            intent.firstAddress,
                            intent.secondAddress,
                            intent.turnAddresses.toTypedArray(),
                            intent.session,
                            conferenceCall.kind,
                            NativeBridge.baseBuildConfig.confNativeConfig,
                            ServiceProvider.getPrefsHelper().settingsPrefs.getBoolean(
                                "conferenceMicBeep", true
                            )
                        )

                        Timber.e("[BCAV <--] conf_audio_start done")

                        Timber.e("Conference WebSocket start")
                        // The flag is set before the launch, so a later Connect does not start a
                        // second receive loop while the flag stays true.
                        if (!conferenceCall.websocketActive) {
                            conferenceCall.websocketActive = true
                            conferenceCall.coroutineScope.launch(Dispatchers.IO) {
                                (ConferenceWsReceiveLoop(conferenceCall, null) as suspend (CoroutineScope) -> Any?)(this)
                            }
                        }

                        // Every Connect cancels the previous observer, launches a new one and
                        // stores it in callJob.
                        conferenceCall.callJob?.cancel()
                        conferenceCall.callJob = conferenceCall.coroutineScope.launch(Dispatchers.IO) {
                            ObserveCallDataCoroutine(conferenceCall).invokeSuspend(this)
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
