/*
 * Handles the task widget's broadcasts. A toggle action either opens the app, opens a task for
 * editing, or flips a task's completion in the stored JSON list; any other action goes to the
 * standard widget handling. Updates and size changes re-render each affected widget through
 * WidgetHelpers. After a toggle the list is saved back to HomeWidgetPreferences, all widgets are
 * refreshed, and the main activity's updater is invoked if the activity is currently started.
 */
package com.solvedor.tasks;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.widget.WidgetHelpers;

import app.widget2.MainActivityUpdater;
import app.widget2.WidgetStore;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TaskWidgetProvider extends AppWidgetProvider {
   public static final int initialIndex;

   static {
      initialIndex = 0;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      try {
         if (Intrinsics.areEqual(intent.getAction(), "com.solvedor.todo_app.ACTION_TOGGLE_TASK")) {
            if (intent.getBooleanExtra("extra_open_app_only", false)) {
               // Open-app-only takes precedence over any task id in the same intent.
               Intent launchIntent = new Intent(context, MainActivity.class);
               launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               context.startActivity(launchIntent);
               return;
            }

            String taskId = intent.getStringExtra("extra_task_id");
            // Without a task id the toggle is ignored.
            if (taskId != null) {
               if (intent.getBooleanExtra("extra_open_edit", false)) {
                  Intent editIntent = new Intent(context, MainActivity.class);
                  editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  // MainActivity reads this extra in onCreate or onNewIntent and hands it out once
                  // through getPendingEditTaskId.
                  editIntent.putExtra("extra_edit_task_id", taskId);
                  context.startActivity(editIntent);
                  return;
               }

               JSONArray tasks = WidgetStore.loadTasks(context);
               SharedPreferences preferences = context.getSharedPreferences("HomeWidgetPreferences", 0);
               String completedRetention = preferences.getString("completed_retention", null);
               // Any other retention value, including a missing one, keeps completed tasks in the
               // list.
               boolean removeImmediately = Intrinsics.areEqual(completedRetention, "immediate");
               JSONArray updatedTasks = new JSONArray();
               int taskCount = tasks.length();

               // Rebuilds the list in order; every entry whose id matches is toggled, so duplicate
               // ids all flip.
               for (int index = 0; index < taskCount; ++index) {
                  JSONObject jsonObject = tasks.getJSONObject(index);
                  if (Intrinsics.areEqual(jsonObject.optString("id"), taskId)) {
                     boolean completed = jsonObject.optBoolean("completed", false);
                     // A task completed with immediate retention is dropped from the list
                     if (!completed && removeImmediately) {
                        continue;
                     }

                     // Example: completed false with non-immediate retention becomes completed
                     // true with completedAt set to now; completed true becomes false with
                     // completedAt cleared, whatever the retention.
                     jsonObject.put("completed", !completed);
                     jsonObject.put("completedAt", !completed ? Long.valueOf(System.currentTimeMillis()) : JSONObject.NULL);
                  }

                  updatedTasks.put(jsonObject);
               }

               SharedPreferences updatedPreferences = context.getSharedPreferences("HomeWidgetPreferences", 0);
               updatedPreferences.edit().putString("tasks_json", updatedTasks.toString()).apply();
               WidgetHelpers.refreshWidgets(context);
               MainActivityUpdater holder = WidgetHelpers.mainActivityUpdater;
               if (holder != null) {
                  holder.invoke();
               }
            }
         } else {
            super.onReceive(context, intent);
         }
      } catch (Throwable thrown) {
         // JSON errors are checked exceptions; this rethrows them unchanged without wrapping them.
         throw rethrowUnchecked(thrown);
      }

   }

   @Override
   public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
      for (int appWidgetId : appWidgetIds) {
         WidgetHelpers.updateWidget(context, appWidgetManager, appWidgetId);
      }

   }

   @Override
   public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
      super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
      // Marks the list data stale before re-rendering so the factory reloads its rows.
      appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_list);
      WidgetHelpers.updateWidget(context, appWidgetManager, appWidgetId);
   }

   // Rethrows any throwable, checked ones included, without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
