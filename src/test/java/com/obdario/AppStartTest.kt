/*
 * Starts the application under Robolectric and checks three things: that it is EvsafenApp, that
 * its generated component implements AppComponent, and that MainActivity reaches resumed without
 * finishing.
 */
package com.obdario

import app.component.AppComponent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationBuildsItsComponentAndMainActivityResumes() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is EvsafenApp)
        // The cast is needed because getApplication returns the plain Application type.
        assertTrue((app as EvsafenApp).generatedComponent() is AppComponent)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.isResumed)
        assertFalse(activity.isFinishing)
    }
}
