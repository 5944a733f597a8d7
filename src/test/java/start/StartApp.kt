/*
 * Runs the whole widget flow as one ordered test. TestHost supplies the application, the served
 * sample data and a bound widget id, and TestHost.pick drives the configuration screen. The app's
 * update broadcast then redraws the widget, and a tap on it opens MainActivity. The app draws the
 * widget off the main thread, so each step reads views only after TestHost.drawnWidget or
 * TestHost.await has seen them change.
 */
package start

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.widget.CombinedWidgetHelper
import com.evsafen.cricsmithwidget.R
import com.evsafen.cricsmithwidget.configuration.CombinedWidgetConfigurationActivity
import com.obdario.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testhost.TestHost
import testhost.TestHost.context

/**
 * The app's start: Robolectric is its host. It serves the sample data of stubs/, places and
 * configures one widget, lets the app's own broadcast update it, and prints what the widget shows
 * and what MainActivity sends to the Flutter side when the widget is tapped.
 * Run: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // Done first, so that any WorkManager call the app makes while it is configured or updated
        // finds an instance.
        TestHost.initWorkManager()
        // use stops the server when the block ends, even when a step throws.
        TestHost.serve().use { server ->
            println("Feed, teams and logos served from stubs/data at ${server.url}")
            val id = TestHost.placeWidget()
            // Each update the app hands to AppWidgetManager is then shown in a new view.
            TestHost.widgets.setAlwaysRecreateViewsDuringUpdate(true)

            val configure = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClassName(context, CombinedWidgetConfigurationActivity::class.java.name)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
            val screen = Robolectric.buildActivity(CombinedWidgetConfigurationActivity::class.java, configure).setup().get()
            TestHost.pick(screen, R.id.eventName, "World Cup")
            TestHost.pick(screen, R.id.teamName, "India")
            screen.findViewById<View>(R.id.confirm).performClick()
            // Kept only to compare against: since views are recreated on every update, the redraw
            // after the broadcast is a different View object.
            val configured = TestHost.drawnWidget(id)

            CombinedWidgetHelper.sendUpdateBroadcast(context, id)
            // Waits for any object other than the configured view. Identical contents drawn again
            // still count, since only identity is compared.
            TestHost.await { TestHost.widgets.getViewFor(id) !== configured }
            val widget = TestHost.drawnWidget(id)
            println("Widget $id shows:")
            printTexts(widget)

            widget.findViewById<View>(R.id.widgetContainer).performClick()
            // The click starts an activity, which Robolectric records rather than runs. Its intent
            // is then replayed into a fresh MainActivity.
            val tap = shadowOf(context).nextStartedActivity
            val main = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
            // The FlutterActivity stub makes the engine in onCreate, which setup() runs, so the !!
            // holds. Each Triple destructures into channel, method and arguments.
            for ((channel, method, arguments) in main.flutterEngine!!.dartExecutor.binaryMessenger.sent) {
                println("MainActivity sent on $channel: $method($arguments)")
            }
        }
    }

    /**
     * Walks the tree depth first. An invisible group is skipped with all its children, and only
     * TextViews with non-empty text are printed, named by their resource entry.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) {
            println("  ${context.resources.getResourceEntryName(view.id)}: ${view.text}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
