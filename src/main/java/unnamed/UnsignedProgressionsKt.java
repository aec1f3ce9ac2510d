/*
 * Finds the last value an unsigned progression from a toward b with step c actually reaches,
 * treating ints and longs as unsigned. differenceModulo computes (a mod c − b mod c) mod c with
 * unsigned arithmetic. lastElement uses that to pull b back onto the progression.
 */
package unnamed;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;

public final class UnsignedProgressionsKt {

    public static final int differenceModuloInt(int a, int b, int c) {
        int ac = Integer.remainderUnsigned(a, c);
        int bc = Integer.remainderUnsigned(b, c);
        int compare = Integer.compareUnsigned(ac, bc);
        int diff = UInt.constructorImpl(ac - bc);
        // When ac < bc the raw difference wraps, and adding c brings it into [0, c). For a=1, b=3,
        // c=4: 1 − 3 wraps, and +4 gives 2.
        return compare < 0 ? UInt.constructorImpl(diff + c) : diff;
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    public static final int lastElementInt(int a, int b, int c) {
        if (c > 0) {
            if (Integer.compareUnsigned(a, b) < 0) {
                // For a=1, b=9, c=3: differenceModulo(9,1,3) = 0 − 1 + 3 = 2, so b becomes 7 (the
                // progression is 1, 4, 7).
                b = UInt.constructorImpl(b - differenceModuloInt(b, a, UInt.constructorImpl(c)));
            }
        } else {
            if (c >= 0) {
                // Zero is rejected because the progression would never advance.
                throw new IllegalArgumentException("Step is zero.");
            }
            if (Integer.compareUnsigned(a, b) > 0) {
                // A negative step is negated to form a positive modulus. For a=10, b=2, c=-3:
                // differenceModulo(10,2,3) = 1 − 2 + 3 = 2, so b becomes 4 (the progression is 10,
                // 7, 4).
                b = UInt.constructorImpl(b + differenceModuloInt(a, b, UInt.constructorImpl(-c)));
            }
        }
        return b;
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    public static final long lastElementLong(long a, long b, long c) {
        if (c > 0L) {
            if (Long.compareUnsigned(a, b) < 0) {
                b = ULong.constructorImpl(b - differenceModuloLong(b, a, ULong.constructorImpl(c)));
            }
        } else {
            if (c >= 0L) {
                throw new IllegalArgumentException("Step is zero.");
            }
            if (Long.compareUnsigned(a, b) > 0) {
                b = ULong.constructorImpl(b + differenceModuloLong(a, b, ULong.constructorImpl(-c)));
            }
        }
        return b;
    }

    public static final long differenceModuloLong(long a, long b, long c) {
        long ac = Long.remainderUnsigned(a, c);
        long bc = Long.remainderUnsigned(b, c);
        int compare = Long.compareUnsigned(ac, bc);
        long diff = ULong.constructorImpl(ac - bc);
        return compare < 0 ? ULong.constructorImpl(diff + c) : diff;
    }
}
