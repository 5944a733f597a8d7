/*
 * Retrofit interface whose single GET gives a Deferred response with the parsed TeamsList, which
 * TeamsClient awaits.
 */
package app.api

import com.evsafen.cricsmithdata.model.TeamsList
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET

interface TeamsService {
    /** The events and their teams, relative to TeamsApiModule's base URL. */
    @GET("teams.json")
    fun fetchTeams(): Deferred<Response<TeamsList>>
}
