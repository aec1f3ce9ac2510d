/*
 * Wraps a replayable flow source, delegating its members to it, and carries an optional job;
 * fusing with a context, capacity and overflow policy goes through fuseFlow.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.channels.BufferOverflow

public class FlowWrapper<out T>(
    private val flow: ReplayFlowSource<T>,
    public val job: JobHandle?,
) : ReplayFlowSource<T> by flow, CancellableFlowSource<T>, FusibleFlowSource<T> {
    override fun fuse(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): FlowSource<T> {
        return fuseFlow(this, context, capacity, onBufferOverflow)
    }
}
