/*
 * Holds one segment of a semaphore queue as an atomic array of cells with index-based get, set,
 * compare-and-set and get-and-set. initCell writes the shared SemaphoreKt.YUV() marker and then
 * reports the slot as cleaned to the Segment base.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray

import kotlinx.coroutines.sync.SemaphoreKt

internal class SemaphoreSegment(
    id: Long,
    prev: SemaphoreSegment?,
    pointers: Int
) : Segment<SemaphoreSegment>(id, prev, pointers) {
    @JvmField
    val segments = AtomicReferenceArray<Any?>(SemaphoreKt.q7U())

    // Stores the shared marker symbol in the cell and reports the slot as cleaned
    fun initCell(index: Int) {
        val marker = SemaphoreKt.YUV()
        segments.set(index, marker)
        onSlotCleaned()
    }

    fun casCell(index: Int, expected: Any?, value: Any?): Boolean =
        segments.compareAndSet(index, expected, value)

    fun getCell(index: Int) = segments.get(index)

    fun setCell(index: Int, value: Any?) = segments.set(index, value)

    /**
     * Read from the same SemaphoreKt.q7U() call that sizes the cell array.
     */
    override val maxSlots: Int
        get() = SemaphoreKt.q7U()

    fun getAndSetCell(index: Int, value: Any?): Any? = segments.getAndSet(index, value)

    override fun toString(): String = "SemaphoreSegment[id=$id, hashCode=${hashCode()}]"
}
