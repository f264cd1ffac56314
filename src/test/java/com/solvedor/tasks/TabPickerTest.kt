package com.solvedor.tasks

import android.appwidget.AppWidgetManager
import android.content.Intent
import org.junit.Assert.assertEquals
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
    @Test
    fun opensWithTheSelectedTabCheckedAndAPickSavesIt() {
        store("categories_json" to """["Work","Home"]""", "selected_tab_category" to "Home")
        val widgetId = placeWidget()
        val open = Intent(app, TabPickerActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        val activity = Robolectric.buildActivity(TabPickerActivity::class.java, open).setup().get()
        ShadowLooper.idleMainLooper()
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.listView!!
        assertEquals(1, list.checkedItemPosition)
        list.performItemClick(list.getChildAt(0), 0, 0)
        assertEquals("Work", app.getSharedPreferences("HomeWidgetPreferences", 0).getString("selected_tab_category", null))
        assertEquals("Work", widgetView(widgetId).text(R.id.widget_tab_selector_label))
        assertTrue(activity.isFinishing)
    }
}
