/*
 * Converts a short to a char by its 16-bit pattern.
 */
package unnamed;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;
import kotlin.internal.InlineOnly;

public final class UShortKt {

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = {ExperimentalStdlibApi.class})
    @InlineOnly
    public static final char shortToChar(short s) {
        // Example: (short) -1 becomes char 0xFFFF, value 65535.
        return (char) (s & 0xffff);
    }
}
