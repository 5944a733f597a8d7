/*
 * Fills an app widget's RemoteViews from one cached match. It covers the header text, a
 * limited-overs score layout, a test layout with up to two innings per side, and message states
 * for no match or no team match. Every function only sets text, images or visibility on the views
 * it is passed. None of them pushes the views to the widget host, so the caller applies them
 * afterwards. Most functions read teamA, teamB, venue, event and notes at index 0 and use !! on
 * innings details, so a match missing those parts throws instead of being drawn.
 */
package app.widget

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import androidx.core.text.HtmlCompat
import com.evsafen.cricsmithdata.model.LiveScore
import com.evsafen.cricsmithdata.model.Matches
import images.RemoteImageLoader
import resources.Drawables
import resources.Strings
import resources.ViewIds
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The title and subtitle share the type-and-order text. For example, type "Test" and order "2"
 * give "… | Test #2" and "Test #2 | …".
 */
fun setTitles(views: RemoteViews, selectedMatch: Matches) {
    // events and venues must each hold at least one entry, or index 0 throws.
    views.setTextViewText(
        ViewIds.matchTitle,
        "${selectedMatch.event[0].name} | ${selectedMatch.details.type} #${selectedMatch.details.order}"
    )
    views.setTextViewText(
        ViewIds.matchSubtitle,
        "${selectedMatch.details.type} #${selectedMatch.details.order} | ${selectedMatch.venue[0].name}"
    )
}

/**
 * Both venue lines are built before the live check, so formatMatchDate runs, and can throw
 * ParseException, whether or not the widget is live.
 */
fun setVenueAndDate(views: RemoteViews, selectedMatch: Matches, isLiveWidget: Boolean) {
    // Both strings go through fromHtml, so the status font tag renders as colour, and any markup
    // inside the venue name or status is interpreted as well.
    val combinedWithLiveStatus =
        "${selectedMatch.venue[0].name} | ${formatMatchDate(selectedMatch.details.date)} | ${buildLiveStatusHtml(selectedMatch)}"
    val combinedWithoutLiveStatus =
        "${selectedMatch.venue[0].name} | ${formatMatchDate(selectedMatch.details.date)}"

    if (isLiveWidget) {
        views.setViewVisibility(ViewIds.liveStatus, View.VISIBLE)
        // When live, the status appears twice: alone in liveStatus and at the end of the venue
        // line.
        views.setTextViewText(
            ViewIds.liveStatus,
            HtmlCompat.fromHtml(buildLiveStatusHtml(selectedMatch), HtmlCompat.FROM_HTML_MODE_LEGACY)
        )
    } else {
        views.setViewVisibility(ViewIds.liveStatus, View.GONE)
    }

    val venueLine = if (isLiveWidget) combinedWithLiveStatus else combinedWithoutLiveStatus
    views.setTextViewText(ViewIds.venueDate, HtmlCompat.fromHtml(venueLine, HtmlCompat.FROM_HTML_MODE_LEGACY))
}

/**
 * The indicator is shown only while isLive holds. Otherwise it is GONE and gives up its space.
 */
fun setLiveVisibility(views: RemoteViews, selectedMatch: Matches) {
    views.setViewVisibility(ViewIds.liveIndicator, if (selectedMatch.details.isLive()) View.VISIBLE else View.GONE)
}

/**
 * INVISIBLE keeps the indicators' space in the layout, while GONE removes both score layouts from
 * it.
 */
fun hideScoreViews(views: RemoteViews) {
    views.setViewVisibility(ViewIds.scoreLayout, View.GONE)
    views.setViewVisibility(ViewIds.testScoreLayout, View.GONE)
    views.setViewVisibility(ViewIds.teamABatting, View.INVISIBLE)
    views.setViewVisibility(ViewIds.teamBBatting, View.INVISIBLE)
    views.setViewVisibility(ViewIds.testTeamABatting, View.INVISIBLE)
    views.setViewVisibility(ViewIds.testTeamBBatting, View.INVISIBLE)
}

