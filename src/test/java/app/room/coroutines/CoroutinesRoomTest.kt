/*
 * Tests CoroutinesRoom.execute on an in-memory AppDatabase that uses DatabaseModule's Moshi-backed
 * converters. It checks that the callable leaves the calling thread, that its exception reaches
 * the caller, that it stays on the thread of an open transaction, and that cancelling the caller
 * cancels the signal.
 */
package app.room.coroutines

import android.os.CancellationSignal
import androidx.room.Room
import app.di.DatabaseModule
import com.evsafen.cricsmithdata.database.AppDatabase
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testhost.TestHost.context
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class CoroutinesRoomTest {
    /**
     * One Moshi instance feeds all six converters.
     */
    private val db: AppDatabase = DatabaseModule.provideMoshi().let { moshi ->
        Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java)
            .addTypeConverter(DatabaseModule.provideMatchDetailsConverter(moshi))
            .addTypeConverter(DatabaseModule.provideEventConverter(moshi))
            .addTypeConverter(DatabaseModule.provideVenueConverter(moshi))
            .addTypeConverter(DatabaseModule.provideTeamAConverter(moshi))
            .addTypeConverter(DatabaseModule.provideTeamBConverter(moshi))
            .addTypeConverter(DatabaseModule.provideNotesConverter(moshi))
            .build()
    }

    @After
    fun tearDown() = db.close()

    @Test
    fun bothFormsRunOnTheDatabaseDispatcherAndPassBackResultOrException() {
        val caller = Thread.currentThread()
        runBlocking {
            // No transaction is open here, so both forms must dispatch the callable to another
            // thread.
            assertNotSame(caller, CoroutinesRoom.execute(db, false, Callable { Thread.currentThread() }))
            assertNotSame(caller, CoroutinesRoom.execute(db, true, CancellationSignal(), Callable { Thread.currentThread() }))
        }
        val thrown = assertThrows(IllegalStateException::class.java) {
            // error throws IllegalStateException inside the callable, and execute must rethrow it
            // with its message.
            runBlocking { CoroutinesRoom.execute(db, false, CancellationSignal(), Callable<Unit> { error("no rows") }) }
        }
        assertEquals("no rows", thrown.message)
    }

    @Test
    fun insideAnOpenTransactionTheCallableRunsInPlace() {
        var ranOn: Thread? = null
        var caller: Thread? = null
        thread {
            // The transaction is opened on a separate thread, and execute inside it must run the
            // callable on that same thread.
            db.runInTransaction {
                caller = Thread.currentThread()
                ranOn = runBlocking { CoroutinesRoom.execute(db, true, Callable { Thread.currentThread() }) }
            }
        }.join()
        assertSame(caller, ranOn)
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun cancellingTheCallerCancelsTheSignal() {
        val signal = CancellationSignal()
        val started = CountDownLatch(1)
        val release = CountDownLatch(1)
        // GlobalScope keeps the coroutine outside runBlocking, which leaves this thread free to
        // cancel it while the callable blocks.
        val caller = GlobalScope.launch {
            CoroutinesRoom.execute(db, false, signal, Callable { started.countDown(); release.await() })
        }
        // Cancels only after the callable has started, so the signal is cancelled while the query
        // is running.
        started.await()
        runBlocking { caller.cancelAndJoin() }
        assertTrue(signal.isCanceled)
        // Unblocks the callable's thread after the check so that it can finish.
        release.countDown()
    }
}
