/*
 * Sums iterables of unsigned ULong, UByte, UShort and UInt values. Each loop reads an element's
 * raw bits with getData and passes the running total through ULong.create or UInt.create; an empty
 * iterable gives 0.
 */
package unnamed;

import java.util.Iterator;

import kotlin.ExperimentalUnsignedTypes;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;
import kotlin.jvm.JvmName;

import org.jetbrains.annotations.NotNull;

public class UnsignedSumsKt {

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = {ExperimentalUnsignedTypes.class})
    @JvmName(name = "sumOfULong")
    public static final long sumOfULong(@NotNull ElementIterable<ULong> elementIterable) {
        Intrinsics.checkNotNullParameter(elementIterable, "<this>");
        long sum = 0;
        for (Iterator<ULong> iterator = elementIterable.iterator(); iterator.hasNext(); ) {
            // Java long addition wraps modulo 2^64 before ULong.create receives the sum.
            sum = ULong.create(sum + iterator.next().getData());
        }
        return sum;
    }

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = {ExperimentalUnsignedTypes.class})
    @JvmName(name = "sumOfUByte")
    public static final int sumOfUByte(@NotNull ElementIterable<UByte> elementIterable) {
        Intrinsics.checkNotNullParameter(elementIterable, "<this>");
        int sum = 0;
        for (Iterator<UByte> iterator = elementIterable.iterator(); iterator.hasNext(); ) {
            // Masking with 0xff undoes sign extension, so a stored byte of -56 adds 200 rather
            // than -56. Example: elements 200 and 100 sum to 300, which fits in an int.
            sum = UInt.create(sum + UInt.create(iterator.next().getData() & 0xff));
        }
        return sum;
    }

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = {ExperimentalUnsignedTypes.class})
    @JvmName(name = "sumOfUShort")
    public static final int sumOfUShort(@NotNull ElementIterable<UShort> elementIterable) {
        Intrinsics.checkNotNullParameter(elementIterable, "<this>");
        int sum = 0;
        for (Iterator<UShort> iterator = elementIterable.iterator(); iterator.hasNext(); ) {
            // 0xffff does the same for shorts, so a stored -1 adds 65535.
            sum = UInt.create(sum + UInt.create(iterator.next().getData() & 0xffff));
        }
        return sum;
    }

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = {ExperimentalUnsignedTypes.class})
    @JvmName(name = "sumOfUInt")
    public static final int sumOfUInt(@NotNull ElementIterable<UInt> elementIterable) {
        Intrinsics.checkNotNullParameter(elementIterable, "<this>");
        int sum = 0;
        Iterator<UInt> iterator = elementIterable.iterator();
        while (iterator.hasNext()) {
            // UInt data is already 32 bits, so no mask is needed; int addition wraps modulo 2^32.
            sum = UInt.create(sum + iterator.next().getData());
        }
        return sum;
    }
}
