/*
 * Connects an activity to Hilt. The constructor registers a listener that calls injectActivity()
 * once a context exists. injectActivity() then takes the component from a lazily built
 * ActivityComponentManager, casts it to OptionsInjector and injects this instance. The default
 * ViewModel factory is Hilt's activity factory, wrapped around the one from AppCompatActivity.
 */
package com.evsafen.cricsmithwidget.configuration;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class OptionsBaseActivity extends AppCompatActivity implements
    GeneratedComponentManager {
  /**
   * Built once, on first use, under componentManagerLock. It is volatile so the unlocked null
   * check sees a finished instance.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before inject() runs, so any later call to injectActivity() does nothing.
   */
  private boolean injected = false;

  OptionsBaseActivity() {
    super();
    setupContextListener();
  }

  private void setupContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectActivity();
          }
        });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * The cast holds only when the runtime object is an OptionsActivity, which is the only type
   * OptionsInjector accepts.
   */
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((OptionsInjector) generatedComponent()).inject(
          (OptionsActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
