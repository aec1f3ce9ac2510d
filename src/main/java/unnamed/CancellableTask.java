/*
 * Marker type for tasks cancellable through RxJava's Cancellable cancel() method.
 */
package unnamed;

import io.reactivex.functions.Cancellable;

public interface CancellableTask extends Cancellable {
}
