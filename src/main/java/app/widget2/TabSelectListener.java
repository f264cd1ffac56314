/*
 * Handles a pick in the tab picker. It stores the chosen tab under selected_tab_category, where
 * WidgetStore.selectedCategory reads it back, refreshes the widgets, notifies the main activity if
 * an updater is registered, and closes the popup.
 */
package app.widget2;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import app.widget.WidgetHelpers;

import com.solvedor.tasks.TabPickerActivity;

import java.util.List;

public final class TabSelectListener implements AdapterView.OnItemClickListener {
    public final List tabs;
    public final TabPickerActivity activity;
    public final ListPopupWindow popup;

    public TabSelectListener(List tabs, TabPickerActivity activity, ListPopupWindow popup) {
        this.tabs = tabs;
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selected = (String) this.tabs.get(position);
        selected.getClass();
        TabPickerActivity activity = this.activity;
        SharedPreferences prefs = activity.getSharedPreferences("HomeWidgetPreferences", 0);
        prefs.getClass();
        // apply writes to disk later but updates the in-memory preferences at once, so reads in
        // this process see the new tab right away.
        prefs.edit().putString("selected_tab_category", selected).apply();
        WidgetHelpers.refreshWidgets(activity);
        MainActivityUpdater updater = WidgetHelpers.mainActivityUpdater;
        if (updater != null) {
            updater.invoke();
        }
        // Dismissing fires TabPickerDismissListener, which finishes the activity. This is why the
        // popup is closed only after the preference is written.
        this.popup.dismiss();
    }
}
