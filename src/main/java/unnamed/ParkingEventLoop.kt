/*
 * An event loop tied to one worker thread. It wakes that thread from other threads and hands
 * delayed resumption to a shared scheduler.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlinx.coroutines.P1R

abstract class ParkingEventLoop : EventLoopBase() {

    abstract val thread: Thread

    fun unparkWorker() {
        val workerThread = thread
        val curThread = Thread.currentThread()
        if (curThread != workerThread) {
            // Uses a registered ThreadParkers instance when present, otherwise LockSupport.
            ThreadParkers.current()?.unpark(workerThread) ?: LockSupport.unpark(workerThread)
        }
    }

    open fun scheduleResumeAfterDelay(time: Long, continuation: P1R.Ddv) {
        kotlinx.coroutines.PZU.JSF.aZi(time, continuation)
    }
}
