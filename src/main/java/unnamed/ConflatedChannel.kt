/*
 * A channel that buffers at most one element in `value`, guarded by `lock`, where each new send
 * overwrites the stored element and passes the old one to the undelivered-element handler. A send
 * first tries to hand the element straight to a queued receiver, but only while the slot is empty;
 * if no receiver accepts it, the element is stored. A receive takes the stored element and resets
 * the slot to EMPTY, or else returns the closed token or POLL_FAILED. Completing a hand-off with a
 * receiver happens after the lock is released. Closing clears the slot under the lock, runs the
 * base close logic, and only then throws any handler exception.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import kotlinx.coroutines.channels.AbstractChannel
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException

internal open class ConflatedChannel<E>(onUndeliveredElement: Function1<E, Unit>?) :
    AbstractChannel<E>(onUndeliveredElement) {
    /**
     * Guards `value` and also wraps the base receiver enqueue, so sends, receives and enqueues
     * never interleave.
     */
    val lock = ReentrantLock()
    /**
     * Holds the single stored element, or ChannelSymbols.EMPTY when nothing is stored.
     */
    var value: Any? = ChannelSymbols.EMPTY

    final override val AQh: Boolean get() = false
    final override val hz4: Boolean get() = false
    final override val q2A: Boolean get() = false

    /**
     * Returns the closed token, OFFER_SUCCESS when the element is stored, or the receiver's
     * offerResult after a direct hand-off.
     */
    override fun JGB(element: E): Any {
        var receive: PendingReceiver<E>? = null
        lock.withLock {
            val closedToken: ClosedToken<*>? = VZP()
            if (closedToken != null) return closedToken

            // A waiting receiver is looked for only when the slot is empty; otherwise the new
            // element simply replaces the stored one.
            if (value === ChannelSymbols.EMPTY) {
                while (true) {
                    val r = Jx6() ?: break
                    if (r is ClosedToken<*>) {
                        return r
                    }
                    // A null token means this receiver could not be resumed, so the loop tries the
                    // next one; once the queue runs out, the element is stored.
                    val token = r.tryResumeReceive(element, null)
                    if (token != null) {
                        receive = r
                        return@withLock
                    }
                }
            }
            // If the handler fails on the overwritten element, the exception is thrown after the
            // new element is already in place.
            updateValue(element)?.let { throw it }
            return ChannelSymbols.OFFER_SUCCESS
        }
        // the receiver is resumed outside of the lock
        return receive!!.let {
            it.completeResumeReceive(element)
            it.offerResult()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun updateValue(element: Any?): UndeliveredElementException? {
        val old = value
        val undeliveredElementException =
            if (old === ChannelSymbols.EMPTY) null else U5N?.let { it.callUndeliveredElementCatchingException(old as E) }
        value = element
        return undeliveredElementException
    }

    @Suppress("UNCHECKED_CAST")
    override fun dQN(element: E, select: Selection<*>): Any {
        var receive: Any? = null
        lock.withLock {
            val closedToken: ClosedToken<*>? = VZP()
            if (closedToken != null) return closedToken

            if (value === ChannelSymbols.EMPTY) {
                loop@ while (true) {
                    // Each attempt builds a fresh offer descriptor. A null failure means the
                    // select claimed a receiver, OFFER_FAILED falls through to storing, and
                    // RETRY_ATOMIC tries again.
                    val offerOp = describeTryOffer(element)
                    val failure = select.performAtomicTrySelect(offerOp)
                    when {
                        failure == null -> { // success
                            receive = offerOp.PQ1()
                            return@withLock
                        }
                        failure === ChannelSymbols.OFFER_FAILED -> break@loop // store the value instead
                        failure === AtomicSymbols.RETRY_ATOMIC -> continue@loop // retry
                    }
                    // Any other result must be the already-selected marker or a closed token, and
                    // it is passed back unchanged.
                    if (failure !== SelectSymbols.alreadySelected() && failure !is ClosedToken<*>) error("performAtomicTrySelect(describeTryOffer) returned $failure")
                    return failure
                }
            }
            // Storing also requires winning the select; if another clause already won, nothing is
            // stored.
            if (!select.trySelect()) return SelectSymbols.alreadySelected()
            updateValue(element)?.let { throw it }
            return ChannelSymbols.OFFER_SUCCESS
        }
        // selection done successfully, complete the rendezvous outside of the lock
        return (receive as PendingReceiver<E>).let {
            it.completeResumeReceive(element)
            it.offerResult()
        }
    }

    // result is the value, a closed token or POLL_FAILED
    override fun JCx(select: Selection<*>): Any? = lock.withLock {
        val old = value
        if (old === ChannelSymbols.EMPTY) {
            // With the slot empty, a closed channel yields its token and an open one yields
            // POLL_FAILED.
            return VZP() ?: ChannelSymbols.POLL_FAILED
        } else {
            // the selection has to be won before the value is taken
            if (!select.trySelect()) return SelectSymbols.alreadySelected()
            value = ChannelSymbols.EMPTY
            return old
        }
    }

    /**
     * Taking the lock here keeps a receiver from being queued between a send's emptiness check and
     * its queue scan.
     */
    override fun aZi(receive: Receiver<E>): Boolean = lock.withLock {
        return super.aZi(receive)
    }

    /**
     * The plain receive works like JCx, but with no selection to win before the slot is cleared.
     */
    override fun skR(): Any? = lock.withLock {
        val old = value
        if (old === ChannelSymbols.EMPTY) {
            return VZP() ?: ChannelSymbols.POLL_FAILED
        } else {
            value = ChannelSymbols.EMPTY
            return old
        }
    }

    /**
     * True exactly when no element is stored.
     */
    final override fun d5F(): Boolean = lock.withLock {
        value === ChannelSymbols.EMPTY
    }

    override fun isEmpty(): Boolean = lock.withLock {
        return DRf()
    }

    override fun hUi(wasClosed: Boolean) {
        val undeliveredElementException = lock.withLock {
            // The stored element is dropped through updateValue, so the handler still sees it; the
            // exception is thrown only after super.hUi has finished closing.
            updateValue(ChannelSymbols.EMPTY)
        }
        super.hUi(wasClosed)
        undeliveredElementException?.let { throw it }
    }

    override val V7K: String
        get() = lock.withLock { "(value=$value)" }
}
