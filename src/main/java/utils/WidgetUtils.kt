/*
 * Widget helpers that read per-widget settings, where "-1" marks an unset value. They filter the
 * feed's matches by event, team and live state, build the broadcast that refreshes one widget, and
 * format the clock text.
 */
package utils

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.evsafen.cricsmithdata.model.Matches
import com.evsafen.cricsmithwidget.configuration.getEvent
import com.evsafen.cricsmithwidget.configuration.getTeam
import com.evsafen.cricsmithwidget.widget.CombinedWidget
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object WidgetUtils {

    /**
     * True once any placed widget has both its event and its team stored. It looks at all widgets,
     * not one id.
     */
    fun hasWidgetBeenConfigured(context: Context): Boolean {
        val ids = AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, CombinedWidget::class.java))
        // Neither value may be "-1"; with no widgets placed, any returns false.
        return ids.any { getEvent(context, it) != "-1" && getTeam(context, it) != "-1" }
    }

    /**
     * Keeps the matches of the event (its first event's name) in which team A or team B is the
     * team, by team name or by dnm. With status "true" only live matches are kept.
     */
    fun filterMatches(
        event: String,
        team: String,
        teamDnm: String,
        status: String,
        matches: List<Matches>,
    ): List<Matches> =
        matches.filter { match ->
            val teamA = match.teamA[0].details
            // teamA, teamB and event must each hold at least one entry, or [0] throws
            // IndexOutOfBoundsException.
            val teamB = match.teamB[0].details
            // teamA is compared by displayName and teamB by dnm against teamDnm. For example, team
            // "India" with teamDnm "IND" keeps a match whose teamB.dnm is "IND" whatever its
            // teamName. Any status other than exactly "true" keeps live and finished matches
            // alike.
            match.event[0].name == event &&
                (teamA.teamName == team || teamA.displayName == teamDnm ||
                    teamB.teamName == team || teamB.dnm == teamDnm) &&
                (status != "true" || match.details.isLive())
        }

    /**
     * A broadcast of ACTION_APPWIDGET_UPDATE to the provider for one widget. The widget id is the
     * request code, so each widget keeps its own PendingIntent.
     */
    fun getUpdatePendingIntent(context: Context, appWidgetId: Int, providerClass: Class<*>): PendingIntent {
        val intent = Intent(context, providerClass)
            .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // FLAG_UPDATE_CURRENT replaces the extras of an existing intent with the same request
        // code, and FLAG_IMMUTABLE forbids filling it in later.
        return PendingIntent.getBroadcast(
            context,
            appWidgetId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    /**
     * Gives 12-hour time with the locale's AM/PM marker, for example "03:07 PM". A new formatter
     * is made on each call, so no SimpleDateFormat is shared between threads.
     */
    fun getCurrentTime(): String = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Date())
}
