/*
 * Extends a pending value with calls that complete it normally or with an exception.
 */
package unnamed

public interface CompletableResult<T> : PendingValue<T> {
    public fun complete(value: T): Boolean
    public fun completeWithException(exception: Throwable): Boolean
}
