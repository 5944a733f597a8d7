/*
 * Fetches the live score feed through ScoreBoardService, awaiting the Retrofit call and wrapping
 * its response with resourceOf.
 */
package app.api

import com.evsafen.cricsmithdata.model.LiveScore
import resource.Resource
import resource.resourceOf

class ScoreBoardClient(private val scoreBoardService: ScoreBoardService) {
    suspend fun fetchScoreBoard(): Resource<LiveScore> =
        resourceOf { scoreBoardService.fetchScoreBoard().await() }
}
