// Stand-in for Play Core's AssetPackExtractionService, which no registry serves: a plain Service
// that accepts no binding and extracts nothing.
package com.google.android.play.core.assetpacks

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class AssetPackExtractionService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
