package app.window;

import android.view.Window;

/**
 * Window calls added in API 30; callers check the SDK level first.
 */
public final class Api30Window {
    public static void setDecorFitsSystemWindows(Window window, boolean decorFits) {
        window.setDecorFitsSystemWindows(decorFits);
    }
}
