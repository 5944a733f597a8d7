/*
 * Drives the widget configuration screen under Robolectric as a launcher would. Each test places a
 * widget, opens the screen for its id, and uses the pickers, switch, spinner, slider and colour
 * buttons. It then checks both the views and the per-widget values read back through getEvent,
 * getTeam and the other getters, and follows confirm through to the widget that TestHost draws.
 */
package com.evsafen.cricsmithwidget.configuration

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.evsafen.cricsmithwidget.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testhost.TestHost
import testhost.TestHost.context

@RunWith(RobolectricTestRunner::class)
class ConfigurationActivityTest {
    @get:Rule
    val host = TestHost.WidgetHost()

    private var widgetId = 0

    @Before
    fun setUp() {
        // Every setting in a test is read and written under this id.
        widgetId = TestHost.placeWidget()
    }

    /** The screen as the launcher opens it for a placed widget. */
    private fun open(id: Int? = widgetId): CombinedWidgetConfigurationActivity {
        // A null id leaves EXTRA_APPWIDGET_ID out of the intent, and setup() takes the activity
        // through creation to a resumed, visible state.
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .setClassName(context, CombinedWidgetConfigurationActivity::class.java.name)
        if (id != null) intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        return Robolectric.buildActivity(CombinedWidgetConfigurationActivity::class.java, intent).setup().get()
    }

    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    /**
     * The colour and slider tests check the text colour of the headers view.
     */
    private fun textColor(screen: Activity) = screen.findViewById<TextView>(R.id.headers).currentTextColor

    @Test
    fun withoutAWidgetIdTheScreenIsCancelled() {
        val screen = open(id = null)
        // Without an id the screen must finish at once and return RESULT_CANCELED.
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }

    @Test
    fun pickersRoundTripAndANewEventClearsTheTeam() {
        val screen = open()
        TestHost.pick(screen, R.id.eventName, "World Cup")
        TestHost.pick(screen, R.id.teamName, "India")
        assertEquals("World Cup", text(screen, R.id.eventName))
        assertEquals("India", text(screen, R.id.teamName))

        // Storing a team first lets the test see that picking a new event resets it to "-1".
        setTeam(context, widgetId, "India")
        TestHost.pick(screen, R.id.eventName, "Premier League")
        assertEquals("Premier League", text(screen, R.id.eventName))
        // The team label returns to its prompt once the event changes.
        assertEquals("Select Team", text(screen, R.id.teamName))
        assertEquals("-1", getTeam(context, widgetId))
    }

