package evsafen.repository

import app.api.TeamsClient
import com.evsafen.cricsmithdata.model.TeamsList
import app.dao.TeamDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import resource.Error
import resource.Exception
import resource.Resource
import resource.errorMessage
import resource.exceptionMessage

class TeamsRepository(
        private val teamsClient: TeamsClient,
        private val teamsDao: TeamDao
) {

    /**
     * Fetches the teams, replaces the stored teams, emits them and calls [onRetry]; failures are passed to
     * [onError].
     */
    suspend fun fetchTeams(onRetry: () -> Unit, onError: (message: String) -> Unit): Flow<TeamsList> =
        flow {
            val result = teamsClient.fetchTeams()
            val data = (result as? Resource.Success)?.value
            // A response without a teams list keeps the stored teams and emits nothing.
            if (data?.teams != null) {
                // Deleting first leaves only the newly fetched teams stored.
                teamsDao.deleteAll()
                teamsDao.insertTeams(data.teams)
                emit(data)
                onRetry()
            }

            // Only Error and Exception results reach onError; any other non-success result ends
            // the flow without emitting.
            if (result is Error) {
                onError(result.errorMessage())
            }

            if (result is Exception) {
                onError(result.exceptionMessage())

            }

        }.flowOn(Dispatchers.IO)


}
