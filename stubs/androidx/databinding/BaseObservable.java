// Stand-in for androidx data binding's runtime (not served): the base class of the app's beans.
package androidx.databinding;

/**
 * Keeps no property-change callbacks, unlike androidx, which notifies registered listeners.
 */
public class BaseObservable {
    public BaseObservable() {
    }
}