    @Test
    fun missingChoicesAreToldOneAtATime() {
        val screen = open()
        // Tapping the team field with no event chosen only shows a toast.
        screen.findViewById<View>(R.id.teamName).performClick()
        assertEquals("Please select an event first", ShadowToast.getTextOfLatestToast())
        // Confirm reports the first missing choice, the event before the team, and the result
        // stays cancelled.
        screen.findViewById<View>(R.id.confirm).performClick()
        assertEquals("Please select an event", ShadowToast.getTextOfLatestToast())
        TestHost.pick(screen, R.id.eventName, "World Cup")
        screen.findViewById<View>(R.id.confirm).performClick()
        assertEquals("Please select a team", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }

    @Test
    fun confirmStoresTheSettingsDrawsTheWidgetAndReturnsItsId() {
        val screen = open()
        TestHost.pick(screen, R.id.eventName, "World Cup")
        TestHost.pick(screen, R.id.teamName, "India")
        // Spinner position 2 must be "5 minutes", the stored value checked below.
        screen.findViewById<Spinner>(R.id.refreshTime).setSelection(2)
        screen.findViewById<SwitchCompat>(R.id.status).isChecked = true
        screen.findViewById<View>(R.id.confirm).performClick()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(widgetId, shadowOf(screen).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        // The team code "IND" must be stored even though only the team name was picked.
        assertEquals(listOf("World Cup", "India", "IND", "5 minutes", "true"),
            listOf(getEvent(context, widgetId), getTeam(context, widgetId), getTeamDnm(context, widgetId),
                getRefresh(context, widgetId), getStatus(context, widgetId)))
        // The title must already be drawn, so confirm updates the widget before finishing.
        assertEquals("World Cup | ODI #12", TestHost.drawnWidget(widgetId).findViewById<TextView>(R.id.matchTitle).text)
    }

    @Test
    fun colourChoiceSetsThePreviewAndResetsTransparency() {
        val screen = open()
        // The slider is moved first so the colour click can be seen to reset it: alpha goes to -1
        // and the slider to 0.
        screen.findViewById<SeekBar>(R.id.seekBar).progress = 40
        screen.findViewById<View>(R.id.rbWhite).performClick()
        // A white background gets black preview text, and a black background gets white text.
        assertEquals(Color.BLACK, textColor(screen))
        assertEquals(Color.WHITE, getColor(context, widgetId))
        assertEquals(-1, getAlpha(context, widgetId))
        assertEquals(0, screen.findViewById<SeekBar>(R.id.seekBar).progress)
        // The preview's fill colour must equal the chosen background.
        val preview = screen.findViewById<LinearLayout>(R.id.previewContainer).background as GradientDrawable
        assertEquals(Color.WHITE, preview.color!!.defaultColor)

        screen.findViewById<View>(R.id.rbBlack).performClick()
        assertEquals(Color.WHITE, textColor(screen))
        assertEquals(Color.BLACK, getColor(context, widgetId))
    }

    @Test
    fun sliderOnWhiteTurnsTextsDarkBelowHalfAndLightAboveIt() {
        val screen = open()
        screen.findViewById<View>(R.id.rbWhite).performClick()
        val slider = screen.findViewById<SeekBar>(R.id.seekBar)
        // On white, the change to black text falls between 50 and 49: 51 and 50 keep white text,
        // and 49 gives black.
        slider.progress = 51
        assertEquals(Color.WHITE, textColor(screen))
        slider.progress = 50
        assertEquals(Color.WHITE, textColor(screen))
        slider.progress = 49
        assertEquals(Color.BLACK, textColor(screen))
        slider.progress = 75
        // 75 stores 63, which matches 255 × (100 − 75) / 100 = 63.75 truncated, so the slider
        // reads as transparency.
        assertEquals(63, getAlpha(context, widgetId))
        assertEquals("75 %", text(screen, R.id.progress))
    }

    @Test
    fun reopeningShowsTheStoredChoices() {
        setEvent(context, widgetId, "World Cup")
        setTeam(context, widgetId, "India")
        setTeamDnm(context, widgetId, "IND")
        setStatus(context, widgetId, "true")
        setRefresh(context, widgetId, "5 minutes")
        setColor(context, widgetId, Color.WHITE)
        // Alpha 64 is about 25% of 255, so the slider must show 75 and the text on white stays
        // white.
        setAlpha(context, widgetId, 64)
        val seeThrough = open()
        assertEquals(listOf("World Cup", "India"), listOf(text(seeThrough, R.id.eventName), text(seeThrough, R.id.teamName)))
        assertTrue(seeThrough.findViewById<SwitchCompat>(R.id.status).isChecked)
        assertEquals("5 minutes", seeThrough.findViewById<Spinner>(R.id.refreshTime).selectedItem)
        assertEquals(75, seeThrough.findViewById<SeekBar>(R.id.seekBar).progress)
        assertEquals(Color.WHITE, textColor(seeThrough))

        // Alpha 200 is about 78% opaque, which puts the slider near 22, under half, so the text
        // turns black.
        setAlpha(context, widgetId, 200)
        val opaque = open()
        assertEquals(Color.BLACK, textColor(opaque))
        // Confirming unchanged choices keeps the stored team code.
        opaque.findViewById<View>(R.id.confirm).performClick()
        assertEquals("IND", getTeamDnm(context, widgetId))
    }
}
