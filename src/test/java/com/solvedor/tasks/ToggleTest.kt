/*
 * Tests the toggle broadcast that TaskWidgetProvider handles and the click targets in the widget's
 * rows. A checkbox click completes that row's task and stamps completedAt. A second toggle reopens
 * the task and clears the stamp, and "immediate" retention removes a task as soon as it is
 * completed. Row content clicks only open MainActivity.
 */
package com.solvedor.tasks

import android.app.Application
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
    /**
     * a was created after b, so a is listed first and b second.
     */
    private val tasks = """[{"id":"a","title":"A","category":"Work","createdAt":2},{"id":"b","title":"B","category":"Work","createdAt":1}]"""

    /**
     * onReceive is called directly, so no looper idling is needed.
     */
    private fun toggle(taskId: String) = TaskWidgetProvider().onReceive(
        app, Intent(app, TaskWidgetProvider::class.java).setAction("com.solvedor.todo_app.ACTION_TOGGLE_TASK").putExtra("extra_task_id", taskId)
    )

    @Test
    fun checkboxClickTogglesThatTask() {
        store("categories_json" to """["Work"]""", "tasks_json" to tasks)
        // Row 1 is b. Its checkbox must change only b, which is stored at index 1.
        widgetList(placeWidget()).getChildAt(1).click(R.id.item_checkbox)
        // Idling delivers the broadcast that the click's pending intent sends.
        ShadowLooper.idleMainLooper()
        val stored = storedTasks()
        assertFalse(stored.getJSONObject(0).optBoolean("completed"))
        assertTrue(stored.getJSONObject(1).getBoolean("completed"))
        assertTrue(stored.getJSONObject(1).getLong("completedAt") > 0)
    }

    @Test
    fun reopeningClearsCompletedAtAndImmediateRetentionDropsACompletedTask() {
        // a starts completed and b starts open.
        store("tasks_json" to """[{"id":"a","completed":true,"completedAt":5},{"id":"b"}]""", "completed_retention" to "immediate")
        toggle("a")
        toggle("b")
        val stored = storedTasks()
        // Reopening a keeps it, while completing b under "immediate" retention removes it, which
        // leaves one task.
        assertEquals(1, stored.length())
        assertFalse(stored.getJSONObject(0).getBoolean("completed"))
        assertTrue(stored.getJSONObject(0).isNull("completedAt"))
    }

    @Test
    fun rowClicksOpenMainActivityAndChangeNoTask() {
        store("categories_json" to """["Work"]""", "tasks_json" to tasks)
        val list = widgetList(placeWidget())
        val started = shadowOf(app as Application)
        list.getChildAt(0).click(R.id.item_content)
        ShadowLooper.idleMainLooper()
        val edit = started.nextStartedActivity
        assertEquals(MainActivity::class.java.name, edit.component!!.className)
        assertEquals("a", edit.getStringExtra("extra_edit_task_id"))
        // With two tasks, row 2 is a filler row. It opens MainActivity without a task id.
        list.getChildAt(2).click(R.id.item_content)
        ShadowLooper.idleMainLooper()
        val open = started.nextStartedActivity
        assertEquals(MainActivity::class.java.name, open.component!!.className)
        assertNull(open.getStringExtra("extra_edit_task_id"))
        // JSONArray prints without spaces, so the space-free original shows that the stored tasks
        // are unchanged.
        assertEquals(tasks.replace(" ", ""), storedTasks().toString())
    }
}
