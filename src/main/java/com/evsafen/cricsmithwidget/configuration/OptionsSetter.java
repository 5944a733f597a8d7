package com.evsafen.cricsmithwidget.configuration;

import evsafen.repository.TeamsRepository;

public final class OptionsSetter {
  /**
   * Assigns teamsRepository directly, so that field must stay non-private.
   */
  public static void setModel(OptionsActivity instance, TeamsRepository model) {
    instance.teamsRepository = model;
  }
}
