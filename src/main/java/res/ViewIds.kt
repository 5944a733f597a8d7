/*
 * Exposes view resource ids as properties; most keep their resource name, while the widget's text
 * views take new ones.
 */
package res

import com.evsafen.cricsmithwidget.R

/**
 * View ids of the widget layouts and of the options screen. Where resources.ViewIds names the same
 * element of the widget, both point at one view.
 */
object ViewIds {
    val widgetContainer = R.id.widgetContainer
    val backgroundImage = R.id.backgroundImage
    val placeholderLayout = R.id.placeholderLayout
    val matchLayout = R.id.matchLayout
    val headerIcon = R.id.headerIcon
    val matchIcon = R.id.matchIcon
    val settingsIcon = R.id.settingsIcon
    val configureButton = R.id.configureButton
    val footerIcon = R.id.footerIcon
    val refreshButton = R.id.refreshButton
    /**
     * The text properties are renamed: titleText is matchTitle, subtitleText is matchSubtitle,
     * statusText is liveStatus and venueText is venueDate.
     */
    val titleText = R.id.matchTitle
    val subtitleText = R.id.matchSubtitle
    val statusText = R.id.liveStatus
    val matchInfoText = R.id.matchInfoText
    val venueText = R.id.venueDate
    val noteText = R.id.noteText
    val lastUpdatedText = R.id.lastUpdatedText
    val dateText = R.id.dateText
    /**
     * In every team property, first means team A and second means team B.
     */
    val firstTeamText = R.id.teamAName
    val secondTeamText = R.id.teamBName
    val firstTeamScoreText = R.id.teamAScore
    val secondTeamScoreText = R.id.teamBScore
    val firstTeamOversText = R.id.teamAOvers
    val secondTeamOversText = R.id.teamBOvers
    /**
     * These two point at the innings-1 score ids, and the Extra pair below points at the innings-2
     * ids.
     */
    val firstInningsText = R.id.teamAInnings1Score
    val secondInningsText = R.id.teamBInnings1Score
    val firstTeamExtraText = R.id.teamAInnings2Score
    val secondTeamExtraText = R.id.teamBInnings2Score

    /**
     * Options screen ids, which keep their resource names.
     */
    val backButton = R.id.backButton
    val searchView = R.id.searchView
    val progress = R.id.progress
    val searchIcon = R.id.searchIcon
    val rvOption = R.id.rvOption
}
