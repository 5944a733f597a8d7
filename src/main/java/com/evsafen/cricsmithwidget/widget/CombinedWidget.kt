/*
 * Keeps this provider's home-screen widgets filled with live scores from one shared fetch. Update
 * intents and onEnabled lead to onUpdate, either for the single id in the intent extras or for
 * every id of this provider. onUpdate reads the shared last-updated time and starts a coroutine
 * that builds the score flow and stores a new time. For each non-null emission it schedules every
 * widget's next refresh and redraws the widgets that have a team set. Per-widget settings are
 * keyed by widget id: the layout is chosen from the width when the options change, and all
 * settings are removed when a widget is deleted.
 */
package com.evsafen.cricsmithwidget.widget

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import layout.LayoutIds
import widgetutil.BaseWidgetProvider
import app.widget.CombinedWidgetHelper
import app.widget.hasLiveMatches
import app.widget.parseRefreshMinutes
import com.evsafen.cricsmithwidget.configuration.clearLastUpdated
import com.evsafen.cricsmithwidget.configuration.getLastUpdated
import com.evsafen.cricsmithwidget.configuration.getRefresh
import com.evsafen.cricsmithwidget.configuration.getSize
import com.evsafen.cricsmithwidget.configuration.getTeam
import com.evsafen.cricsmithwidget.configuration.removeAlpha
import com.evsafen.cricsmithwidget.configuration.removeColor
import com.evsafen.cricsmithwidget.configuration.removeEvent
import com.evsafen.cricsmithwidget.configuration.removeRefresh
import com.evsafen.cricsmithwidget.configuration.removeSize
import com.evsafen.cricsmithwidget.configuration.removeStatus
import com.evsafen.cricsmithwidget.configuration.removeTeam
import com.evsafen.cricsmithwidget.configuration.removeTeamDnm
import com.evsafen.cricsmithwidget.configuration.setLastUpdated
import com.evsafen.cricsmithwidget.configuration.setSize
import evsafen.repository.ScoreBoardRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * Widget provider that refreshes all of its widget instances from a single live score fetch.
 */
class CombinedWidget : BaseWidgetProvider() {
    /**
     * Injected after construction; onUpdate checks isInitialized, so a call made before injection
     * returns quietly.
     */
    @Inject
    lateinit var scoreBoardRepository: ScoreBoardRepository

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        // Options are read from the manager rather than from newOptions; a null manager or context
        // throws through !!.
        val options = appWidgetManager!!.getAppWidgetOptions(appWidgetId)
        val minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val slotCount = CombinedWidgetHelper.computeSlotCount(minWidth)

        // More than three slots gets the large layout: 4 slots gives large, 3 gives small.
        val layout = if (slotCount > 3) LayoutIds.large else LayoutIds.small
        setSize(context!!, appWidgetId, layout)

        // The size is stored before this call, so any later onUpdate builds its RemoteViews from
        // the new layout through getSize.
        CombinedWidgetHelper.sendUpdateBroadcast(context, appWidgetId)

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    @SuppressLint("CheckResult")
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Each deleted id's settings are removed, while clearLastUpdated takes no id, so the
        // shared timestamp is cleared once per deleted widget.
        for (appWidgetId in appWidgetIds) {
            removeEvent(context, appWidgetId)
            removeTeam(context, appWidgetId)
            removeTeamDnm(context, appWidgetId)
            removeRefresh(context, appWidgetId)
            removeStatus(context, appWidgetId)
            removeSize(context, appWidgetId)
            removeColor(context, appWidgetId)
            removeAlpha(context, appWidgetId)
            clearLastUpdated(context)
        }
    }


    override fun onDisabled(context: Context) {
        // Nothing to do when the last instance of the provider is removed
    }

    override fun onEnabled(context: Context) {
        // Refresh every instance when the first instance of the provider is created
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // If the list is empty, onUpdate still fetches and stores a timestamp but redraws no
        // widget.
        val ids =
            appWidgetManager.getAppWidgetIds(ComponentName(context, CombinedWidget::class.java))
        onUpdate(context, appWidgetManager, ids)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // Stays INVALID when the extras are missing or lack the id key; a null intent throws at
        // the !! below.
        var widgetId = AppWidgetManager.INVALID_APPWIDGET_ID
        val extras = intent!!.extras
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID)
        }
        val ids = intArrayOf(widgetId)

        when (intent.action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                // An update intent for id 7 refreshes only [7]; without an id, every widget of
                // this provider is refreshed.
                if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    val appWidgetManager = AppWidgetManager.getInstance(context!!)
                    onUpdate(context, appWidgetManager, ids)
                }
                else {
                    val appWidgetManager = AppWidgetManager.getInstance(context!!)
                    val appWidgetIds =
                        AppWidgetManager.getInstance(context)
                            .getAppWidgetIds(
                                ComponentName(
                                    context,
                                    CombinedWidget::class.java
                                )
                            )
                    onUpdate(context, appWidgetManager, appWidgetIds)
                }
            }
            else -> {
                // Other actions only print and update no widget.
                print("not sure what to do here")
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Nothing is scheduled or redrawn until injection has run, so widgets keep their old
        // views.
        if (!::scoreBoardRepository.isInitialized) {
            return
        }

        val lastUpdated = getLastUpdated(context)
        // The same formatter is used to read and write the timestamp, so both use one
        // date-and-time-to-seconds pattern.
        val simpleDateFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault())

        // Each call starts its own scope on the Default dispatcher, so onUpdate returns before the
        // fetch finishes.
        CoroutineScope(Dispatchers.Default).launch {
            val liveScoreFlow =
                CombinedWidgetHelper.loadLiveScore(
                    lastUpdate = lastUpdated,
                    dateFormat = simpleDateFormat,
                    scoreBoardRepository = scoreBoardRepository
                )

            // Stored once the flow is built but before anything is collected; the next onUpdate
            // passes this value to loadLiveScore.
            setLastUpdated(context, simpleDateFormat.format(Calendar.getInstance().time))

            // Null emissions are skipped, and each non-null emission reschedules and redraws every
            // widget in appWidgetIds.
            liveScoreFlow.collect { data ->
                data ?: return@collect
                for (widgetId in appWidgetIds) {
                    val refresh = getRefresh(context, widgetId)
                    val team = getTeam(context, widgetId)
                    // A chosen refresh time wins. With the default "Select Time" it is 1 minute if
                    // a match is live, else 15. For example, "Select Time" with a live match gives
                    // 1.
                    val periodicity =
                        when {
                            refresh != "Select Time" -> parseRefreshMinutes(refresh, context)
                            hasLiveMatches(data) -> 1
                            else -> 15
                        }

                    // The refresh is enqueued even for widgets with team "-1", so they stay
                    // scheduled without being redrawn. The id is passed as a string.
                    CombinedWidgetHelper.enqueueUpdate(context, periodicity, widgetId.toString())
                    // The layout id comes from getSize, which onAppWidgetOptionsChanged stores.
                    val views = RemoteViews(context.packageName, getSize(context, widgetId))
                    if (team != "-1") {
                        CombinedWidgetHelper.updateWidget(
                            context = context,
                            appWidgetManager = appWidgetManager,
                            widgetId = widgetId,
                            allMatches = data.match.matches,
                            views = views
                        )
                    }
                }
            }
        }
    }
}
