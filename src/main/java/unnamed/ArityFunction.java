/*
 * Lets a function object report its own parameter count to arityOf.
 */
package unnamed;

import kotlin.jvm.internal.FunctionBase;

public interface ArityFunction<R> extends FunctionBase<R> {
    int getArity();
}
