/*
 * Feeds the rows of a task widget's list. onDataSetChanged reloads the tasks of the selected
 * category that are not completed, sorts them with TaskOrderComparator and reloads the theme.
 * getCount, getItemId and getViewAt then read that snapshot. Past the real tasks the list is
 * padded with blank filler rows that only open the app, while task rows carry the task id in
 * fill-in intents for the checkbox and the row body.
 */
package app.widget2;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.BaseBundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.solvedor.tasks.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TaskWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    public final Context context;
    public final int appWidgetId;
    /**
     * Snapshot read by the getters. It is replaced as a whole on each reload and emptied on
     * destroy.
     */
    public List tasks = CollectionsKt.emptyList();
    /**
     * Palette used until the first onDataSetChanged resolves the stored theme.
     */
    public ThemeVariant theme = ThemeRegistry.findVariant("light", "Classic");

    public TaskWidgetFactory(Context context, int appWidgetId) {
        this.context = context;
        this.appWidgetId = appWidgetId;
    }

    /**
     * Applied to both task and filler rows, so blank padding matches the list colours.
     */
    public final void applyTheme(RemoteViews views) {
        views.setInt(R.id.item_row, "setBackgroundColor", this.theme.background);
        views.setTextColor(R.id.item_title, this.theme.textPrimary);
        views.setTextColor(R.id.item_description, this.theme.textSecondary);
        views.setInt(R.id.item_divider, "setBackgroundColor", this.theme.divider);
    }

    // Pads the task list with empty rows so they fill the widget's height.
    @Override // android.widget.RemoteViewsService$RemoteViewsFactory
    public final int getCount() {
        boolean isEmpty = this.tasks.isEmpty();
        int fillerCount = 0;
        // No tasks means no rows at all, not even filler.
        if (isEmpty) {
            return 0;
        }
        int taskCount = this.tasks.size();
        Context context = this.context;
        BaseBundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(this.appWidgetId);
        // Uses the larger of the two reported heights. Example: a height of 300 gives (300 - 52) /
        // 41 + 2 = 6 + 2 = 8 fillers, so 3 tasks yield a count of 11. With no height reported, 10
        // fillers are used.
        int maxHeight = Math.max(options.getInt("appWidgetMinHeight", 0), options.getInt("appWidgetMaxHeight", 0));
        if (maxHeight <= 0) {
            fillerCount = 10;
        } else {
            int visibleHeight = maxHeight - 52;
            if (visibleHeight < 0) {
                visibleHeight = 0;
            }
            fillerCount = (visibleHeight / 41) + 2;
        }
        return taskCount + fillerCount;
    }

    @Override // android.widget.RemoteViewsService$RemoteViewsFactory
    public final long getItemId(int position) {
        // Task rows hash the stored id string, so a row keeps its id across reloads, as
        // hasStableIds declares. Filler rows get -(position + 1); for example, position 5 gives
        // -6.
        if (position < this.tasks.size()) {
            return ((JSONObject) this.tasks.get(position)).optString("id").hashCode();
        }
        return -(long) (position + 1);
    }

    @Override // android.widget.RemoteViewsService$RemoteViewsFactory
    public final RemoteViews getLoadingView() {
        // Returning null lets the widget host use its default loading view.
        return null;
    }

    @Override // android.widget.RemoteViewsService$RemoteViewsFactory
    public final RemoteViews getViewAt(int position) {
        Context context = this.context;
        // Filler row: the title is blank, the checkbox, star, description and divider are hidden,
        // and a tap carries extra_open_app_only instead of a task id.
        if (position >= this.tasks.size()) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.task_widget_item);
            views.setViewVisibility(R.id.item_checkbox, View.GONE);
            views.setViewVisibility(R.id.item_star, View.GONE);
            views.setTextViewText(R.id.item_title, "");
            applyTheme(views);
            views.setViewVisibility(R.id.item_description, View.GONE);
            views.setViewVisibility(R.id.item_divider, View.GONE);
            Intent fillInIntent = new Intent();
            fillInIntent.putExtra("extra_open_app_only", true);
            views.setOnClickFillInIntent(R.id.item_content, fillInIntent);
            return views;
        }
        RemoteViews views2 = new RemoteViews(context.getPackageName(), R.layout.task_widget_item);
        JSONObject task = (JSONObject) this.tasks.get(position);
        views2.setTextViewText(R.id.item_title, task.optString("title"));
        applyTheme(views2);
        // Filled stars use the task's starColor, or black if it is absent. Outline stars take the
        // theme's secondary text colour.
        if (task.optBoolean("starFilled", false)) {
            views2.setImageViewResource(R.id.item_star, R.drawable.ic_star_filled);
            views2.setInt(R.id.item_star, "setColorFilter", task.optInt("starColor", Color.BLACK));
        } else {
            views2.setImageViewResource(R.id.item_star, R.drawable.ic_star_outline);
            views2.setInt(R.id.item_star, "setColorFilter", this.theme.textSecondary);
        }
        String description = "";
        // isNull is true both for a missing key and for JSON null, which the quick-add save
        // writes. Whitespace-only text also counts as empty and hides the line.
        if (!task.isNull("description")) {
            String rawDescription = task.optString("description");
            rawDescription.getClass();
            description = StringsKt.trim(rawDescription).toString();
        }
        if (description.length() == 0) {
            views2.setViewVisibility(R.id.item_description, View.GONE);
        } else {
            views2.setTextViewText(R.id.item_description, description);
            views2.setViewVisibility(R.id.item_description, View.VISIBLE);
        }
        views2.setViewVisibility(R.id.item_checkbox, View.VISIBLE);
        views2.setViewVisibility(R.id.item_star, View.VISIBLE);
        // The divider is hidden under the last real task, so no line separates it from the filler
        // rows below.
        views2.setViewVisibility(R.id.item_divider, position != this.tasks.size() - 1 ? View.VISIBLE : View.GONE);
        // Fill-in intents are merged into the list's pending-intent template. The checkbox sends
        // only the task id, while the row body also adds extra_open_edit.
        Intent completeIntent = new Intent();
        completeIntent.putExtra("extra_task_id", task.optString("id"));
        views2.setOnClickFillInIntent(R.id.item_checkbox, completeIntent);
        Intent editIntent = new Intent();
        editIntent.putExtra("extra_task_id", task.optString("id"));
        editIntent.putExtra("extra_open_edit", true);
        views2.setOnClickFillInIntent(R.id.item_content, editIntent);
        return views2;
    }

    @Override // android.widget.RemoteViewsService$RemoteViewsFactory
    public final int getViewTypeCount() {
        // One type is enough because filler and task rows use the same layout.
        return 1;
    }

    @Override // android.widget.RemoteViewsService$RemoteViewsFactory
    public final boolean hasStableIds() {
        return true;
    }

    @Override // android.widget.RemoteViewsService$RemoteViewsFactory
    public final void onCreate() {
    }

    @Override // android.widget.RemoteViewsService$RemoteViewsFactory
    public final void onDataSetChanged() {
        try {
            Context context = this.context;
            List categories = WidgetStore.loadCategories(context);
            String activeCategory = WidgetStore.selectedCategory(context, categories);
            // activeCategory is null only when no categories are stored, which leaves the widget
            // empty.
            if (activeCategory != null) {
                JSONArray array = WidgetStore.loadTasks(context);
                ArrayList list = new ArrayList();
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    JSONObject task = array.getJSONObject(i);
                    // Keeps tasks that are not completed and whose category string exactly equals
                    // the active one.
                    if (!task.optBoolean("completed", false) && Intrinsics.areEqual(task.optString("category"), activeCategory)) {
                        list.add(task);
                    }
                }
                TaskOrderComparator comparator = new TaskOrderComparator();
                List sorted;
                // Lists of zero or one need no sorting. Arrays.sort on objects is stable, so tasks
                // with equal keys keep their stored order.
                if (list.size() <= 1) {
                    sorted = CollectionsKt.toList(list);
                } else {
                    Object[] items = list.toArray(new Object[0]);
                    items.getClass();
                    if (items.length > 1) {
                        Arrays.sort(items, comparator);
                    }
                    sorted = Arrays.asList(items);
                    sorted.getClass();
                }
                this.tasks = sorted;
            } else {
                this.tasks = CollectionsKt.emptyList();
            }
            // The stored theme is resolved again on every reload, and its second component becomes
            // the row palette.
            this.theme = ThemeRegistry.resolveTheme(context, WidgetStore.loadTheme(context)).getSecond();
        } catch (Throwable t) {
            // getJSONObject throws a checked JSONException when an entry is not an object, and it
            // is rethrown here without wrapping.
            throw sneakyThrow(t);
        }
    }

    @Override // android.widget.RemoteViewsService$RemoteViewsFactory
    public final void onDestroy() {
        // Drops the snapshot so the destroyed factory holds no task objects.
        this.tasks = CollectionsKt.emptyList();
    }

    // Rethrows checked JSON exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
