/*
 * Hosts the app's main screen and answers two calls that arrive over a WidgetBridge on the widget
 * data channel: giving out a task id to edit, and opening the system document picker. The edit id
 * comes from the launch intent or a later new intent and is given out once. The picker's callback
 * waits in pendingResultCallback until onActivityResult answers it. Between onStart and onStop a
 * MainActivityUpdater for this activity is published in WidgetHelpers so widget code can reach it.
 */
package com.solvedor.tasks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.widget.WidgetHelpers;
import app.widget2.MainActivityUpdater;

import bridge.WidgetBridge;

import callback.ResultCallback;

import host.HostActivity;

public final class MainActivity extends HostActivity {
   public final String widgetDataChannel = "com.solvedor.tasks/widget_data";
   public final String preferencesName = "HomeWidgetPreferences";
   public WidgetBridge widgetBridge;
   /**
    * Set from the extra_edit_task_id intent extra; null when there is nothing to open.
    */
   public String pendingEditTaskId;
   /**
    * Only one pick can be pending; a second pickDocument call replaces the earlier callback, which
    * then never gets an answer.
    */
   public ResultCallback pendingResultCallback;
   public static final int initialIndex;

   static {
      initialIndex = 0;
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // 4201 must match the request code used when the picker is started in onCreate.
      if (requestCode == 4201) {
         Uri uri = null;
         if (resultCode == RESULT_OK && data != null) {
            uri = data.getData();
         }

         if (uri != null) {
            // Keep read and write access to the picked document across restarts
            try {
               // Both read and write are asked for. Failure is ignored so the callback still
               // receives the URI.
               this.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } catch (Exception ignored) {
            }

            ResultCallback callback = this.pendingResultCallback;
            if (callback != null) {
               callback.deliver(uri.toString());
            }
         } else {
            // A cancelled pick, or one that returned no URI, is reported as a null result.
            ResultCallback callback = this.pendingResultCallback;
            if (callback != null) {
               callback.deliver(null);
            }
         }

         // Cleared in every case so the same callback is never answered twice.
         this.pendingResultCallback = null;
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.pendingEditTaskId = this.getIntent().getStringExtra("extra_edit_task_id");
      this.widgetBridge = new WidgetBridge(this.widgetDataChannel);
      this.widgetBridge.setCallHandler((method, result) -> {
         if (method.equals("getPendingEditTaskId")) {
            // Read once: the id is cleared so a later call does not open the same task again.
            String taskId = this.pendingEditTaskId;
            this.pendingEditTaskId = null;
            result.deliver(taskId);
         } else if (method.equals("pickDocument")) {
            this.pendingResultCallback = result;
            Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.setType("*/*");
            pick.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                  | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            this.startActivityForResult(pick, 4201);
         }
      });
   }

   @Override
   public final void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      String taskId = intent.getStringExtra("extra_edit_task_id");
      if (taskId != null) {
         // An intent without the extra leaves an existing pending id in place.
         this.pendingEditTaskId = taskId;
      }

   }

   @Override
   public final void onStart() {
      super.onStart();
      // Published only while the activity is started; onStop clears it, so widget code sees null
      // when the screen is not visible.
      WidgetHelpers.mainActivityUpdater = new MainActivityUpdater(this);
   }

   @Override
   public final void onStop() {
      super.onStop();
      WidgetHelpers.mainActivityUpdater = null;
   }
}
