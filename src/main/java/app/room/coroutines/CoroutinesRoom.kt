/*
 * Runs a Room database callable from a coroutine and chooses where it executes. When the current
 * thread already holds an open transaction, the callable runs in place. Otherwise it runs on the
 * dispatcher of an enclosing TransactionElement, or failing that on the database's transaction or
 * query executor, depending on inTransaction. One overload also links coroutine cancellation to a
 * platform CancellationSignal, so a running query can be aborted.
 */
package app.room.coroutines

import android.os.Build
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteCompat
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class CoroutinesRoom {
    companion object {
        @JvmStatic
        suspend fun <R> execute(
            db: RoomDatabase,
            inTransaction: Boolean,
            cancellationSignal: CancellationSignal,
            callable: Callable<R>
        ): R {
            // Already inside an open transaction: run the callable in place
            if (db.isOpenInternal && db.inTransaction()) {
                // Running here keeps the callable on the thread that holds the open transaction.
                return callable.call()
            } else {
                // Prefer the dispatcher of an enclosing transaction, if any
                val transactionDispatcher = coroutineContext[TransactionElement.Key]?.transactionDispatcher
                // Example: with no TransactionElement and inTransaction true, the transaction
                // executor is used. A TransactionElement with a dispatcher wins whatever
                // inTransaction is.
                val context = transactionDispatcher
                    ?: if (inTransaction) {
                        db.transactionExecutor.asCoroutineDispatcher()
                    } else {
                        db.queryExecutor.asCoroutineDispatcher()
                    }
                return suspendCancellableCoroutine { continuation ->
                    val job = GlobalScope.launch(context) {
                        try {
                            val result = callable.call()
                            continuation.resume(result)
                        } catch (throwable: Throwable) {
                            // Any failure thrown by the callable is rethrown to the suspended
                            // caller instead of escaping the GlobalScope job.
                            continuation.resumeWithException(throwable)
                        }
                    }

                    continuation.invokeOnCancellation {
                        // cancel is reached only on Jelly Bean and later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            SupportSQLiteCompat.Api16Impl.cancel(cancellationSignal)
                        }
                        // Cancelling the signal lets SQLite abort a query that is already running.
                        // Cancelling the job alone cannot stop it, because callable.call() blocks
                        // and never suspends.
                        job.cancel()
                    }
                }
            }
        }

        @JvmStatic
        suspend fun <R> execute(
            db: RoomDatabase,
            inTransaction: Boolean,
            callable: Callable<R>
        ): R {
            // Already inside an open transaction: run the callable in place
            if (db.isOpenInternal && db.inTransaction()) {
                return callable.call()
            } else {
                // Prefer the dispatcher of an enclosing transaction, if any
                val transactionDispatcher = coroutineContext[TransactionElement.Key]?.transactionDispatcher
                // withContext suspends the caller until the callable returns. Cancellation does
                // not interrupt a blocking call; if the caller was cancelled in the meantime, the
                // result is dropped and a cancellation exception is thrown.
                return withContext(
                    transactionDispatcher
                        ?: if (inTransaction) {
                            db.transactionExecutor.asCoroutineDispatcher()
                        } else {
                            db.queryExecutor.asCoroutineDispatcher()
                        }
                ) {
                    callable.call()
                }
            }
        }
    }
}
