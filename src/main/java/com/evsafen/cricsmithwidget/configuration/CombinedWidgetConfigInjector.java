package com.evsafen.cricsmithwidget.configuration;

/**
 * injectActivity() casts the object returned by generatedComponent() to this type before calling inject.
 */
public interface CombinedWidgetConfigInjector {
  void inject(CombinedWidgetConfigurationActivity activity);
}
