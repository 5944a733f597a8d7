/*
 * A one-method injection contract: the implementer fills in the dependencies of the widget passed
 * to it.
 */
package widget;

import com.evsafen.cricsmithwidget.widget.CombinedWidget;

/**
 * Implemented by the application's component; BaseWidgetProvider casts the component to this type
 * and passes the widget.
 */
public interface CombinedWidgetInjector {
  void inject(CombinedWidget combinedWidget);
}
