/*
 * Tests what the widget shows: the header's tab label, the caret and the accent tint, then the
 * list rows. Rows are the selected tab's open tasks in order, followed by filler rows whose count
 * depends on the widget's height. Changing the widget's options rebuilds it from the stored data.
 */
package com.solvedor.tasks

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    @Test
    fun showsTheSelectedTabWithItsCaretInTheAccentHeader() {
        store("categories_json" to """["Work","Home"]""", "selected_tab_category" to "Home", "theme_json" to """{"accent":"Teal"}""")
        val widget = widgetView(placeWidget())
        assertEquals("Home", widget.text(R.id.widget_tab_selector_label))
        assertEquals(View.VISIBLE, widget.findViewById<View>(R.id.widget_tab_selector_caret)!!.visibility)
        val header = widget.findViewById<ImageView>(R.id.widget_header_bg)!!
        // Teal tints the header image with #0D9488 using SRC_ATOP.
        assertEquals(PorterDuffColorFilter(Color.parseColor("#0D9488"), PorterDuff.Mode.SRC_ATOP), header.colorFilter)
    }

    @Test
    fun withNoTabsShowsNoTabsAndNoCaret() {
        val widget = widgetView(placeWidget())
        // With nothing stored, the label reads "No Tabs" and the caret is hidden.
        assertEquals("No Tabs", widget.text(R.id.widget_tab_selector_label))
        assertEquals(View.GONE, widget.findViewById<View>(R.id.widget_tab_selector_caret)!!.visibility)
    }

    @Test
    fun rowsShowTheTabsOpenTasksInOrderThenFillers() {
        store(
            "categories_json" to """["Work","Home"]""",
            "tasks_json" to """[
                {"id":"a","title":"Old","category":"Work","createdAt":1,"description":"  note  ","starFilled":true},
                {"id":"b","title":"New","category":"Work","createdAt":3,"description":null},
                {"id":"c","title":"Pinned","category":"Work","createdAt":2,"sortOrder":-10,"description":""},
                {"id":"d","title":"Elsewhere","category":"Home","createdAt":4},
                {"id":"e","title":"Done","category":"Work","createdAt":5,"completed":true}]"""
        )
        val widgetId = placeWidget()
        val list = widgetList(widgetId)
        // Pinned comes first through its sortOrder of -10. New (createdAt 3) comes before Old
        // (createdAt 1). Elsewhere is in another tab and Done is completed, so both are left out.
        // Row 3 is a filler with an empty title.
        assertEquals(listOf("Pinned", "New", "Old", ""), (0..3).map { list.getChildAt(it).text(R.id.item_title) })
        val old = list.getChildAt(2)
        // The description is trimmed, so "  note  " becomes "note".
        assertEquals("note", old.text(R.id.item_description))
        // A null description and an empty one are both hidden.
        assertEquals(
            listOf(View.GONE, View.GONE, View.VISIBLE),
            (0..2).map { list.getChildAt(it).findViewById<View>(R.id.item_description)!!.visibility }
        )
        // starFilled true gives the filled star. Without it, the outline star is shown.
        assertEquals(R.drawable.ic_star_filled, shadowOf(old.findViewById<ImageView>(R.id.item_star)!!.drawable).createdFromResId)
        assertEquals(R.drawable.ic_star_outline, shadowOf(list.getChildAt(1).findViewById<ImageView>(R.id.item_star)!!.drawable).createdFromResId)
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById<View>(R.id.item_divider)!!.visibility)
        // Old is the last task row, so its divider is hidden while the rows above it show one.
        assertEquals(View.GONE, old.findViewById<View>(R.id.item_divider)!!.visibility)
        // At the default height, 10 filler rows follow the 3 tasks.
        assertEquals(3 + 10, list.adapter.count)
        // 300 dp less the 52 dp top area fits 6 rows of 41 dp, plus 2.
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(widgetId, Bundle().apply { putInt("appWidgetMaxHeight", 300) })
        assertEquals(3 + 8, widgetList(widgetId).adapter.count)
    }

    @Test
    fun resizingRebuildsTheWidget() {
        // The tab is saved after the widget is placed, so only a rebuild can show Home.
        store("categories_json" to """["Work","Home"]""")
        val widgetId = placeWidget()
        store("selected_tab_category" to "Home")
        app.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).setClass(app, TaskWidgetProvider::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, Bundle())
        )
        // Idling delivers the options-changed broadcast, so the rebuild happens before the label
        // is read.
        ShadowLooper.idleMainLooper()
        assertEquals("Home", widgetView(widgetId).text(R.id.widget_tab_selector_label))
    }
}
