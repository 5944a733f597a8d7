package app.component;

import com.obdario.EvsafenApp;

// Injects the application; called from {@link BaseApplication#onCreate()}.
public interface ApplicationInjector {
  /**
   * Called from BaseApplication.onCreate before the superclass onCreate runs.
   */
  void injectApplication(EvsafenApp application);
}
