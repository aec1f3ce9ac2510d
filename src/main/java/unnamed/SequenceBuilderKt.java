/*
 * Builds lazy iterators from a suspending block. iterator() creates a SequenceBuilderIterator and
 * sets as its next step the value built from the block, with the iterator passed as both extra
 * arguments. sequence() wraps this in an ElementIterable whose iterator() calls iterator(block)
 * again, so each iteration runs the block from its start. The STATE_ fields are int codes 0 to 5
 * that nothing in this class reads.
 */
package unnamed;

import java.util.Iterator;

import kotlin.BuilderInference;
import kotlin.SinceKotlin;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;

import org.jetbrains.annotations.NotNull;

public class SequenceBuilderKt {
    public static final int STATE_FOUR = 4;
    public static final int STATE_FIVE = 5;
    public static final int STATE_ONE = 1;
    public static final int STATE_THREE = 3;
    public static final int STATE_TWO = 2;
    public static final int STATE_ZERO = 0;

    @SinceKotlin(version = "1.3")
    @NotNull
    public static final <T> Iterator<T> iterator(@BuilderInference @NotNull Function2<? super SequenceScope<? super T>, ? super Continuation<? super UnitValue>, ? extends Object> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // A new iterator is made for every call, so iterators never share state.
        SequenceBuilderIterator sequenceBuilderIterator = new SequenceBuilderIterator<>();
        sequenceBuilderIterator.setNextStep(IntrinsicsKt__IntrinsicsJvmKt.Ddv(block, sequenceBuilderIterator, sequenceBuilderIterator));
        return sequenceBuilderIterator;
    }

    @SinceKotlin(version = "1.3")
    @NotNull
    public static final <T> ElementIterable<T> sequence(@BuilderInference @NotNull Function2<? super SequenceScope<? super T>, ? super Continuation<? super UnitValue>, ? extends Object> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // Holds only the block; no elements are produced until iterator() is called.
        return new ElementIterable<T>() {
            @Override
            @NotNull
            public Iterator<T> iterator() {
                return SequenceBuilderKt.iterator(block);
            }
        };
    }
}
