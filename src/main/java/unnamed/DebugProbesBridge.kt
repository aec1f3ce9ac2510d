/*
 * Three static probe entry points pass the continuation straight through to DebugProbesImpl. Only
 * the creation probe returns a value, and that value is whatever gyv gives back.
 */
package unnamed

import kotlin.coroutines.Continuation

import kotlinx.coroutines.debug.internal.DebugProbesImpl

/**
 * Forwards the coroutine debug probes to [DebugProbesImpl].
 */
internal object DebugProbesBridge {
    @JvmStatic
    fun probeCoroutineResumed(frame: Continuation<*>) {
        DebugProbesImpl.QOA(frame)
    }

    @JvmStatic
    fun <T> probeCoroutineCreated(completion: Continuation<T>): Continuation<T> =
        DebugProbesImpl.gyv(completion)

    @JvmStatic
    fun probeCoroutineSuspended(frame: Continuation<*>) {
        DebugProbesImpl.JGB(frame)
    }
}
