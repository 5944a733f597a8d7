// Stand-in for io.flutter.embedding.android.FlutterActivity of the Flutter embedding, which no
// registry serves: an Activity whose onCreate makes the engine and hands it to
// configureFlutterEngine, as the real one does; nothing is rendered.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity : Activity() {
    var flutterEngine: FlutterEngine? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val engine = FlutterEngine(this)
        flutterEngine = engine
        configureFlutterEngine(engine)
    }

    /**
     * Empty here, whereas Flutter's FlutterActivity registers the generated plugins on the engine
     * by default.
     */
    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {}
}
