/*
 * Stores the given TeamsRepository in the activity's teamsRepository field without a null check.
 */
package com.evsafen.cricsmithwidget.configuration;

import evsafen.repository.TeamsRepository;

public final class OptionsSetter {
  public static void injectTeamsRepository(OptionsActivity instance, TeamsRepository teamsRepository) {
    instance.teamsRepository = teamsRepository;
  }
}
