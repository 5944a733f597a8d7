/*
 * Holds the decoded team list and builds sorted, de-duplicated views of it. Each public method
 * collapses teams sharing a key through a LinkedHashMap and then sorts the result
 * case-insensitively.
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeamsList(
    @Json(name="teams")
    val teams: List<Teams>?
) {
    /**
     * When titles repeat, the last team with that title replaces earlier ones in the map, though
     * the key keeps its first position.
     */
    private fun distinctByEventTitle(teamList: List<Teams>): ArrayList<Teams> {
        val map = LinkedHashMap<String, Teams>()
        teamList.forEach { team ->
            map[team.eventTitle] = team
        }

        return ArrayList(map.values)
    }

    private fun distinctByTeamName(teamList: List<Teams>): ArrayList<Teams> {
        val map = LinkedHashMap<String, Teams>()
        teamList.forEach { team ->
            map[team.teamName] = team
        }

        return ArrayList(map.values)
    }

    fun sortedByEventTitle(): ArrayList<Teams> {
        val sortedTeams = ArrayList<Teams>()
        // Throws NullPointerException if teams is null.
        val filteredTeams = distinctByEventTitle(this.teams!!)
        sortedTeams.addAll(filteredTeams.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.eventTitle }))
        return sortedTeams
    }

    fun filterByEvent(eventName: String): ArrayList<Teams> {
        // Exact, case-sensitive comparison; a null teams list makes the !! below throw, while no
        // matches yields an empty list.
        val eventTeams = teams?.filter { it.eventTitle == eventName }
        val filteredEventTeams = ArrayList<Teams>()
        val distinctTeams = distinctByTeamName(eventTeams!!)
        filteredEventTeams.addAll(distinctTeams.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.teamName }))
        return filteredEventTeams
    }
}
