/*
 * Saves a quick-added task when the save control is tapped. It trims the typed text, builds a task
 * object in the category the activity holds as selectedTab, and writes it to the front of the
 * stored task list. It then refreshes every placed task widget and, if an updater is registered,
 * the main activity, before closing the screen. JSON errors are rethrown unchecked.
 */
package app.widget2;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.widget.WidgetHelpers;

import com.solvedor.tasks.QuickAddActivity;
import com.solvedor.tasks.R;
import com.solvedor.tasks.TaskWidgetProvider;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SaveTaskClickListener implements View.OnClickListener {
    public final EditText input;
    public final QuickAddActivity activity;

    public SaveTaskClickListener(EditText editText, QuickAddActivity quickAdd) {
        this.input = editText;
        this.activity = quickAdd;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        try {
            Editable editable = this.input.getText();
            String obj;
            String text = null;
            if (editable != null && (obj = editable.toString()) != null) {
                text = StringsKt.trim(obj).toString();
            }
            if (text == null) {
                text = "";
            }
            // Blank or whitespace-only input saves nothing, but the activity still finishes below.
            if (text.length() > 0) {
                QuickAddActivity activity = this.activity;
                String category = activity.selectedTab;
                Context context = activity;
                // Throws NullPointerException if no category was ever selected, before anything is
                // written.
                category.getClass();
                JSONArray tasks = WidgetStore.loadTasks(context);
                JSONObject newTask = new JSONObject();
                // The id is the current time in milliseconds as a string. createdAt takes its own
                // clock reading, and with no sortOrder the widget sorts on -createdAt, so this
                // task lands at the top.
                newTask.put("id", String.valueOf(System.currentTimeMillis()));
                newTask.put("title", text);
                newTask.put("category", category);
                Object nullValue = JSONObject.NULL;
                newTask.put("description", nullValue);
                newTask.put("dateLabel", nullValue);
                newTask.put("tagLabel", nullValue);
                newTask.put("starFilled", false);
                newTask.put("completed", false);
                newTask.put("createdAt", System.currentTimeMillis());
                // Builds a new array holding the new task first, followed by every existing task
                // in stored order.
                JSONArray updated = new JSONArray();
                updated.put(newTask);
                int taskCount = tasks.length();
                for (int i = 0; i < taskCount; i++) {
                    updated.put(tasks.get(i));
                }
                SharedPreferences prefs = context.getSharedPreferences("HomeWidgetPreferences", 0);
                prefs.getClass();
                prefs.edit().putString("tasks_json", updated.toString()).apply();
                AppWidgetManager manager = AppWidgetManager.getInstance(context);
                int[] ids = manager.getAppWidgetIds(new ComponentName(context, TaskWidgetProvider.class));
                ids.getClass();
                // With no placed widgets there is nothing to notify.
                // notifyAppWidgetViewDataChanged makes each widget's widget_list collection query
                // its factory again.
                if (ids.length != 0) {
                    manager.notifyAppWidgetViewDataChanged(ids, R.id.widget_list);
                    for (int id : ids) {
                        WidgetHelpers.updateWidget(context, manager, id);
                    }
                }
                MainActivityUpdater updater = WidgetHelpers.mainActivityUpdater;
                if (updater != null) {
                    updater.invoke();
                }
            }
            this.activity.finish();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked JSON exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged.
        // The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
