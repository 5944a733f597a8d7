/*
 * Stores each widget's configuration (event, team, team dnm, status, refresh choice, size, color,
 * alpha) plus one shared last-updated string, through top-level set, get and remove functions.
 * Every call opens the same SharedPreferences file afresh and touches one key, so callers can use
 * them in any order without setup. Setters and removers use apply, which updates the in-memory
 * copy at once so a following getter in the same process sees the change, while the disk write
 * happens later without reporting failure. Getters return fixed defaults for absent keys, so a
 * removed setting reads the same as one never written.
 */
package com.evsafen.cricsmithwidget.configuration

import android.content.Context
import android.graphics.Color
import res.LayoutIds

/**
 * Every setting lives in one private preferences file, keyed by name plus widget id. For
 * example, widget 42 stores its size under "appwidget_size_42".
 */
fun setSize(context: Context, appWidgetId: Int, size: Int) {
  // A value of another type under this key makes getInt in getSize throw, so each key must keep
  // one type; the setters here write size, alpha and color only as ints.
  val edit = context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE)
    .edit()
  edit.putInt("appwidget_size_$appWidgetId", size)
  edit.apply()
}

/**
 * After removal getEvent falls back to "-1", the same sentinel OptionsActivity uses for no event;
 * for example removeEvent(ctx, 42) then getEvent(ctx, 42) gives "-1".
 */
fun removeEvent(context: Context, appWidgetId: Int) {
  val edit = context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE)
    .edit()
  edit.remove("appwidget_event_$appWidgetId")
  edit.apply()
}

/**
 * Takes no widget id: the key is the bare "appwidget_last_updated_" prefix, so one value is shared
 * by every widget and clearing it affects all of them.
 */
fun clearLastUpdated(context: Context) {
  val edit = context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE)
    .edit()
  edit.remove("appwidget_last_updated_")
  edit.apply()
}

/**
 * After this, getRefresh returns the "Select Time" placeholder again.
 */
fun removeRefresh(context: Context, appWidgetId: Int) {
  val edit = context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE)
    .edit()
  edit.remove("appwidget_refresh_$appWidgetId")
  edit.apply()
}

fun removeStatus(context: Context, appWidgetId: Int) {
  val edit = context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE)
    .edit()
  edit.remove("appwidget_status_$appWidgetId")
  edit.apply()
}

fun removeTeamDnm(context: Context, appWidgetId: Int) {
  val edit = context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE)
    .edit()
  edit.remove("appwidget_team_dnm_$appWidgetId")
  edit.apply()
}

fun removeTeam(context: Context, appWidgetId: Int) {
  val edit = context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE)
    .edit()
  edit.remove("appwidget_team_$appWidgetId")
  edit.apply()
}

fun removeAlpha(context: Context, appWidgetId: Int) {
  val edit = context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE)
    .edit()
  edit.remove("appwidget_alpha_$appWidgetId")
  edit.apply()
}

fun removeColor(context: Context, appWidgetId: Int) {
  val edit = context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE)
    .edit()
  edit.remove("appwidget_color_$appWidgetId")
  edit.apply()
}

fun removeSize(context: Context, appWidgetId: Int) {
  val edit = context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE)
    .edit()
  edit.remove("appwidget_size_$appWidgetId")
  edit.apply()
}

/**
 * getString is asked for null and the elvis supplies "-1", so a missing key reads as "-1"; the
 * other string getters below follow the same pattern.
 */
fun getEvent(context: Context, appWidgetId: Int): String =
  context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE).getString(
    "appwidget_event_$appWidgetId", null) ?: "-1"

fun getLastUpdated(context: Context): String =
  context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE).getString(
    "appwidget_last_updated_", null) ?: "-1"

/**
 * Unlike the other string getters, a missing refresh reads as the label text "Select Time" instead
 * of "-1", so callers cannot tell an unset refresh from one stored with that exact text.
 */
fun getRefresh(context: Context, appWidgetId: Int): String =
  context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE).getString(
    "appwidget_refresh_$appWidgetId", null) ?: "Select Time"

fun getStatus(context: Context, appWidgetId: Int): String =
  context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE).getString(
    "appwidget_status_$appWidgetId", null) ?: "-1"

fun getTeamDnm(context: Context, appWidgetId: Int): String =
  context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE).getString(
    "appwidget_team_dnm_$appWidgetId", null) ?: "-1"

fun getTeam(context: Context, appWidgetId: Int): String =
  context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE).getString(
    "appwidget_team_$appWidgetId", null) ?: "-1"

/**
 * -1 marks an unset alpha; getAlpha cannot tell it apart from a stored -1.
 */
fun getAlpha(context: Context, appWidgetId: Int): Int =
  context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE).getInt(
    "appwidget_alpha_$appWidgetId", -1)

/**
 * An unset color reads as Color.BLACK, so a widget whose color was removed and one set to black
 * look the same.
 */
fun getColor(context: Context, appWidgetId: Int): Int =
  context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE).getInt(
    "appwidget_color_$appWidgetId", Color.BLACK)

/**
 * An unset size reads as LayoutIds.defaultWidget, so getSize returns a value even for a widget id
 * never configured.
 */
fun getSize(context: Context, appWidgetId: Int): Int =
  context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE).getInt(
    "appwidget_size_$appWidgetId", LayoutIds.defaultWidget)

fun setEvent(context: Context, appWidgetId: Int, text: String) {
  val edit = context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE)
    .edit()
  edit.putString("appwidget_event_$appWidgetId", text)
  edit.apply()
}

/**
 * Shares the id-less key read by getLastUpdated and removed by clearLastUpdated; each call
 * overwrites the previous value for all widgets.
 */
fun setLastUpdated(context: Context, text: String) {
  val edit = context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE)
    .edit()
  edit.putString("appwidget_last_updated_", text)
  edit.apply()
}

fun setRefresh(context: Context, appWidgetId: Int, text: String) {
  val edit = context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE)
    .edit()
  edit.putString("appwidget_refresh_$appWidgetId", text)
  edit.apply()
}

fun setStatus(context: Context, appWidgetId: Int, text: String) {
  val edit = context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE)
    .edit()
  edit.putString("appwidget_status_$appWidgetId", text)
  edit.apply()
}

fun setTeamDnm(context: Context, appWidgetId: Int, text: String) {
  val edit = context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE)
    .edit()
  edit.putString("appwidget_team_dnm_$appWidgetId", text)
  edit.apply()
}

/**
 * Written separately from setTeamDnm, so the two team keys can hold unrelated values; neither
 * setter touches the other.
 */
fun setTeam(context: Context, appWidgetId: Int, text: String) {
  val edit = context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE)
    .edit()
  edit.putString("appwidget_team_$appWidgetId", text)
  edit.apply()
}

/**
 * Stored as given with no range check; getAlpha returns it unchanged.
 */
fun setAlpha(context: Context, appWidgetId: Int, alpha: Int) {
  val edit = context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE)
    .edit()
  edit.putInt("appwidget_alpha_$appWidgetId", alpha)
  edit.apply()
}

fun setColor(context: Context, appWidgetId: Int, color: Int) {
  val edit = context.getSharedPreferences("com.evsafen.cricsmithwidget.widget.CombinedWidget", Context.MODE_PRIVATE)
    .edit()
  edit.putInt("appwidget_color_$appWidgetId", color)
  edit.apply()
}
