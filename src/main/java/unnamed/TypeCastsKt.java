/*
 * Implements checked casts and type tests for collections and function objects. Plain as* methods
 * cast directly and rethrow a failing ClassCastException with its stack trace sanitized.
 * asMutable* and *OrThrow methods first reject objects that carry MutableMarker without the
 * matching collection marker, then delegate to the plain cast. is* methods apply the same marker
 * rule but return false instead of throwing, and arityOf feeds isFunctionOfArity for the function
 * casts.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public class TypeCastsKt {
    /**
     * Returns the parameter count of a function object. ArityFunction reports its own; otherwise
     * the first matching interface from Callback0 (0) up to Function22 (22) decides, in that
     * order, so an object implementing both Function1 and Function2 reports 1.
     */
    public static int arityOf(Object obj) {
        if (obj instanceof ArityFunction) {
            return ((ArityFunction) obj).getArity();
        }
        if (obj instanceof Callback0) {
            return 0;
        }
        if (obj instanceof Function1) {
            return 1;
        }
        if (obj instanceof Function2) {
            return 2;
        }
        if (obj instanceof Function3) {
            return 3;
        }
        if (obj instanceof Function4) {
            return 4;
        }
        if (obj instanceof Function5) {
            return 5;
        }
        if (obj instanceof Function6) {
            return 6;
        }
        if (obj instanceof Function7) {
            return 7;
        }
        if (obj instanceof Function8) {
            return 8;
        }
        if (obj instanceof Function9) {
            return 9;
        }
        if (obj instanceof Function10) {
            return 10;
        }
        if (obj instanceof Function11) {
            return 11;
        }
        if (obj instanceof Function12) {
            return 12;
        }
        if (obj instanceof Function13) {
            return 13;
        }
        if (obj instanceof Function14) {
            return 14;
        }
        if (obj instanceof Function15) {
            return 15;
        }
        if (obj instanceof Function16) {
            return 16;
        }
        if (obj instanceof Function17) {
            return 17;
        }
        if (obj instanceof Function18) {
            return 18;
        }
        if (obj instanceof Function19) {
            return 19;
        }
        if (obj instanceof Function20) {
            return 20;
        }
        if (obj instanceof Function21) {
            return 21;
        }
        // An object implementing none of these, including null, gets -1, so isFunctionOfArity
        // fails for it unless -1 is asked for.
        return obj instanceof Function22 ? 22 : -1;
    }

    public static Iterable asIterable(Object obj) {
        try {
            // A null argument casts successfully and is returned as null; only a non-null object
            // of the wrong type throws.
            return (Iterable) obj;
        } catch (ClassCastException e) {
            // throwWithStack always throws; the throw keyword here only tells the compiler that
            // this path ends.
            throw throwWithStack(e);
        }
    }

    public static Iterable asMutableIterable(Object obj) {
        // Rejects objects flagged with MutableMarker but lacking IterableMarker, even when they
        // implement Iterable; objects without MutableMarker go straight to the plain cast.
        if ((obj instanceof MutableMarker) && !(obj instanceof IterableMarker)) {
            // throwClassCastError throws, so asIterable is reached only when the marker check
            // passes.
            throwClassCastError(obj, "kotlin.collections.MutableIterable");
        }
        return asIterable(obj);
    }

    public static Object castToArity(Object obj, int i, String str) {
        // null passes unchecked; a non-null object must be a FunctionBase of arity i, or the
        // caller's message is thrown.
        if (obj != null && !isFunctionOfArity(obj, i)) {
            throwClassCast(str);
        }
        return obj;
    }

    public static void throwClassCastError(Object obj, String str) {
        // Example: an object of class a.B yields "a.B cannot be cast to
        // kotlin.collections.MutableSet", and a null object yields "null cannot be cast to"
        // followed by the target.
        throwClassCast((obj == null ? "null" : obj.getClass().getName()) + " cannot be cast to " + str);
    }

    public static Collection asMutableCollection(Object obj) {
        // Uses the same marker rule as asMutableIterable, with CollectionMarker as the required
        // marker.
        if ((obj instanceof MutableMarker) && !(obj instanceof CollectionMarker)) {
            throwClassCastError(obj, "kotlin.collections.MutableCollection");
        }
        return asCollection(obj);
    }

    public static Iterator asIterator(Object obj) {
        try {
            return (Iterator) obj;
        } catch (ClassCastException e) {
            throw throwWithStack(e);
        }
    }

    public static ListIterator asListIterator(Object obj) {
        try {
            return (ListIterator) obj;
        } catch (ClassCastException e) {
            throw throwWithStack(e);
        }
    }

    public static Iterable asIterableOrThrow(Object obj, String str) {
        // Works like asMutableIterable but throws the caller's message instead of building one
        // from the class name.
        if ((obj instanceof MutableMarker) && !(obj instanceof IterableMarker)) {
            throwClassCast(str);
        }
        return asIterable(obj);
    }

    public static Set asMutableSet(Object obj) {
        if ((obj instanceof MutableMarker) && !(obj instanceof SetMarker)) {
            throwClassCastError(obj, "kotlin.collections.MutableSet");
        }
        return asSet(obj);
    }

    public static Map.Entry asMapEntry(Object obj) {
        try {
            return (Map.Entry) obj;
        } catch (ClassCastException e) {
            throw throwWithStack(e);
        }
    }

    public static Collection asCollectionOrThrow(Object obj, String str) {
        if ((obj instanceof MutableMarker) && !(obj instanceof CollectionMarker)) {
            throwClassCast(str);
        }
        return asCollection(obj);
    }

    public static Map asMap(Object obj) {
        try {
            return (Map) obj;
        } catch (ClassCastException e) {
            throw throwWithStack(e);
        }
    }

    public static Set asSetOrThrow(Object obj, String str) {
        if ((obj instanceof MutableMarker) && !(obj instanceof SetMarker)) {
            throwClassCast(str);
        }
        return asSet(obj);
    }

    public static Collection asCollection(Object obj) {
        try {
            return (Collection) obj;
        } catch (ClassCastException e) {
            throw throwWithStack(e);
        }
    }

    public static Map asMutableMap(Object obj) {
        // Example: an object implementing Map and MutableMarker but not MapMarker fails here, even
        // though a plain Map cast would succeed.
        if ((obj instanceof MutableMarker) && !(obj instanceof MapMarker)) {
            throwClassCastError(obj, "kotlin.collections.MutableMap");
        }
        return asMap(obj);
    }

    public static Map asMapOrThrow(Object obj, String str) {
        if ((obj instanceof MutableMarker) && !(obj instanceof MapMarker)) {
            throwClassCast(str);
        }
        return asMap(obj);
    }

    public static Iterator asMutableIterator(Object obj) {
        if ((obj instanceof MutableMarker) && !(obj instanceof IteratorMarker)) {
            throwClassCastError(obj, "kotlin.collections.MutableIterator");
        }
        return asIterator(obj);
    }

    public static List asMutableList(Object obj) {
        if ((obj instanceof MutableMarker) && !(obj instanceof ListMarker)) {
            throwClassCastError(obj, "kotlin.collections.MutableList");
        }
        return asList(obj);
    }

    public static Object castToFunction(Object obj, int i) {
        // Unlike castToArity, the message names the class of obj through throwClassCastError.
        if (obj != null && !isFunctionOfArity(obj, i)) {
            // Example: i of 2 names kotlin.jvm.functions.Function2 as the target in the message.
            throwClassCastError(obj, "kotlin.jvm.functions.Function" + i);
        }
        return obj;
    }

    public static Iterator asIteratorOrThrow(Object obj, String str) {
        if ((obj instanceof MutableMarker) && !(obj instanceof IteratorMarker)) {
            throwClassCast(str);
        }
        return asIterator(obj);
    }

    public static List asList(Object obj) {
        try {
            return (List) obj;
        } catch (ClassCastException e) {
            throw throwWithStack(e);
        }
    }

    public static Set asSet(Object obj) {
        try {
            return (Set) obj;
        } catch (ClassCastException e) {
            throw throwWithStack(e);
        }
    }

    public static List asListOrThrow(Object obj, String str) {
        if ((obj instanceof MutableMarker) && !(obj instanceof ListMarker)) {
            throwClassCast(str);
        }
        return asList(obj);
    }

    public static ListIterator asListIteratorOrThrow(Object obj, String str) {
        // ListIterator checks use ListIteratorMarker, which is separate from IteratorMarker.
        if ((obj instanceof MutableMarker) && !(obj instanceof ListIteratorMarker)) {
            throwClassCast(str);
        }
        return asListIterator(obj);
    }

    public static ListIterator asMutableListIterator(Object obj) {
        if ((obj instanceof MutableMarker) && !(obj instanceof ListIteratorMarker)) {
            throwClassCastError(obj, "kotlin.collections.MutableListIterator");
        }
        return asListIterator(obj);
    }

    public static Map.Entry asMutableMapEntry(Object obj) {
        // Entries are checked against the nested MapMarker.MapEntryMarker, not MapMarker itself.
        if ((obj instanceof MutableMarker) && !(obj instanceof MapMarker.MapEntryMarker)) {
            throwClassCastError(obj, "kotlin.collections.MutableMap.MutableEntry");
        }
        return asMapEntry(obj);
    }

    public static Map.Entry asMapEntryOrThrow(Object obj, String str) {
        if ((obj instanceof MutableMarker) && !(obj instanceof MapMarker.MapEntryMarker)) {
            throwClassCast(str);
        }
        return asMapEntry(obj);
    }

    public static boolean isIterator(Object obj) {
        // Unlike the as* casts, every is* test returns false for null, because instanceof is false
        // for null.
        return (obj instanceof Iterator) && (!(obj instanceof MutableMarker) || (obj instanceof IteratorMarker));
    }

    public static boolean isListIterator(Object obj) {
        return (obj instanceof ListIterator) && (!(obj instanceof MutableMarker) || (obj instanceof ListIteratorMarker));
    }

    public static boolean isCollection(Object obj) {
        return (obj instanceof Collection) && (!(obj instanceof MutableMarker) || (obj instanceof CollectionMarker));
    }

    public static boolean isMap(Object obj) {
        return (obj instanceof Map) && (!(obj instanceof MutableMarker) || (obj instanceof MapMarker));
    }

    public static void throwClassCast(String str) {
        // Always ends by throwing; it never returns normally.
        throw throwWithStack(new ClassCastException(str));
    }

    public static boolean isFunctionOfArity(Object obj, int i) {
        // FunctionBase is also required, so an object implementing Function1 but not FunctionBase
        // fails even though arityOf gives 1.
        return (obj instanceof FunctionBase) && arityOf(obj) == i;
    }

    public static <T extends Throwable> T withStackTrace(T t) {
        // Passes this class's name to Intrinsics.sanitizeStackTrace and returns its result typed
        // as the input throwable.
        return Intrinsics.sanitizeStackTrace(t, TypeCastsKt.class.getName());
    }

    public static boolean isSet(Object obj) {
        return (obj instanceof Set) && (!(obj instanceof MutableMarker) || (obj instanceof SetMarker));
    }

    public static boolean isMapEntry(Object obj) {
        return (obj instanceof Map.Entry) && (!(obj instanceof MutableMarker) || (obj instanceof MapMarker.MapEntryMarker));
    }

    public static boolean isList(Object obj) {
        return (obj instanceof List) && (!(obj instanceof MutableMarker) || (obj instanceof ListMarker));
    }

    public static boolean isIterable(Object obj) {
        // Example: an Iterable without MutableMarker passes; one with MutableMarker passes only if
        // it also carries IterableMarker.
        return (obj instanceof Iterable) && (!(obj instanceof MutableMarker) || (obj instanceof IterableMarker));
    }

    public static ClassCastException throwWithStack(ClassCastException classCastException) {
        // It is declared to return the exception so that callers can write throw
        // throwWithStack(e), but it always throws itself.
        throw withStackTrace(classCastException);
    }
}
