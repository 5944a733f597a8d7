/*
 * Exercises the score-board and teams repositories against a local feed server and the on-disk
 * database score.db. The score-board repository is taken from a CombinedWidget injected by the
 * application's component, and the teams repository from a created OptionsActivity. Both therefore
 * come from the app's own wiring. fetch collects the whole flow while counting retry callbacks and
 * recording error messages in lists shared within a test. rows counts a table's rows by opening
 * the database read-only.
 */
package evsafen.repository

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import com.evsafen.cricsmithwidget.configuration.OptionsActivity
import com.evsafen.cricsmithwidget.widget.CombinedWidget
import com.obdario.EvsafenApp
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testhost.TestHost
import testhost.TestHost.context
import widget.CombinedWidgetInjector
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Holds one entry per retry callback; only the count is checked.
     */
    private val retries = mutableListOf<Unit>()
    private val errors = mutableListOf<String>()

    /** The repository the application's component hands to a widget. */
    private fun scoreBoardRepository(): ScoreBoardRepository {
        val widget = CombinedWidget()
        ((context as EvsafenApp).generatedComponent() as CombinedWidgetInjector).inject(widget)
        return widget.scoreBoardRepository
    }

    private fun fetch(isCached: Boolean) = runBlocking {
        // toList collects every emission, so an empty list means nothing was emitted.
        scoreBoardRepository().fetchScoreBoardInfo({ retries.add(Unit) }, { errors.add(it) }, isCached).toList()
    }

    private fun rows(table: String): Long =
        SQLiteDatabase.openDatabase(context.getDatabasePath("score.db").path, null, SQLiteDatabase.OPEN_READONLY)
            .use { DatabaseUtils.queryNumEntries(it, table) }

    @Test
    fun feedIsFetchedReplacesTheStoredMatchesAndIsEmitted() {
        val sample = File("stubs/data/livescore.json").readText()
        val feed = folder.newFolder()
        val emitted = TestHost.serve(feed).use {
            // The first feed swaps id 1002 for 2002, and the second restores it. emitted keeps
            // only the second fetch's result, as the last expression of use.
            File(feed, "livescore.json").writeText(sample.replace("\"1002\"", "\"2002\""))
            fetch(isCached = true)
            File(feed, "livescore.json").writeText(sample)
            fetch(isCached = true)
        }

        // After the first fetch, 2002 was stored. Four rows after the second fetch show that the
        // stored matches were replaced rather than merged into five.
        assertEquals(listOf("1001", "1002", "1003", "1004"), emitted.single().match.matches.map { it.id })
        assertEquals(4L, rows("Matches"))
        // Each fetch calls the retry callback once, so two fetches give two.
        assertEquals(2, retries.size)
        assertEquals(emptyList<String>(), errors)
    }

    @Test
    fun storedMatchesAreEmittedWithoutARequestUnlessCachedIsAsked() {
        // Fills the database, then closes the server, so the next fetch can only read stored rows.
        TestHost.serve().use { fetch(isCached = true) }
        retries.clear()

        // With isCached false, the stored matches are read without a request, as the empty retries
        // list shows.
        val stored = fetch(isCached = false)

        assertEquals(listOf("1001", "1002", "1003", "1004"), stored.single().match.matches.map { it.id })
        assertEquals("Eden Gardens", stored.single().match.matches[0].venue[0].name)
        val completed = stored.single().match.matches[1].teamA[0].teamAInnings1!![0].details
        // Match 1002's first innings for team A reads as completed, not in progress.
        assertEquals(false to true, completed.isInProgress() to completed.isCompleted())
        assertEquals(emptyList<Unit>(), retries)
        assertEquals(emptyList<String>(), errors)
    }

    @Test
    fun httpErrorIsPassedToOnErrorAndNothingIsEmitted() {
        // An empty folder yields a 404. Its status text is passed to the error callback, and
        // nothing is emitted.
        val emitted = TestHost.serve(folder.newFolder()).use { fetch(isCached = false) }
        assertEquals(emptyList<Any>(), emitted)
        assertEquals(listOf("404 Not Found"), errors)
        assertEquals(emptyList<Unit>(), retries)
    }

    @Test
    fun deadServerIsPassedToOnErrorWithTheExceptionMessage() {
        val server = TestHost.serve()
        server.close()
        val emitted = fetch(isCached = true)
        assertEquals(emptyList<Any>(), emitted)
        assertTrue(errors.single(), errors.single().contains(server.url.removePrefix("http://").substringBefore(":")))
    }

    @Test
    fun teamsAreFetchedReplaceTheStoredTeamsAndAreEmitted() {
        TestHost.serve().use {
            // create() alone is enough to obtain the injected teamsRepository.
            val teamsRepository = Robolectric.buildActivity(OptionsActivity::class.java).create().get().teamsRepository
            // A first fetch fills the table, so the fetch counted below runs against stored teams.
            runBlocking { teamsRepository.fetchTeams({}, {}).toList() }
            val emitted = runBlocking { teamsRepository.fetchTeams({ retries.add(Unit) }, { errors.add(it) }).toList() }
            assertEquals(6, emitted.single().teams!!.size)
        }
        assertEquals(6L, rows("Teams"))
        // Only the second fetch recorded callbacks, and it called the retry callback once.
        assertEquals(1, retries.size)
    }

    @Test
    fun teamsResponseWithoutAListKeepsTheStoredTeams() {
        val feed = folder.newFolder()
        File("stubs/data/teams.json").copyTo(File(feed, "teams.json"))
        TestHost.serve(feed).use {
            val picker = Robolectric.buildActivity(OptionsActivity::class.java).setup().get().also { TestHost.pickerRows(it) }
            // A response without a teams list emits nothing and keeps the six teams stored when
            // the picker loaded.
            File(feed, "teams.json").writeText("{}")
            assertEquals(emptyList<Any>(), runBlocking { picker.teamsRepository.fetchTeams({}, {}).toList() })
        }
        assertEquals(6L, rows("Teams"))
    }
}