/**
 * The team names stay visible while each side's score and overs go INVISIBLE, so the rows keep
 * their space. bindScoreViews uses this when neither side has runs.
 */
fun resetScoreViews(views: RemoteViews) {
    hideTeamAScoreViews(views)
    hideTeamBScoreViews(views)
    views.setViewVisibility(ViewIds.teamAName, View.VISIBLE)
    views.setViewVisibility(ViewIds.teamBName, View.VISIBLE)
}

fun hideTeamAScoreViews(views: RemoteViews) {
    views.setViewVisibility(ViewIds.teamAScore, View.INVISIBLE)
    views.setViewVisibility(ViewIds.teamAOvers, View.INVISIBLE)
}

fun hideTeamBScoreViews(views: RemoteViews) {
    views.setViewVisibility(ViewIds.teamBScore, View.INVISIBLE)
    views.setViewVisibility(ViewIds.teamBOvers, View.INVISIBLE)
}

// The logo server; the system property "logos.url" points the widget at another one.
private fun logoPrefix(): String = System.getProperty("logos.url", "http://logos.example/")

/**
 * Each URL is the prefix followed directly by iconUrl, with no separator added between them.
 * logoPrefix reads the system property again on every call.
 */
fun setTeamLogos(views: RemoteViews, selectedMatch: Matches, context: Context) {
    views.setViewVisibility(ViewIds.teamALogo, View.VISIBLE)
    views.setViewVisibility(ViewIds.teamBLogo, View.VISIBLE)
    // These are the score-layout logos, built from iconUrl, while loadTeamLogos fills the
    // test-layout logos from bigIconUrl.
    RemoteImageLoader.load(
        context,
        views,
        ViewIds.teamALogo,
        "${logoPrefix()}${selectedMatch.teamA[0].details.iconUrl}"
    )
    RemoteImageLoader.load(
        context,
        views,
        ViewIds.teamBLogo,
        "${logoPrefix()}${selectedMatch.teamB[0].details.iconUrl}"
    )
}

/**
 * Fills only the test layout's name views, with short labels from abbreviateTeamName.
 * bindScoreViews puts the full names in the score layout.
 */
fun setTeamNames(views: RemoteViews, selectedMatch: Matches) {
    views.setTextViewText(
        ViewIds.testTeamAName,
        abbreviateTeamName(selectedMatch.teamA[0].details.teamName)
    )
    views.setTextViewText(
        ViewIds.testTeamBName,
        abbreviateTeamName(selectedMatch.teamB[0].details.teamName)
    )
}

/**
 * Unlike setTeamLogos, this does not change the visibility of the logo views.
 */
fun loadTeamLogos(context: Context, views: RemoteViews, selectedMatch: Matches) {
    RemoteImageLoader.load(
        context,
        views,
        ViewIds.testTeamALogo,
        "${logoPrefix()}${selectedMatch.teamA[0].details.bigIconUrl}"
    )
    RemoteImageLoader.load(
        context,
        views,
        ViewIds.testTeamBLogo,
        "${logoPrefix()}${selectedMatch.teamB[0].details.bigIconUrl}"
    )
}

fun setTeamAInnings1Text(views: RemoteViews, selectedMatch: Matches) {
    // The !! throws when the innings list or its flag is null, and get(0) throws on an empty list.
    // bindMatchDetails calls this only after hasTeamAInnings1 has read the same innings.
    val a1 = selectedMatch.teamA[0].teamAInnings1?.get(0)?.details
    // If a1 is null this builds "null/null", but the !! in the next step throws first, so that
    // text is never shown.
    val runsPart = "${a1?.getRunsOrZero()}/${a1?.getWicketOrZero()}"
    // Team A's declaration mark goes after the score ("250/7 d"), while team B's goes before it
    // ("d 250/7").
    val statusPart = if (a1?.isDeclared()!!) "$runsPart d" else runsPart
    views.setTextViewText(ViewIds.teamAInnings1Score, statusPart)
}

