/*
 * Moshi-generated adapters map one match record from a JSON feed onto these nested data classes,
 * with Matches as the root. Attribute groups sit under the "$" key and text values under the "_"
 * key. Every score, status and flag is kept as a raw string. The helper methods read those strings
 * and treat the markers "", "n.a", "-1" and "-1.1" as empty or not-yet-played values, so callers
 * can use the helpers instead of parsing numbers themselves.
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The four lists and notes are non-null with no default, so the generated adapter fails the whole
 * parse if any of those keys is absent or null. id is declared after details so that its default
 * can read details.matchId. The default applies only when the JSON has no top-level "id"; a
 * present "id" overrides it.
 */
@JsonClass(generateAdapter = true)
data class Matches(
    @Json(name = "\$")
    val details: MatchDetails,

    @Json(name = "evt")
    val event: List<Event>,

    @Json(name = "vnu")
    val venue: List<Venue>,

    @Json(name = "tma")
    val teamA: List<TeamA>,

    @Json(name = "tmb")
    val teamB: List<TeamB>,

    @Json(name = "nts")
    val notes: List<String>,

    val id: String = details.matchId
) {
    /**
     * Every field is a required non-null string, so a missing or null key in the "$" object makes
     * the parse fail.
     */
    @JsonClass(generateAdapter = true)
    data class MatchDetails(
        @Json(name = "id")
        val matchId: String,

        @Json(name = "curr_sts")
        val currentStatus: String,

        @Json(name = "gmt_dt")
        val gameDate: String,

        @Json(name = "local_dt")
        val localDate: String,

        @Json(name = "rxo")
        val rxo: String,

        @Json(name = "mxo")
        val mxo: String,

        @Json(name = "typ")
        val type: String,

        @Json(name = "ord")
        val order: String,

        @Json(name = "lvl")
        val level: String,

        @Json(name = "sts")
        val status: String,

        @Json(name = "dt")
        val date: String,

        @Json(name = "end_dt")
        val endDate: String
    ){
        /**
         * Exact, case-sensitive comparison, so "Live" or "LIVE" returns false.
         */
        fun isLive(): Boolean {
            return status == "live"
        }

        /**
         * Both checks must pass: a live match whose currentStatus is anything other than
         * "normal_play" returns false.
         */
        fun isLiveNormalPlay(): Boolean {
            return status == "live" && currentStatus == "normal_play"
        }

        /**
         * Unlike isLive, the type is lowercased first (locale-invariant), so "Test" and "TEST"
         * both return true.
         */
        fun isTest(): Boolean {
            return type.lowercase() == "test"
        }
    }

    /**
     * The event name comes from the "_" text key and its attributes from the "$" object.
     */
    @JsonClass(generateAdapter = true)
    data class Event(
        @Json(name = "_")
        val name: String,

        @Json(name = "\$")
        val details: EventDetails
    ) {
        /**
         * Field names mirror the JSON keys unchanged, and all eight are required strings.
         */
        @JsonClass(generateAdapter = true)
        data class EventDetails(
            @Json(name = "cd")
            val cd: String,

            @Json(name = "lvl")
            val lvl: String,

            @Json(name = "sts")
            val sts: String,

            @Json(name = "id")
            val id: String,

            @Json(name = "ikn")
            val ikn: String,

            @Json(name = "cat")
            val cat: String,

            @Json(name = "sdt")
            val sdt: String,

            @Json(name = "edt")
            val edt: String
        )
    }

    /**
     * Same "_" and "$" layout as Event.
     */
    @JsonClass(generateAdapter = true)
    data class Venue(
        @Json(name = "_")
        val name: String,

        @Json(name = "\$")
        val details: VenueDetails
    ) {
        /**
         * Latitude and longitude arrive as strings, so any numeric use needs the caller to parse
         * them and handle bad input.
         */
        @JsonClass(generateAdapter = true)
        data class VenueDetails(
            @Json(name = "id")
            val id: String,

            @Json(name = "lat")
            val latitude: String,

            @Json(name = "lon")
            val longitude: String,

            @Json(name = "ikn")
            val iconUrl : String,

            @Json(name = "city")
            val city: String,

            @Json(name = "ctry")
            val country: String
        )
    }

    /**
     * name and both innings lists are nullable, so a team that has not batted, or has no innings
     * entries, still parses. Each innings key maps to a list rather than a single object.
     */
    @JsonClass(generateAdapter = true)
    data class TeamA(
        @Json(name = "_")
        val name: String?,

        @Json(name = "\$")
        val details: TeamADetails,

        @Json(name = "ain1")
        val teamAInnings1: List<TeamAInn1>?,

        @Json(name = "ain2")
        val teamAInnings2: List<TeamAInn2>?
    ) {
        /**
         * The live score fields (inningsStatus, runs, wicket, over, runRate) are nullable, while
         * achievement, team and toss fields are required strings.
         */
        @JsonClass(generateAdapter = true)
        data class TeamADetails(
            @Json(name = "ach")
            val achievement: String,

            @Json(name = "tname")
            val teamName: String,

            @Json(name = "ists")
            val inningsStatus: String?,

            @Json(name = "ikn")
            val iconUrl: String,

            @Json(name = "big_ikn")
            val bigIconUrl: String,

            @Json(name = "dnm")
            val displayName: String,

            @Json(name = "evtmid")
            val eventMatchId: String,

            @Json(name = "rns")
            val runs: String?,

            @Json(name = "wkt")
            val wicket: String?,

            @Json(name = "ovr")
            val over: String?,

            @Json(name = "rr")
            val runRate: String?,

            @Json(name = "bat")
            val batting: String,

            @Json(name = "tos")
            val toss: String,

            @Json(name = "won")
            val won: String
        ) {
            /**
             * True only when won is exactly "won"; any other value, including an empty string,
             * returns false.
             */
            fun isWon(): Boolean {
                return won == "won"
            }
        }
        /**
         * Wrapper whose only content is the "$" attribute object of the first innings.
         */
        @JsonClass(generateAdapter = true)
        data class TeamAInn1(
            @Json(name = "\$")
            val details: Details
        ) {
            /**
             * All nine innings attributes are required strings, and the methods below interpret
             * their marker values.
             */
            @JsonClass(generateAdapter = true)
            data class Details(
                @Json(name = "rns")
                val runs: String,

                @Json(name = "fo")
                val fo: String,

                @Json(name = "bat")
                val bat: String,

                @Json(name = "ists")
                val ists: String,

                @Json(name = "wkt")
                val wicket: String,

                @Json(name = "ovr")
                val overs: String,

                @Json(name = "rr")
                val runRate: String,

                @Json(name = "ord")
                val ord: String,

                @Json(name = "dcl")
                val dcl: String
            ){
                /**
                 * The result is true only when ists is exactly "ongoing" and overs is not "-1.1".
                 * The empty and "n.a" checks cannot change the outcome once ists equals "ongoing".
                 * Example: ists "ongoing" with overs "12.3" gives true; with overs "-1.1" it gives
                 * false.
                 */
                fun isInProgress(): Boolean {
                    return ists != "" && overs != "-1.1" && ((ists == "ongoing") && (ists != "n.a"))
                }

                /**
                 * Requires ists to be exactly "completed" and overs not "-1.1". A completed status
                 * with overs "-1.1" therefore reads as not completed.
                 */
                fun isCompleted(): Boolean {
                    return ists == "completed" && ists != "" && overs != "-1.1"
                }

                /**
                 * True only for dcl exactly "1"; "", "0" or any other value returns false.
                 */
                fun isDeclared(): Boolean {
                    return dcl != "" && dcl == "1"
                }

                /**
                 * Maps the markers "n.a" and "-1" to "0" for display. Any other string, including
                 * "", is returned unchanged. Example: "n.a" gives "0", and "187" gives "187".
                 */
                fun getRunsOrZero(): String {
                    return if (runs == "n.a" || runs == "-1") {
                        "0"
                    } else {
                        runs
                    }
                }

                /**
                 * Same marker rule as getRunsOrZero, applied to wickets: "-1" gives "0", and "7"
                 * stays "7".
                 */
                fun getWicketOrZero(): String {
                    return if (wicket == "n.a" || wicket == "-1") {
                        "0"
                    } else {
                        wicket
                    }
                }

                /**
                 * False when overs is the "-1.1" marker or empty. Any other string, even one that
                 * is not numeric, counts as valid.
                 */
                fun isOversValid(): Boolean {
                    return overs != "-1.1" && overs != ""
                }
            }
        }
        /**
         * Second-innings wrapper with the same layout as TeamAInn1.
         */
        @JsonClass(generateAdapter = true)
        data class TeamAInn2(
            @Json(name = "\$")
            val details: Details
        ) {
            /**
             * Same fields and marker rules as the first-innings Details, but this class has no
             * isOversValid.
             */
            @JsonClass(generateAdapter = true)
            data class Details(
                @Json(name = "rns")
                val runs: String,

                @Json(name = "fo")
                val fo: String,

                @Json(name = "bat")
                val bat: String,

                @Json(name = "ists")
                val ists: String,

                @Json(name = "wkt")
                val wicket: String,

                @Json(name = "ovr")
                val overs: String,

                @Json(name = "rr")
                val runRate: String,

                @Json(name = "ord")
                val ord: String,

                @Json(name = "dcl")
                val dcl: String
            ){
                /**
                 * True only for ists "ongoing" with overs other than "-1.1".
                 */
                fun isInProgress(): Boolean {
                    return ists != "" && overs != "-1.1" && ((ists == "ongoing") && (ists != "n.a"))
                }

                /**
                 * Needs ists "completed" and overs other than "-1.1".
                 */
                fun isCompleted(): Boolean {
                    return ists == "completed" && ists != "" && overs != "-1.1"
                }

                fun isDeclared(): Boolean {
                    return dcl != "" && dcl == "1"
                }

                /**
                 * Returns "0" for "n.a" or "-1", and returns runs unchanged otherwise.
                 */
                fun getRunsOrZero(): String {
                    return if (runs == "n.a" || runs == "-1") {
                        "0"
                    } else {
                        runs
                    }
                }

                /**
                 * Returns "0" for "n.a" or "-1", and returns wicket unchanged otherwise.
                 */
                fun getWicketOrZero(): String {
                    return if (wicket == "n.a" || wicket == "-1") {
                        "0"
                    } else {
                        wicket
                    }
                }
            }
        }
    }

    /**
     * Mirrors TeamA, reading innings from the "bin1" and "bin2" keys instead of "ain1" and "ain2".
     */
    @JsonClass(generateAdapter = true)
    data class TeamB(
        @Json(name = "_")
        val name: String?,

        @Json(name = "\$")
        val details: TeamBDetails,

        @Json(name = "bin1")
        val teamBInnings1: List<TeamBInn1>?,

        @Json(name = "bin2")
        val teamBInnings2: List<TeamBInn2>?
    ) {
        /**
         * Same keys and nullability as TeamADetails. Several properties keep the short JSON key as
         * their name (ach, dnm, evtmid, bat, tos).
         */
        @JsonClass(generateAdapter = true)
        data class TeamBDetails(
            @Json(name = "ach")
            val ach: String,

            @Json(name = "tname")
            val teamName: String,

            @Json(name = "ists")
            val ists: String?,

            @Json(name = "ikn")
            val iconUrl: String,

            @Json(name = "big_ikn")
            val bigIconUrl: String,

            @Json(name = "dnm")
            val dnm: String,

            @Json(name = "evtmid")
            val evtmid: String,

            @Json(name = "rns")
            val runs: String?,

            @Json(name = "wkt")
            val wicket: String?,

            @Json(name = "ovr")
            val over: String?,

            @Json(name = "rr")
            val runRate: String?,

            @Json(name = "bat")
            val bat: String,

            @Json(name = "tos")
            val tos: String,

            @Json(name = "won")
            val won: String
        ) {
            /**
             * True only when won equals "won" exactly.
             */
            fun isWon(): Boolean {
                return won == "won"
            }
        }
        /**
         * First-innings wrapper for team B, holding only the "$" object.
         */
        @JsonClass(generateAdapter = true)
        data class TeamBInn1(
            @Json(name = "\$")
            val details: Details
        ) {
            /**
             * Same fields and markers as team A's first-innings Details.
             */
            @JsonClass(generateAdapter = true)
            data class Details(
                @Json(name = "rns")
                val runs: String,

                @Json(name = "fo")
                val fo: String,

                @Json(name = "bat")
                val bat: String,

                @Json(name = "ists")
                val ists: String,

                @Json(name = "wkt")
                val wicket: String,

                @Json(name = "ovr")
                val overs: String,

                @Json(name = "rr")
                val runRate: String,

                @Json(name = "ord")
                val ord: String,

                @Json(name = "dcl")
                val dcl: String
            ){
                /**
                 * True only when ists is "ongoing" and overs is not "-1.1".
                 */
                fun isInProgress(): Boolean {
                    return ists != "" && overs != "-1.1" && ((ists == "ongoing") && (ists != "n.a"))
                }

                /**
                 * True only when ists is "completed" and overs is not "-1.1".
                 */
                fun isCompleted(): Boolean {
                    return ists == "completed" && ists != "" && overs != "-1.1"
                }

                /**
                 * True only when dcl is exactly "1".
                 */
                fun isDeclared(): Boolean {
                    return dcl != "" && dcl == "1"
                }

                /**
                 * The markers "n.a" and "-1" become "0"; every other value passes through.
                 */
                fun getRunsOrZero(): String {
                    return if (runs == "n.a" || runs == "-1") {
                        "0"
                    } else {
                        runs
                    }
                }

                /**
                 * The markers "n.a" and "-1" become "0"; every other value passes through.
                 */
                fun getWicketOrZero(): String {
                    return if (wicket == "n.a" || wicket == "-1") {
                        "0"
                    } else {
                        wicket
                    }
                }

                /**
                 * Rejects the "-1.1" marker and the empty string; every other value passes.
                 */
                fun isOversValid(): Boolean {
                    return overs != "-1.1" && overs != ""
                }
            }
        }
        /**
         * Second-innings wrapper for team B; its Details alone also exposes isFollowOn.
         */
        @JsonClass(generateAdapter = true)
        data class TeamBInn2(
            @Json(name = "\$")
            val details: Details
        ) {
            @JsonClass(generateAdapter = true)
            data class Details(
                @Json(name = "rns")
                val runs: String,

                @Json(name = "fo")
                val fo: String,

                @Json(name = "bat")
                val bat: String,

                @Json(name = "ists")
                val ists: String,

                @Json(name = "wkt")
                val wicket: String,

                @Json(name = "ovr")
                val overs: String,

                @Json(name = "rr")
                val runRate: String,

                @Json(name = "ord")
                val ord: String,

                @Json(name = "dcl")
                val dcl: String
            ){
                /**
                 * ists must equal "ongoing" and overs must differ from "-1.1".
                 */
                fun isInProgress(): Boolean {
                    return ists != "" && overs != "-1.1" && ((ists == "ongoing") && (ists != "n.a"))
                }

                /**
                 * ists must equal "completed" and overs must differ from "-1.1".
                 */
                fun isCompleted(): Boolean {
                    return ists == "completed" && ists != "" && overs != "-1.1"
                }

                /**
                 * Declared only when dcl is exactly "1".
                 */
                fun isDeclared(): Boolean {
                    return dcl != "" && dcl == "1"
                }

                /**
                 * Reads the fo attribute and is true only for exactly "1". Among the innings
                 * Details classes, only this one reads fo.
                 */
                fun isFollowOn(): Boolean {
                    return fo != "" && fo == "1"
                }

                /**
                 * The markers "n.a" and "-1" map to "0", and other strings are returned as is.
                 */
                fun getRunsOrZero(): String {
                    return if (runs == "n.a" || runs == "-1") {
                        "0"
                    } else {
                        runs
                    }
                }

                /**
                 * The markers "n.a" and "-1" map to "0", and other strings are returned as is.
                 */
                fun getWicketOrZero(): String {
                    return if (wicket == "n.a" || wicket == "-1") {
                        "0"
                    } else {
                        wicket
                    }
                }
            }
        }
    }
}
