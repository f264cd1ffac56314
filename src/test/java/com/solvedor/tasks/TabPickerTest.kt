/*
 * Tests TabPickerActivity, which shows the stored tabs in a list popup for one widget and saves
 * the tapped tab as "selected_tab_category" before rebuilding that widget. The activity finishes
 * after a pick, on dismiss, or at once when there are no tabs or no widget id.
 */
package com.solvedor.tasks

import android.appwidget.AppWidgetManager
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TabPickerTest {
    private fun open(intent: Intent): TabPickerActivity {
        val activity = Robolectric.buildActivity(TabPickerActivity::class.java, intent).setup().get()
        // Idling lets posted work run, so the popup is showing before the test reads it.
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun pickerIntent(widgetId: Int) = Intent(app, TabPickerActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)

    /**
     * A getter, so each use reads the latest popup rather than one captured earlier.
     */
    private val popup get() = shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow

    @Test
    fun opensWithTheSelectedTabCheckedAndAPickSavesIt() {
        store("categories_json" to """["Work","Home"]""", "selected_tab_category" to "Home")
        val widgetId = placeWidget()
        val activity = open(pickerIntent(widgetId))
        assertFalse(activity.window.decorFitsSystemWindows())
        val list = popup.listView!!
        // Position 1 is Home, the saved tab.
        assertEquals(1, list.checkedItemPosition)
        list.performItemClick(list.getChildAt(0), 0, 0)
        assertEquals("Work", app.getSharedPreferences("HomeWidgetPreferences", 0).getString("selected_tab_category", null))
        // The widget label changes as well, so a pick rebuilds that widget.
        assertEquals("Work", widgetView(widgetId).text(R.id.widget_tab_selector_label))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun closesWithoutAWidgetIdOrTabsAndWhenDismissed() {
        // No tabs are stored yet, so the activity finishes even though it has a widget id.
        assertTrue(open(pickerIntent(7)).isFinishing)
        store("categories_json" to """["Work"]""")
        // With tabs but no widget id, the activity still finishes.
        assertTrue(open(Intent(app, TabPickerActivity::class.java)).isFinishing)
        val activity = open(pickerIntent(7))
        // Id 7 belongs to no placed widget, but the activity stays open once tabs exist.
        assertFalse(activity.isFinishing)
        popup.dismiss()
        assertTrue(activity.isFinishing)
    }
}
