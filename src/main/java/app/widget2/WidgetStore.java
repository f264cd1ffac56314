/*
 * Reads the widget's state from the HomeWidgetPreferences store: the category list, the task
 * array, the theme settings and the selected tab, each kept as JSON text or a plain string. The
 * JSON readers fall back to defaults on missing or unparsable data instead of throwing. sortKey
 * supplies the value the task list is ordered by.
 */
package app.widget2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WidgetStore {
    /**
     * Used whole when no theme is stored or the stored text cannot be parsed, and field by field
     * for keys missing from the stored JSON.
     */
    public static final WidgetTheme DEFAULT_THEME = new WidgetTheme("Blue", "light", "Classic", "Classic Dark", false);

    public static List loadCategories(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("HomeWidgetPreferences", 0);
        prefs.getClass();
        String raw = prefs.getString("categories_json", null);
        // A missing or empty string, a parse error, or an array with no entries all give an empty
        // list. A failure part way through discards the entries already read.
        if (raw != null && raw.length() != 0) {
            try {
                JSONArray array = new JSONArray(raw);
                ArrayList categories = new ArrayList();
                int size = array.length();
                for (int index = 0; index < size; index++) {
                    String value = array.getString(index);
                    value.getClass();
                    categories.add(value);
                }
                if (!categories.isEmpty()) {
                    return categories;
                }
            } catch (Exception e) {
            }
        }
        return CollectionsKt.emptyList();
    }

    public static JSONArray loadTasks(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("HomeWidgetPreferences", 0);
        prefs.getClass();
        String raw = prefs.getString("tasks_json", "[]");
        // Parse failures below also yield an empty array, so callers get an array for any stored
        // text.
        if (raw == null) {
            raw = "[]";
        }
        try {
            return new JSONArray(raw);
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public static WidgetTheme loadTheme(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("HomeWidgetPreferences", 0);
        prefs.getClass();
        String raw = prefs.getString("theme_json", null);
        WidgetTheme fallback = DEFAULT_THEME;
        if (raw == null || raw.length() == 0) {
            return fallback;
        }
        try {
            JSONObject json = new JSONObject(raw);
            String accent = json.optString("accent", fallback.accent);
            accent.getClass();
            boolean syncWithSystem = json.optBoolean("syncWithSystem", fallback.syncWithSystem);
            String manualBrightness = json.optString("manualBrightness", fallback.manualBrightness);
            manualBrightness.getClass();
            String lightVariant = json.optString("lightVariant", fallback.lightVariant);
            lightVariant.getClass();
            String darkVariant = json.optString("darkVariant", fallback.darkVariant);
            darkVariant.getClass();
            // Constructor order differs from field order: syncWithSystem goes last.
            return new WidgetTheme(accent, manualBrightness, lightVariant, darkVariant, syncWithSystem);
        } catch (Exception e) {
            return fallback;
        }
    }

    public static String selectedCategory(Context context, List categories) {
        if (categories.isEmpty()) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("HomeWidgetPreferences", 0);
        prefs.getClass();
        String saved = prefs.getString("selected_tab_category", null);
        // A saved tab that is no longer in the list falls back to the first. Example: with
        // categories [Work, Home], a saved Gym gives Work, while a saved Home gives Home.
        return (saved == null || !categories.contains(saved)) ? (String) CollectionsKt.first(categories) : saved;
    }

    /**
     * An explicit sortOrder wins and sorts ascending; otherwise the key is -createdAt, so newer
     * tasks come first. Example: createdAt 2000 gives -2000, which sorts before createdAt 1000 at
     * -1000. A task with neither field gets 0.
     */
    public static final long sortKey(JSONObject task) {
        if (task.has("sortOrder") && !task.isNull("sortOrder")) {
            return task.optLong("sortOrder");
        }
        return -task.optLong("createdAt", 0L);
    }
}
