package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.SharedFlowImpl

/**
 * Creates a shared flow with the given replay size, extra buffer capacity and overflow strategy.
 */
public fun <T> createSharedFlow(
    replay: Int = 0,
    extraBufferCapacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
): MutableSharedFlow<T> {
    require(replay >= 0) { "replay cannot be negative, but was $replay" }
    require(extraBufferCapacity >= 0) { "extraBufferCapacity cannot be negative, but was $extraBufferCapacity" }
    // A non-SUSPEND strategy needs some buffer. With zero replay and zero extra capacity, only
    // SUSPEND is accepted.
    require(replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == BufferOverflow.SUSPEND) {
        "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy $onBufferOverflow"
    }
    val totalCapacity = replay + extraBufferCapacity
    // A sum that overflowed to a negative value is clamped to Int.MAX_VALUE
    val bufferCapacity = if (totalCapacity < 0) Int.MAX_VALUE else totalCapacity
    return SharedFlowImpl<T>(replay, bufferCapacity, onBufferOverflow)
}

/**
 * With capacity 0 or -3 under SUSPEND, the flow is returned unchanged. Any other combination wraps
 * it in a channel operator.
 */
public fun <T> SharedFlow<T>.fuseFlow(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> =
    if ((capacity == 0 || capacity == -3) && onBufferOverflow == BufferOverflow.SUSPEND) this
    else ChannelFlowOperatorImpl(this, context, capacity, onBufferOverflow)

public fun noOp() {}

// The index is masked with size - 1 to wrap it around the array
internal fun Array<Any?>.getBufferAt(index: Long): Any? = this[(size - 1) and index.toInt()]

/**
 * Masking wraps correctly only when size is a power of two. For example, with size 8, index 10
 * maps to 10 and 7 = 2.
 */
internal fun Array<Any?>.setBufferAt(index: Long, item: Any?) {
    this[(size - 1) and index.toInt()] = item
}

@JvmField
internal val NO_VALUE = Symbol("NO_VALUE")
