/*
 * Attaches, replaces or strips the abbreviation carried on a KType. replaceAbbreviation does the
 * wrapping, and the other methods read an abbreviation from an origin, optionally transform it,
 * and pass it on.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TypeAbbreviationsKt {
    @NotNull
    public static final KType replaceAbbreviation(@NotNull KType type, @Nullable TypeOrigin typeOrigin) {
        KType result;
        Intrinsics.checkNotNullParameter(type, "<this>");
        // Nested AbbreviatedType layers are peeled off first, so the wrapping below never applies
        // to an AbbreviatedType.
        if (type instanceof AbbreviatedType) {
            return replaceAbbreviation(((AbbreviatedType) type).getOrigin(), typeOrigin);
        }
        // A null origin returns the bare type with any abbreviation removed; an origin equal to
        // the type adds nothing.
        if (typeOrigin == null || Intrinsics.areEqual(typeOrigin, type)) {
            return type;
        }
        // PlainType is tested before BaseType, so a type that matches both gets a NullableWrapper.
        if (type instanceof PlainType) {
            result = new NullableWrapper((PlainType) type, typeOrigin);
        } else if (type instanceof BaseType) {
            result = new NullableBaseType((BaseType) type, typeOrigin);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return result;
    }

    @NotNull
    public static final KType transformAbbreviation(@NotNull KType type, @NotNull TypeOrigin origin, @NotNull Function1<? super TypeOrigin, ? extends TypeOrigin> transform) {
        TypeOrigin transformed;
        Intrinsics.checkNotNullParameter(type, "<this>");
        Intrinsics.checkNotNullParameter(origin, "origin");
        Intrinsics.checkNotNullParameter(transform, "transform");
        // transform runs only when origin has an abbreviation; otherwise null reaches
        // replaceAbbreviation and strips the abbreviation.
        TypeOrigin abbreviation = getAbbreviation(origin);
        if (abbreviation != null) {
            transformed = transform.invoke(abbreviation);
        } else {
            transformed = null;
        }
        return replaceAbbreviation(type, transformed);
    }

    @Nullable
    public static final TypeOrigin getAbbreviation(@NotNull TypeOrigin typeOrigin) {
        Intrinsics.checkNotNullParameter(typeOrigin, "<this>");
        if (typeOrigin instanceof AbbreviatedType) {
            return ((AbbreviatedType) typeOrigin).getAbbreviation();
        }
        return null;
    }

    @NotNull
    public static final KType copyAbbreviation(@NotNull KType type, @NotNull TypeOrigin origin) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        Intrinsics.checkNotNullParameter(origin, "origin");
        // Carries origin's abbreviation over unchanged, or strips the type's own abbreviation when
        // origin has none.
        return replaceAbbreviation(type, getAbbreviation(origin));
    }
}
