/*
 * A base coroutine that is also its own job and continuation. Its context is the parent context
 * plus itself. resumeWith turns a Result into a job state, and z sends the final state to
 * onSuccess or onFailed.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineContextKt
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.JobSupport

@InternalCoroutinesApi
abstract class ScopedCoroutine<T>(
    parentContext: CoroutineContext,
    initParentJob: Boolean,
    active: Boolean
) : JobSupport(active), CoroutineJob, TaskContinuation<T>, ScopeProvider {

    init {
        // Links to the parent's job only when asked to; otherwise the coroutine is not tied to a
        // parent.
        if (initParentJob) i(parentContext[CoroutineJob.Key])
    }

    public final override val context: CoroutineContext = parentContext.plus(this)
    public override val coroutineContext: CoroutineContext get() = context

    final override fun z(state: Any?) {
        // A FailedState goes to onFailed with its handled flag. Any other state is cast unchecked
        // to T.
        if (state is FailedState)
            onFailed(state.cause, state.isHandled())
        else
            onSuccess(state as T)
    }

    open fun onSuccess(value: T) {}
    open fun onFailed(cause: Throwable, isCancellation: Boolean) {}

    public final override fun resumeWith(result: Result<T>) {
        val state = r(CompletionStates.toState(result))
        // While children are still pending, afterResume is skipped.
        if (state === JobStates.WAITING_CHILDREN) return
        afterResume(state)
    }

    open fun afterResume(state: Any?) {
        hUi(state)
    }

    override fun t(): String {
        val name = CoroutineContextKt.PZU(context) ?: return super.t()
        // A context name "io" gives "\"io\":" followed by the base string; an unnamed context
        // gives the base string alone.
        return "\"" + name + "\":" + super.t()
    }

    override fun Ddv(): Boolean = super.Ddv()

    fun <R> startCoroutine(
        start: CoroutineStart,
        receiver: R,
        block: SuspendBlock<R, TaskContinuation<T>, Any?>
    ) {
        // Invokes the start strategy with the block, the receiver and this coroutine as the
        // completion.
        start(block, receiver, this)
    }

    final override fun h(exception: Throwable) {
        ExceptionHandling.handle(context, exception)
    }

    override fun Zi3(): String = ClassNames.simpleNameOf(this) + " was cancelled"
}