/**
 * Follows the same null rules as the team A version. bindMatchDetails calls it only after
 * hasTeamBInnings1.
 */
fun setTeamBInnings1Text(views: RemoteViews, selectedMatch: Matches) {
    val b1 = selectedMatch.teamB[0].teamBInnings1?.get(0)?.details
    val runsPart = "${b1?.getRunsOrZero()}/${b1?.getWicketOrZero()}"
    val statusPart = if (b1?.isDeclared()!!) "d $runsPart" else runsPart
    views.setTextViewText(ViewIds.teamBInnings1Score, statusPart)
}

/**
 * Reads teamAInnings2 with the same format, with " d" appended when the innings is declared.
 */
fun setTeamAInnings2Text(views: RemoteViews, selectedMatch: Matches) {
    val a2 = selectedMatch.teamA[0].teamAInnings2?.get(0)?.details
    val runsPart = "${a2?.getRunsOrZero()}/${a2?.getWicketOrZero()}"
    val statusPart = if (a2?.isDeclared()!!) "$runsPart d" else runsPart
    views.setTextViewText(ViewIds.teamAInnings2Score, statusPart)
}

/**
 * Only team B's second innings can show follow-on, because no other function here checks
 * isFollowOn.
 */
fun setTeamBInnings2Text(views: RemoteViews, selectedMatch: Matches) {
    val b2 = selectedMatch.teamB[0].teamBInnings2?.get(0)?.details
    val runsPart = "${b2?.getRunsOrZero()}/${b2?.getWicketOrZero()}"
    val statusPart = when {
        // Follow-on is checked before declared, so an innings flagged as both shows only "f/o
        // 250/7".
        b2?.isFollowOn()!! -> "f/o $runsPart"
        b2?.isDeclared()!! -> "d $runsPart"
        else -> runsPart
    }
    views.setTextViewText(ViewIds.teamBInnings2Score, statusPart)
}

/**
 * bindMatchDetails uses this to decide whether to show any innings scores at all.
 */
fun hasFirstInnings(selectedMatch: Matches): Boolean {
    // || short-circuits. When team A's first innings has valid overs, team B's innings is never
    // read, so a null there does not throw here.
    return (selectedMatch.teamA[0].teamAInnings1?.get(0)?.details?.isOversValid()!! ||
            selectedMatch.teamB[0].teamBInnings1?.get(0)?.details?.isOversValid()!!)
}

/**
 * An innings counts as started when it is in progress or completed. A null innings list or null
 * flag throws through the !!.
 */
fun hasTeamAInnings1(selectedMatch: Matches): Boolean {
    return (selectedMatch.teamA[0].teamAInnings1?.get(0)?.details?.isInProgress()!! ||
            selectedMatch.teamA[0].teamAInnings1?.get(0)?.details?.isCompleted()!!)
}

fun hasTeamBInnings1(selectedMatch: Matches): Boolean {
    return (selectedMatch.teamB[0].teamBInnings1?.get(0)?.details?.isInProgress()!! ||
            selectedMatch.teamB[0].teamBInnings1?.get(0)?.details?.isCompleted()!!)
}

fun hasTeamAInnings2(selectedMatch: Matches): Boolean {
    return (selectedMatch.teamA[0].teamAInnings2?.get(0)?.details?.isInProgress()!! ||
            selectedMatch.teamA[0].teamAInnings2?.get(0)?.details?.isCompleted()!!)
}

fun hasTeamBInnings2(selectedMatch: Matches): Boolean {
    return (selectedMatch.teamB[0].teamBInnings2?.get(0)?.details?.isInProgress()!! ||
            selectedMatch.teamB[0].teamBInnings2?.get(0)?.details?.isCompleted()!!)
}

