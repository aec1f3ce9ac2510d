// Stand-in for the Flutter engine (a host program, not served). It holds the plugins and plays
// the Dart side of each channel in-process: invokeMethod calls a channel's handler by name with
// arguments and hands its reply back, and listen subscribes to a channel's event stream.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterEngine implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();
    private final FlutterPlugin.FlutterPluginBinding binding;
    private final Plugins plugins = new Plugins();

    public FlutterEngine(Context context) {
        binding = new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), this);
    }

    public class Plugins {
        private final List<FlutterPlugin> added = new ArrayList<>();

        public void add(FlutterPlugin plugin) {
            // Flutter skips a second plugin of the same class. This stub adds the duplicate and
            // attaches it again.
            added.add(plugin);
            plugin.onAttachedToEngine(binding);
        }

        public void removeAll() {
            for (FlutterPlugin plugin : added) {
                plugin.onDetachedFromEngine(binding);
            }
            added.clear();
        }
    }

    public Plugins getPlugins() {
        return plugins;
    }

    public BinaryMessenger getDartExecutor() {
        return this;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) methodHandlers.remove(channel); else methodHandlers.put(channel, handler);
    }

    @Override
    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) streamHandlers.remove(channel); else streamHandlers.put(channel, handler);
    }

    /** Calls method on channel; an unknown channel answers notImplemented. */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        }
    }

    /** Subscribes events to channel's stream; returns false when nothing serves that channel. */
    public boolean listen(String channel, Object arguments, EventChannel.EventSink events) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) return false;
        handler.onListen(arguments, events);
        return true;
    }

    public void destroy() {
        // Only the plugins are detached here. Flutter's destroy also stops the Dart executor and
        // releases the native engine.
        plugins.removeAll();
    }
}
