package com.evsafen.cricsmithwidget.configuration;

/**
 * injectActivity() casts the object returned by generatedComponent() to this type and passes the activity.
 */
public interface OptionsInjector {
  void inject(OptionsActivity activity);
}
