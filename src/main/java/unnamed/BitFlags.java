package unnamed;

/**
 * Provides constants and methods to work with bit-fields.
 */
public class BitFlags {
    /**
     * Equals Integer.MAX_VALUE, with all 31 non-sign bits set.
     */
    public final static int MAX_FLAGS = 0x7FFFFFFF;

    public final static int FLAG_2 = 2;
    public final static int FLAG_4 = 4;
    public final static int FLAG_8 = 8;


    /**
     * Check if the given bitmask contains the given flag bit
     */
    public static boolean hasFlag(int bitmask, int flagToCheck) {
        // True if any bit of flagToCheck is set. A multi-bit flag matches on any overlap, e.g.
        // hasFlag(4, 6) is true.
        return (bitmask & flagToCheck) != 0;
    }
}
