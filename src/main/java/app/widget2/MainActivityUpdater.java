package app.widget2;

import android.app.Activity;

import com.solvedor.tasks.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Holds the main activity so widget edits can ask it to refresh; shared through
 * WidgetHelpers.mainActivityUpdater when set.
 */
public final class MainActivityUpdater implements Function0<Unit> {
    public final MainActivity activity;

    public MainActivityUpdater(MainActivity main) {
        this.activity = main;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Activity activity = this.activity;
        // Widget callbacks can run off the main thread, so the refresh is posted to the UI thread.
        activity.runOnUiThread(new MainActivityRefreshRunnable(this.activity));
        return Unit.INSTANCE;
    }
}
