/*
 * Tests MainActivity's bridge to the Dart side. Method calls are answered through a callback that
 * records each answer in order. Widget broadcasts become "widgetDataChanged" calls only while the
 * activity is started. Each test drives the activity's lifecycle through a Robolectric controller.
 */
package com.solvedor.tasks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val answers = ArrayList<String?>()

    /**
     * Each answer from the bridge, null included, is appended to answers in the order it arrives.
     */
    private fun MainActivity.ask(method: String) = widgetBridge.call(method) { answers.add(it) }

    @Test
    fun answersTheEditedTaskIdOnce() {
        val edit = Intent(app, MainActivity::class.java).putExtra("extra_edit_task_id", "a")
        val controller = Robolectric.buildActivity(MainActivity::class.java, edit).setup()
        controller.get().ask("getPendingEditTaskId")
        // The second call answers null, because the pending edit id is consumed by the first call.
        controller.get().ask("getPendingEditTaskId")
        // A new intent sets a fresh pending id, which the next call answers.
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("extra_edit_task_id", "b"))
        controller.get().ask("getPendingEditTaskId")
        assertEquals(listOf("a", null, "b"), answers)
    }

    @Test
    fun pickDocumentDeliversThePickedUriOrNull() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.ask("pickDocument")
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        assertEquals(4201, pick.requestCode)
        // A RESULT_OK reply with data answers that Uri's string.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://docs/1")))
        activity.ask("pickDocument")
        // The second pick is fetched again from the shadow, and cancelling it answers null.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(listOf("content://docs/1", null), answers)
    }

    @Test
    fun toggleWhileStartedTellsTheDartSide() {
        store("tasks_json" to """[{"id":"a","title":"A"}]""")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val toggle = Intent(app, TaskWidgetProvider::class.java).setAction("com.solvedor.todo_app.ACTION_TOGGLE_TASK").putExtra("extra_task_id", "a")
        app.sendBroadcast(toggle)
        // Idling the main looper is needed because the refresh is posted to the UI thread and not
        // run inside the broadcast.
        ShadowLooper.idleMainLooper()
        controller.stop()
        app.sendBroadcast(toggle)
        ShadowLooper.idleMainLooper()
        // Only the broadcast sent while started reaches the Dart side. The one sent after stop is
        // dropped.
        assertEquals(listOf("widgetDataChanged"), controller.get().widgetBridge.sentCalls)
    }
}
