package bridge;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Flutter method channel between MainActivity and the app's Dart side, which is
 * not part of this project. Calls from the Dart side go to the handler through call(); the calls
 * that invokeMethod sends to the Dart side are kept in order in sentCalls.
 */
public final class WidgetBridge {
    /** Handles one call from the Dart side and answers it through result. */
    public interface CallHandler {
        void onMethodCall(String method, ResultCallback result);
    }

    public final String name;
    public final List<String> sentCalls = new ArrayList<>();
    private CallHandler handler;

    public WidgetBridge(String name) {
        this.name = name;
    }

    public void setCallHandler(CallHandler handler) {
        this.handler = handler;
    }

    /** A call from the Dart side. */
    public void call(String method, ResultCallback result) {
        this.handler.onMethodCall(method, result);
    }

    /** A call to the Dart side. */
    public void invokeMethod(String method) {
        // Only recorded; Flutter's invokeMethod sends the call to Dart.
        this.sentCalls.add(method);
    }
}
