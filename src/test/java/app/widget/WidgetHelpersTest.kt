/*
 * Tests the WidgetHelpers utilities one at a time: closing with error chaining, guarded reflection
 * checks, boxing Kotlin classes to Java types, reading a manifest flag and setting a window flag.
 * Each test calls one helper directly with Robolectric as the Android host.
 */
package app.widget

import android.content.pm.PackageManager
import android.os.Bundle
import com.solvedor.tasks.MainActivity
import com.solvedor.tasks.app
import java.io.Closeable
import java.io.IOException
import kotlin.jvm.internal.ClassReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetHelpersTest {
    @Test
    fun closeFinallyKeepsTheFirstError() {
        val closeFailure = IOException("close")
        val failing = Closeable { throw closeFailure }
        val cause = IllegalStateException("first")
        // When a cause is passed in, the close failure is added to it as suppressed instead of
        // being thrown.
        WidgetHelpers.closeFinally(failing, cause)
        assertSame(closeFailure, cause.suppressed.single())
        // With no cause, the close failure itself is thrown.
        assertSame(closeFailure, assertThrows(IOException::class.java) { WidgetHelpers.closeFinally(failing, null) })
    }

    @Test
    fun checkReflectionGivesFalseOnAMissingClass() {
        // The block throws ClassNotFoundException, and checkReflection turns that into false
        // instead of letting it propagate.
        assertFalse(WidgetHelpers.checkReflection("missing") { Class.forName("no.such.Type") != null })
        assertTrue(WidgetHelpers.checkReflection("present") { true })
    }

    @Test
    fun javaObjectTypeBoxesPrimitives() {
        // Int maps to the boxed Integer class, not the primitive int, while String maps to itself.
        assertEquals(Integer::class.java, WidgetHelpers.javaObjectType(Int::class as ClassReference))
        assertEquals(String::class.java, WidgetHelpers.javaObjectType(String::class as ClassReference))
    }

    @Test
    fun isContentSizingEnabledReadsTheManifestFlag() {
        // Without the meta-data entry, the flag reads as false.
        assertFalse(WidgetHelpers.isContentSizingEnabled(app))
        // The package's stored info is changed in place, so the next read by
        // isContentSizingEnabled sees the new meta-data.
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        info.metaData = Bundle().apply { putBoolean("io.flutter.embedding.android.EnableContentSizing", true) }
        assertTrue(WidgetHelpers.isContentSizingEnabled(app))
    }

    @Test
    fun setDecorFitsSystemWindowsSetsTheWindowsFlag() {
        val window = Robolectric.buildActivity(MainActivity::class.java).setup().get().window
        // The flag is set both ways so the test shows that each value is applied and not just the
        // default.
        WidgetHelpers.setDecorFitsSystemWindows(window, false)
        assertFalse(window.decorFitsSystemWindows())
        WidgetHelpers.setDecorFitsSystemWindows(window, true)
        assertTrue(window.decorFitsSystemWindows())
    }
}
