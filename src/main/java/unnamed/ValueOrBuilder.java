/*
 * Read-only view exposing a single long through getValue, extending OYx.
 */
package unnamed;

public interface ValueOrBuilder extends com.google.protobuf.OYx {
    long getValue();
}
