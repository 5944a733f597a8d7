/*
 * Groups the widget's resource ids into three objects for views, strings and drawables, and names
 * each property after its resource.
 */
package resources

/**
 * View ids of the widget layouts bound by MatchWidget.kt.
 */
object ViewIds {
    val matchTitle = R.id.matchTitle
    val matchSubtitle = R.id.matchSubtitle
    val liveStatus = R.id.liveStatus
    val liveIndicator = R.id.liveIndicator
    val venueDate = R.id.venueDate
    val contentLayout = R.id.contentLayout
    /**
     * The message ids form their own group: a layout, an image and a text.
     */
    val messageLayout = R.id.messageLayout
    val messageImage = R.id.messageImage
    val messageText = R.id.messageText
    val scoreLayout = R.id.scoreLayout
    val teamALogo = R.id.teamALogo
    val teamBLogo = R.id.teamBLogo
    val teamAName = R.id.teamAName
    val teamBName = R.id.teamBName
    val teamABatting = R.id.teamABatting
    val teamBBatting = R.id.teamBBatting
    val teamAScore = R.id.teamAScore
    val teamBScore = R.id.teamBScore
    val teamAOvers = R.id.teamAOvers
    val teamBOvers = R.id.teamBOvers
    /**
     * The test-prefixed ids repeat the logo, name and batting ids of the scoreLayout group under a
     * layout of their own.
     */
    val testScoreLayout = R.id.testScoreLayout
    val testTeamALogo = R.id.testTeamALogo
    val testTeamBLogo = R.id.testTeamBLogo
    val testTeamAName = R.id.testTeamAName
    val testTeamBName = R.id.testTeamBName
    val testTeamABatting = R.id.testTeamABatting
    val testTeamBBatting = R.id.testTeamBBatting
    /**
     * Per-innings score ids; the innings-2 pair sits with secondInningsLayout.
     */
    val teamAInnings1Score = R.id.teamAInnings1Score
    val teamBInnings1Score = R.id.teamBInnings1Score
    val secondInningsLayout = R.id.secondInningsLayout
    val teamAInnings2Score = R.id.teamAInnings2Score
    val teamBInnings2Score = R.id.teamBInnings2Score
}

/**
 * String resource ids, two of which share their names with the Drawables below.
 */
object Strings {
    val minute = R.string.minute
    val minutes = R.string.minutes
    val noMatch = R.string.no_match
    /** A format string: the team's name fills its argument. */
    val noTeamMatch = R.string.no_team_match
}

object Drawables {
    /**
     * Each drawable has a Strings entry with the same name.
     */
    val noMatch = R.drawable.no_match
    val noTeamMatch = R.drawable.no_team_match
}
