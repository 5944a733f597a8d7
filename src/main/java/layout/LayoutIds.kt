/*
 * Holds the two widget layout resource ids, small and large.
 */
package layout

import com.evsafen.cricsmithwidget.R

/** The widget layouts that onAppWidgetOptionsChanged chooses between. */
object LayoutIds {
    val small = R.layout.widget_small
    val large = R.layout.widget_large
}
