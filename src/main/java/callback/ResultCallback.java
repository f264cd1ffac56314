package callback;

/**
 * Receives the answer to a call from the app's Dart side.
 */
public interface ResultCallback {
    void deliver(String result);
}
