/*
 * Abstract hooks: a readiness test on an input, and the collector continuations to create for it.
 */
package unnamed

abstract class FlowCollectHelper<F> {
    abstract fun isReady(f: F): Boolean

    abstract fun createCollectors(f: F): Array<TaskContinuation<Unit>>
}
