// Stand-in for Flutter's GeneratedPluginRegister, which no registry serves: the app has no
// plugins, so there is nothing to register.
package io.flutter.embedding.engine.plugins.util

import io.flutter.embedding.engine.FlutterEngine

object GeneratedPluginRegister {
    /**
     * Does nothing, whereas Flutter's version finds the app's generated plugin registrant by
     * reflection and calls it.
     */
    @JvmStatic
    fun registerGeneratedPlugins(flutterEngine: FlutterEngine) {}
}
