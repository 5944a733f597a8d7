/*
 * Covers how the widget provider reacts to system broadcasts, refresh taps, scheduled work,
 * resizing, deletion and taps on the drawn widget. configuredWidget places a widget and saves its
 * event and team. broadcast delivers an intent straight to CombinedWidget, then drains the main
 * looper so the receiver has run before any assertion. Scheduled refreshes are checked through
 * WorkManager unique work named by the widget id, and their initial delay is read from
 * WorkManager's own database on a background thread. Settings, the last-update time and the layout
 * size are read back through the configuration getters.
 */
package com.evsafen.cricsmithwidget.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.widget.CombinedWidgetHelper
import app.widget.parseRefreshMinutes
import com.evsafen.cricsmithwidget.R
import com.evsafen.cricsmithwidget.configuration.CombinedWidgetConfigurationActivity
import com.evsafen.cricsmithwidget.configuration.getEvent
import com.evsafen.cricsmithwidget.configuration.getLastUpdated
import com.evsafen.cricsmithwidget.configuration.getSize
import com.evsafen.cricsmithwidget.configuration.getTeam
import com.evsafen.cricsmithwidget.configuration.setEvent
import com.evsafen.cricsmithwidget.configuration.setLastUpdated
import com.evsafen.cricsmithwidget.configuration.setRefresh
import com.evsafen.cricsmithwidget.configuration.setTeam
import com.obdario.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testhost.TestHost
import testhost.TestHost.context
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class WidgetLifecycleTest {
    @get:Rule
    val host = TestHost.WidgetHost()

    /**
     * The defaults, India in World Cup, name a team whose match the tap test later opens as 1001.
     */
    private fun configuredWidget(team: String = "India", event: String = "World Cup"): Int {
        val id = TestHost.placeWidget()
        setEvent(context, id, event)
        setTeam(context, id, team)
        return id
    }

    /**
     * A widget counts as drawn once the host holds a view for its id.
     */
    private fun isDrawn(id: Int) = TestHost.widgets.getViewFor(id) != null

    /** A broadcast to the provider, delivered as the system delivers it. */
    private fun broadcast(action: String, extras: Bundle = Bundle()) {
        // setClass makes the intent explicit, so only CombinedWidget receives it.
        context.sendBroadcast(Intent(action).setClass(context, CombinedWidget::class.java).putExtras(extras))
        // Draining the main looper runs the delivered receiver before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun uniqueWork(id: Int): WorkInfo {
        // A widget's refresh is unique work named by its id as a string, so one lookup finds it.
        val infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(id.toString())
        TestHost.await { infos.isDone }
        // single() also checks that exactly one refresh is queued under that name.
        return infos.get().single()
    }

    /** Read off the main thread, as WorkManager's database requires. */
    private fun initialDelayMinutes(work: WorkInfo): Long {
        var delay = 0L
        // thread { }.join() runs the query on a worker thread and waits for it, so the captured
        // delay is read only after the query has finished.
        thread { delay = WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!.initialDelay }.join()
        // initialDelay is in milliseconds, and integer division turns 300000 into 5.
        return delay / 60_000
    }

    @Test
    fun refreshButtonUpdatesOnlyItsWidget() {
        val first = configuredWidget()
        val second = configuredWidget("West Indies")
        // The footer is built for the second widget's id, so its refresh button targets that
        // widget only.
        val footer = RemoteViews(context.packageName, res.LayoutIds.defaultWidget)
        CombinedWidgetHelper.updateFooter(context, footer, second)
        // apply inflates the RemoteViews into real views, so a click fires the button's intent.
        footer.apply(context, null).findViewById<View>(R.id.refreshButton).performClick()

        TestHost.drawnWidget(second)
        // The first widget was never updated, so the host holds no view for it.
        assertEquals(false, isDrawn(first))
    }

    @Test
    fun updateWithoutAnIdAndEnablingUpdateEveryWidget() {
        val first = configuredWidget()
        val second = configuredWidget("West Indies")
        // An update broadcast without EXTRA_APPWIDGET_ID redraws every placed widget.
        broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
        TestHost.drawnWidget(second)
        assertEquals(true, isDrawn(first))

        val third = configuredWidget("Mumbai", "Premier League")
        // Enabling also updates every widget, including one placed after the earlier update.
        broadcast(AppWidgetManager.ACTION_APPWIDGET_ENABLED)
        TestHost.drawnWidget(third)
    }

    @Test
    fun eachUpdateSchedulesOneRefreshPerWidgetAfterTheChosenMinutes() {
        val live = configuredWidget()
        val chosen = configuredWidget("West Indies")
        // live keeps the default interval, while chosen gets the "5 minutes" label.
        setRefresh(context, chosen, "5 minutes")
        CombinedWidgetHelper.sendUpdateBroadcast(context, live)
        CombinedWidgetHelper.sendUpdateBroadcast(context, chosen)
        TestHost.drawnWidget(live)
        TestHost.drawnWidget(chosen)
        val scheduled = uniqueWork(live)
        // The default interval gives a delay of 1 minute, and the chosen label gives 5.
        assertEquals(1L, initialDelayMinutes(scheduled))
        assertEquals(5L, initialDelayMinutes(uniqueWork(chosen)))

        // Resetting the last-update time lets the await below notice when the next update has
        // finished.
        setLastUpdated(context, "-1")
        CombinedWidgetHelper.sendUpdateBroadcast(context, live)
        TestHost.await { getLastUpdated(context) != "-1" }
        // The work id is unchanged after a second update, so rescheduling leaves a single entry
        // with the same id.
        assertEquals(scheduled.id, uniqueWork(live).id)
    }

    @Test
    fun workerSendsTheUpdateOfItsWidgetAndFailsOnABadId() {
        val id = configuredWidget()
        // Enqueues one WidgetUpdateWorker with the given widget_id input and returns the state it
        // ends in.
        fun run(widgetId: String?): WorkInfo.State {
            val request = OneTimeWorkRequest.Builder(WidgetUpdateWorker::class.java)
                .setInputData(Data.Builder().putString("widget_id", widgetId).build()).build()
            WorkManager.getInstance(context).enqueue(request)
            var state = WorkInfo.State.ENQUEUED
            TestHost.await {
                val info = WorkManager.getInstance(context).getWorkInfoById(request.id)
                // Waits on the future, polling every 5 ms, before reading the state. await then
                // repeats until the state is a finished one.
                while (!info.isDone) Thread.sleep(5)
                state = info.get().state
                state.isFinished
            }
            return state
        }
        // A numeric id succeeds and draws that widget. Text that is not a number and a missing id
        // both end as FAILED.
        assertEquals(WorkInfo.State.SUCCEEDED, run(id.toString()))
        TestHost.drawnWidget(id)
        assertEquals(WorkInfo.State.FAILED, run("not a number"))
        assertEquals(WorkInfo.State.FAILED, run(null))
    }

    @Test
    fun resizeAboveThreeSlotsDrawsTheLargeLayout() {
        val id = configuredWidget()
        // 251 dp is one past the three-slot edge of 250, so the width counts four slots and the
        // large layout is chosen.
        val options = Bundle().apply { putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 251) }
        AppWidgetManager.getInstance(context).updateAppWidgetOptions(id, options)
        // The options broadcast carries the same bundle that the manager now holds.
        broadcast(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED, Bundle().apply {
            putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
            putBundle(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options)
        })
        // The chosen layout id is saved per widget and read back through getSize.
        assertEquals(layout.LayoutIds.large, getSize(context, id))
        val large = LayoutInflater.from(context).inflate(layout.LayoutIds.large, null)
        // A top padding equal to that of a freshly inflated large layout shows that the large
        // layout was drawn.
        assertEquals(large.paddingTop, TestHost.drawnWidget(id).paddingTop)
    }

    @Test
    fun slotCountAtItsEdges() {
        // The edges fall at 110, 180 and 250: a width up to an edge keeps the lower count, and one
        // more adds a slot.
        assertEquals(listOf(1, 2, 2, 3, 3, 4), listOf(110, 111, 180, 181, 250, 251).map { CombinedWidgetHelper.computeSlotCount(it) })
    }

    @Test
    fun refreshMinutesAreReadFromTheChosenLabel() {
        // The number leading the label gives the minutes. "Select Time" has no number and falls
        // back to 1.
        assertEquals(listOf(1, 15, 1), listOf("1 minute", "15 minutes", "Select Time").map { parseRefreshMinutes(it, context) })
    }

    @Test
    fun deletingAWidgetForgetsItsSettingsAndTheLastUpdate() {
        val deleted = configuredWidget()
        val kept = configuredWidget("West Indies")
        // A saved time lets the test see the deletion reset it to -1.
        setLastUpdated(context, "12/15/2026 10:00:00")
        broadcast(AppWidgetManager.ACTION_APPWIDGET_DELETED, Bundle().apply {
            putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, deleted)
        })
        // Deleting one widget resets the shared last-update time to -1.
        TestHost.await { getLastUpdated(context) == "-1" }
        // The deleted id's event and team read back as -1, while the kept widget's settings stay
        // as they were.
        assertEquals(listOf("-1", "-1"), listOf(getEvent(context, deleted), getTeam(context, deleted)))
        assertEquals(listOf("World Cup", "West Indies"), listOf(getEvent(context, kept), getTeam(context, kept)))
    }

    @Test
    fun tapsOpenTheShownMatchAndTheSettings() {
        // The widget shows match 1001, so tapping its body opens MainActivity with that matchId.
        val shown = TestHost.drawnWidget(configuredWidget().also { CombinedWidgetHelper.sendUpdateBroadcast(context, it) })
        shown.findViewById<View>(R.id.widgetContainer).performClick()
        val open = shadowOf(context).nextStartedActivity
        assertEquals(ComponentName(context, MainActivity::class.java), open.component)
        assertEquals("1001", open.getStringExtra("matchId"))

        val noMatch = configuredWidget("Chennai Kings", "Premier League")
        CombinedWidgetHelper.sendUpdateBroadcast(context, noMatch)
        val empty = TestHost.drawnWidget(noMatch)
        empty.findViewById<View>(R.id.widgetContainer).performClick()
        // With no match shown, the tap still opens the app but passes matchId -1.
        assertEquals("-1", shadowOf(context).nextStartedActivity.getStringExtra("matchId"))
        // The settings icon opens the configuration activity for this widget's id, passed under
        // appWidgetId.
        empty.findViewById<View>(R.id.settingsIcon).performClick()
        val settings = shadowOf(context).nextStartedActivity
        assertEquals(ComponentName(context, CombinedWidgetConfigurationActivity::class.java), settings.component)
        assertEquals(noMatch, settings.getIntExtra("appWidgetId", -1))
    }
}
