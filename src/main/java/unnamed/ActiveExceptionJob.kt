/*
 * A coroutine of UnitType whose override of g passes each exception it receives to
 * handleCoroutineException.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal open class ActiveExceptionJob(
    parentContext: CoroutineContext,
    active: Boolean
) : AbstractCoroutine<UnitType>(parentContext, true, active) {
    /**
     * Always returns true after handing the exception on, together with this coroutine's context.
     */
    override fun g(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
}
