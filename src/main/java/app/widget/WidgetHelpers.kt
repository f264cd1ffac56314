/*
 * Static helpers: they run DataStore migrations and their clean-ups, close resources without
 * losing a primary failure, supply small coroutine-context and collection utilities, read a
 * boolean manifest meta-data flag, toggle system window fitting, and build the task home-screen
 * widget. refreshWidgets finds every placed instance of the widget provider, marks each list's
 * data stale, then rebuilds each widget through updateWidget. updateWidget reads tabs and theme
 * from WidgetStore and wires every click to a PendingIntent whose request code is the widget id.
 * Subclasses supply applyState and may override the onStateChanged hook.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.RemoteViews
import androidx.datastore.core.DataMigration
import app.datastore.DataUpdater
import app.widget2.MainActivityUpdater
import app.widget2.ThemeRegistry
import app.widget2.ThemeVariant
import app.widget2.WidgetStore
import com.solvedor.tasks.MainActivity
import com.solvedor.tasks.QuickAddActivity
import com.solvedor.tasks.R
import com.solvedor.tasks.TabPickerActivity
import com.solvedor.tasks.TaskRemoteViewsService
import com.solvedor.tasks.TaskWidgetProvider
import java.io.Closeable
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.jvm.internal.ClassReference

abstract class WidgetHelpers {

    /**
     * The default does nothing, so subclasses override it only when they need to react.
     */
    open fun onStateChanged(enabled: Boolean) {}

    abstract fun applyState(enabled: Boolean)

    companion object {
        // This is a mutable static shared by all callers and is null until it is assigned.
        @JvmField
        var mainActivityUpdater: MainActivityUpdater? = null

        // Applies the migrations, then runs every collected clean-up; clean-up failures are
        // gathered into the first one and rethrown after all clean-ups have run.
        @JvmStatic
        suspend fun <T> runMigrations(migrations: List<DataMigration<T>>, updater: DataUpdater<T>) {
            // Clean-ups are only queued inside the update block and run after updateData returns,
            // so an exception from updateData means no clean-up runs.
            val cleanUps = ArrayList<suspend () -> Unit>()
            updater.updateData { startingData ->
                var data = startingData
                for (migration in migrations) {
                    // Each migration checks and transforms the output of the ones before it. With
                    // migrations A and B where only B applies to A's result, only B's clean-up is
                    // queued.
                    if (migration.shouldMigrate(data)) {
                        cleanUps.add { migration.cleanUp() }
                        data = migration.migrate(data)
                    }
                }
                data
            }
            var failure: Throwable? = null
            for (cleanUp in cleanUps) {
                try {
                    cleanUp()
                } catch (e: Throwable) {
                    // Every clean-up still runs after a failure. If clean-ups 1 and 3 throw and 2
                    // succeeds, 1's exception is thrown with 3's attached as suppressed.
                    val previous = failure
                    if (previous == null) {
                        failure = e
                    } else {
                        previous.addSuppressed(e)
                    }
                }
            }
            failure?.let { throw it }
        }

        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            // A null closeable is a no-op.
            if (closeable != null) {
                // With no earlier cause, an exception from close propagates unchanged.
                if (cause == null) {
                    closeable.close()
                    return
                }
                // With an earlier cause, a close failure is attached to that cause instead of
                // replacing it; cause itself is not thrown here.
                try {
                    closeable.close()
                } catch (e: Throwable) {
                    cause.addSuppressed(e)
                }
            }
        }

        // This works like a single-element context lookup: the element is returned only when its
        // key is the requested key.
        @JvmStatic
        fun elementForKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? =
            if (element.key == key) element else null

        @JvmStatic
        fun javaObjectType(classReference: ClassReference): Class<*> {
            val type = classReference.jClass
            // Primitive classes are mapped to their boxed types, so int becomes Integer and void
            // becomes Void. Non-primitive classes are returned unchanged.
            if (type.isPrimitive) {
                when (type.name) {
                    "double" -> return java.lang.Double::class.java
                    "int" -> return java.lang.Integer::class.java
                    "byte" -> return java.lang.Byte::class.java
                    "char" -> return java.lang.Character::class.java
                    "long" -> return java.lang.Long::class.java
                    "void" -> return java.lang.Void::class.java
                    "boolean" -> return java.lang.Boolean::class.java
                    "float" -> return java.lang.Float::class.java
                    "short" -> return java.lang.Short::class.java
                }
            }
            return type
        }

        // This wraps the continuation with the dispatcher found in its context, so resumption
        // happens on that dispatcher.
        @JvmStatic
        fun interceptContinuation(continuation: Continuation<Any?>): Continuation<Any?> =
            continuation.intercepted()

        @JvmStatic
        fun isContentSizingEnabled(context: Context): Boolean {
            val applicationContext = context.applicationContext
            // The meta-data bundle is null when the manifest declares none. A failed package
            // lookup is logged and treated the same way.
            val metaData: BaseBundle? = try {
                applicationContext.packageManager
                    .getApplicationInfo(applicationContext.packageName, PackageManager.GET_META_DATA).metaData
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e("ContentSizingFlag", "Could not get metadata", e)
                null
            }
            // The result is false when the bundle is missing or the key is absent.
            return metaData?.getBoolean("io.flutter.embedding.android.EnableContentSizing", false) ?: false
        }

        @JvmStatic
        fun singletonList(element: Any?): List<Any?> = Collections.singletonList(element)

        // This subtracts a key from a single-element context: matching the key gives the empty
        // context, otherwise the element is kept as is.
        @JvmStatic
        fun contextWithoutKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext =
            if (element.key == key) EmptyCoroutineContext else element

        @JvmStatic
        fun clearRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            // fromIndex is inclusive and toIndex exclusive, so equal indices clear nothing.
            // Indices outside the array throw.
            for (index in fromIndex until toIndex) {
                array[index] = null
            }
        }

        // Below API 30 the layout flags STABLE, HIDE_NAVIGATION and FULLSCREEN (0x700) are toggled directly.
        @JvmStatic
        fun setDecorFitsSystemWindows(window: Window, decorFits: Boolean) {
            // From API 30 the platform call does the work directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(decorFits)
                return
            }
            val decorView = window.decorView
            val systemUiVisibility = decorView.systemUiVisibility
            // Bits outside the three flags are kept in both branches.
            decorView.systemUiVisibility =
                if (decorFits) systemUiVisibility and 0x700.inv() else systemUiVisibility or 0x700
        }

        @JvmStatic
        fun refreshWidgets(context: Context) {
            val mgr = AppWidgetManager.getInstance(context)
            val ids = mgr.getAppWidgetIds(ComponentName(context, TaskWidgetProvider::class.java))
            // When no widget is placed, nothing is notified or rebuilt.
            if (ids.isNotEmpty()) {
                // This makes each widget's list adapter fetch its rows again, while updateWidget
                // below rebuilds the surrounding views.
                mgr.notifyAppWidgetViewDataChanged(ids, R.id.widget_list)
                for (id in ids) updateWidget(context, mgr, id)
            }
        }

        @JvmStatic
        fun updateWidget(context: Context, mgr: AppWidgetManager, appWidgetId: Int) {
            val tabs = WidgetStore.loadCategories(context)
            val views = RemoteViews(context.packageName, R.layout.task_widget)

            // The pair's first value is the header colour and its second the variant supplying
            // background and secondary text colours.
            val theme = ThemeRegistry.resolveTheme(context, WidgetStore.loadTheme(context))
            val headerColor = theme.first
            val variant: ThemeVariant = theme.second

            views.setInt(R.id.widget_card_bg, "setColorFilter", variant.background)
            views.setInt(R.id.widget_header_bg, "setColorFilter", headerColor)
            views.setTextColor(R.id.widget_empty, variant.textSecondary)

            // Using appWidgetId as the request code keeps each widget's PendingIntent separate,
            // and FLAG_UPDATE_CURRENT replaces the extras of an existing one.
            views.setOnClickPendingIntent(
                R.id.widget_add_button,
                PendingIntent.getActivity(
                    context, appWidgetId,
                    Intent(context, QuickAddActivity::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )

            // A null category means no tab is selectable: the label reads "No Tabs", the caret is
            // hidden and no picker click is wired.
            val selectedCategory = WidgetStore.selectedCategory(context, tabs)
            if (selectedCategory != null) {
                views.setTextViewText(R.id.widget_tab_selector_label, selectedCategory)
                views.setViewVisibility(R.id.widget_tab_selector_caret, View.VISIBLE)
                views.setInt(R.id.widget_tab_selector_caret, "setColorFilter", Color.WHITE)

                val pickerIntent = Intent(context, TabPickerActivity::class.java).apply {
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                }
                // The picker intent carries the widget id, so the chosen tab can be tied to this
                // widget.
                views.setOnClickPendingIntent(
                    R.id.widget_tab_selector,
                    PendingIntent.getActivity(context, appWidgetId, pickerIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                )
            } else {
                views.setTextViewText(R.id.widget_tab_selector_label, "No Tabs")
                views.setViewVisibility(R.id.widget_tab_selector_caret, View.GONE)
            }

            val serviceIntent = Intent(context, TaskRemoteViewsService::class.java).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // Makes the intent unique per widget so each widget gets its own adapter
                data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
            }

            // The list's rows come from TaskRemoteViewsService, and the empty view is shown
            // whenever the adapter has no items.
            views.setRemoteAdapter(R.id.widget_list, serviceIntent)
            views.setEmptyView(R.id.widget_list, R.id.widget_empty)

            // Tapping the empty state opens the main screen.
            views.setOnClickPendingIntent(
                R.id.widget_empty,
                PendingIntent.getActivity(
                    context, appWidgetId,
                    Intent(context, MainActivity::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )

            val toggleIntent = Intent(context, TaskWidgetProvider::class.java).apply {
                action = "com.solvedor.todo_app.ACTION_TOGGLE_TASK"
            }
            // Each list row supplies a fill-in intent that is merged into this toggle broadcast.
            // The template must be mutable so those fill-ins can be added.
            views.setPendingIntentTemplate(
                R.id.widget_list,
                PendingIntent.getBroadcast(context, appWidgetId, toggleIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            )

            // This replaces the widget's whole view set with the one built here.
            mgr.updateAppWidget(appWidgetId, views)
        }

        @JvmStatic
        fun checkReflection(message: String, check: () -> Boolean): Boolean {
            try {
                val result = check()
                if (!result) {
                    Log.e("ReflectionGuard", message)
                }
                return result
            } catch (e: ClassNotFoundException) {
                Log.e("ReflectionGuard", "ClassNotFound: " + message)
            } catch (e: NoSuchMethodException) {
                Log.e("ReflectionGuard", "NoSuchMethod: " + message)
            }
            return false
        }
    }
}
