/*
 * Adapts PredicateUtilsKt helpers to the androidx Predicate interface, delegating the test and the
 * and, or and negate combinators.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class PredicateAdapter implements Predicate {
    @Override
    public Predicate and(Predicate predicate) {
        return PredicateUtilsKt.and(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // Only the argument decides the result; this instance carries no state.
        return PredicateUtilsKt.matches(obj);
    }

    @Override
    public Predicate negate() {
        return PredicateUtilsKt.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateUtilsKt.or(this, predicate);
    }
}
