package com.solvedor.tasks

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.android.internal.widget.IRemoteViewsFactory
import org.json.JSONArray
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Shared by the tests: the app data as the Dart side stores it, and a widget placed as a launcher
// does it.
val app: Context get() = RuntimeEnvironment.getApplication()

/**
 * commit writes before returning, so the code under test reads these entries.
 */
fun store(vararg entries: Pair<String, String>) {
    val editor = app.getSharedPreferences("HomeWidgetPreferences", 0).edit()
    for ((key, value) in entries) editor.putString(key, value)
    editor.commit()
}

/**
 * Reads as an empty array when nothing is stored.
 */
fun storedTasks() = JSONArray(app.getSharedPreferences("HomeWidgetPreferences", 0).getString("tasks_json", "[]"))

/**
 * createWidget runs the provider's update, so the view is already built.
 */
fun placeWidget(): Int = shadowOf(AppWidgetManager.getInstance(app)).createWidget(TaskWidgetProvider::class.java, R.layout.task_widget)

fun widgetView(id: Int): View = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id)

// Binds TaskRemoteViewsService for the widget's list and lays out all its rows.
fun widgetList(id: Int): ListView {
    val list = widgetView(id).findViewById<ListView>(R.id.widget_list)!!
    val bind = Intent(app, TaskRemoteViewsService::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
    val service = Robolectric.buildService(TaskRemoteViewsService::class.java, bind).create().get()
    val factory = IRemoteViewsFactory.Stub.asInterface(service.onBind(bind))
    factory.onDataSetChanged()
    val count = factory.count
    // Wraps the factory so the ListView builds rows the way the launcher does.
    list.adapter = object : BaseAdapter() {
        override fun getCount() = count
        override fun getItem(position: Int) = null
        override fun getItemId(position: Int) = factory.getItemId(position)
        override fun getView(position: Int, convertView: View?, parent: ViewGroup) = factory.getViewAt(position).apply(app, parent)
    }
    // 4000 px is tall enough to lay out every row as a child, so getChildAt(i) is row i.
    list.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY))
    list.layout(0, 0, 400, 4000)
    // Unbinds as the launcher does, so the service keeps no factory for a later test's app.
    factory.onDestroy(bind)
    return list
}

/**
 * !! fails at once on an id missing from the view.
 */
fun View.text(id: Int): String = findViewById<TextView>(id)!!.text.toString()

fun View.click(id: Int) = findViewById<View>(id)!!.performClick()
