/*
 * Exposes two layout resource ids, the default widget layout and the options screen layout.
 */
package res

import com.evsafen.cricsmithwidget.R

object LayoutIds {
    /** The layout a widget has until it is resized; also the provider's initial layout. */
    val defaultWidget = R.layout.widget
    val activityOptions = R.layout.activity_options
}
