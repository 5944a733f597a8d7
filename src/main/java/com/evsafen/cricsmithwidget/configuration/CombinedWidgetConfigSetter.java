/*
 * Stores the given ScoreBoardRepository in the activity's field without any check, so a null
 * argument is stored as it is.
 */
package com.evsafen.cricsmithwidget.configuration;

import evsafen.repository.ScoreBoardRepository;

public final class CombinedWidgetConfigSetter {
  public static void injectScoreBoardRepository(CombinedWidgetConfigurationActivity instance, ScoreBoardRepository scoreBoardRepository) {
    instance.scoreBoardRepository = scoreBoardRepository;
  }
}
