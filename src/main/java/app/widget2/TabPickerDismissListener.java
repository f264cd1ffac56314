/*
 * Finishes the tab picker activity whenever its popup is dismissed, whether a tab was chosen or
 * the user tapped outside, so closing the popup also closes the screen.
 */
package app.widget2;

import android.widget.PopupWindow;

import com.solvedor.tasks.TabPickerActivity;

public final class TabPickerDismissListener implements PopupWindow.OnDismissListener {
    public final TabPickerActivity activity;

    public TabPickerDismissListener(TabPickerActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        this.activity.finish();
    }
}
