package app.component;

import com.obdario.EvsafenApp;

import context.ContextModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import io.flutter.app.FlutterApplication;

import support.Casts;
import support.ComponentHolder;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class BaseApplication extends FlutterApplication implements ComponentHolder  {
  // The supplier builds the component from a ContextModule that wraps this application, which
  // later feeds the database and the factory sets.
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier(){
    @Override
    public Object get() {
      return AppComponent.builder()
          .setApplicationModule(new ContextModule(BaseApplication.this))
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

  // Injection runs before super.onCreate, so whatever the injector sets is in place before
  // FlutterApplication starts up.
  @Override
  public void onCreate() {
    ((ApplicationInjector) generatedComponent()).injectApplication((EvsafenApp) Casts.unsafeCast(this));
    super.onCreate();
  }
}
