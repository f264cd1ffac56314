/*
 * Tests the rule helpers that pick the widget's colours and read its stored settings.
 * ThemeRegistry.resolveTheme turns a WidgetTheme into an accent colour and a palette. WidgetStore
 * turns stored JSON into tab lists, tasks, a theme and the selected tab, and falls back to
 * defaults when data is missing or malformed.
 */
package app.widget2

import android.graphics.Color
import com.solvedor.tasks.app
import com.solvedor.tasks.store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * Every case here resolves to the accent colour #0B66C2, even an unknown accent name. The
     * helper returns only the palette's background.
     */
    private fun background(accent: String, brightness: String, light: String, dark: String, sync: Boolean = false): Int {
        val resolved = ThemeRegistry.resolveTheme(app, WidgetTheme(accent, brightness, light, dark, sync))
        assertEquals(Color.parseColor("#0B66C2"), resolved.first)
        return resolved.second.background
    }

    @Test
    fun themeRegistryFallsBackToBlueLightAndEachTablesFirst() {
        assertEquals(Color.parseColor("#DDFFF1"), background("Unknown", "light", "Mint", "Jet"))
        // "Dark" with a capital letter does not count as dark, so the light palette Mint is used.
        assertEquals(Color.parseColor("#DDFFF1"), background("Blue", "Dark", "Mint", "Jet"))
        assertEquals(Color.parseColor("#161616"), background("Blue", "dark", "Mint", "Jet"))
        // An unknown dark palette name falls back to #121212, and an unknown light name falls back
        // to #FFFFFF.
        assertEquals(Color.parseColor("#121212"), background("Blue", "dark", "Mint", "Unknown"))
        assertEquals(Color.parseColor("#FFFFFF"), background("Blue", "light", "Unknown", "Jet"))
        // With sync on, the system night mode decides, not the stored brightness. The default
        // configuration is not night, so the light palette wins.
        assertEquals(Color.parseColor("#DDFFF1"), background("Blue", "dark", "Mint", "Jet", sync = true))
        RuntimeEnvironment.setQualifiers("+night")
        assertEquals(Color.parseColor("#161616"), background("Blue", "light", "Mint", "Jet", sync = true))
    }

    @Test
    fun widgetStoreGivesEachDefaultForMissingOrMalformedData() {
        // null means nothing is stored and "{" means malformed JSON. Both must give the same
        // defaults.
        for (data in listOf(null, "{")) {
            if (data != null) store("categories_json" to data, "tasks_json" to data, "theme_json" to data)
            assertEquals(listOf<String>(), WidgetStore.loadCategories(app))
            assertEquals(0, WidgetStore.loadTasks(app).length())
            assertEquals(WidgetStore.DEFAULT_THEME, WidgetStore.loadTheme(app))
        }
        store("theme_json" to """{"accent":"Red","syncWithSystem":true}""")
        // Missing fields are filled in as "light", "Classic" and "Classic Dark".
        assertEquals(WidgetTheme("Red", "light", "Classic", "Classic Dark", true), WidgetStore.loadTheme(app))
    }

    @Test
    fun aSavedTabNoLongerListedGivesTheFirst() {
        store("selected_tab_category" to "Gone")
        assertEquals("Work", WidgetStore.selectedCategory(app, listOf("Work", "Home")))
        // A saved tab that is no longer listed gives the first tab, and an empty list gives null.
        assertNull(WidgetStore.selectedCategory(app, listOf<String>()))
    }
}
