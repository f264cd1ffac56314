package app.widget2;

import com.solvedor.tasks.MainActivity;

/**
 * Tells the app's Dart side that the widget data changed; posted to the UI thread by
 * MainActivityUpdater.
 */
public final class MainActivityRefreshRunnable implements Runnable {
    public final MainActivity activity;

    public MainActivityRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // No arguments are sent; the call only reports that something changed.
        this.activity.widgetBridge.invokeMethod("widgetDataChanged");
    }
}