// Splits the name before each uppercase letter and builds a short label from the parts.
fun abbreviateTeamName(rawName: String): String {
    // Splits before every uppercase letter except the first character, so "NewZealand" gives
    // ["New", "Zealand"] and "USA" gives ["U", "S", "A"]. An empty name gives [""], and only that
    // case reaches "NONE".
    val parts =
        rawName.split("(?<=.)(?=\\p{Lu})".toRegex())

    // Spaces are not split points. "South Africa" splits into ["South ", "Africa"] and becomes
    // "SOU A", and "West Indies" becomes "WES I".
    return when {
        // A one-letter first part means the name starts with consecutive capitals or is one letter
        // long. The whole name is uppercased and cut to three letters, so "USA" stays "USA".
        parts[0].length == 1 ->
            rawName.uppercase(Locale.getDefault()).let { if (rawName.length >= 3) it.substring(0, 3) else it }

        // Three or more letters in the first part: "NewZealand" becomes "NEW Z", keeping the next
        // part's initial as typed; a one-part name such as "India" becomes "IND".
        parts[0].length >= 3 ->
            parts[0].substring(0, 3).uppercase(Locale.getDefault()) + (parts.getOrNull(1)?.let { " ${it.substring(0, 1)}" } ?: "")

        // Two letters in the first part: the second part, if any, is kept whole, so "StKitts"
        // becomes "ST Kitts".
        parts[0].length == 2 ->
            parts[0].uppercase(Locale.getDefault()) + (parts.getOrNull(1)?.let { " ${it.substring(0)}" } ?: "")

        else -> "NONE"
    }
}

fun showTeamAScoreViews(views: RemoteViews) {
    views.setViewVisibility(ViewIds.teamAScore, View.VISIBLE)
    views.setViewVisibility(ViewIds.teamAOvers, View.VISIBLE)
}

fun showTeamBScoreViews(views: RemoteViews) {
    views.setViewVisibility(ViewIds.teamBScore, View.VISIBLE)
    views.setViewVisibility(ViewIds.teamBOvers, View.VISIBLE)
}

/**
 * Draws the limited-overs layout: full team names, at most one batting indicator, both logos, and
 * for each side its own score, a zeroed fallback when the first note says abandoned, or hidden
 * score views.
 */
fun bindScoreViews(views: RemoteViews, selectedMatch: Matches, context: Context) {
    views.setViewVisibility(ViewIds.scoreLayout, View.VISIBLE)
    views.setTextViewText(ViewIds.teamAName, selectedMatch.teamA[0].details.teamName)
    views.setTextViewText(ViewIds.teamBName, selectedMatch.teamB[0].details.teamName)

    // At most one batting indicator is turned on, and team A wins if both are flagged. Nothing
    // here turns an indicator off, so one stays visible unless something like hideScoreViews
    // cleared it earlier.
    when {
        selectedMatch.teamA[0].details.batting == "1" ->
            views.setViewVisibility(ViewIds.teamABatting, View.VISIBLE)
        selectedMatch.teamB[0].details.bat == "1" ->
            views.setViewVisibility(ViewIds.teamBBatting, View.VISIBLE)
    }

    // Runs of "-1" mark a side with no score. When both sides have none, only names and logos are
    // shown and the score views stay hidden.
    if (selectedMatch.teamA[0].details.runs == "-1" &&
        selectedMatch.teamB[0].details.runs == "-1"
    ) {
        setTeamLogos(views, selectedMatch, context)
        resetScoreViews(views)
    } else {
        // Names and logos show once either side has runs. Each side's score block is then chosen
        // on its own.
        views.setViewVisibility(ViewIds.teamAName, View.VISIBLE)
        views.setViewVisibility(ViewIds.teamBName, View.VISIBLE)
        setTeamLogos(views, selectedMatch, context)
        when {
            // An "abandoned" note, matched case-insensitively, takes precedence over a real score
            // and routes to the fallback, which turns "-1" into zero. notes must hold at least one
            // entry, or this throws.
            selectedMatch.teamA[0].details.runs != "-1" &&
                    !selectedMatch.notes[0].contains("abandoned", true) -> {
                showTeamAScoreViews(views)
                setTeamAScoreLine(views, selectedMatch)
            }
            // The fallback sets the score and the overs in separate calls, while setTeamAScoreLine
            // above sets both itself.
            selectedMatch.notes[0].contains("abandoned", true) -> {
                showTeamAScoreViews(views)
                setTeamAScoreFallback(views, selectedMatch)
                setTeamAOvers(views, selectedMatch)
            }
            else -> hideTeamAScoreViews(views)
        }

        when {
            // Team B gets the same three-way choice. For example, team A with runs "-1" and team B
            // with runs "120" and wickets "3", in a match not abandoned, hides A's score and shows
            // "120/3" for B.
            selectedMatch.teamB[0].details.runs != "-1" &&
                    !selectedMatch.notes[0].contains("abandoned", true) -> {
                showTeamBScoreViews(views)
                setTeamBScoreLine(views, selectedMatch)
            }
            selectedMatch.notes[0].contains("abandoned", true) -> {
                showTeamBScoreViews(views)
                setTeamBScoreFallback(views, selectedMatch)
                setTeamBOvers(views, selectedMatch)
            }
            else -> hideTeamBScoreViews(views)
        }
    }
}

