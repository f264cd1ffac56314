package callback;

/**
 * Stand-in for the Flutter method channel's result, which is not part of this project: receives the
 * answer to a call from the app's Dart side.
 */
public interface ResultCallback {
    /**
     * Flutter's Result also has error and notImplemented.
     */
    void deliver(String result);
}
