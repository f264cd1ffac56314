package com.solvedor.tasks

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ToggleTest {
    private val tasks = """[{"id":"a","title":"A","category":"Work","createdAt":2},{"id":"b","title":"B","category":"Work","createdAt":1}]"""

    @Test
    fun checkboxClickTogglesThatTask() {
        store("categories_json" to """["Work"]""", "tasks_json" to tasks)
        widgetList(placeWidget()).getChildAt(1).click(R.id.item_checkbox)
        ShadowLooper.idleMainLooper()
        val stored = storedTasks()
        assertFalse(stored.getJSONObject(0).optBoolean("completed"))
        assertTrue(stored.getJSONObject(1).getBoolean("completed"))
        assertTrue(stored.getJSONObject(1).getLong("completedAt") > 0)
    }
}
