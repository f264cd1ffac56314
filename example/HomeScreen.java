/*
 * Runs as a test that asserts nothing and prints the widget's header label and its non-blank rows
 * to standard output. Data moves one way: the JSON file goes into the "HomeWidgetPreferences"
 * preferences, and the launched activity, the widget provider and the list service all read from
 * there. The preferences are committed before anything is created, so the first widget build
 * already sees the file's data.
 */
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.internal.widget.IRemoteViewsFactory;
import com.solvedor.tasks.MainActivity;
import com.solvedor.tasks.R;
import com.solvedor.tasks.TaskRemoteViewsService;
import com.solvedor.tasks.TaskWidgetProvider;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's part, with Robolectric as the host: stores the app data from a JSON file
 * (-Dhome=FILE, example/home.json by default) as the Dart side does, starts MainActivity from the
 * launcher, places one widget, binds its list service and prints what the widget shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreen {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The path is resolved against the working directory. The bytes are decoded with the
        // platform's default charset.
        JSONObject home = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("home", "example/home.json")))));
        SharedPreferences.Editor editor = app.getSharedPreferences("HomeWidgetPreferences", 0).edit();
        for (Iterator<String> keys = home.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = home.get(key);
            // Values that are not strings, such as numbers, booleans, arrays or objects, are
            // stored as their JSON text. For example, a tasks array becomes one JSON string, the
            // same shape the tests store under "tasks_json".
            editor.putString(key, value instanceof String ? (String) value : value.toString());
        }
        // commit finishes the write before the activity and widget are built, so neither can read
        // the preferences before the file's values are in.
        editor.commit();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(MainActivity.class, launch).setup();

        // The returned id is the handle for both the widget's view and the list service's binding
        // below.
        int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(TaskWidgetProvider.class, R.layout.task_widget);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
        System.out.println("Tab: " + ((TextView) widget.findViewById(R.id.widget_tab_selector_label)).getText());

        // The widget id extra tells the service which widget's list to build.
        Intent bind = new Intent(app, TaskRemoteViewsService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        TaskRemoteViewsService service = Robolectric.buildService(TaskRemoteViewsService.class, bind).create().get();
        // The binder from onBind is wrapped in the factory interface, so rows are fetched through
        // the same calls a launcher host makes.
        IRemoteViewsFactory list = IRemoteViewsFactory.Stub.asInterface(service.onBind(bind));
        // Called before getCount so the factory loads the stored tasks first, as a host does
        // before reading rows.
        list.onDataSetChanged();
        // A parent that is never attached, used only so apply can inflate rows with layout params.
        FrameLayout parent = new FrameLayout(app);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getViewAt(i).apply(app, parent);
            TextView title = row.findViewById(R.id.item_title);
            TextView description = row.findViewById(R.id.item_description);
            // Filler rows have an empty title and are skipped, so only task rows are printed.
            if (title.getText().length() > 0) {
                // The description is appended only when the row shows it. Rows with a blank
                // description hide it.
                System.out.println("- " + title.getText() + (description.getVisibility() == View.VISIBLE ? ": " + description.getText() : ""));
            }
        }
    }
}
