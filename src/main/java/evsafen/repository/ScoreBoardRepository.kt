/*
 * Serves live match scores as a cold flow that either replays the matches stored in the DAO or
 * fetches a fresh score board from the client. Fetched data replaces the stored matches before it
 * is emitted, and client failures go to the error callback instead of the flow. Because of flowOn,
 * the DAO, the client and both callbacks run on the IO dispatcher.
 */
package evsafen.repository

import app.api.ScoreBoardClient
import com.evsafen.cricsmithdata.model.LiveScore
import app.dao.MatchDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import resource.Error
import resource.Exception
import resource.Resource
import resource.errorMessage
import resource.exceptionMessage

class ScoreBoardRepository(
        private val scoreBoardClient: ScoreBoardClient,
        private val scoreBoardDao: MatchDao
) {

    /**
     * Emits the stored matches when [isCached] is false and some are stored. Otherwise fetches the score board,
     * replaces the stored matches, emits it and calls [onRetry]; failures are passed to [onError].
     */
    suspend fun fetchScoreBoardInfo(
        onRetry: () -> Unit, onError: (message: String) -> Unit,
        isCached:Boolean
    ): Flow<LiveScore> =
        flow {

            val cachedLiveScore = scoreBoardDao.getCachedMatches()
            // Stored matches are used only when isCached is false; passing true always goes to the
            // client, and an empty store also falls through to a fetch.
            if (!isCached && cachedLiveScore.isNotEmpty()) {
                emit(LiveScore(LiveScore.Match(cachedLiveScore)))
                return@flow
            }
            val result = scoreBoardClient.fetchScoreBoard()

            val data = (result as? Resource.Success)?.value

            if (data != null) {
                // Clearing before inserting drops any stored match that is absent from the new
                // response.
                scoreBoardDao.deleteAll()
                scoreBoardDao.insertMatches(data.match.matches)
                emit(data)
                onRetry()
            }

            if (result is Error) {
                onError(result.errorMessage())
            }

            if (result is Exception) {
                onError(result.exceptionMessage())
            }

        }.flowOn(Dispatchers.IO)

}
