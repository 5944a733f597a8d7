/*
 * Builds the two repositories by pairing each network client with its matching DAO. The providers
 * only construct objects and keep no state, so the caller decides whether instances are shared.
 */
package app.di

import app.api.ScoreBoardClient
import app.api.TeamsClient
import app.dao.MatchDao
import app.dao.TeamDao
import evsafen.repository.ScoreBoardRepository
import evsafen.repository.TeamsRepository

object RepositoryModule {
    fun provideScoreBoardRepository(
        scoreBoardClient: ScoreBoardClient,
        scoreBoardDao: MatchDao,
    ): ScoreBoardRepository =
        ScoreBoardRepository(
            scoreBoardClient = scoreBoardClient,
            scoreBoardDao = scoreBoardDao
        )

    fun provideTeamsRepository(
        teamsClient: TeamsClient,
        teamsDao: TeamDao,
    ): TeamsRepository =
        TeamsRepository(
            teamsClient = teamsClient,
            teamsDao = teamsDao
        )
}
