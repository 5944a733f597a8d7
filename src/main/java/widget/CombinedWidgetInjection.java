/*
 * Assigns a repository to a widget's field from outside its class, so an injector can fill it
 * without a setter.
 */
package widget;

import com.evsafen.cricsmithwidget.widget.CombinedWidget;
import evsafen.repository.ScoreBoardRepository;

public final class CombinedWidgetInjection {
  /**
   * Writes the field directly, so scoreBoardRepository cannot be private.
   */
  public static void inject(CombinedWidget instance, ScoreBoardRepository scoreBoardRepository) {
    instance.scoreBoardRepository = scoreBoardRepository;
  }
}