/**
 * Swaps the match content for the message layout. No function here sets contentLayout back to
 * VISIBLE.
 */
fun showNoMatchState(context: Context, views: RemoteViews) {
    views.setViewVisibility(ViewIds.contentLayout, View.GONE)
    views.setViewVisibility(ViewIds.messageLayout, View.VISIBLE)
    // RemoteViews applies calls by method name in the widget host, so the image is set through
    // "setImageResource" by name.
    views.setInt(ViewIds.messageImage, "setImageResource", Drawables.noMatch)
    views.setTextViewText(ViewIds.messageText, context.getString(Strings.noMatch))
}

/**
 * Fills only the title, subtitle and venue line. The live indicator is set separately by
 * setLiveVisibility.
 */
fun bindHeader(views: RemoteViews, selectedMatch: Matches) {
    setTitles(views, selectedMatch)
    // The match's own live flag decides whether the live status is shown.
    setVenueAndDate(views, selectedMatch, selectedMatch.details.isLive())
}

/**
 * Runs and wickets are shown as received. Unlike the fallback, a wicket value of "-1" is not
 * replaced here.
 */
fun setTeamAScoreLine(views: RemoteViews, selectedMatch: Matches) {
    views.setTextViewText(
        ViewIds.teamAScore,
        "${selectedMatch.teamA[0].details.runs}/${selectedMatch.teamA[0].details.wicket}"
    )
    // When rxo differs from mxo, rxo is added in brackets. Over "12.3" with rxo "20" and mxo "50"
    // gives "12.3(20)". Equal values show the overs alone.
    views.setTextViewText(
        ViewIds.teamAOvers,
        if (selectedMatch.details.rxo != selectedMatch.details.mxo)
            "${selectedMatch.teamA[0].details.over}(${selectedMatch.details.rxo})"
        else
            selectedMatch.teamA[0].details.over
    )
}

fun setTeamAScoreFallback(views: RemoteViews, selectedMatch: Matches) {
    // For example, runs "-1" with wickets "3" gives "0/3", and both "-1" gives "0/0".
    val baseRuns = if (selectedMatch.teamA[0].details.runs != "-1") selectedMatch.teamA[0].details.runs else 0
    val wickets = if (selectedMatch.teamA[0].details.wicket != "-1") "/${selectedMatch.teamA[0].details.wicket}" else "/0"
    views.setTextViewText(ViewIds.teamAScore, "$baseRuns$wickets")
}

/**
 * The "-1.1" marker becomes "0.0" only when rxo equals mxo. With rxo "20" and mxo "50" the text is
 * "-1.1(20)".
 */
