/*
 * Checks what a placed widget shows for given saved settings. Each test writes the settings
 * through the configuration setters, sends the widget's update broadcast and reads back the drawn
 * view. drawn saves the settings for a fresh widget id in a fixed order, running the colour
 * callback first so a test can set colour and alpha for that id. The cases cover a live
 * limited-overs match, a Test match with innings marks, a team without a match, an unconfigured
 * widget, and the text colour chosen for a white background.
 */
package com.evsafen.cricsmithwidget.widget

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.widget.CombinedWidgetHelper
import com.evsafen.cricsmithwidget.R
import com.evsafen.cricsmithwidget.configuration.setAlpha
import com.evsafen.cricsmithwidget.configuration.setColor
import com.evsafen.cricsmithwidget.configuration.setEvent
import com.evsafen.cricsmithwidget.configuration.setStatus
import com.evsafen.cricsmithwidget.configuration.setTeam
import com.evsafen.cricsmithwidget.configuration.setTeamDnm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testhost.TestHost
import testhost.TestHost.context

@RunWith(RobolectricTestRunner::class)
class WidgetDisplayTest {
    /**
     * Rule providing the widget host that these tests place widgets into.
     */
    @get:Rule
    val host = TestHost.WidgetHost()

    /** Places a widget with these settings, sends the app's own update broadcast and returns the widget's view once drawn. */
    private fun drawn(
        event: String?,
        team: String?,
        dnm: String = "-1",
        status: String = "false",
        colour: (Int) -> Unit = {},
    ): View {
        val id = TestHost.placeWidget()
        // Runs before the other setters so a test can save colour and alpha for the new id. The
        // default callback does nothing.
        colour(id)
        // A null event or team leaves that setting unwritten, which is how the unconfigured case
        // is built.
        if (event != null) setEvent(context, id, event)
        if (team != null) setTeam(context, id, team)
        // dnm defaults to "-1" and status to "false". Passing status "true" selects the Test-match
        // layout, as testMatchShowsInningsWithTheirMarks shows.
        setTeamDnm(context, id, dnm)
        setStatus(context, id, status)
        // The update draws from the saved settings, so every setting is written before the
        // broadcast.
        CombinedWidgetHelper.sendUpdateBroadcast(context, id)
        return TestHost.drawnWidget(id)
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun visibility(view: View, id: Int) = view.findViewById<View>(id).visibility

    @Test
    fun liveLimitedOversMatch() {
        // India is drawn as team A and as the batting side: its batting marker shows, while team
        // B's score and marker are hidden.
        val view = drawn("World Cup", "India", "IND")
        // The title, subtitle and venue line each join two or three match fields with " | ".
        assertEquals("World Cup | ODI #12", text(view, R.id.matchTitle))
        assertEquals("ODI #12 | Eden Gardens", text(view, R.id.matchSubtitle))
        assertEquals("Eden Gardens | Dec 15, 2026 | LIVE", text(view, R.id.venueDate))
        assertEquals("LIVE", text(view, R.id.liveStatus))
        assertEquals("India", text(view, R.id.teamAName))
        assertEquals("245/4", text(view, R.id.teamAScore))
        assertEquals("42.3(45)", text(view, R.id.teamAOvers))
        assertEquals("Australia", text(view, R.id.teamBName))
        assertEquals(View.INVISIBLE, visibility(view, R.id.teamBScore))
        assertEquals(View.VISIBLE, visibility(view, R.id.teamABatting))
        assertEquals(View.INVISIBLE, visibility(view, R.id.teamBBatting))
        assertEquals(View.VISIBLE, visibility(view, R.id.liveIndicator))
        assertEquals("India chose to bat", text(view, R.id.noteText))
        // Limited-overs matches use scoreLayout and hide the Test-match layout. The Test case
        // below is the reverse.
        assertEquals(View.VISIBLE, visibility(view, R.id.scoreLayout))
        assertEquals(View.GONE, visibility(view, R.id.testScoreLayout))
        // The drawable is non-null because this team's logo is served. In the Test case below no
        // logo is served and the drawable stays null.
        assertNotNull("served logo", view.findViewById<ImageView>(R.id.teamALogo).drawable)
    }

    @Test
    fun testMatchShowsInningsWithTheirMarks() {
        // Status "true" switches the widget to testScoreLayout.
        val view = drawn("World Cup", "West Indies", "WI", status = "true")
        assertEquals(View.VISIBLE, visibility(view, R.id.testScoreLayout))
        assertEquals(View.GONE, visibility(view, R.id.scoreLayout))
        assertEquals("WES I", text(view, R.id.testTeamAName))
        assertEquals("PAK", text(view, R.id.testTeamBName))
        // Innings scores are shown with their marks, such as the trailing d and the leading f/o.
        assertEquals("350/8 d", text(view, R.id.teamAInnings1Score))
        assertEquals("210/10", text(view, R.id.teamBInnings1Score))
        // Team A has no second-innings score, so its view is gone. The second-innings layout stays
        // visible because team B has one.
        assertEquals(View.GONE, visibility(view, R.id.teamAInnings2Score))
        assertEquals("f/o 120/3", text(view, R.id.teamBInnings2Score))
        assertEquals(View.VISIBLE, visibility(view, R.id.secondInningsLayout))
        assertEquals(View.VISIBLE, visibility(view, R.id.testTeamBBatting))
        assertNull("logo not served", view.findViewById<ImageView>(R.id.testTeamALogo).drawable)
    }

    @Test
    fun teamWithoutAMatchShowsThePlaceholderNamingTheTeam() {
        // The event holds no match for Chennai Kings, so the content is hidden and the message
        // fills the no_team_match format with the team's name.
        val view = drawn("Premier League", "Chennai Kings", "CK")
        assertEquals(View.GONE, visibility(view, R.id.contentLayout))
        assertEquals(View.VISIBLE, visibility(view, R.id.messageLayout))
        assertEquals(context.getString(R.string.no_team_match, "Chennai Kings"), text(view, R.id.messageText))
    }

    @Test
    fun widgetNotConfiguredShowsTheNoMatchMessage() {
        // Without a saved event the generic no_match text shows, even though a team is set.
        val view = drawn(null, "India")
        assertEquals(View.VISIBLE, visibility(view, R.id.messageLayout))
        assertEquals(context.getString(R.string.no_match), text(view, R.id.messageText))
        assertEquals(View.GONE, visibility(view, R.id.contentLayout))
    }

    @Test
    fun whiteBackgroundTakesBlackTextsOnlyAboveHalfOpacity() {
        // An alpha of 200 out of 255 is above half, so the white background gets black text. With
        // 100, which is below half, the text stays white.
        val opaque = drawn("World Cup", "India", "IND") {
            setColor(context, it, Color.WHITE)
            setAlpha(context, it, 200)
        }
        assertEquals(Color.BLACK, opaque.findViewById<TextView>(R.id.matchTitle).currentTextColor)

        val seeThrough = drawn("World Cup", "India", "IND") {
            setColor(context, it, Color.WHITE)
            setAlpha(context, it, 100)
        }
        assertEquals(Color.WHITE, seeThrough.findViewById<TextView>(R.id.matchTitle).currentTextColor)
    }
}
