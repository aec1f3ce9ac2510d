/*
 * Exposes one shared scheduler dispatcher sized from SchedulerDefaults; its close() always throws,
 * so only forceClose() reaches the base close().
 */
package unnamed

internal object DefaultDispatcher : SchedulerCoroutineDispatcher(
    SchedulerDefaults.corePoolSize,
    SchedulerDefaults.maxPoolSize,
    SchedulerDefaults.idleWorkerKeepAliveNs,
    "DefaultDispatcher"
) {

    override fun close() {
        throw UnsupportedOperationException("Dispatchers.Default cannot be closed")
    }

    // Closes the underlying dispatcher, bypassing the guard in close()
    fun forceClose() {
        super.close()
    }

    override fun toString(): String = "Dispatchers.Default"
}
