/*
 * Tests whether an object equals one fixed ComponentName, and combines itself with other
 * predicates through the PredicateUtilsKt helpers.
 */
package unnamed;

import android.content.ComponentName;

import androidx.core.util.Predicate;

public final class ComponentNamePredicate implements Predicate {
   public final ComponentName componentName;

   public ComponentNamePredicate(ComponentName name) {
      this.componentName = name;
   }

   @Override
   public final boolean test(Object o) {
      // The cast lets null through, and equals(null) then gives false; any other non-ComponentName
      // argument throws ClassCastException.
      return this.componentName.equals((ComponentName) o);
   }

   @Override
   public Predicate and(Predicate other) {
      return PredicateUtilsKt.and(this, other);
   }

   @Override
   public Predicate negate() {
      return PredicateUtilsKt.negate(this);
   }

   @Override
   public Predicate or(Predicate other) {
      return PredicateUtilsKt.or(this, other);
   }
}
