/*
 * Flutter host activity that passes a "matchId" extra to Dart as a "showWidgetMatchDetail" call on
 * the method channel.
 */
package com.obdario

import android.content.Intent
import android.os.Bundle
import android.util.Log
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterActivity() {
    /**
     * Set in configureFlutterEngine; the intent handlers below throw if they run before it is set.
     */
    lateinit var channel: MethodChannel

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine)
        channel =
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.evsafen.method.channel")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras: Bundle? = intent.getExtras()

        if (extras != null) {
            // "none" stands for a missing extra.
            val matchId = extras.getString("matchId", "none")
            if (matchId != "none") {
                Log.d("NativeLog------", "On newIntent called $matchId")
                channel.invokeMethod("showWidgetMatchDetail", matchId)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onNewIntent does not replace the activity's intent, so this still reads the launching
        // intent.
        val extras = intent.extras

        if (extras != null) {
            val matchId = extras.getString("matchId", "none")
            if (matchId != "none") {
                Log.d("NativeLog------", "On resume called $matchId")
                channel.invokeMethod("showWidgetMatchDetail", matchId)
            }

            // Removed after use, so later resumes do not open the same match again.
            intent.removeExtra("matchId")
        }

    }


}
