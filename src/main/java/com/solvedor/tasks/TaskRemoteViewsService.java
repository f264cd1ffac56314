/*
 * Supplies the collection widget's rows: each request builds a TaskWidgetFactory, bound to the
 * application context, for the widget id in the intent, or for INVALID_APPWIDGET_ID when none is
 * given.
 */
package com.solvedor.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import app.widget2.TaskWidgetFactory;

public final class TaskRemoteViewsService extends RemoteViewsService {
   @Override
   public final RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
      int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
      Context applicationContext = this.getApplicationContext();
      return new TaskWidgetFactory(applicationContext, appWidgetId);
   }
}