fun setTeamAOvers(views: RemoteViews, selectedMatch: Matches) {
    val oversText = when {
        selectedMatch.details.rxo != selectedMatch.details.mxo ->
            "${selectedMatch.teamA[0].details.over}(${selectedMatch.details.rxo})"
        // An overs value of "-1.1" is shown as "0.0". This branch is reached only when the first
        // condition fails, and the early return skips the final set.
        selectedMatch.teamA[0].details.over == "-1.1" -> {
            views.setTextViewText(ViewIds.teamAOvers, "0.0")
            return
        }
        else ->
            selectedMatch.teamA[0].details.over
    }
    views.setTextViewText(ViewIds.teamAOvers, oversText)
}

/**
 * Team B copy of setTeamAScoreLine, with the same rxo and mxo rule.
 */
fun setTeamBScoreLine(views: RemoteViews, selectedMatch: Matches) {
    views.setTextViewText(
        ViewIds.teamBScore,
        "${selectedMatch.teamB[0].details.runs}/${selectedMatch.teamB[0].details.wicket}"
    )
    views.setTextViewText(
        ViewIds.teamBOvers,
        if (selectedMatch.details.rxo != selectedMatch.details.mxo)
            "${selectedMatch.teamB[0].details.over}(${selectedMatch.details.rxo})"
        else
            selectedMatch.teamB[0].details.over
    )
}

/**
 * Team B copy of the fallback, so runs "-1" with wickets "-1" gives "0/0".
 */
fun setTeamBScoreFallback(views: RemoteViews, selectedMatch: Matches) {
    val baseRuns = if (selectedMatch.teamB[0].details.runs != "-1") selectedMatch.teamB[0].details.runs else 0
    val wickets = if (selectedMatch.teamB[0].details.wicket != "-1") "/${selectedMatch.teamB[0].details.wicket}" else "/0"
    views.setTextViewText(ViewIds.teamBScore, "$baseRuns$wickets")
}

/**
 * Team B copy of setTeamAOvers, including the "-1.1" rule that applies only when rxo equals mxo.
 */
fun setTeamBOvers(views: RemoteViews, selectedMatch: Matches) {
    val oversText = when {
        selectedMatch.details.rxo != selectedMatch.details.mxo ->
            "${selectedMatch.teamB[0].details.over}(${selectedMatch.details.rxo})"
        selectedMatch.teamB[0].details.over == "-1.1" -> {
            views.setTextViewText(ViewIds.teamBOvers, "0.0")
            return
        }
        else ->
            selectedMatch.teamB[0].details.over
    }
    views.setTextViewText(ViewIds.teamBOvers, oversText)
}

/**
 * Draws the test layout: the batting indicator, short names and big logos, then each innings score
 * that has started. When neither first innings has valid overs, only the names and logos are set.
 */
