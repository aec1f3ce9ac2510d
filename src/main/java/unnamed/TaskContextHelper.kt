/*
 * Static helpers around TaskContext: attaching does nothing, the extension exposes the context's
 * handle, and disposeContext disposes a handle.
 */
package unnamed

object TaskContextHelper {
    @JvmStatic
    fun attachTaskContext(context: TaskContext) {
        // no-op
    }

    @JvmStatic
    val TaskContext.taskContext: TaskHandle
        get() = handle

    @JvmStatic
    fun disposeContext(handle: TaskHandle) {
        handle.dispose()
    }
}
