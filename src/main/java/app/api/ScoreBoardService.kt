/*
 * Retrofit interface whose single GET gives a Deferred response with the parsed LiveScore, which
 * ScoreBoardClient awaits.
 */
package app.api

import com.evsafen.cricsmithdata.model.LiveScore
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET

interface ScoreBoardService {
    /** The score feed, relative to ScoreBoardApiModule's base URL. */
    @GET("livescore.json")
    fun fetchScoreBoard(): Deferred<Response<LiveScore>>
}
