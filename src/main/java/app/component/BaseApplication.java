/*
 * Owns the app's dependency component. The ApplicationComponentManager builds AppComponent through
 * the supplier when first asked, and generatedComponent hands that component out. onCreate injects
 * the application before calling FlutterApplication.onCreate, so the component exists before the
 * superclass starts.
 */
package app.component;

import com.obdario.EvsafenApp;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import io.flutter.app.FlutterApplication;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class BaseApplication extends FlutterApplication implements GeneratedComponentManager  {
  // The supplier builds the component from an ApplicationContextModule that wraps this application, which
  // later feeds the database and the factory sets.
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier(){
    @Override
    public Object get() {
      return AppComponent.builder()
          .setApplicationModule(new ApplicationContextModule(BaseApplication.this))
          .build();
    }
  });

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  // The cast to ApplicationInjector holds because AppComponent extends ComponentBase. The cast to
  // EvsafenApp requires that the running application is an EvsafenApp.
  @Override
  public void onCreate() {
    ((ApplicationInjector) generatedComponent()).injectApplication((EvsafenApp) UnsafeCasts.unsafeCast(this));
    super.onCreate();
  }
}
