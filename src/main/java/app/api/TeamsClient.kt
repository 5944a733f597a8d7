/*
 * Fetches the team list through TeamsService, awaiting the Retrofit call and wrapping its response
 * with resourceOf.
 */
package app.api

import com.evsafen.cricsmithdata.model.TeamsList
import resource.Resource
import resource.resourceOf

class TeamsClient(private val teamsService: TeamsService) {
    suspend fun fetchTeams(): Resource<TeamsList> =
        resourceOf { teamsService.fetchTeams().await() }
}
