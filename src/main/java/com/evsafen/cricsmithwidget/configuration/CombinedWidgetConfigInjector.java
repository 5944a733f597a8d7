package com.evsafen.cricsmithwidget.configuration;

/**
 * injectActivity() casts the object returned by a() to this type before calling inject.
 */
public interface CombinedWidgetConfigInjector {
  void inject(CombinedWidgetConfigurationActivity activity);
}
