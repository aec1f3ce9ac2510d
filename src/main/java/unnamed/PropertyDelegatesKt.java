/*
 * Lets a supplier act as a read-only property delegate. Both getters ignore the receiver and the
 * property reference and return supplier.invoke(). They differ only in whether the result is
 * annotated non-null or nullable. The supplier and the property reference are checked first.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PropertyDelegatesKt {
    @NotNull
    public static final <T> T getNonNullValue(@NotNull NonNullSupplier<? extends T> supplier, @Nullable Object receiver, @NotNull PropertyRef<?> p) {
        Intrinsics.checkNotNullParameter(supplier, "<this>");
        Intrinsics.checkNotNullParameter(p, "p");
        return supplier.invoke();
    }

    @Nullable
    public static final <T> T getNullableValue(@NotNull NullableSupplier<? extends T> supplier, @Nullable Object receiver, @NotNull PropertyRef<?> p) {
        Intrinsics.checkNotNullParameter(supplier, "<this>");
        Intrinsics.checkNotNullParameter(p, "p");
        return supplier.invoke();
    }
}
