package com.evsafen.cricsmithwidget.configuration;

import android.content.Context;

import androidx.lifecycle.a0_2;

import support.b_2;

public abstract class OptionsBaseActivity extends androidx.appcompat.app.d_2 implements
    b_2 {
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Ensures inject runs at most once even if the context listener fires again.
   */
  private boolean injected = false;

  OptionsBaseActivity() {
    super();
    // The listener is added during construction, so injection follows the first available context.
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
   * The manager is created once under componentManagerLock. Later calls read the volatile field
   * without locking.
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
      ((OptionsInjector) a()).inject(
          (OptionsActivity) ca.d_2.a(this));
    }
  }

  @Override
  public a0_2.b_2 getDefaultViewModelProviderFactory() {
    return aa.a_2.a(
        this, super.getDefaultViewModelProviderFactory());
  }
}
