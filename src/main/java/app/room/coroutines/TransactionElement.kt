package app.room.coroutines

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

// Coroutine context element carrying the dispatcher of an ongoing transaction
class TransactionElement : CoroutineContext.Element {

    val transactionDispatcher: ContinuationInterceptor? = null

    /**
     * Key that execute uses to look up this element in the current coroutine context.
     */
    companion object Key : CoroutineContext.Key<TransactionElement>

    override val key: CoroutineContext.Key<TransactionElement>
        get() = Key

}
