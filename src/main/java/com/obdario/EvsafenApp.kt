/*
 * Application class that only defers to BaseApplication's startup.
 */
package com.obdario

import app.component.BaseApplication

class EvsafenApp:BaseApplication() {
    override fun onCreate() {
        super.onCreate()
    }
}
