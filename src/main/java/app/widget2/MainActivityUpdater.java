package app.widget2;

import android.app.Activity;

import callback.Callback;

import com.solvedor.tasks.MainActivity;

import core.VoidValue;

/**
 * Holds the main activity so widget edits can ask it to refresh; shared through
 * WidgetHelpers.themeHolder when set.
 */
public final class MainActivityUpdater implements Callback {
    public final MainActivity activity;

    public MainActivityUpdater(MainActivity main) {
        this.activity = main;
    }

    @Override // callback.Callback
    public final Object invoke() {
        int initialIndex = MainActivity.initialIndex;
        Activity activity = this.activity;
        // Widget callbacks can run off the main thread, so the refresh is posted to the UI thread.
        activity.runOnUiThread(new MainActivityRefreshRunnable(this.activity));
        return VoidValue.INSTANCE;
    }
}
