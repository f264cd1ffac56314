package com.solvedor.tasks

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Shared by the tests: the app data as the Dart side stores it, and a placed widget.
val app: Context get() = RuntimeEnvironment.getApplication()

fun store(vararg entries: Pair<String, String>) {
    val editor = app.getSharedPreferences("HomeWidgetPreferences", 0).edit()
    for ((key, value) in entries) editor.putString(key, value)
    editor.commit()
}

fun placeWidget(): Int = shadowOf(AppWidgetManager.getInstance(app)).createWidget(TaskWidgetProvider::class.java, R.layout.task_widget)

fun widgetView(id: Int): View = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id)

fun View.text(id: Int): String = findViewById<TextView>(id)!!.text.toString()
