/*
 * Closes the quick-add screen by finishing the activity when its view is tapped, without saving
 * anything.
 */
package app.widget2;

import android.view.View;

import com.solvedor.tasks.QuickAddActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final QuickAddActivity activity;

    public CloseClickListener(QuickAddActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
