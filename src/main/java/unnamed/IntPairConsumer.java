package unnamed;

/**
 * Represents an operation that accepts two int elements as input.
 */
public interface IntPairConsumer {
    /**
     * Performs this operation on the two given int values.
     */
    void accept(int value1, int value2);
}
