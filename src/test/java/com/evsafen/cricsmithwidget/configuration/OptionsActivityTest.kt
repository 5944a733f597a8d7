/*
 * Drives OptionsActivity, the picker that the configuration screen opens, under Robolectric
 * against a local feed server, and checks its rows, its search filtering and the result it
 * returns. picker starts a server once per test, builds the activity from string extras and makes
 * sure the rows are listed before returning. rows reads each row back as its name and whether its
 * check mark shows. tearDown closes the server after every test, so each test starts with a fresh
 * one.
 */
package com.evsafen.cricsmithwidget.configuration

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.evsafen.cricsmithwidget.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.FeedServer
import testhost.TestHost
import testhost.TestHost.context

@RunWith(RobolectricTestRunner::class)
class OptionsActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Null until picker or a test starts a server. A test that needs a different feed assigns its
     * own server before it builds the activity.
     */
    private var server: FeedServer? = null

    @After
    fun tearDown() {
        // Null-checked because a test may never start a server.
        server?.close()
    }

    /** The picker as the configuration screen starts it. */
    private fun picker(vararg extras: Pair<String, String>): OptionsActivity {
        // Keeps a server the test already started, such as one serving a chosen folder.
        if (server == null) server = TestHost.serve()
        val intent = Intent(context, OptionsActivity::class.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        // setup() runs create, start and resume. pickerRows is then called and its list discarded,
        // so every test starts from a picker that has listed its rows.
        return Robolectric.buildActivity(OptionsActivity::class.java, intent).setup().get()
            .also { TestHost.pickerRows(it) }
    }

    /** Each row's text and whether it carries the check mark. */
    private fun rows(activity: OptionsActivity): List<Pair<String, Boolean>> =
        TestHost.pickerRows(activity).map { row ->
            row.findViewById<TextView>(R.id.name).text.toString() to
                (row.findViewById<View>(R.id.check_image).visibility == View.VISIBLE)
        }

    @Test
    fun eventsAreListedOncePerTitleSortedWithTheSelectionChecked() {
        // With selection_type set to event, the rows are the distinct event titles in alphabetical
        // order. Only the row equal to the selection extra is checked.
        val activity = picker("selection_type" to "event", "selection" to "World Cup")
        assertEquals(listOf("Premier League" to false, "World Cup" to true), rows(activity))
    }

    @Test
    fun teamsOfTheEventAreListedSortedWithTheSelectionChecked() {
        // With selection_type set to team, the event extra limits the rows to that event's teams,
        // sorted by name: Australia, India, Pakistan, West Indies.
        val activity = picker("selection_type" to "team", "event" to "World Cup", "selection" to "India")
        assertEquals(
            listOf("Australia" to false, "India" to true, "Pakistan" to false, "West Indies" to false),
            rows(activity),
        )
    }

    @Test
    fun progressStaysAndSearchWaitsWhileNoTeamsHaveArrived() {
        // A server over an empty folder has no feed to serve, so no team list ever arrives.
        server = TestHost.serve(folder.newFolder())
        val activity = Robolectric.buildActivity(OptionsActivity::class.java).setup().get()
        // The progress view staying visible shows that loading has not finished.
        TestHost.await { activity.findViewById<View>(R.id.progress).visibility == View.VISIBLE }
        activity.findViewById<SearchView>(R.id.searchView).setQuery("IN", false)
        // No adapter is set while no teams have arrived, so the query above leaves the list
        // without one.
        assertEquals(null, activity.findViewById<RecyclerView>(R.id.rvOption).adapter)
    }

    @Test
    fun searchFiltersIgnoringCaseAndClearingRestoresTheList() {
        val activity = picker("selection_type" to "team", "event" to "World Cup")
        val search = activity.findViewById<SearchView>(R.id.searchView)
        // Upper-case IN matches India and West Indies, which shows the filter ignores case. The
        // await is needed because the filtered rows only appear later.
        search.setQuery("IN", false)
        TestHost.await { rows(activity).size == 2 }
        assertEquals(listOf("India", "West Indies"), rows(activity).map { it.first })
        // Clearing the query brings back all four teams of the event.
        search.setQuery("", false)
        TestHost.await { rows(activity).size == 4 }
    }

    @Test
    fun tappingATeamReturnsItsNameAndDnm() {
        val activity = picker("selection_type" to "team", "event" to "World Cup")
        // Row 1 is India in the sorted list Australia, India, Pakistan, West Indies.
        TestHost.pickerRows(activity)[1].performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The chosen team's name comes back under the extra key event, and its short code under
        // dnm.
        assertEquals("India", shadowOf(activity).resultIntent.getStringExtra("event"))
        assertEquals("IND", shadowOf(activity).resultIntent.getStringExtra("dnm"))
    }
}
