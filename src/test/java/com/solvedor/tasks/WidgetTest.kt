package com.solvedor.tasks

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    @Test
    fun showsTheSelectedTab() {
        store("categories_json" to """["Work","Home"]""", "selected_tab_category" to "Home")
        assertEquals("Home", widgetView(placeWidget()).text(R.id.widget_tab_selector_label))
    }
}
