package unnamed

import kotlin.jvm.JvmInline

/**
 * Represents either reference to the [Segment] or `CLOSED` sentinel.
 */
@JvmInline
internal value class SegmentOrClosed<S : Segment<S>>(private val value: Any?) {
    /**
     * Identity comparison against the sentinel, never equals.
     */
    val isClosed: Boolean get() = value === Symbols.closed
    @Suppress("UNCHECKED_CAST")
    val segment: S
        get() =
            when {
                // Reading segment on a closed value throws IllegalStateException; check isClosed
                // first.
                value === Symbols.closed -> error("Does not contain segment")
                else -> value as S
            }
}
