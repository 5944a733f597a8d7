// Stand-in for io.flutter.app.FlutterApplication of the Flutter embedding, which no registry
// serves: a plain Application that starts no Dart runtime.
package io.flutter.app

import android.app.Application

/**
 * Has no onCreate override, whereas Flutter's class starts its Flutter loader's initialisation in
 * onCreate.
 */
open class FlutterApplication : Application()
