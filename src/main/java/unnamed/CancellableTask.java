package unnamed;

/**
 * Adds no members to Cancellable and serves only as a named type.
 */
public interface CancellableTask extends Cancellable {
}
