/*
 * Tests QuickAddActivity, which adds a task from a typed title into a tab picked from a popup
 * menu. Saving writes the new task into the stored tasks and rebuilds the widget. A blank title,
 * cancelling, or having no tabs closes the activity without storing anything.
 */
package com.solvedor.tasks

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QuickAddTest {
    private fun open(title: String): QuickAddActivity {
        val activity = Robolectric.buildActivity(QuickAddActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.quick_add_title)!!.setText(title)
        return activity
    }

    @Test
    fun savePutsTheTrimmedTitleFirstInThePickedTabAndRefreshesTheWidget() {
        // One existing task, so the test can show that the new task goes before it.
        store("categories_json" to """["Work","Home"]""", "tasks_json" to """[{"id":"old","title":"Old","category":"Work"}]""")
        val widgetId = placeWidget()
        val activity = open("  Buy milk  ")
        activity.window.decorView.click(R.id.quick_add_category_button)
        // The test expects the menu item with id 1 to pick Home.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(1, 0)
        // Stored behind the widget's back: the widget shows it once it is rebuilt.
        store("selected_tab_category" to "Home")
        activity.window.decorView.click(R.id.quick_add_save)
        val stored = storedTasks()
        // The title is stored trimmed and placed first, ahead of the existing task.
        assertEquals(listOf("Buy milk", "Old"), (0..1).map { stored.getJSONObject(it).getString("title") })
        assertEquals("Home", stored.getJSONObject(0).getString("category"))
        // The widget only shows Home because saving rebuilds it after the preference was changed
        // behind its back.
        assertEquals("Home", widgetView(widgetId).text(R.id.widget_tab_selector_label))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun blankTitleClosesWithoutSavingAndCancelCloses() {
        store("categories_json" to """["Work"]""")
        val blank = open("   ")
        // Saving a title of only spaces closes the activity like a cancel and stores nothing.
        blank.window.decorView.click(R.id.quick_add_save)
        assertTrue(blank.isFinishing)
        assertEquals(0, storedTasks().length())
        val cancelled = open("Buy milk")
        cancelled.window.decorView.click(R.id.quick_add_cancel)
        assertTrue(cancelled.isFinishing)
        assertEquals(0, storedTasks().length())
    }

    @Test
    fun withNoTabsToastsAndCloses() {
        // With no tabs stored, the activity toasts and finishes right after setup, without any
        // click.
        val activity = Robolectric.buildActivity(QuickAddActivity::class.java).setup().get()
        assertEquals("Create a tab in the app first before adding a task.", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
