package unnamed;

/**
 * Represents a supplier of int-valued results.
 */
public interface ThrowingIntSupplier {

    /**
     * Gets a result.
     *
     * @return a result
     */
    int getAsInt();


    /**
     * Wrappers that turn a failing delegate into a fixed return value.
     */
    class Fallbacks {
        /**
         * Returns a ThrowingIntSupplier that forwards all operations to the specified delegate
         * returning an error value if the delegate throws any kind of exception.
         * @param delegate The original delegate
         * @param errorValue The error value that is returned if the delegate throws.
         * @return A ThrowingIntSupplier that returns a fallback value if the delegate throws an exception.
         */
        public static ThrowingIntSupplier withFallback(final ThrowingSupplier<Throwable> delegate, final int errorValue) {
            // Each call runs the delegate again, and the result is never cached.
            return new ThrowingIntSupplier() {
                @Override
                public int getAsInt() {
                    // Catches Throwable, so Errors also yield errorValue instead of propagating.
                    try {
                        return delegate.getAsInt();
                    } catch (Throwable t) {
                        return errorValue;
                    }
                }
            };
        }

        /**
         * Returns a ThrowingIntSupplier that forwards all operations to the specified delegate
         * returning zero if the delegate throws any kind of exception.
         * @param delegate The original delegate
         * @return A ThrowingIntSupplier that returns zero if the delegate throws an exception.
         */
        public static ThrowingIntSupplier withZeroFallback(final ThrowingSupplier<Throwable> delegate) {
            // Same as withFallback with an errorValue of 0.
            return withFallback(delegate, 0);
        }
    }
}
