/*
 * Checks that a match id carried by the widget's tap intent reaches the Flutter side over the
 * method channel, once per intent. widgetTap builds the intent exactly as the widget does, by
 * applying RemoteViews and clicking the body. sent reads back what the engine's binary messenger
 * recorded.
 */
package com.obdario

import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import app.widget.CombinedWidgetHelper
import com.evsafen.cricsmithwidget.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testhost.TestHost.context

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Each recorded entry is a channel, a method and an argument, as in the Triple asserted below.
     */
    private fun sent(activity: MainActivity) = activity.flutterEngine!!.dartExecutor.binaryMessenger.sent

    /** The intent the widget's body starts when tapped while it shows this match. */
    private fun widgetTap(matchId: String): Intent {
        val views = RemoteViews(context.packageName, res.LayoutIds.defaultWidget)
        CombinedWidgetHelper.setLaunchClickIntent(context, views, matchId)
        views.apply(context, null).findViewById<View>(R.id.widgetContainer).performClick()
        return shadowOf(context).nextStartedActivity
    }

    @Test
    fun tappedMatchReachesTheFlutterSideOnResume() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, widgetTap("1001")).setup().get()
        assertEquals(listOf(Triple("com.evsafen.method.channel", "showWidgetMatchDetail", "1001")), sent(activity))
    }

    @Test
    fun eachTapIsSentOnceAndAReturnSendsNothing() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, widgetTap("2001")).setup()
        // Stopping and restarting leads to another resume without a new intent, and no second send
        // follows.
        controller.pause().stop().restart().start().resume()
        // A new intent with another id is sent once, on the next resume.
        controller.pause().newIntent(widgetTap("2004")).resume()
        assertEquals(listOf("2001", "2004"), sent(controller.get()).map { it.third })
    }

    @Test
    fun noneSendsNothing() {
        // The value none is never sent, whether it arrives at launch or as a new intent.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("matchId", "none")).setup()
        controller.newIntent(Intent().putExtra("matchId", "none"))
        assertEquals(emptyList<Any>(), sent(controller.get()))
    }
}
