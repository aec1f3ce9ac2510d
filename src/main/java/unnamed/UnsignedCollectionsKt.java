/*
 * Sums and array conversions for collections of boxed unsigned values. Each sum unboxes every
 * element, widens bytes and shorts to their unsigned int value by masking, and adds with wrapping
 * two's-complement arithmetic. The result therefore overflows modulo 2^32 or 2^64, as unsigned
 * addition does. Each conversion allocates a primitive array sized by collection.size() and fills
 * it in iteration order.
 */
package unnamed;

import java.util.Collection;

import kotlin.ExperimentalUnsignedTypes;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;
import kotlin.jvm.JvmName;

import org.jetbrains.annotations.NotNull;

public class UnsignedCollectionsKt {

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    @JvmName(name = "sumOfULong")
    public static final long sumOfULong(@NotNull Iterable<ULong> iterable) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        long sum = 0L;
        for (ULong uLong : iterable) {
            // Addition wraps: summing ULong.MAX_VALUE (bits of -1L) and 1 gives 0.
            sum = ULong.constructorImpl(sum + uLong.unboxImpl());
        }
        return sum;
    }

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    @JvmName(name = "sumOfUByte")
    public static final int sumOfUByte(@NotNull Iterable<UByte> iterable) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        int sum = 0;
        for (UByte uByte : iterable) {
            // The mask yields the unsigned byte value. A UByte of 255 is stored as byte -1 and is
            // added as 255, not -1.
            sum = UInt.constructorImpl(sum + UInt.constructorImpl(uByte.unboxImpl() & 0xff));
        }
        return sum;
    }

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    @JvmName(name = "sumOfUShort")
    public static final int sumOfUShort(@NotNull Iterable<UShort> iterable) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        int sum = 0;
        for (UShort uShort : iterable) {
            // The mask yields the unsigned short value. Stored short -1 is added as 65535.
            sum = UInt.constructorImpl(sum + UInt.constructorImpl(uShort.unboxImpl() & 0xffff));
        }
        return sum;
    }

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    @JvmName(name = "sumOfUInt")
    public static final int sumOfUInt(@NotNull Iterable<UInt> iterable) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        int sum = 0;
        for (UInt uInt : iterable) {
            // The result is an unsigned bit pattern. For example, a sum of 3,000,000,000 reads as
            // -1,294,967,296 when treated as a signed int.
            sum = UInt.constructorImpl(sum + uInt.unboxImpl());
        }
        return sum;
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @NotNull
    public static final byte[] toUByteArray(@NotNull Collection<UByte> collection) {
        Intrinsics.checkNotNullParameter(collection, "<this>");
        // The length comes from size(), and elements are written at indices 0, 1, 2, and so on in
        // iteration order.
        byte[] result = UByteArray.constructorImpl(collection.size());
        int index = 0;
        for (UByte uByte : collection) {
            UByteArray.set(result, index, uByte.unboxImpl());
            index++;
        }
        return result;
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @NotNull
    public static final long[] toULongArray(@NotNull Collection<ULong> collection) {
        Intrinsics.checkNotNullParameter(collection, "<this>");
        long[] result = ULongArray.constructorImpl(collection.size());
        int index = 0;
        for (ULong uLong : collection) {
            ULongArray.set(result, index, uLong.unboxImpl());
            index++;
        }
        return result;
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @NotNull
    public static final int[] toUIntArray(@NotNull Collection<UInt> collection) {
        Intrinsics.checkNotNullParameter(collection, "<this>");
        int[] result = UIntArray.constructorImpl(collection.size());
        int index = 0;
        for (UInt uInt : collection) {
            UIntArray.set(result, index, uInt.unboxImpl());
            index++;
        }
        return result;
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @NotNull
    public static final short[] toUShortArray(@NotNull Collection<UShort> collection) {
        Intrinsics.checkNotNullParameter(collection, "<this>");
        short[] result = UShortArray.constructorImpl(collection.size());
        int index = 0;
        for (UShort uShort : collection) {
            UShortArray.set(result, index, uShort.unboxImpl());
            index++;
        }
        return result;
    }
}
