/*
 * Builds and refreshes a home-screen score widget. updateWidget reads the saved settings for one
 * widget id and chooses text and icon colors that contrast with the background. It then filters
 * the matches and binds either the first remaining match or a placeholder, and wires the launch,
 * settings and refresh clicks. All of these changes are collected on one RemoteViews object, which
 * is pushed to the widget at the end. The other helpers decide whether a score fetch passes true
 * or false, ask a widget to update, and schedule a delayed update that needs a network connection.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.evsafen.cricsmithdata.model.LiveScore
import com.evsafen.cricsmithdata.model.Matches
import com.evsafen.cricsmithwidget.configuration.CombinedWidgetConfigurationActivity
import com.evsafen.cricsmithwidget.configuration.getAlpha
import com.evsafen.cricsmithwidget.configuration.getColor
import com.evsafen.cricsmithwidget.configuration.getEvent
import com.evsafen.cricsmithwidget.configuration.getStatus
import com.evsafen.cricsmithwidget.configuration.getTeam
import com.evsafen.cricsmithwidget.configuration.getTeamDnm
import com.evsafen.cricsmithwidget.widget.CombinedWidget
import com.evsafen.cricsmithwidget.widget.WidgetUpdateWorker
import evsafen.repository.ScoreBoardRepository
import res.ViewIds
import utils.WidgetUtils
import kotlinx.coroutines.flow.Flow
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

object CombinedWidgetHelper {

    /**
     * Returns one less than the first slot count whose height (slots * 70 - 30) reaches
     * widgetHeight. For example, 200 tries 110, 180 and then 250, so it returns 3. A height of 110
     * or less, including zero or a negative value, returns 1.
     */
    fun computeSlotCount(widgetHeight: Int): Int {
        val slotHeight = 70
        val footerHeight = 30
        var slots = 2
        while (slots * slotHeight - footerHeight < widgetHeight) slots++
        return slots - 1
    }

    fun getImageViewIds(): List<Int> {
        return arrayListOf(
            ViewIds.headerIcon,
            ViewIds.matchIcon,
            ViewIds.settingsIcon,
            ViewIds.footerIcon,
        )
    }

    /**
     * Calls ImageView.setColorFilter by name on each listed id, so every icon is tinted the same
     * color.
     */
    fun applyColorFilter(
        views: RemoteViews,
        imageViewList: List<Int>,
        newColor: Int,
    ) {
        for (imageId in imageViewList) {
            views.setInt(imageId, "setColorFilter", newColor)
        }
    }

    fun getTextViewIds(): List<Int> {
        return arrayListOf(
            ViewIds.titleText,
            ViewIds.subtitleText,
            ViewIds.statusText,
            ViewIds.matchInfoText,
            ViewIds.venueText,
            ViewIds.noteText,
            ViewIds.lastUpdatedText,
            ViewIds.dateText,
            ViewIds.firstTeamText,
            ViewIds.secondTeamText,
            ViewIds.firstTeamScoreText,
            ViewIds.secondTeamScoreText,
            ViewIds.firstTeamOversText,
            ViewIds.secondTeamOversText,
            ViewIds.firstInningsText,
            ViewIds.secondInningsText,
            ViewIds.firstTeamExtraText,
            ViewIds.secondTeamExtraText,
        )
    }

    fun applyTextColor(
        views: RemoteViews,
        textViewList: List<Int>,
        newColor: Int,
    ) {
        for (id in textViewList) {
            views.setTextColor(id, newColor)
        }
    }

    /**
     * Reads the event, team, display-name, status, color and alpha settings saved for widgetId.
     * Every view change before the final updateAppWidget call piles up on views and only becomes
     * visible when that call runs.
     */
    fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetId: Int,
        allMatches: List<Matches>,
        views: RemoteViews,
    ) {
        val event: String = getEvent(context, widgetId)
        val team: String = getTeam(context, widgetId)
        val teamDnm: String = getTeamDnm(context, widgetId)
        val status: String = getStatus(context, widgetId)
        val chosenColor = getColor(context, widgetId)
        val chosenAlpha = getAlpha(context, widgetId)

        // Alpha -1 is checked on its own because alphaToPercent(-1) rounds to 0.
        views.setInt(ViewIds.backgroundImage, "setColorFilter", chosenColor)
        views.setInt(ViewIds.backgroundImage, "setImageAlpha", chosenAlpha)

        // Use black text if background IS white:
        if (chosenColor == Color.WHITE && (alphaToPercent(chosenAlpha) > 50 || chosenAlpha == -1)) {
            // For example, alpha 153 is 60 percent, so text and icons turn black. Alpha 128 rounds
            // to 50, which is not above 50, so they stay white.
            applyTextColor(views, getTextViewIds(), Color.BLACK)
            applyColorFilter(views, getImageViewIds(), Color.BLACK)
        } else {
            applyTextColor(views, getTextViewIds(), Color.WHITE)
            applyColorFilter(views, getImageViewIds(), Color.WHITE)
        }
        hideScoreViews(views)
        updateFooter(context = context, views = views, widgetId = widgetId)
        // When configured, the match layout replaces the placeholder and the configure button
        // opens settings. In the other branches the settings icon opens them instead.
        if (WidgetUtils.hasWidgetBeenConfigured(context)) {
            views.setViewVisibility(ViewIds.placeholderLayout, View.GONE)
            views.setViewVisibility(ViewIds.matchLayout, View.VISIBLE)
            this.setConfigClickIntent(
                views = views,
                context = context,
                appWidgetID = widgetId,
                settingsViewId = ViewIds.configureButton,
            )
            var matches: List<Matches> = WidgetUtils.filterMatches(
                event,
                team,
                teamDnm,
                status,
                allMatches,
            )
            // This only changes the list when status is "true": matches whose first event
            // is named "Test Event" are dropped. An empty list stays empty. A match with no event
            // makes event[0] throw.
            if (matches.isEmpty() || status == "true") {
                matches = if (matches.isNotEmpty() && status != "false") {
                    matches.filter { match ->
                        match.event[0].name != "Test Event"
                    }
                } else {
                    emptyList()
                }
            }
            // Only the first match left after filtering is shown. If details.isTest() holds, the
            // match details are bound, otherwise the score views. notes[0] needs the match to have
            // at least one note.
            if (matches.isNotEmpty()) {
                val selectedMatch = matches.first()
                setLaunchClickIntent(context, views, selectedMatch.id)
                bindHeader(views, selectedMatch)
                if (selectedMatch.details.isTest()) {
                    bindMatchDetails(context, views, selectedMatch)
                } else {
                    bindScoreViews(views, selectedMatch, context)
                }
                setLiveVisibility(views, selectedMatch)
                views.setTextViewText(ViewIds.noteText, selectedMatch.notes[0])
            } else {
                // With no match to show, a launch click carries matchId "-1" and the team
                // placeholder is shown.
                this.setLaunchClickIntent(context, views, matchId = "-1")
                this.setConfigClickIntent(
                    views = views,
                    context = context,
                    appWidgetID = widgetId,
                    settingsViewId = ViewIds.settingsIcon,
                )
                showTeamPlaceholder(context, views, team)
            }
        } else {
            this.setLaunchClickIntent(context, views, matchId = "-1")
            this.setConfigClickIntent(
                views = views,
                context = context,
                appWidgetID = widgetId,
                settingsViewId = ViewIds.settingsIcon,
            )
            showNoMatchState(context, views)
        }

        // Pushes every change collected above to this one widget id.
        appWidgetManager.updateAppWidget(widgetId, views)
    }

    /**
     * Starts from the app's own launcher intent and adds the match id.
     */
    fun setLaunchClickIntent(
        context: Context,
        views: RemoteViews,
        matchId: String,
    ) {
        var intent: Intent? =
            context
                .packageManager
                .getLaunchIntentForPackage(context.packageName)
        intent?.putExtra("matchId", matchId)
        // The extra is added before this line, so the intent URI used as data includes matchId.
        // Two match ids therefore give different intents, and with request code 0 and
        // FLAG_UPDATE_CURRENT each one gets its own PendingIntent instead of overwriting the
        // other's extras.
        intent?.data =
            intent?.let { Uri.parse(it.toUri(Intent.URI_INTENT_SCHEME)) }
        intent?.action = Intent.ACTION_MAIN
        intent?.addCategory(Intent.CATEGORY_LAUNCHER)

        val launchPendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT,
        )
        views.setOnClickPendingIntent(ViewIds.widgetContainer, launchPendingIntent)
    }

    /**
     * Opens the configuration activity for one widget. The "appWidgetId" key is the same as
     * AppWidgetManager.EXTRA_APPWIDGET_ID.
     */
    fun setConfigClickIntent(
        views: RemoteViews,
        context: Context,
        appWidgetID: Int,
        settingsViewId: Int,
    ) {
        val configureIntent = Intent(
            context,
            CombinedWidgetConfigurationActivity::class.java,
        )
        configureIntent.putExtra("appWidgetId", appWidgetID)
        // Using the intent's own URI as data makes the intent differ for each widget id. This
        // stops all widgets, which share request code 0, from sharing one PendingIntent.
        configureIntent.data = Uri.parse(configureIntent.toUri(Intent.URI_INTENT_SCHEME))

        val settingsPendingIntent = PendingIntent.getActivity(
            context,
            0,
            configureIntent,
            PendingIntent.FLAG_UPDATE_CURRENT,
        )

        views.setOnClickPendingIntent(
            settingsViewId,
            settingsPendingIntent,
        )
    }

    /**
     * Sets the refresh click and stamps the current time as the moment the views were bound, not
     * the moment the data was fetched.
     */
    fun updateFooter(
        context: Context,
        views: RemoteViews,
        widgetId: Int,
    ) {
        val updateIntent = WidgetUtils.getUpdatePendingIntent(
            context,
            widgetId,
            CombinedWidget::class.java,
        )

        views.setOnClickPendingIntent(
            /* viewId = */ ViewIds.refreshButton,
            /* pendingIntent = */ updateIntent,
        )

        val lastUpdatedTime = WidgetUtils.getCurrentTime()
        views.setTextViewText(ViewIds.lastUpdatedText, "Last updated at $lastUpdatedTime")
    }

    /**
     * Passes false as the last fetch argument only when lastUpdate was parsed and lies less than
     * 30 seconds in the past, or in the future, since that gives a negative difference. Otherwise
     * it passes true. For example, 10 seconds ago gives false and 45 seconds ago gives true. If
     * parse returns null, !! throws, and a string that does not match dateFormat makes parse
     * throw.
     */
    suspend fun loadLiveScore(
        lastUpdate: String,
        dateFormat: SimpleDateFormat,
        scoreBoardRepository: ScoreBoardRepository,
    ): Flow<LiveScore> {
        if (lastUpdate != "-1") {
            val oldLastUpdateTime = Calendar.getInstance()
            oldLastUpdateTime.time = dateFormat.parse(lastUpdate)!!
            val timeDiff = Calendar.getInstance().timeInMillis - oldLastUpdateTime.timeInMillis
            // Last update less than 30 seconds ago
            if (timeDiff < 30_000L) {
                return scoreBoardRepository.fetchScoreBoardInfo({}, {}, false)
            }
            return scoreBoardRepository.fetchScoreBoardInfo({}, {}, true)
        }
        return scoreBoardRepository.fetchScoreBoardInfo({}, {}, true)
    }

    /**
     * Maps alpha from 0..255 to a percentage. For example, 255 gives 100, 153 gives 60 and 128
     * gives 50.2, which rounds to 50.
     */
    fun alphaToPercent(selectedAlpha: Int): Int {
        val alphaPercent: Double = (selectedAlpha / 255.0) * 100

        return alphaPercent.roundToInt()
    }

    /**
     * Sends an explicit update broadcast to CombinedWidget for a single widget id. Before that, it
     * tells the manager that the list collection view of that widget has changed.
     */
    fun sendUpdateBroadcast(
        context: Context,
        widgetId: Int,
    ) {
        val broadcastIntent = Intent(context.applicationContext, CombinedWidget::class.java)
        broadcastIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        val widgetManager = AppWidgetManager.getInstance(context)
        widgetManager.notifyAppWidgetViewDataChanged(widgetId, android.R.id.list)
        broadcastIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        context.sendBroadcast(broadcastIntent)
    }

    /**
     * Schedules one delayed update that runs only with network access, after refreshWidgetInterval
     * minutes. uniqueName is both the work name and the "widget_id" input.
     */
    fun enqueueUpdate(
        context: Context,
        refreshWidgetInterval: Int,
        uniqueName: String,
    ) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val inputData = Data.Builder()
            .putString("widget_id", uniqueName)
            .build()

        val workRequest = OneTimeWorkRequest.Builder(WidgetUpdateWorker::class.java)
            .setInputData(inputData)
            .addTag("UpdateWidget")
            .setInitialDelay(refreshWidgetInterval.toLong(), TimeUnit.MINUTES)
            .setConstraints(constraints)
            .build()

        // With KEEP, while work under uniqueName is still pending or running, this new request is
        // dropped. Repeated calls therefore do not reset the delay.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                uniqueName,
                ExistingWorkPolicy.KEEP,
                workRequest,
            )
    }

}
