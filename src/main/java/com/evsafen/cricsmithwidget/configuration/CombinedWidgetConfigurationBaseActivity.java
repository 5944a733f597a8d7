package com.evsafen.cricsmithwidget.configuration;

import android.content.Context;

import androidx.lifecycle.a0_2;

import support.b_2;

public abstract class CombinedWidgetConfigurationBaseActivity extends androidx.appcompat.app.d_2 implements
    b_2 {
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before inject runs, so a later context callback does not inject a second time.
   */
  private boolean injected = false;

  CombinedWidgetConfigurationBaseActivity() {
    super();
    // Registered in the constructor so injection runs as soon as a context becomes available.
    setupContextListener();
  }

  private void setupContextListener() {
    addOnContextAvailableListener(new d.b_2() {
          @Override
          public void a(Context context) {
            injectActivity();
          }
        });
  }

  @Override
  public final Object a() {
    return componentManager().a();
  }

  /**
   * Uses double-checked locking on a private lock. The volatile field lets later calls skip
   * synchronization, and createComponentManager() runs at most once.
   */
  public final dagger.hilt.android.internal.managers.a_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((CombinedWidgetConfigInjector) a()).inject(
          (CombinedWidgetConfigurationActivity) ca.d_2.a(this));
    }
  }

  @Override
  public a0_2.b_2 getDefaultViewModelProviderFactory() {
    return aa.a_2.a(
        this, super.getDefaultViewModelProviderFactory());
  }
}
