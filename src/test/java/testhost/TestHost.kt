/*
 * Plays the Android host in Robolectric tests. It starts WorkManager, serves sample data, binds
 * widget ids, reads what the widget manager shows and drives pickers. Every view read goes through
 * await, which spins the main looper while background work finishes; drawnWidget and pickerRows
 * are both built on it. pick chains a row click, the started OptionsActivity, a choice click and
 * the result hand-back, in that order. The only state kept between calls is the widget id counter.
 */
package testhost

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.evsafen.cricsmithwidget.R
import com.evsafen.cricsmithwidget.configuration.OptionsActivity
import com.evsafen.cricsmithwidget.widget.CombinedWidget
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppWidgetManager
import stubs.FeedServer
import java.io.File

/** What the host (Android, the launcher, WorkManager's startup provider) does for the app in a test. */
object TestHost {
    /**
     * A getter rather than a stored value, so each access reads the current test's application,
     * not one kept from an earlier test.
     */
    val context: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Also a getter, so it always wraps the widget manager of the current application.
     */
    val widgets: ShadowAppWidgetManager get() = shadowOf(AppWidgetManager.getInstance(context))

    /**
     * WorkManager's startup provider does this on a device; Robolectric does not run it. Each test
     * has a new application, so it gets a new WorkManager in place of an earlier test's.
     */
    fun initWorkManager() {
        val configuration = Configuration.Builder().build()
        // setDelegate replaces the instance that WorkManager hands out, so the app's later
        // getInstance calls get this one. Its task executor wraps the configuration's default
        // executor.
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
    }

    /** For a widget test: WorkManager initialised as the host does it, and the sample data served until the test ends. */
    class WidgetHost : ExternalResource() {
        private lateinit var server: FeedServer

        override fun before() {
            initWorkManager()
            server = serve()
        }

        /**
         * ExternalResource calls after whether the test passed or failed, so the server is always
         * stopped.
         */
        override fun after() = server.close()
    }

    /** The sample feed, teams and logos of stubs/data, or another folder, served and set as the app's servers. */
    fun serve(folder: File = File("stubs/data")): FeedServer = FeedServer(folder).pointAppHere()

    /**
     * Held in the object, so it persists across tests in one JVM: ids go 1, 2, 3 and are never
     * reused.
     */
    private var lastWidgetId = 0

    /**
     * A CombinedWidget placed on the home screen: the launcher binds a new id to the provider and,
     * since the provider has a configuration activity, sends no update yet.
     */
    fun placeWidget(): Int {
        widgets.bindAppWidgetId(++lastWidgetId, ComponentName(context, CombinedWidget::class.java))
        return lastWidgetId
    }

    /**
     * The widget's view once the app has drawn it. The app applies its RemoteViews off the main
     * thread; the note and the message are the last texts it sets on either path.
     */
    fun drawnWidget(id: Int): View {
        // Gives an empty text while the widget has no view yet or lacks that TextView, so await
        // keeps looping instead of throwing.
        fun text(viewId: Int) = widgets.getViewFor(id)?.findViewById<TextView>(viewId)?.text ?: ""
        await { text(R.id.noteText).isNotEmpty() || text(R.id.messageText).isNotEmpty() }
        // Reads the view again. This is the view that was current when the condition held, and a
        // later update may replace it.
        return widgets.getViewFor(id)
    }

    /** The picker's rows as its list binds them, once its teams have arrived. */
    fun pickerRows(picker: OptionsActivity): List<View> {
        val list = picker.findViewById<RecyclerView>(R.id.rvOption)
        await { list.adapter != null }
        // The !! holds because the await above returned only once an adapter was set.
        val adapter = list.adapter!!
        // Creates and binds one holder per item outside of layout, so every row exists even where
        // the list would not lay it out on screen; with 3 teams this returns 3 views.
        return (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
        }
    }

    /** Taps a row of the screen, lets the real picker it starts return the named choice, and hands its result back. */
    fun pick(screen: Activity, rowId: Int, choice: String) {
        screen.findViewById<View>(rowId).performClick()
        // The row's click must have started an activity for a result. Otherwise this is null and
        // reading its intent throws.
        val request = shadowOf(screen).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(OptionsActivity::class.java, request.intent).setup().get()
        // first throws NoSuchElementException when no row's name text equals the choice.
        pickerRows(picker).first { it.findViewById<TextView>(R.id.name).text == choice }.performClick()
        // Delivers the picker's result code and data to the screen's onActivityResult, matched to
        // the original request by its intent.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** Runs the main looper until the condition holds; the app's work runs on background threads too. */
    fun await(condition: () -> Boolean) {
        // Gives up after 15 s by throwing IllegalStateException. Each round idles the main looper
        // and then sleeps 20 ms, so there are at most about 750 rounds.
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // Idling runs the work posted to the main thread, such as results the background
            // threads post back, before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
