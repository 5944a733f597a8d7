// Stand-in for io.flutter.embedding.engine.FlutterEngine of the Flutter embedding, which no
// registry serves: it runs no Dart code; its executor's messenger keeps what is sent to it.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger

/**
 * The context is ignored, whereas Flutter's engine uses it to load the Flutter runtime and its
 * assets.
 */
class FlutterEngine(context: Context) {
    val dartExecutor = DartExecutor()

    class DartExecutor {
        val binaryMessenger = BinaryMessenger()
    }
}
