// Stand-in for the Flutter engine's messenger (a host program, not served): channels register
// their handlers by name, and the engine routes calls and event listeners to them in-process.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /**
     * Flutter's BinaryMessenger has no such method. Channels there register binary message
     * handlers.
     */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void setStreamHandler(String channel, EventChannel.StreamHandler handler);
}
