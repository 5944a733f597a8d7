package app.room.coroutines

import android.os.Build
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.room.i_2
import e1.b_2
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Static entry points that run a Room callable either in place or on a dispatcher chosen from the
 * context, the database and inTransaction.
 */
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
            if (db.y() && db.s()) {
                // Runs on the caller's thread and context, so exceptions from the callable reach
                // the caller directly.
                return callable.call()
            } else {
                // Prefer the dispatcher of an enclosing transaction, if any
                val transactionDispatcher = coroutineContext[TransactionElement.Key]?.transactionDispatcher
                // An enclosing transaction's dispatcher takes precedence over inTransaction, so
                // nested calls stay on that dispatcher.
                val context = transactionDispatcher
                    ?: if (inTransaction) {
                        i_2.b(db)
                    } else {
                        i_2.a(db)
                    }
                return suspendCancellableCoroutine { continuation ->
                    val job = GlobalScope.launch(context) {
                        try {
                            val result = callable.call()
                            continuation.resume(result)
                        } catch (throwable: Throwable) {
                            continuation.resumeWithException(throwable)
                        }
                    }

                    // Cancellation is cooperative: a call() already blocking keeps running after
                    // job.cancel().
                    continuation.invokeOnCancellation {
                        // b_2.a is reached only on Jelly Bean and later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            b_2.a(cancellationSignal)
                        }
                        job.cancel()
                    }
                }
            }
        }

        /**
         * Overload without a CancellationSignal; withContext keeps the work a child of the
         * caller's job.
         */
        @JvmStatic
        suspend fun <R> execute(
            db: RoomDatabase,
            inTransaction: Boolean,
            callable: Callable<R>
        ): R {
            // Already inside an open transaction: run the callable in place
            if (db.y() && db.s()) {
                return callable.call()
            } else {
                // Prefer the dispatcher of an enclosing transaction, if any
                val transactionDispatcher = coroutineContext[TransactionElement.Key]?.transactionDispatcher
                // Suspends until the callable returns on the chosen dispatcher; its exceptions are
                // rethrown to the caller.
                return withContext(
                    transactionDispatcher
                        ?: if (inTransaction) {
                            i_2.b(db)
                        } else {
                            i_2.a(db)
                        }
                ) {
                    callable.call()
                }
            }
        }
    }
}
