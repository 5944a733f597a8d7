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
    fun matchTappedWhileOpenIsSentFromTheNewIntent() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.newIntent(widgetTap("1002"))
        assertEquals(listOf(Triple("com.evsafen.method.channel", "showWidgetMatchDetail", "1002")), sent(controller.get()))
    }

    @Test
    fun noneSendsNothing() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("matchId", "none")).setup()
        controller.newIntent(Intent().putExtra("matchId", "none"))
        assertEquals(emptyList<Any>(), sent(controller.get()))
    }
}
