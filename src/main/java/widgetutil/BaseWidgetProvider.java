/*
 * Fills a widget provider's dependencies on its first broadcast, before AppWidgetProvider routes
 * that broadcast to onUpdate and the other callbacks. A volatile flag is checked both before and
 * inside a private lock, so inject runs at most once per instance even when broadcasts race.
 */
package widgetutil;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.evsafen.cricsmithwidget.widget.CombinedWidget;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import widget.CombinedWidgetInjector;

public abstract class BaseWidgetProvider extends AppWidgetProvider {
  /**
   * Set once inject has run, so later broadcasts to the same instance skip it.
   */
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  // Injection runs before AppWidgetProvider dispatches the broadcast, so onUpdate and the other
  // callbacks find scoreBoardRepository set.
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
    super.onReceive(context, intent);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((CombinedWidgetInjector) BroadcastReceiverComponentManager.generatedComponent(context))
              .inject(UnsafeCasts.<CombinedWidget>unsafeCast(this));
          // Set only after inject returns, so a throwing inject leaves the flag false and the next
          // broadcast tries again.
          injected = true;
        }
      }
    }
  }
}
