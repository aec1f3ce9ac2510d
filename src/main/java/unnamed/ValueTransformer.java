/*
 * Combines ValueInput of T and ValueOutput of R into one type with no members of its own.
 */
package unnamed;

public interface ValueTransformer<T, R> extends ValueInput<T>, ValueOutput<R> {

}