fun bindMatchDetails(context: Context, views: RemoteViews, selectedMatch: Matches) {
    views.setViewVisibility(ViewIds.testScoreLayout, View.VISIBLE)

    when {
        selectedMatch.teamA[0].details.batting == "1" -> {
            views.setViewVisibility(ViewIds.testTeamABatting, View.VISIBLE)
        }
        selectedMatch.teamB[0].details.bat == "1" -> {
            views.setViewVisibility(ViewIds.testTeamBBatting, View.VISIBLE)
        }
    }

    setTeamNames(views, selectedMatch)
    loadTeamLogos(context, views, selectedMatch)

    if (hasFirstInnings(selectedMatch)) {
        views.setViewVisibility(ViewIds.testTeamAName, View.VISIBLE)
        views.setViewVisibility(ViewIds.testTeamBName, View.VISIBLE)

        if (hasTeamAInnings1(selectedMatch)) {
            views.setViewVisibility(ViewIds.teamAInnings1Score, View.VISIBLE)
            setTeamAInnings1Text(views, selectedMatch)
        } else {
            views.setViewVisibility(ViewIds.teamAInnings1Score, View.INVISIBLE)
        }

        // Team B's first innings is checked on its own, so team B can show a score while team A's
        // row is INVISIBLE.
        if (hasTeamBInnings1(selectedMatch)) {
            views.setViewVisibility(ViewIds.teamBInnings1Score, View.VISIBLE)
            setTeamBInnings1Text(views, selectedMatch)
        } else {
            views.setViewVisibility(ViewIds.teamBInnings1Score, View.INVISIBLE)
        }

        if (hasTeamAInnings2(selectedMatch)) {
            // The second-innings layout is shown if either team has a second innings and is never
            // hidden here. A side without one gets GONE rather than INVISIBLE.
            views.setViewVisibility(ViewIds.secondInningsLayout, View.VISIBLE)
            views.setViewVisibility(ViewIds.teamAInnings2Score, View.VISIBLE)
            setTeamAInnings2Text(views, selectedMatch)
        } else {
            views.setViewVisibility(ViewIds.teamAInnings2Score, View.GONE)
        }

        if (hasTeamBInnings2(selectedMatch)) {
            views.setViewVisibility(ViewIds.secondInningsLayout, View.VISIBLE)
            views.setViewVisibility(ViewIds.teamBInnings2Score, View.VISIBLE)
            setTeamBInnings2Text(views, selectedMatch)
        } else {
            views.setViewVisibility(ViewIds.teamBInnings2Score, View.GONE)
        }
    } else {
        // On this path the innings score views and secondInningsLayout keep whatever visibility
        // they already had.
        views.setViewVisibility(ViewIds.testTeamAName, View.VISIBLE)
        views.setViewVisibility(ViewIds.testTeamBName, View.VISIBLE)
    }
}

// Strips the "minute"/"minutes" suffix from the chosen refresh label; defaults to 1 when nothing is chosen.
fun parseRefreshMinutes(refresh: String, context: Context): Int =
    if (refresh != "Select Time")
        /**
         * If anything besides digits is left after stripping and trimming, toInt throws
         * NumberFormatException.
         */
        refresh.removeSuffix(context.getString(Strings.minute))
            .removeSuffix(context.getString(Strings.minutes))
            .trim()
            .toInt()
    else 1

fun hasLiveMatches(liveScore: LiveScore): Boolean {
    // An empty match list gives false.
    return liveScore.match.matches.filter { it.details.isLive() }.isNotEmpty()
}

/**
 * Uses the same message layout as showNoMatchState, but with the no-team-match image and a text
 * that names the team.
 */
fun showTeamPlaceholder(
    context: Context,
    views: RemoteViews,
    teamName: String
) {
    views.setViewVisibility(ViewIds.contentLayout, View.GONE)
    views.setViewVisibility(ViewIds.messageLayout, View.VISIBLE)
    views.setInt(ViewIds.messageImage, "setImageResource", Drawables.noTeamMatch)
    // Strings.noTeamMatch is a format string, and teamName fills its argument.
    views.setTextViewText(
        ViewIds.messageText,
        context.getString(Strings.noTeamMatch, teamName)
    )
}

fun formatMatchDate(date: String): String {
    // The input is month, two-digit day and four-digit year, then a 12-hour hour and minute after
    // colons. Any other shape makes parse throw ParseException. The output keeps only the date,
    // with a short month name in the default locale.
    val matchDate = SimpleDateFormat("M/dd/yyyy:hh:mm").parse(date)
    // parse(String) throws ParseException rather than returning null, so the !! only satisfies the
    // platform type.
    return SimpleDateFormat("MMM dd, yyyy").format(matchDate!!)
}

/**
 * Green "LIVE" appears only for a live match in normal play. Any other status text is shown as
 * given, in orange.
 */
fun buildLiveStatusHtml(selectedMatch: Matches) =
    if (selectedMatch.details.currentStatus == "normal_play" && selectedMatch.details.isLive())
        "<font color=#29a645>LIVE</font>"
    else
        "<font color=#fe9500>${selectedMatch.details.currentStatus}</font>"
